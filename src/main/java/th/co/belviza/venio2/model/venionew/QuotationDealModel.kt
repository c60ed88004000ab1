/*
 * Bundles a deal, its quotation and that quotation's attachments, which Gson maps from the JSON
 * keys Deal, Quotation and Attachments.
 */
package th.co.belviza.venio2.model.venionew

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.DealModel

/**
 * Every property defaults to null, so a key missing from the JSON stays null.
 */
@Parcelize
class QuotationDealModel(
    @SerializedName("Deal") var deal: DealModel? = null,
    @SerializedName("Quotation") var quotation: OrderModel? = null,
    @SerializedName("Attachments") var attachments: Array<AttachmentModel>? = null
):MapVenioModel<QuotationDealModel>(),Parcelable{
}
