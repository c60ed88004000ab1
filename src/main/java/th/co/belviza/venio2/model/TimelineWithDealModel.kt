/*
 * Models one timeline log entry linked to a deal, read from JSON by Gson through the
 * SerializedName keys and passed between Android components as a Parcelable.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.android.parcel.Parcelize

/**
 * All fields default to null, so Gson leaves any missing JSON key as null instead of failing.
 */
@Parcelize
data class TimelineWithDealModel(
        @SerializedName("No") var no: Int? = null,
        @SerializedName("CompanyId") var companyId: Int? = null,
        @SerializedName("Id") var id: Long? = null,
        @SerializedName("Comment") var comment: String? = null,
        @SerializedName("LogType") var logType: Int? = null,
        @SerializedName("Status") var status: Int? = null,
        @SerializedName("DealStatus") var dealStatus: Int? = null,
        @SerializedName("DealStageId") var dealStageId: Int? = null,
        @SerializedName("DealsStateId") var dealsStateId: Long? = null,
        @SerializedName("DateCreated") var dateCreated: Date? = null,
        @SerializedName("CreatedByUserId") var createdByUserId: String? = null,
        @SerializedName("DealsStates") var dealsStates: DealStateModel? = null
) : Parcelable {
}
