/*
 * Wraps a single nullable filter string as a TYPE_FILTER item that can pass through a Parcel.
 * writeToParcel stores only that string, and the Parcel constructor reads it back through the
 * String constructor, so the two sides must keep the same single field.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import th.co.belviza.venio2.adapter.ItemType

class FilterItem : BaseItem, Parcelable {

    var filterContent: String? = null

    /**
     * Reads exactly the one string that writeToParcel writes; adding a field means changing both
     * in the same order.
     */
    constructor(source: Parcel) : this(source.readString())

    constructor(filterContent: String?) : super(ItemType.TYPE_FILTER) {
        this.filterContent = filterContent
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(filterContent)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterItem> = object : Parcelable.Creator<FilterItem> {
            override fun createFromParcel(source: Parcel): FilterItem {
                return FilterItem(source)
            }

            override fun newArray(size: Int): Array<FilterItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
