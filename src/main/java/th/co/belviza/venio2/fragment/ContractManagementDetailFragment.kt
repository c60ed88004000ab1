/*
 * Shows one contract's detail screen. The contract passed through the arguments supplies an id,
 * the view model loads the full contract by that id, and when its isFinishGetData signal fires the
 * fragment fills the header, status tag, timeline and attachments. It then reveals the content and
 * hides the progress bar. The binding is created in onCreateView and the view model in
 * onActivityCreated, and both must exist before init() runs. The customer id cached from the
 * loaded contract feeds the customer-detail click.
 */
package th.co.belviza.venio2.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CustomerDetailActivity
import th.co.belviza.venio2.adapter.reyclerview.ImageAttachmentAdapter
import th.co.belviza.venio2.config.AppEnumerator.ContractStatuses
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringFormat
import th.co.belviza.venio2.config.AppEnumerator.DecimalString
import th.co.belviza.venio2.databinding.FragmentContractManagementDetailBinding
import th.co.belviza.venio2.model.ContractModel
import th.co.belviza.venio2.util.OverlapDecoration
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.setCircleImage
import th.co.belviza.venio2.util.toStringDateTimeFromString
import th.co.belviza.venio2.util.toStringDecimal
import th.co.belviza.venio2.viewmodel.ContractManagementDetailViewModel

class ContractManagementDetailFragment : Fragment() {

    /**
     * Assigned in onActivityCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ContractManagementDetailViewModel
    lateinit var bindingView: FragmentContractManagementDetailBinding
    /**
     * Read from the "contractModel" argument in initial(); only its contractId is used, to request
     * the full contract.
     */
    var contractModel: ContractModel? = null
    /**
     * Stays null until the observer copies it from the loaded contract, so a click before loading
     * passes a null id.
     */
    var customerId: Int? = null

    companion object {
        /**
         * Stores the model under the same "contractModel" key that initial() reads; a null model
         * leads to a request with a null id.
         */
        fun newInstance(mContractModel: ContractModel?): ContractManagementDetailFragment {
            val fragment = ContractManagementDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable("contractModel", mContractModel)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * initial() must come first because it registers the observer and starts the load; the other
     * two only touch views and need the binding.
     */
    private fun init() {
        initial()
        setHintIcon()
        setEventClick()
    }

    /**
     * Called from the observer after loading, so listOfContract is expected to be populated here.
     */
    fun initData() {
        with(bindingView) {
            val viewModel = this@ContractManagementDetailFragment.viewModel
            setCircleImage(imvProfile.context,
                viewModel.listOfContract.vwUserInfo?.pictureUrl.orEmpty(),
                imvProfile,
                false,
                false
            )
            tvSubject.text = viewModel.listOfContract?.contractName ?: ""

            val contractNo = viewModel.listOfContract?.contractNo
            // A null or empty number hides the view instead of showing a blank line.
            if (contractNo.isNullOrEmpty()){
                tvCompanyNo.visibility = View.GONE
            }else{
                tvCompanyNo.text = viewModel.listOfContract?.contractNo
            }

            tvName.text = viewModel.listOfContract?.vwUserInfo?.fullname
            tvTeamName.text = viewModel.listOfContract?.vwUserInfo?.role

            // A null start or end date leaves its side of the range empty.
            var time =
                "${viewModel.listOfContract?.dateStart?.toStringDateTimeFromString(
                    DateTimeStringFormat.FORMAT_8.rawValue,
                    DateTimeStringFormat.FORMAT_17.rawValue
                ) ?: ""} - "
            time += "${viewModel.listOfContract?.dateEnd?.toStringDateTimeFromString(
                DateTimeStringFormat.FORMAT_8.rawValue,
                DateTimeStringFormat.FORMAT_17.rawValue
            ) ?: ""}"

            tvPlanDatetime.text = time
            tvGroup.text = viewModel.listOfContract?.contractTypeName
            // With no description the whole field is hidden rather than left empty.
            viewModel.listOfContract.description.let {
                if (it.isNullOrEmpty()) {
                    tvDescription.visibility = View.GONE
                } else {
                    tvDescription.text = it
                }
            }
            // A null value shows "฿ 0"; otherwise the formatted amount follows the "฿ " prefix.
            viewModel.listOfContract.contractValue.let {
                tvValue.text = it?.let {
                    "฿ ".plus(it.toStringDecimal(DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns))
                } ?: run {
                    "฿ 0"
                }
            }

            // Each known status sets both the label and the tag background. An unknown or null
            // status returns from initData, which leaves the tag in its layout default; nothing
            // else is skipped because this is the last step.
            when (viewModel.listOfContract?.statusId) {
                ContractStatuses.OPEN.statusId -> {
                    tvStatus.text = ContractStatuses.OPEN.typeStatusName
                    linTagStatus.setBackgroundResource(R.drawable.bg_tagview_waiting_approve_plan)
                }
                ContractStatuses.ACTIVE.statusId -> {
                    tvStatus.text = ContractStatuses.ACTIVE.typeStatusName
                    linTagStatus.setBackgroundResource(R.drawable.bg_tagview_status_deal_else)

                }
                ContractStatuses.COMPLETE.statusId -> {
                    tvStatus.text = ContractStatuses.COMPLETE.typeStatusName
                    linTagStatus.setBackgroundResource(R.drawable.bg_tagview_doneactivity)

                }
                ContractStatuses.CANCEL.statusId -> {
                    tvStatus.text = ContractStatuses.CANCEL.typeStatusName
                    linTagStatus.setBackgroundResource(R.drawable.bg_tagview_cancel_plan)
                }
                else -> return
            }
        }

    }

    private fun initViewModelObserve() {
        // Fires when loading finishes. Fields are filled first, and only then is the container
        // shown and the progress bar hidden, so partly filled views never appear.
        viewModel.isFinishGetData.observe(viewLifecycleOwner, Observer { data ->
            initData()
            setTimeline()
            setAttachment()
            customerId = viewModel.listOfContract.customerId
            bindingView.nsvContainer.visibility = View.VISIBLE
            bindingView.progressBar.visibility = View.GONE
        })

        // Started after the observer is registered; a null contractModel or contractId sends a
        // null id.
        viewModel.getDetailContract(contractModel?.contractId?.toLong())
    }

    private fun initial() {
        // With no arguments contractModel stays null, but loading is still started.
        arguments?.let { bundle ->
            contractModel = bundle.getParcelable("contractModel") as ContractModel?
            print("")
        }
        initViewModelObserve()
    }

    private fun setEventClick() {
        bindingView.run {
            // Opens the customer screen with the cached customerId converted to Long, under the
            // "customerId" extra.
            linCustomerDetail.setOnClickListener {
                val intent = Intent(context, CustomerDetailActivity::class.java)
                intent.putExtra("customerId", customerId?.toLong())
                startActivity(intent)
            }
        }
    }

    /**
     * Hides the timeline's comment field and the reminder, phone and navigation rows, which this
     * screen does not use.
     */
    private fun setHintIcon() {
        with(bindingView) {
            ctvContractTimeline.setHideFieldComment(true)
            linReminderPlanDetail.visibility = View.GONE
            linPhone.visibility = View.GONE
            linNavigation.visibility = View.GONE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model must be created before init(), because initial() observes it and asks it
        // to load.
        viewModel =
            obtainViewModel(
                ContractManagementDetailViewModel::class.java
            )
        bindingView.viewModel = viewModel
        init()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        arguments?.let { bundle ->
            bundle.getBoolean("contractModel")
            print("")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        bindingView = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_contract_management_detail,
            container,
            false
        )

        // Lets LiveData expressions in the layout update along with this fragment's lifecycle.
        bindingView.lifecycleOwner = this
        return bindingView.root
    }

    fun setAttachment() {
        // A null or empty list hides only the title; the list itself stays unconfigured.
        if (viewModel.listOfContract.attachments.isNullOrEmpty()) {
            bindingView.tvAttachmentTitle.visibility = View.GONE
        } else {
            bindingView.rcvAttachment?.apply {
                // Horizontal list with OverlapDecoration(16) added. Each call adds one more
                // decoration, so a second load would stack another one.
                layoutManager =
                    LinearLayoutManager(this@ContractManagementDetailFragment.context, LinearLayoutManager.HORIZONTAL, false)
            }
            bindingView.rcvAttachment?.addItemDecoration(OverlapDecoration(16))
            bindingView.rcvAttachment?.apply {
                adapter =
                    ImageAttachmentAdapter(
                        requireContext(),
                        viewModel.listOfContract.attachments ?: arrayListOf()
                    )
            }
        }
    }

    fun setTimeline() {
        // A null log list is passed as an empty list, so the timeline always receives data.
        bindingView.ctvContractTimeline.setData(viewModel.listOfContract?.activityLogs ?: arrayListOf())
    }
}
