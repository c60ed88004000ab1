/*
 * Hosts the check-out and edit-activity screen: a toolbar above a tabbed ViewPager whose pages
 * depend on user preferences and permissions, plus a toolbar action that deletes the current
 * expense through the API. The screen values (state, activityId, expenseStatusId, defaultDistance)
 * come from the fragment arguments on first creation and from the saved instance bundle after
 * recreation, and onSaveInstanceState writes them back under the same keys. onCreateView binds the
 * views, then onActivityCreated restores any saved values and calls initial, which wires the
 * toolbar, reads the arguments on first creation and sets the title. On either path initViewPager
 * runs once before the title is set. The pager's adapter is the shared handle through which the
 * toolbar reaches the expense page and the child fragment currently shown.
 */
package th.co.belviza.venio2.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.afollestad.materialdialogs.MaterialDialog
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.ogaclejapan.smarttablayout.SmartTabLayout

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

import th.co.velreria.empeo.R
import th.co.belviza.venio2.activity.ActivityEventsActivity
import th.co.belviza.venio2.adapter.viewpager.CheckOutViewPagerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.global.DialogGlobal
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.convertToBoolean
import th.co.belviza.venio2.util.UserPermissionUtil

/**
 * Open so a subclass can swap the events page through getEventsFragment, keeping the rest of the
 * screen.
 */
open class CheckOutEventsFragment : Fragment() {

    protected var viewPager: ViewPager? = null
        private set
    private var viewPagerTab: SmartTabLayout? = null
    var ctvToolbar: CustomToolbar? = null

    // ---------------------------------------------------------------

    private var state: AppEnumerator.CheckInOutActivityState? = null
    /**
     * Stays -1 when the arguments carry no id.
     */
    private var activityId: Long = -1L
    private var defaultDistance: Double = 0.0
    /**
     * Compared with the approved status in listOfPageBuilder, so an approved expense gets no
     * expense tab in edit mode.
     */
    private var expenseStatusId: Int = -1

    // ---------------------------------------------------------------

    private fun bindView(view: View?) {
        ctvToolbar = view?.findViewById(R.id.ctvToolbar)
        viewPagerTab = view?.findViewById(th.co.belviza.venio2.R.id.viewPagerTab)
        viewPager = view?.findViewById(R.id.viewPager)
    }

    // ---------------------------------------------------------------

    private fun gerTitleBarResId(): Int {
        // Only CHECK_OUT and EDIT have titles, so any other state falls through to the exception
        // below, as does a null state when neither the arguments nor a saved bundle supplied one.
        state?.let {
            when(it) {
                AppEnumerator.CheckInOutActivityState.CHECK_OUT -> return th.co.belviza.venio2.R.string.checkoutactivityeventsfragment_checkout_text
                AppEnumerator.CheckInOutActivityState.EDIT -> return th.co.belviza.venio2.R.string.checkoutactivityeventsfragment_editactivity_text
                else -> {
                }
            }
        }
        throw Exception("State $state not found")
    }

    // ---------------------------------------------------------------

    private fun initViewPager() {
        // The pages are built first because their count also sets the offscreen limit below.
        val listOfPages = listOfPageBuilder()
        val newInstance = getEventsFragment()
        // Forwards the events page's switch request to the host, and drops it if the host is not
        // an ActivityEventsActivity.
        val switchFragmentListener = object : ActivityEventsFragment.OnSwitchFragment {
            override fun onSwitchFragment(isVisitLocationOnlyActivity: Boolean) {
                (activity as? ActivityEventsActivity)?.onSwitchFragment(isVisitLocationOnlyActivity)
            }
        }

        // state!! requires state to be assigned already, and both callers assign it just before
        // calling this method.
        val viewPagerAdapter = CheckOutViewPagerAdapter(
            childFragmentManager,
            state!!,
            activityId,
            listOfPages,
            newInstance,
            switchFragmentListener,
            defaultDistance,
            this
        )

        // The delete button is only shown on the expense page once an expense exists
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            // Repeats the onPageSelected check so the bin button shows or hides while the user
            // drags, not only when a page settles; index 1 is the page treated as the expense
            // page.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (position == 1 && (viewPager?.adapter as? CheckOutViewPagerAdapter)?.expenseEventsFragment?.expenseModel != null) {
                    ctvToolbar?.setRightButton(th.co.belviza.venio2.R.drawable.ic_icon_bin_white)
                } else {
                    ctvToolbar?.setRightButtonHide(true)
                }
            }

            override fun onPageSelected(position: Int) {
                if (position == 1 && (viewPager?.adapter as? CheckOutViewPagerAdapter)?.expenseEventsFragment?.expenseModel != null) {
                    ctvToolbar?.setRightButton(th.co.belviza.venio2.R.drawable.ic_icon_bin_white)
                } else {
                    ctvToolbar?.setRightButtonHide(true)
                }
            }

        })

        viewPager?.adapter = viewPagerAdapter
        // Keeps every page alive, so three tabs give a limit of 2 and child pages keep their input
        // while the user switches tabs.
        viewPager?.offscreenPageLimit = listOfPages.size - 1
        viewPagerTab?.setViewPager(viewPager)
    }

    // ---------------------------------------------------------------

    private fun initial(savedInstanceState: Bundle?) {
        ctvToolbar?.initialize()
        ctvToolbar?.setToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                // The left-hand toolbar button closes the whole host activity, not just this
                // fragment.
                activity?.finish()
            }
        })
        ctvToolbar?.setImageOnToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                // Confirming deletes the expense held by the expense page, while the second
                // callback only dismisses the dialog.
                DialogGlobal.instance.dialogDeleteExpense(
                    context!!,
                    MaterialDialog.SingleButtonCallback { dialog, _ ->
                        val api = APIClient.rxGetClient(true).create(APIInterface::class.java)

                        // The id is read when the user confirms, and !! throws if no expense is
                        // loaded; the bin button is only made visible while expenseModel is
                        // non-null.
                        val expenseModelId =
                            (viewPager?.adapter as? CheckOutViewPagerAdapter)?.expenseEventsFragment?.expenseModel?.expenseId
                        // The request runs on the io scheduler and its results arrive on the main
                        // thread, because both handlers touch views.
                        api.rxRemoveExpenseById(expenseModelId!!).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Consumer { response: Response<Void> ->
                                (viewPager?.adapter as? CheckOutViewPagerAdapter)?.let { adapter ->
                                    ctvToolbar?.setRightButtonHide(true)
                                    // After a successful delete the bin is hidden and the expense
                                    // page is reset, so the screen shows no expense.
                                    adapter.expenseEventsFragment.setToDefaultState()
                                }
                            }, Consumer { throwable: Throwable? ->
                                if (throwable is HttpException) {
                                    // Only HTTP 500 shows an error dialog; other HTTP codes and
                                    // non-HTTP failures end with no message to the user.
                                    if (throwable.code() == AppEnumerator.StatusCode.INTERNAL_SERVER_ERROR.code) {
                                        // The response can arrive after the fragment is detached,
                                        // when context!! and getString would fail.
                                        if (!isAdded) return@Consumer
                                        DialogGlobal.instance.dialogError(
                                            context!!,
                                            getString(th.co.belviza.venio2.R.string.HTTP500)
                                        ).builder.buildFontSize().show()
                                        return@Consumer
                                    }
                                }
                            })
                        // The dialog closes right after the request is subscribed, without waiting
                        // for the result.
                        dialog.dismiss()
                    },
                    MaterialDialog.SingleButtonCallback { dialog, _ -> dialog.dismiss() }
                ).show()
            }

        })
        // Arguments are read only on first creation, because after recreation onActivityCreated
        // has already restored the values and built the pager.
        if (savedInstanceState == null) {
            arguments?.let { bundle ->

                state = bundle.getSerializable("state") as AppEnumerator.CheckInOutActivityState?
                activityId = bundle.getLong("activityId", -1L)
                expenseStatusId = bundle.getInt("expenseStatusId")
                defaultDistance = bundle.getDouble("defaultDistance")
                // Start initial ViewPager
                initViewPager()
            }
        }

        // Runs on both paths, after state has been set.
        ctvToolbar?.setTextTitle(gerTitleBarResId())
    }

    // ---------------------------------------------------------------

    private fun listOfPageBuilder(): ArrayList<Int> {
        val listOfPages = ArrayList<Int>()
        val ALLOW_USING_EXPENSE =
            convertToBoolean(AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ALLOW_USING_EXPENSE.textId))
        val ALLOW_USING_FEEDBACK =
            convertToBoolean(AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ALLOW_USING_FEEDBACK.textId))

        val CHECK_OUT_PERMISSION =
            UserPermissionUtil.instance.hasPermission(AppEnumerator.UserPermissions.ACTIVITY_CHECK_OUT.rawValue)
        val EXPENSE_ADD_PERMISSION =
            UserPermissionUtil.instance.hasPermission(AppEnumerator.UserPermissions.EXPENSE_ADD.rawValue)
        val FEEDBACK_ADD_PERMISSION =
            UserPermissionUtil.instance.hasPermission(AppEnumerator.UserPermissions.FEEDBACK_ADD.rawValue)

        // Edit mode has no activity tab and offers only expense (unless the expense is approved)
        // and feedback; every state other than EDIT takes the check-out branch.
        if (state == AppEnumerator.CheckInOutActivityState.EDIT) {

            // Expense Tab
            if (ALLOW_USING_EXPENSE && EXPENSE_ADD_PERMISSION && expenseStatusId != AppEnumerator.Statuses.APPROVED.statusId) {
                listOfPages.add(AppEnumerator.TabItem.EXPENSE.id)
            }

        } else {
            // State == CHECK OUT
            // ----------------------------------------------

            // Activity Tab
            if (CHECK_OUT_PERMISSION) {
                // The order of the adds is the tab order: a check-out user with every preference
                // and permission gets [ACTIVITY, EXPENSE, FEEDBACK], which puts expense at index
                // 1.
                listOfPages.add(AppEnumerator.TabItem.ACTIVITY.id)
            }


            // Expense Tab
            if (ALLOW_USING_EXPENSE && EXPENSE_ADD_PERMISSION) {
                listOfPages.add(AppEnumerator.TabItem.EXPENSE.id)
            }

        }

        // Feedback
        if (ALLOW_USING_FEEDBACK && FEEDBACK_ADD_PERMISSION) {
            // Feedback is added last in both modes.
            listOfPages.add(AppEnumerator.TabItem.FEEDBACK.id)
        }

        return listOfPages
    }

    // ---------------------------------------------------------------

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (viewPager?.adapter as? CheckOutViewPagerAdapter)?.let {

            // Results go only to the adapter's current page; the other pages never receive them.
            it.mCurrentFragment?.onActivityResult(requestCode, resultCode, data)

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(th.co.belviza.venio2.R.layout.checkout_activity_events, container, false)

        bindView(view)
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // These keys match the argument keys, so both restore paths read the same names.
        outState.putSerializable("state", state)
        outState.putLong("activityId", activityId)
        outState.putInt("expenseStatusId", expenseStatusId)
        outState.putDouble("defaultDistance", defaultDistance)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Restoring here rebuilds the pager from the saved values, and initial then skips the
        // arguments.
        if (savedInstanceState != null) {

            state = savedInstanceState.getSerializable("state") as AppEnumerator.CheckInOutActivityState?
            activityId = savedInstanceState.getLong("activityId")
            expenseStatusId = savedInstanceState.getInt("expenseStatusId")
            defaultDistance = savedInstanceState.getDouble("defaultDistance")

            // Start initial ViewPager
            initViewPager()
        }

        // initial must run after the restore so that the title lookup sees the restored state.
        initial(savedInstanceState)
    }

    /**
     * Supplies the events page passed to the adapter, and subclasses override it to use another
     * page type.
     */
    open fun getEventsFragment(): ActivityEventsFragment = ActivityEventsFragment()

}
