/*
 * Links one customer id to its filter list and geographic coordinates, read through Gson, as a
 * list item.
 */
package th.co.belviza.venio2.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * Unlike the customer-centric model, this calls BaseItem with no item type argument.
 */
@Parcelize
class CustomerFilterMapModel(
    @SerializedName("CustomerId")
    var customerId: Long? = null,
    @SerializedName("Filters")
    var filters: ArrayList<NewCustomerCentricFilterModel>? = null,
    @SerializedName("GeographicCoordinates")
    var geographicCoordinates: GeographicCoordinatedModel? = null
) : BaseItem()
