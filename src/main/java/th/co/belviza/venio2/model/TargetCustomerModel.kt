/*
 * Holds one customer sales target, with Gson mapping each JSON key named in SerializedName to a
 * property and Parcelize letting the whole object, nested models and lists included, travel in an
 * Intent or Bundle. Every property is nullable with a null default, so a key missing from the JSON
 * leaves its property null.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

/**
 * Unlike a data class, this class gets no generated equals or copy, so two instances holding the
 * same values still compare unequal.
 */
@Parcelize
class TargetCustomerModel(
    @SerializedName("TargetPeriod") var targetPeriod: Date? = null,
    @SerializedName("AssignToUserId") var assignToUserId: ArrayList<String>? = null,
    @SerializedName("UserInfo") var userInfo: vwUserInfoModel? = null,
    @SerializedName("CustomerId") var customerId: Long? = null,
    @SerializedName("CustomerWallet") var customerWallet: CustomerWalletModel? = null,
    @SerializedName("Customer") var customer: vwCustomerModel? = null,
    @SerializedName("MeasureProduct") var measureProduct: ArrayList<MeasureProductModel>? = null,
    @SerializedName("TargetId") var targetId: Int? = null,
    @SerializedName("CompanyId") var companyId: Int? = null,
    @SerializedName("Name") var name: String? = null,
    @SerializedName("Measure") var measure: Int? = null,
    @SerializedName("ProductTypeId") var productTypeId: Int? = null,
    @SerializedName("Interval") var interval: Int? = null,
    @SerializedName("TargetFor") var targetFor: Int? = null,
    @SerializedName("IsActive") var isActive: Boolean? = null,
    @SerializedName("CreatedByUserId") var createdByUserId: String? = null,
    @SerializedName("DateCreated") var dateCreated: Date? = null,
    @SerializedName("UpdatedByUserId") var updatedByUserId: String? = null,
    @SerializedName("DateUpdated") var dateUpdated: Date? = null,
    @SerializedName("TargetItems") var targetItems: ArrayList<TargetItemModel>? = null
) : Parcelable
