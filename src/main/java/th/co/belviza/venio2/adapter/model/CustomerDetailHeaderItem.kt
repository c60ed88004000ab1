/*
 * Holds a title and three nullable Int values, named as resource ids, for a
 * TYPE_CUSTOMER_DETAIL_HEADER row.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class CustomerDetailHeaderItem : BaseItem(ItemType.TYPE_CUSTOMER_DETAIL_HEADER) {
    var title: String? = null
    var headerIconResInt: Int? = null
    var bgColorResInt: Int? = null
    var textColorResInt: Int? = null
}
