/*
 * A LinearLayout that inflates a title, date and time row and shows the current moment in
 * FORMAT_17 as soon as it is built. Every constructor stores the context and calls initialize.
 * Each setter returns the view itself so calls can be chained, for example
 * setTitle(...).setView(date).setTimeVisibility(View.GONE).
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Calendar
import java.util.Date
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.util.toStringDateTime

class CustomDateTimeView : LinearLayout {
    private val mContext: Context

    var tvTitle: TextView? = null
    var tvDate: TextView? = null
    var tvTime: TextView? = null

    constructor(context: Context) : super(context) {
        mContext = context
        initialize()
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        initialize()
    }
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
        mContext = context
        initialize()
    }
    private fun initialize(): CustomDateTimeView {
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        val view = inflater?.inflate(R.layout.custom_date_time_view, this)
        tvTitle = view?.findViewById(R.id.tv_static_title)
        tvDate = view?.findViewById(R.id.tv_date)
        tvTime = view?.findViewById(R.id.tv_time)
        // The date shown is the time of construction until setView replaces it. setView uses the
        // same FORMAT_17, so both texts share one layout.
        tvDate?.text = Calendar.getInstance().time.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue)
        return this
    }

    fun setTitle(title: String): CustomDateTimeView {
        tvTitle?.text = title
        return this
    }

    /**
     * Takes a string resource id rather than literal text.
     */
    fun setTitle(res: Int): CustomDateTimeView {
        tvTitle?.setText(res)
        return this
    }

    fun setView(date: Date): CustomDateTimeView {
        tvDate?.text = date.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue)
        return this
    }

    /**
     * state is a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    fun setTimeVisibility(state: Int): CustomDateTimeView {
        tvTime?.visibility = state
        return this
    }
}
