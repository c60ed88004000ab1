/*
 * Represents one search-list entry (display texts, picture URL, alias data, and customer and
 * contact details) and can be written to and read from a Parcel. writeToParcel and the Parcel
 * constructor walk the fields in the same fixed order, so adding or moving a field means changing
 * both together. Booleans travel as 1 or 0 ints, and the alias list travels as a typed list
 * rebuilt with CustomerAliasModel.CREATOR.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcel
import android.os.Parcelable

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.model.CustomerAliasModel

class SearchListItem() : BaseItem(ItemType.TYPE_SEARCH_LIST), Parcelable {

    override var isSelected = false
    override var pictureUrl: String? = ""
    var text: String? = null
    var textBottom : String? = null
    var id: String? = null
    var aliasString: String? = null
    var isAvailableActive = false
    var customerAliasModelList: ArrayList<CustomerAliasModel>? = null
    var customerName: String? = null
    var customerId: Long? = null
    var contactId: Long? = null
    var contactName: String? = null
    var contactNameEN: String? = null //contact name (English)
    var phone: String? = null
    var mobile: String? = null
    var notes: String? = null

    constructor(source: Parcel) : this() {
        text = source.readString()
        textBottom = source.readString()
        pictureUrl = source.readString()
        id = source.readString()
        aliasString = source.readString()
        // Any int other than 1 reads back as false, which matches the 1 or 0 written in
        // writeToParcel.
        isAvailableActive = 1 == source.readInt()
        isSelected = 1 == source.readInt()
        customerAliasModelList = source.createTypedArrayList(CustomerAliasModel.CREATOR)
        customerName = source.readString()
        // readLong cannot yield null. Because writeToParcel writes 0 for a null id, a customerId
        // or contactId that was null before parceling comes back as 0L, not null.
        customerId = source.readLong()
        contactId = source.readLong()
        contactName = source.readString()
        contactNameEN = source.readString()
        phone = source.readString()
        mobile = source.readString()
        notes = source.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(textBottom)
        dest.writeString(pictureUrl)
        dest.writeString(id)
        dest.writeString(aliasString)
        dest.writeInt((if (isAvailableActive) 1 else 0))
        dest.writeInt((if (isSelected) 1 else 0))
        // writeTypedList writes a null list as a marker, which createTypedArrayList turns back
        // into null. Each element is written through CustomerAliasModel's own Parcelable code.
        dest.writeTypedList(customerAliasModelList)
        dest.writeString(customerName)
        dest.writeLong(customerId ?: 0)
        dest.writeLong(contactId ?: 0)
        dest.writeString(contactName)
        dest.writeString(contactNameEN)
        dest.writeString(phone)
        dest.writeString(mobile)
        dest.writeString(notes)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SearchListItem> = object : Parcelable.Creator<SearchListItem> {
            override fun createFromParcel(source: Parcel): SearchListItem {
                return SearchListItem(source)
            }

            override fun newArray(size: Int): Array<SearchListItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
