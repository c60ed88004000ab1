/*
 * Shows the home card for a user who has checked in. Construction inflates the layout, binds the
 * views and wires click listeners; setDetail then fills the card from an ActivityModel. setDetail
 * stores the model in mActivity, which the work-out listener attaches to its EventBus post, so a
 * work-out tap before setDetail carries a null activity. The report row and its image both post
 * the same sale-report event.
 */
package th.co.belviza.venio2.customview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemTypeEventBus
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.eventbus.HomeEventBusModel
import th.co.belviza.venio2.util.setCircleImageEmpeo
import th.co.belviza.venio2.util.toStringDateTime

class CustomHomeWorkInTaskWorkIn : LinearLayout
{
	private var linWorkOut: LinearLayout? = null
	private var linWorkFromHome: LinearLayout? = null
	private var linWorkIn: RelativeLayout? = null
	private var tvDate: TextView? = null
	private var tvTime: TextView? = null
	private var tvTimeDiff: TextView? = null
	private var tvLocation: TextView? = null
	private var mActivity: ActivityModel? = null
	private var imgProfile: ImageView? = null
	private var linReport: LinearLayout? = null
	private var imgSaleReport: ImageView? = null

	constructor(context: Context) : super(context)
	{
		initial(context)
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
	{
		initial(context)
	}

	private fun initial(context: Context)
	{
		val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater?
		val view = inflater?.inflate(R.layout.custom_home_work_in_work_in, this)

		initialView(view!!)
		// Listeners are set after initialView so the bound fields are non-null when the safe calls
		// reach setOnClickListener.
		setEvent()
	}

	private fun initialView(view: View)
	{
		imgProfile = view.findViewById(R.id.img_profile)
		tvDate = view.findViewById(R.id.tv_date)

		tvTime = view.findViewById(R.id.tv_time)
		tvTimeDiff = view.findViewById(R.id.tv_time_diff)
		linWorkOut = view.findViewById(R.id.lin_work_out)

		tvLocation = view.findViewById(R.id.tv_location)

		linReport = view.findViewById(R.id.lin_sale_report)
		imgSaleReport = view.findViewById(R.id.image_sale_report)

		linWorkFromHome = view.findViewById(R.id.lin_work_from_home)
		linWorkIn = view.findViewById(R.id.lin_workin)
	}

	private fun setEvent()
	{
		linWorkOut?.setOnClickListener()
		{
			EventBus.getDefault().post(
				HomeEventBusModel().apply {
					// Read at tap time, so it reflects the latest model passed to setDetail.
					this.activity = mActivity
					this.event = ItemTypeEventBus.TYPE_OPEN_WORK_OUT
				}
			)
		}

		linReport?.setOnClickListener()
		{
			EventBus.getDefault().post(
				HomeEventBusModel().apply {
					this.event = ItemTypeEventBus.TYPE_INTENT_TO_SALE_REPORT
				}
			)
		}

		imgSaleReport?.setOnClickListener()
		{
			EventBus.getDefault().post(
				HomeEventBusModel().apply {
					this.event = ItemTypeEventBus.TYPE_INTENT_TO_SALE_REPORT
				}
			)
		}
	}

	@SuppressLint("SetTextI18n")
	fun setDetail(model: ActivityModel)
	{
		mActivity = model

		// A null flag counts as not working from home, so the work-in section is shown.
		if (model.isWorkFromHome == true)
		{
			linWorkFromHome?.visibility = View.VISIBLE
			linWorkIn?.visibility = View.GONE
		}
		else
		{
			linWorkFromHome?.visibility = View.GONE
			linWorkIn?.visibility = View.VISIBLE
		}

		// Both !! operators throw if img_profile is missing from the inflated layout.
		setCircleImageEmpeo(imgProfile?.context!!, AppStorage.userInfo.absolutePictureUrl
			?: "", imgProfile!!)

		tvLocation?.text = model.locationName ?: "-"

		//find diff
		val cal = Calendar.getInstance()
		val currentTime = cal.time.time
		// Elapsed whole seconds since check-in; a null check-in time is treated as 0, so the
		// difference is counted from the epoch. Example: a check-in 5,430,000 ms ago gives 5430 s,
		// then 90 min, so hr is 1 and min is 30.
		val timeDiff =
			(currentTime - (model.dateCheckin?.time ?: 0L)) / 1000 //millisec -> sec -> min -> hr
		val minAll = timeDiff / 60
		val hr = minAll / 60
		val min = minAll % 60

		// Integer division truncates, so leftover seconds are dropped; under one hour only minutes
		// show, e.g. 59 min.
		if (hr.toInt() != 0)
			tvTimeDiff?.text = "$hr hr. $min min"
		else
			tvTimeDiff?.text = "$min min"

		// A null dateCheckin makes both templates render the text null.
		tvDate?.text = "${model.dateCheckin?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue)}"
		tvTime?.text = "${model.dateCheckin?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)}"
	}
}
