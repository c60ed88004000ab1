/*
 * FrameLayout subclass adding nothing; @JvmOverloads yields no shorter constructors because no
 * parameter has a default.
 */
package com.velreria.uicomponent

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CustomViewGroup @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet?,
	defStyleAttr: Int,
	defStyleRes: Int,
) : FrameLayout(
	context, attrs, defStyleAttr, defStyleRes
)
