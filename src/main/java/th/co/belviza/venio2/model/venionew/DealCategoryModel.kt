/*
 * Describes a deal category that Gson reads from JSON, with creation and modification fields and a
 * list of DealStateModel entries. It extends BaseItem, and @Parcelize generates its Parcelable
 * code.
 */
package th.co.belviza.venio2.model.venionew

import com.google.gson.annotations.SerializedName

import java.util.ArrayList
import java.util.Date

import kotlinx.android.parcel.Parcelize

import android.os.Parcelable

import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.model.DealStateModel

/**
 * All properties default to null, so absent keys stay null. dateCreated and dateModified are
 * java.util.Date values, so the Gson date settings decide how those strings parse, and dealsStates
 * is parceled with the category.
 */
@Parcelize
class DealCategoryModel(
        @SerializedName("DealCategoryId")
        var dealCategoryId: Int? = null,

        @SerializedName("DealCategoryName")
        var dealCategoryName: String? = null,

        @SerializedName("DealCategoryType")
        var dealCategoryType: Int? = null,

        @SerializedName("CompanyId")
        var companyId: Int? = null,

        @SerializedName("IsActive")
        var isActive: Boolean? = null,

        @SerializedName("DateCreated")
        var dateCreated: Date? = null,

        @SerializedName("CreatedByUserId")
        var createdByUserId: String? = null,

        @SerializedName("DateModified")
        var dateModified: Date? = null,

        @SerializedName("ModifiedByUserId")
        var modifiedByUserId: String? = null,

        @SerializedName("DealsStates")
        var dealsStates: ArrayList<DealStateModel>? = null

) : BaseItem(), Parcelable {}
