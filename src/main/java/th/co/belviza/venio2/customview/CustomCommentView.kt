/*
 * A LinearLayout that inflates comment_custom_view into itself and exposes its text field through
 * hint and text helpers. Both constructors store the context and then call bindView, so the view
 * references are set before any helper can run. Each helper does nothing while edtInput is null.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import th.co.belviza.venio2.R

class CustomCommentView : LinearLayout {

    private lateinit var mContext: Context
    var tvContent: TextView? = null
    var edtInput: EditText? = null

    constructor(context: Context) : super(context) {
        mContext = context
        bindView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        bindView()
    }

    private fun bindView() {
        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        val view = inflater?.inflate(R.layout.comment_custom_view, this)
        tvContent = view?.findViewById(R.id.text_edit)
        edtInput = view?.findViewById(R.id.text_edit)
    }

    fun setHintEditText(value: String) {
        edtInput?.hint = value
    }

    /**
     * The safe call yields null when edtInput is null, and toString() on that returns the string
     * "null" rather than an empty string.
     */
    fun getTextEditText() = edtInput?.text.toString()

    fun setTextEditText(value: String) {
        edtInput?.setText(value)
    }

}
