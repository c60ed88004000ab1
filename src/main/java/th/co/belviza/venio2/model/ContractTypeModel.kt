/*
 * Describes one contract type record bound to JSON keys for Gson and passed between Android
 * components as a Parcelable, with every field nullable and null by default.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date
import kotlinx.android.parcel.Parcelize

/**
 * This is a plain class rather than a data class, so two instances are equal only when they are
 * the same object; dateCreated is a Date, while dateModified is kept as a String.
 */
@Parcelize
class ContractTypeModel (
    @SerializedName("ContractTypeId")
    var contractTypeId: Int? = null,

    @SerializedName("ContractTypeName")
    var contractTypeName: String? = null,

    @SerializedName("CompanyId")
    var companyId: Int? = null,

    @SerializedName("IsActive")
    var isActive: Boolean? = null,

    @SerializedName("DateCreated")
    var dateCreated: Date? = null,

    @SerializedName("CreatedByUserId")
    var createdByUserId: String? = null,

    @SerializedName("DateModified")
    var dateModified: String? = null,

    @SerializedName("ModifiedByUserId")
    var modifiedByUserId: String? = null
) : Parcelable
