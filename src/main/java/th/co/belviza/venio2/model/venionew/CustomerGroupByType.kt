/*
 * Groups CustomerFilterView rows under a TypeId with an isSearch flag, read by Gson and made
 * parcelable by @Parcelize, so the customer list is parceled with the group.
 */
package th.co.belviza.venio2.model.venionew

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import kotlinx.android.parcel.Parcelize

import android.os.Parcelable

@Parcelize
class CustomerGroupByType(
        @SerializedName("TypeId")
        var TypeId: Int? = null,
        @SerializedName("IsSearch")
        var isSearch: Boolean? = null,
        @SerializedName("Customers")
        var customerList: ArrayList<CustomerFilterView>? = null
) : MapArrayListVenioModel<CustomerGroupByType>(), Parcelable
