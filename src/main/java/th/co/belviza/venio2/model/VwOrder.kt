/*
 * Holds one order record as the server sends it, so a JSON order can be read into an object and
 * then handed between Android screens. Gson maps each JSON key named in a @SerializedName
 * annotation onto the matching property. Every property is nullable and defaults to null, so a key
 * that is missing or sent as null leaves that property null, and callers must check before use.
 * The money fields (totalPriceDetail, discount, discountPercentage, vat, totalVat, grandTotal) are
 * stored as received: nothing here adds them up or checks that they agree. Likewise
 * isDiscountPercentage sits beside both discount and discountPercentage, and this class never
 * picks which of the two applies.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VwOrder(

        @SerializedName("OrderId")
        var orderId : Long? = null,

        @SerializedName("OrderType")
        var orderType : Int? = null,

        @SerializedName("OrderTypeName")
        var orderTypeName : String? = null,

        @SerializedName("RefOrderId")
        var refOrderId : Long? = null,

        @SerializedName("OrderNo")
        var orderNo : String? = null,

        @SerializedName("Version")
        var version : Int? = null,

        @SerializedName("Subject")
        var subject : String? = null,

        @SerializedName("StatusId")
        var statusId : Int? = null,

        @SerializedName("StatusName")
        var statusName : String? = null,

        @SerializedName("CreditTerm")
        var creditTerm : Int? = null,

        @SerializedName("PaymentTermDescription")
        var paymentTermDescription : String? = null,

        @SerializedName("Name")
        var name : String? = null,

        @SerializedName("CustomerId")
        var customerId : Long? = null,

        @SerializedName("CustomerCode")
        var customerCode : String? = null,

        @SerializedName("CustomerName")
        var customerName : String? = null,

        @SerializedName("ShipToId")
        var shipToId : Int? = null,

        @SerializedName("ShipToAddress")
        var shipToAddress : String? = null,

        @SerializedName("ContactId")
        var contactId : Int? = null,

        @SerializedName("ContactName")
        var contactName : String? = null,

        @SerializedName("DealId")
        var dealId : Long? = null,

        @SerializedName("DateOrder")
        var dateOrder : Date? = null,

        @SerializedName("DateExpire")
        var dateExpire : Date? = null,

        @SerializedName("DateShipment")
        var dateShipment : Date? = null,

        @SerializedName("UserOrgString")
        var userOrgString : String? = null,

        @SerializedName("UserOrgLevel")
        var userOrgLevel : Int? = null,

        @SerializedName("DateSend")
        var dateSend : Date? = null,

        @SerializedName("IsSend")
        var isSend : Boolean? = null,

        @SerializedName("TotalPriceDetail")
        var totalPriceDetail : Double? = null,

        @SerializedName("Discount")
        var discount : Double? = null,

        @SerializedName("DiscountPercentage")
        var discountPercentage : Double? = null,

        @SerializedName("IsDiscountPercentage")
        var isDiscountPercentage: Boolean? = null,

        @SerializedName("DiscountNote")
        var discountNote : String? = null,

        @SerializedName("VatType")
        var vatType : Int? = null,

        @SerializedName("VatTypeName")
        var vatTypeName : String? = null,

        @SerializedName("Vat")
        var vat : Double? = null,

        @SerializedName("TotalVat")
        var totalVat : Double? = null,

        @SerializedName("GrandTotal")
        var grandTotal : Double? = null,

        @SerializedName("CurrencyCode")
        var currencyCode : String? = null,

        @SerializedName("CurrencySymbol")
        var currencySymbol : String? = null,

        @SerializedName("Note")
        var note : String? = null,

        @SerializedName("DateCreated")
        var dateCreated : Date? = null,

        @SerializedName("CreatedByUserId")
        var createdByUserId : String? = null,

        @SerializedName("CreatedBy")
        var createdBy : String? = null,

        @SerializedName("DateModified")
        var dateModified : Date? = null,

        @SerializedName("CompanyId")
        var companyId : Int? = null,

        @SerializedName("TeamId")
        var teamId : Int? = null,

        @SerializedName("TeamName")
        var teamName : String? = null,

        @SerializedName("WaitingApproveByRoleId")
        var waitingApproveByRoleId : String? = null,

        @SerializedName("WaitingApproveByUserId")
        var waitingApproveByUserId : String? = null,

        @SerializedName("WaitingApproveBy")
        var waitingApproveBy : String? = null,

        @SerializedName("ApproveBy")
        var approveBy : String? = null,

        @SerializedName("DateApproved")
        var dateApproved : Date? = null,

        @SerializedName("IsShowContact")
        var isShowContact : Boolean? = null,

        @SerializedName("IsActive")
        var isActive : Boolean? = null,

        @SerializedName("OrderHeaderTemplateId")
        var orderHeaderTemplateId : Int? = null,

        @SerializedName("PrivateNote")
        var privateNote : String? = null

): Parcelable
