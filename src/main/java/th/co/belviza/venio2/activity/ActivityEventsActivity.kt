/*
 * Hosts one child fragment in a single container for an activity event screen, picking it from the
 * incoming state, the view type and the user's visit-location-only preference. onCreate reads the
 * state and inflates the layout. Only on a fresh start, initial then reads the remaining intent
 * extras and calls callReplaceFragment, which builds the argument bundle and replaces the
 * container's fragment under a tag equal to the fragment's class name. onActivityResult uses that
 * tag to forward results. The check-in fragment can call back through onSwitchFragment to rebuild
 * the screen with another view type. A delayed timer may raise the ad hoc check-in notice, and
 * onDestroy cancels it.
 */
package th.co.belviza.venio2.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import java.util.Timer
import java.util.TimerTask
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator.CheckInOutActivityState
import th.co.belviza.venio2.config.AppEnumerator.EventFragmentActivityViewType
import th.co.belviza.venio2.config.AppEnumerator.Preference
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.fragment.ActivityEventsFragment
import th.co.belviza.venio2.fragment.ActivityEventsVisitOnlyFragment
import th.co.belviza.venio2.fragment.CheckInCustomerDetailFragment
import th.co.belviza.venio2.fragment.CheckInCustomerVisitOnlyFragment
import th.co.belviza.venio2.fragment.CheckOutEventsFragment
import th.co.belviza.venio2.fragment.CheckOutVisitOnlyEventsFragment
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.convertToBoolean
import th.co.belviza.venio2.util.ToastUtil

class ActivityEventsActivity : BaseActivity(), ActivityEventsFragment.OnSwitchFragment {

    // Bind view
    private var flContainer: FrameLayout? = null

    // Model
    private var state: CheckInOutActivityState? = null
    /**
     * -1 means no activity id was given; the value is passed on unchanged in the bundle for
     * CHECK_IN, CHECK_OUT and EDIT.
     */
    private var activityId: Long = -1
    private var expenseStatusId: Int = -1
    private var viewType: EventFragmentActivityViewType? = null

    // Temp value
    private var fragmentChildTag: String? = null
    /**
     * -1 means no customer; in callReplaceFragment it makes the ad hoc case fall back to the plain
     * check-in fragment instead of a customer fragment.
     */
    private var customerId: Long = -1

    private var customerName: String? = null
    private var customerModel: CustomerModel? = null
    /**
     * Used only in EDIT; it is read from the intent with 0.0 as the default and passed on in the
     * bundle.
     */
    private var defaultDistance: Double = 0.0

    private var isShowDialogCheckInAcHoc: Boolean? = null
    private var dialogCheckInAdHoc: MaterialDialog? = null
    /**
     * Milliseconds the timer waits before it builds the ad hoc check-in dialog and toast.
     */
    private val dialogCheckInAdHocDelay: Long = 1500
    /**
     * Kept so that onDestroy can cancel a task that has not run yet.
     */
    private var timerCheckInAdHoc: Timer? = null

    /**
     * Get Layout resource ID.
     */
    @get:LayoutRes
    private val layoutId: Int
        get() = R.layout.activity_activity_events

    /**
     * Bind view.
     */
    private fun bindView() {
        this.flContainer = findViewById(R.id.flContainer)
    }

    private fun initial(savedInstanceState: Bundle?) {
        // On a restore the fragment manager recreates the child fragment itself, so extras are
        // read and a fragment is placed only on a fresh start.
        if (savedInstanceState == null) {
            intent?.let {
                activityId = it.getLongExtra("activityId", -1)

                viewType =
                    it.getSerializableExtra("viewType") as EventFragmentActivityViewType?
            }

            // Each case reads only the extras its bundle needs; a null or unlisted state returns
            // without placing any fragment.
            when (state) {
                CheckInOutActivityState.CREATE_ADHOC -> {
                    intent?.let {
                        // Defaults to false when the extra is missing, so no notice is scheduled.
                        isShowDialogCheckInAcHoc = it.getBooleanExtra(
                            "isShowDialogCheckInAcHoc",
                            false
                        )

                        customerId = it.getLongExtra(
                            "customerId",
                            -1
                        )
                        customerName =
                            it.getStringExtra("customerName")
                        customerModel =
                            it.getParcelableExtra("customerModel")
                    }
                    // The fragment is placed before the timer is scheduled, so it is already on
                    // screen while the 1500 ms delay runs.
                    this.callReplaceFragment()

                    if (isShowDialogCheckInAcHoc!!) {
                        val timer = Timer()
                        timerCheckInAdHoc = timer
                        // The task runs on the timer's background thread, so the dialog and the
                        // toast are created through runOnUiThread.
                        timer.schedule(object : TimerTask() {
                            override fun run() {
                                this@ActivityEventsActivity.runOnUiThread(object : Runnable {
                                    override fun run() {
                                        dialogCheckInAdHoc =
                                            MaterialDialogHelper.getInstance().dialogNotifyBuilder(
                                                this@ActivityEventsActivity,
                                                R.string.dialog_checkinadhoc_text,
                                                R.string.dialog_checkinadhoc_content
                                            ).buildFontSize()

                                        try {
                                            ToastUtil.successToast(R.string.dialog_checkinadhoc_content)
                                                ?.show()
                                        } catch (e: java.lang.Exception) {
                                            e.printStackTrace()
                                        }

                                    }
                                })
                            }
                        }, dialogCheckInAdHocDelay)
                    }
                    // Returns here because the fragment was already placed above; falling through
                    // would replace it a second time.
                    return
                }
                CheckInOutActivityState.EDIT -> {
                    // With no intent, the EDIT branch returns before any fragment is placed.
                    intent?.let {
                        expenseStatusId = it.getIntExtra(
                            "expenseStatusId",
                            -1
                        )

                        defaultDistance = it.getDoubleExtra(
                            "defaultDistance",
                            0.0
                        )
                    } ?: return
                }
                // CHECK_IN and CHECK_OUT need only activityId and viewType, which were read above.
                CheckInOutActivityState.CHECK_IN -> {
                }
                CheckInOutActivityState.CHECK_OUT -> {
                }
                else -> return
            }
            this.callReplaceFragment()
        }
    }

    /**
     * Replace fragment.
     */
    private fun callReplaceFragment() {

        val fragmentManager = supportFragmentManager

        // check is show only location or check-in feature
        val isShowVisitLocationOnly: Boolean? =
            AppStorage.getUserInfo()?.preferences?.get(Preference.IS_SHOW_VISIT_LOCATION_ONLY.textId)
                ?.toBoolean()

        // Child fragment
        val fragmentCheckInActivity: ActivityEventsFragment
        val fragmentEditActivity: Fragment
        val fragmentCheckInAdHoc: Fragment

        // Check view type
        when (viewType) {
            EventFragmentActivityViewType.DEFAULT -> {
                fragmentCheckInActivity = ActivityEventsFragment()
                fragmentEditActivity = CheckOutEventsFragment()
            }
            EventFragmentActivityViewType.ONLY_VISIT_LOCATION -> {
                fragmentCheckInActivity = ActivityEventsVisitOnlyFragment()
                fragmentEditActivity = CheckOutVisitOnlyEventsFragment()
            }
            else -> {
                // Reached when viewType is null; ?.toBoolean() is true only for the text "true" in
                // any letter case, so a missing or different value picks the full fragments.
                fragmentCheckInActivity = when (isShowVisitLocationOnly) {
                    true -> ActivityEventsVisitOnlyFragment()
                    else -> ActivityEventsFragment()
                }
                fragmentEditActivity = when (isShowVisitLocationOnly) {
                    true -> {
                        CheckOutVisitOnlyEventsFragment()
                    }
                    else -> {
                        CheckOutEventsFragment()
                    }
                }
            }
        }

        // Check Application show visit location only features or check-in features
        fragmentCheckInAdHoc =
            if (convertToBoolean(AppStorage.getUserInfo()?.preferences?.get(Preference.IS_SHOW_VISIT_LOCATION_ONLY.textId))) {
                // Check customer
                if (customerId != -1L) {
                    // The ad hoc choice ignores viewType and depends only on this preference and
                    // customerId; with customerId 42 and a true preference, the customer
                    // visit-only fragment is used.
                    CheckInCustomerVisitOnlyFragment()
                } else {
                    fragmentCheckInActivity
                }
            } else {
                // Check customer
                if (customerId != -1L) {
                    CheckInCustomerDetailFragment()
                } else {
                    fragmentCheckInActivity
                }
            }

        // Set on every call, even when another fragment is shown, so that the check-in fragment
        // can request a switch through onSwitchFragment.
        fragmentCheckInActivity.onSwitchFragment = this
        // Argument
        val bundle = Bundle()
        // A state not listed below throws, so callReplaceFragment must only run once state holds
        // one of the four handled values.
        bundle.putSerializable("state", state)
        when (state) {
            CheckInOutActivityState.CHECK_IN,
            CheckInOutActivityState.CHECK_OUT -> bundle.putLong("activityId", activityId)

            CheckInOutActivityState.EDIT -> {
                bundle.putLong("activityId", activityId)
                bundle.putInt("expenseStatusId", expenseStatusId)
                bundle.putDouble("defaultDistance", defaultDistance)
            }

            CheckInOutActivityState.CREATE_ADHOC -> {
                bundle.putLong("customerId", customerId)
                bundle.putString("customerName", customerName)
                bundle.putParcelable("customerModel", customerModel)
            }

            else -> {
                throw Exception("State $state does not match.")
            }
        }

        // Only the fragment that will be shown receives the bundle; the other instances built
        // above are left unused.
        when (state) {
            CheckInOutActivityState.CHECK_IN -> fragmentCheckInActivity.arguments =
                bundle

            CheckInOutActivityState.CHECK_OUT,
            CheckInOutActivityState.EDIT -> fragmentEditActivity.arguments =
                bundle

            CheckInOutActivityState.CREATE_ADHOC -> fragmentCheckInAdHoc.arguments =
                bundle

            else -> {
                throw Exception("State $state does not match.")
            }
        }

        val fragmentTransaction = fragmentManager.beginTransaction()

        when (state) {
            CheckInOutActivityState.CHECK_IN -> {
                // The class-name tag is stored so onActivityResult can find this fragment again;
                // for example, EDIT with ONLY_VISIT_LOCATION stores the name of
                // CheckOutVisitOnlyEventsFragment.
                fragmentChildTag = fragmentCheckInActivity.javaClass.name
                fragmentTransaction.replace(
                    R.id.flContainer,
                    fragmentCheckInActivity,
                    fragmentChildTag
                ).commit()
            }
            CheckInOutActivityState.CHECK_OUT,
            CheckInOutActivityState.EDIT -> {
                fragmentChildTag = fragmentEditActivity.javaClass.name
                fragmentTransaction.replace(
                    R.id.flContainer,
                    fragmentEditActivity,
                    fragmentChildTag
                ).commit()
            }
            CheckInOutActivityState.CREATE_ADHOC -> {
                fragmentChildTag = fragmentCheckInAdHoc.javaClass.name
                fragmentTransaction.replace(
                    R.id.flContainer,
                    fragmentCheckInAdHoc,
                    fragmentChildTag
                ).commit()
            }
            else -> {
                throw Exception("State $state does not match.")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before initial because both initial and callReplaceFragment branch on it; on a
        // restore, onRestoreInstanceState reads it again from the saved bundle.
        state = intent.getSerializableExtra("state") as CheckInOutActivityState?
        setContentView(layoutId)
        bindView()
        initial(savedInstanceState)
        // The restored fragment has no listener set, so this activity is reattached as its
        // listener when it is an ActivityEventsFragment.
        if (savedInstanceState != null) {
            (supportFragmentManager.findFragmentById(R.id.flContainer) as? ActivityEventsFragment)
                ?.onSwitchFragment = this
        }
    }

    override fun onDestroy() {
        // Cancels a pending ad hoc task so that it cannot build the dialog after the activity is
        // gone.
        timerCheckInAdHoc?.cancel()
        timerCheckInAdHoc = null
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // customerId, customerName and customerModel are not saved, so after a restore they keep
        // their default values.
        try {
            outState.putSerializable("state", state)
            outState.putLong("activityId", activityId)
            outState.putInt("expenseStatusId", expenseStatusId)
            outState.putSerializable("viewType", viewType)
            outState.putDouble("defaultDistance", defaultDistance)
            outState.putString("fragmentChildTag", fragmentChildTag)
        } catch (e: TransactionTooLargeException) {
            // On API 23 and above the error is rethrown with the package name; on older versions
            // it is swallowed and the partly filled bundle is kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                throw TransactionTooLargeException("$packageName error save instance state")
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Runs after onCreate, so these values serve later calls such as onSwitchFragment and do
        // not affect the first layout.
        state = savedInstanceState.getSerializable("state") as CheckInOutActivityState?
        activityId = savedInstanceState.getLong("activityId")
        expenseStatusId =
            savedInstanceState.getInt("expenseStatusId")
        viewType =
            savedInstanceState.getSerializable("viewType") as EventFragmentActivityViewType?
        defaultDistance =
            savedInstanceState.getDouble("defaultDistance")
        fragmentChildTag = savedInstanceState.getString("fragmentChildTag")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded only to the fragment under the last stored tag; if no such
        // fragment is found, they stop here.
        val fragmentChild = supportFragmentManager.findFragmentByTag(fragmentChildTag)
        if (fragmentChild != null) {
            fragmentChild.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onSwitchFragment(isVisitLocationOnlyActivity: Boolean) {
        // Maps the fragment's choice to a view type, then rebuilds with the current state, so the
        // new fragment receives the same arguments.
        viewType = when (isVisitLocationOnlyActivity) {
            true -> EventFragmentActivityViewType.ONLY_VISIT_LOCATION
            false -> EventFragmentActivityViewType.DEFAULT
        }
        callReplaceFragment()
    }
}
