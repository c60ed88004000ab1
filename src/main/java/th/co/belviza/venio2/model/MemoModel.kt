/*
 * Holds one memo as read from JSON by Gson: each property maps to the JSON key named in its
 * SerializedName annotation, not to its Kotlin name. Every property is nullable and defaults to
 * null, so a key absent from the JSON leaves that property null. Parcelable support lets the whole
 * memo, with its nested lists, travel in an Intent or Bundle.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.util.Date

/**
 * Parcelize writes every constructor property into the parcel, so vwUserInfoModel, MemoStateModel
 * and AttachmentModel must be types it can parcel. Renaming a property here leaves its JSON key
 * unchanged, for example isEditable still reads "IsEdit".
 */
@Parcelize
data class MemoModel(
    @SerializedName("MemoId")
    var memoId: Long? = null,
    @SerializedName("MemoCode")
    var memoCode: String? = null,
    @SerializedName("Subject")
    var subject: String? = null,
    @SerializedName("DateDue")
    var dueDate: Date? = null,
    @SerializedName("StatusId")
    var statusId: Int? = null,
    @SerializedName("Description")
    var description: String? = null,
    @SerializedName("DateCreated")
    var createDated: Date? = null,
    @SerializedName("CreatedByUser")
    var createByUser: vwUserInfoModel? = null,
    @SerializedName("CreatedByUserId")
    var createByUserId: String? = null,
    @SerializedName("DateModified")
    var modifiedDate: Date? = null,
    @SerializedName("ModifiedByUserId")
    var modifiedByUserId: String? = null,
    @SerializedName("WaitingApproveByUserId")
    var waitingApproveByUserId: String? = null,
    @SerializedName("WaitingApproveByRoleId")
    var waitingApproveByRoleId: String? = null,
    @SerializedName("ApprovedByUserId")
    var approvedByUserId: String? = null,
    @SerializedName("MemoStates")
    var memStates: ArrayList<MemoStateModel>? = null,
    @SerializedName("Attachments")
    var attachments: ArrayList<AttachmentModel>? = null,
    @SerializedName("IsEdit")
    var isEditable: Boolean? = null,
    @SerializedName("IsApprove")
    var isAllowApprove: Boolean? = null,
    @SerializedName("StatusName")
    var statusName: String? = null


):Parcelable
