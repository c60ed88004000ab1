/*
 * Holds one row of leave and time-attendance detail as read from JSON, carrying shift, stamp,
 * work-time and leave fields, many in both raw and display-string form, with "_EN" variants beside
 * some display strings. Gson fills the properties by their serialized names, and @Parcelize lets
 * the whole row, including its nested leaveDetails list, be passed through an Android Parcel.
 * Every property is a mutable nullable var with a default, so a row can be built empty and then
 * filled field by field. The class also extends MappingListEmpeoModel typed on itself.
 */
package th.co.belviza.venio2.model.empeo

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize
import th.co.belviza.venio2.model.empeo.mapping.MappingListEmpeoModel

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor,
 * so Gson can create the object through it and keep these defaults for keys missing from the JSON.
 * As a result, employeeId, day, year, month and companyId read as 0 when absent, while
 * leaveRequestId, timeAttendanceStatusId and modifiedBy stay null. Parcelize writes and restores
 * only the properties declared in this primary constructor, so each LeaveDetailsModel in
 * leaveDetails must be a type it can write.
 */
@Parcelize
class ListLeaveDetailModel(
    @SerializedName("titleShift")
    var titleShift: String?=null,
    @SerializedName("stampInString")
    var stampInString: String?=null,
    @SerializedName("stampOutString")
    var stampOutString: String?=null,
    @SerializedName("realStampInString")
    var realStampInString: String?=null,
    @SerializedName("realStampOutString")
    var realStampOutString: String?=null,
    @SerializedName("status")
    var status: String?=null,
    @SerializedName("workTimeString")
    var workTimeString: String?=null,
    @SerializedName("exchangeable")
    var exchangeable: String?=null,
    @SerializedName("exchanged")
    var exchanged: String?=null,
    @SerializedName("balance")
    var balance: String?=null,
    @SerializedName("lateString")
    var lateString: String?=null,
    @SerializedName("earlyString")
    var earlyString: String?=null,
    @SerializedName("absent")
    var absent: String?=null,
    @SerializedName("leaveRequestId")
    var leaveRequestId: Int?=null,
    @SerializedName("employeeId")
    var employeeId: Int?=0,
    @SerializedName("day")
    var day: Int?=0,
    @SerializedName("year")
    var year: Int?=0,
    @SerializedName("month")
    var month: Int?=0,
    @SerializedName("companyId")
    var companyId: Int?=0,
    @SerializedName("dateFrom")
    var dateFrom: String?=null,
    @SerializedName("dateTo")
    var dateTo: String?=null,
    @SerializedName("workTimeString_EN")
    var workTimeString_EN: String?=null,
    @SerializedName("dateString_EN")
    var dateString_EN: String?=null,
    @SerializedName("leaveCodeString")
    var leaveCodeString: String?=null,
    @SerializedName("isNightShift")
    var isNightShift: String?=null,
    @SerializedName("realStamp")
    var realStamp: String? = "",
    @SerializedName("realStamp_EN")
    var realStamp_EN: String?=null,
    @SerializedName("detail")
    var detail: String?=null,
    @SerializedName("detail_EN")
    var detail_EN: String?=null,
    @SerializedName("leaveDetails")
    var leaveDetails: ArrayList<LeaveDetailsModel>? =null,
    @SerializedName("userId")
    var userId: String?=null,
    @SerializedName("date")
    var date: String?=null,
    @SerializedName("shiftId")
    var shiftId: String?=null,
    @SerializedName("stampIn")
    var stampIn: String?=null,
    @SerializedName("stampOut")
    var stampOut: String?=null,
    @SerializedName("realStampIn")
    var realStampIn: String?=null,
    @SerializedName("realStampOut")
    var realStampOut: String?=null,
    @SerializedName("timeAttendanceStatusId")
    var timeAttendanceStatusId: Int?=null,
    @SerializedName("workTime")
    var workTime: String?=null,
    @SerializedName("late")
    var late: String?=null,
    @SerializedName("early")
    var early: String?=null,
    @SerializedName("note")
    var note: String?=null,
    @SerializedName("createdBy")
    var createdBy: String?=null,
    @SerializedName("dateCreated")
    var dateCreated: String?=null,
    @SerializedName("modifiedBy")
    var modifiedBy: Int?=null,
    @SerializedName("dateModified")
    var dateModified: String?=null,
    @SerializedName("shift")
    var shift: String?=null
) :MappingListEmpeoModel<ListLeaveDetailModel>(),Parcelable
