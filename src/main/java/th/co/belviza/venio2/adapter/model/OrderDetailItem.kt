/*
 * Holds one sale-order detail row for a list adapter, tagged with the sale-order-detail item type
 * through BaseItem, and can be copied with clone or passed through a Parcel. writeToParcel and
 * Creator.createFromParcel must keep the same field order. Each nullable number or Boolean is
 * preceded by a 1/0 presence flag, while part and the strings are written directly. Adding,
 * removing or reordering a constructor parameter needs matching changes in both places.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcel
import android.os.Parcelable

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.PartModel

class OrderDetailItem(
        var part: PartModel? = null,
        var topic: String? = "",
        var amout: Double? = 0.0,
        var isActive: Boolean? = false,
        var orderDetailId: Int? = null,
        var totalQty: Double? = null,
        var note: String? = null,
        var isDiscountPercentage: Boolean? = false,
        var discountPercentage: String? = null,
        var isDiscountPercentage2: Boolean? = false,
        var discountPercentage2: String? = null,
        var discountNotPercentage: Double? = null,
        var fragDiscountNotPercentage: Boolean? = true,
        var at: Int? = null
) : BaseItem(ItemType.TYPE_SALE_ORDER_DETAIL), Parcelable, Cloneable {

    /**
     * Delegates to the superclass clone, so that implementation makes the copy. The result is
     * typed Any, and callers must cast it back to OrderDetailItem.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderDetailItem> = Creator()
    }

    /**
     * Writes the fields in constructor order so that createFromParcel can pass its reads
     * positionally; a mismatch would shift every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(part, flags)
        parcel.writeString(topic)
        // The presence flag comes first: amout = 12.5 writes 1 then 12.5, while null writes only 0
        // and the reader then skips the readDouble.
        if (amout != null) {
            parcel.writeInt(1)
            parcel.writeDouble(amout!!)
        } else {
            parcel.writeInt(0)
        }
        // Booleans use two ints: true gives 1,1, false gives 1,0 and null gives a single 0, so all
        // three states survive the round trip.
        if (isActive != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isActive!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (orderDetailId != null) {
            parcel.writeInt(1)
            parcel.writeInt(orderDetailId!!)
        } else {
            parcel.writeInt(0)
        }
        if (totalQty != null) {
            parcel.writeInt(1)
            parcel.writeDouble(totalQty!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(note)
        if (isDiscountPercentage != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isDiscountPercentage!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(discountPercentage)
        if (isDiscountPercentage2 != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isDiscountPercentage2!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(discountPercentage2)
        if (discountNotPercentage != null) {
            parcel.writeInt(1)
            parcel.writeDouble(discountNotPercentage!!)
        } else {
            parcel.writeInt(0)
        }
        if (fragDiscountNotPercentage != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (fragDiscountNotPercentage!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        if (at != null) {
            parcel.writeInt(1)
            parcel.writeInt(at!!)
        } else {
            parcel.writeInt(0)
        }

    }

    class Creator : Parcelable.Creator<OrderDetailItem> {
        /**
         * Kotlin evaluates constructor arguments left to right, so each readInt flag is consumed
         * just before the value it guards, in exactly the order they were written.
         */
        override fun createFromParcel(`in`: Parcel): OrderDetailItem {
            return OrderDetailItem(
                    `in`.readParcelable(OrderDetailItem::class.java.classLoader),
                    `in`.readString(),
                    if (`in`.readInt() != 0) `in`.readDouble() else null,
                    if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                    if (`in`.readInt() != 0) `in`.readInt() else null,
                    if (`in`.readInt() != 0) `in`.readDouble() else null,
                    `in`.readString(),
                    if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                    `in`.readString(),
                    if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                    `in`.readString(),
                    if (`in`.readInt() != 0) `in`.readDouble() else null,
                    if (`in`.readInt() != 0) `in`.readInt() != 0 else null,
                    if (`in`.readInt() != 0) `in`.readInt() else null
            )
        }

        /**
         * Required by Parcelable.Creator; returns an array of the requested size filled with null.
         */
        override fun newArray(size: Int): Array<OrderDetailItem?> {
            return arrayOfNulls(size)
        }
    }

}
