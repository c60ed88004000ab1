/*
 * Shows one customer's conversations in a swipe-to-refresh list. The conversation adapter sits
 * inside a state wrapper that switches to an empty-state view when there are no items. After
 * onCreateView inflates the binding, onActivityCreated registers a broadcast receiver, gets the
 * view model, wires the views and observers, and then pushes the customerId argument into the view
 * model. That customerId observer starts a load, and each listOfConversation emission updates the
 * adapter and the state view. A swipe, a customerId change or a broadcast whose isUpdate is true
 * each reload through loadConversationItem(true).
 */
package th.co.belviza.venio2.fragment.tabFragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import java.util.Calendar

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CustomerDetailActivity
import th.co.belviza.venio2.activity.PlanEventsActivity
import th.co.belviza.venio2.activity.sharefragment.ShareFragmentConversationActivity
import th.co.belviza.venio2.adapter.ConversationAdapter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CardConversationItem
import th.co.belviza.venio2.adapter.reyclerview.StateRecyclerWrapperAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.databinding.FragmentTabConversationBinding
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.receiver.ConversationBroadCastReceiver
import th.co.belviza.venio2.util.invokeToShareFragmentConversationActivity
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.viewmodel.fragment.TabConversationViewModel

class TabConversationFragment : Fragment() {
    private lateinit var bindingView: FragmentTabConversationBinding
    /**
     * Assigned in onActivityCreated before the observers are attached, so the receiver, the click
     * callbacks and the observers all read this same instance.
     */
    lateinit var viewModel: TabConversationViewModel

    /**
     * Stays null until initStateView builds it, and recyclerViewStateHandle returns early while it
     * is null.
     */
    private var stateRecyclerWrapperAdapter: StateRecyclerWrapperAdapter? = null

    /* message */
    private var rcvConversationAdapter = ConversationAdapter()

    /**
     * isUpdate is read only after super.onReceive has run, so the base receiver's handling of the
     * intent comes first.
     */
    private val conversationReceiver = object : ConversationBroadCastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            super.onReceive(context, intent)
            if (isUpdate == true) {
                viewModel.loadConversationItem(true)
            }
        }
    }

    //region ##### on create view #####
    private fun initBindingView() {
        bindingView.apply {

            // Must run before the next line, because initStateView creates the wrapper that is set
            // as the RecyclerView adapter; swapping the order would attach a null adapter.
            initStateView()
            rcvConversation.adapter = stateRecyclerWrapperAdapter

            // The single-button callback acts only when the host is a CustomerDetailActivity; in
            // any other host the click does nothing.
            rcvConversationAdapter.onSingleButtonClicked = (object : OnRecyclerClickCallback<BaseItem>{
                override fun onRecyclerClickCallback(result: BaseItem) {

                    (requireActivity() as? CustomerDetailActivity)?.also { customerDetailActivity ->

                        val intent = Intent(requireContext(), PlanEventsActivity::class.java).apply {
                            putExtra(
                                "state",
                                AppEnumerator.PlanEventsActivityState.CREATE_PLAN_FROM_CUSTOMER_CONVERSATION
                            )
                            // Passes the current moment as the plan's selected date.
                            putExtra("selectedDate", Calendar.getInstance())
                            putExtra("customerId", customerDetailActivity.customerId)
                            putExtra("customerName", customerDetailActivity.customerModel?.customerName)
                            putExtra("isSetCustomerFieldClickable", true)
                            putExtra("customerModel", customerDetailActivity.customerModel)
                        }
                        // Request code 1 is the case that onActivityResult checks when the result
                        // is RESULT_OK.
                        startActivityForResult(intent, 1)
                    }
                }

                // Only CardConversationItem is handled, opening the share activity in edit mode
                // with request code 1514; a missing customerId is sent as -1.
                override fun onRecyclerClickIntent(mode: Any) {
                    when (mode) {
                        is CardConversationItem -> this@TabConversationFragment.invokeToShareFragmentConversationActivity(1514, ShareFragmentConversationActivity.State.EDIT_CONVERSATION, mode.vwConversation?.customerId ?: -1, conversationId = mode.vwConversation?.conversationId, customerType = mode.vwConversation?.customerType)
                    }
                }
            })

            srlContainer.setColorSchemeResources(R.color.colorPrimary)
            srlContainer.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    // The spinner set here is turned off by the listOfConversation observer once
                    // the reload emits.
                    bindingView.srlContainer.isRefreshing = true
                    // Reaches the view model through the binding, which holds the same instance
                    // assigned in onActivityCreated.
                    bindingView.viewModel?.loadConversationItem(true)
                }
            })
        }
    }

    private fun initStateView() {
        bindingView.run {
            // Sets a vertical, non-reversed layout before the wrapper adapter is attached.
            rcvConversation.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

            /* customer part state view */
            val stateView = layoutInflater.inflate(R.layout.item_empty_state, bindingView.rcvConversation, false)

            // These ids come from item_empty_state, which is inflated without being attached to
            // the RecyclerView.
            val imvIcon = stateView.findViewById<ImageView>(R.id.imv_icon)
            val textViewTop = stateView.findViewById<TextView>(R.id.textView_top)
            val textViewBottom = stateView.findViewById<TextView>(R.id.textView_bottom)

            imvIcon.setBackgroundResource(R.drawable.ic_conversations_200)
            textViewTop.setText(R.string.state_empty_customer_conversation_top)
            textViewBottom.setText(R.string.state_empty_customer_conversation_bottom)

            // Wraps the conversation adapter with the empty-state view; the last two arguments are
            // passed as null.
            stateRecyclerWrapperAdapter = StateRecyclerWrapperAdapter(rcvConversationAdapter, stateView, null, null)
        }
    }

    private fun initViewModelObserve() {
        viewModel.run {
            // Each emission stops the refresh spinner, replaces the adapter items and then picks
            // the wrapper's view, so a reload with an empty result shows the empty state.
            listOfConversation.observe(viewLifecycleOwner, object : Observer<ArrayList<BaseItem>> {
                override fun onChanged(it: ArrayList<BaseItem>?) {
                    bindingView.srlContainer.isRefreshing = false
                    rcvConversationAdapter.setItemAdapter(it)
                    recyclerViewStateHandle(it)
                }
            })

            // Any emitted value, including the -1 fallback, triggers a full reload.
            customerId.observe(viewLifecycleOwner, object : Observer<Long> {
                override fun onChanged(it: Long?) {
                    viewModel.loadConversationItem(true)
                }
            })
        }
    }

    private fun recyclerViewStateHandle(it: java.util.ArrayList<BaseItem>?) {
        // Skips the switch if the wrapper has not been created yet.
        stateRecyclerWrapperAdapter ?: return
        // 100 for a list with items, 101 for an empty or missing list
        stateRecyclerWrapperAdapter?.setCurrentView(if (!it.isNullOrEmpty()) 100 else 101)
    }
    //endregion

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Paired with the unregisterReceiver call in onDestroy, so the receiver is registered once
        // per fragment instance.
        requireContext().registerReceiver(conversationReceiver, IntentFilter("com.conversation.receiver"))
        viewModel = obtainViewModel(TabConversationViewModel::class.java)
        bindingView.viewModel = viewModel
        initBindingView()
        initViewModelObserve()
        // newInstance always stores this key and uses -1 when no id is given. The result is null
        // only when the fragment has no arguments.
        val customerId = arguments?.getLong("customerId")
        // On first creation the id is posted to the main thread, so it arrives after this method
        // returns. On a restore it is set at once, so the already-attached observer loads right
        // away.
        when (savedInstanceState) {
            null -> viewModel.customerId.postValue(customerId) // init
            else -> viewModel.customerId.value = customerId
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindingView = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_conversation, container, false)
        return bindingView.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    1 -> println("")
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the registration made in onActivityCreated; calling it without that registration
        // would throw.
        requireContext().unregisterReceiver(conversationReceiver)
    }

    companion object {

        @JvmStatic
        fun newInstance(customerId: Long?) = TabConversationFragment().apply {
            arguments = Bundle().also {
                // A null customerId is stored as -1, so the tab still loads, using -1 as the id.
                it.putLong("customerId", customerId ?: -1)
            }
        }
    }
}
