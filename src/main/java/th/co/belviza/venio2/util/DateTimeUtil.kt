/*
 * Reads the current month, zero-based as Calendar.MONTH is, and the current year from the default
 * calendar.
 */
package th.co.belviza.venio2.util

import java.util.Calendar

fun getCurrentMonth(): Int {
    return Calendar.getInstance().get(Calendar.MONTH)
}

fun getCurrentYear(): Int {
    return Calendar.getInstance().get(Calendar.YEAR)
}
