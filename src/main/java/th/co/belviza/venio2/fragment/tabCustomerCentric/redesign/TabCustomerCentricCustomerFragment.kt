/*
 * Shows six customer groups as horizontal lists, each with a topic header, a shimmer placeholder
 * and a shared empty-state panel. onActivityCreated gets the view model, asks it for the current
 * location, sets up the six RecyclerViews and then observes its LiveData. The count model fills
 * the topic headers, and each hideSkeletonView stream reveals or hides one group and updates its
 * header. Swipe-to-refresh, a search event and a refresh event each show every shimmer, hide the
 * empty state and call callServiceTopic. The emptyState list counts the groups found empty since
 * the last reset, and the EventBus subscription lasts from onStart to onDestroy.
 */
package th.co.belviza.venio2.fragment.tabCustomerCentric.redesign

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.model.CustomerCountAndFilterModel
import th.co.belviza.venio2.model.GroupCountModel
import th.co.belviza.venio2.model.eventbus.CustomerCentricSearchEventBusModel
import th.co.belviza.venio2.model.eventbus.RefreshViewModelEventBus
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.setHideSoftKeyBoard
import th.co.belviza.venio2.viewmodel.TabCustomerCentricCustomerViewModel

class TabCustomerCentricCustomerFragment : androidx.fragment.app.Fragment() {
    lateinit var bindingView: th.co.belviza.venio2.databinding.FragmentTabCustomerCentricCustomerBinding
    lateinit var viewModel: th.co.belviza.venio2.viewmodel.TabCustomerCentricCustomerViewModel
    private var dialogProgress: com.afollestad.materialdialogs.MaterialDialog? = null

    /**
     * Groups whose customer list came back empty since the last showEmptyState call; one entry is
     * appended per empty emission, and checkEmptyState compares its size against the six groups.
     */
    private val emptyState = ArrayList<GroupCountModel>()

    private fun checkEmptyState() {
        // The empty-state panel shows once all six groups have been counted as empty since
        // the last showEmptyState call. The check runs after every topic update.
        if (emptyState.size == 6) {
            showEmptyState(true)
        }
    }

    /**
     * Sends a group to the topic header that matches its itemType, then rechecks the empty state;
     * an itemType that matches no branch updates no header but the check still runs.
     */
    private fun initDataUpdateTopic(model: GroupCountModel) {
        // item type codes of the topic groups
        when (model.itemType) {
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NEAR_BY -> updateTopic(
                bindingView.ctlTopicNearby,
                model
            )
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_UP_COMING -> updateTopic(
                bindingView.ctlTopicUpComing,
                model
            )
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NOT_RECENTLY_VISITED -> updateTopic(
                bindingView.ctlTopicNotRecentlyVisited,
                model
            )
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_RECENTLY_CONTACT -> updateTopic(
                bindingView.ctlTopicRecentlyContact,
                model
            )
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_RECENTLY_VISIT -> updateTopic(
                bindingView.ctlTopicRecentlyVisit,
                model
            )
            ItemType.TYPE_CUSTOMER_CENTRIC_CUSTOMER_NEVER_VISITED -> updateTopic(
                bindingView.ctlTopicNeverVisited,
                model
            )
        }
        this.checkEmptyState()
    }

    /**
     * Fills each topic header from a fixed key of data.group: 1 nearby, 2 upcoming, 3 not recently
     * visited, 4 never visited, 5 recently contact, 6 recently visit. A null group or a null entry
     * gives an empty GroupCountModel, and every header gets the CUSTOMER filter id, or 0 when that
     * id is null.
     */
    private fun setData(data: CustomerCountAndFilterModel) {
        this.bindingView.ctlTopicNearby.initial(
            data.group?.get(1) ?: GroupCountModel(),
            th.co.belviza.venio2.config.AppEnumerator.Filter.CUSTOMER.id ?: 0
        )
        this.bindingView.ctlTopicUpComing.initial(
            data.group?.get(2) ?: GroupCountModel(),
            th.co.belviza.venio2.config.AppEnumerator.Filter.CUSTOMER.id ?: 0
        )
        this.bindingView.ctlTopicNotRecentlyVisited.initial(
            data.group?.get(3) ?: GroupCountModel(),
            th.co.belviza.venio2.config.AppEnumerator.Filter.CUSTOMER.id ?: 0
        )
        this.bindingView.ctlTopicNeverVisited.initial(
            data.group?.get(4) ?: GroupCountModel(),
            th.co.belviza.venio2.config.AppEnumerator.Filter.CUSTOMER.id ?: 0
        )
        this.bindingView.ctlTopicRecentlyContact.initial(
            data.group?.get(5) ?: GroupCountModel(),
            th.co.belviza.venio2.config.AppEnumerator.Filter.CUSTOMER.id ?: 0
        )
        this.bindingView.ctlTopicRecentlyVisit.initial(
            data.group?.get(6) ?: GroupCountModel(),
            th.co.belviza.venio2.config.AppEnumerator.Filter.CUSTOMER.id ?: 0
        )

        // The refresh listener is set again on every emission of the count model, and each call
        // replaces the one set before it.
        bindingView.srlContainerTabpurchasemyactivity.apply {
            setColorSchemeResources(R.color.colorPrimary)
            setOnRefreshListener {
                showEmptyState(false)
                showSkeletonView()
                // Goes through the binding's viewModel variable, which onActivityCreated sets to
                // the same instance; the safe call skips the request if it is unset.
                bindingView.viewModel?.callServiceTopic()
                // The spinner closes at once, and the shimmer placeholders show that loading is in
                // progress instead.
                isRefreshing = false
            }
        }
    }

    /**
     * A group with customers = emptyList() is hidden and counted as empty. A group with a null
     * list makes isEmpty() == true false, so it is shown and not counted. Either way its topic
     * header is updated and the empty state is rechecked.
     */
    private fun setVisibleData(view: LinearLayout, model: GroupCountModel) {
        if (model.customers?.isEmpty() == true) {
            view.visibility = View.GONE
            emptyState.add(model)
        } else {
            view.visibility = View.VISIBLE
        }
        this.initDataUpdateTopic(model)

    }

    private fun showEmptyState(value: Boolean) {
        // Clearing happens for both true and false, so every show or hide restarts the count of
        // empty groups from zero.
        emptyState.clear()

        bindingView.emptyState.visibility = if (value) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Hides all six content rows and shows all six shimmers; the hideSkeletonView observers
     * reverse this one group at a time as results arrive.
     */
    private fun showSkeletonView() {
        bindingView.linNearby.visibility = View.GONE
        bindingView.linUpcoming.visibility = View.GONE
        bindingView.linNotRecentVisited.visibility = View.GONE
        bindingView.linRecentlyContact.visibility = View.GONE
        bindingView.linRecentlyVisit.visibility = View.GONE
        bindingView.linNotVisited.visibility = View.GONE

        bindingView.shimmerNearby.visibility = View.VISIBLE
        bindingView.shimmerUpcoming.visibility = View.VISIBLE
        bindingView.shimmerRecentlyContact.visibility = View.VISIBLE
        bindingView.shimmerRecentlyVisit.visibility = View.VISIBLE
        bindingView.shimmerNotRecentVisited.visibility = View.VISIBLE
        bindingView.shimmerNotVisited.visibility = View.VISIBLE
    }

    private fun updateTopic(
        ctl: th.co.belviza.venio2.customview.CustomerCentricTopic,
        model: GroupCountModel
    ) {
        ctl.updateTopic(model)
    }

    /**
     * Gives each list a horizontal LinearLayoutManager, its adapter from the view model and a
     * LinearSnapHelper. viewModel must already be assigned, which onActivityCreated ensures by
     * calling this after obtainViewModel.
     */
    @SuppressLint("WrongConstant")
    fun bindingView() {
        bindingView.rcvNearby.apply {
            // Nested scrolling is turned off so the horizontal list does not take part in the
            // enclosing vertical scroll.
            isNestedScrollingEnabled = false
            layoutManager =
                androidx.recyclerview.widget.LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            adapter = viewModel.rcvNearbyAdapter
            // Each list gets its own snap helper, which settles the item nearest the centre after
            // a fling.
            androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(this)
        }
        bindingView.rcvUpComing.apply {
            isNestedScrollingEnabled = false
            layoutManager =
                androidx.recyclerview.widget.LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            adapter = viewModel.rcvUpcomingAdapter
            androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(this)
        }
        bindingView.rcvRecentlyContact.apply {
            isNestedScrollingEnabled = false
            layoutManager =
                androidx.recyclerview.widget.LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            adapter = viewModel.rcvRecentlyContact
            androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(this)
        }
        bindingView.rcvRecentlyVisit.apply {
            isNestedScrollingEnabled = false
            layoutManager =
                androidx.recyclerview.widget.LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            adapter = viewModel.rcvRecentlyVisit
            androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(this)
        }
        bindingView.rcvNotRecentlyVisited.apply {
            isNestedScrollingEnabled = false
            layoutManager =
                androidx.recyclerview.widget.LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            adapter = viewModel.rcvNotRecentlyVisitedAdapter
            androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(this)
        }
        bindingView.rcvNeverVisited.apply {
            isNestedScrollingEnabled = false
            layoutManager =
                androidx.recyclerview.widget.LinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            adapter = viewModel.rcvNeverVisitedAdapter
            androidx.recyclerview.widget.LinearSnapHelper().attachToRecyclerView(this)
        }
    }

    @SuppressLint("SetTextI18n")
    fun initViewModelObserver() {
        // A null emission falls back to an empty model, so setData still runs and still installs
        // the refresh listener.
        viewModel.customerCountAndFilterModel.observe(viewLifecycleOwner) {
            this.setData(
                data = it ?: CustomerCountAndFilterModel()
            )
        }
        viewModel.onRefreshLayouts.observe(viewLifecycleOwner) {
            // Removes the child views of these lists without requesting a layout pass; the
            // adapters stay attached.
            bindingView.rcvNearby.removeAllViewsInLayout()
            bindingView.rcvUpComing.removeAllViewsInLayout()
            bindingView.rcvNotRecentlyVisited.removeAllViewsInLayout()
            bindingView.rcvNeverVisited.removeAllViewsInLayout()
        }
        // In each skeleton stream the row is shown or hidden, the topic updated and the empty
        // state checked inside setVisibleData, and only then is that group's shimmer hidden.
        viewModel.hideSkeletonViewNearby.observe(viewLifecycleOwner) {
            this.setVisibleData(bindingView.linNearby, model = it)
            bindingView.shimmerNearby?.visibility = View.GONE
        }
        viewModel.hideSkeletonViewUpcoming.observe(viewLifecycleOwner) {
            this.setVisibleData(bindingView.linUpcoming, model = it)
            bindingView.shimmerUpcoming?.visibility = View.GONE
        }
        viewModel.hideSkeletonViewNotRecentlyVisited.observe(viewLifecycleOwner) {
            this.setVisibleData(bindingView.linNotRecentVisited, model = it)
            bindingView.shimmerNotRecentVisited?.visibility = View.GONE
        }
        viewModel.hideSkeletonViewNotVisited.observe(viewLifecycleOwner) {
            this.setVisibleData(bindingView.linNotVisited, model = it)
            bindingView.shimmerNotVisited?.visibility = View.GONE
        }
        viewModel.hideSkeletonViewRecentlyContact.observe(viewLifecycleOwner) {
            this.setVisibleData(bindingView.linRecentlyContact, model = it)
            bindingView.shimmerRecentlyContact?.visibility = View.GONE
        }
        viewModel.hideSkeletonViewRecentlyVisit.observe(viewLifecycleOwner) {
            this.setVisibleData(bindingView.linRecentlyVisit, model = it)
            bindingView.shimmerRecentlyVisit?.visibility = View.GONE
        }
    }

    fun initial() {
        arguments?.apply {

        }

        // The location request starts on every activity creation, before the lists and observers
        // are set up.
        viewModel.getCurrentLocation(requireContext())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The order below matters: viewModel must exist before the binding variable, the adapters
        // and the observers use it.
        dialogProgress = MaterialDialogHelper.instance.dialogProgressBuilder(requireContext())
            .buildFontSize()
        viewModel = obtainViewModel(TabCustomerCentricCustomerViewModel::class.java)
        bindingView.viewModel = viewModel

        this.initial()
        this.bindingView()
        this.initViewModelObserver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindingView =
            DataBindingUtil.inflate(
                inflater,
                th.co.belviza.venio2.R.layout.fragment_tab_customer_centric_customer,
                container,
                false
            )
        // Lets the layout's bound LiveData expressions update with this fragment's lifecycle.
        bindingView.lifecycleOwner = this
        return bindingView.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onStart; events still arrive between onStop and
        // onDestroy, which is why the handlers check for a view.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onSearchCustomer(model: CustomerCentricSearchEventBusModel) {
        // Events can arrive after the view is destroyed, when requireView and the binding's views
        // would no longer be usable.
        if (view == null) return
        setHideSoftKeyBoard(requireActivity(), requireView())

        this.showSkeletonView()
        // The search text is stored before callServiceTopic runs, so a request that reads
        // searchInput sees the new value.
        viewModel.searchInput.value = model.text
        viewModel.callServiceTopic()

        // Clears the empty-group count and hides the panel so that the next results are counted
        // afresh.
        this.showEmptyState(false)
    }

    override fun onStart() {
        super.onStart()
        // Guarded because onStart runs again after every stop, while the subscriber stays
        // registered until onDestroy, and EventBus rejects a second registration of the same
        // subscriber.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this))
            org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
    }

    companion object {
        /**
         * Arguments is an empty Bundle; initial reads nothing from it.
         */
        fun newInstance(): TabCustomerCentricCustomerFragment =
            TabCustomerCentricCustomerFragment().apply {
                arguments = Bundle()
            }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun refreshView(model: RefreshViewModelEventBus) {
        if (view == null) return
        // refresh event code for this tab
        if (model.event == 100407) {
            // Event codes other than this one leave the view unchanged.
            this.showEmptyState(false)
            this.showSkeletonView()
            viewModel.callServiceTopic()
            // Stops a spinner that may still be showing from a swipe gesture.
            bindingView.srlContainerTabpurchasemyactivity.isRefreshing = false
        }
    }
}
