/*
 * Click listener with an empty handler, so clicks on views using it have no effect.
 */
package th.co.belviza.venio2.fragment

import android.view.View

internal object CheckinInitialClickListener : View.OnClickListener {
    override fun onClick(view: View?) = Unit
}
