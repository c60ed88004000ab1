/*
 * List row for a delete button that holds two optional resource ids and can be passed through a
 * Parcel. Its item type is fixed by the superclass call, so only the two ids are parcelled.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import th.co.belviza.venio2.adapter.ItemType

class DeleteButtonItem(
    var imageResource: Int?,
    var backgorundResource: Int?
) : BaseItem(ItemType.TYPE_DELETE_BUTTON), Parcelable {
    /**
     * Reads the values in the order writeToParcel writes them, and writeValue tags each one, so
     * null ids come back as null.
     */
    constructor(source: Parcel) : this(
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readValue(Int::class.java.classLoader) as Int?
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(imageResource)
        dest.writeValue(backgorundResource)
    }

    companion object {
        /**
         * Exposed as a static field so Android can find the creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DeleteButtonItem> = object : Parcelable.Creator<DeleteButtonItem> {
            override fun createFromParcel(source: Parcel): DeleteButtonItem = DeleteButtonItem(source)
            override fun newArray(size: Int): Array<DeleteButtonItem?> = arrayOfNulls(size)
        }
    }
}
