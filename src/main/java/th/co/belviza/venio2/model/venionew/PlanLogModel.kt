/*
 * Records a plan log for an activity, with its participants and a start and a visit location, each
 * given by latitude, longitude, name, text and place id, plus a total distance. Every field is
 * nullable and mapped from JSON by Gson, and the class can be parcelled to move between Android
 * components.
 */
package th.co.belviza.venio2.model.venionew

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.model.vwUserInfoModel

/**
 * Latitude and longitude are separate Double fields, and nothing here checks their range or
 * computes a distance, so totalDistance holds only what the JSON supplied.
 */
@Parcelize
class PlanLogModel(@SerializedName("Participants") var userParticipant:ArrayList<vwUserInfoModel>? = null,
                   @SerializedName("ActivityId") var activityId:Int? = null,
                   @SerializedName("StartLatitude") var startLatitude:Double? = null,
                   @SerializedName("StartLongitude") var startLongitude:Double? = null,
                   @SerializedName("StartLocationName") var startLocationName:String? = null,
                   @SerializedName("StartLocation") var startLocation:String? = null,
                   @SerializedName("StartPlaceId") var startPlaceId:String? = null,
                   @SerializedName("VisitLatitude") var visitLatitude:Double? = null,
                   @SerializedName("VisitLongitude") var visitLongitude:Double? = null,
                   @SerializedName("VisitLocationName") var visitLocationName:String? = null,
                   @SerializedName("VisitLocation") var visitLocation:String? = null,
                   @SerializedName("VisitPlaceId") var visitPlaceId:String? = null,
                   @SerializedName("TotalDistance") var totalDistance:Double? = null):MapArrayListVenioModel<PlanLogModel>(), Parcelable
