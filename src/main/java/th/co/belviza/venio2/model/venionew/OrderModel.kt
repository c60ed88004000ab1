/*
 * Holds one order record as Gson reads it from JSON and as Android passes it between components in
 * a Parcel. Each property maps to a JSON key through its SerializedName annotation, and the key
 * governs the mapping, not the Kotlin name: the key DateExpire fills dateExpires. Most values are
 * nullable with a null default, so callers must check each value before using it. Nested data
 * arrives as the order detail lines, attachments, activity-log comments, pending approvers, credit
 * term data and the linked deal, customer and contact. Flags such as canEdit, canApproved,
 * canSend, canRevise and canDelete come from the payload and are only stored here.
 */
package th.co.belviza.venio2.model.venionew

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.model.ActivityLogModel
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.ContactModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.DealModel
import th.co.belviza.venio2.model.SaleOrderDetailModel
import th.co.belviza.venio2.model.UserInfoModel

/**
 * Parcelize writes and reads only the primary constructor properties, in declaration order, so any
 * state the MapVenioModel superclass keeps is not carried across a Parcel. Every nested type,
 * including each list element type, must itself be supported by Parcelize, or the generated code
 * will not compile. Because every parameter has a default, Kotlin also emits a no-argument
 * constructor, and Gson can use it. When a payload omits IsDiscountPercentage or CanDelete, those
 * two properties keep their false default. If the payload sends an explicit null, for example
 * "CanDelete": null, Gson stores null instead, so a false value is still not guaranteed.
 */
@Parcelize
class OrderModel(

        @SerializedName("OrderId")
        var orderId: Int? = null,

        @SerializedName("OrderType")
        var orderType: Int? = null,

        @SerializedName("RefOrderId")
        var refOrderId: Int? = null,

        @SerializedName("OrderNo")
        var orderNo: String? = null,

        @SerializedName("Subject")
        var subject: String? = null,

        @SerializedName("StatusId")
        var statusId: Int? = null,

        @SerializedName("CreditTerm")
        var creditTerm: Int? = null,

        @SerializedName("CustomerId")
        var customerId: Long? = null,

        @SerializedName("CustomerName")
        var customerName: String? = null,

        @SerializedName("ContactId")
        var contactId: Int? = null,

        @SerializedName("ContactName")
        var contactName: String? = null,

        @SerializedName("Discount")
        var discount: Double? = null,

        @SerializedName("DiscountNote")
        var discountNote: String? = null,

        @SerializedName("GrandTotal")
        var grandTotal: Double? = null,

        @SerializedName("VatType")
        var vatType: Int? = null,

        @SerializedName("Vat")
        var vat: Double? = null,

        @SerializedName("TotalVat")
        var totalVat: Double? = null,

        @SerializedName("Note")
        var note: String? = null,

        @SerializedName("Version")
        var version: Int? = null,

        @SerializedName("DealId")
        var dealId: Long? = null,

        @SerializedName("DateOrder")
        var dateOrder: String? = null,

        @SerializedName("DateExpire")
        var dateExpires: String? = null,

        @SerializedName("DateShipment")
        var dateShipment: String? = null,

        @SerializedName("UserOrgString")
        var userOrgString: String? = null,

        @SerializedName("UserOrgLevel")
        var userOrgLevel: Int? = null,

        @SerializedName("DateSend")
        var dateSend: String? = null,

        @SerializedName("IsSend")
        var isSend: Boolean? = null,

        @SerializedName("IsActive")
        var isActive: Boolean? = null,

        @SerializedName("CreatedByUserId")
        var createdByUserId: String? = null,

        @SerializedName("DateCreated")
        var dateCreated: String? = null,

        @SerializedName("WaitingApproveByUserId")
        var waitingApproveByUserId: String? = null,

        @SerializedName("WaitingApproveByRoleId")
        var waitingApproveByRoleId: String? = null,

        @SerializedName("ApprovedByUserId")
        var approvedByUserId: String? = null,

        @SerializedName("ModifiedByUserId")
        var modifiedByUserId: String? = null,

        @SerializedName("DateModified")
        var dateModified: String? = null,

        @SerializedName("DateApproved")
        var dateApproved: String? = null,

        @SerializedName("OrderDetails")
        var orderDetails: ArrayList<SaleOrderDetailModel>? = null,

        @SerializedName("IsExcludeVat")
        var isExcludeVat: Boolean? = null,

        @SerializedName("IsCreateDeal")
        var isCreateDeal: Boolean? = null,

        @SerializedName("Attachments")
        var attachments: ArrayList<AttachmentModel>? = null,

        @SerializedName("CreditTermData")
        var creditTermData: CreditTeemVenioModel? = null,

        @SerializedName("CanEdit")
        var canEdit: Boolean? = null,

        @SerializedName("CanApproved")
        var canApproved: Boolean? = null,

        @SerializedName("CanSend")
        var canSend: Boolean? = null,

        @SerializedName("Comment")
        var comment: ArrayList<ActivityLogModel>? = null,

        @SerializedName("WaitingApproveBy")
        var waitingApproveBy: ArrayList<UserInfoModel>? = null,

        @SerializedName("Deal")
        var deal: DealModel? = null,

        @SerializedName("Customer")
        var customer: CustomerModel? = null,

        @SerializedName("Contact")
        var contact: ContactModel? = null,

        @SerializedName("CanRevise")
        var canRevise: Boolean? = null,

        @SerializedName("IsDiscountPercentage")
        var isDiscountPercentage: Boolean? = false,

        @SerializedName("DiscountPercentage")
        var discountPercentage: Double? = null,

        @SerializedName("SubTotal")
        var subTotal: Double? = null,

        @SerializedName("TotalWht")
        var totalWht: Double? = null,

        @SerializedName("CanDelete")
        var canDelete: Boolean? = false
) : MapVenioModel<OrderModel>(), Parcelable
