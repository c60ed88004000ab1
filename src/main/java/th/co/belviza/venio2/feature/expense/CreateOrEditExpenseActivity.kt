/*
 * Sets up an activity whose content view is the activity_create_or_edit_expense layout, and also
 * returns that same layout resource from layout().
 */
package th.co.belviza.venio2.feature.expense

import android.os.Bundle
import th.co.belviza.venio2.R
import th.co.belviza.venio2.core.platform.BaseActivity

class CreateOrEditExpenseActivity : BaseActivity() {

    override fun layout(): Int {
        return R.layout.activity_create_or_edit_expense
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_or_edit_expense)
    }
}
