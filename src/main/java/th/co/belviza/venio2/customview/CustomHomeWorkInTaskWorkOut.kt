/*
 * Shows one check-in/check-out record for the signed-in user as a card and turns taps on it into
 * HomeEventBusModel posts on the default EventBus. Construction inflates the layout, binds the
 * child views and then attaches click listeners. setDetail fills the card from an ActivityModel
 * and keeps that model, so the update button's later post carries it. The elapsed time shown is
 * checkout minus check-in, split into whole hours and leftover minutes.
 */
package th.co.belviza.venio2.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemTypeEventBus
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.eventbus.HomeEventBusModel
import th.co.belviza.venio2.util.setCircleImageEmpeo
import th.co.belviza.venio2.util.toStringDateTime

class CustomHomeWorkInTaskWorkOut : LinearLayout {

	constructor(context: Context) : super(context) {
		initial(context)
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		initial(context)
	}

	private fun initial(context: Context) {
		val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
		// The !! throws at construction if the inflater service cannot be cast to LayoutInflater.
		val view = inflater?.inflate(R.layout.custom_home_work_in_work_out, this)!!
		initialView(view)
		// Must come after initialView, because the listeners attach to the bound fields and safe
		// calls on still-null fields would attach nothing.
		setEvent()
	}

	private var imgProfile: ImageView? = null
	private var tvDateWorkIn: TextView? = null
	private var linWorkIn: LinearLayout? = null
	private var tvTimeWorkIn: TextView? = null
	private var tvDateWorkOut: TextView? = null
	private var tvTimeWorkOut: TextView? = null
	private var tvTimeDiff: TextView? = null
	private var tvLocation: TextView? = null
	private var linSaleReport: LinearLayout? = null
	private var imgSaleReport: ImageView? = null
	private var btnImgUpdate: ImageButton? = null

	private fun initialView(view: View) {
		imgProfile = view.findViewById(R.id.img_profile) as ImageView?
		tvDateWorkIn = view.findViewById(R.id.tv_date_work_in) as TextView?
		tvTimeWorkIn = view.findViewById(R.id.tv_time_work_in) as TextView?
		tvDateWorkOut = view.findViewById(R.id.tv_date_work_out) as TextView?
		tvTimeWorkOut = view.findViewById(R.id.tv_time_work_out) as TextView?
		tvTimeDiff = view.findViewById(R.id.tv_time_diff) as TextView?
		linWorkIn = view.findViewById(R.id.lin_work_in) as LinearLayout?
		tvLocation = view.findViewById(th.co.velreria.empeo.R.id.tv_location) as TextView?
		linSaleReport = view.findViewById(R.id.lin_sale_report) as LinearLayout?
		imgSaleReport = view.findViewById(R.id.image_sale_report) as ImageView?
		btnImgUpdate = view.findViewById(R.id.btn_img_update) as ImageButton?
	}

	private fun setEvent() {

		linWorkIn?.setOnClickListener {
			val event = HomeEventBusModel()
			event.event = ItemTypeEventBus.TYPE_OPEN_WORK_IN
			EventBus.getDefault().post(event)
		}
		// The row and its image both post the same sale-report event, so a tap on either opens the
		// same target.
		linSaleReport?.setOnClickListener {
			val event = HomeEventBusModel()
			event.event = ItemTypeEventBus.TYPE_INTENT_TO_SALE_REPORT
			EventBus.getDefault().post(event)
		}
		imgSaleReport?.setOnClickListener {
			val event = HomeEventBusModel()
			event.event = ItemTypeEventBus.TYPE_INTENT_TO_SALE_REPORT
			EventBus.getDefault().post(event)
		}
		btnImgUpdate?.setOnClickListener {
			val event = HomeEventBusModel()
			event.event = ItemTypeEventBus.TYPE_UPDATE_WORK_OUT
			// activityModel is read when the tap happens, not when the listener is set, so this is
			// null until setDetail has run.
			event.activity = activityModel
			EventBus.getDefault().post(event)
		}
	}

	/**
	 * Set by setDetail and read by the update button's click listener.
	 */
	private var activityModel: ActivityModel? = null

	@SuppressLint("SetTextI18n")
	fun setDetail(model: ActivityModel) {
		activityModel = model
		// The !! calls throw if the profile image view was not found in the layout.
		setCircleImageEmpeo(imgProfile?.context!!, AppStorage.userInfo.absolutePictureUrl ?: "", imgProfile!!)
		tvLocation?.text = model.checkoutLocationName ?: "-"
		// Date fields use FORMAT_17 and time fields use FORMAT_9 for the same timestamp.
		tvDateWorkIn?.text = (if (model.dateCheckin != null) model.dateCheckin?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue) else null).toString()
		tvTimeWorkIn?.text = (if (model.dateCheckin != null) model.dateCheckin?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue) else null).toString()
		tvDateWorkOut?.text = (if (model.dateCheckout != null) model.dateCheckout?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue) else null).toString()
		tvTimeWorkOut?.text = (if (model.dateCheckout != null) model.dateCheckout?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue) else null).toString()

		// The difference is in milliseconds; it is null when dateCheckout is null, and a missing
		// check-in is counted as 0.
		val diffInMs = model.dateCheckout?.time?.minus(model.dateCheckin?.time ?: 0)
		// Integer division truncates, so 9,000,000 ms gives 9,000 s, then 150 min, then 2 hours.
		val diffInHours = diffInMs?.div(1000)?.div(60)?.div(60)
		// Minutes left over within the hour: 9,000,000 ms gives 150 min, and 150 rem 60 = 30.
		val diffInMin = diffInMs?.div(1000)?.div(60)?.rem(60)

		// The hour part is dropped when it is zero, so 2,700,000 ms shows "45 min" and 9,000,000
		// ms shows "2 hr. 30 min".
		tvTimeDiff?.text = "${if (diffInHours?.toInt() == 0) "" else "$diffInHours hr. "}$diffInMin min"
	}
}
