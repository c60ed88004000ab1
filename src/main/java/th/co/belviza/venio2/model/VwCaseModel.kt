/*
 * Holds one case record as read from JSON, with each property bound by its SerializedName key, so
 * a renamed server field must change the key and not the property name. As a BaseItem it can be
 * placed in adapter lists, and as a Parcelable it can be passed between Android components.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * Parcelize builds the parcel code from the constructor properties. Gson fills them without
 * running the constructor, so a key missing from the JSON leaves even a non-null property holding
 * null.
 */
@Parcelize
data class VwCaseModel(
    @SerializedName("UserInfo") var userInfo: UserInfoModel,
    @SerializedName("FeedbackId") var feedbackId: Int,
    @SerializedName("CompanyId") var companyId: Int,
    @SerializedName("StatusId") var statusId: Int,
    @SerializedName("Note") var note: String,
    @SerializedName("StatusName") var statusName: String,
    @SerializedName("FeedbackCategories") var feedbackCategories: String,
    @SerializedName("FeedbackCategoryIds") var feedbackCategoryIds: Int,
    @SerializedName("CreatedByUserId") var createdByUserId: String,
    @SerializedName("CreatedByName") var createdByName: String,
    @SerializedName("CreatedByFullName") var createdByFullName: String,
    @SerializedName("DateCreated") var dateCreated: Date,
    @SerializedName("DateUpdated") var dateUpdated: Date? = null,
    @SerializedName("UserOrgString") var userOrgString: String,
    @SerializedName("FeedbackTypeId") var feedbackTypeId: Int,
    @SerializedName("FeedbackTypeName") var feedbackTypeName: String,
    @SerializedName("Subject") var subject: String? = null,
    @SerializedName("CustomerName") var customerName: String? = null
) : BaseItem(), Parcelable
