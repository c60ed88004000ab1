/*
 * Shows a searchable, filterable list of customers split into topics, backed by
 * CustomerCentricSearchViewModel, which owns the three adapters and the LiveData this fragment
 * reacts to. Setup runs in onActivityCreated in a fixed order: the arguments from newInstance seed
 * the view model and start the first load, then the views are wired, observers attached and input
 * listeners set. Submitting a search, swiping to refresh, returning from a create screen and
 * reaching the end of the list all call back into the view model to reload or page customers. Its
 * LiveData then switches the shimmer, progress and empty-state views. Filter and topic changes
 * arrive as EventBus events, received only between onStart and onStop.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator.CreateEditCustomerContactActivityState
import th.co.belviza.venio2.config.AppEnumerator.DialogListType
import th.co.belviza.venio2.databinding.FragmentCustomerCentricSearchBinding
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.GroupCountModel
import th.co.belviza.venio2.model.NewCustomerCentricFilterModel
import th.co.belviza.venio2.model.eventbus.CustomerCentricLoadmoreEventBus
import th.co.belviza.venio2.model.eventbus.CustomerCentricSearchTopicEventBus
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.invokeToCreateEditCustomer
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.setHideSoftKeyBoard
import th.co.belviza.venio2.util.UserPermissionUtil
import th.co.belviza.venio2.viewmodel.CustomerCentricSearchViewModel

/**
 * Works only when created through newInstance, because initial reads both argument keys and casts
 * them as non-null.
 */
class CustomerCentricSearchFragment : Fragment() {

    lateinit var bindingView: FragmentCustomerCentricSearchBinding
    lateinit var viewModel: CustomerCentricSearchViewModel
    /**
     * Filled lazily by the scroll listener from the customer RecyclerView, then reused on every
     * later scroll callback.
     */
    var layoutManager: LinearLayoutManager? = null
    var typeId: Int? = null
    private var groupCountModel: GroupCountModel = GroupCountModel()
    private var dialogProgress: MaterialDialog? = null

    companion object {
        /**
         * The keys "typeId" and "groupModel" must match the ones read back in initial.
         */
        fun newInstance(typeId: Int, groupModel: GroupCountModel): CustomerCentricSearchFragment {
            val fragment = CustomerCentricSearchFragment()
            val bundle = Bundle()
            bundle.putInt("typeId", typeId)
            bundle.putParcelable("groupModel", groupModel)
            fragment.arguments = bundle
            return fragment
        }
    }

   // Loads the next page once the last customer item becomes visible
   private fun attachToScroll(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener () {
            override fun onScrolled(recycler_view: RecyclerView, dx: Int, dy: Int) {
                if (layoutManager == null) {
                    layoutManager = recycler_view.layoutManager as LinearLayoutManager
                }
                // findLastVisibleItemPosition is zero-based, so with 20 items the last row is
                // position 19, and 19 + 1 == 20 triggers the page load.
                val visibleItemCount: Int =  layoutManager!!.findLastVisibleItemPosition()
                val totalItemCount: Int = viewModel.rcvCustomer.itemList.size
                if (totalItemCount == visibleItemCount + 1) {
                    viewModel.onLoadMoreCustomer()
                }
            }
        })
    }

    private fun setEvent() {
        // The clicked position is ignored: tapping remove on any filter chip calls
        // clearDataMenuFilter.
        viewModel.customerCentricSearchFilterAdapter.onRemoveRecyclerClick = object : OnRecyclerClickCallback<Int>, OnItemRecyclerClick {
            override fun onRecyclerClickCallback(result: Int) {}
            override fun onItemRecyclerClick(v: View?, pos: Int?) {
                viewModel.clearDataMenuFilter()
            }

        }

        val edtSearch: EditText = bindingView.edtSearch
        // Only the keyboard search action runs a query. Returning true consumes that action, and
        // other actions return false so the default handling still applies.
        edtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.searchInput.value = edtSearch.text.toString()
                // Uses group 0 when the view model has no groupId yet.
                viewModel.callServiceCustomer(viewModel.groupId.value ?: 0)
                setHideSoftKeyBoard(requireActivity(), edtSearch)
                true
            } else {
                false
            }
        }

        // Keeps searchInput in step with every edit, but does not reload; reloading waits for the
        // search action or a refresh.
        edtSearch.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                viewModel.searchInput.value = p0.toString()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        })

        attachToScroll(bindingView.rcvCustomer)
    }

    private fun setRecyclerMenuDialog() {
        // Keys are the enum orderIds as strings and values are the labels shown in the sheet. A
        // null label becomes an empty string.
        val dataList: HashMap<String, String> = HashMap()
        dataList[DialogListType.ADD_LEAD.orderId.toString()] = DialogListType.ADD_LEAD.value ?: ""
        dataList[DialogListType.ADD_PROSPECT.orderId.toString()] = DialogListType.ADD_PROSPECT.value ?: ""
        dataList[DialogListType.ADD_CUSTOMER.orderId.toString()] = DialogListType.ADD_CUSTOMER.value ?: ""

        val dialogListBottomSheetDialogFragment = DialogListBottomSheetDialogFragment.newInstance(dataList)
        dialogListBottomSheetDialogFragment.onDialogSelectedListener = object :
            OnPassingDataBack<Any> {
            override fun onCallback(key: String, value: String) {
                // Request codes: 1511 lead, 1510 customer, 1516 prospect
                when (value) {
                    dataList[DialogListType.ADD_LEAD.orderId.toString()] -> this@CustomerCentricSearchFragment.invokeToCreateEditCustomer(1511, null, CreateEditCustomerContactActivityState.CREATE_LEAD)
                    dataList[DialogListType.ADD_CUSTOMER.orderId.toString()] -> this@CustomerCentricSearchFragment.invokeToCreateEditCustomer(1510, null, CreateEditCustomerContactActivityState.CREATE_CUSTOMER)
                    dataList[DialogListType.ADD_PROSPECT.orderId.toString()] -> this@CustomerCentricSearchFragment.invokeToCreateEditCustomer(1516, null, CreateEditCustomerContactActivityState.CREATE_PROSPECT)
                    else -> return
                }
            }
        }

        // fragmentManager is null when the fragment is not attached, and then the sheet is simply
        // not shown.
        fragmentManager?.let {
            dialogListBottomSheetDialogFragment.show(it, DialogListBottomSheetDialogFragment.javaClass.name)
        }
    }

    /**
     * The list and its shimmer placeholder are always in opposite states: true shows the list,
     * false shows the shimmer.
     */
    private fun showCustomer(value: Boolean) {
        if (value) {
            bindingView.rcvCustomer.visibility = View.VISIBLE
            bindingView.shimmerCustomer.visibility = View.GONE
        } else {
            bindingView.rcvCustomer.visibility = View.GONE
            bindingView.shimmerCustomer.visibility = View.VISIBLE
        }
    }

    @SuppressLint("WrongConstant")
    fun bindingView() {
        // Topics scroll horizontally, and onScrollToPosition scrolls this list.
        bindingView.rcvTopic.layoutManager = LinearLayoutManager(requireContext(),
            LinearLayoutManager.HORIZONTAL, false)
        bindingView.rcvTopic.adapter = viewModel.customerCentricSearchTopicAdapter

        bindingView.rcvSortBy.isNestedScrollingEnabled = false
        bindingView.rcvSortBy.layoutManager = LinearLayoutManager(requireContext(),
                RecyclerView.HORIZONTAL, false)
        bindingView.rcvSortBy.adapter = viewModel.customerCentricSearchFilterAdapter

        // Nested scrolling is off on the vertical customer list, so it does not take part in its
        // parent's nested scrolling.
        bindingView.rcvCustomer.isNestedScrollingEnabled = false
        bindingView.rcvCustomer.layoutManager = LinearLayoutManager(requireContext(),
            RecyclerView.VERTICAL, false)
        bindingView.rcvCustomer.adapter = viewModel.rcvCustomer

        bindingView.linBack.setOnClickListener {
            requireActivity().finish()
        }

        // The add button appears only when the user has both the add-customer and the
        // view-customer permission.
        bindingView.fabCustomerCentric.visibility = if (UserPermissionUtil.instance.hasPermissionAddCustomer() && UserPermissionUtil.instance.hasPermissionViewCustomer()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        bindingView.fabCustomerCentric.setOnClickListener {
            setRecyclerMenuDialog()
        }

        val srlContainerTabpurchasemyactivity: SwipeRefreshLayout = bindingView.srlContainerTabpurchasemyactivity
        srlContainerTabpurchasemyactivity.setColorSchemeResources(R.color.colorPrimary)
        srlContainerTabpurchasemyactivity.setOnRefreshListener {
            viewModel.callServiceCustomer(viewModel.groupId.value ?: 0)
            // The swipe spinner is cleared right after the reload is requested, so it does not
            // stay on screen.
            srlContainerTabpurchasemyactivity.isRefreshing = false
        }
    }

    @SuppressLint("SetTextI18n", "WrongConstant", "FragmentLiveDataObserve")
    fun initViewModelObserver() {
        // These observers use the fragment itself as lifecycle owner, so they stay active until
        // the fragment is destroyed.
        viewModel.onRefreshLayout.observe(this, Observer {
            bindingView.rcvCustomer.removeAllViewsInLayout()
        })

        viewModel.onScrollToPosition.observe(this, Observer {
            bindingView.rcvTopic.layoutManager?.scrollToPosition(it)
        })

        viewModel.showTopic.observe(this, Observer {
            bindingView.shimmerTopic.visibility = View.GONE
            bindingView.shimmerFilter.visibility = View.GONE
            bindingView.rcvTopic.visibility = View.VISIBLE
            bindingView.rcvSortBy.visibility = View.VISIBLE
        })

        viewModel.showCustomer.observe(this, Observer {
            // A null value counts as false, which keeps the shimmer visible.
            showCustomer(it == true)
        })

        viewModel.onDismissProgressBar.observe(this, Observer {
            // true hides the item progress bar and false shows it.
            if (it) {
                bindingView.pgbItem.visibility = View.GONE
            } else {
                bindingView.pgbItem.visibility = View.VISIBLE
            }
        })

        viewModel.onShowEmptyState.observe(this, Observer {
            // emptyState is nullable in the binding, so visibility is changed only when that view
            // exists.
            if (it) bindingView.emptyState?.visibility = View.VISIBLE else bindingView.emptyState?.visibility = View.GONE
        })
    }

    @SuppressLint("InlinedApi")
    fun initial() {
        // Sets a soft-gray status bar with dark icons for this screen.
        requireActivity().window.statusBarColor = resources.getColor(R.color.bg_soft_gray)
        requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        // Both casts are non-null, so a fragment created without newInstance's arguments fails
        // here.
        typeId = arguments?.get("typeId") as Int
        groupCountModel = arguments?.getParcelable("groupModel") as GroupCountModel
        // typeId is pushed to the view model before callService, so the first load can read it.
        viewModel.typeId.value = typeId

        viewModel.callService(groupCountModel)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(requireContext()).buildFontSize()

        // The view model must be assigned before initial, bindingView, initViewModelObserver and
        // setEvent, because each of them reads it. bindingView itself was already inflated in
        // onCreateView.
        viewModel = obtainViewModel(CustomerCentricSearchViewModel::class.java)
        bindingView.viewModel = viewModel

        initial()
        bindingView()
        initViewModelObserver()
        setEvent()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToParent false, because the fragment manager adds the returned root
        // itself.
        bindingView =
            DataBindingUtil.inflate(inflater, R.layout.fragment_customer_centric_search, container,
                false)
        // Making the fragment the binding's lifecycle owner lets LiveData bound in the layout
        // update the views.
        bindingView.lifecycleOwner = this
        return bindingView.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroying this fragment also ends the host activity, reporting RESULT_OK to its caller.
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoadMore(model: CustomerCentricLoadmoreEventBus) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads customers for the current group after any result, whatever the request code or
        // result code. This refreshes the list after the lead, customer or prospect create screens
        // close.
        viewModel.callServiceCustomer(viewModel.groupId.value ?: 0)
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop, so the @Subscribe methods below receive events only
        // while the fragment is started.
        EventBus.getDefault().register(this)
    }
    
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateMenuFilter(model: NewCustomerCentricFilterModel) {
        // Filter changes posted elsewhere are forwarded to the view model on the main thread.
        viewModel.updateMenuFilter(model)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateMenuTopic(model: CustomerCentricSearchTopicEventBus) {
        // Keeps the chosen topic's group model, using an empty GroupCountModel when the event
        // carries none. A missing position is treated as 0.
        groupCountModel = model.groupModel ?: GroupCountModel()
        viewModel.updateMenuTopic(model.position ?: 0, model)
    }
}
