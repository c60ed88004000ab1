/*
 * Shows lead customers in seven groups (unassigned, new, upcoming, pending conversation, ongoing,
 * no recent activities, unqualified), each with a topic header, a horizontal snapping list and a
 * shimmer placeholder. onCreateView inflates the binding, and onActivityCreated then obtains
 * TabCustomerCentricLeadViewModel, wires the list adapters and registers LiveData observers, in
 * that order. customerCountAndFilterModel feeds setData, which fills the headers from group
 * indexes that shift with the all-customer permission. Each hideSkeletonView* observer hides its
 * shimmer, shows or hides its group and rechecks the empty state. Swipe-to-refresh and EventBus
 * search or refresh events reset every group to shimmers and call callServiceTopic again.
 */
package th.co.belviza.venio2.fragment.tabCustomerCentric.redesign

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomerCentricTopic
import th.co.belviza.venio2.databinding.FragmentTabCustomerCentricLeadBinding
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.model.CustomerCountAndFilterModel
import th.co.belviza.venio2.model.GroupCountModel
import th.co.belviza.venio2.model.eventbus.CustomerCentricSearchEventBusModel
import th.co.belviza.venio2.model.eventbus.RefreshViewModelEventBus
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.util.UserPermissionUtil
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.setHideSoftKeyBoard
import th.co.belviza.venio2.viewmodel.TabCustomerCentricLeadViewModel

class TabCustomerCentricLeadFragment : Fragment() {
    companion object {
        /**
         * Attaches an empty arguments Bundle; the factory takes no parameters.
         */
        fun newInstance(): TabCustomerCentricLeadFragment {
            val fragment = TabCustomerCentricLeadFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var bindingView: FragmentTabCustomerCentricLeadBinding
    /**
     * Assigned in onActivityCreated before bindingView() and the observers, which both read it.
     */
    lateinit var viewModel: TabCustomerCentricLeadViewModel
    /**
     * Collects groups whose customer list came back empty; showEmptyState clears it on every call,
     * whether showing or hiding.
     */
    private val emptyState = ArrayList<GroupCountModel>()
    /**
     * Reset to zero whenever onRefreshLayouts emits.
     */
    private var emptyStateCount = 0
    /**
     * Built once in onActivityCreated with the helper's font sizing.
     */
    private var dialogProgress: MaterialDialog? = null
    var firstTime: Boolean = true

    /**
     * The empty state appears only when every group has finished loading (shimmer GONE) and been
     * hidden (row GONE). The unassigned shimmer is ignored without the all-customer permission,
     * because showSkeletonView still makes it visible and it would otherwise block the empty
     * state. Example: six groups reported empty but shimmerGoing is still VISIBLE, so the result
     * is showEmptyState(false).
     */
    private fun checkEmptyState(){
        if ((bindingView.shimmerUnassigned.visibility == View.GONE || !UserPermissionUtil.instance.hasPermissionAccessAllCustomer())
            && bindingView.shimmerNew.visibility == View.GONE
            && bindingView.shimmerUpcoming.visibility == View.GONE
            && bindingView.shimmerPendingConversation.visibility == View.GONE
            && bindingView.shimmerGoing.visibility == View.GONE
            && bindingView.shimmerNoRecentActivities.visibility == View.GONE
            && bindingView.shimmerUnqualified.visibility == View.GONE
            && bindingView.linUnassigned.visibility == View.GONE
            && bindingView.linNew.visibility == View.GONE
            && bindingView.linUpcoming.visibility == View.GONE
            && bindingView.linPendingConversation.visibility == View.GONE
            && bindingView.linGoing.visibility == View.GONE
            && bindingView.linNoRecentActivities.visibility == View.GONE
            && bindingView.linUnqualified.visibility == View.GONE) {
            showEmptyState(true)
        } else {
            showEmptyState(false)
        }
    }

    // Item type codes select the topic header that belongs to the group
    private fun initDataUpdateTopic(model: GroupCountModel) {
        if (model.itemType == ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_UNASSIGNED) {
            val ctlTopic = bindingView.ctlTopicUnassigned
            updateTopic(ctlTopic, model)
        } else if (model.itemType == ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_NEW) {
            val ctlTopic = bindingView.ctlTopicNew
            updateTopic(ctlTopic, model)
        } else if (model.itemType == ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_UP_COMING) {
            val ctlTopic = bindingView.ctlTopicUpComing
            updateTopic(ctlTopic, model)
        } else if (model.itemType == ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_PENDING_CONVERSATION) {
            val ctlTopic = bindingView.ctlTopicPendingConversation
            updateTopic(ctlTopic, model)
        } else if (model.itemType == ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_ONGOING) {
            val ctlTopic = bindingView.ctlTopicGoing
            updateTopic(ctlTopic, model)
        } else if (model.itemType == ItemType.TYPE_CUSTOMER_CENTRIC_LEAD_NO_RECENT_ACTIVITIES) {
            val ctlTopic = bindingView.ctlTopicNoRecentActivities
            updateTopic(ctlTopic, model)
        } else if (model.itemType == ItemType.TYPE_CUSTOMER_CENTRIC_UNQUALIFIED) {
            val ctlTopic = bindingView.ctlTopicUnqualified
            updateTopic(ctlTopic, model)
        }
        // Groups report through separate observers in any order, so the check runs after each one
        // and the last group to arrive decides.
        checkEmptyState()
    }

    /**
     * Group indexes shift by one with permission. With it, index 1 is unassigned through index 7
     * for unqualified. Without it, unassigned is hidden and new..unqualified read indexes 1..6.
     * Index 0 is never read. A null group list gives every header a default GroupCountModel, and
     * each header gets the LEAD filter id, or 0 when that id is null.
     */
    private fun setData(data: CustomerCountAndFilterModel) {
        run {
            val ctlTopic = bindingView.ctlTopicUnassigned
            // Without the all-customer permission, the unassigned row and its header are hidden
            // instead of filled.
            if (!UserPermissionUtil.instance.hasPermissionAccessAllCustomer()) {
                bindingView.linUnassigned.visibility = View.GONE
                bindingView.ctlTopicUnassigned.visibility = View.GONE
            } else {
                ctlTopic
                    .initial(
                        data.group?.get(1) ?: GroupCountModel(),
                        AppEnumerator.Filter.LEAD.id ?: 0
                    )
            }
        }

        run {
            val ctlTopic = bindingView.ctlTopicNew
            ctlTopic
                .initial(
                    if (!UserPermissionUtil.instance.hasPermissionAccessAllCustomer()) data.group?.get(1) ?: GroupCountModel() else data.group?.get(2) ?: GroupCountModel(),
                    AppEnumerator.Filter.LEAD.id ?: 0
                )
        }

        run {
            val ctlTopic = bindingView.ctlTopicUpComing
            ctlTopic
                .initial(
                    if (!UserPermissionUtil.instance.hasPermissionAccessAllCustomer()) data.group?.get(2) ?: GroupCountModel() else  data.group?.get(3) ?: GroupCountModel(),
                    AppEnumerator.Filter.LEAD.id ?: 0
                )
        }

        run {
            val ctlTopic = bindingView.ctlTopicPendingConversation
            ctlTopic
                .initial(
                    if (!UserPermissionUtil.instance.hasPermissionAccessAllCustomer()) data.group?.get(3) ?: GroupCountModel() else data.group?.get(4) ?: GroupCountModel(),
                    AppEnumerator.Filter.LEAD.id ?: 0
                )
        }

        run {
            val ctlTopic = bindingView.ctlTopicGoing
            ctlTopic
                .initial(
                    if (!UserPermissionUtil.instance.hasPermissionAccessAllCustomer()) data.group?.get(4) ?: GroupCountModel() else data.group?.get(5) ?: GroupCountModel(),
                    AppEnumerator.Filter.LEAD.id ?: 0
                )
        }

        run {
            val ctlTopic = bindingView.ctlTopicNoRecentActivities
            if (!UserPermissionUtil.instance.hasPermissionAccessAllCustomer()) {
                ctlTopic
                    .initial(
                        data.group?.get(5) ?: GroupCountModel(),
                        AppEnumerator.Filter.LEAD.id ?: 0
                    )
            }else{
                // Any exception from the index-6 lookup or initial() is swallowed, leaving the
                // header as it was.
                try {
                    // The shimmer is hidden before the lookup, so it stays hidden even if the
                    // lookup throws.
                    bindingView.shimmerNoRecentActivities.visibility = View.GONE
                    ctlTopic
                        .initial(
                            data.group?.get(6) ?: GroupCountModel(),
                            AppEnumerator.Filter.LEAD.id ?: 0
                        )
                }catch (e: Exception){

                }
            }
        }

        run {
            val ctlTopic = bindingView.ctlTopicUnqualified
            ctlTopic
                .initial(
                    if (!UserPermissionUtil.instance.hasPermissionAccessAllCustomer()) data.group?.get(6) ?: GroupCountModel() else data.group?.get(7) ?: GroupCountModel(),
                    AppEnumerator.Filter.LEAD.id ?: 0
                )
        }

        run {
            // The listener is set inside setData, so each emission replaces it with an identical
            // one.
            val swipeRefreshLayout = bindingView.srlContainerTabpurchasemyactivity
            swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
            swipeRefreshLayout.setOnRefreshListener {
                // Clearing the empty state and showing shimmers before the call means
                // checkEmptyState starts from the loading state.
                showEmptyState(false)
                showSkeletonView()
                // The safe call makes this a no-op if the binding holds no view model.
                bindingView.viewModel?.callServiceTopic()
                // The spinner stops at once; loading is shown by the shimmers instead.
                swipeRefreshLayout.isRefreshing = false
            }
        }
    }

    private fun setVisibleData(view: LinearLayout, model: GroupCountModel) {
        // A group is hidden only when customers is non-null and empty. For example, [] gives GONE
        // and the model is added to emptyState, while null gives VISIBLE.
        if (model.customers != null && model.customers!!.isEmpty()) {
            view.visibility = View.GONE
            emptyState.add(model)
        } else {
            view.visibility = View.VISIBLE
        }
        // Updates the group's header and then rechecks the empty state.
        initDataUpdateTopic(model)
    }

    fun showEmptyState(value: Boolean) {
        emptyState.clear()
        bindingView.emptyState.visibility = if (value) View.VISIBLE else View.GONE
    }

    /**
     * Hides all seven content rows and shows all seven shimmers, unassigned included regardless of
     * permission. Until each group's observer fires, checkEmptyState therefore keeps the empty
     * state hidden.
     */
    fun showSkeletonView() {
        bindingView.linUnassigned.visibility = View.GONE
        bindingView.linNew.visibility = View.GONE
        bindingView.linGoing.visibility = View.GONE
        bindingView.linUnqualified.visibility = View.GONE
        bindingView.linUpcoming.visibility = View.GONE
        bindingView.linPendingConversation.visibility = View.GONE
        bindingView.linNoRecentActivities.visibility = View.GONE

        bindingView.shimmerUnassigned.visibility = View.VISIBLE
        bindingView.shimmerGoing.visibility = View.VISIBLE
        bindingView.shimmerNew.visibility = View.VISIBLE
        bindingView.shimmerUnqualified.visibility = View.VISIBLE
        bindingView.shimmerUpcoming.visibility = View.VISIBLE
        bindingView.shimmerPendingConversation.visibility = View.VISIBLE
        bindingView.shimmerNoRecentActivities.visibility = View.VISIBLE
    }

    private fun updateTopic(ctl: CustomerCentricTopic, model: GroupCountModel) {
        ctl.updateTopic(model)
    }

    /**
     * Every list gets a horizontal LinearLayoutManager, nested scrolling turned off, and a
     * LinearSnapHelper so a fling settles with an item centered. The adapters come from the view
     * model, so the view model must already be assigned.
     */
    @SuppressLint("WrongConstant")
    fun bindingView() {
        var rcv = bindingView.rcvUnassigned
        rcv.isNestedScrollingEnabled = false
        rcv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rcv.adapter = viewModel.rcvUnassignedAdapter
        val linearSnapHelper = LinearSnapHelper()
        linearSnapHelper.attachToRecyclerView(rcv)

        rcv = bindingView.rcvNew
        rcv.isNestedScrollingEnabled = false
        rcv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rcv.adapter = viewModel.rcvNewAdapter
        // Each list needs its own snap helper, because attaching one helper to another
        // RecyclerView detaches it from the first.
        LinearSnapHelper().attachToRecyclerView(rcv)

        rcv = bindingView.rcvUpComing
        rcv.isNestedScrollingEnabled = false
        rcv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rcv.adapter = viewModel.rcvUpComing
        LinearSnapHelper().attachToRecyclerView(rcv)

        rcv = bindingView.rcvUpPendingConversation
        rcv.isNestedScrollingEnabled = false
        rcv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rcv.adapter = viewModel.rcvPendingConversation
        LinearSnapHelper().attachToRecyclerView(rcv)

        rcv = bindingView.rcvGoing
        rcv.isNestedScrollingEnabled = false
        rcv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rcv.adapter = viewModel.rcvOngoingAdapter
        LinearSnapHelper().attachToRecyclerView(rcv)

        rcv = bindingView.rcvNoRecentActivities
        rcv.isNestedScrollingEnabled = false
        rcv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rcv.adapter = viewModel.rcvNoRecentActivities
        LinearSnapHelper().attachToRecyclerView(rcv)

        rcv = bindingView.rcvUnqualified
        rcv.isNestedScrollingEnabled = false
        rcv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rcv.adapter = viewModel.rcvUnqualified
        LinearSnapHelper().attachToRecyclerView(rcv)
    }

    @SuppressLint("SetTextI18n")
    fun initViewModelObserver() {
        run {
            viewModel.customerCountAndFilterModel.observe(viewLifecycleOwner
            ) { customerCountAndFilterModel: CustomerCountAndFilterModel? ->
                setData(
                    customerCountAndFilterModel ?: CustomerCountAndFilterModel()
                )
            }

        }
        run {
            viewModel.onRefreshLayouts.observe(viewLifecycleOwner
            ) { aBoolean ->
                emptyStateCount = 0
                // Only these four of the seven lists have their child views removed; this bypasses
                // the adapters.
                bindingView.rcvUnassigned.removeAllViewsInLayout()
                bindingView.rcvNew.removeAllViewsInLayout()
                bindingView.rcvGoing.removeAllViewsInLayout()
                bindingView.rcvUnqualified.removeAllViewsInLayout()
            }

        }
        run {
            viewModel.hideSkeletonViewUnassigned.observe(viewLifecycleOwner
            ) { responseRedesignCustomerModel ->
                bindingView.shimmerUnassigned.visibility = View.GONE
                setVisibleData(bindingView.linUnassigned, responseRedesignCustomerModel)
            }

        }
        run {
            viewModel.hideSkeletonViewNew.observe(viewLifecycleOwner
            ) { responseRedesignCustomerModel ->
                bindingView.shimmerNew.visibility = View.GONE
                setVisibleData(bindingView.linNew, responseRedesignCustomerModel)
            }

        }
        run {
            viewModel.hideSkeletonViewUpComing.observe(viewLifecycleOwner
            ) { responseRedesignCustomerModel ->
                bindingView.shimmerUpcoming.visibility = View.GONE
                setVisibleData(bindingView.linUpcoming, responseRedesignCustomerModel)
            }

        }
        run {
            viewModel.hideSkeletonViewPendingConversation.observe(viewLifecycleOwner
            ) { responseRedesignCustomerModel ->
                bindingView.shimmerPendingConversation.visibility = View.GONE
                setVisibleData(bindingView.linPendingConversation, responseRedesignCustomerModel)
            }

        }
        run {
            viewModel.hideSkeletonViewGoing.observe(viewLifecycleOwner
            ) { responseRedesignCustomerModel ->
                bindingView.shimmerGoing.visibility = View.GONE
                setVisibleData(bindingView.linGoing, responseRedesignCustomerModel)
            }

        }
        run {
            viewModel.hideSkeletonViewNoRecentActivities.observe(viewLifecycleOwner
            ) { responseRedesignCustomerModel ->
                bindingView.shimmerNoRecentActivities.visibility = View.GONE
                setVisibleData(bindingView.linNoRecentActivities, responseRedesignCustomerModel)
            }

        }
        run {
            viewModel.hideSkeletonViewUnqualified.observe(viewLifecycleOwner
            ) { responseRedesignCustomerModel ->
                bindingView.shimmerUnqualified.visibility = View.GONE
                setVisibleData(bindingView.linUnqualified, responseRedesignCustomerModel)
            }


        }
        run {
            viewModel.showDialogError.observe(viewLifecycleOwner
            ) { isShow ->
                ResponseWarningDialogHelper.instance
                    .initDialogWarning(requireContext(), isShow)
            }

        }
    }

    fun initial() {
        // Sets a white status bar, and the light-status-bar flag gives it dark icons. Assigning
        // systemUiVisibility replaces any other flags already set on the decor view.
        val window = requireActivity().window
        window.statusBarColor = requireActivity().resources.getColor(R.color.angel_white)
        val decorView = window.decorView
        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        arguments
    }

    /**
     * Runs after onCreateView, so bindingView is inflated here. The view model must be set on the
     * binding and the fragment before bindingView() and initViewModelObserver read it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(
            requireContext()
        ).buildFontSize()
        viewModel = obtainViewModel(TabCustomerCentricLeadViewModel::class.java)
        bindingView.viewModel = viewModel
        initial()
        bindingView()
        initViewModelObserver()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bindingView = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_customer_centric_lead, container, false)
        // Binding expressions observe LiveData using the fragment's own lifecycle.
        bindingView.lifecycleOwner = this
        return bindingView.root
    }

    /**
     * Unregistration happens only here, while registration happens in onStart. Events can
     * therefore arrive while the fragment is stopped or its view is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchCustomer(model: CustomerCentricSearchEventBusModel) {
        // The view may already be destroyed, since the subscription outlives it until onDestroy.
        if (view == null) return
        showEmptyState(false)
        setHideSoftKeyBoard(requireActivity(), requireView())
        showSkeletonView()
        // The search text is stored before callServiceTopic so the request uses it.
        viewModel.searchInput.value = model.text;
        viewModel.callServiceTopic()
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if the same subscriber registers twice, and onStart can run several
        // times before onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Does nothing beyond super, so the EventBus subscription stays active while stopped.
     */
    override fun onStop() {
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshView(model: RefreshViewModelEventBus) {
        // Same view guard as onSearchCustomer, for the same reason.
        if (view == null) return
        // Only event code 100407 is handled; every other code is ignored.
        when(model.event) {
            100407 -> {
                showEmptyState(false)
                showSkeletonView()
                viewModel.callServiceTopic()
                // The spinner is cleared because the shimmers now show loading.
                bindingView.srlContainerTabpurchasemyactivity.isRefreshing = false
            }
        }
    }
}
