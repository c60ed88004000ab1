/*
 * Holds one contract service record as exchanged as JSON through Gson, with each property bound by
 * @SerializedName to a capitalized key, and lets the record travel between Android components as a
 * Parcelable. Every property is nullable and defaults to null, so a key absent from the JSON
 * simply leaves its property null.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * As a data class, its equals, hashCode, toString and copy use all thirteen constructor
 * properties, so two separate instances with equal values, including equal activityServices lists,
 * compare as equal.
 */
@Parcelize
data class ContractServiceModel(
        @SerializedName("ContractServiceId")
        var contractServiceId: Int? = null,

        @SerializedName("ContractId")
        var contractId: Int? = null,

        @SerializedName("CompanyId")
        var companyId: Int? = null,

        @SerializedName("Frequency")
        var frequency: Int? = null,

        @SerializedName("Subject")
        var subject: String? = null,

        @SerializedName("NumberOfTimes")
        var numberOfTimes: Int? = null,

        @SerializedName("AgreementNote")
        var agreementNote: String? = null,

        @SerializedName("CreatedByUserId")
        var createdByUserId: String? = null,

        @SerializedName("DateCreated")
        var dateCreated: String? = null,

        @SerializedName("ModifiedByUserId")
        var modifiedByUserId: String? = null,

        @SerializedName("DateModified")
        var dateModified: String? = null,

        @SerializedName("IsActive")
        var isActive: Boolean? = null,

        @SerializedName("ActivityServices")
        var activityServices: ArrayList<ActivityServiceModel>? = null
): Parcelable
