/*
 * Holds one activity row for a list adapter, tagged with the self-activity item type through
 * BaseItem, and lets it move between Android components as a Parcelable. The secondary constructor
 * rebuilds an item by reading fields in exactly the order writeToParcel writes them. CREATOR
 * passes that constructor to the framework when an item is unparceled.
 */
package th.co.belviza.venio2

import android.os.Parcel
import android.os.Parcelable
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.model.vwActivityModel

class TestItem(
    var id: Long? = null,
    var startTime: String? = null,
    var endTime: String? = null,
    var keyActivity: String? = null,
    var detailActivity: String? = null,
    var location: String? = null,
    var locationName: String? = null,
    var statusName: String? = null,
    var locationIconResId: Int? = null,
    var statusIconResId: Int? = null,
    var hasAttachFile: Boolean? = false,
    var vwActivity: vwActivityModel? = null
) : BaseItem(ItemType.TYPE_SELF_ACTIVITY), Parcelable {

    /**
     * Reads must match writeToParcel field for field and in the same order; swapping two string
     * reads would silently put endTime into startTime. readValue is used for the boxed Long, Int
     * and Boolean so that a null written by writeValue comes back as null.
     */
    constructor(source: Parcel) : this(
        source.readValue(Long::class.java.classLoader) as Long?,
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readValue(Boolean::class.java.classLoader) as Boolean?,
        source.readParcelable(vwActivityModel::class.java.classLoader)
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(id)
        dest.writeString(startTime)
        dest.writeString(endTime)
        dest.writeString(keyActivity)
        dest.writeString(detailActivity)
        dest.writeString(location)
        dest.writeString(locationName)
        dest.writeString(statusName)
        dest.writeValue(locationIconResId)
        dest.writeValue(statusIconResId)
        dest.writeValue(hasAttachFile)
        dest.writeParcelable(vwActivity, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android parcel machinery
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TestItem> = object : Parcelable.Creator<TestItem> {
            override fun createFromParcel(source: Parcel): TestItem {
                return TestItem(source)
            }

            override fun newArray(size: Int): Array<TestItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
