package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

/**
 * Gson matches JSON keys only through the SerializedName values, so properties can be renamed
 * freely but keys cannot. Gson fills fields without running this constructor, so a payload lacking
 * "TargetItem" leaves customerTargetsModel null.
 */
@Parcelize
class CustomerTargetsModel(
        @SerializedName("CustomerTargetId")
        var customerTargetId : Long? = null,
        @SerializedName("CustomerId")
        var customerId : Long? = null,
        @SerializedName("TargetItemId")
        var targetItemId : Long? = null,
        @SerializedName("Amount")
        var amount : Double? = null,
        @SerializedName("IsActive")
        var isActive : Boolean? = null,
        @SerializedName("DateStart")
        var dateStart : Date? = null,
        @SerializedName("DateEnd")
        var dateEnd : Date? = null,
        @SerializedName("CreatedByUserId")
        var createByUserId : String? = null,
        @SerializedName("DateCreated")
        var dateCreated : Date? = null,
        @SerializedName("UpdatedByUserId")
        var updatedByUserId : String? = null,
        @SerializedName("DateUpdated")
        var dateUpdated : Date? = null,
        @SerializedName("Customer")
        var customer : TargetCustomerModel? = null,
        @SerializedName("TargetItem")
        var customerTargetsModel: TargetItemModel? = null
) : Parcelable
