/*
 * Shows a team member's contracts in a tab. The member id arrives in the arguments, and the view
 * model loads the contracts into its adapter. Observers react to the view model by opening a
 * contract's detail screen or by stopping the pull-to-refresh spinner. Setup needs the binding
 * from onCreateView first, then the view model from onActivityCreated.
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

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ContractManagementDetailActivity
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.databinding.FragmentTabMyTeamActivityContractBinding
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.viewmodel.TabContractMyTeamActivityViewModel

class TabTeamContractMyActivityFragment : Fragment() {
	private lateinit var bindingView: FragmentTabMyTeamActivityContractBinding
	lateinit var myActivityViewModel: TabContractMyTeamActivityViewModel

	/**
	 * Taken once at construction from AppStorage.userInfo, falling back to "" when its userId is
	 * null.
	 */
	var userId: String = ""
	var onItemRecyclerClick: OnItemRecyclerClick? = null

	init {
		userId = AppStorage.userInfo.userId ?: ""

	}

	private fun initViewModelObserve(savedInstanceState: Bundle?) {
		// These observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
		// Each emitted contract is put in the intent under "contractModel" for
		// ContractManagementDetailActivity.
		myActivityViewModel.onClickedContracDetail.observe(viewLifecycleOwner, Observer {
			val intent = Intent(context, ContractManagementDetailActivity::class.java)
			intent.putExtra("contractModel", it)
			startActivity(intent)
		})
		myActivityViewModel.onFinishRefresh.observe(viewLifecycleOwner, Observer {
			bindingView.srlContainer.isRefreshing = false
		})
	}

	fun bindingView() {
		bindingView.rcvContract.apply {
			layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
			adapter = myActivityViewModel.rcvContractAdapter
		}

		bindingView.srlContainer.apply {
			setColorSchemeResources(R.color.colorPrimary)
			// Pull-to-refresh empties the adapter's list and asks the view model to load again.
			// The spinner is only turned off when onFinishRefresh fires.
			setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
				override fun onRefresh() {
					myActivityViewModel.rcvContractAdapter.itemList.clear()
					myActivityViewModel.getContractMyTeamTabActivity()
				}
			})
		}
	}

	fun initial(savedInstanceState: Bundle?) {
		bindingView()
		initViewModelObserve(savedInstanceState)
	}


	/**
	 * The view model is obtained before the binding and initial, because both read it.
	 * onActivityCreated comes after onCreateView, so bindingView is already inflated here.
	 */
	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		myActivityViewModel = obtainViewModel(TabContractMyTeamActivityViewModel::class.java)
		// getLong gives 0 when the key is absent, and the whole expression is null when there are
		// no arguments.
		myActivityViewModel.userId.value = arguments?.getLong("memberUserId")
		bindingView.viewModel = myActivityViewModel
		initial(savedInstanceState)
		// The stored Long is passed as its text, so -1 becomes "-1".
		myActivityViewModel.getContractMyTeamTabActivity(arguments?.get("memberUserId").toString())
		bindingView()
	}


	override fun onCreateView(
			inflater: LayoutInflater, container: ViewGroup?,
			savedInstanceState: Bundle?
	): View? {
		bindingView = DataBindingUtil.inflate(
				inflater, R.layout.fragment_tab_my_team_activity_contract, container, false)
		// This lets LiveData used in layout expressions update the views.
		bindingView.lifecycleOwner = this
		return bindingView.root
	}

	companion object {
		@JvmStatic
		fun newInstance(userId: Long?) = TabTeamContractMyActivityFragment().apply {
			arguments = Bundle().apply {
				putLong("memberUserId", userId?:-1)
			}
		}
	}

}
