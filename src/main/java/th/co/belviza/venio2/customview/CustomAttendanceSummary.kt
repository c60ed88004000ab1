/*
 * Shows one day's attendance in a card: the stamp-in and stamp-out times, the hours and minutes
 * worked, the date and status, the late, absent and early counts, and a progress bar for the
 * shift. Both constructors call initial. It inflates the layout into this LinearLayout, styles the
 * card and then binds the nullable view fields through ButterKnifeLite. setupDetail is the only
 * public method. It picks a stamp branch, fills the texts and ends with setProgressBar. The view
 * fields stay null until binding, so every write to them uses a safe call.
 */
package th.co.belviza.venio2.customview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.chibatching.kotpref.Kotpref
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.empeo.DashboardSummaryModel
import th.co.belviza.venio2.util.getHourTimeDiff
import th.co.belviza.venio2.util.getMinutTimeDiff
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.isBlankToDefault
import th.co.belviza.venio2.util.localizeText
import th.co.belviza.venio2.util.toDateTime

/**
 * Code creates it with the one-argument constructor and XML inflation with the attribute
 * constructor; both run the same initialisation.
 */
class CustomAttendanceSummary : LinearLayout {

    /**
     * ButterKnifeLite.bind in initial fills this field and the ones below; any read before that
     * sees null.
     */
    @BindView(R.id.txt_number_late)
    var tvLate: TextView? = null

    @BindView(R.id.txt_number_early)
    var tvEarly: TextView? = null

    @BindView(R.id.txt_number_absence)
    var tvAbsence: TextView? = null

    @BindView(R.id.txt_summary_house)
    var tvHouse: TextView? = null

    @BindView(R.id.txt_summary_minus)
    var tvMinus: TextView? = null

    @BindView(R.id.text_summary_status)
    var tvStatus: TextView? = null

    @BindView(R.id.txt_real_stamp_in)
    var tvStampIn: TextView? = null

    @BindView(R.id.txt_real_stamp_out)
    var tvStampOut: TextView? = null

    @BindView(R.id.stats_progressbar)
    var statusProgressBar: ProgressBar? = null

    @BindView(R.id.txt_date)
    var tvDate: TextView? = null

    constructor(context: Context) : super(context) {
        initial(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initial(context)
    }

    /**
     * Parses a timestamp of the form yyyy-MM-dd'T'HH:mm:ss and renders the day, the full month
     * name and the year in the Thai locale; input that does not match the pattern makes parse
     * throw ParseException.
     */
    private fun convertDayTH(day: String): String {
        val parserSDF = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss",
            Locale("th", "TH")
        )
        return SimpleDateFormat("d MMMM yyyy", Locale("th", "TH")).format(
            parserSDF.parse(
                day
            )
        )
    }

    /**
     * Same parsing as convertDayTH but with English month names, so the two results can be handed
     * to localizeText as a pair.
     */
    private fun convertDayUS(day: String): String {
        val parserSDF = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss",
            Locale.US
        )
        return SimpleDateFormat("d MMMM yyy", Locale.US).format(parserSDF.parse(day))
    }

    /**
     * Keeps only the 24-hour clock part of the timestamp; the output pattern drops the seconds.
     */
    private fun convertTime(time: String): String {
        val parserSDF = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss",
            Locale.US
        )
        return SimpleDateFormat("HH:mm", Locale.US).format(parserSDF.parse(time))
    }

    /**
     * If the inflater service lookup fails, the !! throws. Inflating with this as the root
     * attaches the layout's children to this view, so findViewById and binding can see them.
     */
    private fun initial(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        val view: View = inflater?.inflate(R.layout.custom_attendance_summary, this)!!
        initialView(view)
        // Binding has to follow inflation, because the bound ids exist only in the inflated
        // layout.
        ButterKnifeLite.bind(this, view)
        Kotpref.init(this.context)
    }

    private fun initialView(view: View) {
        // The lookup runs on this rather than on the passed view; both reach the same children
        // because the layout was inflated into this.
        val cardView = findViewById<CardView>(R.id.card_view_attandance)
        cardView.setBackgroundResource(R.drawable.bg_attendance_summary)
    }

    private fun setProgressBar(model: DashboardSummaryModel) {
        val timeEnd =
            model.timeAttendanceDate!!.endTime?.toDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_19.rawValue)
        val timeStart =
            model.timeAttendanceDate!!.startTime?.toDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_19.rawValue)
        // The bar is reset only when both bounds are missing; if just one is missing, the current
        // time stands in for it in both sums below.
        if (timeEnd == null && timeStart == null) {
            statusProgressBar?.progress = 0
        } else {
            // Minutes left until the end time, and minutes of the whole period
            val minutesLeft = getHourTimeDiff(timeEnd ?: Calendar.getInstance().time,
                Calendar.getInstance().time
            ) * 60 + getMinutTimeDiff(timeEnd ?: Calendar.getInstance().time,
                Calendar.getInstance().time
            )
            val periodMinutes = getHourTimeDiff(timeEnd ?: Calendar.getInstance().time,
                timeStart ?: Calendar.getInstance().time
            ) * 60 + getMinutTimeDiff(timeEnd ?: Calendar.getInstance().time,
                timeStart ?: Calendar.getInstance().time
            )
            // The bar fills as the period elapses: minutesLeft is the minutes left until the end time
            // and periodMinutes is the minutes of the whole period. For example, a period of 08:00 to
            // 17:00 gives periodMinutes = 540; at 12:30, minutesLeft = 270, so the progress is 100 - 270 * 100 /
            // 540 = 50.
            if (periodMinutes.toLong() == 0L) {
                statusProgressBar?.progress = 0
            } else {
                // Multiplying by 100 before dividing turns the fraction left into a percentage;
                // for example, 180 of 540 minutes left gives 100 - 18000 / 540, about 67.
                val result = 100 - minutesLeft * 100 / periodMinutes
                statusProgressBar?.progress = result.toInt()
            }
        }
        // The orange tint is applied on every call, whichever branch set the progress.
        statusProgressBar?.progressDrawable?.setColorFilter(
            ContextCompat.getColor(context, R.color.dark_orange),
            PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * Runs while there is a stamp-in but no stamp-out, so the worked time runs from stamp-in to
     * now; with no stamp-in both ends are now. The labels are fixed short units, unlike the
     * singular and plural choice in timeCalculateStampout.
     */
    private fun timeCalculateNoStampout(model: DashboardSummaryModel) {
        val timeStampin =
            model.timeAttendanceDate!!.realStampIn?.toDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_19.rawValue)
        val hour = getHourTimeDiff(Calendar.getInstance().time,
            timeStampin ?: Calendar.getInstance().time)
        val minut = getMinutTimeDiff(Calendar.getInstance().time,
            timeStampin ?: Calendar.getInstance().time)
        val hourString = getString(R.string.hr)
        val minutString = getString(R.string.min_empeo)
        tvHouse?.text = "${hour} $hourString"
        tvMinus?.text = "${minut} $minutString"
    }

    /**
     * Computes the worked time between the two real stamps, split into hour and minute parts by
     * the util helpers; each missing stamp is replaced by the current time.
     */
    private fun timeCalculateStampout(model: DashboardSummaryModel) {
        val timeStampout =
            model.timeAttendanceDate!!.realStampOut?.toDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_19.rawValue)
        val timeStampin =
            model.timeAttendanceDate!!.realStampIn?.toDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_19.rawValue)
        val hour = getHourTimeDiff(timeStampout ?: Calendar.getInstance().time,
            timeStampin ?: Calendar.getInstance().time)
        val minut = getMinutTimeDiff(timeStampout ?: Calendar.getInstance().time,
            timeStampin ?: Calendar.getInstance().time)
        // Only 2 or more hours take the plural label. For minutes,
        // only 2 or more take the plural.
        val hourString =
            if (hour >= 2) getString(R.string.hours) else getString(R.string.hour)
        val minutString =
            if (minut >= 2) getString(R.string.minutes) else getString(R.string.minute)
        tvHouse?.text = "${hour} $hourString"
        tvMinus?.text = "${minut} $minutString"
    }

    /**
     * At most one stamp branch runs per call, chosen by which real stamps exist; with neither
     * stamp, the stamp and worked-time texts keep their previous values. timeAttendanceDate and
     * timeAttendance must be non-null, because the status and counter lines read them with !!.
     */
    @SuppressLint("SetTextI18n")
    fun setupDetail(model: DashboardSummaryModel) {
        val stampIn = model.timeAttendanceDate?.realStampIn
        val stampout = model.timeAttendanceDate?.realStampOut
        if (stampIn != null && stampout != null) {
            // realStampIn is known to be non-null here, so toString gives the raw timestamp string
            // that convertTime parses.
            tvStampIn?.text =
                convertTime(model.timeAttendanceDate?.realStampIn.toString()).isBlankToDefault()
            tvStampOut?.text =
                convertTime(model.timeAttendanceDate?.realStampOut.toString())
                    .isBlankToDefault()
            timeCalculateStampout(model)
        }
        if (stampIn != null && stampout == null) {
            tvStampIn?.text =
                convertTime(model.timeAttendanceDate?.realStampIn.toString()).isBlankToDefault()
            // With no stamp-out yet, the out label shows the realtime text and the worked time
            // counts up to now.
            tvStampOut?.text = context.getString(R.string.realtime)
            timeCalculateNoStampout(model)
        }
        if (stampIn == null && stampout != null) {
            // Fixed English text, not taken from string resources.
            tvStampIn?.text = "No record"
            tvStampOut?.text =
                convertTime(model.timeAttendanceDate?.realStampOut.toString()).isBlankToDefault()
        }

        // The date text is set only when the record has a date.
        if (model.timeAttendanceDate?.date != null) {
        // Both renderings are built from the same date string and passed to localizeText as its
        // Thai and English forms.
        val enDay =
            convertDayUS(
                model.timeAttendanceDate?.date.toString()
                    .isBlankToDefault()
            )
        val thDay =
            convertDayTH(
                model.timeAttendanceDate?.date.toString()
                    .isBlankToDefault()
            )
        tvDate?.text =
            localizeText(thDay,
                enDay
            )
        }
        tvStatus?.text =
            localizeText(model.timeAttendanceDate!!.timeAttendanceStatusName.toString(),
                model.timeAttendanceDate!!.timeAttendanceStatusName_EN.toString()
            )
        // Each counter is shown as its toString value; a null timeAttendance throws here.
        tvLate?.text = model.timeAttendance!!.totalOfLate.toString()
        tvAbsence?.text = model.timeAttendance!!.totalOfAbsent.toString()
        tvEarly?.text = model.timeAttendance!!.totalOfEarly.toString()
        // Runs last, after all the texts are set.
        setProgressBar(model)
    }

}
