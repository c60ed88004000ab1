/*
 * A labelled row with a label, a required-field asterisk, an optional sign text and an icon. The
 * two constructors that take attrs inflate the layout, bind the children, then read the textText
 * and textRequireAsterisk XML attributes. The one-argument constructor only stores the context.
 * Setters return this so calls can be chained. The initialize overloads set the label and hook
 * icon taps up to onIconClickListener.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import th.co.belviza.venio2.R

class CustomTextView : LinearLayout, View.OnClickListener {

    private var tvLabel: TextView? = null
    private var tvAsterisk: TextView? = null
    var imvIcon: ImageView? = null
    private var tvOptionalSign: TextView? = null
    var onIconClickListener: OnClickListener? = null
    /**
     * Stored so bindView can read the XML attributes after inflation.
     */
    private var attrs: AttributeSet? = null
    private var mContext: Context? = null

    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        this.attrs = attrs
        initial()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context
        this.attrs = attrs
        initial()
    }

    private fun initial() {
        val inflater = mContext?.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        // Children must be bound before bindView, because it writes to tvAsterisk and tvLabel.
        val view = inflater.inflate(R.layout.custom_textview, this)

        tvLabel = view.findViewById(th.co.velreria.empeo.R.id.tvLabel)
        tvAsterisk = view.findViewById(th.co.velreria.empeo.R.id.tvAsterisk)
        imvIcon = view.findViewById(R.id.imvIcon)
        tvOptionalSign = view.findViewById(R.id.tvOptionalSign)
        bindView()
    }

    private fun bindView() {
        // The TypedArray is recycled right after reading, before any setter runs.
        val typedArray = mContext?.obtainStyledAttributes(attrs!!, R.styleable.CustomTextView)
        val text = typedArray?.getText(R.styleable.CustomTextView_textText)
        val isRequireAsterisk =
            typedArray?.getBoolean(R.styleable.CustomTextView_textRequireAsterisk, false)
                ?: false
        typedArray?.recycle()
        setRequireAsterisk(isRequireAsterisk)
        // A missing textText attribute leaves an empty label.
        setText(text?.toString() ?: "")

    }

    fun setRequireAsterisk(isRequired: Boolean): CustomTextView {
        // GONE also removes the asterisk's space from the layout.
        tvAsterisk?.visibility = if (isRequired) View.VISIBLE else View.GONE
        return this
    }

    /**
     * res is a string resource id.
     */
    fun setText(res: Int): CustomTextView {
        tvLabel?.setText(res)
        return this
    }

    fun setText(res: String): CustomTextView {
        tvLabel?.text = res
        return this
    }

    /**
     * resId is a colour resource; it is applied to the label and the optional sign, and the
     * asterisk keeps its own colour.
     */
    fun setTextColor(resId: Int): CustomTextView {
        tvLabel?.setTextColor(ContextCompat.getColor(context, resId))
        tvOptionalSign?.setTextColor(ContextCompat.getColor(context, resId))
        return this
    }

    /**
     * size is in raw pixels, not sp: 42f on a 3x-density screen looks like 14sp. It applies to all
     * three texts.
     */
    fun setTextSize(size: Float): CustomTextView {
        tvLabel?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        tvOptionalSign?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        tvAsterisk?.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)

        return this
    }

    fun setOptionSign(optionSign: String): CustomTextView {
        tvOptionalSign?.visibility = View.VISIBLE
        tvOptionalSign?.text = optionSign
        return this
    }

    /**
     * The drawable is set as the background and also makes the icon visible.
     */
    fun setImageIcon(resId: Int): CustomTextView {
        imvIcon?.visibility = View.VISIBLE
        imvIcon?.setBackgroundResource(resId)
        return this
    }

    fun setHideImageIcon(isHidden: Boolean) {
        imvIcon?.visibility = if (isHidden) View.GONE else View.VISIBLE
    }

    /**
     * Must be called for icon taps to reach onIconClickListener; it also overwrites the label.
     */
    fun initialize(resId: Int): CustomTextView {
        tvLabel?.setText(resId)
        imvIcon?.setOnClickListener(this)
        return this
    }

    fun initialize(resId: String): CustomTextView {
        tvLabel?.text = resId
        imvIcon?.setOnClickListener(this)
        return this
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imvIcon -> {
                onIconClickListener?.onClick(v)
            }
        }
    }

}
