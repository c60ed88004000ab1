/*
 * A tag view with a text label and a styled container, built from an inflated layout whose
 * children are cached at construction. The setters change only the text, the text color and the
 * container background, and clicks on the whole view are passed on to onItemClick.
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

class CustomStatusTagView : LinearLayout {
    var tvContent: TextView? = null
    var imvIcon: ImageView? = null
    var linContainer: LinearLayout? = null
    var onItemClick: View.OnClickListener? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val li = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        val view = li?.inflate(R.layout.custom_status_tagview, this)
        tvContent = view?.findViewById(R.id.tv_content)
        linContainer = view?.findViewById(R.id.lin_contain_datetime)
        // The listener reads onItemClick when the click happens, so it can be assigned after
        // construction. While it is null, clicks do nothing.
        view?.setOnClickListener { onItemClick?.onClick(it) }

    }

    /**
     * The Int is taken as a string resource id, not as a number to display.
     */
    fun setContent(text: Int) {
        tvContent?.setText(text)
    }

    fun setContent(text: String) {
        tvContent?.text = text
    }

    fun setBackgroudResouce(res: Int) {
        linContainer?.setBackgroundResource(res)
    }

    /**
     * res is a color resource id, resolved through ContextCompat before it is applied.
     */
    fun setTextColor(res: Int) {
        tvContent?.setTextColor(ContextCompat.getColor(context, res))
    }

}
