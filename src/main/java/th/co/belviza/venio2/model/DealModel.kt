/*
 * Holds one sales deal as received from and sent to a JSON service, together with its customer,
 * assignees, stages, timeline, activities, labels, quantity and board. Gson fills the class by
 * matching each JSON key to the string in its SerializedName annotation, not to the Kotlin
 * property name. The same instance can then be written to a Parcel and read back, so a deal can
 * move between Android components. Every property is a nullable var defaulting to null, so a key
 * missing from the JSON leaves its property null, and callers must null-check before use.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.util.Date
import th.co.belviza.venio2.adapter.model.DealsLabelsModel
import th.co.belviza.venio2.model.venionew.DealCategoryModel
import th.co.belviza.venio2.model.venionew.DealSummaryModel
import th.co.belviza.venio2.model.venionew.DealTimeLineModel
import th.co.belviza.venio2.model.venionew.MapVenioModel

/**
 * Parcelize generates writeToParcel and a CREATOR from the primary constructor only, so a property
 * declared in a class body, here or in a subclass of this open class, is not carried through a
 * Parcel. Each nested model, list element and Date has to be a type Parcelize can write. Because
 * every parameter has a default, Kotlin also emits a no-argument constructor, which Gson can call
 * before it sets fields. Renaming a Kotlin property keeps the wire format, but editing a
 * SerializedName string changes it. For example, dealId reads "DealsId", userIds reads "UserId"
 * and isEditable reads "IsEdit". The keys "VwActivityModel" and "vwActivities" are distinct, so
 * they fill separate lists.
 */
@Parcelize
open class DealModel(
        @SerializedName("DealsId")
        var dealId: Int? = null,

        @SerializedName("CustomerId")
        var customerId: Long? = null,

        @SerializedName("CustomerName")
        var customerName: String? = null,

        @SerializedName("DealsName")
        var dealName: String? = null,

        @SerializedName("DealsValue")
        var dealValue: Double? = null,

        @SerializedName("StatusId")
        var statusId: Int? = null,

        @SerializedName("StatusName")
        var statusName: String? = null,

        @SerializedName("DealsDate")
        var dealDate: Date? = null,

        @SerializedName("ExpectedCloseDate")
        var expectedCloseDate: Date? = null,

        @SerializedName("CloseDate")
        var closeDate: Date? = null,

        @SerializedName("Notes")
        var note: String? = null,

        @SerializedName("IsActive")
        var isActive: Boolean? = null,

        @SerializedName("DealsAssigns")
        var dealAssigns: ArrayList<DealAssignModel>? = null,

        @SerializedName("DateCreated")
        var dateCreated: String? = null,

        @SerializedName("CreateByUserId")
        var createdByUserId: String? = null,

        @SerializedName("Customer")
        var customer: CustomerModel? = null,

        @SerializedName("DealsInterests")
        var dealInterests: ArrayList<DealInterestModel>? = null,

        @SerializedName("DealsStates")
        var dealStates: ArrayList<DealStateModel>? = null,

        @SerializedName("Attachments")
        var attachments: ArrayList<AttachmentModel>? = null,

        @SerializedName("UserId")
        var userIds: ArrayList<String>? = null,

        @SerializedName("IsEdit")
        var isEditable: Boolean? = null,

        @SerializedName("IsDelete")
        var isDelete: Boolean? = null,

        @SerializedName("IsParticipant")
        var isParticipant: Boolean? = null,

        @SerializedName("Probability")
        var probability: Int? = null,

        @SerializedName("DealStageId")
        var dealStageId: Int? = null,

        @SerializedName("IsAction")
        var isAction: Boolean? = null,

        @SerializedName("DealTimeline")
        var dealTimeline: ArrayList<DealTimeLineModel>? = null,

        @SerializedName("DealMissCategories")
        var dealMissCategories: ArrayList<DealCategoryModel>? = null,

        @SerializedName("DateFollowUp")
        var dateFollowUp: Date? = null,

        @SerializedName("UserParticipants")
        var userParticipants: ArrayList<DealAssignModel>? = null,

        @SerializedName("UserOwners")
        var userOwners: ArrayList<DealAssignModel>? = null,

        @SerializedName("FollowUpNotes")
        var followUpNotes: String? = null,

        @SerializedName("ParticipantUserIds")
        var participantUserIds: ArrayList<String>? = null,

        @SerializedName("DealSummary")
        var dealSummary: DealSummaryModel? = null,

        @SerializedName("ActivityIds")
        var activityIds: ArrayList<Long>? = null,

        @SerializedName("VwActivityModel")
        var vwActivity: ArrayList<vwActivityModel>? = null,

        @SerializedName("vwActivities")
        var vwActivities: ArrayList<vwActivityModel>? = null,

        @SerializedName("LastDealsState")
        var lastDealsState: DealStateModel? = null,

        @SerializedName("DealsIndex")
        var dealsIndex: Int? = null,

        @SerializedName("ActivitiesDeals")
        var activitiesDeals: ArrayList<ActivityDetailModel>? = null,

        @SerializedName("DealsLabels")
        var dealsLabels: ArrayList<DealsLabelsModel>? = null,

        @SerializedName("BoardId")
        var boardId: Long? = null,

        @SerializedName("Measure")
        var measure: Int? = null,

        @SerializedName("UnitId")
        var unitId: Int? = null,

        @SerializedName("DealQuantity")
        var dealQuantity: Double? = null,

        @SerializedName("MeasureUnit")
        var measureUnit: MeasureUnitModel? = null,

        @SerializedName("DealBoard")
        var dealBoard: DealBoardModel? = null

) : MapVenioModel<DealModel>(), Parcelable
