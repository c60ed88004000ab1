/*
 * Activity shell for the ad hoc expense form. It sets up the toolbar, keeps the total text view,
 * and adds ExpenseAdHocEventsFragment with the launching intent's extras as its arguments.
 */
package th.co.belviza.venio2.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.fragment.ExpenseAdHocEventsFragment
import th.co.belviza.venio2.listener.ToolbarClickListener

/**
 * Hosts the ad hoc expense form, which reads the caller's extras as its arguments and fills the
 * total shown at the bottom.
 */
class CreateExpenseAdHocActivity : BaseActivity() {

    /**
     * Public so the hosted form can write the total. It stays null until onCreate has run.
     */
    var tvTotalExpense: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_expense_ad_hoc)
        tvTotalExpense = findViewById(R.id.tv_total_expense_ad_hoc)
        findViewById<CustomToolbar>(R.id.ctv_toolbar_create_expense_ad_hoc)?.run {
            initialize().setTextTitle(R.string.Add_Expenses)
            setToolbarClickListener(object : ToolbarClickListener {
                override fun onLHSClickListener(view: View) {
                    // The back arrow goes through onBackPressed rather than finish, so the usual
                    // back handling applies.
                    onBackPressed()
                }
            })
        }
        // Added only on first creation. After recreation the fragment manager restores the form,
        // and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            // An empty Bundle stands in when there are no extras, so the form's arguments are not
            // null.
            val fragment = ExpenseAdHocEventsFragment().apply { arguments = intent.extras ?: Bundle() }
            supportFragmentManager.beginTransaction().replace(R.id.fl_container_create_expense_ad_hoc, fragment).commit()
        }
    }
}
