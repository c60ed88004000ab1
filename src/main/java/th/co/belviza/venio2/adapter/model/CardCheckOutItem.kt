/*
 * An open team activity appointment item retyped as TYPE_CARD_CHECKOUT, which CardConversationItem
 * extends.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcel
import android.os.Parcelable
import th.co.belviza.venio2.adapter.ItemType

open class CardCheckOutItem() : TeamActivityAppointmentItem(), Parcelable {
    init {
        itemType = ItemType.TYPE_CARD_CHECKOUT
    }

    /**
     * Reads nothing, so the result holds only what the no-arg constructor and init set.
     */
    constructor(parcel: Parcel) : this() {

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes nothing, so no field survives parcelling. The type survives only because init sets it
     * again.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardCheckOutItem> = object : Parcelable.Creator<CardCheckOutItem> {
            override fun createFromParcel(parcel: Parcel): CardCheckOutItem {
                return CardCheckOutItem(parcel)
            }

            override fun newArray(size: Int): Array<CardCheckOutItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
