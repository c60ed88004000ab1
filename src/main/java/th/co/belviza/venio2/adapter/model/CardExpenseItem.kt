/*
 * Reuses all appointment item data but marks it with the expense card type.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

open class CardExpenseItem: TeamActivityAppointmentItem() {
    init {
        itemType = ItemType.TYPE_CARD_EXPENSE
    }
}
