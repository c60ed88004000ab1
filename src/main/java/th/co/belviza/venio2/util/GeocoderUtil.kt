/*
 * Reverse-geocodes a coordinate into display text with the platform Geocoder, taking only the
 * first match. A fixed fallback string is returned when nothing is found. The Geocoder lookup is a
 * synchronous call that may do network I/O.
 */
package th.co.belviza.venio2.util

import android.app.Activity
import android.location.Address
import android.location.Geocoder

import java.io.IOException
import java.util.Locale

class GeocoderUtil private constructor() {
    companion object {
        val instance: GeocoderUtil by lazy {
            Holder.INSTANCE
        }
    }

    private object Holder {
        val INSTANCE = GeocoderUtil()
    }


    /**
     * This returns the first address line of the top match. The fallback is returned for a null or
     * empty result, a null line, or an IOException.
     */
    fun getLocation(activity :Activity, lat :Double, lng :Double) :String{
        return try {
            val result = Geocoder(activity, Locale.getDefault()).getFromLocation(lat, lng, 1)
            if(result.isNullOrEmpty())  "ไม่พบสถานที่" else  result[0].getAddressLine(0) ?: "ไม่พบสถานที่"
        }catch (e :IOException){
            "ไม่พบสถานที่"
        }
    }

    /**
     * This returns the top match's feature name. Catching every Exception also covers an empty
     * result, where result[0] throws.
     */
    fun getLocationName(activity: Activity, lat: Double, lng: Double): String {
        return try {
            val result = Geocoder(activity, Locale.getDefault()).getFromLocation(lat, lng, 1)
            val address: Address = result[0]
            address.featureName
        } catch (e: Exception) {
            "ไม่พบสถานที่"
        }
    }

    fun text(){
        val x = Geocoder(Activity(), Locale.getDefault())
    }


}
