/*
 * Builds the ongoing-activity card. initial inflates the layout once, then calls the overridable
 * setupLayout to bind the views and initView to attach click handlers. setData stores the activity
 * for those handlers. It also switches the card between its before and after check-in states, and
 * only whether dateCheckin is set decides which. Check-in and check-out taps post a
 * HomeEventBusModel on the default EventBus with the stored activity, which is null until setData
 * has run.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.eventbus.HomeEventBusModel
import th.co.belviza.venio2.model.venionew.vwActivityLiteModel
import th.co.belviza.venio2.util.toStringDateTime

/**
 * Home card of the ongoing activity: appointment, check-in and check-out. Subclasses bind the
 * same layout through setupLayout and initView.
 */
open class CustomHomeOnGoing : LinearLayout {
    /**
     * Nullable and protected so subclasses can rebind them in setupLayout. An id missing from the
     * layout leaves its field null, and the safe calls then skip that view.
     */
    protected var linCheckIn: View? = null
    protected var linPlace: View? = null
    protected var imgLeft: ImageView? = null
    protected var tvAppointment: TextView? = null
    protected var tvDateAppointment: TextView? = null
    protected var tvTimeAppointment: TextView? = null
    protected var imgCenter: ImageView? = null
    protected var tvLeft: TextView? = null
    protected var tvDateCheckIn: TextView? = null
    protected var relCenter: View? = null
    protected var relCheckIn: View? = null
    protected var tvTimeCheckIn: TextView? = null
    protected var linCheckOut: View? = null
    protected var cvRoot: View? = null

    /**
     * Set by the first call to initial, so a later call from a subclass constructor returns at
     * once.
     */
    private var inflated = false
    private var mModel: vwActivityLiteModel? = null

    constructor(context: Context) : super(context) {
        initial(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initial(context)
    }

    // Subclasses call this from their own constructors too; the layout is inflated only once.
    protected fun initial(context: Context) {
        if (inflated) return
        inflated = true
        // Inflating with this as root attaches the layout's children to this LinearLayout and
        // returns it, so setupLayout searches the card itself.
        val view = LayoutInflater.from(context).inflate(R.layout.custom_home_on_going, this)
        setupLayout(view)
        initView()
    }

    open fun setupLayout(view: View?) {
        linCheckIn = view?.findViewById(R.id.lin_checkIn)
        linPlace = view?.findViewById(R.id.lin_place)
        imgLeft = view?.findViewById(R.id.img_left)
        tvAppointment = view?.findViewById(R.id.tvAppointment)
        tvDateAppointment = view?.findViewById(R.id.tv_date_appointment)
        tvTimeAppointment = view?.findViewById(R.id.tv_time_appointment)
        imgCenter = view?.findViewById(R.id.img_center)
        tvLeft = view?.findViewById(R.id.tv_left)
        tvDateCheckIn = view?.findViewById(R.id.tv_date_checkIn)
        relCenter = view?.findViewById(R.id.rel_center)
        // The center date block, which setData shows only after check-in.
        relCheckIn = view?.findViewById(R.id.rel_date_center)
        tvTimeCheckIn = view?.findViewById(R.id.tv_time_checkIn)
        linCheckOut = view?.findViewById(R.id.rel_right)
        cvRoot = view?.findViewById(R.id.cv_root)
    }

    // Check-in and check-out taps go to the home screen with the card's activity.
    open fun initView() {
        // mModel is read at tap time, so a tap sends the activity from the latest setData, or null
        // if setData has not been called yet.
        linCheckIn?.setOnClickListener {
            EventBus.getDefault().post(HomeEventBusModel(event = 100023, vwActivityLiteModel = mModel))
        }
        linCheckOut?.setOnClickListener {
            EventBus.getDefault().post(HomeEventBusModel(event = 100024, vwActivityLiteModel = mModel))
        }
    }

    fun setData(model: vwActivityLiteModel) {
        mModel = model
        val date = AppEnumerator.DateTimeStringFormat.FORMAT_15.rawValue
        val time = AppEnumerator.DateTimeStringFormat.FORMAT_11.rawValue
        // Falls back to the customer name only when subject is null; an empty subject is still
        // shown as is.
        tvAppointment?.text = model.subject ?: model.customerName
        tvDateAppointment?.text = model.dateAppointmentStart?.toStringDateTime(date)
        // Either end that is missing prints "-" in its place.
        tvTimeAppointment?.text = "${model.dateAppointmentStart?.toStringDateTime(time) ?: "-"} - ${model.dateAppointmentEnd?.toStringDateTime(time) ?: "-"}"

        // The whole check-in state rests on dateCheckin alone. For example, a null dateCheckin
        // greys the label, sets the inactive icon, shows the check-in row and hides the date block
        // and the check-out row.
        val isCheckedIn = model.dateCheckin != null
        tvLeft?.setTextColor(ContextCompat.getColor(context, if (isCheckedIn) R.color.colorPrimary else R.color.space_gray))
        imgCenter?.setImageResource(if (isCheckedIn) R.drawable.ic_location_active else R.drawable.ic_location_inactive)
        tvDateCheckIn?.text = model.dateCheckin?.toStringDateTime(date)
        tvTimeCheckIn?.text = model.dateCheckin?.toStringDateTime(time)
        // INVISIBLE keeps the hidden views' space, so the card keeps its size between the two
        // states.
        val checkedInVisibility = if (isCheckedIn) View.VISIBLE else View.INVISIBLE
        tvDateCheckIn?.visibility = checkedInVisibility
        relCheckIn?.visibility = checkedInVisibility
        linCheckOut?.visibility = checkedInVisibility
        // Always the inverse of the check-out row, so exactly one of the two rows is visible.
        linCheckIn?.visibility = if (isCheckedIn) View.INVISIBLE else View.VISIBLE
    }
}
