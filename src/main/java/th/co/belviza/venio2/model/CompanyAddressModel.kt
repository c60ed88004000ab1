/*
 * Describes one company address received as JSON, with Gson names mapping each capitalized key
 * onto a property, and can be passed between Android components as a Parcelable.
 */
package th.co.belviza.venio2.model

import android.location.Location
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parcel code from all fifteen constructor properties, so a property added
 * there is parceled with no further code.
 */
@Parcelize
class CompanyAddressModel(

		@SerializedName("CompanyAddressId")
		var companyAddressId: Int? = null,

		@SerializedName("CompanyId")
		var companyId: Int? = null,

		@SerializedName("PlaceId")
		var palceId: String? = null,

		@SerializedName("AddressPart1")
		var addressPart1: String? = null,

		@SerializedName("AddressPart2")
		var addressPart2: String? = null,

		@SerializedName("Province")
		var province: String? = null,

		@SerializedName("ZipCode")
		var zipCode: String? = null,

		@SerializedName("Phone")
		var phone: String? = null,

		@SerializedName("Mobile")
		var mobile: String? = null,

		@SerializedName("Fax")
		var fax: String? = null,

		@SerializedName("Notes")
		var note: String? = null,

		@SerializedName("Latitude")
		var latitude: Double? = null,

		@SerializedName("Longitude")
		var longitude: Double? = null,

		@SerializedName("Radius")
		var radius: Int? = null,

		@SerializedName("IsActive")
		var isActive: Boolean? = null

): Parcelable {

	// Missing coordinates fall back to -1.0
	fun getLocation(): Location {
		// Each call builds a fresh Location, so edits to the result leave latitude and longitude
		// unchanged. A null latitude with longitude 100.5 yields (-1.0, 100.5).
		val location= Location("")
		location.latitude= latitude?:-1.0
		location.longitude= longitude?:-1.0
		return location
	}
}
