/*
 * Holds a nullable latitude and longitude from the JSON keys lat and lng, and is usable as a list
 * item and a Parcelable.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.model.BaseItem

@Parcelize
data class LatLngMapLocationModel(
    @SerializedName("lat") var lat: Double? = null,
    @SerializedName("lng") var lng: Double? = null): BaseItem(), Parcelable
