/*
 * Describes one row of a sheet-style card: optional content text, a key, a text color resource, a
 * size in pixels and a bold flag. All of these can be stored in a Parcel. The Parcel constructor
 * reads the six values in the exact order writeToParcel writes them, so both must change together.
 * Each nullable value goes through writeValue and readValue, which record null.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import th.co.belviza.venio2.adapter.ItemType

class CardItemSheetViewItem(var type: Type? = Type.MIDDLE,
                            var content: String? = null,
                            var contentKey: String? = null,
                            var textColorRes: Int? = null,
                            var textSizePx: Double? = null,
                            var isSetTextBold: Boolean? = null): BaseItem(ItemType.TYPE_CARD_ITEM_SHEET),
                                                                 Parcelable {
    constructor(source: Parcel) : this(
            // the type is stored as its ordinal, or null
            source.readValue(Int::class.java.classLoader)?.let { Type.values()[it as Int] },
            source.readString(),
            source.readString(),
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readValue(Double::class.java.classLoader) as Double?,
            source.readValue(Boolean::class.java.classLoader) as Boolean?) {
    }

    /**
     * Type is parceled by ordinal, not by rawValue, so reordering the constants changes how stored
     * parcels decode; for example, BOTTOM writes 2 although its rawValue is 3.
     */
    enum class Type(val rawValue: Int) {
        TOP(rawValue = 1),
        MIDDLE(rawValue = 2),
        BOTTOM(rawValue = 3),
        FULL(rawValue = 4)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null type writes null, and the reader's let then leaves type null instead of the
        // MIDDLE default.
        dest.writeValue(type?.ordinal)
        dest.writeString(content)
        dest.writeString(contentKey)
        dest.writeValue(textColorRes)
        dest.writeValue(textSizePx)
        dest.writeValue(isSetTextBold)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardItemSheetViewItem> = object: Parcelable.Creator<CardItemSheetViewItem> {
            override fun createFromParcel(source: Parcel): CardItemSheetViewItem {
                return CardItemSheetViewItem(source)
            }

            override fun newArray(size: Int): Array<CardItemSheetViewItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
