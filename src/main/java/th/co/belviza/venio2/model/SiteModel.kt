/*
 * Holds one site record whose properties map to JSON keys through Gson's SerializedName and whose
 * primary constructor Parcelize turns into an Android Parcelable, so the record can be passed
 * between components. Besides names and coordinates it carries nested lists of sale orders, site
 * items and users, plus settings for GPS radius, iBeacon identifiers and Wi-Fi. getLocation turns
 * the stored latitude and longitude into an android.location.Location.
 */
package th.co.belviza.venio2.model

import android.location.Location
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Calendar
import java.util.Date
import kotlinx.android.parcel.Parcelize

/**
 * Only primary-constructor properties are written into the parcel, so a new property declared in
 * the class body would be lost when the model is parcelled. The two Date defaults are evaluated
 * per construction, stamping each instance with its creation time.
 */
@Parcelize
class SiteModel(
        @SerializedName("SiteId")
        var siteId: Int? = null,

        @SerializedName("CompanyId")
        var companyId: Int? = null,

        @SerializedName("SiteCode")
        var siteCode: String? = "",

        @SerializedName("SiteName")
        var siteName: String? = "",

        @SerializedName("Notes")
        var notes: String? = "",

        @SerializedName("IsActive")
        var isActive: Boolean? = null,

        @SerializedName("Latitude")
        var latitude: Double? = null,

        @SerializedName("Longitude")
        var longitude: Double? = null,

        @SerializedName("Location")
        var location: String? = null,

        @SerializedName("LocationName")
        var locationName: String? = "",

        @SerializedName("PlaceId")
        var placeId: String? = null,

        @SerializedName("CreatedByUserId")
        var createdByUserId: String? = null,

        @SerializedName("DateCreated")
        var dateCreated: Date? = Calendar.getInstance().time,

        @SerializedName("ModifiedByUserId")
        var modifiedByUserId: String? = null,

        @SerializedName("DateModified")
        var dateModified: Date? = Calendar.getInstance().time,

        @SerializedName("SaleOrders")
        var saleOrders: ArrayList<SaleOrderModel>? = null,

        @SerializedName("SiteItems")
        var siteItems: ArrayList<SiteItemModel>? = null,

        // vwUserInfo
        @SerializedName("UserInfoes")
        var userInfoes: ArrayList<vwUserInfoModel>? = null,

        @SerializedName("Radius")
        var radius: Int? = null,

        @SerializedName("UUID")
        var uuid: String? = null,

        @SerializedName("MajorId")
        var majorId: String? = null,

        @SerializedName("MinorId")
        var minorId: String? = null,

        @SerializedName("IsGPS")
        var isGPS: Boolean? = null,

        @SerializedName("IsiBeacon")
        var isiBracon: Boolean? = null,

        @SerializedName("RadiusiBeacon")
        var radiusiBeacon: Int? = null,

        @SerializedName("IsWifi")
        var isWifi: Boolean? = null
) : Parcelable {
    // Missing coordinates fall back to -1.0
    fun getLocation() : Location {
        // A fresh Location is built on each call, so changing the result does not change this
        // model.
        val dLastLocation = Location("")
        // Each coordinate falls back independently: with latitude null and longitude 100.5 the
        // result is (-1.0, 100.5).
        dLastLocation.latitude = this.latitude?.toDouble() ?: -1.0
        dLastLocation.longitude = this.longitude?.toDouble() ?: -1.0

        return dLastLocation
    }
}
