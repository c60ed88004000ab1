/*
 * Shows one basic check-in record as a home-screen card built on CustomHomeOnGoing's inherited
 * view fields. setupLayout fills those fields from a layout view, and initView attaches click
 * handlers that post check-in or check-out events on the default EventBus.
 * setDataBasicCheckInModel stores the record, chooses which panels are visible, then fills in the
 * texts and icons. The record's isCheckIn flag drives both the visibility and the styling.
 */
package th.co.belviza.venio2.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import org.greenrobot.eventbus.EventBus

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemTypeEventBus
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.empeo.BasicCheckInModel
import th.co.belviza.venio2.model.eventbus.HomeEventBusModel
import th.co.belviza.venio2.util.toStringDateTime

class CustomHomeBasicCheckIn: CustomHomeOnGoing {

    /**
     * Stays null until setDataBasicCheckInModel runs; the click handlers read it only when tapped,
     * so they send whatever record is current at that moment.
     */
    var mBasicCheckInModel: BasicCheckInModel? = null

    constructor(context: Context) : super(context) {
        initial(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initial(context)
    }

    @SuppressLint("SetTextI18n")
    private fun setUpDataBasicCheckIn() {
        // Does nothing when no record is set, and each view update is skipped if that view was not
        // found in setupLayout.
        mBasicCheckInModel?.let { model ->
            imgLeft?.let { img ->
                img.setImageResource(R.drawable.ic_icon_outfieldwork_orange)
            }
            tvAppointment?.let { tv ->
                tv.text = context.getString(R.string.txt_outfield_work)
            }
            tvDateAppointment?.let { tv ->
                tv.text = model.asOfDate?.let { date -> date.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_15.rawValue) }
            }

            // Time-of-day values use FORMAT_11 and calendar dates use FORMAT_15, the same pairing
            // used for the check-in date and time below.
            val dateFrom = model.dateFrom?.let { date -> date.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_11.rawValue) }
            val dateTo = model.dateTo?.let { date -> date.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_11.rawValue) }
            tvTimeAppointment?.let { tv ->
                tv.text = "$dateFrom - $dateTo"
            }
            // Throws if isCheckIn is null. When it is true, the card gets the primary colour and
            // active icon, and the check-in date and time are shown from dateTimeStamp.
            if (model.isCheckIn!!){
                tvLeft?.let { tv ->
                    tv.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
                }
                imgCenter?.let {
                    it.setImageResource(R.drawable.ic_location_active)
                }
                tvDateCheckIn?.let {
                    it.text = model.dateTimeStamp?.let { stamp -> stamp.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_15.rawValue) }
                }
                tvTimeCheckIn?.let {
                    it.text = model.dateTimeStamp?.let { stamp -> stamp.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_11.rawValue) }
                }
            }else{
                // This branch leaves any earlier check-in text in place; setView has already
                // hidden tvDateCheckIn in this state.
                tvLeft?.let { tv ->
                    tv.setTextColor(ContextCompat.getColor(context, R.color.space_gray))
                }
                imgCenter?.let {
                    it.setImageResource(R.drawable.ic_location_inactive)
                }
            }
        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so hidden panels still take up space and the card's layout
     * does not shift. linPlace stays hidden in both states.
     */
    private fun setView(){
        linCheckIn?.let {
            it.visibility = View.INVISIBLE
        }
        linPlace?.let {
            it.visibility = View.INVISIBLE
        }
        // Example: with isCheckIn true, the date, relCheckIn and the check-out panel are shown and
        // the check-in panel is hidden. With false it is the reverse, so only one of check-in and
        // check-out can be tapped.
        if (mBasicCheckInModel?.isCheckIn!!){
            tvDateCheckIn?.let {
                it.visibility = View.VISIBLE
            }
            relCheckIn?.let {
                it.visibility = View.VISIBLE
            }
            linCheckOut?.let {
                it.visibility = View.VISIBLE
            }
            linCheckIn?.let {
                it.visibility = View.INVISIBLE
            }
        }else{
            tvDateCheckIn?.let {
                it.visibility = View.INVISIBLE
            }
            relCheckIn?.let {
                it.visibility = View.INVISIBLE
            }
            linCheckOut?.let {
                it.visibility = View.INVISIBLE
            }
            linCheckIn?.let {
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * If view is null, every field becomes null and all later updates and listeners quietly do
     * nothing.
     */
    override fun setupLayout(view: View?) {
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

        relCheckIn = view?.findViewById(R.id.rel_date_center)
        tvDateCheckIn = view?.findViewById(R.id.tv_date_checkIn)
        tvTimeCheckIn = view?.findViewById(R.id.tv_time_checkIn)

        // The check-out panel is the rel_right view; both the check-out listener and the
        // visibility toggle act on it.
        linCheckOut = view?.findViewById(R.id.rel_right)

        cvRoot = view?.findViewById(R.id.cv_root)
    }

    /**
     * Listeners are attached only if setupLayout has already found these views. Each tap posts a
     * new HomeEventBusModel carrying the event type and the current record.
     */
    override fun initView() {
        linCheckIn?.let {
            it.setOnClickListener {
                EventBus.getDefault().post(HomeEventBusModel().apply {
                    this.event = ItemTypeEventBus.TYPE_BASIC_CHECK_IN
                    this.basicCheckInModel = mBasicCheckInModel
                })
            }
        }

        linCheckOut?.let {
            it.setOnClickListener {
                EventBus.getDefault().post(HomeEventBusModel().apply {
                    this.event = ItemTypeEventBus.TYPE_BASIC_CHECK_OUT
                    this.basicCheckInModel = mBasicCheckInModel
                })
            }
        }
    }

    /**
     * setView runs before the texts are filled in. Because it reads isCheckIn with !!, a null flag
     * throws before any view is changed.
     */
    fun setDataBasicCheckInModel(model: BasicCheckInModel) {
        this.mBasicCheckInModel = model
        setView()
        setUpDataBasicCheckIn()
    }
}
