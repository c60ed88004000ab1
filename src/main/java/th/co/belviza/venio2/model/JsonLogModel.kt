/*
 * Holds one order log entry that Gson maps from capitalised JSON keys and that can be passed
 * between Android components as a Parcelable.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
class JsonLogModel(@SerializedName("OrderId") var orderId: Int? = 0,
                   @SerializedName("OrderNo") var orderno: String? = "",
                   @SerializedName("Note") var note: String? = null,
                   @SerializedName("DealId") var dealId: Int? = null,
                   @SerializedName("ActivityId") var activityId: Int? = null,
                   @SerializedName("IsActive") var isActive: Boolean? = null,
                   @SerializedName("CreatedByUserId") var createdByUserId: String? = null,
                   @SerializedName("DateCreated") var dateCreated: String? = null
):Parcelable
