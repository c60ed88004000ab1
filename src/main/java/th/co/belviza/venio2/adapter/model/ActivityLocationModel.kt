/*
 * Holds one activity's start and visit coordinates, place names and total distance, mapped from
 * JSON keys by Gson's SerializedName and passed between Android components as a Parcelable. Every
 * field is nullable and defaults to null, so any key missing from the JSON stays null.
 */
package th.co.belviza.venio2.adapter.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes only the primary-constructor properties, so state held by BaseItem is not
 * stored in the parcel and is rebuilt from the fixed 3223 argument instead.
 */
@Parcelize
class ActivityLocationModel(
    @SerializedName("ActivityId") var activityId:Long?=null,
    @SerializedName("StartLatitude") var startLatitude:Double?=null,
    @SerializedName("StartLongitude") var startLongitude:Double?=null,
    @SerializedName("TotalDistance") var totalDistance:Double?=null,
    @SerializedName("StartLocation") var startLocation:String?=null,
    @SerializedName("StartLocationName") var startLocationName:String?=null,
    @SerializedName("VisitLatitude") var visitLatitude:Double?=null,
    @SerializedName("VisitLongitude") var visitLongitude:Double?=null,
    @SerializedName("VisitLocation") var visitLocation:String?=null,
    @SerializedName("VisitLocationName") var visitLocationName:String?=null,
    @SerializedName("VisitPlaceId") var visitPlaceId:String?=null
):BaseItem(3223),Parcelable{

}
