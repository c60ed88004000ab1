/*
 * Converts between dp and pixels and reports the screen size in pixels, dp and inches from the
 * display metrics of a Context or Activity. The dp size methods take the pixel counts from
 * screenHeightPx or screenWidthPx, divide them by the density factor, and truncate the result to
 * Int.
 */
package th.co.belviza.venio2.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.util.DisplayMetrics
import kotlin.math.pow
import kotlin.math.sqrt

object ConvertUnitUtil {
    fun convertDpToPixel(dp: Float, context: Context): Float {
        val resources: Resources = context.resources
        val metrics: DisplayMetrics = resources.displayMetrics
        // The factor is densityDpi over the 160 dpi baseline; for example, 480 dpi gives 3, so 10
        // dp becomes 30 px.
        return dp * (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    fun convertPixelsToDp(px: Float, context: Context): Float {
        val resources: Resources = context.resources
        val metrics: DisplayMetrics = resources.displayMetrics
        return px / (metrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    fun screenHeightDp(activity: Activity): Int {
        // Truncated toward zero, so a height of 853.3 dp is returned as 853.
        return convertPixelsToDp(screenHeightPx(activity).toFloat(), activity).toInt()
    }

    fun screenHeightPx(activity: Activity): Int {
        val displayMetrics: DisplayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    fun screenInches(activity: Activity): Double {
        val displayMetrics: DisplayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val widthPixels: Int = displayMetrics.widthPixels
        val heightPixels: Int = displayMetrics.heightPixels
        val widthDpi: Float = displayMetrics.xdpi
        val heightDpi: Float = displayMetrics.ydpi
        // Pixel counts divided by the x and y dpi give the physical width and height, which are
        // combined by Pythagoras into the diagonal; for example, 3 by 4 inches gives 5.
        val widthInches: Double = widthPixels.toDouble() / widthDpi.toDouble()
        val heightInches: Double = heightPixels.toDouble() / heightDpi.toDouble()
        return sqrt(widthInches.pow(2.0) + heightInches.pow(2.0))
    }

    fun screenWidthDp(activity: Activity): Int {
        return convertPixelsToDp(screenWidthPx(activity).toFloat(), activity).toInt()
    }

    fun screenWidthPx(activity: Activity): Int {
        val displayMetrics: DisplayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }
}
