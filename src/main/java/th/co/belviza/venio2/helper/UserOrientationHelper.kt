/*
 * Singleton that pins an activity to its current orientation and later releases it.
 */
package th.co.belviza.venio2.helper

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration

class UserOrientationHelper private constructor() {

    companion object {
        /**
         * Holder creates the instance on first access of this lazy property, whose initialization
         * is synchronized by default.
         */
        val instance: UserOrientationHelper by lazy{ Holder.instance }
    }

    private object Holder { val instance = UserOrientationHelper() }

    fun lockCurrentOrientation(activity: Activity) {
        val currentOrientation = activity.resources.configuration.orientation
        // The USER variants keep the axis but still allow the reversed side if the user permits
        // rotation; an undefined orientation falls to portrait.
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
        } else {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        }
    }

    fun unlockCurrentOrientation(activity: Activity) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

}
