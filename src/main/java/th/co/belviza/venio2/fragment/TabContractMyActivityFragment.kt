/*
 * Shows one user's contracts as a row-wrapping grid with pull-to-refresh, plus an add button that
 * only appears when a stored preference and an add permission both allow it. onCreateView inflates
 * the binding, then onActivityCreated obtains the view model, passes it the user id from the
 * arguments, wires the list, observers and EventBus, and starts the first fetch. The view model
 * reports back through LiveData: a chosen contract opens its detail screen, and a finished load
 * stops the refresh spinner. An EventBus event with code 100135 clears the list and fetches again.
 */
package th.co.belviza.venio2.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ActivityForReplaceFragmentActivity
import th.co.belviza.venio2.activity.ContractManagementDetailActivity
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.databinding.FragmentTabUserContractBinding
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.model.eventbus.RefreshViewModelEventBus
import th.co.belviza.venio2.util.UserPermissionUtil
import th.co.belviza.venio2.util.convertToBoolean
import th.co.belviza.venio2.util.hideShowScrollUpDownEvent
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.viewmodel.TabContractMyActivityViewModel

open class TabContractMyActivityFragment : Fragment() {
    private lateinit var bindingView: FragmentTabUserContractBinding
    lateinit var viewModel: TabContractMyActivityViewModel
    var onItemRecyclerClick: OnItemRecyclerClick? = null
    var userId = AppStorage.userInfo.userId ?: ""
    private var srlContainer: SwipeRefreshLayout? = null

    companion object {
        @JvmStatic
        fun newInstance(userId: Long?) =
            TabContractMyActivityFragment().apply {
                arguments = Bundle().apply {
                    putLong("userId", userId ?: -1)
                }
            }
    }

    /**
     * Attaches the view model's adapter with a FlexboxLayoutManager in ROW direction, so items
     * flow across and wrap onto new lines.
     */
    fun bindingView() {
        bindingView.rcvContract.apply {
            val layout = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
            layoutManager = layout
            adapter = viewModel.rcvContractAdapter
        }

        bindingView.srlContainer.apply {
            setColorSchemeResources(R.color.colorPrimary)
            setOnRefreshListener {
                // Clears the adapter's rows before fetching, so the reload starts from an empty
                // list; the spinner keeps turning until onFinishRefresh fires.
                viewModel.rcvContractAdapter.itemList.clear()
                viewModel.getContractMyTabActivity()
            }
        }

        //Init FAB
        if (AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ALLOW_PREFERENCE_CONTRACT.textId)
                .convertToBoolean() && UserPermissionUtil.instance.hasPermissionContractAdd()
        ) {
            bindingView.fabContract.visibility = View.VISIBLE
            // Ties the button's visibility to scrolling in the contract list.
            bindingView.fabContract.hideShowScrollUpDownEvent(
                requireContext(),
                bindingView.rcvContract
            )
            bindingView.fabContract.setOnClickListener {
                ActivityForReplaceFragmentActivity.start(
                    requireContext(), 100031
                )
            }
        } else {
            bindingView.fabContract.visibility = View.GONE
        }
    }

    private fun initViewModelObserve(savedInstanceState: Bundle?) {
        viewModel.apply {
            onClickedContracDetail.observe(viewLifecycleOwner, Observer {
                // The emitted contract is passed to the detail screen under the extra key
                // "contractModel".
                val i = Intent(context, ContractManagementDetailActivity::class.java)
                i.putExtra("contractModel", it)
                startActivity(i)
            })

            onFinishRefresh.observe(viewLifecycleOwner, Observer {
                bindingView.srlContainer.isRefreshing = false
            })
        }
    }

    open fun initial(savedInstanceState: Bundle?) {
        bindingView()
        initViewModelObserve(savedInstanceState)
        // The check prevents a second registration when initial runs again, since EventBus rejects
        // registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = obtainViewModel(TabContractMyActivityViewModel::class.java)
        // Stays null only when the fragment has no arguments, which happens if it was not created
        // through newInstance.
        viewModel.userId.value = arguments?.getLong("userId")
        bindingView.viewModel = viewModel
        initial(savedInstanceState)
        viewModel.getContractMyTabActivity()

        bindingView()

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindingView =
            DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_tab_user_contract,
                container,
                false
            )
        bindingView.lifecycleOwner = this
        return bindingView.root
    }

    override fun onDestroy() {
        // Registration lives until the fragment is destroyed, not just until its view is, so the
        // subscriber lasts the whole fragment lifetime.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    /**
     * Delivered on the main thread because the handler changes the adapter's list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshView(model: RefreshViewModelEventBus) {
        // Any other event code is ignored.
        when (model.event) {
            100135 -> {
                viewModel.rcvContractAdapter.itemList.clear()
                viewModel.getContractMyTabActivity()
            }
        }
    }
}
