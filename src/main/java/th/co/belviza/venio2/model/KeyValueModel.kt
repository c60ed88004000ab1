/*
 * A key/value pair that Gson maps from the JSON keys Key and Value, and that also acts as a
 * customer-centric list item.
 */
package th.co.belviza.venio2.model

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * Key defaults to an empty string, value to null.
 */
@Parcelize
class KeyValueModel(@SerializedName("Key") var key: String? = "",
                    @SerializedName("Value") var value: String? = null): BaseItem(ItemType.TYPE_CUSTOMER_CENTRIC)
