/*
 * Holds an activity report's comment, attachments and ShareTo value, mapped from JSON by Gson and
 * made parcelable by Parcelize. As a plain class it gets no generated equals or copy.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
class ActivityReportModel(
        @SerializedName("ActivityId")
        var activityId: Long? = null,

        @SerializedName("Comment")
        var comment: String? = null,

        @SerializedName("Attachments")
        var attachments: ArrayList<AttachmentModel>? = null,

        @SerializedName("ShareTo")
        var shareTo: Int? = null
) : Parcelable
