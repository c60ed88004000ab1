/*
 * Models one place from a map location search, read from JSON by Gson and made parcelable by
 * Parcelize.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * As a data class, its equality, hashCode and copy use all four fields, and each field is null
 * until set.
 */
@Parcelize
data class SearchMapLocationModel(
    @SerializedName("formatted_Address")
    var formattedAddress: String? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("place_Id")
    var placeId: String? = null,

    @SerializedName("geometry")
    var geometry: GeometryMapLocationModel? = null
): Parcelable, BaseItem()
