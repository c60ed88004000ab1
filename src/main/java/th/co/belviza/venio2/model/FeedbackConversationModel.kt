/*
 * Holds one feedback case with its answers, customer and user details, read from JSON by Gson
 * under the PascalCase keys and written to a Parcel by the Parcelize-generated code. The nested
 * user, customer and answer models are parceled along with it, so each must be a type Parcelize
 * can write.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.model.venionew.MapVenioModel

/**
 * The flags are nullable Booleans, so an absent IsReopen, IsClose, IsEdit or IsOwner key stays
 * null rather than false, and callers must treat null as a distinct case when they test these
 * flags.
 */
@Parcelize
class FeedbackConversationModel(
    @SerializedName(value = "CaseId")
    var caseId : Int? = null,
    @SerializedName(value = "UserInfo")
    var userInfo : vwUserInfoModel? = null,
    @SerializedName(value = "Customer")
    var customer : CustomerModel? = null,
    @SerializedName(value = "DateLastAnswer")
    var dateLastAnswer : Date? = null,
    @SerializedName(value = "FeedbackAnswers")
    var feedbackAnswers :  ArrayList<FeedbackAnswerModel>? = null,
    @SerializedName(value = "IsReopen")
    var isReopen : Boolean? = null,
    @SerializedName(value = "IsClose")
    var isClose : Boolean? = null,
    @SerializedName(value = "Subjects")
    var subjects : String? = null,
    @SerializedName(value = "Notes")
    var notes : String? = null,
    @SerializedName(value = "CaseCategoryName")
    var caseCategoryName : String? = null,
    @SerializedName(value = "ActivityIds")
    var activityIds : ArrayList<Int>? = null,
    @SerializedName(value = "DealsIds")
    var dealsIds : ArrayList<Int>? = null,
    @SerializedName(value = "IsEdit")
    var isEdit : Boolean? = null,
    @SerializedName(value = "IsOwner")
    var isOwner : Boolean? = null
) : MapVenioModel<FeedbackConversationModel>(), Parcelable
