/*
 * Gives attendance one of three states: loading, a loaded record, or unavailable with a message.
 */
package th.co.velreria.empeo.workinwidget.model

sealed interface TimeAttendanceInfo {
    data object Loading : TimeAttendanceInfo

    data class Available(val data: TimeAttendance) : TimeAttendanceInfo

    data class Unavailable(val message: String) : TimeAttendanceInfo
}
