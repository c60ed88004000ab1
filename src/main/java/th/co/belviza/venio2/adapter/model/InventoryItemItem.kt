/*
 * Holds one inventory row of type TYPE_INVENTORY_ITEM and makes it Parcelable so it can travel in
 * an Android Parcel. writeToParcel writes the base fields, then each field of its own in a fixed
 * order. The Parcel constructor reads them back in that same order, and CREATOR builds instances
 * through that constructor. Nullable numbers are written as defaults, so they come back non-null
 * after a round trip.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcel
import android.os.Parcelable

import th.co.belviza.venio2.adapter.ItemType

class InventoryItemItem(): BaseItem(ItemType.TYPE_INVENTORY_ITEM), Parcelable {
    var imagePath: String? = null
    var itemName: String? = null
    var itemCategory: String? = null
    var tagStatus: String? = null
    var amount: Int? = null
    var total: Double? = null
    var queueSequence: Int? = null
    var section: Int? = null
    var qty: Int? = null
    var price: Double? = null
    var hintAmount: String? = null
    var hintPrice: String? = null
    var purchaseItemId: Long? = null
    var partCode: String? = null

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field on one side only shifts every later read. Strings keep null, but numbers
     * come back as written: a null section returns as -1 and a null amount as 0.
     */
    constructor(source: Parcel) : this() {
        super.readToParcel(source)
        imagePath = source.readString()
        itemName = source.readString()
        itemCategory = source.readString()
        tagStatus = source.readString()
        amount = source.readInt()
        total = source.readDouble()
        queueSequence = source.readInt()
        section = source.readInt()
        qty = source.readInt()
        price = source.readDouble()
        hintAmount = source.readString()
        hintPrice = source.readString()
        purchaseItemId = source.readLong()
        partCode = source.readString()
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(imagePath)
        dest.writeString(itemName)
        dest.writeString(itemCategory)
        dest.writeString(tagStatus)
        // Parcel's primitive writes take no null, so null numbers are replaced. amount, total,
        // qty, price and purchaseItemId become zero, while queueSequence and section become -1.
        dest.writeInt(amount ?: 0)
        dest.writeDouble(total ?: 0.0)
        dest.writeInt(queueSequence ?: -1)
        dest.writeInt(section ?: -1)
        dest.writeInt(qty ?: 0)
        dest.writeDouble(price ?: 0.0)
        dest.writeString(hintAmount)
        dest.writeString(hintPrice)
        dest.writeLong(purchaseItemId ?: 0L)
        dest.writeString(partCode)
    }

    companion object CREATOR : Parcelable.Creator<InventoryItemItem> {
        override fun createFromParcel(parcel: Parcel?): InventoryItemItem {
            // A null parcel fails here with a NullPointerException before any field is read.
            return InventoryItemItem(parcel!!)
        }

        /**
         * Gives an array of the requested size with every slot null, to be filled by the caller.
         */
        override fun newArray(size: Int): Array<InventoryItemItem?> {
            return arrayOfNulls(size)
        }
    }
}
