/*
 * Carries one unit record as Gson reads it from JSON, with creator and modifier audit fields and
 * an ItemUnits list typed as UserInfoModel, usable both as a list item and as a Parcelable.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * isActive defaults to false rather than null, and every unit passes the same 1004 to BaseItem;
 * this is not a data class, so two units compare by identity.
 */
@Parcelize
class UnitModel(
    @SerializedName("UnitId")
    var unitId: Int? = null,
    @SerializedName("Name")
    var name: String? = null,
    @SerializedName("CompanyId")
    var companyId: Long? = null,
    @SerializedName("IsActive")
    var isActive: Boolean? = false,
    @SerializedName("CreatedByUserId")
    var createdByUserId: String? = null,
    @SerializedName("DateCreated")
    var dateCreated: Date? = null,
    @SerializedName("ModifiedByUserId")
    var modifiedByUserId: String? = null,
    @SerializedName("DateModified")
    var dateModified: Date? = null,
    @SerializedName("ItemUnits")
    var itemUnits: ArrayList<UserInfoModel>? = null
) : BaseItem(1004), Parcelable
