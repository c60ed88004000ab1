package th.co.velreria.empeo.workinwidget.data.remote

/**
 * Today's attendance as the API sends it; any field may be missing.
 */
data class TimeAttendanceResponse(
    var userId: String? = null,
    var date: String? = null,
    var shiftName: String? = null,
    var shiftNameEn: String? = null,
    var startTime: String? = null,
    var endTime: String? = null,
    var realStampIn: String? = null,
    var realStampOut: String? = null,
    var dateFrom: String? = null,
    var dateTo: String? = null,
    var timeFrom: String? = null,
    var timeTo: String? = null,
    var timeAttendanceStatusId: Int? = null,
    var timeAttendanceStatusName: String? = null,
    var timeAttendanceStatusNameEn: String? = null,
    var holidayName: String? = null,
    var holidayNameEn: String? = null,
    var statusId: Int? = null,
    var detail: String? = null,
    var detailEn: String? = null,
    var breakStartTime: String? = null,
    var breakEndTime: String? = null,
)
