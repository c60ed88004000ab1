/*
 * An image-with-label view that inflates its layout only when initialize() is called, not when it
 * is constructed. Callers must call initialize() before the chained setters; until then the child
 * fields are null and the setters do nothing. The label auto-sizes its text uniformly.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import th.co.belviza.venio2.R

class CustomImageWithText : LinearLayout {

	/**
	 * Kept because inflation is deferred to initialize().
	 */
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

	private var tvText: TextView? = null
	private var imvPicture: ImageView? = null

	/**
	 * Inflates into this view and binds both children; the !! throws if the text view is not
	 * found, including when no inflater is available.
	 */
	fun initialize(): CustomImageWithText {
		val inflater = mContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
		val view = inflater?.inflate(R.layout.custom_imagewithtext, this)
		tvText = view?.findViewById(R.id.tv_text_custom_imagewithtext)
		imvPicture = view?.findViewById(R.id.imv_picture_custom_imagewithtext)

		TextViewCompat.setAutoSizeTextTypeWithDefaults(tvText!!, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
		return this
	}

	fun setImageBgResource(imvBgResInt: Int): CustomImageWithText {
		imvPicture?.setBackgroundResource(imvBgResInt)
		return this
	}

	fun setTextOnTextView(text: String): CustomImageWithText {
		tvText?.text = text
		return this
	}
}
