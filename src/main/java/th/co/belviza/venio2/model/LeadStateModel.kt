/*
 * Carries a customer's lead state record that Gson maps from JSON, and writes it to and reads it
 * from an Android Parcel by hand. The Parcel constructor must read fields in the same order that
 * writeToParcel writes them: three Longs, a String, a serialized Date, then the Parcelable
 * customer.
 */
package th.co.belviza.venio2.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlin.jvm.JvmField

class LeadStateModel(@SerializedName("LeadStateId") var leadStateId: Long? = null,
                     @SerializedName("CustomerId") var customerId: Long? = null,
                     @SerializedName("StatusId") var statusId: Long? = null,
                     @SerializedName("CreateByUserId") var createByUserId: String? = null,
                     @SerializedName("DateCreated") var dateCreated: Date? = null,
                     @SerializedName("Customer") var customer: CustomerModel? = null) :Parcelable {
    /**
     * readValue is used for the Longs so that a null written by writeValue reads back as null, not
     * zero.
     */
    constructor(source: Parcel) : this(
    source.readValue(Long::class.java.classLoader) as Long?,
    source.readValue(Long::class.java.classLoader) as Long?,
    source.readValue(Long::class.java.classLoader) as Long?,
    source.readString(),
    source.readSerializable() as Date?,
    source.readParcelable<CustomerModel>(CustomerModel::class.java.classLoader)) {
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeValue(leadStateId)
        writeValue(customerId)
        writeValue(statusId)
        writeString(createByUserId)
        writeSerializable(dateCreated)
        writeParcelable(customer, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LeadStateModel> = object : Parcelable.Creator<LeadStateModel> {
            override fun createFromParcel(source: Parcel): LeadStateModel = LeadStateModel(source)
            override fun newArray(size: Int): Array<LeadStateModel?> = arrayOfNulls(size)
        }
    }
}
