/*
 * Makes a location tracking adapter item parcelable by hand. writeToParcel lets BaseItem write its
 * part first, then date, dateTime, timeRange and locationFound. The Parcel constructor reads
 * BaseItem's part and then the same four fields in the same order, so both sides must change
 * together.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import kotlin.jvm.JvmField

import th.co.belviza.venio2.adapter.ItemType

class LocationTrackingDataItemModel(): BaseItem(ItemType.TYPE_LOCATIONTRACKING), Parcelable {

    /**
     * Delegating to this() runs the property initializers first, so the values read from the
     * parcel overwrite those nulls.
     */
    constructor(source: Parcel) : this() {
        super.readToParcel(source)
        date = source.readString()
        // dateTime may have been written as null
        dateTime = source.readSerializable() as Date?
        timeRange = source.readString()
        locationFound = source.readString()

    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel?.writeString(date)
        parcel?.writeSerializable(dateTime)
        parcel?.writeString(timeRange)
        parcel?.writeString(locationFound)

    }

    var date: String? = null
    var dateTime: Date? = null
    var timeRange: String? = null
    var locationFound : String? = null

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationTrackingDataItemModel> = object : Parcelable.Creator<LocationTrackingDataItemModel> {
            override fun createFromParcel(source: Parcel): LocationTrackingDataItemModel = LocationTrackingDataItemModel(source)
            override fun newArray(size: Int): Array<LocationTrackingDataItemModel?> = arrayOfNulls(size)
        }
    }
}
