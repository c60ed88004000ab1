// Stand-in for the unavailable library AVLoadingIndicatorView (com.wang.avi): only the members this app calls.
package com.wang.avi

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The platform indeterminate spinner. */
open class AVLoadingIndicatorView(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs) {

    fun smoothToHide() {
        animate().alpha(0f).setDuration(200).withEndAction {
            visibility = GONE
            alpha = 1f
        }.start()
    }
}
