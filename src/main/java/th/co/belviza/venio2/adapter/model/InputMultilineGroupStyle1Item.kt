/*
 * Keeps the title, hint and entered text of one multiline input, tagged
 * TYPE_INPUT_MULTILINE_GROUP_STYLE1.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class InputMultilineGroupStyle1Item : BaseItem(ItemType.TYPE_INPUT_MULTILINE_GROUP_STYLE1) {

    var title: String? = null
    var hint: String? = null
    var edtInput: String? = null

}
