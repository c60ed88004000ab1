/*
 * Inflates one layout into this LinearLayout, keeps ten of its child views and fills them from a
 * single check-in model through setDetailSummaryBasicCheckIn. The left column always shows the
 * planned date and time range. setStep colours the center and right steps from the type argument.
 * The model's one time stamp goes to either the center or the right column, as isCheckIn decides.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.empeo.BasicCheckInModel
import th.co.belviza.venio2.util.toStringDateTime

/**
 * Three steps of an outfield work: the planned time, the check-in and the check-out.
 */
class CustomActivityDetailSummary(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    /**
     * Bound once in init, so the layout must contain every id looked up there.
     */
    private val imgCenter: ImageView
    private val imgRight: ImageView
    private val tvTopicCenter: TextView
    private val tvTopicRight: TextView
    private val tvDateLeft: TextView
    private val tvTimeLeft: TextView
    private val tvDateCenter: TextView
    private val tvTimeCenter: TextView
    private val tvDateRight: TextView
    private val tvTimeRight: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_activity_detail_summary, this)
        imgCenter = findViewById(R.id.img_center)
        imgRight = findViewById(R.id.img_right)
        tvTopicCenter = findViewById(R.id.tv_topic_center)
        tvTopicRight = findViewById(R.id.tv_topic_right)
        tvDateLeft = findViewById(R.id.tv_date_left)
        tvTimeLeft = findViewById(R.id.tv_time_left)
        tvDateCenter = findViewById(R.id.tv_date_center)
        tvTimeCenter = findViewById(R.id.tv_time_center)
        tvDateRight = findViewById(R.id.tv_date_right)
        tvTimeRight = findViewById(R.id.tv_time_right)
    }

    /**
     * type: 1 waiting for check-in, 2 checked in, 3 checked out. The model is the latest check-in
     * entry, so its time stamp belongs to the check-in or the check-out as isCheckIn says.
     */
    fun setDetailSummaryBasicCheckIn(model: BasicCheckInModel, type: Int) {
        val date = AppEnumerator.DateTimeStringFormat.FORMAT_15.rawValue
        val time = AppEnumerator.DateTimeStringFormat.FORMAT_11.rawValue
        tvDateLeft.text = model.asOfDate?.toStringDateTime(date)
        // A missing start or end prints "-" in its place. For example, a null dateTo shows the
        // start time followed by " - -".
        tvTimeLeft.text = "${model.dateFrom?.toStringDateTime(time) ?: "-"} - ${model.dateTo?.toStringDateTime(time) ?: "-"}"

        // Type 2 lights only the center step and type 3 lights both. Type 1, or any other value
        // below 2, leaves both grey.
        setStep(imgCenter, tvTopicCenter, type >= 2)
        setStep(imgRight, tvTopicRight, type == 3)
        // A null isCheckIn counts as false, so the stamp then goes to the check-out column.
        val stampView = if (model.isCheckIn == true) tvDateCenter to tvTimeCenter else tvDateRight to tvTimeRight
        // Below type 2 neither stamp column is written, so whatever text those views already hold
        // stays in place.
        if (type >= 2) {
            stampView.first.text = model.dateTimeStamp?.toStringDateTime(date)
            stampView.second.text = model.dateTimeStamp?.toStringDateTime(time)
        }
    }

    /**
     * A done step gets the active icon and the primary colour; any other step gets the inactive
     * icon and grey.
     */
    private fun setStep(img: ImageView, topic: TextView, isDone: Boolean) {
        img.setImageResource(if (isDone) R.drawable.ic_location_active else R.drawable.ic_location_inactive)
        topic.setTextColor(ContextCompat.getColor(context, if (isDone) R.color.colorPrimary else R.color.space_gray))
    }
}
