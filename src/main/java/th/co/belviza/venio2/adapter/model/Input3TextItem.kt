/*
 * Bundles ids of three types, three text fields, an AddressModel and a flag into a
 * TYPE_INPUT_3_TEXT item that can cross a Parcel. A Parcel carries no field names, so
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.AddressModel

class Input3TextItem(
        var longId: Long? = null,
        var intId: Int? = null,
        var stringId: String? = null,
        var topic: String? = null,
        var header: String? = null,
        var content: String? = null,
        var addressModel: AddressModel?,
        var isShowRightResource: Boolean = false
) : BaseItem(ItemType.TYPE_INPUT_3_TEXT), Parcelable {

    /**
     * Reads the Long and Int ids with readValue so that nulls survive. It then reads the four
     * strings, then the address, and last the flag, stored as an int where 1 means true.
     */
    constructor(source: Parcel) : this(
            source.readValue(Long::class.java.classLoader) as Long?,
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readParcelable(AddressModel::class.java.classLoader),
            source.readInt() == 1) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(longId)
        dest.writeValue(intId)
        dest.writeString(stringId)
        dest.writeString(topic)
        dest.writeString(header)
        dest.writeString(content)
        // Writes the address with flags 0; the constructor reads it back using the AddressModel
        // class loader.
        dest.writeParcelable(addressModel, 0)
        // Stores the boolean as 1 or 0; on reading, any int other than 1 becomes false.
        dest.writeInt(if (isShowRightResource) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Input3TextItem> = object : Parcelable.Creator<Input3TextItem> {
            override fun createFromParcel(source: Parcel): Input3TextItem {
                return Input3TextItem(source)
            }

            override fun newArray(size: Int): Array<Input3TextItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}
