/*
 * Holds one feedback category for Gson to read from and write to JSON, each property bound to its
 * PascalCase key, and for Parcelize to pass between Android components in a Bundle or Intent.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor that Gson can use;
 * a missing key then keeps its default, which is null except for isActive, which stays false.
 */
@Parcelize
class FeedbackCategoryModel(
    @SerializedName(value = "FeedbackCategoryId")
    var feedbackCategoryId : Int? = null,
    @SerializedName(value = "FeedbackCategoryName")
    var feedbackCategoryName : String? = null,
    @SerializedName(value = "TeamId")
    var teamId : Int? = null,
    @SerializedName(value = "IsActive")
    var isActive : Boolean = false,
    @SerializedName(value = "CreatedByUserId")
    var createdByUserId : String? = null,
    @SerializedName(value = "DateCreated")
    var dateCreated : Date? = null,
    @SerializedName(value = "UpdatedByUserId")
    var updatedByUserId : String? = null,
    @SerializedName(value = "DateUpdated")
    var dateUpdated : Date? = null,
    @SerializedName(value = "FeedbackCategoryDetails")
    var feedbackCategoryDetails : ArrayList<FeedbackCategoryDetailModel>? = null
) : MapArrayListVenioModel<FeedbackCategoryModel>(), Parcelable
