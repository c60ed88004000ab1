/*
 * Holds one deal record as Gson reads it from JSON, with each property bound to its JSON key by
 * @SerializedName. Every property is nullable and defaults to null, so a key missing from the
 * payload leaves its field null instead of failing. Because every constructor parameter has a
 * default, Kotlin also emits a no-argument constructor. The class extends BaseItem, so it can be
 * passed wherever a BaseItem is expected.
 */
package th.co.belviza.venio2.model

import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.DealsLabelsModel
import java.util.Date

/**
 * Parcelize writes and restores only the primary-constructor properties, so a field declared in
 * the class body would be lost when the object is parceled.
 */
@Parcelize
class VwDeals(
    @SerializedName("DealsId")
    var dealId: Long? = null,

    @SerializedName("DealsName")
    var dealName: String? = null,

    @SerializedName("DealsValue")
    var dealValue: Double? = null,

    @SerializedName("StatusId")
    var statusId: Int? = null,

    @SerializedName("StatusName")
    var statusName: String? = null,

    @SerializedName("DealsDate")
    var dealsDate: Date? = null,

    @SerializedName("ExpectedCloseDate")
    var expectedCloseDate: Date? = null,

    @SerializedName("ClosedDate")
    var closedDate: Date? = null,

    @SerializedName("Probability")
    var probability: Int? = null,

    @SerializedName("Notes")
    var notes: String? = null,

    @SerializedName("IsActive")
    var isActive: Boolean? = null,

    @SerializedName("DateCreated")
    var dateCreated: Date? = null,

    @SerializedName("CreatedByUserId")
    var createdByUserId: String? = null,

    @SerializedName("CustomerId")
    var customerId: Long? = null,

    @SerializedName("CustomerName")
    var customerName: String? = null,

    @SerializedName("CreateByName")
    var createByName: String? = null,

    @SerializedName("OrgString")
    var orgString: String? = null,

    @SerializedName("CompanyId")
    var companyId: Int? = null,

    @SerializedName("CompanyName")
    var companyName: String? = null,

    @SerializedName("DateModified")
    var dateModified: Date? = null,

    @SerializedName("DealInterests")
    var dealInterests: ArrayList<DealInterestModel>? = null,

    @SerializedName("DealLabels")
    var dealsLabels: ArrayList<DealsLabelsModel>? = null,

    @SerializedName("OrderId")
    var orderId: Long? = null,

    @SerializedName("SaleOrderId")
    var saleOrderId: Int? = null

) : BaseItem()
