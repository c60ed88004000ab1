/*
 * Holds one feedback answer as Gson fills it from JSON, with each property bound to the key in its
 * SerializedName annotation rather than to its Kotlin name. Parcelize makes it Parcelable, so an
 * answer can travel inside an Intent or Bundle together with its nested feedback, attachments and
 * creating user.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList
import java.util.Date

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * Parcelize writes only the primary-constructor properties, so any state declared in BaseItem is
 * not carried across a parcel. Every property defaults to null, so a JSON response that lacks a
 * key leaves that property null instead of failing.
 */
@Parcelize
class FeedbackAnswerModel (
    @SerializedName("FeedbackAnswerId")
    var feedbackAnswerid: Long?  = null,

    @SerializedName("FeedbackId")
    var feedbackId: Long?  = null,

    @SerializedName("Answer")
    var answer: String? = null,

    @SerializedName("IsTrue")
    var isTrue: Boolean? = null,

    @SerializedName("HasAttachment")
    var hasAttachment: Boolean? = null,

    @SerializedName("CreatedByUserId")
    var createdByuserId: String? = null,

    @SerializedName("DateCreated")
    var dateCreated: Date? = null,

    @SerializedName("UpdatedByUserId")
    var updatedByUserId: String? = null,

    @SerializedName("DateUpdated")
    var dateUpdated: Date? = null,

    @SerializedName("Feedback")
    var feedback: FeedbackModel? = null,

    @SerializedName("Attachments")
    var attachments: ArrayList<AttachmentModel>? = null,

    @SerializedName("CreatedByUser")
    var createdByUser: vwUserInfoModel? = null,

    @SerializedName("Type")
    var type: Int? = null,

    @SerializedName("AssignedToUserId")
    var assignedToUserId: String? = null,

    @SerializedName("StatusId")
    var statusId: Int? = null,

    @SerializedName("StateId")
    var stateId: Int? = null
) : BaseItem(), Parcelable
