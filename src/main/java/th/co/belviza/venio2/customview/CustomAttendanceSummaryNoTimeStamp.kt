/*
 * Shows an attendance-summary card: on construction it inflates its layout into itself, gives the
 * card a background and binds two text views. Callers then pick one of four setDetail methods,
 * each of which fills a heading from a string resource and a second line from the dashboard model
 * or a dash.
 */
package th.co.belviza.venio2.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.model.empeo.DashboardSummaryModel
import th.co.belviza.venio2.util.localizeText

/**
 * Both constructors run the same setup, so the card is complete whether it is built in code or
 * from XML attributes.
 */
class CustomAttendanceSummaryNoTimeStamp : LinearLayout {
    constructor(context: Context) : super(context) {
        initial(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initial(context)
    }

    @BindView(R.id.txt_detail) var tvDetail: TextView? = null
    @BindView(R.id.txt_detail_time) var tvDetailTime: TextView? = null

    /**
     * Inflating with this as root attaches the layout directly to the LinearLayout, which is why
     * initialView can use findViewById on this; until bind runs, both TextView fields stay null
     * and the setters skip them through ?. .
     */
    private fun initial(context: Context) {
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)
                ?.inflate(R.layout.custom_attendance_summary_no_timestamp, this)!!
        initialView(view)
        ButterKnifeLite.bind(this, view)

    }

    private fun initialView(view: View) {
        val cv = this.findViewById<CardView>(R.id.card_view_attandance_no_timestamp)
        cv.setBackgroundResource(R.drawable.bg_attendance_summary)
    }

    @SuppressLint("SetTextI18n")
    fun setDetailAfter(model: DashboardSummaryModel) {
        tvDetail?.text = context.getString(R.string.empeo_card_time_attendance_after)
        // Both name variants of the shift go to localizeText, which picks the text shown;
        // setDetailBefore fills this line the same way.
        tvDetailTime?.text = localizeText(model.timeAttendanceDate?.shiftName.toString(), model.timeAttendanceDate?.shiftName_EN.toString())
    }

    @SuppressLint("SetTextI18n")
    fun setDetailBefore(model: DashboardSummaryModel) {
        tvDetail?.text = context.getString(R.string.empeo_card_time_attendance_before)
        tvDetailTime?.text = localizeText(model.timeAttendanceDate?.shiftName.toString(), model.timeAttendanceDate?.shiftName_EN.toString())
    }

    @SuppressLint("SetTextI18n")
    fun setDetailHoliday(model: DashboardSummaryModel) {
        tvDetail?.text = context.getString(R.string.empeo_card_time_attendance_holiday)
        // Holidays show the attendance status name instead of a shift name.
        tvDetailTime?.text = localizeText(model.timeAttendanceDate?.timeAttendanceStatusName.toString(), model.timeAttendanceDate?.timeAttendanceStatusName_EN.toString())
    }

    @SuppressLint("SetTextI18n")
    fun setDetailUnexpectedEvent(model: DashboardSummaryModel) {
        tvDetail?.text = context.getString(R.string.empeo_card_time_attendance_unexpected_event)
        // An unexpected event shows a fixed dash, so the model parameter goes unread here.
        tvDetailTime?.text = "-"
    }
}
