/*
 * A list item of type TYPE_TOTAL_DETAIL_STYLE1 that carries a total as text.
 */
package th.co.belviza.venio2.activity

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem

class TotalDetailStyle1Item : BaseItem(ItemType.TYPE_TOTAL_DETAIL_STYLE1){
    var total: String? = null
}
