/*
 * Plain FrameLayout carrying only a required flag and title text; it inflates nothing and draws no
 * title itself.
 */
package com.velreria.uicomponent

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class BaseForm @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

	var isRequireField: Boolean = false
	var titleText: String = ""
}
