/*
 * Provides app-wide top-level helpers and extension functions: date and number formatting, Glide
 * image loading with a bearer token and Cloud Storage key headers, view and keyboard adjustments,
 * intents that open the app's screens, and RxJava calls against APIInterface. The functions keep
 * no state of their own. On each call they read the login token, key data and user flags from
 * AppStorage, strings from ApplicationContext.instance.mContext, and the language from Prefs. The
 * date helpers build on each other: toCalendar and Calendar.isSameDay underlie the day tests, and
 * the range formatter combines toStringDateTime(String) with the AppEnumerator format constants.
 * The invokeTo functions put extras under fixed keys and use fixed request codes, which the
 * receiving screens and onActivityResult handlers must match.
 */
package th.co.belviza.venio2.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.TextWatcher
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.pixplicity.easyprefs.library.Prefs

import cz.ackee.ui.textfield.CustomTextInputEditText
import cz.ackee.ui.textfield.CustomTextInputLayout

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.net.InetAddress
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.math.abs

import mabbas007.tagsedittext.TagsEditText

import pl.aprilapps.easyphotopicker.EasyImage

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ActivityDetailSheetActivity
import th.co.belviza.venio2.activity.ActivityEventsActivity
import th.co.belviza.venio2.activity.CheckoutEditDetailActivity
import th.co.belviza.venio2.activity.CreateCaseActivity
import th.co.belviza.venio2.activity.CreateEditTabDetailActivity
import th.co.belviza.venio2.activity.CustomerDetailActivity
import th.co.belviza.venio2.activity.EditExpenseActivity
import th.co.belviza.venio2.activity.ExpenseDetailActivity
import th.co.belviza.venio2.activity.FeedbackDetailActivity
import th.co.belviza.venio2.activity.LeaveDetailActivity
import th.co.belviza.venio2.activity.PlanEventsActivity
import th.co.belviza.venio2.adapter.reyclerview.MyActivityRecyclerAdapter
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.fragment.CheckoutBottomSheetDialogFragment
import th.co.belviza.venio2.global.DialogGlobal
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.helper.PermissionHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.ActivityDetailModel
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.ApproveCancelModel
import th.co.belviza.venio2.model.CheckoutMediumModel
import th.co.belviza.venio2.model.ContractModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.DealModel
import th.co.belviza.venio2.model.ExpenseModel
import th.co.belviza.venio2.model.FeedbackModel
import th.co.belviza.venio2.model.PlaceModel
import th.co.belviza.venio2.model.UserInfoModel

const val LOG = "ROBO"

fun <T> callLog(value: T) {
}


fun Context.toast(message: CharSequence) {
}




/**
 * Returns false for null, and for a location whose latitude or longitude is -1.0, which the code
 * treats as an unset coordinate. Any other pair, including 0.0, 0.0, counts as set.
 */
fun Location?.isLocationNotNullOrDefault(): Boolean {
    if (this == null) return false
    return this.latitude != -1.0 && this.longitude != -1.0
}

fun PlaceModel?.isNotNullOrDefault(): Boolean {
    if (this == null) return true
    val latLng = this.latLng
    return latLng.latitude == -1.0 || latLng.longitude == -1.0
}

/**
 * Abbreviates an amount for display. Null and 0.0 give "0". Values below 1000, negatives included,
 * come back as Double.toString, so 999 gives "999.0". For larger values exp is the power of 1000
 * (1500 gives exp 1, 2,500,000 gives exp 2), which picks a letter from "kMGTPE".
 */
fun Double?.toStringDecimalAbb(): String {
    if (this == null) return "0"
    if (this == 0.0) return "0"

    val unit = 1000.0
    if (this < unit) return "" + this
    // This is the floor of the base-1000 logarithm. From 1e21 on, exp reaches 7 and indexing the
    // six-letter prefix string throws StringIndexOutOfBoundsException, so inputs must stay below
    // that.
    val exp = (Math.log(this) / Math.log(unit)).toInt()
    val pre = "kMGTPE"[exp - 1].toString() + ""
    val secondPre = "K"
    // Formats one decimal plus the prefix letter in the default locale, so 2,500,000 gives "2.5M",
    // and locales with a decimal comma give "2,5M".
    var abbrvUnit = String.format("%.1f%c", this / Math.pow(unit, exp.toDouble()), pre[0])
    // The three ranges together cover 1000 up to but not including 1,000,000. All of them replace
    // the formatted text with truncated whole thousands and an upper-case K: 1500 gives "1K",
    // 99,999 gives "99K" and 150,000 gives "150K". Only millions and above keep the one-decimal
    // form.
    if ((this >= 100000.0 && this < 1000000.0)) {
        abbrvUnit = (this / unit).toInt().toString() + secondPre
    } else if (this >= 10000.0 && this < 100000.0) {
        abbrvUnit = (this / unit).toInt().toString() + secondPre
    } else if (this >= 1000.0 && this < 10000.0) {
        abbrvUnit = (this / unit).toInt().toString() + secondPre
    }
    return if(this == 0.0) "0" else abbrvUnit
}

/**
 * Null gives null rather than text. The pattern follows DecimalFormat rules in the default locale,
 * so "#,##0.00" turns 1234.5 into "1,234.50". An invalid pattern throws IllegalArgumentException.
 */
fun Number?.toStringDecimal(decimalFormat: String): String? {
    this ?: return null
    return DecimalFormat(decimalFormat).format(this)
}


/**
 * Resolves a string resource through the context held by ApplicationContext.instance and returns
 * an empty string while mContext is null.
 */
fun getString(res: Int): String {
    return ApplicationContext.instance.mContext?.getString(res) ?: ""
}

@SuppressLint("NewApi")
fun Date.between(startDate: Date?, endDate: Date?): Boolean {
    if (startDate == null || endDate == null) return false
    return !before(startDate) && !after(endDate)
}

/**
 * Maps null to an empty string and returns any other value unchanged.
 */
fun getString(res: String?): String {
    return if (res == null) "" else res

}


/**
 * Builds a date string from the calendar's fields with dateStringPattern, then parses and
 * reformats it with dateFormat so the padding follows the format. With pattern "%d/%d/%d" and
 * format "dd/MM/yyyy", day 5 of MONTH 2 becomes "5/3/" plus the year and comes back as "05/03/"
 * plus the year. reverseDate feeds year, month, day instead of day, month, year. The pattern and
 * the format must list the fields in the same order, or parse throws ParseException.
 */
fun Calendar.toDateString(
    dateFormat: String,
    dateStringPattern: String,
    reverseDate: Boolean = false
): String {
    // MONTH is zero-based, hence the +1 in both branches.
    val stringBuilder = if (reverseDate)
        String.format(
            dateStringPattern,
            get(Calendar.YEAR),
            get(Calendar.MONTH) + 1,
            get(Calendar.DAY_OF_MONTH)
        )
    else
        String.format(
            dateStringPattern,
            get(Calendar.DAY_OF_MONTH),
            get(Calendar.MONTH) + 1,
            get(Calendar.YEAR)
        )

    val fmInput: SimpleDateFormat?
    val fmOutput: SimpleDateFormat?
    fmInput = SimpleDateFormat(dateFormat)
    fmOutput = SimpleDateFormat(dateFormat)
    return fmOutput.format(fmInput.parse(stringBuilder)!!)


}

/**
 * Does the same round trip for a time. Hour 9 and minute 5 with pattern "%d:%d" and format "HH:mm"
 * become "9:5" and then "09:05". HOUR_OF_DAY supplies the 24-hour value.
 */
fun Calendar.toTimeString(
    timeFormat: String,
    timeStringPattern: String
): String {
    val stringTime = String.format(
        timeStringPattern,
        get(Calendar.HOUR_OF_DAY),
        get(Calendar.MINUTE)
    )
    val formatTime = SimpleDateFormat(timeFormat)
    return formatTime.format(formatTime.parse(stringTime)!!)
}

/**
 * Formats with the given pattern in the default locale. An IllegalArgumentException thrown while
 * formatting yields "-".
 */
fun Date.toStringDateTime(stringFormat: String): String {
    val dfInput: SimpleDateFormat = SimpleDateFormat(stringFormat)
    return try {
        dfInput.format(this)
    } catch (e: IllegalArgumentException) {
        "-"
    }
}

/**
 * Convenience overload that passes null for temp.
 */
fun Date.toStringDateTime(
    end: Date?,
    includingTime: Boolean,
    isAbbr: Boolean
): String {
    return this.toStringDateTime(
        end,
        includingTime,
        isAbbr,
        null
    )
}

/**
 * Builds a display range from this date and an optional end. Date parts use FORMAT_15 when isAbbr
 * is set, else FORMAT_14, and time parts use FORMAT_9. Without includingTime only the start date
 * is returned, even when end is given. With time and no end the result is "date time". With an end
 * on the same day it is "date start - end", and on another day "date start - endDate endTime".
 */
fun Date.toStringDateTime(
    end: Date?,
    includingTime: Boolean,
    isAbbr: Boolean,
    temp: String?
): String {
    val startTimeString = this.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)
    val endTimeString =
        end?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue) ?: ""

    val startDateString = this.toStringDateTime(
        if (isAbbr) AppEnumerator.DateTimeStringFormat.FORMAT_15.rawValue
        else AppEnumerator.DateTimeStringFormat.FORMAT_14.rawValue
    )
    // The end date text only appears in the cross-day case below.
    val endDateString = if (end != null) {
        end.toStringDateTime(
            if (isAbbr) AppEnumerator.DateTimeStringFormat.FORMAT_15.rawValue
            else AppEnumerator.DateTimeStringFormat.FORMAT_14.rawValue
        )
    } else {
        ""
    }
    var dateTimeString = startDateString
    if (end == null) {
        if (includingTime) {
            dateTimeString = "$startDateString $startTimeString"
        }
    } else {
        if (includingTime) {
            if (this.isSameDay(end)) dateTimeString = "$startDateString $startTimeString - $endTimeString"
            else
                dateTimeString = "$startDateString $startTimeString - $endDateString $endTimeString"
        }

    }

    // Under a Thai default locale every comma in the finished string is removed.
    if (getApplicationLocale().language == "th") {
        return dateTimeString.replace(",", "")
    }

    return dateTimeString
}

/**
 * Parses with the default locale. Text that does not match throws ParseException rather than
 * returning null.
 */
fun String.toDateTime(stringFormat: String): Date {
    val dfInput: SimpleDateFormat = SimpleDateFormat(stringFormat)
    return dfInput.parse(this)!!
}

/**
 * Converts between two patterns: it parses with stringFormat, then formats the Date with
 * dateFormat through toStringDateTime. Text that cannot be parsed throws ParseException.
 */
fun String.toStringDateTimeFromString(stringFormat: String, dateFormat: String): String {
    val dateFormatCon = SimpleDateFormat(stringFormat)
    return dateFormatCon.parse(this)!!.toStringDateTime(dateFormat)
}

fun <T> mapStringJsonToModel(model: T): T {
    return model
}

/**
 * Round-trips through one pattern to normalise the text, for example padding single-digit fields
 * under "dd/MM/yyyy". Text that cannot be parsed throws ParseException.
 */
fun String.toDateTimeString(stringFormat: String): String {
    val df: SimpleDateFormat = SimpleDateFormat(stringFormat)
    return df.format(df.parse(this))
}

/**
 * Formats the calendar's time with FORMAT_4. The Date overload below gives the same output for a
 * Date.
 */
fun Calendar.toStringBeforeCallService(): String {
    return time?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_4.rawValue)
        ?: Calendar.getInstance().time?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_4.rawValue)
        ?: ""
}

fun Date.toStringBeforeCallService(): String {
    return this.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_4.rawValue)
        ?: Calendar.getInstance().time?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_4.rawValue)
        ?: ""
}


/**
 * Returns the JVM default locale, which the range formatter checks for Thai. getSystemLocale reads
 * the device configuration instead, so the two can differ once Locale.setDefault has been called.
 */
fun getApplicationLocale(): Locale {

    return Locale.getDefault()
}


/**
 * True when this date falls on the calendar day of start, on the day of end, or between start's
 * midnight and end's midnight. The same-day checks are needed because between uses end's midnight
 * as its upper bound. With start on day 3 at 10:00 and end on day 5 at 18:00, a time of 20:00 on
 * day 5 fails between but passes the end-day check.
 */
fun Date.duringCheckinTime(start: Date, end: Date): Boolean {
    // Works on clones so the callers' dates keep their times. The deprecated setters act in the
    // default time zone and leave milliseconds untouched.
    val s = start.clone() as Date
    val e = end.clone() as Date
    s.hours = 0
    s.minutes = 0
    s.seconds = 0
    e.hours = 0
    e.minutes = 0
    e.seconds = 0
    return toCalendar().isSameDay(s.toCalendar()) ||
            toCalendar().isSameDay(e.toCalendar()) ||
            between(s, e)
}

/**
 * Null gives false. Otherwise it compares year, month and day of month in the default time zone
 * through Calendar.isSameDay.
 */
fun Date.isSameDay(date: Date?): Boolean {
    if (date == null) {
        return false
    }
    val cal1 = toCalendar()
    val cal2 = date.toCalendar()
    return cal1.isSameDay(cal2)
}

/**
 * Compares only YEAR, MONTH and DAY_OF_MONTH, so any two times on one calendar date match. Each
 * calendar's own time zone decides its fields.
 */
@SuppressLint("NewApi")
fun Calendar.isSameDay(cal: Calendar): Boolean {
    return get(Calendar.YEAR) == cal.get(Calendar.YEAR) &&
            get(Calendar.MONTH) == cal.get(Calendar.MONTH) &&
            get(Calendar.DAY_OF_MONTH) == cal.get(Calendar.DAY_OF_MONTH)
}

/**
 * Wraps the date in a Calendar with the default time zone and locale.
 */
fun Date.toCalendar(): Calendar {
    val cal = Calendar.getInstance()
    cal.time = this
    return cal
}

/**
 * Uses the argument rather than the receiver, so the result depends only on date.
 */
fun Date.toCalendar(date: Date): Calendar {
    val cal = Calendar.getInstance()
    cal.time = date
    return cal
}

/**
 * Builds yesterday by subtracting one DATE from now, and Calendar.add carries the change across
 * month and year ends. The tomorrow and today checks below work the same way.
 */
fun Date.isYesterDay(): Boolean {
    val yesterday = Calendar.getInstance()
    yesterday.add(Calendar.DATE, -1)

    return yesterday.isSameDay(toCalendar())
}

fun Date.isTomorrow(): Boolean {
    val tomorrow = Calendar.getInstance()
    tomorrow.add(Calendar.DATE, 1)

    return tomorrow.isSameDay(toCalendar())
}

fun Date.isToday(): Boolean {
    val today = Calendar.getInstance()
    return today.isSameDay(toCalendar())
}

/**
 * Compares calendar days after zeroing hours, minutes, seconds and milliseconds on copies of both
 * dates.
 */
fun Date.afterDate(endDate: Date): Boolean {
    val startTemp = this.clone() as Date
    val endTemp = endDate.clone() as Date
    endTemp.hours = 0
    endTemp.minutes = 0
    endTemp.seconds = 0

    startTemp.hours = 0
    startTemp.minutes = 0
    startTemp.seconds = 0
    // The Date setters keep milliseconds, so these lines drop the remainder to reach the whole
    // second. Kotlin's mod, unlike %, keeps the remainder non-negative for times before the epoch.
    // A time of 1,234,567 ms becomes 1,234,000, and the result is true only when this date's day
    // is later than endDate's day.
    startTemp.time -= startTemp.time.mod(1000L)
    endTemp.time -= endTemp.time.mod(1000L)
    return startTemp > endTemp
}

/**
 * Compares full instants, including the time of day. The argument must not be null: a null fails
 * the cast to Date and throws.
 */
fun Date.afterTime(endTime: Date?): Boolean {
    val startTemp = this.clone() as Date
    val endTemp = endTime?.clone() as Date
    return startTemp > endTemp
}

/**
 * Uses the same instant comparison and is true when this date is strictly earlier than startTime.
 * A null startTime also throws at the cast.
 */
fun Date.beforeTime(startTime: Date?): Boolean {
    val endTemp = this.clone() as Date
    val startTemp = startTime?.clone() as Date
    return endTemp < startTemp
}


/**
 * Day-level counterpart of afterDate. Both copies drop hours, minutes, seconds and milliseconds,
 * so the result is true only when this date's calendar day is earlier than endDate's, and the same
 * day gives false.
 */
fun Date.beforeDate(endDate: Date): Boolean {
    val startTemp = this.clone() as Date
    val endTemp = endDate.clone() as Date
    endTemp.hours = 0
    endTemp.minutes = 0
    endTemp.seconds = 0

    startTemp.hours = 0
    startTemp.minutes = 0
    startTemp.seconds = 0
    startTemp.time -= startTemp.time.mod(1000L)
    endTemp.time -= endTemp.time.mod(1000L)
    return startTemp < endTemp
}


/**
 * MONTH is zero-based, so month index 7 gives 7 / 3 + 1 = 3. A null date uses the current date.
 */
@SuppressLint("NewApi")
fun getQuarter(date: Date?): Int {
    val cal = if (date !== null) date.toCalendar() else Calendar.getInstance()
    return cal[Calendar.MONTH] / 3 + 1
}

/**
 * q=3 gives months 7 and 9, set as indexes 6 and 8. Day of month is set to 1; all other fields
 * come from now.
 */
fun getMonthFromQuarter(q: Int): Pair<Calendar, Calendar> {
    // Quarter q maps to month indexes 3q-3 and 3q-1. Values outside 1..4 are not rejected: the
    // lenient Calendar rolls them over, so q=5 gives month indexes 12 and 14, which land in the
    // next year.
    val lastMonth = q * 3
    val firstMonth = lastMonth - 2

    // Day 1 stops a current day such as 31 from pushing a shorter month into the next one.
    val firstMonthTemp = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.MONTH, firstMonth - 1)
    }

    val lastMonthFirstDay = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.MONTH, lastMonth - 1)
    }
    return Pair(firstMonthTemp, lastMonthFirstDay)
}

/**
 * Null on either side gives false. Only MONTH is compared, so the same month in different years
 * also matches.
 */
@SuppressLint("NewApi")
fun Calendar?.sameMonth(t: Calendar?): Boolean {
    return (this !== null && t !== null && get(Calendar.MONTH) == t.get(Calendar.MONTH))
}

@SuppressLint("NewApi")
fun Date.toStringDateTime(includingTime: Boolean = false, isAbbr: Boolean = false): String? {
    return this.toStringDateTime(null, includingTime, isAbbr, null)
}

/**
 * For a past date, returns TimeAgo.convertTimeToText. Otherwise returns title followed by the date
 * in FORMAT_1. A null date is not before now, so it returns title alone, and TimeAgo is given the
 * current time instead.
 */
fun Date?.dateToStringTimeDif(title: String): String? {
    val dateSetup = if(this == null) Calendar.getInstance().time else this
    val time = TimeAgo.convertTimeToText(dateSetup)
    if (this != null && this.isToday()) {
        getString(R.string.planned_to_visit_them_on_today)
    } else if (this != null && this.isYesterDay()) {
        getString(R.string.visited_temp_on_yesterday)
    }
    // A null receiver makes this null, which the check below treats like false.
    val isTimeBeforeCurrent = this?.toCalendar()?.before(Calendar.getInstance())
    val isTemp = this?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_1.rawValue)

    return if (isTimeBeforeCurrent == true) {
        time
    } else {
        title + (isTemp ?: "")
    }

}

/**
 * Returns an elapsed-time label built from the whole seconds between the two dates. Under one day
 * it shows hours and minutes, or minutes alone when the hour remainder is zero. 1 to 30 days show
 * days, 31 to 364 show days / 30 months, and 365 or more show years plus the remaining months.
 */
fun displayTimeDiff(dateEnd: Date, dateStart: Date): String {
    // dateEnd.toCalendar().timeInMillis equals dateEnd.time, so this is the plain millisecond
    // difference truncated to whole seconds.
    val difference = (dateEnd.toCalendar().timeInMillis - dateStart.time) / 1000
    val minutes = difference / 60
    val hours = minutes / 60
    val years = hours / 12 / 12 / 12
    val days = hours / 24
    val months = days / 12
    val remainHours = hours % 24
    val remainMinutes = minutes % 60

    // built with the hint strings but not returned
    val timeText = if (days.toInt() != 0) {
        if (remainHours.toInt() != 0) {
            if (days > 32) {
                val remainDays = days % 30
                if (remainDays == 0L) {
                    "$months ${getString(R.string.month)}"
                } else {
                    "$months ${getString(R.string.month)} $remainDays ${getString(R.string.day)}"
                }
            } else {
                "$days ${getString(R.string.planeventsfragment_day_hint)} $remainHours ${getString(R.string.planeventsfragment_hour_hint)}. $remainMinutes ${getString(R.string.planeventsfragment_minutes_hint)}"
            }
        } else {
            "$days ${getString(R.string.planeventsfragment_day_hint)} $remainMinutes ${getString(R.string.planeventsfragment_minutes_hint)}"
        }
    } else {
        if (remainHours.toInt() == 0) {
            "$remainMinutes ${getString(R.string.planeventsfragment_minutes_hint)}"
        } else {
            "$remainHours ${getString(R.string.planeventsfragment_hour_hint)} $remainMinutes ${getString(R.string.planeventsfragment_minutes_hint)}"
        }
    }

    // Examples: 45 days gives 45 / 30 = 1 month. 400 days gives 1 year and 35 / 30 = 1 month. 730
    // days gives 2 years with a remainder of 0, which is shown as 1 month. An end before the start
    // gives negative hour and minute counts.
    return if (days < 365) {
        if (days in 31..364) {
            val monthCount = days / 30
            "${if (monthCount.toInt() != 0) monthCount else 1L} ${getString(R.string.months)}"
        } else if (days in 1..30) {
            "$days ${getString(R.string.day)}"
        } else if (remainHours.toInt() != 0) {
            "$remainHours ${getString(R.string.hours)} $remainMinutes ${getString(R.string.minutes)}"
        } else {
            "$remainMinutes ${getString(R.string.minutes)}"
        }
    } else {
        val yearCount = days / 365
        val monthRemain = days % 365 / 30
        "$yearCount ${getString(R.string.years)} ${if (monthRemain.toInt() != 0) monthRemain else 1L} ${getString(R.string.months)}"
    }
}

/**
 * Returns the distance in meters from Location.distanceTo on the WGS84 ellipsoid. The provider
 * names only label the temporary Location objects, and distanceLocation below returns the same
 * value widened to Double.
 */
fun distanceBetweenLocation(latA: Double, longA: Double, latB: Double, longB: Double): Float {
    val locationA = Location("A")
    locationA.latitude = latA
    locationA.longitude = longA
    val locationB = Location("B")
    locationB.latitude = latB
    locationB.longitude = longB
    return locationA.distanceTo(locationB)
}

fun distanceLocation(latA: Double, lngA: Double, latB: Double, lngB: Double): Double {
    val locationA = Location("point A")
    locationA.latitude = latA
    locationA.longitude = lngA
    val locationB = Location("point B")
    locationB.latitude = latB
    locationB.longitude = lngB
    return locationA.distanceTo(locationB).toDouble()
}

fun currentVersion(): String {

    val android_os_build_version_release = Build.VERSION.RELEASE
    val majorMinorRelease = android_os_build_version_release.replace(Regex("(\\d+[.]\\d+)(.*)"), "$1")
    val releaseNumber = majorMinorRelease.toDouble()
    var version = "Unsupported"
    if (releaseNumber >= 4.1 && releaseNumber < 4.4) {
        version = "Jelly Bean"

    } else if (releaseNumber < 5) {
        version = "Kit Kat"
    } else if (releaseNumber < 6) {
        version = "Lollipop"
    } else if (releaseNumber < 7) {
        version = "Marshmallow"
    } else if (releaseNumber < 8) {
        version = "Nougat"
    } else if (releaseNumber < 9) {
        version = "Oreo"
    } else if (releaseNumber < 10) {
        version = "Pie"
    }
    return version + " v" + releaseNumber + ", API Level: " + Build.VERSION.SDK_INT
}

/**
 * Uses the same parse as currentVersion, so "9" gives 9.0 and "8.1.0" gives 8.1. Release text that
 * is not numeric throws NumberFormatException.
 */
fun currentVersionNumber(): Double {
    return Build.VERSION.RELEASE.replace(Regex("(\\d+[.]\\d+)(.*)"), "$1").toDouble()
}

/**
 * Null, empty or whitespace-only text becomes "-". Anything else is returned unchanged.
 */
fun String?.isBlankToDefault(): String {
    return if (this.isNullOrBlank()) {
        "-"
    } else {
        this
    }
}

/**
 * True only when every character is an ASCII digit, so "-5", "1.0" and " 7" give false. The empty
 * string gives true because the loop never runs, and null gives false. There is no length limit,
 * so digit strings beyond Long range still pass.
 */
fun String?.isInteger(): Boolean {
    if (this != null) {
        for (i in 0 until this.length) {
            if (this[i] < '0' || this[i] > '9') {
                return false
            }
        }
        return true
    }
    return false

}

/**
 * False for null, blank text, exactly "0" and "false" in any case. Every other text is true,
 * including "no" and "00". The "0" test runs on the original text, and the "false" test on the
 * lower-cased copy.
 */
fun String?.convertToBoolean(): Boolean {
    val values = this?.lowercase()
    return !this.isNullOrBlank() && this != "0" && values != "false"
}

/**
 * Zero counts as positive here: 0 returns true and -1 returns false.
 */
fun Int.isPositiveNumber(): Boolean {
    return this >= 0
}

/**
 * Mutates the view's existing layout params in place: LinearLayout.LayoutParams when isView is
 * set, otherwise RelativeLayout.LayoutParams. The view's parent must match the chosen type or the
 * cast throws ClassCastException, and a null view also fails the cast. Neither setLayoutParams nor
 * requestLayout is called.
 */
fun setMarginView(
    viewGroup: View?,
    left: Int = 0,
    top: Int = 0,
    right: Int = 0,
    bottom: Int = 0,
    isView: Boolean = false
) {

    if (isView) {
        val paramsView = viewGroup?.layoutParams as LinearLayout.LayoutParams
        paramsView.setMargins(left, top, right, bottom)
    } else {
        val paramsView = viewGroup?.layoutParams as RelativeLayout.LayoutParams
        paramsView.setMargins(left, top, right, bottom)

    }
}

/**
 * Needs LinearLayout.LayoutParams, like setMarginView. Zero means leave the size as it is, so a
 * size of 0 cannot be set. Negative values such as MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass
 * through.
 */
fun setWidthHieghtView(viewGroup: View?, width: Int = 0, height: Int = 0) {

    val paramsView = viewGroup?.layoutParams as LinearLayout.LayoutParams
    if (width != 0) paramsView.width = width
    if (height != 0) paramsView.height = height

}

/**
 * Applies only VISIBLE, INVISIBLE or GONE; any other int leaves visibility unchanged. The
 * ViewGroup overload below does the same and is chosen when the static type is a ViewGroup.
 */
fun View.setHide(isHide: Int) {
    when (isHide) {
        View.VISIBLE -> visibility = View.VISIBLE
        View.INVISIBLE -> visibility = View.INVISIBLE
        View.GONE -> visibility = View.GONE
    }
}

fun ViewGroup.setHide(isHide: Int) {
    when (isHide) {
        View.VISIBLE -> visibility = View.VISIBLE
        View.INVISIBLE -> visibility = View.INVISIBLE
        View.GONE -> visibility = View.GONE
    }
}

/**
 * Picks a colour by probability band: above 75, above 50, above 25, else the lowest. 76 gets
 * color_blue_76_to_100, 75 gets 51_to_75 and 25 gets 0_to_25. Values above 100 or below 0 fall
 * into the outer bands.
 */
fun setTextColorProbabilityDeal(i: Int, view: TextView) {
    var context = view.context
    val color = if (i > 75) R.color.color_blue_76_to_100
    else if (i > 50) R.color.color_blue_51_to_75
    else if (i > 25) R.color.color_blue_26_to_50
    else R.color.color_blue_0_to_25
    setTextViewColor(view, context, color)

}

fun setImageDrawable(path: Int, view: ImageView) {
    view.setImageResource(path)
}

/**
 * Loads path into a circle with the bearer token and the Cloud Storage key headers. The disk cache
 * is skipped, so each load fetches the image again. If building the headers or the URL throws, the
 * catch loads the bare path with the same options and returns.
 */
fun setCircleImageEmpeo(context: Context, path: String, view: ImageView) {
    val requestOptions = RequestOptions()
        .circleCrop()
        .placeholder(R.drawable.ic_thumbnail_placeholder)
        .diskCacheStrategy(DiskCacheStrategy.NONE)

    val glideUrl = try {
        // The x-goog-encryption headers carry a key, its SHA-256 hash and the algorithm name,
        // which Cloud Storage requires to serve objects encrypted with a customer-supplied key.
        // Missing values go out as empty strings, and with no login data the Authorization header
        // reads "Bearer null".
        val header: LazyHeaders = LazyHeaders.Builder()
            .addHeader("Authorization", String.format("Bearer %s", AppStorage.getUserLoginData()?.accessToken))
            .addHeader(
                "x-goog-encryption-key",
                AppStorage.getUserInfo()?.storageEncryptionKey ?: ""
            )
            .addHeader(
                "x-goog-encryption-key-sha256",
                AppStorage.getUserInfo()?.storageEncryptionKeyHash ?: ""
            )
            .addHeader("x-goog-encryption-algorithm", "AES256")
            .build()
        GlideUrl(path, header)
    } catch (eex: Exception) {
        Glide.with(context).load(path).apply(requestOptions).into(view)
        return
    }
    // Only exceptions thrown synchronously land here, such as Glide.with rejecting a destroyed
    // activity. Network failures happen later inside Glide and never reach this catch.
    try {
        Glide.with(context).load(glideUrl).apply(requestOptions).into(view)
    } catch (eex: Exception) {
    }
}

/**
 * Centre-crops the image and rounds its corners by radius pixels, with a gray placeholder. A later
 * into() on the same ImageView cancels the earlier request, so the MAIN_VENIO_ENDPOINT-prefixed
 * URL is the one that stays.
 */
@SuppressLint("CheckResult")
fun setBackGroundRadius(context: Context, path: String, view: ImageView, radius: Int, defaultPath: String = "") {
    val requestOptions = RequestOptions()

    requestOptions.transforms(CenterCrop(), RoundedCorners(radius)).placeholder(R.drawable.bg_gray_news_feed)
    Glide.with(context).load(path).apply(requestOptions).into(view)
    Glide.with(context).load(AppConstant.MAIN_VENIO_ENDPOINT+path).apply(requestOptions).into(view)

}

/**
 * path is a resource id here, so no headers or network are involved.
 */
fun setCircleImageNoUrl(context: Context, path: Int, view: ImageView) {
    val requestOptions = RequestOptions()
        .circleCrop()
        .placeholder(R.drawable.ic_thumbnail_placeholder)
    Glide.with(context).load(path).apply(requestOptions).into(view)

}

/**
 * Does the same circle load with headers as setCircleImageEmpeo, but without a try. Failures while
 * building the headers or calling Glide.with propagate to the caller.
 */
fun setCircleImageNew(context: Context, path: String, view: ImageView) {
    val requestOptions = RequestOptions()
        .circleCrop()
        .placeholder(R.drawable.ic_thumbnail_placeholder)
        .diskCacheStrategy(DiskCacheStrategy.NONE)

    val header: LazyHeaders = LazyHeaders.Builder()
        .addHeader("Authorization", String.format("Bearer %s", AppStorage.getUserLoginData()?.accessToken))
        .addHeader(
            "x-goog-encryption-key",
            AppStorage.getUserInfo()?.storageEncryptionKey ?: ""
        )
        .addHeader(
            "x-goog-encryption-key-sha256",
            AppStorage.getUserInfo()?.storageEncryptionKeyHash ?: ""
        )
        .addHeader("x-goog-encryption-algorithm", "AES256")
        .build()
    val glideUrl = GlideUrl(path, header)
    Glide.with(context).load(glideUrl).apply(requestOptions).into(view)
}

/**
 * Works like setCircleImageEmpeo but keeps Glide's default disk caching. A GlideUrl's cache key is
 * its URL string alone, so a changed token does not force a cached image to be fetched again.
 */
fun setCircleImageFullUrl(context: Context, path: String, view: ImageView) {
    val requestOptions = RequestOptions()
        .circleCrop()
        .placeholder(R.drawable.ic_thumbnail_placeholder)

    val glideUrl = try {
        val header: LazyHeaders = LazyHeaders.Builder()
            .addHeader("Authorization", String.format("Bearer %s", AppStorage.getUserLoginData()?.accessToken))
            .addHeader(
                "x-goog-encryption-key",
                AppStorage.getUserInfo()?.storageEncryptionKey ?: ""
            )
            .addHeader(
                "x-goog-encryption-key-sha256",
                AppStorage.getUserInfo()?.storageEncryptionKeyHash ?: ""
            )
            .addHeader("x-goog-encryption-algorithm", "AES256")
            .build()
        GlideUrl(path, header)
    } catch (eex: Exception) {
        Glide.with(context).load(path).apply(requestOptions).into(view)
        return
    }
    try {
        Glide.with(context).load(glideUrl).apply(requestOptions).into(view)
    } catch (eex: Exception) {
    }
}

/**
 * Picks the URL by case. fullPath uses path as given, with a soft-gray colour placeholder.
 * Otherwise, a user with isActiveEmpeo, or the case where the literal "empeo" equals
 * ThisApp.VENIO.rawValue, gets the MAIN_VENIO_ENDPOINT prefix, and any other case gets
 * MAIN_EMPEO_ENDPOINT. That second test compares two fixed values, so it takes the same branch on
 * every call. All cases send the same headers, skip the disk cache and pass view.context to Glide.
 */
fun setCircleImage(context: Context, path: String, view: ImageView, fromAppStorage: Boolean = false, fullPath: Boolean = false) {

    val requestOptions = RequestOptions()
        .circleCrop()
        .placeholder(R.drawable.ic_thumbnail_placeholder)
        .diskCacheStrategy(DiskCacheStrategy.NONE)

    if (fullPath) {
        val header: LazyHeaders = LazyHeaders.Builder()
            .addHeader("Authorization", String.format("Bearer %s", AppStorage.getUserLoginData()?.accessToken))
            .addHeader(
                "x-goog-encryption-key",
                AppStorage.getUserInfo()?.storageEncryptionKey ?: ""
            )
            .addHeader(
                "x-goog-encryption-key-sha256",
                AppStorage.getUserInfo()?.storageEncryptionKeyHash ?: ""
            )
            .addHeader("x-goog-encryption-algorithm", "AES256")
            .build()
        val glideUrl = GlideUrl(path, header)
        try {
            // The placeholder call swaps in a colour placeholder for this branch only.
            Glide.with(view.context!!).load(glideUrl).apply(requestOptions.placeholder(R.color.bg_soft_gray)).into(view)
        } catch (eex: Exception) {
        }
    } else {
        if (AppStorage.getUserInfo()?.isActiveEmpeo == true) {
            val header: LazyHeaders = LazyHeaders.Builder()
                .addHeader("Authorization", String.format("Bearer %s", AppStorage.getUserLoginData()?.accessToken))
                .addHeader(
                    "x-goog-encryption-key",
                    AppStorage.getUserInfo()?.storageEncryptionKey ?: ""
                )
                .addHeader(
                    "x-goog-encryption-key-sha256",
                    AppStorage.getUserInfo()?.storageEncryptionKeyHash ?: ""
                )
                .addHeader("x-goog-encryption-algorithm", "AES256")
                .build()

            val glideUrl = GlideUrl(AppConstant.MAIN_VENIO_ENDPOINT+path, header)
            try {
                Glide.with(view.context!!).load(glideUrl).apply(requestOptions).into(view)
            } catch (eex: Exception) {
            }
        } else if("empeo" == AppEnumerator.ThisApp.VENIO.rawValue ) {

            val header: LazyHeaders = LazyHeaders.Builder()

                .addHeader("Authorization", String.format("Bearer %s", AppStorage.getUserLoginData()?.accessToken))
                .addHeader(
                    "x-goog-encryption-key",
                    AppStorage.getUserInfo()?.storageEncryptionKey ?: ""
                )
                .addHeader(
                    "x-goog-encryption-key-sha256",
                    AppStorage.getUserInfo()?.storageEncryptionKeyHash ?: ""
                )
                .addHeader("x-goog-encryption-algorithm", "AES256")
                .build()

            val glideUrl = GlideUrl(AppConstant.MAIN_VENIO_ENDPOINT+path, header)

            try {
                Glide.with(view.context!!).load(glideUrl).apply(requestOptions).into(view)
            } catch (eex: Exception) {
            }
        }
        else{
            val header: LazyHeaders = LazyHeaders.Builder()
                .addHeader("Authorization", String.format("Bearer %s", AppStorage.getUserLoginData()?.accessToken))
                .addHeader(
                        "x-goog-encryption-key",
                        AppStorage.getUserInfo()?.storageEncryptionKey ?: ""
                )
                .addHeader(
                        "x-goog-encryption-key-sha256",
                        AppStorage.getUserInfo()?.storageEncryptionKeyHash ?: ""
                )
                .addHeader("x-goog-encryption-algorithm", "AES256")
                .build()
            val glideUrl = GlideUrl(AppConstant.MAIN_EMPEO_ENDPOINT+path, header)
            try {
                Glide.with(view.context!!).load(glideUrl).apply(requestOptions).into(view)
            } catch (eex: Exception) {
            }
        }
    }

}

/**
 * Chooses the URL like setCircleImage but skips both the memory and the disk cache, so an image
 * replaced at the same URL is fetched again. Only a user with both isActiveEmpeo and
 * fromAppStorage set takes the first non-full branch, and all three non-full branches prefix
 * MAIN_VENIO_ENDPOINT. Each try falls back to the URL without headers when building the headers or
 * calling Glide.with throws.
 */
fun setCircleImageNotCache(context: Context, path: String, view: ImageView, fromAppStorage: Boolean = false, fullPath: Boolean = false) {

    val requestOptions = RequestOptions()
        .circleCrop()
        .skipMemoryCache(true)
        .placeholder(R.drawable.ic_thumbnail_placeholder)
        .diskCacheStrategy(DiskCacheStrategy.NONE)

    if (fullPath) {
        try {
            val header: LazyHeaders = LazyHeaders.Builder()
                .addHeader("Authorization", String.format("Bearer %s", AppStorage.getUserLoginData()?.accessToken))
                .addHeader(
                    "x-goog-encryption-key",
                    AppStorage.getUserInfo()?.storageEncryptionKey ?: ""
                )
                .addHeader(
                    "x-goog-encryption-key-sha256",
                    AppStorage.getUserInfo()?.storageEncryptionKeyHash ?: ""
                )
                .addHeader("x-goog-encryption-algorithm", "AES256")
                .build()
            val glideUrl = GlideUrl(path, header)
            Glide.with(context).load(glideUrl).apply(requestOptions).into(view)
        } catch (eex: Exception) {
            Glide.with(context).load(path).apply(requestOptions).into(view)
        }
    } else {
        if (AppStorage.getUserInfo()?.isActiveEmpeo == true &&  fromAppStorage) {
            try {
                val header: LazyHeaders = LazyHeaders.Builder()
                    .addHeader("Authorization", String.format("Bearer %s", AppStorage.getUserLoginData()?.accessToken))
                    .addHeader(
                        "x-goog-encryption-key",
                        AppStorage.getUserInfo()?.storageEncryptionKey ?: ""
                    )
                    .addHeader(
                        "x-goog-encryption-key-sha256",
                        AppStorage.getUserInfo()?.storageEncryptionKeyHash ?: ""
                    )
                    .addHeader("x-goog-encryption-algorithm", "AES256")
                    .build()
                val glideUrl = GlideUrl(AppConstant.MAIN_VENIO_ENDPOINT+path, header)
                Glide.with(context).load(glideUrl).apply(requestOptions).into(view)
            } catch (eex: Exception) {
                Glide.with(context).load(AppConstant.MAIN_VENIO_ENDPOINT+path).apply(requestOptions).into(view)
            }
        }
        else if("empeo" == AppEnumerator.ThisApp.VENIO.rawValue ) {
            try {
                val header: LazyHeaders = LazyHeaders.Builder()
                    .addHeader("Authorization", String.format("Bearer %s", AppStorage.getUserLoginData()?.accessToken))
                    .addHeader(
                        "x-goog-encryption-key",
                        AppStorage.getUserInfo()?.storageEncryptionKey ?: ""
                    )
                    .addHeader(
                        "x-goog-encryption-key-sha256",
                        AppStorage.getUserInfo()?.storageEncryptionKeyHash ?: ""
                    )
                    .addHeader("x-goog-encryption-algorithm", "AES256")
                    .build()
                val glideUrl = GlideUrl(AppConstant.MAIN_VENIO_ENDPOINT+path, header)
                Glide.with(context).load(glideUrl).apply(requestOptions).into(view)
            } catch (eex: Exception) {
                Glide.with(context).load(AppConstant.MAIN_VENIO_ENDPOINT+path).apply(requestOptions).into(view)
            }
        }
        else {
            try {
                val header: LazyHeaders = LazyHeaders.Builder()
                    .addHeader("Authorization", String.format("Bearer %s", AppStorage.getUserLoginData()?.accessToken))
                    .addHeader(
                        "x-goog-encryption-key",
                        AppStorage.getUserInfo()?.storageEncryptionKey ?: ""
                    )
                    .addHeader(
                        "x-goog-encryption-key-sha256",
                        AppStorage.getUserInfo()?.storageEncryptionKeyHash ?: ""
                    )
                    .addHeader("x-goog-encryption-algorithm", "AES256")
                    .build()
                val glideUrl = GlideUrl(AppConstant.MAIN_VENIO_ENDPOINT+path, header)
                Glide.with(context).load(glideUrl).apply(requestOptions).into(view)
            } catch (eex: Exception) {
                Glide.with(context).load(AppConstant.MAIN_VENIO_ENDPOINT+path).apply(requestOptions).into(view)
            }
        }
    }

}

/**
 * Draws path through the project's RoundedCornersTransformation, with the same header scheme and
 * fallback as setCircleImageEmpeo. There is no placeholder, and default disk caching applies.
 */
fun setBorderImage(context: Context, path: String, view: ImageView) {
    val glideUrl = try {
        val header: LazyHeaders = LazyHeaders.Builder()
            .addHeader("Authorization", String.format("Bearer %s", AppStorage.getUserLoginData()?.accessToken))
            .addHeader(
                "x-goog-encryption-key",
                AppStorage.getUserInfo()?.storageEncryptionKey ?: ""
            )
            .addHeader(
                "x-goog-encryption-key-sha256",
                AppStorage.getUserInfo()?.storageEncryptionKeyHash ?: ""
            )
            .addHeader("x-goog-encryption-algorithm", "AES256")
            .build()
        GlideUrl(path, header)
    } catch (eex: Exception) {
        Glide.with(context).load(path)
            .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(context, 8, 2,null, 8, null)))
            .into(view)
        return
    }
    try {
        Glide.with(context).load(glideUrl)
            .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(context, 8, 2,null, 8, null)))
            .into(view)
    } catch (eex: Exception) {
    }
}

/**
 * Loads a relative path with headers. The fixed comparison of "empeo" with ThisApp.VENIO.rawValue
 * chooses MAIN_VENIO_ENDPOINT or MAIN_EMPEO_ENDPOINT as the prefix. Each branch falls back to the
 * prefixed URL without headers when building them throws.
 */
fun setNormalCircleImage(context: Context, path: String, view: ImageView) {
    val requestOptions = RequestOptions()
        .circleCrop()
        .placeholder(R.drawable.ic_thumbnail_placeholder)

    if ("empeo" == AppEnumerator.ThisApp.VENIO.rawValue) {
        val glideUrl = try {
            val header: LazyHeaders = LazyHeaders.Builder()

                .addHeader("Authorization", String.format("Bearer %s", AppStorage.getUserLoginData()?.accessToken))
                .addHeader(
                    "x-goog-encryption-key",
                    AppStorage.getUserInfo()?.storageEncryptionKey ?: ""
                )
                .addHeader(
                    "x-goog-encryption-key-sha256",
                    AppStorage.getUserInfo()?.storageEncryptionKeyHash ?: ""
                )
                .addHeader("x-goog-encryption-algorithm", "AES256")
                .build()

            GlideUrl(AppConstant.MAIN_VENIO_ENDPOINT+path, header)
        } catch (eex: Exception) {
            Glide.with(context).load(AppConstant.MAIN_VENIO_ENDPOINT+path).apply(requestOptions).into(view)
            return
        }
        try {
            Glide.with(context).load(glideUrl).apply(requestOptions).into(view)
        } catch (eex: Exception) {
        }
    }
    else {
        val glideUrl = try {
            val header: LazyHeaders = LazyHeaders.Builder()
                .addHeader("Authorization", String.format("Bearer %s", AppStorage.getUserLoginData()?.accessToken))
                .addHeader(
                    "x-goog-encryption-key",
                    AppStorage.getUserInfo()?.storageEncryptionKey ?: ""
                )
                .addHeader(
                    "x-goog-encryption-key-sha256",
                    AppStorage.getUserInfo()?.storageEncryptionKeyHash ?: ""
                )
                .addHeader("x-goog-encryption-algorithm", "AES256")
                .build()
            GlideUrl(AppConstant.MAIN_EMPEO_ENDPOINT+path, header)
        } catch (eex: Exception) {
            Glide.with(context).load(AppConstant.MAIN_EMPEO_ENDPOINT+path).apply(requestOptions).into(view)
            return
        }
        try {
            Glide.with(context).load(glideUrl).apply(requestOptions).into(view)
        } catch (eex: Exception) {
        }
    }

}

/**
 * Loads a full URL with headers, with no transformation, no placeholder and default caching. The
 * fallback loads the bare path.
 */
fun setNormalImage(context: Context, path: String, view: ImageView) {
    val glideUrl = try {
        val header: LazyHeaders = LazyHeaders.Builder()
            .addHeader("Authorization", String.format("Bearer %s", AppStorage.getUserLoginData()?.accessToken))
            .addHeader(
                "x-goog-encryption-key",
                AppStorage.getUserInfo()?.storageEncryptionKey ?: ""
            )
            .addHeader(
                "x-goog-encryption-key-sha256",
                AppStorage.getUserInfo()?.storageEncryptionKeyHash ?: ""
            )
            .addHeader("x-goog-encryption-algorithm", "AES256")
            .build()
        GlideUrl(path, header)
    } catch (eex: Exception) {
        Glide.with(context).load(path).into(view)
        return
    }
    try {
        Glide.with(context).load(glideUrl).into(view)
    } catch (eex: Exception) {
    }
}

/**
 * Marshals the bundle into a Parcel and returns the raw bytes. The array's size is the bundle's
 * parcelled size, which counts toward the binder transaction limit when such a bundle travels in
 * an Intent. The Parcel can be recycled right away because marshall returns its own array.
 */
fun Activity.getBundleSizeBytes(bundle: Bundle): ByteArray {
    val parcel = Parcel.obtain()
    parcel.writeValue(bundle)
    val bytes = parcel.marshall()
    parcel.recycle()
    return bytes
}

/**
 * Resolves a fixed host name through DNS. Any successful lookup gives true and any exception gives
 * false. The lookup blocks, so it must run off the main thread, where the network-on-main-thread
 * check would throw and the catch would return false.
 */
fun Context.isInternetAvailable(): Boolean {
    try {
        val ipAddress = InetAddress.getByName("google.com")
        return !ipAddress.equals("")
    } catch (e: Exception) {
        return false
    }
}

/**
 * True when the system reports an active network, which may still be connecting and does not prove
 * the internet can be reached. A missing ConnectivityManager gives false.
 */
@Suppress("DEPRECATION")
fun Context.isNetWorkConnected(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    return connectivityManager?.activeNetworkInfo != null
}

/**
 * Returns false at the first permission that is not granted; an empty list returns true.
 */
fun hasPermissions(context: Context, vararg permissions: String): Boolean {
    for (permission in permissions) {
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            return false
        }
    }
    return true
}

/**
 * A null activity does nothing. Otherwise it sets EasyImage's folder name to the app_name string
 * and allows picking several images from the gallery.
 */
fun initialEasyImageConfiguration(activity: Activity?) {
    if (activity != null) {
        EasyImage.configuration(activity)
            .setImagesFolderName(activity.getString(R.string.app_name))
            .setAllowMultiplePickInGallery(true)
    }
}

/**
 * Returns an HTML fragment that wraps text in a font tag with the resource colour, optionally
 * inside <b> tags. The alpha byte is masked off, so 0xFF336699 becomes "#336699". A space sits on
 * each side of the font tag, a null text prints as "null", and a null context gives an empty
 * string.
 */
fun getTextColor(context: Context?, colorRes: Int, text: String?, textStyleBold: Boolean = false): String {
    context ?: return ""

    val color = ContextCompat.getColor(context, colorRes)

    val hexColor = String.format("#%06x", 0xFFFFFF and color)

    var strText = ""

    strText = if (textStyleBold) "<b>" else ""
    strText += " <font color='$hexColor'>$text</font> "
    strText += if (textStyleBold) "</b>" else ""

    return strText
}

/**
 * Wraps a string resource in bold HTML, padded with spaces. With no context the text inside reads
 * "null".
 */
fun getBoldString(res: Int): String {
    val stringValue = ApplicationContext.instance.mContext?.getString(res)
    return "<b> $stringValue </b>"
}

/**
 * Takes the context from MyActivityRecyclerAdapter.context whatever the receiver is; the !! throws
 * NullPointerException while that is null.
 */
fun RecyclerView.Adapter<RecyclerView.ViewHolder>.getString(res: Int): String {
    return MyActivityRecyclerAdapter.context!!.getString(res)
}

fun RecyclerView.Adapter<RecyclerView.ViewHolder>.getBoldString(res: String): String {
    return "<b> $res </b>"
}

/**
 * Null gives an empty string instead of bold tags.
 */
fun getBoldString(res: String?): String {
    res ?: return ""
    return "<b> $res </b>"
}

/**
 * color is a colour resource id, resolved against con.
 */
fun setTextViewColor(view: TextView, con: Context, color: Int) {
    view.setTextColor(ContextCompat.getColor(con, color))
}

/**
 * True when the list holds at least one element.
 */
fun <T> ArrayList<T>.haveValue(): Boolean {
    return if (size > 0) {
        true
    } else {
        false
    }
}

/**
 * Looks up the platform dimen status_bar_height by name. A missing resource gives id 0, and the
 * method then returns 0. The Activity overload below does the same through its resources.
 */
fun Context.getStatusBarHeight(): Int {
    val resourceId: Int = this.getResources().getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) {
        this.getResources().getDimensionPixelSize(resourceId)
    } else {
        0
    }
}

/**
 * The two-argument fromHtml exists from API 24, but this check starts at O_MR1 (API 27), so API 24
 * to 26 also use the one-argument form, where id has no effect. id is a set of Html.FROM_HTML
 * flags.
 */
@Suppress("DEPRECATION")
fun Context.fromHtmlDeprecatePrevention(content: String, id: Int): Spanned {

    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        Html.fromHtml(content, id)
    } else {
        Html.fromHtml(content)
    }
}

fun Activity.getStatusBarHeight(): Int {
    val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
    return if (resourceId > 0) {
        resources.getDimensionPixelSize(resourceId)
    } else {
        0
    }
}

/**
 * Returns the whole hours of the gap modulo 24, so 26 h 30 min gives 2. An end before the start
 * gives 0.
 */
fun getHourTimeDiff(dateEnd: Date, dateStart: Date): Long {

    if (dateEnd.time < dateStart.time) return 0
    val difference = (dateEnd.toCalendar().timeInMillis - dateStart.time) / 1000

    return difference / 60 / 60 % 24
}

/**
 * Returns the whole minutes of the gap modulo 60, so 26 h 30 min gives 30. Order is not checked:
 * an end 90 minutes before the start gives -30.
 */
fun getMinutTimeDiff(dateEnd: Date, dateStart: Date): Long {

    val difference = (dateEnd.toCalendar().timeInMillis - dateStart.time) / 1000

    return difference / 60 % 60
}

/**
 * This is a blocking geocoder lookup and needs an attached fragment for context!!. IOException
 * gives null. An empty result list also gives null.
 */
fun Fragment.getAddress(lat: Double, lng: Double): Address? {
    val geocoder = Geocoder(this.context!!, Locale.getDefault())
    try {
        // maxResults is 1, so only the best match is asked for. Geocoder also throws
        // IllegalArgumentException for a latitude or longitude out of range, which this catch does
        // not cover.
        val addresses = geocoder.getFromLocation(lat, lng, 1)
        return addresses?.firstOrNull()
    } catch (e: IOException) {
    }
    return null
}

/**
 * Joins seven address parts with single spaces: country name, country code, admin area, postal
 * code, sub-admin area, locality and subThoroughfare. Missing parts become empty strings, so gaps
 * inside show as runs of spaces, and trim only clears the ends. A null address gives an empty
 * string.
 */
fun Fragment.getAddressName(address: Address?): String {

    val addressNameFormat = "%s %s %s %s %s %s %s"
    val country = address?.countryName ?: ""
    val countryCode = address?.countryCode ?: ""
    val province = address?.adminArea ?: ""
    val areaCode = address?.postalCode ?: ""
    val district = address?.subAdminArea ?: ""
    val locality = address?.locality ?: ""

    val subLocality = address?.subThoroughfare ?: ""
    return String.format(
        addressNameFormat, country, countryCode,
        province, areaCode, district, locality, subLocality
    ).trim()
}

/**
 * Reads the device configuration through Resources.getSystem rather than the app's resources, so
 * it reports the system language even when the app sets its own. On N and later it takes the first
 * locale in the list.
 */
fun getSystemLocale(): Locale {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        return Resources.getSystem().configuration.locales.get(0);
    } else {
        return Resources.getSystem().configuration.locale;
    }
}

/**
 * Adds a scroll listener that hides the button while scrolling down and shows it while scrolling
 * up. It acts only when rcv and context are non-null and the button is not INVISIBLE at call time.
 * Each call adds another listener.
 */
fun FloatingActionButton.hideShowScrollUpDownEvent(context: Context?, rcv: RecyclerView?) {
    if (rcv != null && visibility != View.INVISIBLE && context != null) {
        var scrollOffset = 0
        rcv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // scrollOffset holds the previous dy, so this measures the jump between
                // consecutive scroll steps. With thresholdPx at 6, dy going from 0 to 10 gives 10
                // and hides the button, while 10 to 12 gives 2 and changes nothing. A dy of 0
                // matches neither case.
                scrollOffset = abs(scrollOffset - dy)
                val thresholdPx = ConvertUnitUtil.convertDpToPixel(3f, context)
                when {
                    dy > 0 && scrollOffset >= thresholdPx -> hide()
                    dy < 0 && scrollOffset >= thresholdPx -> show()
                }
                scrollOffset = dy
            }
        })
    }
}

/**
 * Only sets the window's soft input mode to always hidden; unlike setHideSoftKeyBoard it makes no
 * InputMethodManager call.
 */
fun hideSoftKeyBoard(activity: Activity) {
    activity.window.setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
}

/**
 * Lets a multi-line EditText scroll inside a scrolling parent. It starts unfocusable. During a
 * touch the parent is told not to intercept, so drags scroll the text. On ACTION_UP the field
 * becomes focusable in touch mode and the parent may intercept again. Returning false lets the
 * EditText handle each event as usual.
 */
@SuppressLint("ClickableViewAccessibility")
fun EditText.scrollMultiLine() {
    this.isFocusable = false
    this.setOnTouchListener(object : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            v.parent.requestDisallowInterceptTouchEvent(true)
            when (event.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_UP -> {
                    isFocusableInTouchMode = true
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            return false
        }
    })
}

/**
 * Marks a required label by appending an asterisk, so "Name" becomes "Name*".
 */
fun requireText(value: String, isRequire:Boolean) : String{
    return if (isRequire) "$value*" else value
}

/**
 * Runs f once the view has a positive width and height after a layout pass. The listener removes
 * itself before calling f, so f runs only once. crossinline is needed because f is called inside
 * an anonymous object.
 */
@Suppress("DEPRECATION")
inline fun <T : View> T.afterMeasured(crossinline f: T.() -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (measuredWidth > 0 && measuredHeight > 0) {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                f()
            }
        }
    })
}

/**
 * Jumps to position without animation through layoutManager.scrollToPosition. Nothing happens
 * while layoutManager is null.
 */
fun RecyclerView.snapToPosition(position: Int, f: Int = LinearSmoothScroller.SNAP_TO_START) {
    val smoothScroller = object : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return f
        }

        override fun getHorizontalSnapPreference(): Int {
            return f
        }
    }

    smoothScroller.targetPosition = position
    layoutManager?.scrollToPosition(position)
}

/**
 * Scrolls smoothly until position is aligned as f asks. SNAP_TO_START lines up the item's start
 * edge with the list's, SNAP_TO_END lines up the end edges, and SNAP_TO_ANY moves as little as
 * needed. The same preference applies on both axes.
 */
fun RecyclerView.smoothSnapToPosition(position: Int, f: Int = LinearSmoothScroller.SNAP_TO_START) {
    val smoothScroller = object : LinearSmoothScroller(this.context) {
        override fun getVerticalSnapPreference(): Int {
            return f
        }

        override fun getHorizontalSnapPreference(): Int {
            return f
        }
    }
    smoothScroller.targetPosition = position
    layoutManager?.startSmoothScroll(smoothScroller)
}

/**
 * Opens ActivityDetailSheetActivity with the id, the detail type and FIREBASE set to true. The
 * result comes back to this activity's onActivityResult under request code 1502.
 */
fun invokeToActivityDetailSheetActivity(id: Long, primaryType: AppEnumerator.ActivityDetailType = AppEnumerator.ActivityDetailType.ACTIVITY, context: Activity) {
    val intent = Intent(context, ActivityDetailSheetActivity::class.java)
    intent.putExtra("id", id)
    intent.putExtra("activityDetailType", primaryType)
    intent.putExtra("FIREBASE", true)
    context.startActivityForResult(intent, 1502)
}

/**
 * Sends the same extras but starts the screen without asking for a result.
 */
fun invokeToActivityDetailSheetActivityCustom(id: Long, primaryType: AppEnumerator.ActivityDetailType = AppEnumerator.ActivityDetailType.ACTIVITY,context: Context) {
    val intent = Intent(context, ActivityDetailSheetActivity::class.java)
    intent.putExtra("id", id)
    intent.putExtra("activityDetailType", primaryType)
    intent.putExtra("FIREBASE", true)
    context.startActivity(intent)
}
/**
 * Fragment form: it sends the three isAllowShow flags instead of FIREBASE, and the result comes
 * back to the fragment's onActivityResult under 1502. The fragment must be attached, since
 * context!! throws otherwise.
 */
fun Fragment.invokeToActivityDetailSheetActivity(
        id: Long
        , primaryType: AppEnumerator.ActivityDetailType = AppEnumerator.ActivityDetailType.ACTIVITY
        ,isAllowShowActivity: Boolean = true
        ,isAllowShowExpense : Boolean = true
        ,isAllowShowFeedback : Boolean = true) {
    val intent = Intent(context!!, ActivityDetailSheetActivity::class.java)
    intent.putExtra("id", id)
    intent.putExtra("activityDetailType", primaryType)
    intent.putExtra("isAllowShowActivity", isAllowShowActivity)
    intent.putExtra("isAllowShowExpense", isAllowShowExpense)
    intent.putExtra("isAllowShowFeedback", isAllowShowFeedback)
    startActivityForResult(intent, 1502)
}
/**
 * Because the package is fixed, startActivity throws ActivityNotFoundException on devices without
 * that app. The fragment must also be attached to start it.
 */
fun Fragment.invokeToGoogleNavigation(lat: Double, lng: Double) {

    // Create a Uri from an intent string. Use the result to create an Intent.
    val gmmIntentUri = Uri.parse("google.navigation:q=$lat,$lng")

    // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
// Make the Intent explicit by setting the Google Maps package
    mapIntent.setPackage("com.google.android.apps.maps")

// Attempt to start an activity that can handle the Intent
    startActivity(mapIntent)
}

/**
 * With both coordinates present it opens a maps URL with an empty saddr and the pair as daddr.
 * Otherwise it opens a navigation query with location, or with locationName when location is null.
 * If only one coordinate is set and both texts are null, the query reads "null". When all four
 * inputs are null it calls toast with a fixed message and returns.
 */
fun Context.intentToNavigate(latitude: Double?, longitude: Double?, location: String?, locationName: String?) {

    if (latitude == null && longitude == null && location == null && locationName == null) {
        toast("ข้อมูลสถานที่ไม่ครบถ้วน!")
        return
    }

    if (latitude != null && longitude != null) {

        val gmmIntentUri = Uri.parse("http://maps.google.com/maps?saddr=&daddr=$latitude,$longitude")

        // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)

// Attempt to start an activity that can handle the Intent
        startActivity(mapIntent)
    } else {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=${location ?: locationName}"))
        startActivity(intent)
    }


}

/**
 * Opens CreateCaseActivity with fromActivityDetail set, putting null caseId or models as extras
 * too. The result comes back under 1507, the same code invokeToFeedbackAdhoc uses, so
 * onActivityResult needs more than the code to tell them apart.
 */
fun Activity.invokeToCaseFromActivityDetail(caseId: Long? = null,activityModel: ActivityModel? = null ,customerModel: CustomerModel? = null) {
    val intent = Intent(this, CreateCaseActivity::class.java)
    intent.putExtra("caseId", caseId)
    intent.putExtra("activityModel",activityModel)
    intent.putExtra("customerModel",customerModel)
    intent.putExtra("fromActivityDetail", true)
    startActivityForResult(intent, 1507)
}

/**
 * Opens ActivityEventsActivity in CHECK_OUT state for activityId, with the result under 1505. The
 * Activity overload below sends the same extras.
 */
fun Fragment.invokeToCheckout(activityId : Long) {

    val intent = Intent(this.context!!, ActivityEventsActivity::class.java)
    intent.putExtra("state" , AppEnumerator.CheckInOutActivityState.CHECK_OUT)
    intent.putExtra("activityId" , activityId)

    startActivityForResult(intent, 1505)
}

fun Activity.invokeToCheckout(activityId : Long) {

    val intent = Intent(this, ActivityEventsActivity::class.java)
    intent.putExtra("state" , AppEnumerator.CheckInOutActivityState.CHECK_OUT)
    intent.putExtra("activityId" , activityId)

    startActivityForResult(intent, 1505)
}

/**
 * A null defaultDistance is sent as 0.0. Both overloads use request code 1506, which
 * invokeToExpenseAdhoc shares.
 */
fun Activity.invokeToEditExpenseAdhoc(expenseId : Long, isDeletable : Boolean, defaultDistance:Double? = null) {

    val intent = Intent(this, EditExpenseActivity::class.java)
    intent.putExtra("expenseId" , expenseId)
    intent.putExtra("defaultDistance",defaultDistance ?: 0.0)
    intent.putExtra("isDeletable",isDeletable)
    startActivityForResult(intent, 1506)
}

fun Fragment.invokeToEditExpenseAdhoc(expenseId : Long, isDeletable : Boolean, defaultDistance:Double? = null) {

    val intent = Intent(this.context, EditExpenseActivity::class.java)
    intent.putExtra("expenseId" , expenseId)
    intent.putExtra("defaultDistance",defaultDistance ?: 0.0)
    intent.putExtra("isDeletable",isDeletable)
    startActivityForResult(intent, 1506)
}

/**
 * Opens ExpenseDetailActivity in ENQUIRY state, under the same request code 1506 as the edit
 * screen.
 */
fun Fragment.invokeToExpenseAdhoc(expenseId : Long) {

    val intent = Intent(this.context!!, ExpenseDetailActivity::class.java)
    intent.putExtra("state" , AppEnumerator.TabExpenseDetailState.ENQUIRY)
    intent.putExtra("expenseId" , expenseId)

    startActivityForResult(intent, 1506)
}

fun Activity.invokeToExpenseAdhoc(expenseId : Long) {

    val intent = Intent(this, ExpenseDetailActivity::class.java)
    intent.putExtra("state" , AppEnumerator.TabExpenseDetailState.ENQUIRY)
    intent.putExtra("expenseId" , expenseId)

    startActivityForResult(intent, 1506)
}

/**
 * Opens FeedbackDetailActivity in FEEDBACK_DETAIL state under 1507.
 */
fun Activity.invokeToFeedbackAdhoc(feedbackId : Long) {


    val intent = Intent(this, FeedbackDetailActivity::class.java)
    intent.putExtra("state" , AppEnumerator.TabFeedbackDetailState.FEEDBACK_DETAIL)
    intent.putExtra("feedbackId" , feedbackId)

    startActivityForResult(intent, 1507)
}
/**
 * viewType is null when activityModel is null, ONLY_VISIT_LOCATION when the model has a
 * visitLatitude but no startLatitude, and DEFAULT otherwise. A null model also sends activityId
 * -1. The result comes back under 1504, and the Activity overload below works the same way.
 */
fun Fragment.invokeToEditRevisePlanActivity(state : AppEnumerator.PlanEventsActivityState , activityModel: ActivityModel?) {


    val viewType = activityModel?.let {
        if(activityModel?.startLatitude == null && activityModel?.visitLatitude != null) AppEnumerator.EventFragmentActivityViewType.ONLY_VISIT_LOCATION else AppEnumerator.EventFragmentActivityViewType.DEFAULT
    }

    val intent = Intent(this.context!!, PlanEventsActivity::class.java)
    intent.putExtra("activityId", activityModel?.activityId ?: -1L)
    intent.putExtra("viewType", viewType)
    intent.putExtra("state",state)
    startActivityForResult(intent, 1504)
}

fun Activity.invokeToEditRevisePlanActivity(state : AppEnumerator.PlanEventsActivityState , activityModel: ActivityModel?) {

    val viewType = activityModel?.let {
        if(activityModel?.startLatitude == null && activityModel?.visitLatitude != null) AppEnumerator.EventFragmentActivityViewType.ONLY_VISIT_LOCATION else AppEnumerator.EventFragmentActivityViewType.DEFAULT
    }

    val intent = Intent(this, PlanEventsActivity::class.java)
    intent.putExtra("activityId", activityModel?.activityId ?: -1L)
    intent.putExtra("viewType", viewType)
    intent.putExtra("state",state)
    startActivityForResult(intent, 1504)
}
fun Fragment.invokeToMemberInfo(memberUserId:String){
    var userInfo: Call<UserInfoModel> = APIClient.getClient(true).create(APIInterface::class.java).getUserInfo(memberUserId)
    var user: UserInfoModel? = null
    // enqueue runs the request in the background, and Retrofit's Android executor delivers the
    // callbacks on the main thread. onFailure cancels the call.
    userInfo.enqueue(object : Callback<UserInfoModel>{
        override fun onFailure(call: Call<UserInfoModel>?, t: Throwable?) {
            call?.cancel()
        }

        override fun onResponse(call: Call<UserInfoModel>?, response: Response<UserInfoModel>?) {
            if(response?.isSuccessful!! && response.body() != null){
                user = response.body()
            }
        }


    })
}

/**
 * Sends the activity, the expense and the feedback list as extras, which putExtra accepts only as
 * Serializable or Parcelable types. The result comes back under 1503. The Activity overload sends
 * a single ActivityDetailModel instead.
 */
fun Fragment.invokeToCreateEditTabDetailActivity(activity: ActivityModel?, expense:ExpenseModel?, listOfFeedback : ArrayList<FeedbackModel>?) {

    val intent = Intent(this.context!!, CreateEditTabDetailActivity::class.java)

    intent.putExtra("activityModel", activity)
    intent.putExtra("expenseModel", expense)
    intent.putExtra("listOfFeedback" , listOfFeedback)

    this.startActivityForResult(intent , 1503)
}

fun Activity.invokeToCreateEditTabDetailActivity(it:ActivityDetailModel) {

    val intent = Intent(this,CreateEditTabDetailActivity::class.java)

    intent.putExtra("activityDetail",it)
    this.startActivityForResult(intent , 1503)
}

/**
 * Starts PlanEventsActivity with the agreement data and editable as the Int 1, without asking for
 * a result. invokeToCreateActicityFromDeal below asks for one under 1602.
 */
fun Fragment.invokeToCreateActivityFromAgreement(state : AppEnumerator.PlanEventsActivityState , activityService : ActivityModel?, contractModel: ContractModel?) {

    val intent = Intent(this.context!!, PlanEventsActivity::class.java)
    intent.putExtra("activityService", activityService)
    intent.putExtra("contractModel", contractModel)
    intent.putExtra("state", state)
    intent.putExtra("editable", 1)

    this.startActivity(intent)
}


fun Fragment.invokeToCreateActicityFromDeal(state : AppEnumerator.PlanEventsActivityState , dealModel : DealModel?) {

    val intent = Intent(this.context!!, PlanEventsActivity::class.java)

    intent.putExtra("dealModel", dealModel)
    intent.putExtra("state", state)
    intent.putExtra("editable", 1)

    startActivityForResult(intent , 1602)
}



/**
 * Opens CustomerDetailActivity for customerId, with the result under 1501.
 */
fun Fragment.invokeToCustomerDetail(customerId: Long) {
    val intent = Intent(this.context!!, CustomerDetailActivity::class.java)
    intent.putExtra("customerId", customerId)

    startActivityForResult(intent, 1501)
}

/**
 * Opens LeaveDetailActivity with both Int ids and asks for no result.
 */
fun invokeToLeaveDetail(leaveRequestId:Int, leaveCategoryId:Int, context: Context) {
    val intent = Intent(context, LeaveDetailActivity::class.java)
    intent.putExtra("leaveRequestId", leaveRequestId)
    intent.putExtra("leaveCategoryId", leaveCategoryId)
   context.startActivity(intent)
}

/**
 * Zeroes the time fields on this calendar itself and returns it for chaining. Callers that still
 * need the original time must clone first.
 */
fun Calendar.ignoreTime(): Calendar {
    this.set(Calendar.HOUR_OF_DAY, 0)
    this.set(Calendar.MINUTE, 0)
    this.set(Calendar.SECOND, 0)
    this.set(Calendar.MILLISECOND, 0)

    return this
}

/**
 * Hides the keyboard at once through the view's window token, then sets the window mode so it
 * stays hidden. setShowSoftKeyBoard below does the reverse with SHOW_IMPLICIT, which the system
 * may ignore when view lacks input focus.
 */
fun setHideSoftKeyBoard(content: Activity, view: View) {
    val inputMethodManager = content.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    content.window.setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
}

fun setShowSoftKeyBoard(content: Activity, view: View) {
    val inputMethodManager = content.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)

    content.window.setSoftInputMode(
        WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
}

/**
 * Works like scrollMultiLine without the parent handling. The field starts unfocusable, any touch
 * makes it focusable in touch mode, and returning false keeps the normal handling.
 */
@SuppressLint("ClickableViewAccessibility")
fun EditText.inActiveCursor() {
    this.isFocusable = false
    this.setOnTouchListener(object : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            isFocusableInTouchMode = true
            return false
        }
    })
}

/**
 * Sets the layout hint to hintRequired. For a required field it re-applies hintRequired after
 * every text change and prints the text to standard output. When isRequired is false, the plain
 * hint replaces it at the end and no listener is added; a null edt also skips the listener.
 */
fun TextInputLayout.isRequiredField(edt: EditText?, hint: String, hintRequired: String, isRequired: Boolean = true) {
    if (edt?.text.toString().isEmpty()) {
    }
    this.hint = hintRequired
    if (isRequired && edt != null) {
        edt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                }
                this@isRequiredField.hint = hintRequired
                println("s : $s")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }
    if (!isRequired) {
        this.hint = hint
    }
}

/**
 * Follows the same steps for the CustomTextInputLayout and CustomTextInputEditText pair; the
 * overload below does the same for a TagsEditText.
 */
fun CustomTextInputLayout.isRequiredField(edt: CustomTextInputEditText?, hint: String, hintRequired: String, isRequired: Boolean = true) {
    if (edt?.text.toString().isEmpty()) {
    }
    this.hint = hintRequired
    if (isRequired && edt != null) {
        edt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                }
                this@isRequiredField.hint = hintRequired
                println("s : $s")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }
    if (!isRequired) {
        this.hint = hint
    }
}

fun CustomTextInputLayout.isRequiredField(edt: TagsEditText?, hint: String, hintRequired: String, isRequired: Boolean = true) {
    if (edt?.text.toString().isEmpty()) {
    }
    this.hint = hintRequired
    if (isRequired && edt != null) {
        edt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isEmpty()) {
                }
                this@isRequiredField.hint = hintRequired
                println("s : $s")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }
    if (!isRequired) {
        this.hint = hint
    }
}


/**
 * Maps a status id to a tag background drawable and shows statusName. The when takes the first
 * matching branch, so if a StatusForQuotation id equals a Statuses id listed earlier, the earlier
 * drawable wins. Unknown ids get the in-progress background, and a null view or text view is
 * skipped.
 */
fun setTagStatus(backgroundView: View?,tv: TextView?, statusId:Int, statusName:String) {
    val res = when(statusId) {
        AppEnumerator.Statuses.DEAL_NEW.statusId
        -> R.drawable.bg_tagview_waiting_approve_plan
        AppEnumerator.Statuses.DEAL_IN_PROGRESS.statusId
        -> R.drawable.bg_tagview_inprogress_plan
        AppEnumerator.Statuses.WON.statusId
        -> R.drawable.bg_tagview_doneactivity
        AppEnumerator.Statuses.MISS.statusId
        -> R.drawable.bg_tagview_miss_activity
        AppEnumerator.Statuses.OPEN.statusId
        -> R.drawable.bg_tagview_waiting_approve_plan
        AppEnumerator.Statuses.FEEDBACK_IN_PROGRESS.statusId
        -> R.drawable.bg_tagview_inprogress_plan
        AppEnumerator.Statuses.CLOSE.statusId
        -> R.drawable.bg_tagview_doneactivity
        AppEnumerator.Statuses.SALE_ORDER_OPEN.statusId
        -> R.drawable.bg_tagview_waiting_approve_plan
        AppEnumerator.Statuses.SALE_ORDER_COMPLETED.statusId
        -> R.drawable.bg_tagview_doneactivity
        AppEnumerator.Statuses.SALE_ORDER_REJECT.statusId
        -> R.drawable.bg_tagview_cancel_plan
        AppEnumerator.StatusForQuotation.WAITING_APPROVE.id
        -> R.drawable.bg_tagview_waiting_approve_plan
        AppEnumerator.StatusForQuotation.SENT.id
        -> R.drawable.bg_tagview_inprogress_plan
        AppEnumerator.StatusForQuotation.APPROVED.id
        -> R.drawable.bg_tagview_doneactivity
        AppEnumerator.StatusForQuotation.REJECTED.id
        -> R.drawable.bg_tagview_cancel_plan
        AppEnumerator.Statuses.WAITING_APPROVE.statusId
        -> R.drawable.bg_tagview_waiting_approve_plan
        AppEnumerator.Statuses.APPROVED.statusId
        -> R.drawable.bg_tagview_doneactivity
        AppEnumerator.Statuses.REJECT.statusId
        -> R.drawable.bg_tagview_cancel_plan
        AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusId
        -> R.drawable.bg_tagview_waiting_approve_plan
        AppEnumerator.Statuses.WAITING_CHECK_IN.statusId
        -> R.drawable.bg_tagview_waiting_revise_plan
        AppEnumerator.Statuses.IN_PROGRESS.statusId
        -> R.drawable.bg_tagview_inprogress_plan
        (AppEnumerator.Statuses.DONE_ACTIVITY.statusId)
        -> R.drawable.bg_tagview_doneactivity
        AppEnumerator.Statuses.COMPLETE.statusId
        -> R.drawable.bg_tagview_doneactivity
        AppEnumerator.Statuses.CANCEL_PLAN.statusId
        -> R.drawable.bg_tagview_cancel_plan
        AppEnumerator.Statuses.REJECT_ACTIVITY.statusId -> {
            R.drawable.bg_tagview_cancel_plan
        }
        AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusId
        -> R.drawable.bg_tagview_waiting_revise_plan
        AppEnumerator.Statuses.WAITING_INVITATION.statusId
        -> R.drawable.bg_tagview_waiting_accept_plan
        else -> R.drawable.bg_tagview_inprogress_plan
    }

    backgroundView?.setBackgroundResource(res)
    tv?.text = statusName

}

/**
 * Shows a dialog that back presses and outside touches cannot dismiss. Only its single negative
 * button, which has a fixed label, closes it.
 */
fun showAlertDialog(title: String, detail: String, activity: Activity) {
    val builder = AlertDialog.Builder(activity)
    builder.setCancelable(false).setTitle(title).setMessage(detail)
            .setNegativeButton("ปิด") { dialog, _ -> dialog.dismiss() }
    val dialog = builder.create()
    dialog.show()
}

/**
 * totalDays 1 gives "All day". With both dates null it returns dateOrder's time, or null when
 * dateOrder is also null. Otherwise it returns "start - end", where a missing side prints as
 * "null". Each time goes through toTimeString with FORMAT_9 and PATTERN_1.
 */
fun convertTimeToString(dateStart: Date?, dateEnd: Date?, totalDays: Int?, dateOrder: Date?): String? {
    return  if(totalDays == 1){
        "All day"
    }else{
        if(dateStart == null && dateEnd == null){
            dateOrder?.toCalendar()?.toTimeString(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue, AppEnumerator.DateTimeStringPattern.PATTERN_1.rawValue)
        }else{
            val timeStartString = dateStart?.toCalendar()?.toTimeString(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue, AppEnumerator.DateTimeStringPattern.PATTERN_1.rawValue)
            val timeEndString = dateEnd?.toCalendar()?.toTimeString(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue, AppEnumerator.DateTimeStringPattern.PATTERN_1.rawValue)
            "$timeStartString - $timeEndString"
        }
    }
}

/**
 * Relies on the lenient Calendar: in a non-leap year, day 29 of February rolls over to 1 March, so
 * DATE reads 1 and the result is false. The other fields start from now and do not change the
 * outcome. The calendar is printed to standard output on each call.
 */
fun isLeapYear(year: Int): Boolean {
    var leap = false
    val cal = Calendar.getInstance()
    cal.set(Calendar.YEAR, year)
    cal.set(Calendar.MONTH, Calendar.FEBRUARY)
    cal.set(Calendar.DATE, 29) // If 29 Feb then leap year
    println("leap year  $cal")
    if (cal.get(Calendar.DATE) == 29) {
        leap = true
    }
    return leap
}

/**
 * Sends a request only when both addressModel and customerModel are non-null, and the !! on
 * customerModel.customerId throws when the id is null. The call runs on the io scheduler and its
 * result is handled on the main thread. The dialog is dismissed on success, on an unsuccessful
 * response and on error alike.
 */
@SuppressLint("CheckResult")
fun Fragment.finishAndUpdateLocation(currentLocation: Location?, addressModel: AddressModel?, customerModel: CustomerModel?, locationName :String?, addresss:String?, dialog : MaterialDialog?) {

    if (addressModel != null && customerModel != null) {
        APIClient.rxGetClient(true).create(APIInterface::class.java)
                .rxAddLocationCustomer(customerModel.customerId!!, addressModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { tResponse ->
                            if (tResponse.isSuccessful) {
                                // The snackbar shows only if the fragment's view still exists when
                                // the response arrives.
                                this.view?.let { Snackbar.make(it, "${customerModel.customerName} ${this.context?.getString(R.string.snackbar_location_updated_text)}", Snackbar.LENGTH_SHORT).show() }
                            } else {
                                println()
                            }
                            dialog?.dismiss()
                        },
                        { t ->
                            dialog?.dismiss()
                        })
    }

}

/**
 * A null addressModel returns before any dialog. Otherwise it asks for confirmation with the
 * location text, or "-" when there is none, and the customer name. The positive button shows
 * loadingDialog, sends the update on io and handles it on the main thread; success shows a
 * snackbar on view, and both dialogs close after any outcome. The negative button closes both
 * without a request.
 */
fun Fragment.finishWithUpdateChoice(currentLocation: Location?, addressModel: AddressModel?,
                           diffDistance: Double?, customerModel: CustomerModel?, locationName :String?, address:String?, view: View, loadingDialog : MaterialDialog?) {

                addressModel ?: return

               DialogGlobal.instance.dialogUpdateCustomerLocation(this.context!!, addressModel.location
                       ?: "-", customerModel?.customerName ?: "").builder
                       .onPositive(
                    MaterialDialog.SingleButtonCallback { dialog, _ ->

                        loadingDialog?.show()

                        APIClient.rxGetClient(true).create(APIInterface::class.java)
                            .rxUpdateLocationCustomer(addressModel)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                { tResponse ->
                                    if (tResponse.isSuccessful) {
                                        Snackbar.make(view, "${customerModel?.customerName} ${this.context?.getString(R.string.snackbar_location_updated_text)}", Snackbar.LENGTH_SHORT).show()
                                    } else {
                                        println()
                                    }
                                    loadingDialog?.dismiss()
                                    dialog.dismiss()
                                },
                                { t ->
                                    dialog.dismiss()
                                    loadingDialog?.dismiss()
                                })
                    })
                    .onNegative(
                    MaterialDialog.SingleButtonCallback { dialog, _ ->
                        dialog.dismiss()
                        loadingDialog?.dismiss()
                    }).buildFontSize().show()
}

/**
 * Requests WRITE_CALENDAR through SinglePermissionRequestUtil with the CALENDAR type, passing
 * linParent, and only a grant leads on. A decision dialog then asks first, and its positive button
 * hands activityModel to CalendarEventUtil to create the event. Denial and rationale do nothing.
 * The fragment must be attached when the callback fires, since context!! and activity!! throw
 * otherwise.
 */
fun Fragment.createEventToCalendar(activityModel: ActivityModel, linParent: View) {
    val permissionHelper = PermissionHelper(this.activity!!)
    SinglePermissionRequestUtil.instance.init(this.context!!, permissionHelper, "android.permission.WRITE_CALENDAR", linParent,
        object : SinglePermissionRequestUtil.OnPermissionRequestCallback {
            override fun onPermissionDenied(response: PermissionDeniedResponse?) {
            }

            override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                val dialogCreateEventCalendar = MaterialDialogHelper.instance.dialogDecisionBuilder(
                    this@createEventToCalendar.context!!,
                    R.string.dialog_createcalendarevent_text,
                    R.string.dialog_createcalendarevent_content,
                    R.string.dialog_ok_button,
                    R.string.dialog_cancel_button
                )
                    .onPositive { dialog, _ ->
                        dialog.dismiss()
                        CalendarEventUtil.instance.init(this@createEventToCalendar.activity!!, activityModel).create()
                    }
                    .onNegative { dialog, _ ->
                        dialog.dismiss()
                    }
                dialogCreateEventCalendar.buildFontSize().show()
            }

            override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
            }
        }).request(SinglePermissionRequestUtil.PermissionRequireType.CALENDAR)
}



/**
 * Builds five requests, one per id list, and chains them in order: plan, expense, inventory,
 * purchase, invite. Retrofit's RxJava observables are cold, so nothing is sent until the caller
 * subscribes, and the caller picks the schedulers. Each flatMap subscribes to the next request
 * after the previous one emits, so requests go one at a time and only the last Response reaches
 * the subscriber. An HTTP error arrives as a Response and the chain carries on, while a network
 * failure ends it. Empty lists still send their request.
 */
@SuppressLint("CheckResult")
fun Activity.approveAll(listOfIdsPlan: ArrayList<Long>, listOfIdsExpense: ArrayList<Long>, listOfIdsInventory: ArrayList<Long>, listOfIdsPurchase: ArrayList<Long>,listOfIdsInvite: ArrayList<Long>) : Observable<Response<Void>> {

    val apii = APIClient.rxGetClient(true).create(APIInterface::class.java)

    val planModel = ApproveCancelModel().apply {
        ids = listOfIdsPlan
    }

    val expenseModel = ApproveCancelModel().apply {
        ids = listOfIdsExpense
    }

    val inventoryModel = ApproveCancelModel().apply {
        ids = listOfIdsInventory
    }

    val purchaseModel = ApproveCancelModel().apply {
        ids = listOfIdsPurchase
    }

    val inviteModel = ApproveCancelModel().apply {
        ids= listOfIdsInvite
    }

    val observeApprovePlan = apii.rxApprovePlan(planModel)
    val observeApproveExpense = apii.rxApproveExpense(expenseModel)
    val observeApproveInventory = apii.rxCreateInventoryApprove(inventoryModel)
    val observeApprovePurchase = apii.rxApprovePurchaseRequest(purchaseModel)
    val observeAcceptInvite = apii.rxAcceptPlan(inviteModel)

    return observeApprovePlan
        .flatMap { observeApproveExpense }
        .flatMap { observeApproveInventory }
        .flatMap { observeApprovePurchase }
        .flatMap { observeAcceptInvite }


}



/**
 * Builds the same chain as approveAll with the reject and decline endpoints, and sets reason on
 * each of the five models.
 */
@SuppressLint("CheckResult")
fun Activity.rejectAll(reason: String, listOfIdsPlan: ArrayList<Long>, listOfIdsExpense: ArrayList<Long>, listOfIdsInventory: ArrayList<Long>, listOfIdsPurchase: ArrayList<Long>, listOfIdsInvite: ArrayList<Long>) : Observable<Response<Void>> {
    val apii = APIClient.rxGetClient(true).create(APIInterface::class.java)

    val planModel = ApproveCancelModel().apply {
        ids = listOfIdsPlan
        this.reason = reason

    }

    val expenseModel = ApproveCancelModel().apply {
        ids = listOfIdsExpense
        this.reason = reason
    }

    val inventoryModel = ApproveCancelModel().apply {
        ids = listOfIdsInventory
        this.reason = reason
    }

    val purchaseModel = ApproveCancelModel().apply {
        ids = listOfIdsPurchase
        this.reason = reason

    }

    val inviteModel = ApproveCancelModel().apply {
        ids = listOfIdsInvite
        this.reason = reason

    }

    val observeRejectPlan = apii.rxRejectPlan(planModel)
    val observeRejectExpense = apii.rxRejectExpense(expenseModel)
    val observeRejectInventory = apii.rxCreateInventoryReject(inventoryModel)
    val observeRejectPurchase = apii.rxRejectPurchaseRequest(purchaseModel)
    val observeDeclineInvite = apii.rxDeclinePlan(inviteModel)

    return observeRejectPlan
        .flatMap { observeRejectExpense }
        .flatMap { observeRejectInventory }
        .flatMap { observeRejectPurchase }
        .flatMap { observeDeclineInvite }


}

/**
 * Uses unit for a total of 0 or 1 and puralUnit otherwise, so 3 gives "3 " followed by the plural
 * string. A null total prints "null" before the plural, and a null context leaves the word as
 * "null".
 */
fun Context?.postFixString(total:Int?,unit:Int,puralUnit:Int) : String{
    var formatNumber = this?.getString(if(total == 0 || total == 1) unit else puralUnit)
    return "$total $formatNumber"
}

/**
 * Builds the dialog, converts dimension pixels to dp by dividing by density, and sets the title
 * and content sizes in dp. The buttons use setTextSize(float), which reads the value as sp, so the
 * user's font scale affects only them. contentView may be null for dialogs without content, hence
 * the safe call.
 */
fun MaterialDialog.Builder.buildFontSize(): MaterialDialog {
    val titleSize = context.resources.getDimension(R.dimen.text_medium_heading) / context.resources.displayMetrics.density
    val buttonSize = context.resources.getDimension(R.dimen.text_small_heading) / context.resources.displayMetrics.density
    val contentSize = ConvertUnitUtil.convertPixelsToDp(context.resources.getDimension(R.dimen.text_medium), context)

    val m = this.build()
    m.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize)
    m.contentView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, contentSize)
    m.getActionButton(DialogAction.POSITIVE).setTextSize(buttonSize)
    m.getActionButton(DialogAction.NEGATIVE).setTextSize(buttonSize)
    return m
}

/**
 * Ignores the receiver and builds the builder passed in, with smaller sizes: the title from
 * text_small_heading, the buttons from text_medium and the content from text_small.
 */
fun MaterialDialog.Builder.buildFontSize(context: Context, builder: MaterialDialog.Builder): MaterialDialog {
    val titleSize = context.resources.getDimension(R.dimen.text_small_heading) / context.resources.displayMetrics.density
    val buttonSize = context.resources.getDimension(R.dimen.text_medium) / context.resources.displayMetrics.density
    val contentSize = ConvertUnitUtil.convertPixelsToDp(context.resources.getDimension(R.dimen.text_small), context)

    val m = builder.build()
    m.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize)
    m.contentView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, contentSize)
    m.getActionButton(DialogAction.POSITIVE).setTextSize(buttonSize)
    m.getActionButton(DialogAction.NEGATIVE).setTextSize(buttonSize)
    return m
}

/**
 * A nullable distance goes in as a boxed Double. The result comes back under
 * CheckoutBottomSheetDialogFragment.CREATE_CASE_REQUEST_CODE.
 */
fun Fragment.invokeToCheckoutEditActivity(state:CheckoutEditDetailActivity.State, activityId :Long, distance : Double?, mediumModel: CheckoutMediumModel?){

        var intent = Intent(this.context!! , CheckoutEditDetailActivity::class.java)
        intent.putExtra("state",state)
        intent.putExtra("mediumModel",mediumModel)
        intent.putExtra("activityId" , activityId)
        intent.putExtra("distance" , distance)
        this.startActivityForResult(intent , CheckoutBottomSheetDialogFragment.CREATE_CASE_REQUEST_CODE)
}

/**
 * Reads the language choice from Prefs under "user_language", with 0 as the default. The ENGLISH
 * id returns en, the THAI id returns th, and any other stored value, including a default that
 * matches neither, returns en.
 */
fun localizeText(th : String, en : String) : String{

    val language = Prefs.getInt("user_language", 0)
    return when {
        language == AppEnumerator.ApplicationLanguage.ENGLISH.id -> {
            en
        }
        language == AppEnumerator.ApplicationLanguage.THAI.id -> {
            th
        }
        else -> {
            en
        }
    }

}
