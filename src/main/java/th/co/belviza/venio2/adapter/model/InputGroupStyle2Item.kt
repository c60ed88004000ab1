/*
 * Holds three labeled inputs under TYPE_INPUT_GROUP_STYLE2, each a title, hint and entered text
 * sharing the suffix 1, 2 or 3.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class InputGroupStyle2Item : BaseItem(ItemType.TYPE_INPUT_GROUP_STYLE2) {

    var labelTitle1: String? = null
    var hint1: String? = null
    var edtInput1: String? = null
    var labelTitle2: String? = null
    var hint2: String? = null
    var edtInput2: String? = null
    var labelTitle3: String? = null
    var hint3: String? = null
    var edtInput3: String? = null

}
