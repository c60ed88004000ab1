/*
 * Holds the preferences file name and the key for the stored device UUID.
 */
package th.co.velreria.empeo.workinwidget.util

object AppConstant {
    const val SHARED_PREFERENCES_NAME = "FlutterSharedPreferences"
    const val SHARE_UUID = "SHARE_UUID"
}
