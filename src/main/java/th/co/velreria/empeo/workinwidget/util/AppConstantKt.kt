/*
 * Date helpers parse, format and compare times, and Context helpers read the Flutter-shared
 * preferences file to choose Thai or English text. Parsing fixes a locale on each call, and
 * formatting uses the device's default time zone. localizeText() reads its language key through
 * sharedPreferences().
 */
@file:JvmName("AppConstantKt")

package th.co.velreria.empeo.workinwidget.util

import android.content.Context
import android.content.SharedPreferences

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Both ends are inclusive, and a null bound gives false.
 */
fun Date.between(startDate: Date?, endDate: Date?): Boolean {
    return if (startDate != null && endDate != null) {
        !(before(startDate) || after(endDate))
    } else false
}

fun convertTime(time: String): String {
    val inputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH)
    val outputFormat: DateFormat = SimpleDateFormat("HH:mm", Locale.ENGLISH)
    // Needs a numeric offset: 08:30:00+0700 gives 08:30 on a UTC+7 device. Text that doesn't match
    // the pattern makes parse throw.
    return outputFormat.format(inputFormat.parse(time) ?: Date()) ?: ""
}

fun getHourTimeDiff(dateEnd: Date, dateStart: Date): Long {
    if ((dateEnd.time < dateStart.time)) {
        return 0
    } else {
        val diffInMili = dateEnd.toCalendar().timeInMillis - dateStart.time
        // Only the hour part of the gap remains: 26 h 30 min gives 2.
        return (diffInMili / 1000).div(60).div(60) % 24
    }
}

fun getMinuteTimeDiff(dateEnd: Date, dateStart: Date): Long {
    val diffInMili = dateEnd.toCalendar().timeInMillis - dateStart.time
    // Keeps the minute part only, with no ordering check: 26 h 30 min gives 30.
    return (diffInMili / 1000).div(60) % 60
}

fun toApplicationLanguage(code: String): Locale =
    when(code) {
        "km" -> Locale("km", "KH")
        "my" -> Locale("my", "MM")
        "zh" -> Locale("zh", "CN")
        "th" -> Locale("th", "TH")
        else -> Locale.ENGLISH
    }

fun Date.toCalendar(): Calendar {
    val calendar = Calendar.getInstance()
    calendar.time = this
    return calendar
}

fun String.toDateTime(pattern: String): Date =
    if (this.isNotEmpty()) {
        // Empty text yields the current time.
        SimpleDateFormat(pattern, Locale.US).parse(this) ?: Date()
    } else Date()

fun Date.toStringDateTime(stringFormat: String, locale: Locale = Locale.getDefault()): String {
    val formatter = SimpleDateFormat(stringFormat, locale)
    return try {
        formatter.format(this)
    } catch (e: IllegalArgumentException) {
        "-"
    }
}

fun String.toStringDateTimeFromString(stringFormat: String, dateFormat: String): String {
    return SimpleDateFormat(stringFormat, Locale.ENGLISH).parse(this)?.toStringDateTime(dateFormat) ?: ""
}


fun Context.localizeText(th: String?, en: String?): String {
    // Only "th" picks Thai. Any other or missing value gives English, and null text becomes empty.
    return when (sharedPreferences().getString("flutter.LANG_SHORT", "en")) {
        "th" -> th.orEmpty()
        "en" -> en.orEmpty()
        else -> en.orEmpty()
    }
}

fun Context.sharedPreferences(): SharedPreferences =
    getSharedPreferences(
        AppConstant.SHARED_PREFERENCES_NAME,
        Context.MODE_PRIVATE
    )
