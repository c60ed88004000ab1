/*
 * Wraps a RecyclerView with a hint text, an arrow image and a clickable overlay. It shows either
 * the list or the hint depending on the adapter's item count. Callers set it up through setters
 * that return this for chaining; setRecyclerView installs the layout manager, listeners and
 * adapter and then refreshes visibility. The isRecyclerClickable flag is checked inside both click
 * listeners, so setRecyclerClickable and setdisable affect later taps without rebinding the
 * listeners.
 */
package th.co.belviza.venio2.customview

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import th.co.belviza.venio2.R
import th.co.belviza.venio2.util.fromHtmlDeprecatePrevention

class CustomImageWithNameRecyclerView : RelativeLayout {
	private var viewContainer: View? = null
	private var clDataContainer: ConstraintLayout? = null
	private var imvRightView: ImageView? = null
	var recyclerView: RecyclerView? = null
	private var linContainer: LinearLayout? = null
	private var tvHint: TextView? = null

	enum class Type {
		LINEAR_LAYOUT, FLEXBOX_LAYOUT
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		val view = inflater.inflate(R.layout.custom_image_with_name_recyclerview, this)
		viewContainer = view.findViewById(R.id.view)
		clDataContainer = view.findViewById(R.id.cl_data)
		imvRightView = view.findViewById(R.id.imv_arrow)
		recyclerView = view.findViewById(R.id.rcv_data)
		linContainer = view.findViewById(R.id.lin_container)
		tvHint = view.findViewById(R.id.tv_hint)
	}

	fun getViewId(): Int? = viewContainer?.id

	/**
	 * Checked on each tap rather than when the listeners are attached.
	 */
	private var isRecyclerClickable = true

	/**
	 * A missing adapter counts as zero items, which shows the hint and hides the list.
	 */
	fun notifyDataSetChanged(): CustomImageWithNameRecyclerView {
		val countItem = recyclerView?.adapter?.itemCount ?: 0
		if (countItem > 0) {
			tvHint?.visibility = View.GONE
			recyclerView?.visibility = View.VISIBLE
		} else {
			tvHint?.visibility = View.VISIBLE
			recyclerView?.visibility = View.GONE
		}
		recyclerView?.adapter?.notifyDataSetChanged()
		return this
	}

	fun setRecyclerClickable(isClickable: Boolean): CustomImageWithNameRecyclerView {
		isRecyclerClickable = isClickable
		imvRightView?.visibility = if (isClickable) View.VISIBLE else View.GONE
		return this
	}

	/**
	 * Any type other than LINEAR_LAYOUT, including the default null, gets a row-direction
	 * FlexboxLayoutManager.
	 */
	fun setRecyclerView(type: Type? = null, actionOnViewContainer: Boolean = true, adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>, listener: OnClickListener? = null): CustomImageWithNameRecyclerView {
		recyclerView?.layoutManager = when (type) {
			Type.LINEAR_LAYOUT -> {
				LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
			}
			else -> {
				FlexboxLayoutManager(context, FlexDirection.ROW)
			}
		}
		viewContainer?.setOnClickListener {
			if (isRecyclerClickable)
				listener?.onClick(it)
		}
		imvRightView?.setOnClickListener {
			if (isRecyclerClickable)
				listener?.onClick(it)
		}
		// Whichever container is brought to the front lies on top and gets the taps, either the
		// overlay view or the data area.
		if (actionOnViewContainer) {
			viewContainer?.bringToFront()
		} else {
			clDataContainer?.bringToFront()
		}
		recyclerView?.adapter = adapter
		// Runs after the adapter is assigned so the item count and hint visibility reflect the new
		// adapter.
		notifyDataSetChanged()
		return this
	}

	@TargetApi(Build.VERSION_CODES.N)
	fun setText(res: String): CustomImageWithNameRecyclerView {
		// The hint is parsed as HTML with flags 0, so markup in res is rendered rather than shown
		// as text.
		tvHint?.text = context.fromHtmlDeprecatePrevention(res, 0)
		return this
	}

	/**
	 * Hides the arrow and clears the clickable flags; the listeners stay attached but stop
	 * forwarding because isRecyclerClickable becomes false.
	 */
	fun setdisable() {
		imvRightView?.visibility = View.GONE
		recyclerView?.isClickable = false
		imvRightView?.isClickable = false
		clDataContainer?.isClickable = false
		viewContainer?.isClickable = false
		linContainer?.isClickable = false
		linContainer?.isClickable = false
		isRecyclerClickable = false
	}
}
