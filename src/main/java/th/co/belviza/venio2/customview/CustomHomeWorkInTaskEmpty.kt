/*
 * Shows the home work-in card's empty state. The constructor inflates a layout into this
 * LinearLayout and binds its views. It then hides the create section when the user may not add a
 * work-in. Finally it makes the create card post an open-work-in event on the default EventBus.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemTypeEventBus
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.model.eventbus.HomeEventBusModel
import th.co.belviza.venio2.util.UserPermissionUtil
import th.co.belviza.venio2.util.getString

class CustomHomeWorkInTaskEmpty : LinearLayout
{
	var cvCreateWorkIn: CardView? = null
	var linWorkin: LinearLayout? = null
	var tvDescription: TextView? = null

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
		val view = inflater?.inflate(R.layout.custom_home_work_in_empty, this)

		// Inflating with this as the root returns the root itself. If the system service is not a
		// LayoutInflater, view is null and the !! throws during construction.
		initialView(view!!)
	}

	private fun initialView(view: View)
	{
		cvCreateWorkIn = view.findViewById(R.id.cv_create)
		linWorkin = view.findViewById(R.id.lin_workin)
		tvDescription = view.findViewById(R.id.tv_description)

		// Must run after the views are bound, since it hides linWorkin and sets tvDescription
		// through safe calls that would do nothing on still-null fields.
		isShowBottomSheetDialog()
		cvCreateWorkIn?.setOnClickListener {
			EventBus.getDefault().post(
				HomeEventBusModel().apply {
					this.event = ItemTypeEventBus.TYPE_OPEN_WORK_IN
				}
			)
		}

	}

	// Hides the create action when the current app's user may not add a work-in
	private fun isShowBottomSheetDialog() { when ("empeo")
	{
		// The subject is a fixed string, so which branch runs depends only on which rawValue
		// equals it; any other value leaves the card unchanged.
		AppEnumerator.ThisApp.EMPEO.rawValue ->
		{
			// any yields null when empeoPermissions is null, and only an explicit false hides the
			// section, so a missing permission list leaves it visible.
			val canAddWorkIn =
				AppStorage.userInfo.empeoPermissions?.any { it.functionCode == "ESS003" && it.allowAdd == true }
			if (canAddWorkIn == false)
			{
				linWorkin?.visibility = View.GONE
				tvDescription?.text = getString(R.string.txt_workin_empty_state)
			}
		}
		AppEnumerator.ThisApp.VENIO.rawValue ->
		{
			val allowPermission = UserPermissionUtil.instance.hasPermissionAddWorkIn()
			if (!allowPermission){
				linWorkin?.visibility = View.GONE
				tvDescription?.text = getString(R.string.txt_workin_empty_state)
			}
		}
		else ->
		{
		}
	} }
}
