/*
 * A long press on the attached view toggles the login endpoint via Login2Activity and consumes the
 * event.
 */
package th.co.belviza.venio2.feature.login

import android.view.View

internal class DebugModeLongClickListener(private val activity: Login2Activity) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        this.activity.showBuildEnvironmentPath()
        return true
    }
}
