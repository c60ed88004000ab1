/*
 * Shows the activity_create_expense_events layout when created; it keeps no state, reads no extras
 * and adds no fragments.
 */
package th.co.belviza.venio2.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import th.co.belviza.venio2.R

class CreateExpenseEventsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_expense_events)
    }
}
