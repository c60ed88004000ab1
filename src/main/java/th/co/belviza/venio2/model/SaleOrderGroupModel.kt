/*
 * Groups sale order detail entries under one date and one sale order type, filled from JSON by
 * Gson using the annotated key names.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.util.Date

/**
 * Every property defaults to null, so a JSON key that is absent leaves its field null, and the
 * generated Parcelable code must carry those nulls through.
 */
@Parcelize
class SaleOrderGroupModel(
        @SerializedName("Date")
        var date: Date? = null,
        @SerializedName("SaleOrderType")
        var saleOrderType: Int? = null,
        @SerializedName("SaleOrderGroupDetails")
        var saleOrderDetails : ArrayList<SaleOrderGroupDetailModel>? = null) : Parcelable
