/*
 * Click listener whose onClick ignores every tap and its view.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.View

class EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
