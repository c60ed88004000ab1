package th.co.belviza.venio2

import android.content.Context
import android.util.DisplayMetrics

/**
 * Size of the screen the context draws on, in pixels.
 */
class ScreenUtils(context: Context) {
    val metrics: DisplayMetrics = context.resources.displayMetrics
    val width: Int get() = metrics.widthPixels
    val height: Int get() = metrics.heightPixels
}
