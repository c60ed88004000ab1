/*
 * Describes a measure unit with company, active flag and audit fields, mapped from JSON by Gson
 * and passed between Android components as a Parcelable.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.android.parcel.Parcelize

/**
 * Being a data class, equality, hashing and copy use all eight properties, including audit dates;
 * isActive is the only non-nullable property and is false unless given.
 */
@Parcelize
data class MeasureUnitModel (
        @SerializedName("UnitId")
        var unitId: Int? = null,
        @SerializedName("Name")
        var name: String? = null,
        @SerializedName("CompanyId")
        var companyId: Int? = null,
        @SerializedName("IsActive")
        var isActive: Boolean = false,
        @SerializedName("CreatedByUserId")
        var createdByUserId: String? = null,
        @SerializedName("DateCreated")
        var dateCreated: Date? = null,
        @SerializedName("ModifiedByUserId")
        var modifiedByUserId: String? = null,
        @SerializedName("DateModified")
        var dateModified: Date? = null
): Parcelable
