/*
 * A conversation card built on the check-out card. It holds a single-button visibility flag and a
 * vwConversationModel, and it parcels only the flag.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcel
import android.os.Parcelable
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.vwConversationModel

class CardConversationItem(
        var isVisibleSingleButton: Boolean? = null,
                   var vwConversation:vwConversationModel? = null) : CardCheckOutItem(), Parcelable {
    /**
     * This runs after CardCheckOutItem's init, so TYPE_CARD_CONVERSATION replaces
     * TYPE_CARD_CHECKOUT.
     */
    init {
        itemType = ItemType.TYPE_CARD_CONVERSATION
    }

    constructor(parcel: Parcel) : this(
            parcel.readValue(Boolean::class.java.classLoader) as Boolean?) {
    }

    /**
     * Only isVisibleSingleButton is written, through writeValue so that null survives.
     * vwConversation is left out and comes back null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(isVisibleSingleButton)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardConversationItem> = object : Parcelable.Creator<CardConversationItem> {
            override fun createFromParcel(parcel: Parcel): CardConversationItem {
                return CardConversationItem(parcel)
            }

            override fun newArray(size: Int): Array<CardConversationItem?> {
                return arrayOfNulls(size)
            }
        }
    }


}
