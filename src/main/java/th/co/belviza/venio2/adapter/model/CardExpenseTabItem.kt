/*
 * Marks an expense card as the tab variant; this init runs after the parent's, so the tab type
 * wins.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class CardExpenseTabItem : CardExpenseItem() {
    init {
        itemType = ItemType.TYPE_CARD_EXPENSE_TAB
    }
}
