/*
 * Map detail for one activity, with Gson keys set by SerializedName. It holds a start point and a
 * visit point, each with latitude, longitude, location text and name, plus the visit's place id
 * and the total distance. Every property is nullable with a null default, so a partly filled JSON
 * object still maps.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.model.venionew.MapVenioModel

@Parcelize
class ActivityLocationMapDetailModel(
    @SerializedName("ActivityId")
    var activityId: Long? = null,

    @SerializedName("StartLatitude")
    var startLatitude: Double? = null,

    @SerializedName("StartLongitude")
    var startLongitude: Double? = null,

    @SerializedName("TotalDistance")
    var totalDistance: Double? = null,

    @SerializedName("StartLocation")
    var startLocation: String? = null,

    @SerializedName("StartLocationName")
    var startLocationName: String? = null,

    @SerializedName("VisitLatitude")
    var visitLatitude: Double? = null,

    @SerializedName("VisitLongitude")
    var visitLongitude: Double? = null,

    @SerializedName("VisitLocation")
    var visitLocation: String? = null,

    @SerializedName("VisitLocationName")
    var visitLocationName: String? = null,

    @SerializedName("VisitPlaceId")
    var visitPlaceId: String? = null
) : MapVenioModel<ActivityLocationMapDetailModel>(), Parcelable
