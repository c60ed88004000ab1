/*
 * Holds one feedback record mapped to and from JSON, with each property bound by Gson's
 * @SerializedName to a PascalCase key such as "FeedbackId". Every property is nullable and
 * defaults to null, so a key missing from the JSON leaves its property null and callers must
 * null-check before use. Properties declared with val, such as the status, creator and timestamps,
 * cannot be reassigned after construction, while var properties can be edited in place. The class
 * also extends BaseItem and is Parcelable, so an instance can be passed between Android
 * components.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * Parcelize builds the parcel code from this primary constructor's properties only, so every
 * nested model and list element type here must itself be parcel-supported, and state held in
 * BaseItem is not written. As a data class, equals and hashCode cover all these properties, and
 * copy shares the nested lists rather than duplicating them.
 */
@Parcelize
data class FeedbackModel(
        @SerializedName("FeedbackId")var feedbackId: Long? = null,
        @SerializedName("ActivityId")var activityId: Long? = null,
        @SerializedName("Activity")var activity: ActivityModel? = null,
        @SerializedName("StatusId")val statusId: Int? = null,
        @SerializedName("FeedbackTypeId")var feedbackTypeId: Int? = null,
        @SerializedName("FeedbackFromId")var feedbackFromId: Int? = null,
        @SerializedName("FeedbackFromName")var feedbackFromName: String? = null,
        @SerializedName("Note")var note: String? = null,
        @SerializedName("FeedbackAnswer")var feedbackAnswer: String? = null,
        @SerializedName("CreatedByUserId")val createdByUserId: String? = null,
        @SerializedName("DateCreated")val dateCreated: Date? = null,
        @SerializedName("UpdatedByUserId")val updatedByUserId: String? = null,
        @SerializedName("DateUpdated")val dateUpdated: Date? = null,
        @SerializedName("FeedbackCategoryDetails")var feedbackCategoryDetails: ArrayList<FeedbackCategoryDetailModel>? = null,
        @SerializedName("FeedbackType")val feedbackType: FeedbackTypeModel? = null,
        @SerializedName("FeedbackStates")val feedbackStates: ArrayList<FeedbackStateModel>? = null,
        @SerializedName("FeedbackCategories")var feedbackCategories: ArrayList<FeedbackCategoryModel>? = null,

        @SerializedName("FeedbackFrom")var feedbackFrom: String? = null,
        @SerializedName("FeedbackCategory") val feedbackCategory: String? = null,
        @SerializedName("FeedbackTypeName") val feedbackTypeName: String? = null,
        @SerializedName("DateCheckout") val dateCheckout: Date? = null,


        @SerializedName("Subject") var subject: String? = null,
        @SerializedName("IsEdit") var isEditable: Boolean? = null,
        @SerializedName("IsDelete") var isDeletable: Boolean? = null,

        @SerializedName("CustomerId")var customerId: Int? = null,
        @SerializedName("CustomerName")var customerName: String? = null,
        @SerializedName("DateCase")var dateCase: Date? = null,
        @SerializedName("DateDue")var dateDue: Date? = null,
        @SerializedName("RelatedActivities")var relatedActivities: ArrayList<TodoModel>? = null,
        @SerializedName("RelatedDeals")var relatedDeals: ArrayList<DealModel>? = null,
        @SerializedName("ActivityIds")var activityIds: ArrayList<Int>? = null,
        @SerializedName("DealIds")var dealIds: ArrayList<Int>? = null,
        @SerializedName("Attachments")var attachments: ArrayList<AttachmentModel>? = null,
        @SerializedName("CategoryId")var categoryId: Int? = null,
        @SerializedName("AssignedToUserId")var assignedToUserId: String? = null,
        @SerializedName("AssignTo")var assignTo: UserInfoModel? = null,
        @SerializedName("Type")var type: Int?=null,
        @SerializedName("IsOwner")var isOwner : Boolean? = null
): BaseItem(), Parcelable
