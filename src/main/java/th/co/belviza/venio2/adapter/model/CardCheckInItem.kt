/*
 * A team activity appointment item retyped as TYPE_CARD_CHECKIN.
 */
package th.co.belviza.venio2.adapter.model

import th.co.belviza.venio2.adapter.ItemType

class CardCheckInItem : TeamActivityAppointmentItem() {
    init {
        itemType = ItemType.TYPE_CARD_CHECKIN
    }
}
