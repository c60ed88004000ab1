/*
 * Holds one dated target-group detail with its deals and sale orders, read by Gson under the
 * annotated JSON keys and passed as a Parcelable.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Date

import kotlinx.android.parcel.Parcelize

@Parcelize
class TargetGroupDetailModel(
    @SerializedName("Date")
    var date: Date? = null,
    @SerializedName("Deals")
    var deal: ArrayList<DealModel>? = null,
    @SerializedName("SaleOrders")
    var saleOrders: ArrayList<SaleOrderModel>? = null
) : Parcelable
