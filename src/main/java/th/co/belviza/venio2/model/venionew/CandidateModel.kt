/*
 * Carries one place result: Gson fills location, locationName and placeId from the
 * formatted_address, name and place_id keys, and @Parcelize makes it parcelable.
 */
package th.co.belviza.venio2.model.venionew

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
class CandidateModel (
        @SerializedName("formatted_address")
        var location : String? = null,
        @SerializedName("name")
        var locationName : String? = null,
        @SerializedName("place_id")
        var placeId : String? = null,
        var lat: Double? = null,
        var lng: Double? = null
): Parcelable
