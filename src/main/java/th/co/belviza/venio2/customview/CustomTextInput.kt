/*
 * A label-plus-input row whose constructors only store the context. Nothing is inflated until
 * initialize() is called; it inflates the layout into this view, binds both children and applies
 * inActiveCursor to the input.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.util.inActiveCursor

class CustomTextInput : LinearLayout {
    var tvText: TextView? = null
    var edtInput: EditText? = null
    private var mContext: Context? = null

    constructor(context: Context?) : super(context) {
        mContext = context
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
    }

    fun initialize(): CustomTextInput {
        // If the context is null or the service is not a LayoutInflater, inflater is null, both
        // fields stay null and this is still returned.
        val inflater = mContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        // Passing this as root attaches the inflated children to this view.
        val view = inflater?.inflate(R.layout.custom_textinput, this)
        tvText = view?.findViewById(R.id.tvtext_custom_textinput)
        edtInput = view?.findViewById(R.id.edtinput_custom_textinput)
        edtInput?.inActiveCursor()
        return this
    }

}
