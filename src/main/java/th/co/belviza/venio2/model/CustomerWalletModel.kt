/*
 * Carries one customer wallet record (an amount, measure and product type ids, audit users and
 * dates, and a nested customer) for Gson mapping and Parcelable passing.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

/**
 * CustomerWalletId and Customer keep capitalized property names, so Kotlin code must use them as
 * written, while JSON keys come only from SerializedName; every value is nullable and defaults to
 * null.
 */
@Parcelize
class CustomerWalletModel(
    @SerializedName("CustomerWalletId")
    var CustomerWalletId: Int? = null,
    @SerializedName("CustomerId")
    var customerId: Int? = null,
    @SerializedName("Measure")
    var measure: Int? = null,
    @SerializedName("ProductTypeId")
    var productTypeId: Int? = null,
    @SerializedName("Amount")
    var amount: Double? = null,
    @SerializedName("CreatedByUserId")
    var createdByUserId: String? = null,
    @SerializedName("DateCreated")
    var dateCreated: Date? = null,
    @SerializedName("UpdatedByUserId")
    var updatedByUserId: String? = null,
    @SerializedName("DateUpdated")
    var dateUpdated: Date? = null,
    @SerializedName("Customer")
    var Customer: vwCustomerModel? = null
): Parcelable
