/*
 * Requires separate edit and delete handlers, each given a nullable view and position.
 */
package th.co.belviza.venio2.listener

import android.view.View

interface OnItemFeedbackRecyclerClick {
    fun onEditButtonClick(v: View?, pos: Int?)
    fun onDeleteButtonClick(v: View?, pos: Int?)
}
