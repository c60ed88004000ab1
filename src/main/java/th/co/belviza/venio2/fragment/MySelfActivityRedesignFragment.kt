/*
 * Builds a "my activity" screen with a profile header over a swipeable set of tabs, where the tabs
 * shown depend on the build flavor value, stored user preferences and user permissions.
 * onCreateView inflates the binding and fills the pager, then onActivityCreated resolves the user
 * id, wires pull-to-refresh and places a child fragment that reports the profile back through a
 * callback. Pull-to-refresh posts several EventBus events for other screens to handle, and stops
 * its spinner after a short delay. The app bar offset listener is attached in onResume and removed
 * in onPause. It switches the toolbar and pull-to-refresh on or off as the header collapses.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.appbar.AppBarLayout
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.pixplicity.easyprefs.library.Prefs
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppEnumerator.Preference.IS_ALLOW_PREFERENCE_CONTRACT
import th.co.belviza.venio2.config.AppEnumerator.Preference.IS_ALLOW_QUOTATION_MODULE
import th.co.belviza.venio2.config.AppEnumerator.Preference.IS_ALLOW_USING_DEAL
import th.co.belviza.venio2.config.AppEnumerator.Preference.IS_ALLOW_USING_EXPENSE
import th.co.belviza.venio2.config.AppEnumerator.Preference.IS_ALLOW_USING_FEEDBACK
import th.co.belviza.venio2.config.AppEnumerator.Preference.IS_ALLOW_USING_INVENTORY
import th.co.belviza.venio2.config.AppEnumerator.Preference.IS_ALLOW_USING_PURCHASE_REQUEST
import th.co.belviza.venio2.config.AppEnumerator.Preference.IS_ALLOW_USING_WORK_IN
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.databinding.FragmentMyActivityRedesignBinding
import th.co.belviza.venio2.feature.payslip.fragment.PaySlipListFragment
import th.co.belviza.venio2.fragment.myactivity.MySelfActivityRedesignViewFragment
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.OnViewEmptyListener
import th.co.belviza.venio2.model.InformationProfileModel
import th.co.belviza.venio2.model.eventbus.HomeEventBusModel
import th.co.belviza.venio2.model.eventbus.OnRefreshMyActivityEventBusModel
import th.co.belviza.venio2.model.eventbus.RefreshViewModelEventBus
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.convertToBoolean
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.setCircleImageNotCache
import th.co.belviza.venio2.util.UserPermissionUtil
import th.co.belviza.venio2.viewmodel.MyActivityRedesignViewModel

/**
 * Open so subclasses can override initMargin, listOfPageBuilder and replaceFragment to change the
 * margins, tabs or child content.
 */
open class MySelfActivityRedesignFragment : Fragment(), AppBarLayout.OnOffsetChangedListener {
    lateinit var viewModel: MyActivityRedesignViewModel
    lateinit var bindingView: FragmentMyActivityRedesignBinding
    /**
     * Starts as the stored user's id, or "" when that id is null; initial() then replaces it with
     * the "userId" argument when one was passed.
     */
    var userId: String = AppStorage.userInfo.userId ?: ""
    var isHide: Boolean = true
    private var dialogProgressUpdate: MaterialDialog? = null
    private var dialogProgress: MaterialDialog? = null
    @SuppressLint("ObsoleteSdkInt")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Two separate progress dialogs are built with the same builder and font size, one for
        // loading and one for updates.
        dialogProgress = (MaterialDialogHelper.getInstance()
                                                           .dialogProgressBuilder(requireContext())).buildFontSize()
        dialogProgressUpdate = (MaterialDialogHelper.getInstance().dialogProgressBuilder(requireContext())).buildFontSize()
        viewModel = obtainViewModel(MyActivityRedesignViewModel::class.java)
        // Hands the view model to the layout so its data-binding expressions can read it.
        bindingView.viewModel = viewModel

        bindingView()
        initial()
        initViewModelObserver()
        replaceFragment()
    }

    companion object {
        /**
         * Stores the id under the "userId" key, which initial() reads back; with no argument the
         * stored user's id is used, falling back to "".
         */
        fun newInstance(userId: String = AppStorage.userInfo.userId ?: ""): MySelfActivityRedesignFragment = MySelfActivityRedesignFragment().apply {
            arguments = Bundle().apply {
                putString("userId", userId)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Setting lifecycleOwner lets LiveData used in the layout's bindings update the views
        // while the fragment is alive.
        bindingView = DataBindingUtil.inflate<FragmentMyActivityRedesignBinding>(
            inflater,
            R.layout.fragment_my_activity_redesign,
            container,
            false
        ).apply {
            lifecycleOwner = this@MySelfActivityRedesignFragment
        }

        // The pager and its tabs are built here, before onActivityCreated, so listOfPageBuilder
        // must not depend on userId or the view model.
        initEventBus()
        initTabNewFeed()
        initMargin()
        return bindingView.root
    }

    @SuppressLint("InlinedApi")
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // verticalOffset is 0 when fully expanded and grows more negative as the bar collapses;
        // e.g. height 600, minimum height 112 and offset -400 give 200, below 224, so the toolbar
        // is shown.
        val offset = bindingView.collapsingToolbar.height + verticalOffset

        if (offset < 2 * ViewCompat.getMinimumHeight(bindingView.collapsingToolbar)) {
            bindingView.toolbar.visibility = View.VISIBLE

        }
        // Only a fully expanded bar hides the toolbar again and re-enables swipe refresh; other
        // offsets leave the previous state in place.
        if (verticalOffset == 0) {
            bindingView.run {
                srlContainer.isEnabled = true
                toolbar.visibility = View.INVISIBLE
            }
        }
        // Disable pull-to-refresh while the app bar is partly collapsed
        if(verticalOffset in -100 downTo -300) {
            // For example -150 disables refresh, while -50 or -350 leave it as it was until the
            // bar returns to offset 0.
            bindingView.srlContainer.isEnabled = false
        }
    }

    @SuppressLint("WrongConstant")
    private fun bindingView() {
    }

    open fun initMargin() {
    }

    @SuppressLint("ResourceAsColor", "InlinedApi")
    fun initial() {
        // Resolution order is the "userId" argument, then the stored user's id, then "".
        this.userId = arguments?.getString("userId") ?: AppStorage.userInfo.userId ?: ""
        print("")
    }



    private fun initViewModelObserver() {
        initViewPager()
    }

    //<editor-fold desc="region view pager">


    open fun listOfPageBuilder(): FragmentPagerItems.Creator {
        // Tabs appear in the order they are added below, and the adapter creates each page from
        // its class.
        val pages = FragmentPagerItems.with(requireContext())
        val isAllowUsingExpense =
            convertToBoolean(AppStorage.userInfo.preferences?.get(IS_ALLOW_USING_EXPENSE.textId))
        val isAllowUsingFeedback =
            convertToBoolean(AppStorage.userInfo.preferences?.get(IS_ALLOW_USING_FEEDBACK.textId))

        val isAllowWorkIn =
            convertToBoolean(AppStorage.userInfo.preferences?.get(IS_ALLOW_USING_WORK_IN.textId))

        // The deal and quotation flags are true only when both the stored preference and the
        // matching view permission hold.
        val isAllowUsingDeal = convertToBoolean(
            AppStorage.userInfo.preferences?.get(
                IS_ALLOW_USING_DEAL.textId
            )
        ) && UserPermissionUtil.instance.hasPermissionViewDeal()
        val isAllowUsingQuotation = convertToBoolean(
            AppStorage.userInfo.preferences?.get(
                IS_ALLOW_QUOTATION_MODULE.textId
            )
        ) && UserPermissionUtil.instance.hasPermissionViewQuotation()
        val isAllowUsingContract = convertToBoolean(
            AppStorage.userInfo.preferences?.get(
                IS_ALLOW_PREFERENCE_CONTRACT.textId
            )
        )


        val hasPermissionActivity =
            UserPermissionUtil.instance.hasPermission(AppEnumerator.UserPermissions.ACTIVITY_VIEW.rawValue)
        val hasPermissionExpense =
            UserPermissionUtil.instance.hasPermission(AppEnumerator.UserPermissions.EXPENSE_VIEW.rawValue)
        val hasPermissionFeedback =
            UserPermissionUtil.instance.hasPermission(AppEnumerator.UserPermissions.FEEDBACK_VIEW.rawValue)
        val hasPermissionTimeAttandance = UserPermissionUtil.instance.hasPermissionViewCustomer()
        var hasPermissionWorkIn=   UserPermissionUtil.instance.hasPermissionViewWorkIn()
        var hasPermissionDeal=   UserPermissionUtil.instance.hasPermissionViewDeal()
        var hasPermissionQuotation=   UserPermissionUtil.instance.hasPermissionViewQuotation()
        var hasPermissionContract=   UserPermissionUtil.instance.hasPermissionContractView()
        val hasPayroll = AppStorage.userInfo.hasPayroll
        // A missing "super_admin" preference counts as false, so the payslip tab is then governed
        // by hasPayroll alone.
        val isSuperAdmin = Prefs.getBoolean("super_admin", false)


        // When the flavor raw value is "empeo", every tab except Summary needs its own preference
        // and/or permission; otherwise the Summary and Time Attendance tabs are always added.
        if (AppEnumerator.buildFlavor.VENIO.rawValue == "empeo") {

            pages.add(
                getString(R.string.tabselfmyactivity_summary_text),
                TabSummaryMyActivityFragment().javaClass
            )
            if (hasPermissionActivity) {
                pages.add(
                    getString(R.string.tabselfmyactivity_activity_text),
                    TabActivityMyActivityFragment().javaClass
                )

            }

            if (isAllowWorkIn && hasPermissionWorkIn) {
                pages.add(
                    getString(R.string.tabselfmyactivity_timeattendance),
                    TabActivityTimeAttendanceFragment.newInstance(AppStorage.userInfo.userId.toString()).javaClass
                )
            }

            // Payslips are offered only to users with payroll who are not marked super admin.
            if (hasPayroll && !isSuperAdmin) {
                pages.add(
                    getString(R.string.my_activity_tab_payslip),
                    PaySlipListFragment().javaClass
                )
            }

            if (isAllowUsingDeal && hasPermissionDeal) {
                pages.add(
                    getString(R.string.deal_Deal),
                    TabDealMyActivityFragment().javaClass
                )
            }

            if (isAllowUsingFeedback && hasPermissionFeedback) {
                pages.add(
                    getString(R.string.tabselfmyactivity_feedback_text),
                    TabCaseMyActivityFragment().javaClass
                )
            }

            if (isAllowUsingQuotation && hasPermissionQuotation) {
                pages.add(
                    getString(R.string.txt_quotation),
                    TabQuotationMyActivityFragment().javaClass
                )
            }

            if (isAllowUsingContract && hasPermissionContract) {
                pages.add(
                    getString(R.string.txt_contract),
                    TabContractMyActivityFragment().javaClass
                )
            }

            if (isAllowUsingExpense && hasPermissionExpense) {

                pages.add(
                    getString(R.string.tabselfmyactivity_expense_text),
                    TabExpenseMyActivityFragment().javaClass
                )

            }

            val inventoryLocation =
                UserPermissionUtil.instance.hasPermission(AppEnumerator.UserPermissions.ACTIVITY_LOCATION.rawValue)

            val inventoryTrans = convertToBoolean(
                AppStorage.userInfo.preferences?.get(
                    IS_ALLOW_USING_INVENTORY.textId
                )
            )

            val purchaseRequesttrans = convertToBoolean(
                    AppStorage.userInfo.preferences?.get(
                        IS_ALLOW_USING_PURCHASE_REQUEST.textId
                    )
                )

            // Inventory and purchase request tabs depend on their preferences only, with no
            // permission check.
            if (inventoryTrans) {
                pages.add(
                    getString(R.string.tabselfmyactivity_inventory_text),
                    TabInventoryMyActivityFragment().javaClass
                )
            }

            if (purchaseRequesttrans) {
                pages.add(
                    getString(R.string.tabselfmyactivity_purchase_request_text),
                    TabPurchaseRequestMyActivityFragment().javaClass
                )
            }

        } else {
            // Outside "empeo", only the payslip tab is conditional.
            pages.add(
                getString(R.string.tabselfmyactivity_summary_text),
                TabSummaryMyActivityFragment().javaClass
            )
             pages.add(
                        getString(R.string.tabselfmyactivity_timeattendance),
                        TabActivityTimeAttendanceFragment().javaClass
                    )
            if (hasPayroll && !isSuperAdmin) {
                pages.add(
                    getString(R.string.my_activity_tab_payslip),
                    PaySlipListFragment().javaClass
                )
            }
        }

        return pages
    }

    private fun initTabNewFeed() {
        // The child fragment manager owns the tab fragments, so they are tied to this fragment's
        // lifecycle.
        val adapter = FragmentPagerItemAdapter(
            childFragmentManager, listOfPageBuilder().create()
        )

        bindingView.vpNewFeeds.adapter = adapter
        // Keeping as many off-screen pages as there are tabs keeps every tab fragment alive once
        // created, so switching tabs does not rebuild them.
        bindingView.vpNewFeeds.offscreenPageLimit = adapter.count

        // Binds the tab strip to the pager so tab titles follow the page titles and selection
        // stays in sync.
        bindingView.stlNewFeed.setViewPager(bindingView.vpNewFeeds)

    }
    //</editor-fold>

    //<editor-fold desc="region event bus">
    private fun initEventBus() {
    }
    //</editor-fold>



    //<editor-fold desc="region mechine setup">

    @SuppressLint("WrongConstant")
    private fun initViewPager() {
        // Called from onActivityCreated through initViewModelObserver, after the pager was already
        // built in onCreateView.
        bindingView.apply {
            srlContainer.apply {
                isRefreshing = false
                setColorSchemeResources(R.color.colorPrimary)
                // Each pull posts a profile refresh event and two view-model refresh events with
                // their event codes, then a home event through refreshView, to whichever
                // subscribers are registered.
                setOnRefreshListener {
                    var rftOnRefreshMyActivityProfile = OnRefreshMyActivityEventBusModel()
                    EventBus.getDefault().post(rftOnRefreshMyActivityProfile)

                    var rftReloadPrestation = RefreshViewModelEventBus()
                    rftReloadPrestation.event = 100411
                    EventBus.getDefault().post(rftReloadPrestation)


                    var rft = RefreshViewModelEventBus()
                    rft.event = 100135

                    EventBus.getDefault().post(rft)

                    refreshView()

                    // The spinner is cleared 200 ms later whether or not the subscribers have
                    // finished reloading.
                    Handler().postDelayed(Runnable {
                        isRefreshing = false
                    }, 200)
                }

            }
        }

    }

    //</editor-fold>

    override fun onPause() {
        super.onPause()
        // Removing the listener here pairs with adding it in onResume, so the listener is never
        // registered twice and no offset callbacks arrive while paused.
        bindingView.appBar.removeOnOffsetChangedListener(this)

    }

    override fun onResume() {
        super.onResume()
        bindingView.appBar.addOnOffsetChangedListener(this)
    }

    open fun replaceFragment() {
        // The child fragment receives the resolved userId and fills the fl container below the
        // header.
        var fragment = MySelfActivityRedesignViewFragment.newInstance(
            userId = userId
        )
        // The child reports its loaded profile through this callback; the model is cast to
        // InformationProfileModel, and another type would throw ClassCastException here, outside
        // setProfileDetail's try block.
        fragment.onSetProfileToolbar = object : OnViewEmptyListener<Any> {
            override fun onSetUserProfile(model: Any) {
                setProfileDetail(model as InformationProfileModel)
            }
        }

        // replace rather than add means a second call swaps out the previous child instead of
        // stacking another on top.
        childFragmentManager.beginTransaction()
            .replace(
                bindingView.fl.id,
                fragment
            )
            .commit()
    }

    fun setProfileDetail(model: InformationProfileModel) {
        // Any exception, such as requireContext failing once the fragment is detached, is
        // swallowed and the header keeps its previous values.
        try {
            // A null image url is passed on as "".
            setCircleImageNotCache(
                context = requireContext(),
                path = model.url ?: "",
                view = bindingView.imgProfile
            )

            bindingView.tvFullname.text = model.fullName
            bindingView.tvPosition.text = model.positionName

        } catch (ex: Exception) {
        }
    }


    private fun refreshView() {
        // Posts a home event with its event code as the last step of a pull-to-refresh.
        val event = HomeEventBusModel()
        event.event = 100025
        EventBus.getDefault().post(event)
    }

}
