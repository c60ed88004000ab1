/*
 * Links an activity to a deal. Gson maps the capitalized JSON keys onto nullable fields, and
 * Parcelize lets the object, with its nested DealModel, pass between Android components.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ActivitiesDealModel(
        @SerializedName("ActivityId")
        var activityId: Int? = null,

        @SerializedName("DealId")
        var dealId: Int? = null,

        @SerializedName("IsActive")
        var isActive: Boolean? = null,

        @SerializedName("CreatedByUserId")
        var createdByUserId: String? = null,

        @SerializedName("DateCreated")
        var dateCreated: Date? = null,

        @SerializedName("Deal")
        var deal: DealModel? = null
) : Parcelable
