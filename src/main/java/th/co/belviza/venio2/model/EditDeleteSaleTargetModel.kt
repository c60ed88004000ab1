/*
 * Pairs an integer target id with a string user id.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * A data class, so equality and copy compare both fields.
 */
@Parcelize
data class EditDeleteSaleTargetModel(
    @SerializedName("TargetId")
    var targetId: Int? = null,
    @SerializedName("UserId")
    var userId: String? = null
) : Parcelable
