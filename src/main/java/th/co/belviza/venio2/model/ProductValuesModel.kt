/*
 * Holds one property value picked for an item, tying the item id to a property id and a value id
 * along with their display text.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Every field is nullable with a null default, so absent keys stay null.
 */
@Parcelize
class ProductValuesModel(
    @SerializedName("ItemId")
        var itemId: Int? = null,

    @SerializedName("ProductPropertyId")
        var productPropertyId: Int? = null,

    @SerializedName("ProductPropertyValueId")
        var productPropertyValueId: Int? = null,

    @SerializedName("PropertyValue")
        var propertyValue: String? = null,

    @SerializedName("PropertyName")
        var propertyName: String? = null
) : Parcelable
