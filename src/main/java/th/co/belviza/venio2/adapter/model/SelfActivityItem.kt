/*
 * Holds one self-activity row for a list adapter, tagged ItemType.TYPE_SELF_ACTIVITY, and flattens
 * it to and from an Android Parcel. The secondary constructor and writeToParcel walk the same
 * thirteen fields in the same order. CREATOR sends unparcelling through that constructor.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcel
import android.os.Parcelable

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.model.vwActivityModel

class SelfActivityItem() : BaseItem(ItemType.TYPE_SELF_ACTIVITY), Parcelable {
    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel stores no field
     * names, so adding, removing or moving a field on only one side shifts every later read onto
     * the wrong value.
     */
    constructor(source: Parcel) : this() {
        // readValue returns the null that writeValue stored, so id and both icon resource ids come
        // back null when they were written as null.
        id = source.readValue(Long::class.java.classLoader) as Long?
        startTime = source.readString()
        endTime = source.readString()
        keyActivity = source.readString()
        detailActivity = source.readString()
        location = source.readString()
        locationName = source.readString()
        statusName = source.readString()
        locationIconResId = source.readValue(Int::class.java.classLoader) as Int?
        statusIconResId = source.readValue(Int::class.java.classLoader) as Int?
        hasAttachFile = source.readValue(Boolean::class.java.classLoader) as Boolean
        vwActivity = source.readParcelable(vwActivityModel::class.java.classLoader)
        todo = source.readParcelable(TodoModel::class.java.classLoader)
    }

    var id: Long? = null
    var startTime: String? = null
    var endTime: String? = null
    var keyActivity: String? = null
    var detailActivity: String? = null
    var location: String? = null
    var locationName: String? = null
    var statusName: String? = null
    var locationIconResId: Int? = null
    var statusIconResId: Int? = null
    var hasAttachFile: Boolean = false
    var vwActivity: vwActivityModel? = null
    var todo: TodoModel? = null

    /**
     * The flags argument is not used; both nested parcelables are written with flags 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeValue(id)
            writeString(startTime)
            writeString(endTime)
            writeString(keyActivity)
            writeString(detailActivity)
            writeString(location)
            writeString(locationName)
            writeString(statusName)
            writeValue(locationIconResId)
            writeValue(statusIconResId)
            writeValue(hasAttachFile)
            writeParcelable(vwActivity, 0)
            writeParcelable(todo, 0)
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelfActivityItem> = object : Parcelable.Creator<SelfActivityItem> {
            override fun createFromParcel(source: Parcel): SelfActivityItem = SelfActivityItem(source)
            override fun newArray(size: Int): Array<SelfActivityItem?> = arrayOfNulls(size)
        }
    }
}
