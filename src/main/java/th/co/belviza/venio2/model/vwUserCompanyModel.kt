/*
 * Maps one user-to-company link from JSON keys onto nullable properties and makes it Parcelable.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class vwUserCompanyModel(
    @SerializedName("UserId") var userId :String? = null,
    @SerializedName("CompanyId") var companyId :Int? = null,
    @SerializedName("CompanyName") var companyName : String?= null
):Parcelable {
    /**
     * Returning zero reports no file descriptors in the contents.
     */
    override fun describeContents(): Int {
        return 0
    }
}
