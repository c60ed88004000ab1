/*
 * Holds a latitude/longitude pair that Gson fills through field annotations, and copies it to and
 * from a Parcel. Each coordinate is written as a presence marker, followed by the double only when
 * the coordinate is present.
 */
package th.co.belviza.venio2.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import th.co.belviza.venio2.adapter.model.BaseItem

class GeographicCoordinatedModel(

	@field:SerializedName("Latitude")
	var latitude: Double? = null,

	@field:SerializedName("Longitude")
	var longitude: Double? = null

) : BaseItem(){
	/**
	 * Reads the two coordinates in the order writeToParcel writes them; a 0 marker gives null and
	 * no double is read.
	 */
	private constructor(parcel: Parcel) : this(
		if (parcel.readInt() != 0) parcel.readDouble() else null,
		if (parcel.readInt() != 0) parcel.readDouble() else null
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Latitude 13.7 with a null longitude writes 1, 13.7, 0.
		if (latitude != null) {
			parcel.writeInt(1)
			parcel.writeDouble(latitude!!)
		} else {
			parcel.writeInt(0)
		}
		if (longitude != null) {
			parcel.writeInt(1)
			parcel.writeDouble(longitude!!)
		} else {
			parcel.writeInt(0)
		}
	}

	companion object CREATOR : Parcelable.Creator<GeographicCoordinatedModel> {
		override fun createFromParcel(parcel: Parcel): GeographicCoordinatedModel {
			return GeographicCoordinatedModel(parcel)
		}

		override fun newArray(size: Int): Array<GeographicCoordinatedModel?> {
			return arrayOfNulls(size)
		}
	}
}
