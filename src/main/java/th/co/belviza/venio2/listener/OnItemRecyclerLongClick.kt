/*
 * Single required long-click handler receiving a nullable view and a nullable position.
 */
package th.co.belviza.venio2.listener

import android.view.View

interface OnItemRecyclerLongClick {
    fun onItemRecyclerLongClick(v: View?, pos: Int?)
}
