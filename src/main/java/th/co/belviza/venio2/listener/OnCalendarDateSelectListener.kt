/*
 * Receives a selected Calendar, and forceUpdate defaults to false when omitted.
 */
package th.co.belviza.venio2.listener

import java.util.Calendar

interface OnCalendarDateSelectListener {
    fun onCalendarDateSelectListener(calendar: Calendar, forceUpdate: Boolean = false)
}
