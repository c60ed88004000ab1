/*
 * Holds the fields of one leave request so it can be written to or read from JSON with Gson and
 * passed between Android components as a Parcelable. Each property's JSON key comes from its
 * SerializedName annotation, not its Kotlin name. For example, daysEN is read and written as
 * "days_EN". Numeric fields default to zero, strings to empty, the date list and status to null.
 */
package th.co.belviza.venio2.model.empeo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, and status is the
 * only property that can be reassigned. Because this is a plain class rather than a data class,
 * two instances compare equal only when they are the same object.
 */
@Parcelize
class CreateLeaveDayModel(
        @SerializedName("employeeId")
        val employeeId: Int? = 0,
        @SerializedName("leaveTypeId")
        val leaveTypeId: Int? = 0,
        @SerializedName("leaveRequestId")
        val leaveRequestId: Int? = 0,
        @SerializedName("date")
        val date: ArrayList<String>? = null,
        @SerializedName("dateFrom")
        val dateFrom: String? = "",
        @SerializedName("dateTo")
        val dateTo: String? = "",
        @SerializedName("asOfDate")
        val asOfDate: String? = "",
        @SerializedName("timeFrom")
        val timeFrom: String? = "",
        @SerializedName("timeTo")
        val timeTo: String? = "",
        @SerializedName("totalMinutes")
        val totalMinutes: Int? = 0,
        @SerializedName("totalDays")
        val totalDays: Double? = 0.0,
        @SerializedName("totalHours")
        val totalHours: Double? = 0.0,
        @SerializedName("days")
        val days: String? = "",
        @SerializedName("days_EN")
        val daysEN: String? = "",
        @SerializedName("times")
        val times: String? = "",
        @SerializedName("times_EN")
        val times_EN: String? = "",
        @SerializedName("description_EN")
        val description_EN: String? = "",
        @SerializedName("userId")
        val userId: String? = "",
        @SerializedName("status")
        var status: Boolean? = null,
        @SerializedName("leaveDurationType")
        val leaveDurationType: Int? = 0
) : Parcelable
