/*
 * Holds one labeled input's title, hint and entered text, tagged TYPE_INPUT_GROUP_STLYE1.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class InputGroupStyle1Item : BaseItem(ItemType.TYPE_INPUT_GROUP_STLYE1) {

    var labelTitle: String? = null
    var hint: String? = null
    var edtInput: String? = null
}
