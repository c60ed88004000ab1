/*
 * Holds the data for one rectangular tag row (an id, two strings and four optional resource ids)
 * and lets it be saved to and restored from a Parcel. writeToParcel writes the seven fields in a
 * fixed order, and the Parcel constructor reads them back in that same order, so any added or
 * moved field must change in both places together.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcel
import android.os.Parcelable

import th.co.belviza.venio2.adapter.ItemType

class RectangleTagTextItem(var idLong : Long?,
                           var text : String?,
                           var defaultText : String?,
                           var textColorResId : Int?, //text color
                           var backgroundResInt : Int?, // background
                           var leftImageResource : Int?, // left icon resId
                           var rightImageResource : Int? // right icon resId
) : BaseItem(ItemType.TYPE_RECTANGLE_TAG_TEXT), Parcelable {

    /**
     * readValue is used for the nullable numbers so that a null written by writeValue comes back
     * as null rather than 0. The casts hold only while the read order matches writeToParcel.
     */
    constructor(source: Parcel) : this(
        source.readValue(Long::class.java.classLoader) as Long?,
        source.readString(),
        source.readString(),
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readValue(Int::class.java.classLoader) as Int?,
        source.readValue(Int::class.java.classLoader) as Int?
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(idLong)
        dest.writeString(text)
        dest.writeString(defaultText)
        dest.writeValue(textColorResId)
        dest.writeValue(backgroundResInt)
        dest.writeValue(leftImageResource)
        dest.writeValue(rightImageResource)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RectangleTagTextItem> = object : Parcelable.Creator<RectangleTagTextItem> {
            override fun createFromParcel(source: Parcel): RectangleTagTextItem {
                return RectangleTagTextItem(source)
            }

            override fun newArray(size: Int): Array<RectangleTagTextItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
