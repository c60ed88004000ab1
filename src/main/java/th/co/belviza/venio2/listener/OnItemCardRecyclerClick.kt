/*
 * Requires a card-click handler with nullable view and position, plus an untyped data callback.
 */
package th.co.belviza.venio2.listener

import android.view.View

interface OnItemCardRecyclerClick {
    fun onCardClicked(v: View?, pos: Int?)
    fun onDataCallback(result: Any?)
}
