/*
 * Plain text row that is made Parcelable by hand. writeToParcel writes only content, and CREATOR
 * rebuilds the item from that single string through the Parcel constructor.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField

import th.co.belviza.venio2.adapter.ItemType

class ContentItem(var content: String?) : BaseItem(ItemType.TYPE_CONTENT), Parcelable {


    constructor(source: Parcel) : this(
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(content)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentItem> = object : Parcelable.Creator<ContentItem> {
            override fun createFromParcel(source: Parcel): ContentItem = ContentItem(source)
            override fun newArray(size: Int): Array<ContentItem?> = arrayOfNulls(size)
        }
    }
}
