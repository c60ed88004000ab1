/*
 * Holds one user-to-deal assignment decoded from JSON by Gson through the SerializedName keys, and
 * is Parcelable so it can be passed between Android components in a Bundle or Intent.
 */
package th.co.belviza.venio2.model

import com.google.gson.annotations.SerializedName

import java.sql.Date

import kotlinx.android.parcel.Parcelize

import android.os.Parcelable

import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * Every property defaults to null, so a no-argument constructor exists and an absent JSON key
 * leaves its property null; dealId is read from the DealsId key.
 */
@Parcelize
class DealAssignModel(
    @SerializedName("UserId")
    var userId: String? = null,
    @SerializedName("DealsId")
    var dealId: Int? = null,
    @SerializedName("CompanyId")
    var companyId: Long? = null,
    @SerializedName("DateCreated")
    var dateCreated: Date? = null,
    @SerializedName("CreatedByUserId")
    var createByUserId: String? = null,
    @SerializedName("DateModified")
    var dateModified: Date? = null,
    @SerializedName("ModifiedByUserId")
    var modifiedByUserId: String? = null,
    @SerializedName("Deal")
    var deal: DealModel? = null,
    @SerializedName("Type")
    var type: Int? = null,
    @SerializedName("User")
    var user: vwUserInfoModel? = null
):BaseItem(),Parcelable
