/*
 * Shows a customer-centric prospect tab that splits customers into five groups (new, upcoming,
 * pending conversation, ongoing and unqualified), each with a topic header and a horizontal list.
 * The view model supplies the data through LiveData: one model for the headers, one signal that
 * clears the lists, and one per-group signal that ends that group's loading shimmer. A swipe
 * refresh, a search event or a refresh event shows shimmer placeholders for all groups and asks
 * the view model to reload. Each group's result then decides whether that group's list is shown,
 * and the shared empty state appears only when all five lists are hidden. The binding must be
 * inflated in onCreateView before onActivityCreated wires the view model, adapters and observers.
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
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper

import com.afollestad.materialdialogs.MaterialDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomerCentricTopic
import th.co.belviza.venio2.databinding.FragmentTabCustomerCentricProspectBinding
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.model.CustomerCountAndFilterModel
import th.co.belviza.venio2.model.GroupCountModel
import th.co.belviza.venio2.model.eventbus.CustomerCentricSearchEventBusModel
import th.co.belviza.venio2.model.eventbus.RefreshViewModelEventBus
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.setHideSoftKeyBoard
import th.co.belviza.venio2.viewmodel.TabCustomerCentricProspectViewModel

class TabCustomerCentricProspectFragment : Fragment() {
    /**
     * Assigned in onCreateView; any access before that throws, so every other method relies on the
     * view already having been created.
     */
    lateinit var bindingView: FragmentTabCustomerCentricProspectBinding
    /**
     * Assigned in onActivityCreated, after the binding exists, and then handed to the layout so
     * the layout and the swipe-refresh listener can call it.
     */
    lateinit var viewModel: TabCustomerCentricProspectViewModel
    private var emptyState = arrayListOf<GroupCountModel>()
    private var dialogProgress: MaterialDialog? = null

    // Shows the empty state only when every list is gone
    private fun checkEmptyState() {
        // For example, if four lists are gone and the fifth group arrives with customers, this is
        // false and the empty state is hidden.
        val checkState =
            bindingView.linNew.visibility == View.GONE &&
                    bindingView.linUpcoming.visibility == View.GONE && bindingView.linPendingConversation.visibility == View.GONE && bindingView.linOngoing.visibility == View.GONE &&
                    bindingView.linUnqualified.visibility == View.GONE

        if (checkState) {
            showEmptyState(true)
        } else {
            showEmptyState(false)
        }
    }

    // Routes the group to its topic header by item type
    private fun initDataUpdateTopic(data: GroupCountModel) {
        // Item types not listed here update no header, but the empty-state check still runs.
        when (data.itemType) {
            ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_NEW -> {
                updateTopic(bindingView.ctlTopicNew, data)
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_UPCOMING -> {
                updateTopic(bindingView.ctlTopicUpComing, data)
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_PENDING_CONVERSATION -> {
                updateTopic(bindingView.ctlTopicPendingConversation, data)
            }

            ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_ONGOING -> {
                updateTopic(bindingView.ctlTopicOngoing, data)
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_PROSPECT_UNQUALIFIED -> {
                updateTopic(bindingView.ctlTopicUnqualified, data)
            }
        }
        checkEmptyState()
    }

    companion object {
        /**
         * Arguments are set to an empty bundle, so initial finds non-null arguments but reads
         * nothing from them.
         */
        fun newInstance(): TabCustomerCentricProspectFragment {
            val bundle = Bundle()
            val fragment = TabCustomerCentricProspectFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun setData(data: CustomerCountAndFilterModel) {
        // Entries 1 to 5 of group feed the five headers in order, and index 0 is never read. A
        // null group gives each header an empty GroupCountModel, and every header uses the
        // prospect filter id, falling back to 0.
        bindingView.ctlTopicNew.initial(
            data.group?.get(1) ?: GroupCountModel(),
            AppEnumerator.Filter.PROSPECT.id ?: 0
        )

        bindingView.ctlTopicUpComing.initial(
            data.group?.get(2) ?: GroupCountModel(),
            AppEnumerator.Filter.PROSPECT.id ?: 0
        )

        bindingView.ctlTopicPendingConversation.initial(
            data.group?.get(3) ?: GroupCountModel(),
            AppEnumerator.Filter.PROSPECT.id ?: 0
        )

        bindingView.ctlTopicOngoing.initial(
            data.group?.get(4) ?: GroupCountModel(),
            AppEnumerator.Filter.PROSPECT.id ?: 0
        )

        bindingView.ctlTopicUnqualified.initial(
            data.group?.get(5) ?: GroupCountModel(),
            AppEnumerator.Filter.PROSPECT.id ?: 0
        )

        // This listener is installed again each time header data is observed, and each new
        // listener replaces the previous one.
        bindingView.srlContainerTabpurchasemyactivity.apply {
            setColorSchemeResources(R.color.colorPrimary)
            setOnRefreshListener {
                showEmptyState(false)
                showSkeletonView()
                bindingView.viewModel?.callServiceTopic()
                // The spinner is stopped at once rather than when the call finishes, so during the
                // reload the shimmers are what signal loading.
                bindingView.srlContainerTabpurchasemyactivity.isRefreshing = false
            }
        }
    }

    private fun setVisibleData(view: LinearLayout, data: GroupCountModel) {
        // A null customers list is not treated as empty here, because null == true is false, so
        // that group stays visible.
        if (data.customers?.isEmpty() == true) {
            view.visibility = View.GONE
            emptyState.add(data)
        } else {
            view.visibility = View.VISIBLE
        }
        // The header is updated and the empty state re-evaluated after the visibility has been
        // decided, so the check sees this group's new state.
        initDataUpdateTopic(data)
    }

    private fun updateTopic(ctl: CustomerCentricTopic, data: GroupCountModel) {
        ctl.updateTopic(data)
    }

    internal fun showEmptyState(isShow: Boolean) {
        // Every call clears the list of empty groups, whether the empty state is being shown or
        // hidden.
        emptyState.clear();
        if (isShow) bindingView.emptyState.visibility = View.VISIBLE
        else bindingView.emptyState.visibility = View.GONE
    }

    /**
     * All five lists are hidden until their group result arrives, so checkEmptyState would report
     * empty if it ran at this point. Each hideSkeletonView observer later reveals its own group.
     */
    internal fun showSkeletonView() {
        bindingView.linOngoing.visibility = View.GONE
        bindingView.linNew.visibility = View.GONE
        bindingView.linUnqualified.visibility = View.GONE
        bindingView.linUpcoming.visibility = View.GONE
        bindingView.linPendingConversation.visibility = View.GONE

        bindingView.shimmerOngoing.visibility = View.VISIBLE
        bindingView.shimmerNew.visibility = View.VISIBLE
        bindingView.shimmerUnqualified.visibility = View.VISIBLE
        bindingView.shimmerUpcoming.visibility = View.VISIBLE
        bindingView.shimmerPendingConversation.visibility = View.VISIBLE
    }

    /**
     * The five lists share one setup and differ only in which view model adapter they use.
     */
    @SuppressLint("WrongConstant")
    fun bindingView() {

        bindingView.rcvNew.apply {
            // Nested scrolling is disabled so that these horizontal lists do not pass scroll
            // movement to the vertical parent.
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = viewModel.rcvNewAdapter
            // The snap helper settles the nearest card into place after each fling.
            LinearSnapHelper().attachToRecyclerView(this)
        }

        bindingView.rcvUpComing.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = viewModel.rcvUpComing
            LinearSnapHelper().attachToRecyclerView(this)
        }

        bindingView.rcvPendingConversation.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = viewModel.rcvPendingConversation
            LinearSnapHelper().attachToRecyclerView(this)
        }

        bindingView.rcvOngoing.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = viewModel.rcvOngoingAdapter
            LinearSnapHelper().attachToRecyclerView(this)
        }

        bindingView.rcvUnqualified.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = viewModel.rcvUnqualifiedAdapter
            LinearSnapHelper().attachToRecyclerView(this)
        }
    }

    @SuppressLint("SetTextI18n", "FragmentLiveDataObserve")
    fun initViewModelObserver() {
        // A null value is replaced with an empty model, so every header is still reset with empty
        // groups.
        viewModel.customerCountAndFilterModel.observe(viewLifecycleOwner, Observer { _res ->
            setData(_res ?: CustomerCountAndFilterModel())
        })

        viewModel.onRefreshLayouts.observe(viewLifecycleOwner, Observer {
            // This removes the child views from each list without asking for a new layout pass,
            // ahead of fresh adapter data.
            bindingView.rcvNew.removeAllViewsInLayout()
            bindingView.rcvUpComing.removeAllViewsInLayout()
            bindingView.rcvPendingConversation.removeAllViewsInLayout()
            bindingView.rcvOngoing.removeAllViewsInLayout()
            bindingView.rcvUnqualified.removeAllViewsInLayout()
        })

        // The five observers below follow the same pattern: hide that group's shimmer, then show
        // or hide its list based on the group's customers.
        viewModel.hideSkeletonViewNew.observe(viewLifecycleOwner, Observer {
            bindingView.shimmerNew.visibility = View.GONE
            setVisibleData(bindingView.linNew, it)
        })
        viewModel.hideSkeletonViewUpComing.observe(viewLifecycleOwner, Observer {
            bindingView.shimmerUpcoming.visibility = View.GONE
            setVisibleData(bindingView.linUpcoming, it)
        })
        viewModel.hideSkeletonViewPendingConversation.observe(viewLifecycleOwner, Observer {
            bindingView.shimmerPendingConversation.visibility = View.GONE
            setVisibleData(bindingView.linPendingConversation, it)
        })
        viewModel.hideSkeletonViewOngoing.observe(viewLifecycleOwner, Observer {
            bindingView.shimmerOngoing.visibility = View.GONE
            setVisibleData(bindingView.linOngoing, it)
        })
        viewModel.hideSkeletonViewUnqualified.observe(viewLifecycleOwner, Observer {
            bindingView.shimmerUnqualified.visibility = View.GONE
            setVisibleData(bindingView.linUnqualified, it)
        })
    }


    fun initial() {
        arguments?.let {

        }
    }


    /**
     * Must run after onCreateView because it writes into bindingView. Adapters are attached before
     * the observers, so the lists can display data as soon as the first LiveData value arrives.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialogProgress = MaterialDialogHelper.getInstance()
            .dialogProgressBuilder(requireContext()).buildFontSize()


        viewModel = obtainViewModel(TabCustomerCentricProspectViewModel::class.java)
        bindingView.viewModel = viewModel

        initial()

        bindingView()
        initViewModelObserver()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        bindingView = DataBindingUtil.inflate(
            inflater, R.layout.fragment_tab_customer_centric_prospect, container, false
        )
        // With a lifecycle owner set, LiveData bound in the layout updates the views
        // automatically.
        bindingView.lifecycleOwner = this
        return bindingView.root
    }

    /**
     * Unregistering happens here and not in onStop, so events still arrive while the fragment is
     * stopped.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchCustomer(model: CustomerCentricSearchEventBusModel) {
        // Events can arrive after the view is destroyed and before onDestroy runs, so views are
        // touched only while they exist.
        if (view == null) return
        setHideSoftKeyBoard(requireActivity(), requireView())
        showSkeletonView()
        // The search text is stored before the service call so that the reload uses it.
        viewModel.searchInput.value = model.text
        viewModel.callServiceTopic()
        showEmptyState(false)
    }

    override fun onStart() {
        super.onStart()
        // The check prevents double registration, since onStart runs on every return to the
        // foreground while onDestroy unregisters only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshView(model: RefreshViewModelEventBus) {
        // Same guard as onSearchCustomer, because this subscriber also outlives the view.
        if (view == null) return
        when (model.event) {
            // Only this event code triggers a reload, doing the same steps as a swipe refresh; all
            // other codes are ignored.
            100407 -> {
                showEmptyState(false)
                showSkeletonView()
                viewModel.callServiceTopic()
                bindingView.srlContainerTabpurchasemyactivity.isRefreshing = false
            }
        }
    }

}
