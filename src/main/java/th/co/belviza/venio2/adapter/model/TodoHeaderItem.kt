package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

/**
 * The Int fields are nullable, so null means unset rather than zero.
 */
class TodoHeaderItem : BaseItem(ItemType.TYPE_TODO_HEADER) {
    var title : String? = null
    var categoryImageResId: Int? = null
    var headerType: Int? = null
}
