/*
 * Holds an expense type id, a title and an inactive-icon path as a TYPE_INACTIVE_EXPENSE item and
 * moves them through a Parcel. The Parcel constructor first runs the no-arg constructor to set the
 * item type. It then reads the fields in the order writeToParcel writes them: id, title, path.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcel
import android.os.Parcelable
import th.co.belviza.venio2.adapter.ItemType

class InActiveExpenseItem : BaseItem {

    var typeId: Int? = null
    var title: String? = null
    /**
     * Starts as an empty string rather than null, though reading from a Parcel can still set it to
     * null.
     */
    var pathIconInActive: String? = ""

    constructor() : super(ItemType.TYPE_INACTIVE_EXPENSE)

    constructor(parcel: Parcel) : this() {
        // writeValue tags what it writes, so a null typeId comes back as null; the safe cast also
        // gives null for any value that is not an Int.
        typeId = parcel.readValue(Int::class.java.classLoader) as? Int
        title = parcel.readString()
        pathIconInActive = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(typeId)
        parcel.writeString(title)
        parcel.writeString(pathIconInActive)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InActiveExpenseItem> {
        override fun createFromParcel(parcel: Parcel): InActiveExpenseItem {
            return InActiveExpenseItem(parcel)
        }

        override fun newArray(size: Int): Array<InActiveExpenseItem?> {
            return arrayOfNulls(size)
        }
    }
}
