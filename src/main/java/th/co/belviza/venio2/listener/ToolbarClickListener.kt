/*
 * Two overloaded onLHSClickListener handlers, one with a View and one without, both no-ops by
 * default.
 */
package th.co.belviza.venio2.listener

import android.view.View

interface ToolbarClickListener {
    fun onLHSClickListener() {}
    fun onLHSClickListener(view: View) {}
}
