/*
 * Carries one memo state record that Gson reads from JSON under the capitalised keys shown, and
 * that Android components can pass around as a Parcelable.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

/**
 * All fields are nullable with null defaults, so a missing JSON key leaves null; the nested memo
 * must itself be parcelable.
 */
@Parcelize
data class MemoStateModel(
    @SerializedName("MemoStateId")
    var memoStateId: Long? = null,
    @SerializedName("MemoId")
    var memoId: Long? = null,
    @SerializedName("StatusId")
    var statusId: Int? = null,
    @SerializedName("Remark")
    var remark: String? = null,
    @SerializedName("CreatedByUserId")
    var createdByUserId: String? = null,
    @SerializedName("DateCreated")
    var createdDate: Date? = null,
    @SerializedName("ApproveLevel")
    var approveLevel: Int? = null,
    @SerializedName("Seq")
    var seq: Int? = null,
    @SerializedName("Memo")
    var memo: MemoModel? = null
) : Parcelable
