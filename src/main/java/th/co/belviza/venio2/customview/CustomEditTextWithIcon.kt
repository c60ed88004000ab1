/*
 * Wraps an icon and a text field in a LinearLayout whose child views come from a layout resource.
 * The constructors only keep the context; nothing is inflated until initialize() runs.
 * initialize() must therefore be called before setIcon or editText are used, and both methods
 * return this so calls can be chained.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import th.co.belviza.venio2.R

class CustomEditTextWithIcon : LinearLayout {

    private var imvIcon: ImageView? = null
    var editText: EditText? = null
        private set

    private var mContext: Context? = null

    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
    }

    /**
     * Inflates the layout straight into this view, then finds the icon and input inside it; if the
     * context or inflater is missing, both fields stay null.
     */
    fun initialize(): CustomEditTextWithIcon {

        val inflater = mContext?.let { context ->
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        }

        val view = inflater?.inflate(R.layout.custom_edittextwithicon, this)

        imvIcon = view?.let { view ->
            view.findViewById<ImageView>(R.id.imvIcon)
        }

        editText = view?.let { view ->
            view.findViewById<EditText>(R.id.edtInput)
        }

        return this
    }

    /**
     * Before initialize() has run, imvIcon is null and this call does nothing.
     */
    fun setIcon(resId: Int): CustomEditTextWithIcon {

        imvIcon?.setBackgroundResource(resId)

        return this
    }
}
