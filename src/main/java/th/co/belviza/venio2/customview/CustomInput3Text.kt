/*
 * Wraps a three-TextView row layout in a LinearLayout. The constructors only store the context.
 * The text views stay null until initialize() inflates the layout into this view and looks them
 * up, so callers must call initialize() before reading tvTopic, tvHeader or tvContent.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import th.co.belviza.venio2.R

class CustomInput3Text : LinearLayout {
    var tvTopic: TextView? = null

    var tvHeader: TextView? = null

    var tvContent: TextView? = null

    private lateinit var mContext: Context

    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
    }

    fun initialize(): CustomInput3Text {
        val inflater: LayoutInflater? =
            mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        val view = inflater?.inflate(R.layout.item_input3text_item, this)

        tvTopic = view?.findViewById(R.id.tv_topic)
        tvHeader = view?.findViewById(R.id.tv_header)
        tvContent = view?.findViewById(R.id.tv_content)


        // Returning this lets a caller construct and initialize the view in one expression.
        return this
    }
}
