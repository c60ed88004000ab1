/*
 * Single required footer-click handler with a nullable view and a nullable position.
 */
package th.co.belviza.venio2.listener

import android.view.View

interface OnSearchListFooterClickListener {
    fun onSearchListFooterClick(v: View?, pos: Int?)
}
