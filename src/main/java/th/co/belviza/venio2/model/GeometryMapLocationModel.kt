/*
 * Wraps a single map location for Gson and writes it into a Parcel inline: a presence marker, then
 * the location's own fields, with no class name before them.
 */
package th.co.belviza.venio2.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

import com.google.gson.annotations.SerializedName

import th.co.belviza.venio2.adapter.model.BaseItem

data class GeometryMapLocationModel(

    @SerializedName("location")
    var location: LatLngMapLocationModel? = null

) : BaseItem(),Parcelable{
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcelableCreator<LatLngMapLocationModel>().createFromParcel(parcel) else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (location != null) {
            parcel.writeInt(1)
            // The location's fields are written directly rather than through writeParcelable,
            // which matches the reader above, since it expects no class name.
            location!!.writeToParcel(parcel,0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<GeometryMapLocationModel> {
        override fun createFromParcel(parcel: Parcel): GeometryMapLocationModel {
            return GeometryMapLocationModel(parcel)
        }

        override fun newArray(size: Int): Array<GeometryMapLocationModel?> {
            return arrayOfNulls(size)
        }
    }
}
