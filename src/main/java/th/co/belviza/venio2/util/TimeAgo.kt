package th.co.belviza.venio2.util

import android.text.format.DateUtils
import java.util.Date
import th.co.belviza.venio2.R

/**
 * Relative time texts. A null date gives "-".
 */
object TimeAgo {

    /** Time since a past date, such as "4 hours ago". */
    fun convertTimeToText(date: Date?): String = relative(date)

    /** Time until a future date, such as "in 2 days". */
    fun convertNextTimeToText(date: Date?): String = relative(date)

    /**
     * The distance to now in its largest whole unit, without "ago", such as "4 hours". Units past a
     * day follow displayTimeDiff: "day", then 30-day months, then 365-day years.
     */
    fun covertDateTimeToStringFormatNoSuffixAgo(date: Date?): String {
        date ?: return "-"
        val minutes = Math.abs(System.currentTimeMillis() - date.time) / DateUtils.MINUTE_IN_MILLIS
        val hours = minutes / 60
        val days = hours / 24
        return when {
            hours < 1 -> "$minutes ${getString(if (minutes == 1L) R.string.minute else R.string.minutes)}"
            days < 1 -> "$hours ${getString(if (hours == 1L) R.string.hour else R.string.hours)}"
            days < 30 -> "$days ${getString(R.string.day)}"
            days < 365 -> "${days / 30} ${getString(if (days / 30 == 1L) R.string.month else R.string.months)}"
            else -> "${days / 365} ${getString(R.string.years)}"
        }
    }

    private fun relative(date: Date?): String {
        date ?: return "-"
        return DateUtils.getRelativeTimeSpanString(date.time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
    }
}
