/*
 * Holds one deal record as a flat bag of nullable properties that Gson fills from JSON and that
 * Android can pass between components as a Parcelable. Each property is bound to its JSON key by
 * @SerializedName, so the Kotlin name and the wire name can differ freely. Every property defaults
 * to null, so keys absent from the payload simply stay null, and callers must null-check before
 * use.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.util.Date
import th.co.belviza.venio2.model.ActivityDetailModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.DealAssignModel
import th.co.belviza.venio2.model.DealInterestModel
import th.co.belviza.venio2.model.DealStateModel
import th.co.belviza.venio2.model.MeasureUnitModel
import th.co.belviza.venio2.model.vwUserInfoModel

/**
 * Parcelize generates the parcel writing and reading from the primary constructor properties, so
 * any new property must be of a type Parcelize can write, such as a Parcelable model, a primitive
 * or Date. The "DealInterests" and "DealsInterests" keys fill two separate lists. "statusName" is
 * matched case-sensitively in lowercase, unlike its neighbours, and "PictureUrl" fills
 * pictureUrlCustomer. Because all properties are mutable vars and the data class derives equals
 * and hashCode from them, changing a field after inserting an instance into a hash-based
 * collection makes it unfindable there.
 */
@Parcelize
data class DealTableModel(
    @SerializedName("DealInterests")
    var dealInterests: ArrayList<DealInterestModel>? = null,
    @SerializedName("DealsInterests")
    var dealsInterests: ArrayList<DealInterestModel>? = null,
    @SerializedName("LastDealsState")
    var lastDealsState: DealStateModel? = null,
    @SerializedName("DealsLabels")
    var dealsLabels: ArrayList<DealsLabelsModel>? = null,
    @SerializedName("IsEdit")
    var isEdit: Boolean? = null,
    @SerializedName("SaleOrderId")
    var saleOrderId: Int? = null,
    @SerializedName("ActivitiesDeals")
    var activitiesDeals: ArrayList<ActivityDetailModel>? = null,
    @SerializedName("DealsId")
    var dealsId: Int? = null,
    @SerializedName("DealsName")
    var dealsName: String? = null,
    @SerializedName("CustomerId")
    var customerId: Int? = null,
    @SerializedName("CustomerName")
    var customerName: String? = null,
    @SerializedName("DealsValue")
    var dealsValue: Double? = null,
    @SerializedName("StatusId")
    var statusId: Int? = null,
    @SerializedName("statusName")
    var statusName: String? = null,
    @SerializedName("Notes")
    var notes: String? = null,
    @SerializedName("Probability")
    var probability: Int? = null,
    @SerializedName("AssignToUserId")
    var assignToUserId: String? = null,
    @SerializedName("AssignToUser")
    var assignToUser: vwUserInfoModel? = null,
    @SerializedName("DealsDate")
    var dealsDate: Date? = null,
    @SerializedName("ExpectedCloseDate")
    var expectedCloseDate: Date? = null,
    @SerializedName("DateCreated")
    var dateCreated: Date? = null,
    @SerializedName("CreateByUserId")
    var createByUserId: String? = null,
    @SerializedName("DealIndex")
    var dealIndex: Int? = null,
    @SerializedName("PictureUrl")
    var pictureUrlCustomer: String? = null,
    @SerializedName("UserParticipants")
    var userParticipants: ArrayList<vwUserInfoModel>? = null,
    @SerializedName("Upcoming")
    var upcoming: UpcomingModel? = null,
    @SerializedName("OrderId")
    var orderId: Long? = null,
    @SerializedName("DateModified")
    var dateModified: Date? = null,
    @SerializedName("ModifiedByUserId")
    var modifiedByUserId: String? = null,
    @SerializedName("ModifiedByUser")
    var modifiedByUser: vwUserInfoModel? = null,
    @SerializedName("Customer")
    var customer: CustomerModel? = null,
    @SerializedName("DealsAssigns")
    var dealsAssigns: ArrayList<DealAssignModel>? = null,
    @SerializedName("BoardId")
    var boardId: Long? = null,
    @SerializedName("Measure")
    var measure: Int? = null,
    @SerializedName("UnitId")
    var unitId: Int? = null,
    @SerializedName("DealQuantity")
    var dealQuantity: Double? = null,
    @SerializedName("MeasureUnit")
    var measureUnit: MeasureUnitModel? = null
) : BaseItem(), Parcelable
