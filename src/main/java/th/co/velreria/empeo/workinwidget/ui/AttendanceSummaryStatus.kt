/*
 * Six attendance summary cases, each tagged with a distinct statusId, 1 to 6, in declaration
 * order.
 */
package th.co.velreria.empeo.workinwidget.ui

enum class AttendanceSummaryStatus(var statusId: Int) {
    HaveStampIn(1),
    BeforeShiftStartAndNoStampIn(2),
    BeforeShiftStartAndNoStampInAndDoubleShifts(3),
    ShiftStartedAndNoStampIn(4),
    TodayAndTomorrowIsHoliday(5),
    TodayIsHolidayAndTomorrowIsWorkDay(6)
}
