/*
 * Holds a query made of search text, a group id, skip and take counts, a coordinate pair and a
 * filter list, mapped to JSON by Gson and passable as a Parcelable.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Built in Kotlin without arguments, it has an empty search, group 1, skip and take of 0, and no
 * coordinates or filters; Latitude and Longitude are the only capitalized JSON keys.
 */
@Parcelize
class CustomerTypeGroupModel(
        @SerializedName("search")
        var search: String? = "",
        @SerializedName("groupId")
        var groupId: Int? = 1,
        @SerializedName("skip")
        var skip: Int? = 0,
        @SerializedName("take")
        var take: Int? = 0,
        @SerializedName("Latitude")
        var latitude: Double? = null,
        @SerializedName("Longitude")
        var longitude: Double? = null,
        @SerializedName("filters")
        var filters: ArrayList<NewCustomerCentricFilterModel>? = null
) : Parcelable
