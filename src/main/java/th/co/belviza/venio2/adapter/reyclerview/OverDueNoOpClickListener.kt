/*
 * Singleton click listener with an empty onClick, so taps do nothing.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.View

object OverDueNoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
