/*
 * Shows a customer's contracts in a wrapping row layout, with pull to refresh, an empty-state
 * image and navigation to a contract's detail screen. The data and the recycler adapter live in
 * TabContractViewModel; the fragment wires the views and reacts to its LiveData events.
 * onCreateView inflates the data binding. onActivityCreated then gets the view model, gives it the
 * customer id, registers observers, starts the first load, and finally attaches the adapter and
 * the refresh listener.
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
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ContractManagementDetailActivity
import th.co.belviza.venio2.databinding.FragmentTabContractBinding
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.viewmodel.TabContractViewModel

class TabContractFragment : Fragment() {
    private lateinit var bindingView: FragmentTabContractBinding
    /**
     * This is lateinit, so reading it before onActivityCreated throws.
     */
    lateinit var viewModel: TabContractViewModel

    var onItemRecyclerClick: OnItemRecyclerClick? = null

    private fun initViewModelObserve(savedInstanceState: Bundle?) {
        //On item recycler view clicked
        viewModel.onClickedContracDetail.observe(viewLifecycleOwner, Observer {
            // Move to contract management detail
            val intent = Intent(context, ContractManagementDetailActivity::class.java)
            // The contract object emitted by the event is passed on as the extra.
            intent.putExtra("contractModel", it)
            startActivity(intent)

        })

        //Finish refresh
        viewModel.onFinishRefresh.observe(viewLifecycleOwner, Observer {
            bindingView.srlContainer.isRefreshing = false
        })

        //On setting empty view
        viewModel.onShowEmpty.observe(viewLifecycleOwner, Observer {
            // The emitted value is ignored; visibility depends on the list size at the moment the
            // event arrives.
            bindingView.imvEmptyState.visibility =
                if (viewModel.listOfContract.size == 0) View.VISIBLE else View.GONE
        })
    }

    fun bindingView() {
        // Set recycler
        bindingView.rcvContract.layoutManager = FlexboxLayoutManager(requireContext()).apply {
            flexDirection = FlexDirection.ROW
        }
        bindingView.rcvContract.adapter = viewModel.rcvContractAdapter

        // Set swipe and color
        bindingView.srlContainer.setColorSchemeResources(R.color.colorPrimary)
        bindingView.srlContainer.setOnRefreshListener {
            // The adapter's items are cleared before the view model is asked to load again.
            viewModel.rcvContractAdapter.itemList.clear()
            viewModel.getListContract()
        }
    }

    fun initial(savedInstanceState: Bundle?) {
        initViewModelObserve(savedInstanceState)
    }

    companion object {
        /**
         *Create a fragment new instance
         */
        @JvmStatic
        fun newInstance(customerId: Long?): TabContractFragment {
            val fragment = TabContractFragment()

            //Setup arguments
            val bundle = Bundle()
            // A null id is stored as -1, so the key is always present.
            bundle.putLong("customerId", customerId ?: -1)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        //Init view model
        viewModel = obtainViewModel(TabContractViewModel::class.java)
        // Null arguments give a null id here.
        viewModel.customerId.value = arguments?.getLong("customerId")

        //Init view and fragment event after obtain view model
        bindingView.viewModel = viewModel
        // Observers are registered before getListContract so that its first events are seen.
        initial(savedInstanceState)

        //Getting data source from view model
        viewModel.getListContract()

        //Binding views
        bindingView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        bindingView = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_contract, container, false)
        // This lets binding expressions that read LiveData update as the values change.
        bindingView.lifecycleOwner = this

        return bindingView.root
    }
}
