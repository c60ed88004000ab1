/*
 * Marks an appointment item as a report card and makes it Parcelable. Nothing is written to or
 * read from the parcel, so a rebuilt item holds only what its constructors set.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import th.co.belviza.venio2.adapter.ItemType

open class CardReportItem() : TeamActivityAppointmentItem(),
                            Parcelable {
    init {
        super.itemType = ItemType.TYPE_CARD_REPORT
    }

    /**
     * Ignores the parcel and delegates to the no-arg constructor, matching the empty
     * writeToParcel.
     */
    constructor(source: Parcel) : this() {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardReportItem> = object: Parcelable.Creator<CardReportItem> {
            override fun createFromParcel(source: Parcel): CardReportItem {
                return CardReportItem(source)
            }

            override fun newArray(size: Int): Array<CardReportItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
