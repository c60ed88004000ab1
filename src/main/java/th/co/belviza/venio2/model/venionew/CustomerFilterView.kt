/*
 * Holds one customer row that Gson reads from JSON, with each property bound to its JSON key by
 * @SerializedName. @Parcelize generates the Parcelable code so the row can be passed in a Bundle
 * or Intent.
 */
package th.co.belviza.venio2.model.venionew

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import android.os.Parcelable

import th.co.belviza.venio2.model.CustomerClassificationModel
import th.co.belviza.venio2.model.CustomerGroupModel

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON stays null. Only
 * these constructor properties go into the parcel, and picture is read from the PictureUrl key.
 */
@Parcelize
class CustomerFilterView(
        @SerializedName("CustomerId")
        var customerId: Long? = null,
        @SerializedName("CustomerName")
        var customerName: String? = null,
        @SerializedName("CustomerGroupName")
        var customerGroupName: String? = null,
        @SerializedName("CustomerGroup")
        var customerGroup: CustomerGroupModel? = null,
        @SerializedName("PictureUrl")
        var picture: String? = null,
        @SerializedName("CustomerType")
        var customerType: Int? = null,
        @SerializedName("Type")
        var type: Int? = null,
        @SerializedName("CustomerClassificationName")
        var customerClassificationName: String? = null,
        @SerializedName("CustomerClassification")
        var customerClassification: CustomerClassificationModel? = null,
        @SerializedName("CustomerCode")
        var customerCode: String? = null
) : MapArrayListVenioModel<CustomerFilterView>(), Parcelable
