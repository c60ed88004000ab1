/*
 * Singleton click listener whose onClick does nothing, so taps have no effect.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
