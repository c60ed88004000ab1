/*
 * Describes one value a product property can take, filled from JSON by Gson and passable as a
 * Parcelable.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Unlike the ids, isActive defaults to true when built in code without it.
 */
@Parcelize
class ProductPropertyModel(
    @SerializedName("ProductPropertyValueId")
        var productPropertyValueId: Int? = null,

    @SerializedName("ProductPropertyId")
        var productPropertyId: Int? = null,

    @SerializedName("Value")
        var value: String? = null,

    @SerializedName("IsActive")
        var isActive: Boolean? = true

) : Parcelable
