/*
 * A list row for an ad hoc expense entry, holding an activity id, a date string, a detail key and
 * two flags for whether the date and the activity may be selected. It writes itself to a Parcel by
 * hand, and the CREATOR rebuilds it field by field.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcel
import android.os.Parcelable

import th.co.belviza.venio2.adapter.ItemType

class DateActivityExpenseAdHocItem() : BaseItem(ItemType.TYPE_DATE_ACTIVITY_EXPENSE_ADHOC) {

    var activityId: Long? = null

    var dateString: String? = null

    var keyDetailActivity : String? = null

    var isAvailableSelectDate: Boolean? = null

    var isAvailableSelectActivity: Boolean? = null

    /**
     * Reads the fields in the same order writeToParcel wrote them; changing either order alone
     * shifts every later field.
     */
    constructor(parcel: Parcel) : this() {
        activityId = parcel.readValue(Long::class.java.classLoader) as? Long
        dateString = parcel.readString()
        keyDetailActivity = parcel.readString()
        isAvailableSelectDate = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isAvailableSelectActivity = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    /**
     * writeValue keeps a null Long or Boolean distinct from a value, and the safe casts on read
     * give null back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(activityId)
        parcel.writeString(dateString)
        parcel.writeString(keyDetailActivity)
        parcel.writeValue(isAvailableSelectDate)
        parcel.writeValue(isAvailableSelectActivity)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android uses to
     * unparcel it.
     */
    companion object CREATOR : Parcelable.Creator<DateActivityExpenseAdHocItem> {
        override fun createFromParcel(parcel: Parcel): DateActivityExpenseAdHocItem {
            return DateActivityExpenseAdHocItem(parcel)
        }

        override fun newArray(size: Int): Array<DateActivityExpenseAdHocItem?> {
            return arrayOfNulls(size)
        }
    }
}
