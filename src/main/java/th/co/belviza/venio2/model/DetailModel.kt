/*
 * Maps a detail record from JSON through Gson's SerializedName keys and can be passed between
 * Android components because Parcelize generates its Parcelable code. It holds the activity,
 * expenses and feedbacks as objects, their ids, edit flags for expenses and feedback, a detail
 * type string and a user.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * Every field is nullable and defaults to null, so an absent JSON key stays null. It is a data
 * class, so equals and copy cover all ten fields. It also extends BaseItem.
 */
@Parcelize
data class DetailModel(
    @SerializedName("DetailType")
    var detailType: String?=null,
    @SerializedName("Activity")
    var activity: ActivityModel?=null,
    @SerializedName("Expenses")
    var expenses: ExpenseModel?=null,
    @SerializedName("Feedbacks")
    var feedbacks: ArrayList<FeedbackModel>?=null,
    @SerializedName("ExpensesIsEdit")
    var expensesIsEdit: Boolean?=null,
    @SerializedName("FeedbackIsEdit")
    var feedbackIsEdit: Boolean?=null,
    @SerializedName("ActivityId")
    var activityId: Long?=null,
    @SerializedName("ExpensesId")
    var expensesId: Long?=null,
    @SerializedName("FeedbackIds")
    var feedbackIds: ArrayList<Long>?=null,
    @SerializedName("User")
    var user: vwUserInfoModel?=null
): BaseItem(),Parcelable
