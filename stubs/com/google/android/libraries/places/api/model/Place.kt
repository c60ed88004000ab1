// Stand-in for the old Google Places SDK API (com.google.android.libraries.places), which no served version has: only the members this app calls.
package com.google.android.libraries.places.api.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

class Place(val id: String?, val name: String?, val address: String?, val latLng: LatLng?) : Parcelable {

    enum class Field { ID, NAME, ADDRESS, LAT_LNG }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(address)
        dest.writeParcelable(latLng, flags)
    }

    companion object CREATOR : Parcelable.Creator<Place> {
        override fun createFromParcel(source: Parcel) = Place(
            source.readString(), source.readString(), source.readString(),
            source.readParcelable(LatLng::class.java.classLoader)
        )

        override fun newArray(size: Int) = arrayOfNulls<Place>(size)
    }
}
