/*
 * Holds one feedback record, with its activity, team, staff, customer and answer details, as read
 * from JSON through Gson. Each property's @SerializedName gives the exact JSON key, so a Kotlin
 * name can differ from its key, as feedbackCategoriesId does with FeedbackCategoryIds. Renaming a
 * property leaves the mapping intact, but editing a key string stops that field from being filled.
 * The Parcelable implementation lets a whole record travel between Android components in an Intent
 * or Bundle.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.android.parcel.Parcelize

@Parcelize
data class vwFeedbackModel (

    @SerializedName("PictureUrl") var pictureUrl: String? = null,
    @SerializedName("Subject") var subject : String? = null,
    @SerializedName("LastDateAgo") var lastDateAgo : String? = null,
    @SerializedName("FeedbackId") var feedbackId : Long? = null,
    @SerializedName("ActivityId") var activityId : Long? = null,
    @SerializedName("TeamId") var teamId : Int? = null,
    @SerializedName("TeamName") var teamName : String? = null,
    @SerializedName("DateCreated") var dateCreated : Date? = null,
    @SerializedName("ActivityTypeId") var activityTypeId : Int? = null,
    @SerializedName("ActivityTypeName") var activityTypeName : String? = null,

    @SerializedName("FeedbackTypeId")   var feedbackTypeId : Int? = null,
    @SerializedName("FeedbackTypeName") var feedbackTypeName : String? = null,

    @SerializedName("FeedbackCategories")  var feedbackCategories: String? = null,
    @SerializedName("FeedbackCategoryIds") var feedbackCategoriesId: String? = null,
    @SerializedName("FeedbackFromId") var feedbackFromId: Int? = null,

    @SerializedName("FeedbackFrom") var feedbackFrom: String? = null,
    @SerializedName("FeedbackFromName") var feedbackFromName: String? = null,
    @SerializedName("Note") var note: String? = null,
    @SerializedName("StatusId") var statusId: Int? = null,
    @SerializedName("StatusName") var statusName: String? = null,
    @SerializedName("CreatedByUserName") var createdByUserName: String? = null,
    @SerializedName("UpdatedByUserName") var updatedByUserName: String? = null,
    @SerializedName("CreatedByUserId") var createdByUserId: String? = null,
    @SerializedName("FeedbackAnswer") var feedbackAnswer: String? = null,
    @SerializedName("AnswerBy") var answerBy: String? = null,

    @SerializedName("DetailActivities") var detailActivity: String? = null,
    @SerializedName("DateCheckin") var dateCheckIn: Date? = null,
    @SerializedName("DateCheckout") var dateCheckOut: Date? = null,
    @SerializedName("ActivityStatusId") var activityStatusId: Int? = null,
    @SerializedName("StaffCode") var staffCode: String? = null,
    @SerializedName("StaffId") var staffId: String? = null,
    @SerializedName("Username") var username: String? = null,
    @SerializedName("FullName") var fullname: String? = null,
    @SerializedName("UserRoleId") var userRoleId: String? = null,
    @SerializedName("UserOrgString") var userOrgString: String? = null,
    @SerializedName("UserOrgLevel") var userOrgLevel: Int? = null,
    @SerializedName("RoleName") var roleName: String? = null,
    @SerializedName("CustomerName") var customerName: String? = null,
    @SerializedName("CustomerAlias") var customerAlias: String? = null,
    @SerializedName("UserId") var userId: String? = null,

    @SerializedName("CompanyId") var companyId: Int? = null,
    @SerializedName("CustomerId") var customerId: Long? = null,

    @SerializedName("DateLastAnswer") var dateLastAnswer: Date? = null,
    @SerializedName("DateUpdated") var dateUpdated : Date? = null,

    @SerializedName("LastPostUserID") var lastPostUserId: String? = null,
    @SerializedName("LastPostFullName")  var lastPostFullName: String? = null,
    @SerializedName("LastAnswer")  var lastAnswer: String? = null


) : Parcelable
