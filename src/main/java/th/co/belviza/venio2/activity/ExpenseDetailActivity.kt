/*
 * Shows one expense inside a TabExpenseDetailFragment and decides whether the toolbar's edit
 * action is visible. The fragment is created only on a fresh start with a valid expenseId. It
 * reports the loaded expense through onGetExpenseCompleted, which caches the status, owner,
 * distance and edit deadline and then reruns actionMenuHandle. onCreateOptionsMenu also runs
 * actionMenuHandle, so whichever of menu inflation or data loading finishes last sets the final
 * visibility. Editing opens EditExpenseActivity with request code 9, and its return makes the
 * fragment reload the expense.
 */
package th.co.belviza.venio2.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.view.Menu
import android.view.MenuItem
import android.view.View
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_expense_detail.*
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator.Preference
import th.co.belviza.venio2.config.AppEnumerator.Statuses.APPROVED
import th.co.belviza.venio2.config.AppEnumerator.TabExpenseDetailState
import th.co.belviza.venio2.config.AppEnumerator.UserPermissions.EXPENSE_UPDATE
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.fragment.TabExpenseDetailFragment
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.ExpenseModel
import th.co.belviza.venio2.util.ignoreTime
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.UserPermissionUtil

class ExpenseDetailActivity : BaseActivity()
    , TabExpenseDetailFragment.OnGetExpenseCompleted {
    
    private var ctvToolbar: CustomToolbar? = null
    
    private var state: TabExpenseDetailState? = null
    /**
     * -1 means no id was passed; in that case no fragment is created and the screen stays empty.
     */
    private var expenseId: Long = -1
    
    private var editMenu: MenuItem? = null
    /**
     * Stays -1 until the expense loads; only compared against the approved status id.
     */
    private var expenseStatusId: Int = -1
    private var expenseOwnerId: String? = null
    private var defaultDistance:Double=0.0
    /**
     * Date from which editing stops; null when no duration preference exists, which means no
     * expiry check applies.
     */
    private var expenseActionsExpireDate: Calendar? = null
    
    // -------------------------------------------------------------------------
    // # Override Method Group
    // -------------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_expense_detail)
        
        bindView()
        initial(savedInstanceState)
    }
    
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_activity_detail, menu)
        // Kept so actionMenuHandle can toggle visibility later; it stays null if the menu itself
        // is null.
        editMenu = menu?.findItem(R.id.action_edit)
        
        // The expense may already have loaded before the menu exists, so visibility is applied
        // here as well as after loading.
        actionMenuHandle()
        
        return true
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_edit -> {
                val intent = Intent(this, EditExpenseActivity::class.java)
                intent.putExtra("expenseId", expenseId)
                intent.putExtra("defaultDistance", defaultDistance)
                // Request code 9 is the only one matched in onActivityResult.
                startActivityForResult(intent, 9)
                true
            }
            else ->
                super.onOptionsItemSelected(item)
        }
    }
    
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        
        // Only the request code is checked, so any result code, including a cancel, triggers a
        // reload.
        if (requestCode == 9) {
            val fragment = supportFragmentManager.findFragmentById(R.id.fl_container_expense_detail)
            if (fragment is TabExpenseDetailFragment) {
                fragment.getExpenseDetailWithExpenseId()
            }
        }
    }
    
    override fun onGetExpenseCompleted(expense: ExpenseModel) {
        // A missing preferences map or missing key yields null, which turns the edit deadline off
        // entirely.
        val durationExpired = AppStorage.userInfo.preferences?.get(Preference.DURATION_EDIT_EXPENSE_EXPIRED.textId)?.toInt()
        
        // The !! throws if the loaded expense carries no status id.
        expenseStatusId = expense.statusId!!
        expenseOwnerId = expense.createdByUserId
        defaultDistance = expense.totalDistance?.toDouble()?:0.0
        
        expenseActionsExpireDate = if (durationExpired != null) {
            // The deadline counts from the checkout date when present, otherwise from the creation
            // date; if both are null the !! below throws.
            val startDate = expense.dateCheckout ?: expense.dateCreated

            // For example, a start date of the 10th with a duration of 3 gives a deadline of the
            // 13th.
            startDate!!.toCalendar().ignoreTime().apply {
                add(Calendar.DATE, durationExpired)
            }
        } else {
            null
        }
        
        actionMenuHandle()
    }
    
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        
        // A TransactionTooLargeException is rethrown with the package name on API 23 and above,
        // and silently ignored below that.
        try {
            outState.apply {
                putSerializable("state", state)
                putLong("expenseId", expenseId)
                putInt("expenseStatusId", expenseStatusId)
                putString("expenseOwnerId", expenseOwnerId)
                putDouble("defaultDistance",defaultDistance)
                putSerializable("expenseActionsExpireDate", expenseActionsExpireDate)
            }
        } catch (e: TransactionTooLargeException) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                throw TransactionTooLargeException("$packageName error save instance state")
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        
        state = savedInstanceState.getSerializable("state") as TabExpenseDetailState?
        expenseId = savedInstanceState.getLong("expenseId", -1)
        // If the key is missing, getInt and getDouble fall back to 0 here, not to the -1 the
        // fields start with.
        expenseStatusId = savedInstanceState.getInt("expenseStatusId")
        expenseOwnerId = savedInstanceState.getString("expenseOwnerId")
        defaultDistance = savedInstanceState.getDouble("defaultDistance")
        expenseActionsExpireDate = savedInstanceState.getSerializable("expenseActionsExpireDate") as Calendar?
    }
    
    // -------------------------------------------------------------------------
    // # Bind Control Group
    // -------------------------------------------------------------------------
    private fun bindView() {
        ctvToolbar = ctv_toolbar_expense_detail
    }
    
    // -------------------------------------------------------------------------
    // # Initial Group
    // -------------------------------------------------------------------------
    private fun initial(savedInstanceState: Bundle?) {
        ctvToolbar?.initialize()?.setOptionMenu(this, R.menu.menu_activity_detail)?.setTextTitle(R.string.expensedetailactivity_expensedetail_text)
        ctvToolbar?.setToolbarClickListener(object: ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                finish()
            }
        })
        
        // On recreation no fragment is created here, because the fragment manager restores the
        // existing one; the fields come back in onRestoreInstanceState instead.
        if (savedInstanceState == null) {
            intent.run {
                state = getSerializableExtra("state") as TabExpenseDetailState?
                expenseId = getLongExtra("expenseId", -1)
                
                if (expenseId != -1L)
                    callReplaceFragment()
                else { }
            }
        } else { }
    }
    
    private fun callReplaceFragment() {
        val fragment = TabExpenseDetailFragment()
        
        fragment.arguments = Bundle().apply {
            putSerializable("state", state)
            putLong("expenseId", expenseId)
        }
        // The listener is assigned directly on the instance rather than through arguments, and it
        // is the route by which the fragment reports the loaded expense back.
        fragment.onGetExpenseCompleted = this
        
        supportFragmentManager.beginTransaction()
            .replace(R.id.fl_container_expense_detail, fragment)
            .commit()
    }
    
    // -------------------------------------------------------------------------
    // # Custom Methods Group
    // -------------------------------------------------------------------------
    private fun actionMenuHandle() {
        // Edit is shown only to the expense's creator. The checks then run in order:
        // EXPENSE_UPDATE permission, a status other than approved, and a deadline not yet passed.
        // Before the expense loads, expenseOwnerId is null, so the action is hidden for any
        // non-null user id.
        if (expenseOwnerId == AppStorage.userInfo.userId) {
            editMenu?.isVisible = true
            
            when {
                !UserPermissionUtil.instance.hasPermission(EXPENSE_UPDATE.rawValue) ->
                    editMenu?.isVisible = false
                
                expenseStatusId == APPROVED.statusId ->
                    editMenu?.isVisible = false
                
                else -> {
                    val currentDate = Calendar.getInstance().ignoreTime()
                    
                    // With the same time of day on both sides, a deadline of the 13th still shows
                    // the action on the 13th, since equal is not after, and hides it from the 14th
                    // on.
                    if (expenseActionsExpireDate != null && currentDate.after(expenseActionsExpireDate)) {
                        editMenu?.isVisible = false
                    } else { }
                }
            }
        } else {
            editMenu?.isVisible = false
        }
    }
}
