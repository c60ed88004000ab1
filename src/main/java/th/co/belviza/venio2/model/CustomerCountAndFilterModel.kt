/*
 * Carries group counts and customer-centric filters, read by Gson from "Group" and "Filters", as
 * one list item.
 */
package th.co.belviza.venio2.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.model.BaseItem

/**
 * TYPE_CUSTOMER_CENTRIC goes to BaseItem, so every instance takes that item type.
 */
class CustomerCountAndFilterModel(
    @SerializedName("Group")
    var group: ArrayList<GroupCountModel>? = null,
        @SerializedName("Filters")
    var filters: ArrayList<NewCustomerCentricFilterModel>? = null
) : BaseItem(ItemType.TYPE_CUSTOMER_CENTRIC)
