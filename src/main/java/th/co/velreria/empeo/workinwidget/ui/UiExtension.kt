/*
 * Helpers that build the home-screen widget's content: they turn a TimeAttendance record into the
 * display model (WidgetWorkInUi), draw text into bitmaps so Glance can show custom fonts, and
 * launch the host app. getWorkInUi applies the stored language to the resources first and then
 * reads localized strings. It fills the time summary and stamp range from the real stamps.
 * checkStateUIBreakTime then picks exactly one of three callbacks (before the break, during it, or
 * otherwise), and that callback writes the next-event text and progress pair. setProgressBar turns
 * two time spans into a 0–100 percentage, and the bitmap helpers size their images from the
 * paint's font metrics.
 */
package th.co.velreria.empeo.workinwidget.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.fillMaxSize
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.max
import th.co.velreria.empeo.workinwidget.R
import th.co.velreria.empeo.workinwidget.model.NextDate
import th.co.velreria.empeo.workinwidget.model.TimeAttendance
import th.co.velreria.empeo.workinwidget.model.WidgetWorkInUi
import th.co.velreria.empeo.workinwidget.util.between
import th.co.velreria.empeo.workinwidget.util.convertTime
import th.co.velreria.empeo.workinwidget.util.getHourTimeDiff
import th.co.velreria.empeo.workinwidget.util.getMinuteTimeDiff
import th.co.velreria.empeo.workinwidget.util.localizeText
import th.co.velreria.empeo.workinwidget.util.sharedPreferences
import th.co.velreria.empeo.workinwidget.util.toApplicationLanguage
import th.co.velreria.empeo.workinwidget.util.toDateTime
import th.co.velreria.empeo.workinwidget.util.toStringDateTime
import th.co.velreria.empeo.workinwidget.util.toStringDateTimeFromString

/**
 * Shared root modifier for widget layouts: fills the widget, paints it white and rounds the
 * corners by 22 dp.
 */
val parentModifier = GlanceModifier.fillMaxSize().background(Color.White).cornerRadius(22.dp)

/**
 * Launches the app's main activity. When the env string resource is "prod", the class is looked up
 * under the running package; in every other case a fixed class name is used. If the class cannot
 * be loaded, the stack trace is printed and nothing is started.
 */
fun openApp(context: Context) {
    try {
        val packageName = context.packageName
        val env = context.getString(R.string.env)
        val mainActivity =
            when (env){
                "prod" -> "$packageName.MainActivity"
                else -> "th.co.velreria.empeo.MainActivity"
            }
        val activityClass = Class.forName(mainActivity)
        val intents = listOf(Intent(context, activityClass))
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a non-Activity context
        // such as a widget. SINGLE_TOP reuses the activity if it is already on top instead of
        // stacking a copy.
        val list = intents.onEach { it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP) }
        context.startActivities(list.toTypedArray())
    } catch (e: ClassNotFoundException) {
        e.printStackTrace()
    }
}

/**
 * A top-level openApp(Context) and this extension would compile to the same JVM name and
 * parameters, so the JvmName keeps the two declarations from clashing.
 */
@JvmName("openAppComponent")
fun Context.openApp(): ComponentName {
    val packageName = this.packageName
    val env = this.getString(R.string.env)
    val className =
        when (env) {
            "prod" -> "$packageName.MainActivity"
            else -> "th.co.velreria.empeo.MainActivity"
        }
    // Only builds the component from the same env rule as above; it does not check that the class
    // exists.
    return ComponentName(this, className)
}

/**
 * Glance shows this text as an image drawn by textAsBitmap, so the font resource and letter
 * spacing come from drawing the text. For empty text, no Image is emitted at all.
 */
@Composable
fun GlanceText(
    text: String,
    font: Int = R.font.velreria_medium,
    fontSize: TextUnit,
    modifier: GlanceModifier = GlanceModifier,
    color: Color = Color.Black,
    letterSpacing: TextUnit = 0.01.em
) {
    if (text.isNotEmpty()) {
        val context = LocalContext.current
        Image(
            provider = ImageProvider(context.textAsBitmap(text, fontSize, color, letterSpacing.value, font)),
            contentDescription = null,
            modifier = modifier,
        )
    }
}

/**
 * Wrapping variant: text is laid out within maxWidth pixels and can span several lines. Unlike the
 * overload above, empty text still produces an Image, because textAsBitmapLine keeps its width at
 * least 1.
 */
@Composable
fun GlanceText(
    text: String,
    font: Int,
    fontSize: TextUnit,
    maxWidth: Float,
    color: Color = Color.Black,
    modifier: GlanceModifier = GlanceModifier,
    letterSpacing: TextUnit = 0.01.em,
    textAlign: TextAlignment = TextAlignment.Center
) {
    val context = LocalContext.current
    val bmp = context.textAsBitmapLine(
        text = text,
        fontSize = fontSize,
        color = color,
        letterSpacing = letterSpacing.value,
        fontRes = font,
        maxWidth = maxWidth,
        alignment = when (textAlign) {
            TextAlignment.Start -> Layout.Alignment.ALIGN_NORMAL
            TextAlignment.Center -> Layout.Alignment.ALIGN_CENTER
            // ALIGN_OPPOSITE is the end side for the paragraph direction, so End maps to the right
            // edge in left-to-right text.
            TextAlignment.End -> Layout.Alignment.ALIGN_OPPOSITE
        }
    )

    Image(
        provider = ImageProvider(bmp),
        contentDescription = null,
        modifier = modifier
    )
}

/**
 * Calls exactly one of the three callbacks. If either break time is empty, onEnd is called.
 * Otherwise the current time is compared with the break window: before its start gives onStart,
 * within it (as judged by between) gives onBreak, and anything else gives onEnd.
 */
private fun checkStateUIBreakTime(
    todayAttendanceData: TimeAttendance,
    onStart: () -> Unit,
    onBreak: () -> Unit,
    onEnd: () -> Unit
) {
    if (todayAttendanceData.breakStartTime.isEmpty() || todayAttendanceData.breakEndTime.isEmpty()) {
        onEnd()
        return
    }
    val now = Calendar.getInstance().time
    val breakStartTime = todayAttendanceData.breakStartTime.toDateTime(pattern = "yyyy-MM-dd'T'HH:mm:ss")

    when {
        now.before(breakStartTime) -> onStart()
        now.between(
            startDate = breakStartTime,
            endDate = todayAttendanceData.breakEndTime.toDateTime(pattern = "yyyy-MM-dd'T'HH:mm:ss")
        ) -> onBreak()
        else -> onEnd()
    }
}

/**
 * Converts with the display density; for example, 10 dp at density 2.0 gives 20 px.
 */
fun dpToPx(dp: Float, context: Context): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        context.resources.displayMetrics
    )
}

fun dpToPx(dp: Dp, context: Context): Float = dpToPx(dp.value, context)

/**
 * Builds the widget model for one attendance record. Both stamps set gives a finished range and
 * duration. Only one stamp set gives a range ending in the "realtime" label and time measured up
 * to now. With neither stamp, the range and summary stay empty.
 */
fun getWorkInUi(context: Context,timeAttendance: TimeAttendance): WidgetWorkInUi {
    val languageShort = context.sharedPreferences().getString("flutter.LANG_SHORT", "en") ?: ""
    val configuration: Configuration = context.resources.configuration
    // The locale must be written into the resources before any getString call below, or the
    // strings would come back in the previous language.
    configuration.locale = Locale(languageShort)
    val resources: Resources = context.resources
    resources.updateConfiguration(configuration, resources.displayMetrics)

    val breakTimeSubTitle = context.getString(R.string.attendance_card_break_time)
    val breakTimeOver = context.getString(R.string.attendance_card_break_time_over)
    var time = ""
    var timeRange = ""
    var mNextDate = NextDate()
    var color = Color.Transparent.toArgb()

    // Placeholder only: every path through checkStateUIBreakTime replaces it with a resolved
    // colour int from setProgressBar.
    var progressBar = Pair(0, R.color.sky)

    val stampOut = timeAttendance.realStampOut
    val stampIn = timeAttendance.realStampIn

    if (stampIn.isNotEmpty() && stampOut.isNotEmpty()) {
        timeRange = "${convertTime(stampIn)} - ${convertTime(stampOut)}"
        time = context.timeCalculateStampOut(timeAttendance)

        val dateStampOut = stampOut.toDateTime(pattern = "yyyy-MM-dd'T'HH:mm:ss")
        val dateStampIn = stampIn.toDateTime(pattern = "yyyy-MM-dd'T'HH:mm:ss")

        val hour = getHourTimeDiff(dateStampOut, dateStampIn)
        val minute = getMinuteTimeDiff(dateStampOut, dateStampIn)

        val h = context.getString(R.string.timeago_short_h)
        val m = context.getString(R.string.timeago_short_m)
        time = context.localizeText("$hour $h $minute $m", "$hour$h $minute$m")
    }

    if (stampIn.isNotEmpty() && stampOut.isEmpty()) {
        timeRange = "${convertTime(stampIn)} - ${context.getString(R.string.realtime)}"
        time = context.timeCalculateNoStampOut(timeAttendance)
    }

    if (stampIn.isEmpty() && stampOut.isNotEmpty()) {
        timeRange = "${convertTime(stampOut)} - ${context.getString(R.string.realtime)}"
        time = context.timeCalculateNoStampOut(timeAttendance)
    }
    val language =
        context.sharedPreferences().getString("flutter.LANG_SHORT", "en") ?: "en"
    // Parses the record date and reformats it as day, full month name and year in the app
    // language, for example "5 March 2024".
    val dateTime = timeAttendance.date
        .toDateTime("yyyy-MM-dd'T'HH:mm:ss")
        .toStringDateTime("d MMMM yyyy", toApplicationLanguage(language))

    var textStatus = ""
    // Missing and NORMAL statuses leave the status text empty and the background transparent.
    // first() requires exactly one StatusTimeAttendance entry to match the id, and throws if none
    // does.
    if (timeAttendance.timeAttendanceStatusId != null && timeAttendance.timeAttendanceStatusId != StatusTimeAttendance.NORMAL.id) {
        val status = StatusTimeAttendance.entries.filter { it.id == timeAttendance.timeAttendanceStatusId }
            .map { Pair(it.phraseKey, it.colorCode) }.first()
        textStatus = context.getString(status.first)
        color = android.graphics.Color.parseColor(status.second)
    }
    // Progress start falls back from stamp-in to stamp-out, then to now. The end falls back from
    // stamp-out to now, so a record with no stamps measures 0 seconds.
    val startStampIn =
        if (timeAttendance.realStampIn.isNotEmpty()) timeAttendance.realStampIn else if (timeAttendance.realStampOut.isNotEmpty()) timeAttendance.realStampOut else Calendar.getInstance().time.toStringDateTime("yyyy-MM-dd'T'HH:mm:ss")
    val stopStampOut = if (timeAttendance.realStampOut.isNotEmpty()) timeAttendance.realStampOut else Calendar.getInstance().time.toStringDateTime("yyyy-MM-dd'T'HH:mm:ss")

    checkStateUIBreakTime(
        timeAttendance,
        {
            var dateBreak =
                "${timeAttendance.breakStartTime.toStringDateTimeFromString("yyyy-MM-dd'T'HH:mm:ss", "HH:mm")} - ${
                    timeAttendance.breakEndTime.toStringDateTimeFromString(
                        "yyyy-MM-dd'T'HH:mm:ss",
                        "HH:mm"
                    )
                }"
            // Before the break, the upcoming break window is shown only when detail is non-empty.
            // Its label and "HH:mm - HH:mm" part are split so they can be styled separately.
            if (timeAttendance.detail.isNotEmpty()) {
                val text = breakTimeSubTitle.replace("{{HH:mm-HH:mm}}", dateBreak)
                val textAndTime = splitTextAndTime(text)
                mNextDate.textNextDate = textAndTime.first
                mNextDate.date = textAndTime.second
            }

            progressBar =
                setProgressBar(
                    timeAttendance.startTime,
                    timeAttendance.endTime,
                    startStampIn,
                    stopStampOut,
                    ContextCompat.getColor(context, R.color.sky)
                )
        },
        {
            val breakEnd =
                timeAttendance.breakEndTime
                    .toStringDateTimeFromString("yyyy-MM-dd'T'HH:mm:ss", "HH:mm")
            time = context.getString(R.string.common_break_time)
            mNextDate.textNextDate = splitTextAndTime(breakTimeOver.replace("{{HH:mm}}",  breakEnd)).first
            mNextDate.date = splitTextAndTime(breakTimeOver.replace("{{HH:mm}}",  breakEnd)).second
            // During the break, progress measures the break window itself, from break start to
            // now, in the merigold colour, instead of the shift.
            progressBar = setProgressBar(timeAttendance.breakStartTime, timeAttendance.breakEndTime, timeAttendance.breakStartTime, Calendar.getInstance().time.toStringDateTime("yyyy-MM-dd'T'HH:mm:ss"), ContextCompat.getColor(context, R.color.merigold))
        },
        {
            // After the break, or with no break set, the next-event text is the record's detail in
            // the matching language.
            mNextDate.textNextDate =
                context.localizeText(timeAttendance.detail, timeAttendance.detailEn)

            progressBar = setProgressBar(timeAttendance.startTime, timeAttendance.endTime, startStampIn, stopStampOut, ContextCompat.getColor(context, R.color.sky))
        }
    )

    return WidgetWorkInUi(
        date = dateTime,
        status = textStatus,
        nextDate = mNextDate,
        txtSummaryHouse = time,
        textTimeStamp = timeRange,
        progressTime = progressBar,
        bgStatusColor = color
    )
}

/**
 * True only when the stored login state equals "login"; a missing value reads as "" and gives
 * false.
 */
fun Context.isLogin(): Boolean = sharedPreferences().getString("flutter.LOGIN_STATE", "") == "login"

/**
 * Returns (percent, colour). The total is end minus start, or 8 hours (28800 s) if either is
 * empty. Elapsed time is stamp-out minus stamp-in, or 0 if either is null. For example, a
 * 09:00–18:00 shift gives 32400 s; stamping in at 09:00 with 13:30 as the end gives 16200 s, which
 * is 50.
 */
private fun setProgressBar(startTime: String, endTime: String, stampInTime: String? = null, stampOutTime: String? = null, color: Int): Pair<Int, Int> {
    val defaultTotalSec = TimeUnit.HOURS.toSeconds(8).toInt()

    val totalSec =
        if (startTime.isNotEmpty() && endTime.isNotEmpty()) {
            val start = startTime.toDateTime(pattern = "yyyy-MM-dd'T'HH:mm:ss")
            val end = endTime.toDateTime(pattern = "yyyy-MM-dd'T'HH:mm:ss")
            TimeUnit.MILLISECONDS.toSeconds(end.time - start.time).toInt()
        } else
            defaultTotalSec

    val currentSec =
        if (stampInTime != null && stampOutTime != null) {
            val stampInMillisecond = stampInTime.toDateTime(pattern = "yyyy-MM-dd'T'HH:mm:ss")
            val stampOutMillisecond = stampOutTime.toDateTime(pattern = "yyyy-MM-dd'T'HH:mm:ss")
            TimeUnit.MILLISECONDS.toSeconds(stampOutMillisecond.time - stampInMillisecond.time).toInt()
        } else
            0

    // Elapsed time at or beyond the total is clamped to 100. A zero total with zero elapsed time
    // also gives 100, because 0 >= 0.
    val percent = ((if (currentSec >= totalSec) 1.0 else currentSec.toDouble() / totalSec.toDouble()) * 100).toInt()
    return Pair(percent, color)
}
/**
 * Uses the scaled density, so the user's font-size setting enlarges text, unlike dpToPx.
 */
fun spToPx(sp: Float, context: Context): Float {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        sp,
        context.resources.displayMetrics
    )
}

/**
 * Splits at the first "dd:dd" and keeps everything from there as the time part. For example,
 * "Break 12:00 - 13:00" gives ("Break", "12:00 - 13:00"). Input without such a time returns the
 * whole string and "".
 */
fun splitTextAndTime(input: String): Pair<String, String> {
    val regex = Regex("\\d{2}:\\d{2}.*")
    val match = regex.find(input)
    return if (match != null) {
        val time = match.value
        val label = input.substring(0, match.range.first).trim()
        Pair(label, time)
    } else {
        Pair(input, "")  // ไม่พบเวลาที่ตรงตามรูปแบบ
    }
}

/**
 * Draws a single unwrapped line. The width is the measured text width and the height is descent
 * minus ascent, each at least 1 px, because createBitmap rejects zero sizes.
 */
fun Context.textAsBitmap(
    text: String,
    fontSize: TextUnit,
    color: Color = Color.Black,
    letterSpacing: Float = 0.01f,
    fontRes: Int
): Bitmap {
    val paint: Paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    paint.textSize = spToPx(fontSize.value, this@textAsBitmap)
    paint.color = color.toArgb()
    paint.letterSpacing = letterSpacing
    paint.typeface = ResourcesCompat.getFont(this@textAsBitmap, fontRes)
    // ascent() is negative, so placing the baseline at its negation puts the tops of the tallest
    // glyphs at y = 0.
    val baseline = -paint.ascent()
    val image = Bitmap.createBitmap(
        max(paint.measureText(text).toInt(), 1), // widthBitmap
        max((paint.descent() + baseline).toInt(), 1), // heightBitmap
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(image)
    canvas.drawText(text, 0f, baseline, paint)
    return image
}

fun Context.textAsBitmapLine(
    text: String,
    fontSize: TextUnit,
    color: Color = Color.Black,
    letterSpacing: Float = 0.01f,
    fontRes: Int,
    maxWidth: Float,
    alignment: Layout.Alignment = Layout.Alignment.ALIGN_NORMAL
): Bitmap {
    val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    paint.textSize = spToPx(fontSize.value, this)
    paint.color = color.toArgb()
    paint.letterSpacing = letterSpacing
    paint.typeface = ResourcesCompat.getFont(this, fontRes)

    // A non-positive maxWidth means no wrapping: the layout width equals the single-line text
    // width, and is at least 1.
    val widthLimit =
        if (maxWidth > 0)
            maxWidth.toInt()
        else max(paint.measureText(text).toInt(), 1)
    // Line spacing multiplier 1 with no extra space keeps the font's natural line height. Turning
    // off include-pad leaves out the extra top and bottom padding, so the bitmap is only as tall
    // as the lines.
    val staticLayout = StaticLayout.Builder.obtain(text, 0, text.length, paint, widthLimit)
        .setAlignment(alignment)
        .setLineSpacing(0f, 1f)
        .setIncludePad(false)
        .build()

    // The bitmap takes its size from the layout: widthLimit wide and as tall as all wrapped lines.
    val bmp = Bitmap.createBitmap(staticLayout.width, staticLayout.height, Bitmap.Config.ARGB_8888)
    staticLayout.draw(Canvas(bmp))
    return bmp
}

/**
 * Time worked so far: from stamp-in, or stamp-out when there is no stamp-in, up to now. The hours
 * and minutes are passed to localizeText in a spaced and a compact form.
 */
private fun Context.timeCalculateNoStampOut(todayAttendanceData: TimeAttendance): String {
    val stampIn =
        todayAttendanceData.realStampIn.ifEmpty { todayAttendanceData.realStampOut }.toDateTime(pattern = "yyyy-MM-dd'T'HH:mm:ss")

    val hour = getHourTimeDiff(Calendar.getInstance().time, stampIn)
    val minute = getMinuteTimeDiff(Calendar.getInstance().time, stampIn)

    val h = getString(R.string.timeago_short_h)
    val m = getString(R.string.timeago_short_m)
    return localizeText("$hour $h $minute $m", "$hour$h $minute$m")
}

/**
 * Duration between the two real stamps. Both must be non-empty, which getWorkInUi checks before
 * calling.
 */
private fun Context.timeCalculateStampOut(todayAttendanceData: TimeAttendance): String {
    val stampOut =
        todayAttendanceData.realStampOut.toDateTime(pattern = "yyyy-MM-dd'T'HH:mm:ss")
    val stampIn =
        todayAttendanceData.realStampIn.toDateTime(pattern = "yyyy-MM-dd'T'HH:mm:ss")


    val hour = getHourTimeDiff(stampOut, stampIn)
    val minute = getMinuteTimeDiff(stampOut, stampIn)

    val h = getString(R.string.timeago_short_h)
    val m = getString(R.string.timeago_short_m)
    return localizeText("$hour $h $minute $m", "$hour$h $minute$m")
}
