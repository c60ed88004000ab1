/*
 * Describes one product property with the list of values it allows, read from JSON by Gson and
 * passed between Android components as a Parcelable.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem

@Parcelize
class ProductSkuModel(
    @SerializedName("ProductPropertyId")
        var productPropertyId: Int? = null,

    @SerializedName("PropertyName")
        var propertyName: String? = null,

    @SerializedName("Description")
        var description: String? = null,

    @SerializedName("CompanyId")
        var companyId: Int? = null,

    @SerializedName("IsActive")
        var isActive: Boolean? = true,

    @SerializedName("ProductPropertyValues")
        var productPropertyValues: ArrayList<ProductPropertyModel>? = null

) : BaseItem(ItemType.TYPE_PRODUCT_SKU), Parcelable
