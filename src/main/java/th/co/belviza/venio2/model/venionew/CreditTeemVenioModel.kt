/*
 * Describes one credit term read by Gson from PascalCase keys, including who created or last
 * modified it and when. @Parcelize generates its Parcelable code so it can travel in a Bundle or
 * Intent.
 */
package th.co.belviza.venio2.model.venionew

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Dates and user ids stay as raw strings with no parsing, and every field is nullable, so a
 * missing key gives null.
 */
@Parcelize
class CreditTeemVenioModel (
    @SerializedName("CreditTermId")
    var creditTermId:Int?=null,
    @SerializedName("CompanyId")
    var companyId:Int?=null,
    @SerializedName("Name")
    var name:String?=null,
    @SerializedName("Value")
    var value:Int?=null,
    @SerializedName("IsActive")
    var isActive:Boolean?=null,
    @SerializedName("CreatedByUserId")
    var createdByUserId:String?=null,
    @SerializedName("DateCreated")
    var dateCreated:String?=null,
    @SerializedName("ModifiedByUserId")
    var modifiedByUserId:String?=null,
    @SerializedName("DateModified")
    var dateModified:String?=null
): MapArrayListVenioModel<CreditTeemVenioModel>(), Parcelable
