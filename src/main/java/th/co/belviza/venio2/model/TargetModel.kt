/*
 * Holds one sales target as Gson reads it from JSON, with each property bound to the key in its
 * @SerializedName. @Parcelize makes it Parcelable, so it can be passed between Android components.
 * Every property is nullable and defaults to null, so a missing key leaves it null, and the class
 * can be built with no arguments.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

@Parcelize
open class TargetModel(@SerializedName("TargetPeriod") var targetPeriod: String? = null,
                  @SerializedName("AssignToUserId") var assignToUserId: ArrayList<String>? = null,
                  @SerializedName("UserInfo") var userInfo: vwUserInfoModel? = null,
                  @SerializedName("TargetId") var targetId: Int? = null,
                  @SerializedName("CompanyId") var companyId: Int? = null,
                  @SerializedName("Name") var name: String? = null,
                  @SerializedName("Measure") var measure: Int? = null,
                  @SerializedName("Interval") var interval: Int? = null,
                  @SerializedName("TargetFor") var targetFor: Int? = null,
                  @SerializedName("IsActive") var isActive: Boolean? = null,
                  @SerializedName("CreatedByUserId") var createdByUserId: String? = null,
                  @SerializedName("DateCreated") var dateCreated: Date? = null,
                  @SerializedName("UpdatedByUserId") var updatedByUserId: String? = null,
                  @SerializedName("DateUpdated") var dateUpdated: Date? = null,
                  @SerializedName("TargetItems") var targetItems: ArrayList<TargetItemModel>? = null,
                  @SerializedName("ProductTypeId") var productTypeId: Int? = null,
                  @SerializedName("MeasureProduct") var measureProduct: ArrayList<MeasureProductModel>? = null,
                  @SerializedName("MeasureName") var measureName: String? = null,
                  @SerializedName("ProductTypeName") var productTypeName: String? = null
) : Parcelable, Cloneable {

    // Object.clone makes a shallow copy, so the copy shares the same lists, Dates and nested
    // models. Mutating targetItems through either object changes both.
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

}
