/*
 * Checklist choice row that is parceled by hand-written code. The Parcel constructor and
 * writeToParcel both handle the base fields first, then text, id, longId and iconResInt. CREATOR
 * rebuilds each item through that constructor.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcel
import android.os.Parcelable

import th.co.belviza.venio2.adapter.ItemType

class CheckListChoicesItem() : BaseItem(ItemType.TYPE_CHECKLIST_CHOICES) {
    var id: Int? = null
    var text: String? = null
    var longId: Long? = null
    var iconResInt : Int? = null

    /**
     * The reads must follow exactly the order writeToParcel writes. If two fields were swapped, a
     * value would land in the wrong property or be cast to null by as?.
     */
    constructor(parcel: Parcel) : this() {
        super.readToParcel(parcel)
        text = parcel.readString()
        // readValue keeps null distinct from 0, and as? gives null instead of throwing when the
        // stored value has another type.
        id = parcel.readValue(Int::class.java.classLoader) as? Int
        longId = parcel.readValue(Long::class.java.classLoader) as? Long
        iconResInt = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(text)
        parcel.writeValue(id)
        parcel.writeValue(longId)
        parcel.writeValue(iconResInt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CheckListChoicesItem> {
        override fun createFromParcel(parcel: Parcel): CheckListChoicesItem {
            return CheckListChoicesItem(parcel)
        }

        override fun newArray(size: Int): Array<CheckListChoicesItem?> {
            return arrayOfNulls(size)
        }
    }
}
