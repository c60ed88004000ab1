/*
 * Carries a quotation's subject, grand total, order id, order number and note, which Gson reads
 * from the matching capitalised JSON keys.
 */
package th.co.belviza.venio2.model.venionew

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes all five constructor properties into the parcel.
 */
@Parcelize
class QuotationLogModel(
    @SerializedName("Subject") var subject: String? = null,
    @SerializedName("GrandTotal") var grandTotal: Double? = null,
    @SerializedName("OrderId") var orderId: Long? = null,
    @SerializedName("OrderNo") var orderNo: String? = null,
    @SerializedName("Note") var note: String? = null
) :Parcelable{
}
