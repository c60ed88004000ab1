/*
 * Holds mutable display state for a header row of type TYPE_HEADER_CREATE_EXPENSE.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class CreateExpenseHeaderItem : BaseItem(ItemType.TYPE_HEADER_CREATE_EXPENSE) {
    var section: Int? = null
    var title: String? = null
    var textRight: String? = null
    /**
     * Both show-more flags start true unless a caller clears them; the other fields start null.
     */
    var isAllowShowMore: Boolean = true
    var isShowMore: Boolean = true
    var expenseTypeId: Int? = null

    var isAddable: Boolean? = null
}
