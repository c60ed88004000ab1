/*
 * Shows one of two editing screens for a checkout visit, picked from the "state" extra of the
 * launching intent. onCreate binds the toolbar and frame, reads the intent extras, and then
 * callReplaceFragment builds one shared argument bundle and puts either an expense fragment or a
 * feedback fragment into the frame. On back, the current expense model or feedback count is packed
 * into a RESULT_OK intent for the caller. Toolbar clicks go through onLHSClickListener, where the
 * right-hand image opens a delete confirmation.
 */
package th.co.belviza.venio2.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.afollestad.materialdialogs.MaterialDialog

import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.fragment.ExpenseEventsFragment
import th.co.belviza.venio2.fragment.FeedbackEventsFragment
import th.co.belviza.venio2.global.DialogGlobal
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.CheckoutMediumModel
import th.co.belviza.venio2.model.ExpenseModel

class CheckoutEditDetailActivity : BaseActivity(), ToolbarClickListener {

    /**
     * Stays null if the "state" extra is missing or is not a State, and then callReplaceFragment
     * throws.
     */
    private var state: State? = null
    private var expenseFragment: ExpenseEventsFragment? = null
    /**
     * -1 means no activity id, and in that case the id is left out of the fragment arguments.
     */
    private var activityId = -1L
    private var expenseModel: ExpenseModel? = null
    private var feedbackFragment: FeedbackEventsFragment? = null
    private var distance: Double? = null
    private var mediumModel: CheckoutMediumModel? = null

    //Bind view
    var ctvToolbar: CustomToolbar? = null

    //Bind view
    private var linContainer: LinearLayout? = null
    private var flContainer: FrameLayout? = null

    private fun bindView() {
        linContainer = findViewById(R.id.lin_container)
        flContainer = findViewById(th.co.velreria.empeo.R.id.fl_container)
        ctvToolbar = findViewById(R.id.ctv_toolbar)
    }

    private fun initial(savedInstanceState: Bundle?) {
        ctvToolbar?.initialize()

        ctvToolbar?.setToolbarClickListener(this)
        ctvToolbar?.setImageOnToolbarClickListener(this)

        state = intent.getSerializableExtra("state") as? State
        activityId = intent.getLongExtra("activityId", -1L)
        expenseModel = intent.getParcelableExtra("expense")
        // getDoubleExtra gives 0.0 when the extra is absent, so distance is never null after this
        // line.
        distance = intent.getDoubleExtra("distance", 0.0)
        mediumModel = intent.getParcelableExtra("mediumModel")

        callReplaceFragment()
    }

    private fun callReplaceFragment() {
        val fragmentManager = supportFragmentManager
        val bundle = Bundle()

        if (activityId != -1L)
            bundle.putLong("activityId", activityId)

        bundle.putParcelable("expenseModel", expenseModel)
        bundle.putDouble("defaultDistance", distance ?: 0.0)
        // The fragment's "state" is always CHECK_OUT. The screen kind is sent separately, as
        // "checkoutState" for expenses or "addFeedbackState" for adding feedback.
        bundle.putSerializable("state", AppEnumerator.CheckInOutActivityState.CHECK_OUT)
        bundle.putParcelable("mediumModel", mediumModel)

        val fragmentTransaction = fragmentManager.beginTransaction()

        // A null state or any state not listed below reaches the else branch and throws.
        when (state) {
            State.EDIT_EXPENSE,
            State.ADD_EXPENSE
            -> {
                // The edit title is set first and then replaced for ADD_EXPENSE, so both expense
                // states can share one branch.
                ctvToolbar?.setTextTitle(R.string.Edit_Expenses)
                if (state == State.ADD_EXPENSE)
                    ctvToolbar?.setTextTitle(R.string.Add_Expenses)

                // The !! holds because this branch is only reached when state matched a non-null
                // enum value.
                expenseFragment = ExpenseEventsFragment.newInstance(state!!, true)
                bundle.putSerializable("checkoutState", state)

                expenseFragment?.arguments = bundle
                // Gives the fragment a reference back to this activity.
                expenseFragment?.checkoutEditDetailActivityParent = this
                fragmentTransaction.replace(flContainer!!.id, expenseFragment!!, expenseFragment?.javaClass?.name).commit()
            }
            State.EDIT_FEEDBACK -> {
                ctvToolbar?.setTextTitle(R.string.Edit_Feedback)
                feedbackFragment = FeedbackEventsFragment()
                feedbackFragment?.arguments = bundle

                fragmentTransaction.replace(flContainer!!.id, feedbackFragment!!, feedbackFragment?.javaClass?.name).commit()
            }
            State.ADD_FEEDBACK -> {
                // Adding feedback uses the same title as editing it, and only the
                // "addFeedbackState" flag tells them apart.
                ctvToolbar?.setTextTitle(R.string.Edit_Feedback)
                feedbackFragment = FeedbackEventsFragment()
                bundle.putBoolean("addFeedbackState", true)

                feedbackFragment?.arguments = bundle

                fragmentTransaction.replace(flContainer!!.id, feedbackFragment!!, feedbackFragment?.javaClass?.name).commit()
            }
            else -> throw Exception("State $state does not match")
        }
    }

    override fun onBackPressed() {
        val intent = Intent()

        intent.putExtra("expenseModel", expenseFragment?.expenseModel)
        // expenseCount is only put on expense screens and holds the model's total, or 0.0 when
        // there is no fragment or model. On a feedback screen the result carries a null
        // expenseModel and the feedback count.
        if (feedbackFragment == null)
            intent.putExtra("expenseCount", expenseFragment?.expenseModel?.total ?: 0.0)

        // On expense screens feedbackFragment is null, so this extra is put as null.
        intent.putExtra("feedbackCount", feedbackFragment?.getFeedbackCount())

        setResult(Activity.RESULT_OK, intent)

        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout_edit_detail)

        bindView()
        // Must run after bindView because initial uses the toolbar and the frame.
        initial(savedInstanceState)
    }

    override fun onLHSClickListener(view: View) {

        // Any toolbar view other than the right image, such as the left icon, acts as back and
        // returns the result.
        if (view.id != ctvToolbar?.getRightImageId()) {
            onBackPressed()
        } else {
            // Confirming calls removeExpenseService on the expense fragment, which is skipped when
            // only a feedback fragment exists. Cancelling just dismisses the dialog.
            DialogGlobal.getInstance().dialogDeleteExpense(
                this,
                MaterialDialog.SingleButtonCallback { dialog, _ ->
                    expenseFragment?.removeExpenseService()
                    dialog.dismiss()
                },
                MaterialDialog.SingleButtonCallback { dialog, _ -> dialog.dismiss()}
            ).show()
        }
    }

    /**
     * The intent's "state" extra must be one of these values, passed as a Serializable.
     */
    enum class State (val id: Int){
        ADD_EXPENSE(4),
        EDIT_EXPENSE(1),
        ADD_FEEDBACK(2),
        EDIT_FEEDBACK(3)
    }

}
