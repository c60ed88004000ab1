/*
 * Links one deal to one topic of interest, read through Gson from JSON keys DealsId, TopicId,
 * IsActive, TopicInterest and Deal.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * IsActive is a nullable Boolean, so a missing key stays null, not false.
 */
@Parcelize
data class DealInterestModel(@SerializedName("DealsId") var dealId: Int? = null,
                             @SerializedName("TopicId") var topicId:Int? = null,
                             @SerializedName("IsActive") var isActive: Boolean? = null,
                             @SerializedName("TopicInterest") var topicInterest: TopicInterestModel? = null,
                             @SerializedName("Deal") var deal: DealModel? = null
):Parcelable
