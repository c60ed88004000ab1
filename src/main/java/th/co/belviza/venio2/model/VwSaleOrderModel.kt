/*
 * Holds one sale order row as read from JSON, with each property bound to a PascalCase key through
 * Gson's SerializedName. Every property is nullable and defaults to null, so keys missing from the
 * payload stay null and the class also gets a no-argument constructor. Being Parcelable, an
 * instance can be passed whole between Android components.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.util.Date

/**
 * Parcelize writes and reads only the primary-constructor properties, in their declared order, so
 * adding or reordering a field here also changes the parcel layout.
 */
@Parcelize
data class VwSaleOrderModel(
    @SerializedName("SaleOrderId") var saleOrderId: Long? = null,
    @SerializedName("SaleOrderNo") var saleOrderNo: String? = null,
    @SerializedName("Status") var status: Int? = null,
    @SerializedName("StatusName") var statusName: String? = null,
    @SerializedName("DateOrder") var dateOrder: Date? = null,
    @SerializedName("CustomerId") var customerId: Long? = null,
    @SerializedName("CustomerCode") var customerCode: String? = null,
    @SerializedName("CustomerName") var customerName: String? = null,
    @SerializedName("CreatedByUserId") var createdByUserId: String? = null,
    @SerializedName("DateCreated") var dateCreated: Date? = null,
    @SerializedName("TotalPrice") var totalPrice: Double? = null,
    @SerializedName("Fullname") var fullname: String? = null,
    @SerializedName("OrgString") var orgString: String? = null,
    @SerializedName("IsActive") var isActive: Boolean? = null,
    @SerializedName("Remark") var remark: String? = null,
    @SerializedName("CompanyId") var companyId: Int? = null,
    @SerializedName("TeamId") var teamId: Int? = null,
    @SerializedName("TeamName") var teamName: String? = null,
    @SerializedName("OrderType") var orderType: Int? = null

) : Parcelable
