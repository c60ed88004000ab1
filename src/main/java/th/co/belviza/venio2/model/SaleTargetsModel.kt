/*
 * Carries one user's sales target entry for a date range, with amount, sequence, active flag and
 * audit fields plus lists of target items and user info, read from JSON by Gson and passed between
 * Android components as a Parcelable.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import java.util.Date
import kotlinx.android.parcel.Parcelize

/**
 * A plain class rather than a data class, so equals compares identity, not field values; every
 * property defaults to null, and the singular JSON keys TargetItem and UserInfo fill the two
 * lists.
 */
@Parcelize
class SaleTargetsModel(
    @SerializedName("SaleTargetId")
    var saleTargetId: Int? = null,
    @SerializedName("TargetItemId")
    var targetItemId: Long? = null,
    @SerializedName("UserId")
    var userId: String? = null,
    @SerializedName("Amount")
    var amount: Double? = null,
    @SerializedName("Seq")
    var seq: Int? = null,
    @SerializedName("IsActive")
    var isActive: Boolean? = null,
    @SerializedName("DateStart")
    var dateStart: Date? = null,
    @SerializedName("DateEnd")
    var dateEnd: Date? = null,
    @SerializedName("CreatedByUserId")
    var createdByUserId: String? = null,
    @SerializedName("DateCreated")
    var dateCreated: Date ? = null,
    @SerializedName("UpdatedByUserId")
    var updatedByUserId: String? = null,
    @SerializedName("DateUpdated")
    var dateUpdated: Date? = null,
    @SerializedName("TargetItem")
    var targetItems: ArrayList<TargetItemModel>? = null,
    @SerializedName("UserInfo")
    var userInfo: ArrayList<vwUserInfoModel>? = null

): Parcelable
