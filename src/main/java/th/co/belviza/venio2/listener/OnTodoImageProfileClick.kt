/*
 * Single required profile-image click handler, given a nullable view and position.
 */
package th.co.belviza.venio2.listener

import android.view.View

interface OnTodoImageProfileClick {
    fun onTodoImageProfileClick(v: View?, pos: Int?)
}
