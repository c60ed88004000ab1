/*
 * Groups DealsGroupMonthModel entries under one Date, giving a year, month and deal nesting.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import java.util.Date

/**
 * A missing key leaves the month list null.
 */
@Parcelize
class DealsGroupYears(
        @SerializedName("Date")
        var date: Date? = null,
        @SerializedName("DealsTargetGroups")
        var dealsTargetGroups: ArrayList<DealsGroupMonthModel>? = null
) : Parcelable
