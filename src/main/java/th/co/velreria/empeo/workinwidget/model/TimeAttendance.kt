/*
 * Holds a user's attendance record as plain strings: shift, planned and stamped times, break,
 * holiday and status text, with several fields paired with an En-suffixed variant. Only
 * timeAttendanceStatusId is nullable and defaults to null.
 */
package th.co.velreria.empeo.workinwidget.model

data class TimeAttendance(
    val userId: String,
    val date: String,
    val shiftName: String,
    val shiftNameEn: String,
    val startTime: String,
    val endTime: String,
    val realStampIn: String,
    val realStampOut: String,
    val dateFrom: String,
    val dateTo: String,
    val timeFrom: String,
    val timeTo: String,
    val timeAttendanceStatusId: Int? = null,
    val timeAttendanceStatusName: String,
    val timeAttendanceStatusNameEn: String,
    val holidayName: String,
    val holidayNameEn: String,
    val statusId: Int,
    val detail: String,
    val detailEn: String,
    val breakStartTime: String,
    val breakEndTime: String,
)
