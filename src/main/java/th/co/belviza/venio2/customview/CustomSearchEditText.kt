/*
 * Wraps the EditText from custom_searchedittext in a LinearLayout. The constructors only store the
 * context, so initialize() must be called to inflate the layout and apply inActiveCursor() to the
 * field.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout

import th.co.belviza.venio2.R
import th.co.belviza.venio2.util.inActiveCursor

class CustomSearchEditText : LinearLayout {

    private var mContext: Context? = null

    private var edtSearchView: EditText? = null


    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context
    }

    /**
     * Returns this so it can be chained after construction. If inflation fails, edtSearchView
     * stays null and the safe calls skip silently.
     */
    fun initialize(): CustomSearchEditText {
        val inflater = mContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        val view = inflater?.inflate(R.layout.custom_searchedittext, this)
        edtSearchView = view?.findViewById(R.id.edtSearchView)
        edtSearchView?.inActiveCursor()

        return this
    }
}
