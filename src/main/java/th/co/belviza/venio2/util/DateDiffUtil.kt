/*
 * Measures the gap between two dates as day, hour and minute parts and flags a device clock that
 * is 10 or more minutes away from a server time. getMap does the split, getAbsMap drops the sign,
 * and currentTimeIsDiffOverTheServer tests the result. getDiffDay works on its own and rounds to
 * whole days.
 */
package th.co.belviza.venio2.util

import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs

object DateDiffUtil {
    enum class Key(
        val id: Int,
        val string: String
    ) {
        DAY(1, "d"),
        HOUR(2, "h"),
        MINUTE(3, "m")
    }

    /**
     * Any whole hour or day, or a minute part of 10 or more, gives true in either direction; 9
     * minutes 59 seconds gives false.
     */
    fun currentTimeIsDiffOverTheServer(serverDate: Date): Boolean {
        val currentDateTime = Calendar.getInstance().time
        val absMap = getAbsMap(currentDateTime, serverDate)
        if ((absMap[Key.HOUR.string] ?: 0) > 0) {
            return true
        } else if ((absMap[Key.MINUTE.string] ?: 0) >= 10) {
            return true
        } else {
            if ((absMap[Key.DAY.string] ?: 0) > 0) {
                return true
            }
            return false
        }
    }

    fun getAbsMap(dateStart: Date, dateEnd: Date): HashMap<String, Long> {
        val map = getMap(dateStart, dateEnd)
        // getMap's parts all share one sign, so taking abs of each keeps the size of the gap and
        // drops its direction.
        map[Key.DAY.string] = abs(map[Key.DAY.string] ?: 0)
        map[Key.MINUTE.string] = abs(map[Key.MINUTE.string] ?: 0)
        map[Key.HOUR.string] = abs(map[Key.HOUR.string] ?: 0)
        return map
    }

    /**
     * Float division rounded half up: 36 hours gives 2, and minus 36 hours gives minus 1.
     */
    fun getDiffDay(dateStart: Date, dateEnd: Date): Int {
        val diffDay = Math.round(
            1f * (dateEnd.toCalendar().timeInMillis - dateStart.toCalendar().timeInMillis) / TimeUnit.MILLISECONDS.convert(
                1,
                TimeUnit.DAYS
            )
        )
        return diffDay
    }

    fun getMap(dateStart: Date, dateEnd: Date): HashMap<String, Long> {
        val calendarStart = dateStart.toCalendar()
        val calendarEnd = dateEnd.toCalendar()
        calendarStart.set(
            calendarStart.get(Calendar.YEAR),
            calendarStart.get(Calendar.MONTH),
            calendarStart.get(Calendar.DAY_OF_MONTH),
            calendarStart.get(Calendar.HOUR_OF_DAY),
            calendarStart.get(Calendar.MINUTE)
        )
        calendarEnd.set(
            calendarEnd.get(Calendar.YEAR),
            calendarEnd.get(Calendar.MONTH),
            calendarEnd.get(Calendar.DAY_OF_MONTH),
            calendarEnd.get(Calendar.HOUR_OF_DAY),
            calendarEnd.get(Calendar.MINUTE)
        )
        val diff = calendarEnd.time.time - calendarStart.time.time
        // Long division truncates toward zero, so every part keeps diff's sign: 93,900,000 ms
        // gives 1 day, 2 hours, 5 minutes, and the negative of that gives -1, -2, -5.
        val diffDay = diff / (24 * 60 * 60 * 1000)
        val diffHour = (diff - diffDay * 24 * 60 * 60 * 1000) / (60 * 60 * 1000)
        val diffMin =
            ((diff - diffDay * 24 * 60 * 60 * 1000) - diffHour * 60 * 60 * 1000) / (60 * 1000)
        val hashMap = HashMap<String, Long>()
        hashMap[Key.DAY.string] = diffDay
        hashMap[Key.HOUR.string] = diffHour
        hashMap[Key.MINUTE.string] = diffMin
        return hashMap
    }
}
