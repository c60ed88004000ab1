/*
 * Separate required handlers for date and activity clicks, each taking a nullable view and
 * position.
 */
package th.co.belviza.venio2.listener

import android.view.View

interface OnDateActivityExpenseAdHocListener {
    fun onDateEditTextClick (v: View?, pos: Int?)
    fun onActivityEditTextClick (v: View?, pos: Int?)
}
