/*
 * Groups the detail lines of one sale order with its number, status and a total, read from JSON by
 * Gson and passed between Android components through Parcelize.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * The SaleOrderDetails array maps into a list of SaleOrderDetailModel, each parcelled by its own
 * generated code. Defaults are 0, "", an empty list and 0.0.
 */
@Parcelize
class SaleOrderGroupDetailModel(
        @SerializedName("SaleOrderId")
        var saleOrderId: Int? = 0,

        @SerializedName("SaleOrderNo")
        var saleOrderNo: String? = "",

        @SerializedName("Status")
        var status: Int? = 0,

        @SerializedName("SaleOrderDetails")
        var SaleOrderDetails: ArrayList<SaleOrderDetailModel>? = arrayListOf(),

        @SerializedName("Total")
        var Total: Double? = 0.0

) : Parcelable
