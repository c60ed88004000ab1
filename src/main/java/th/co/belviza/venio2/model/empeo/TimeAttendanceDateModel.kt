/*
 * Holds one day's time-attendance record for a user: shift, planned and stamped times, date and
 * time ranges, status and a nested check-in. Gson fills it from JSON by the serialized names, and
 * Parcelize lets it pass between Android components.
 */
package th.co.belviza.venio2.model.empeo

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

import th.co.belviza.venio2.model.empeo.mapping.MappingEmpeoModel

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor that Gson can
 * use. A JSON key that is absent keeps its default: a missing "shiftName" stays "", while a
 * missing "startTime" stays null. Parcelize writes only these constructor properties, so no state
 * from MappingEmpeoModel goes through a Parcel.
 */
@Parcelize
class TimeAttendanceDateModel(
    @SerializedName("userId")
    var userId: String? = "",
    @SerializedName("date")
    var date: String? = "",
    @SerializedName("shiftId")
    var shiftId: Int? = 0,
    @SerializedName("shiftName")
    var shiftName: String? = "",
    @SerializedName("shiftName_EN")
    var shiftName_EN: String? = "",
    @SerializedName("shiftDetailId")
    var shiftDetailId: Int? = 0,
    @SerializedName("startTime")
    var startTime: String? = null,
    @SerializedName("endTime")
    var endTime: String? = null,
    @SerializedName("breakStartTime")
    var breakStartTime: String? = "",
    @SerializedName("breakEndTime")
    var breakEndTime: String? = "",
    @SerializedName("realStampIn")
    var realStampIn: String? = "",
    @SerializedName("realStampOut")
    var realStampOut: String? = "",
    @SerializedName("dateFrom")
    var dateFrom: String? = null,
    @SerializedName("dateTo")
    var dateTo: String? = null,
    @SerializedName("timeFrom")
    var timeFrom: String? = null,
    @SerializedName("timeTo")
    var timeTo: String? = null,
    @SerializedName("statusDetail")
    var statusDetail: Int? = 0,
    @SerializedName("statusDetail_EN")
    var statusDetail_EN: String? = "",
    @SerializedName("timeAttendanceStatusId")
    var timeAttendanceStatusId: Int? = null,
    @SerializedName("timeAttendanceStatusName")
    var timeAttendanceStatusName: String? = null,
    @SerializedName("timeAttendanceStatusName_EN")
    var timeAttendanceStatusName_EN: String? = null,
    @SerializedName("basicCheckIn")
    var basicCheckIn: BasicCheckInModel? = null
) : MappingEmpeoModel<TimeAttendanceDateModel>(), Parcelable
