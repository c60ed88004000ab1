/*
 * Carries one sales target summary for a date range, read from JSON by Gson and passed between
 * Android components as a Parcelable, with won, potential and target amounts, add, edit and
 * removed flags, and its deal groups.
 */
package th.co.belviza.venio2.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import java.util.Date
import kotlinx.android.parcel.Parcelize

/**
 * Every property defaults to null, so absent JSON keys stay null; data class equality and copy
 * cover all ten properties, and the JSON key DealsGroup fills dealGroups.
 */
@Parcelize
data class SaleTargetSummaryModel (
    @SerializedName("TargetId")
    var targetId: Long? = null,
    @SerializedName("DateStart")
    var dateStart: Date? = null,
    @SerializedName("DateEnd")
    var dateEnd: Date? = null,
    @SerializedName("Won")
    var won: Double? = null,
    @SerializedName("Potential")
    var potential: Double? = null,
    @SerializedName("Target")
    var target: Double? = null,
    @SerializedName("IsAdd")
    var isAdd : Boolean? = null,
    @SerializedName("IsEdit")
    var isEdit : Boolean? = null,
    @SerializedName("Removed")
    var removed : Boolean? = null,
    @SerializedName("DealsGroup")
    var dealGroups: ArrayList<DealGroupModel>? = null
): Parcelable
