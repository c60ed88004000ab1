/*
 * Holds one customer classification record that Gson maps from PascalCase JSON keys and that can
 * pass between Android components as a Parcelable.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

/**
 * Every field is nullable and defaults to null, so the class can be built with no arguments and a
 * missing JSON key leaves its field null.
 */
@Parcelize
class CustomerClassificationModel(
    @SerializedName("CustomerClassificationId")
    var customerClassificationId: Int? = null,
    @SerializedName("CustomerClassificationName")
    var customerClassificationName: String? = null,
    @SerializedName("CompanyId")
    var companyId: Int? = null,
    @SerializedName("IsActive")
    var isActive: Boolean? = null,
    @SerializedName("CreatedByUserId")
    var createdByUserId: String? = null,
    @SerializedName("DateCreated")
    var dateCreated: Date? = null,
    @SerializedName("ModifiedByUserId")
    var modifiedByUserId: String? = null,
    @SerializedName("DateModified")
    var dateModified: Date? = null
) : Parcelable
