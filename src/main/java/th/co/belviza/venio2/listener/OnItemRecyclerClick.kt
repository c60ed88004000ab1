/*
 * Single required click handler receiving a nullable view and a nullable position.
 */
package th.co.belviza.venio2.listener

import android.view.View

interface OnItemRecyclerClick {
    fun onItemRecyclerClick(v: View?, pos: Int?)
}
