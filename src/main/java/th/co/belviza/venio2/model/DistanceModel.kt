/*
 * Holds one nullable total distance read from the JSON key TotalDistance and can be parceled.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
class DistanceModel(
    @SerializedName("TotalDistance")
    var totalDistance: Double? = null
) : Parcelable
