package th.co.belviza.venio2.adapter.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import th.co.belviza.venio2.adapter.ItemType

/**
 * Base row model for the adapter. itemType tells rows apart, and most other fields are optional
 * display or selection data. It is parcelled as a fixed sequence of values: writeToParcel writes
 * them, and both the Parcel constructor and readToParcel read them back in the same order.
 * Subclasses either override this whole scheme or rely on the defaults.
 */
open class BaseItem(type: Int? = ItemType.TYPE_EMPTY) : Parcelable {
    open var position: Int? = null
    var itemType: Int? = type
    var isHeader: Boolean = false
    open var isSelected: Boolean = false
    open var pictureUrl: String? = null
    var colorResourceDeal: String? = null
    var resourceIconId: Int? = null
    var referenceString: String? = null
    var subReferenceString: String? = null
    var itemId: Long? = null
    var isAvailable: Boolean? = false
    var baseItemDate: Date? = null
    var isHide: Boolean? = false
    var isClickAbleForProductProperty: Boolean? = null
    var typeIds: Int? = null
    var isClickAble: Boolean = false
    var model: Any? = null



    /**
     * this() first sets itemType to TYPE_EMPTY, and the reads below then replace it. A parcel
     * carries no field names, so every read must match writeToParcel's order and value kind.
     */
    constructor(parcel: Parcel) : this() {
        itemType = parcel.readValue(Int::class.java.classLoader) as? Int
        isSelected = parcel.readByte() != 0.toByte()
        pictureUrl = parcel.readString()
        referenceString = parcel.readString()
        subReferenceString = parcel.readString()
        itemId = parcel.readLong()
        position = parcel.readInt()
        isAvailable = parcel.readByte() != 0.toByte()
        baseItemDate = parcel.readSerializable() as? Date
        isHide = parcel.readByte() != 0.toByte()
        typeIds = parcel.readInt()
        isClickAble = parcel.readByte() != 0.toByte()
        isHeader = parcel.readByte() != 0.toByte()
    }
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Does the same reads as the Parcel constructor but fills an instance that already exists.
     * Keep all three methods in step whenever a field is added or moved.
     */
    fun readToParcel(parcel: Parcel) {
        itemType = parcel.readValue(Int::class.java.classLoader) as? Int
        isSelected = parcel.readByte() != 0.toByte()
        pictureUrl = parcel.readString()
        referenceString = parcel.readString()
        subReferenceString = parcel.readString()
        itemId = parcel.readLong()
        position = parcel.readInt()
        isAvailable = parcel.readByte() != 0.toByte()
        baseItemDate = parcel.readSerializable() as? Date
        isHide = parcel.readByte() != 0.toByte()
        typeIds = parcel.readInt()
        isClickAble = parcel.readByte() != 0.toByte()
        isHeader = parcel.readByte() != 0.toByte()
    }

    /**
     * Nullable numbers fall back to fixed values: a null itemId comes back as -1, a null position
     * or typeIds as 0, and a null isAvailable or isHide as false. itemType goes through
     * writeValue, so null survives. colorResourceDeal, resourceIconId,
     * isClickAbleForProductProperty and model are not written.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(itemType)
        parcel.writeByte(if (isSelected) 1 else 0)
        parcel.writeString(pictureUrl)
        parcel.writeString(referenceString)
        parcel.writeString(subReferenceString)
        parcel.writeLong(itemId?:-1)
        parcel.writeInt(position?:0)
        parcel.writeByte(if (isAvailable == true) 1 else 0)
        parcel.writeSerializable(baseItemDate)
        parcel.writeByte(if (isHide == true) 1 else 0)
        parcel.writeInt(typeIds?:0)
        parcel.writeByte(if (isClickAble) 1 else 0)
        parcel.writeByte(if (isHeader) 1 else 0)
    }

    /**
     * Naming the companion CREATOR makes it serve as the static CREATOR field that Parcelable
     * requires. It always builds a plain BaseItem.
     */
    companion object CREATOR : Parcelable.Creator<BaseItem> {
        override fun createFromParcel(parcel: Parcel): BaseItem {
            return BaseItem(parcel)
        }

        override fun newArray(size: Int): Array<BaseItem?> {
            return arrayOfNulls(size)
        }
    }
}
