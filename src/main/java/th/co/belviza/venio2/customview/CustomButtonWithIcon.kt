/*
 * A LinearLayout that fills itself from custom_buttonwithicon when initialize() is called, then
 * offers chained setters for the title text, the title colour and the icon. Each setter returns
 * this so calls can follow initialize(); before initialize() the views are null and every setter
 * does nothing.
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

class CustomButtonWithIcon : LinearLayout {


    private var mContext: Context? = null
    private var tvTitle: TextView? = null
    private var imvIcon: ImageView? = null

    // Applies the colour to the title without storing it
    var titleColorResInt: Int? = null
        set(value) {
            mContext?.let {
                value?.let { colorInInt ->
                    tvTitle?.setTextColor(ContextCompat.getColor(it, colorInInt))
                }
            }
        }

    constructor(context: Context) : super(context) {
        this.mContext = context
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.mContext = context
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        this.mContext = context
    }

    fun initialize(): CustomButtonWithIcon {
        // With this as the root, the layout is attached as a child and inflate returns this, so
        // the lookups below search the new children.
        val view: View? = (mContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.inflate(R.layout.custom_buttonwithicon, this)
        tvTitle = view?.findViewById(R.id.tvTitle)
        imvIcon = view?.findViewById(R.id.imvIcon)
        return this
    }

    fun setICon(resid: Int): CustomButtonWithIcon {
        imvIcon?.visibility = VISIBLE
        // The icon is set as the ImageView background, not as its image source, after the view is
        // made visible.
        imvIcon?.setBackgroundResource(resid)
        return this
    }

    fun setTitle(resid: Int): CustomButtonWithIcon {
        tvTitle?.setText(resid)
        return this
    }

    fun setTitle(title: String): CustomButtonWithIcon {
        tvTitle?.text = title
        return this
    }

}
