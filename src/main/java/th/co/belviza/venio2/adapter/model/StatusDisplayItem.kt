/*
 * Holds a status label, its Date and a preformatted display string for a TYPE_STATUS_DISPLAY
 * adapter row. Both writeToParcel and the Parcel constructor handle status, dateTime and
 * dateTimeDisplay in that order.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

import th.co.belviza.venio2.adapter.ItemType

class StatusDisplayItem(
        var status: String? = null,
        var dateTime: Date? = null,
        var dateTimeDisplay: String? = null
) : BaseItem(ItemType.TYPE_STATUS_DISPLAY), Parcelable {
    constructor(source: Parcel) : this(
            source.readString(),
            source.readSerializable() as Date?,
            source.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(status)
        // Date goes through Serializable. A null dateTime is written as a null marker, and
        // readSerializable returns null for it, which the nullable cast keeps.
        writeSerializable(dateTime)
        writeString(dateTimeDisplay)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StatusDisplayItem> = object : Parcelable.Creator<StatusDisplayItem> {
            override fun createFromParcel(source: Parcel): StatusDisplayItem = StatusDisplayItem(source)
            override fun newArray(size: Int): Array<StatusDisplayItem?> = arrayOfNulls(size)
        }
    }
}
