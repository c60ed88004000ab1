/*
 * Converts a possibly null enveloped time-attendance response into the app's TimeAttendance model,
 * filling missing values with defaults so that only the attendance status id can come through as
 * null.
 */
package th.co.velreria.empeo.workinwidget.data.mapper

import th.co.velreria.empeo.workinwidget.data.remote.ServiceCoreModel
import th.co.velreria.empeo.workinwidget.data.remote.TimeAttendanceResponse
import th.co.velreria.empeo.workinwidget.model.TimeAttendance

class TimeAttendanceMapper : Mapper<ServiceCoreModel<TimeAttendanceResponse>?, TimeAttendance> {

    /**
     * A null input or null data yields a model of empty strings with statusId 0 and a null
     * timeAttendanceStatusId; the envelope's status object is ignored.
     */
    override fun map(input: ServiceCoreModel<TimeAttendanceResponse>?): TimeAttendance {
        // Arguments are positional, so their order must match the TimeAttendance constructor
        // exactly.
        return TimeAttendance(
            input?.data?.userId ?: "",
            input?.data?.date ?: "",
            input?.data?.shiftName ?: "",
            input?.data?.shiftNameEn ?: "",
            input?.data?.startTime ?: "",
            input?.data?.endTime ?: "",
            input?.data?.realStampIn ?: "",
            input?.data?.realStampOut ?: "",
            input?.data?.dateFrom ?: "",
            input?.data?.dateTo ?: "",
            input?.data?.timeFrom ?: "",
            input?.data?.timeTo ?: "",
            input?.data?.timeAttendanceStatusId,
            input?.data?.timeAttendanceStatusName ?: "",
            input?.data?.timeAttendanceStatusNameEn ?: "",
            input?.data?.holidayName ?: "",
            input?.data?.holidayNameEn ?: "",
            input?.data?.statusId ?: 0,
            input?.data?.detail ?: "",
            input?.data?.detailEn ?: "",
            input?.data?.breakStartTime ?: "",
            input?.data?.breakEndTime ?: ""
        )
    }


}
