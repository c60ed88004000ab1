/*
 * Gson maps the keys "Date", "Actual", "Target" and "Deals" into one month's totals and its
 * DealModel list.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.util.Date

/**
 * The Date field is parsed by Gson's date handling, not as a plain string.
 */
@Parcelize
class DealsGroupMonthModel(
        @SerializedName("Date")
        var date: Date? = null,
        @SerializedName("Actual")
        var actual: Double? = null,
        @SerializedName("Target")
        var target: Double? = null,
        @SerializedName("Deals")
        var deals: ArrayList<DealModel>? = null
) : Parcelable
