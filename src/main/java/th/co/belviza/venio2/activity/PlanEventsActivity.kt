/*
 * Hosts one plan fragment inside the flContainer frame and passes it the launch data. onCreate
 * inflates the layout and calls initial, which copies intent extras into fields. Only on a fresh
 * start does initial schedule callReplaceFragment, which picks a fragment from viewType, state and
 * the stored visit-location preference, then hands it a Bundle built per state.
 * onSaveInstanceState and onRestoreInstanceState carry a subset of the fields across recreation,
 * under the same keys the intent uses. The toolbar's left-hand button closes the activity.
 */
package th.co.belviza.venio2.activity

import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.view.View
import android.widget.FrameLayout
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppEnumerator.EventFragmentActivityViewType
import th.co.belviza.venio2.config.AppEnumerator.PlanEventsActivityState
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.fragment.CreatePlanCustomerDetailFragment
import th.co.belviza.venio2.fragment.CreatePlanVisitOnlyCustomerDetailFragment
import th.co.belviza.venio2.fragment.PlanEventsFragment
import th.co.belviza.venio2.fragment.PlanEventsVisitOnlyFragment
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.ContractModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.DealModel
import th.co.belviza.venio2.model.VwDeals

class PlanEventsActivity : BaseActivity() {

    private lateinit var flContainer: FrameLayout
    private lateinit var toolbar: CustomToolbar
    /**
     * Decides which Bundle keys are sent, which fragment is attached and which title is shown;
     * null falls through to the empty Bundle branch and the create-plan title.
     */
    private var state: PlanEventsActivityState? = null
    private var viewType: EventFragmentActivityViewType? = null
    private var activityId: Long? = null
    private var ctvToolbar: CustomToolbar? = null
    /**
     * -1 means no customer id was passed, matching the getLongExtra default in initial.
     */
    private var customerId: Long = -1
    private var customerName: String? = null
    private var customerModel: CustomerModel? = null
    private var dealModel: DealModel? = null

    private var selectedDate: Calendar? = null
    /**
     * Stays null unless the intent supplied a position; see the -1.0 check in initial.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null
    var fromCustomerDetail: Boolean = false
    var fromTodoAfterCheckOut: Boolean = false
    var customer: CustomerModel? = null
    var fromCallHangUp: Boolean = false
    var vwDeal: VwDeals? = null
    var contractModel: ContractModel? = null
    var activityService: ActivityModel? = null

    private fun bindView() {
        flContainer = findViewById(R.id.flContainer)
    }

    /**
     * Touches the fragment manager, so it must run on the main thread; initial posts it there
     * through runOnUiThread.
     */
    private fun callReplaceFragment() {
        // Null when the preferences map or the key is absent, so null and false both lead to the
        // full (non visit-only) fragments below.
        val preference =
            AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_SHOW_VISIT_LOCATION_ONLY.textId)?.toBoolean()

        // An explicit viewType overrides the preference, which is consulted only for null.
        // Example: viewType DEFAULT with the preference true still yields PlanEventsFragment.
        val planEventsFragment = when (viewType) {
            EventFragmentActivityViewType.DEFAULT -> PlanEventsFragment()
            EventFragmentActivityViewType.ONLY_VISIT_LOCATION -> PlanEventsVisitOnlyFragment()
            else -> if (preference == true) {
                PlanEventsVisitOnlyFragment()
            } else {
                PlanEventsFragment()
            }

        }

        /** create plan from customer */
        val createPlantFromCustomerDetailFragment = when (preference) {
            true -> CreatePlanVisitOnlyCustomerDetailFragment()
            else -> CreatePlanCustomerDetailFragment()
        }


        val bundle = Bundle().apply {
            when (state) {
                PlanEventsActivityState.EDIT_PLAN,
                PlanEventsActivityState.REVISE_PLAN -> {
                    putSerializable("state", state)
                    // activityId is set from getLongExtra with default -1, so a missing extra
                    // arrives here as -1 rather than null.
                    putLong("activityId", activityId!!)
                }
                PlanEventsActivityState.CREATE_PLAN -> {
                    this.putSerializable("state", state)
                    this.putSerializable("selectedDate", selectedDate)
                    this.putParcelable("dealModel", dealModel)
                    this.putParcelable("customerModel", customerModel)
                    this.putParcelable("activityService",activityService)
                    this.putParcelable("contractModel",contractModel)
                }
                PlanEventsActivityState.CREATE_PLAN_CUSTOMER_DETAIL,
                PlanEventsActivityState.CREATE_PLAN_FROM_CUSTOMER_CONVERSATION -> {
                    // The fragment receives CREATE_PLAN, not the original state; the conversation
                    // origin reaches it only through isSetCustomerFieldClickable below.
                    this.putSerializable("state", PlanEventsActivityState.CREATE_PLAN)
                    this.putSerializable("selectedDate", selectedDate)
                    this.putLong("customerId", customerId)
                    this.putString("customerName", customerName)
                    // Coordinates are sent only as a pair; when initial nulled them because both
                    // were -1.0, the fragment gets neither key.
                    if (latitude != null && longitude != null) {
                        this.putDouble("latitude", latitude!!)
                        this.putDouble("longitude", longitude!!)
                    }
                    this.putParcelable("customerModel", customerModel)

                    if (state == PlanEventsActivityState.CREATE_PLAN_FROM_CUSTOMER_CONVERSATION) {
                        putBoolean("isSetCustomerFieldClickable", true)
                    }

                    this.putBoolean("fromCustomerDetail", fromCustomerDetail)
                }
                PlanEventsActivityState.CREATE_PLAN_AFTER_CHECK_OUT -> {
                    this.putSerializable("state", state)
                    this.putLong("activityId", activityId!!)
                    this.putSerializable("selectedDate", selectedDate)
                    this.putParcelable("activityService",activityService)
                    this.putParcelable("customerModel", customerModel)
                    this.putLong("customerId", customerId)
                    this.putBoolean("fromTodoAfterCheckOut", fromTodoAfterCheckOut)
                    this.putParcelable("customer", customer)
                    this.putParcelable("vwDeal", vwDeal)
                }
                PlanEventsActivityState.CREATE_PLAN_NEXT_STEP_HANG_UP -> {
                    this.putSerializable("state", state)
                    this.putSerializable("selectedDate", selectedDate)
                    this.putParcelable("dealModel", dealModel)
                    this.putParcelable("customer", customer)
                    this.putParcelable("activityService",activityService)
                    this.putParcelable("contractModel",contractModel)
                    this.putLong("customerId", customerId)
                    this.putBoolean("fromCallHangUp", fromCallHangUp)
                }
                else -> {
                }
            }
        }

        // Repeats the state test used by the transaction below; the two must stay in step so the
        // fragment that received the Bundle is the one attached.
        when (state) {
            PlanEventsActivityState.CREATE_PLAN_CUSTOMER_DETAIL,
            PlanEventsActivityState.CREATE_PLAN_FROM_CUSTOMER_CONVERSATION -> createPlantFromCustomerDetailFragment.apply {
                arguments = bundle
            }
            else -> planEventsFragment.apply {
                arguments = bundle
            }
        }

        with(supportFragmentManager.beginTransaction()) {
            when (state) {
                PlanEventsActivityState.CREATE_PLAN_CUSTOMER_DETAIL,
                PlanEventsActivityState.CREATE_PLAN_FROM_CUSTOMER_CONVERSATION -> {
                    replace(R.id.flContainer, createPlantFromCustomerDetailFragment)
                }
                else -> {
                    replace(R.id.flContainer, planEventsFragment)
                }
            }
            // commit schedules the replace on the main thread rather than running it immediately.
            commit()
        }
    }

    /**
     * Returns the title text itself. Every state other than EDIT_PLAN and REVISE_PLAN, null
     * included, shows the create-plan title.
     */
    private fun getTitleBarResId() = when (state) {
        PlanEventsActivityState.EDIT_PLAN -> this.getString(R.string.planeventsfragment_editplan_text)
        PlanEventsActivityState.REVISE_PLAN ->
            this.getString(R.string.planeventsfragment_reviseplan_text)
        else -> this.getString(R.string.planeventsfragment_createplan_text)
    }

    private fun initial(savedInstanceState: Bundle?) {

        // Runs only when there is no saved state; after recreation the fields come from
        // onRestoreInstanceState and nothing is scheduled here.
        savedInstanceState ?: let {
            state = intent.getSerializableExtra("state") as PlanEventsActivityState?
            activityId = intent.getLongExtra("activityId", -1)
            selectedDate = intent.getSerializableExtra("selectedDate") as? Calendar
            viewType =
                intent.getSerializableExtra("viewType") as EventFragmentActivityViewType?

            customerId = intent.getLongExtra("customerId", -1)
            customerName = intent.getStringExtra("customerName")

            // -1.0 is the default for both coordinates when the extra is missing.
            latitude = intent.getDoubleExtra("latitude", -1.0)
            longitude = intent.getDoubleExtra("longitude", -1.0)

            customerModel = intent.getParcelableExtra("customerModel")
            dealModel = intent.getParcelableExtra("dealModel")
            fromTodoAfterCheckOut = intent.getBooleanExtra("fromTodoAfterCheckOut", false)
            fromCustomerDetail = intent.getBooleanExtra("fromCustomerDetail", false)
            fromCallHangUp = intent.getBooleanExtra("fromCallHangUp", false)
            customer = intent.getParcelableExtra("customer")
            vwDeal = intent.getParcelableExtra("vwDeal")
            activityService = intent.getParcelableExtra("activityService")
            contractModel = intent.getParcelableExtra("contractModel")


            // Only the pair both at -1.0 is cleared. Example: latitude 13.75 with longitude -1.0
            // keeps both values and both are later put in the Bundle.
            if (latitude == -1.0 && longitude == -1.0) {
                latitude = null
                longitude = null
            }

            // Replaces the fragment about 10 ms later, posted from the Timer to the main thread,
            // not inside onCreate.
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    runOnUiThread { callReplaceFragment() }
                }
            }, 10)
        }

    }

    private fun initialToolbar() {
        ctvToolbar = findViewById(R.id.ctv_toolbar)
        // Both calls are safe calls, so a layout without ctv_toolbar leaves the title unset
        // without error.
        ctvToolbar?.initialize()?.setTextTitle(getTitleBarResId())
        ctvToolbar?.setToolbarClickListener(object : ToolbarClickListener {
            // Only the left-hand click is handled here.
            override fun onLHSClickListener(view: View) {
                this@PlanEventsActivity.finish()
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plan_events)
        bindView()
        initial(savedInstanceState)
        // Runs after initial so that, on a fresh start, getTitleBarResId sees the state read from
        // the intent.
        initialToolbar()

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Called after onCreate on recreation. It reads back only the keys written in
        // onSaveInstanceState, so customerModel, dealModel, the coordinates and the other extras
        // keep their defaults.
        state = savedInstanceState.getSerializable("state") as PlanEventsActivityState?
        activityId = savedInstanceState.getLong("activityId")
        selectedDate = savedInstanceState.getSerializable("selectedDate") as? Calendar
        viewType =
            savedInstanceState.getSerializable("viewType") as EventFragmentActivityViewType?
        customerId = savedInstanceState.getLong("customerId")
        customerName = savedInstanceState.getString("customerName")
        fromTodoAfterCheckOut = savedInstanceState.getBoolean("fromTodoAfterCheckOut")
        customer = savedInstanceState.getParcelable("customer")
        vwDeal = savedInstanceState.getParcelable("vwDeal")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            outState.putSerializable("state", state)
            outState.putLong("activityId", activityId!!)
            outState.putSerializable("selectedDate", selectedDate)
            outState.putSerializable("viewType", viewType)
            outState.putLong("customerId", customerId)
            outState.putString("customerName", customerName)
            outState.putBoolean("fromTodoAfterCheckOut", fromTodoAfterCheckOut)
            outState.putParcelable("customer", customer)
            outState.putParcelable("vwDeal", vwDeal)

        } catch (e: TransactionTooLargeException) {
            // On Marshmallow and above the exception is rethrown with the package name in its
            // message; on older releases it is dropped and the remaining puts are skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                throw TransactionTooLargeException("$packageName error save instance state")
            }
        }

    }
}
