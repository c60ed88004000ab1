/*
 * Header item for the adapter with a title and three nullable Int styling values.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class MyActivityHeaderItem : BaseItem(ItemType.TYPE_MYACTIVITY_HEADER) {
    var title: String? = null
    var bgColorResInt:Int? = null
    var headerIconResInt:Int? = null
    var textColorResInt:Int? = null
}
