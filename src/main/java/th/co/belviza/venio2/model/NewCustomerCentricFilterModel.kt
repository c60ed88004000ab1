/*
 * Describes one customer-centric filter, its name, value and key-value options, read from JSON and
 * tagged for adapters.
 */
package th.co.belviza.venio2.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * Gson maps by the quoted keys, not the property names, so filrterId still binds FilterId; it
 * defaults to 0 rather than null. The base gets ItemType.TYPE_CUSTOMER_CENTRIC.
 */
@Parcelize
class NewCustomerCentricFilterModel(
    @SerializedName("FilterId") var filrterId: Int? = 0,
    @SerializedName("FilterName") var filterName: String? = null,
    @SerializedName("FilterValue") var filterValue: String? = null,
    @SerializedName("FilterKeyValue") var FilterKeyValue: ArrayList<KeyValueModel>? = null
) : BaseItem(type = ItemType.TYPE_CUSTOMER_CENTRIC)
