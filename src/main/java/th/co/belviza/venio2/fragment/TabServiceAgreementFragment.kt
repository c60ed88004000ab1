/*
 * Shows one contract's header (name, number, status tag) and its list of service agreement
 * activities, with data coming from TabServiceAgreementViewModel. onCreateView inflates the
 * binding, then onActivityCreated gets the view model, reads the contract and agreement from
 * arguments, registers LiveData observers and hands the contract to initDetailContract. When
 * isFinishGetData fires, the header is filled, the customer row becomes clickable, and the
 * agreement is passed back to the view model; each setListAgreement emission wires the
 * RecyclerView. Pull-to-refresh and an EventBus event both clear the adapter and reload the list,
 * while item taps open either the replace-fragment screen or, through idService, the activity
 * detail sheet.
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
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ActivityDetailSheetActivity
import th.co.belviza.venio2.activity.ActivityForReplaceFragmentActivity
import th.co.belviza.venio2.activity.CustomerDetailActivity
import th.co.belviza.venio2.activity.EditServiceAgreementDetailActivity
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.databinding.FragmentTabServiceAgreementBinding
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.ActivityServiceModel
import th.co.belviza.venio2.model.AgreementModel
import th.co.belviza.venio2.model.ContractModel
import th.co.belviza.venio2.model.eventbus.ContractEventBusModel
import th.co.belviza.venio2.util.callLog
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.viewmodel.TabServiceAgreementViewModel

class TabServiceAgreementFragment : Fragment() {

    /**
     * Null until the isFinishGetData observer copies it from the loaded contract; the customer
     * click listener is attached in that same observer, after this is set.
     */
    var customerId: Int? = null
    /**
     * Read from arguments in initial() and may be null, because newInstance accepts null; a null
     * value skips initDetailContract and makes a refresh pass a null contract id.
     */
    var contractModel : ContractModel? = null
    /**
     * Both lateinit properties throw if read too early: the binding is set in onCreateView and the
     * view model in onActivityCreated.
     */
    lateinit var viewModel: TabServiceAgreementViewModel
    lateinit var bindingView: FragmentTabServiceAgreementBinding


    private fun init() {
        initial()
    }

    internal fun initData() {
        // The header reads the contract loaded by the view model, not contractModel from the
        // arguments; a null name shows as empty text.
        bindingView.tvSubject.text = viewModel.listOfContract?.contractName ?: ""
        with(viewModel.listOfContract?.contractNo){
            if (this.isNullOrEmpty()){
                bindingView.tvCompanyNo.visibility = View.GONE
            }else{
                bindingView.tvCompanyNo.text = this
            }
        }

        bindingView.srlContainer.run {
            setColorSchemeResources(R.color.colorPrimary)
            // Old items are cleared before reloading so fetched results do not pile onto the
            // previous list; the spinner is stopped by the onFinishRefresh observer.
            setOnRefreshListener {
                viewModel.rcvServiceAgreementAdapter.itemList.clear()
                viewModel.getListServiceAgreement(contractModel?.contractId?.toLong())
            }
        }

        bindingView.linAddAgreement.setOnClickListener {
            val intent = Intent(requireContext(), EditServiceAgreementDetailActivity::class.java)
            intent.putExtra(
                "state",
                AppEnumerator.ContractIntentState.INTENT_ADD_SERVICE_AGREEMENT.statusId
            )
            intent.putExtra("serviceAgreement", viewModel.serviceAgreement)
            intent.putExtra("contractModel", contractModel)
            startActivity(intent)
        }

        // Each known status id sets both the label and the tag background; a null or unknown
        // status leaves both as the layout defines them.
        when (viewModel.listOfContract?.statusId) {
            AppEnumerator.ContractStatuses.OPEN.statusId -> {
                bindingView.tvStatus.text =
                    AppEnumerator.ContractStatuses.OPEN.typeStatusName
                bindingView.linTagStatus.setBackgroundResource(R.drawable.bg_tagview_waiting_approve_plan)
            }
            AppEnumerator.ContractStatuses.ACTIVE.statusId -> {
                bindingView.tvStatus.text =
                    AppEnumerator.ContractStatuses.ACTIVE.typeStatusName
                bindingView.linTagStatus.setBackgroundResource(R.drawable.bg_tagview_status_deal_else)
            }
            AppEnumerator.ContractStatuses.COMPLETE.statusId -> {
                bindingView.tvStatus.text =
                    AppEnumerator.ContractStatuses.COMPLETE.typeStatusName
                bindingView.linTagStatus.setBackgroundResource(R.drawable.bg_tagview_doneactivity)
            }
            AppEnumerator.ContractStatuses.CANCEL.statusId -> {
                bindingView.tvStatus.text =
                    AppEnumerator.ContractStatuses.CANCEL.typeStatusName
                bindingView.linTagStatus.setBackgroundResource(R.drawable.bg_tagview_cancel_plan)
            }
        }
    }

    private fun initViewModelObserve() {

        // initData must run only after loading, because it reads listOfContract, which is filled
        // by the view model.
        viewModel.isFinishGetData.observe(viewLifecycleOwner, Observer {
            initData()
            setHintIcon()
            setEventClick()
            customerId = viewModel.listOfContract?.customerId
            viewModel.setListServiceAgreement(viewModel.serviceAgreement)
        })

        viewModel.frequencyAgreementType.observe(viewLifecycleOwner, Observer<String> {
            bindingView.tvAgreementType.text = it.toString()
        })

        viewModel.agreementDoneTotal.observe(viewLifecycleOwner, Observer<String> { text ->
            bindingView.tvAgreementDone.text = text
        })

        viewModel.agreenmentPercent.observe(viewLifecycleOwner, Observer { it ->
            bindingView.rcpProgressbar.setProgress(it)
        })

        // Every emission rebuilds the layout manager and reassigns the adapter and its click
        // callback, so repeated emissions replace rather than stack them.
        viewModel.setListAgreement.observe(viewLifecycleOwner, Observer {
            bindingView.rcvAgreement.run {
                layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
                adapter = viewModel.rcvServiceAgreementAdapter
                isNestedScrollingEnabled = true
                viewModel.rcvServiceAgreementAdapter.onRecyclerClickCallbacks = (object :
                    OnRecyclerClickCallback<Any> {
                    override fun onRecyclerClickCallback(result: Any) {
                        // Taps that deliver anything other than an ActivityServiceModel are
                        // ignored.
                        if (result is ActivityServiceModel) {
                            when(result.statusId){
                                AppEnumerator.Statuses.PENDING_PLAN.statusId -> {
                                    // 100040: action id passed to the replace-fragment screen for a pending plan
                                    ActivityForReplaceFragmentActivity.start(requireActivity(), 100040,result,viewModel.listOfContract)

                                }
                                else -> {
                                    // Items in any status except pending plan are fetched by id;
                                    // the idService observer below opens the result.
                                    viewModel.getActivityService(result.activityServiceId?.toLong())
                                }
                            }

                        }
                    }
                })
            }
        })
        // Opens the detail sheet in agreement mode with the activity, expense and feedback
        // sections turned off; a null id is sent as 0L.
        viewModel.idService.observe(viewLifecycleOwner, Observer {
            val intent = Intent(requireContext(), ActivityDetailSheetActivity::class.java)
            intent.putExtra("id", it ?: 0L)
            intent.putExtra("activityDetailType", AppEnumerator.ActivityDetailType.ACTIVITY)
            intent.putExtra("isAllowShowActivity", false)
            intent.putExtra("isAllowShowExpense", false)
            intent.putExtra("isAllowShowFeedback", false)
            intent.putExtra("isAgreement", true)
            requireActivity().startActivity(intent)
        })
        viewModel.onFinishRefresh.observe(viewLifecycleOwner,{
            bindingView.srlContainer.isRefreshing = false
        })
        // Runs after every observer above is registered, so the emission that follows
        // initDetailContract is not missed.
        contractModel?.run {
            viewModel.initDetailContract(this)
        }
    }

    private fun initial() {
        arguments?.let {
            contractModel = it.getParcelable("contractModel")
            // The !! throws if the bundle lacks a serviceAgreement; newInstance always puts one,
            // but when arguments is null this whole block is skipped.
            viewModel.serviceAgreement = it.getParcelable("serviceAgreement")!!
            print("")
        }
        initViewModelObserve()
    }

    internal fun setEventClick() {
        bindingView.run {
            linCustomerDetail.setOnClickListener {
                callLog(" id : $customerId")
                val intent = Intent(context, CustomerDetailActivity::class.java)
                // The Int id is widened to Long; it stays null if the contract had no customerId.
                intent.putExtra("customerId", customerId?.toLong())
                startActivity(intent)
            }
        }
    }

    internal fun setHintIcon() {
        bindingView.run {
            // These three rows are hidden whatever the contract data is.
            linReminderPlanDetail.visibility = View.GONE
            linPhone.visibility = View.GONE
            linNavigation.visibility = View.GONE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view model is set here rather than in onCreateView, and it must be assigned before
        // init(), because initial() writes serviceAgreement into it.
        viewModel = obtainViewModel(TabServiceAgreementViewModel::class.java)

        bindingView.viewModel = viewModel
        init()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindingView = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_tab_service_agreement,
            container,
            false
        )
        // Makes the binding lifecycle-aware so layout expressions bound to viewModel LiveData
        // update.
        bindingView.lifecycleOwner = this
        return bindingView.root
    }

    override fun onStart() {
        super.onStart()
        // The check keeps a repeated onStart from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroyView() {
        // Unregistering with the view stops events from reaching a handler that would touch a
        // destroyed binding.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * The handler is delivered on the main thread because it changes the adapter and starts a
     * reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshServiceAgreement(model: ContractEventBusModel) {
        when(model.event){
            // 100600: event asking to reload the service agreement list
            100600->{
                // Uses the contract id carried by the event, not contractModel, so the reload
                // targets whichever contract the sender names.
                viewModel.rcvServiceAgreementAdapter.itemList.clear()
                viewModel.getListServiceAgreement(model.contractId)
            }
        }
    }

    companion object {
        /**
         * Both objects travel as Parcelables under the same keys that initial() reads back.
         */
        fun newInstance(mContractModel: ContractModel?, serviceAgreement: AgreementModel) =
            TabServiceAgreementFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("contractModel", mContractModel)
                    putParcelable("serviceAgreement", serviceAgreement)
                }
            }
    }
}
