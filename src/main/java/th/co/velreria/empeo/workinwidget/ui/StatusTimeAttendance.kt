/*
 * Enumerates the attendance statuses, pairing each numeric id and English label with a string
 * resource for the display text and a hex colour string.
 */
package th.co.velreria.empeo.workinwidget.ui

import th.co.velreria.empeo.workinwidget.R.string

enum class StatusTimeAttendance(
    var id: Int,
    var value: String,
    var phraseKey: Int,
    var colorCode: String
) {
    NORMAL(1, "Normal", string.timeattendance_status_normal, "#6A6A6A"),
    ABSENT(2, "Absent", string.timeattendance_status_absent, "#DE3A45"),
    /**
     * LATE and EARLY share one colour, as do NO_STAMP_IN and NO_STAMP_OUT, so colour alone cannot
     * tell these pairs apart.
     */
    LATE(3, "Late", string.timeattendance_status_late, "#4C97FF"),
    EARLY(4, "Early", string.timeattendance_status_early, "#4C97FF"),
    NO_STAMP_IN(5, "No StampIn", string.timeattendance_status_nostampin, "#D2D2DA"),
    NO_STAMP_OUT(6, "No StampOut", string.timeattendance_status_nostampout, "#D2D2DA"),
    HOLIDAY(7, "holiday", string.timeattendance_status_holiday, "#9B9B9B"),
    HOLIDAY_WORK(8, "Holiday Work", string.timeattendance_status_holidaywork, "#6A6A6A")
}
