/*
 * Holds one sale order as a mutable data object. Gson can fill it from JSON or write it to JSON
 * under the key named in each SerializedName, and Android can pass it between components as a
 * Parcelable. Header fields such as ids, status, approving users and totals sit beside nested
 * models for the customer, site, credit term, attachments, line details and state history. Nothing
 * here computes or checks values: totals, discounts and approval flags are stored as received or
 * as set by callers.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.model.venionew.CreditTeemVenioModel

/**
 * Parcelize writes and reads every primary-constructor property, so each nested model type held
 * here must itself be parcelable. Because every parameter has a default, Kotlin also emits a
 * no-argument constructor, so keys missing from the JSON keep these defaults. An explicit JSON
 * null is still written into fields declared non-null, such as remark or saleOrderDetails.
 */
@Parcelize
class SaleOrderModel(

        @SerializedName("Attachments")
        var attachment: ArrayList<AttachmentModel>? = ArrayList(),

        @SerializedName("Customer")
        var customer: CustomerModel? = null,

        @SerializedName("IsEdit")
        var isEdit: Boolean = false,

        @SerializedName("IsApprove")
        var isApprove: Boolean = false,

        @SerializedName("RefNo")
        var refNo: String? = null,

        @SerializedName("Parts")
        var part: PartModel? = null,

        @SerializedName("UserInfo")
        var userInfo: vwUserInfoModel? = null,

        @SerializedName("SaleOrderId")
        var saleOrderId: Int? = 0,

        @SerializedName("SaleOrderNo")
        var saleOrderNo: String? = "",

        @SerializedName("Status")
        var status: Int? = 0,

        @SerializedName("CustomerId")
        var customerId: Int? = 0,

        @SerializedName("IsActive")
        var isActive: Boolean? = false,

        @SerializedName("Remark")
        var remark: String = "",

        @SerializedName("DateOrder")
        var dateorder: Date? = null,

        @SerializedName("CreditTerm")
        var creditTerm: Int? = null,

        @SerializedName("CreditTermData")
        var creditTermData: CreditTeemVenioModel? = null,

        @SerializedName("CreatedByUserId")
        var createdByUserId: String = "",

        @SerializedName("WaitingApproveByUserId")
        var waitingApproveByUserId: String = "",

        @SerializedName("WaitingApproveByRoleId")
        var waitingApproveByRoleId: String = "",

        @SerializedName("ApprovedByUserId")
        var approvedByUserId: String = "",

        @SerializedName("ModifiedByUserId")
        var modifiedByUserId: String = "",

        @SerializedName("DateCreated")
        var dateCreated: Date? = null,

        @SerializedName("DateModified")
        var dateModified: String? = null,

        @SerializedName("DateApproved")
        var dateApproved: Date? = null,

        @SerializedName("SaleOrderDetails")
        var saleOrderDetails: ArrayList<SaleOrderDetailModel> = arrayListOf(),

        @SerializedName("SaleOrderStates")
        var saleOrderState: ArrayList<SaleOrderStateModel>? = null,

        @SerializedName("Site")
        var site: SiteModel? = null,

        @SerializedName("ActivityId")
        var activityId: Int? = null,

        @SerializedName("IsExcludeVat")
        var isExcludeVat: Boolean? = null,

        @SerializedName("Discount")
        var discount: Double? = null,

        @SerializedName("DiscountNote")
        var discountNote: String? = null,

        @SerializedName("GrandTotal")
        var grandTotal: Double? = null,

        @SerializedName("IsDiscountPercentage")
        var isDiscountPercentage: Boolean = false,

        @SerializedName("DiscountPercentage")
        var discountPercentage: Double? = null
) : Parcelable
