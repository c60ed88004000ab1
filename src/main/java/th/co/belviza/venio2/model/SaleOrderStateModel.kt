/*
 * Records one status entry in a sale order's history, including reason, creator, approval level
 * and sequence, mapped from JSON by Gson and made Parcelable so it can be passed between Android
 * components.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.util.Date

/**
 * Each field is nullable with a null default, so missing JSON keys stay null; the nested saleOrder
 * is written into the same parcel as this entry when it is parcelled.
 */
@Parcelize
class SaleOrderStateModel(
        @SerializedName("SaleOrderStatesId")
        var saleOrderStatesId: Long? = null,
        @SerializedName("SaleOrderId")
        var saleOrderId: Long? = null,
        @SerializedName("StatusId")
        var statusId: Int? = null,
        @SerializedName("Reason")
        var reason: String? = null,
        @SerializedName("CreatedByUserId")
        var createdByUserId: String? = null,
        @SerializedName("DateCreated")
        var dateCreated: Date? = null,
        @SerializedName("ApproveLevel")
        var approveLevel: Int? = null,
        @SerializedName("Seq")
        var seq: Int? = null,
        @SerializedName("SaleOrder")
        var saleOrder: SaleOrderModel? = null
) : Parcelable
