/*
 * A status row that inflates its layout during construction and offers setters for text, text
 * color, container background and icon. A click anywhere on the inflated layout is passed to
 * onItemClick, which can be set after construction. The only constructor takes attributes, as used
 * when inflating from XML.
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
import th.co.belviza.venio2.R

class CustomLinearStatusView : LinearLayout {
    var imvIcon: ImageView? = null
    var tvContent: TextView? = null
    var linContainer: LinearLayout? = null
    var onItemClick: OnClickListener? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        val layout = inflater?.inflate(R.layout.custom_linear_status, this)
        tvContent = layout?.findViewById(R.id.tv_content)
        linContainer = layout?.findViewById(R.id.lin_contain_datetime)
        // onItemClick is read at click time, so a listener assigned later still receives clicks.
        layout?.setOnClickListener { onItemClick?.onClick(it) }
    }

    fun setContent(text: Int) {
        tvContent?.setText(text)
    }

    fun setBackgroudResouce(res: Int){
        linContainer?.setBackgroundResource(res)
    }

    fun setContent(text: String) {
        tvContent?.text = text
    }

    fun setVisibleIcon(state: Int = View.VISIBLE) {
        imvIcon?.visibility = state
    }

    /**
     * res is a color resource id, resolved to a color value for the current context.
     */
    fun setTextColor(res: Int) {
        tvContent?.setTextColor(ContextCompat.getColor(context, res))
    }

    fun setIcon(resource: Int) {
        imvIcon?.visibility = View.VISIBLE
        imvIcon?.setBackgroundResource(resource)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
}
