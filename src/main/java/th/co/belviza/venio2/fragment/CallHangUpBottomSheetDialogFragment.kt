/*
 * Shows the after-call bottom sheet for one call-history record. The id and a time text arrive as
 * arguments, and the view model fetches the call-history info. When the fetch completes, the sheet
 * fills in contact and customer details, pictures, statistics and a horizontal list of next steps.
 * Picking a step opens case, plan or conversation creation for a result. A successful result
 * disables that step and fetches again, which reruns the same rendering with the three isDisable
 * flags carried over.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CreateCaseActivity
import th.co.belviza.venio2.activity.PlanEventsActivity
import th.co.belviza.venio2.activity.sharefragment.ShareFragmentConversationActivity
import th.co.belviza.venio2.adapter.reyclerview.NextStepHangUpAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomStatistic
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.CheckSizeNextStepModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.setNormalCircleImage
import th.co.belviza.venio2.viewmodel.CallHangUpViewModel

/**
 * These bundle keys are shared by newInstance, which writes them, and onCreate, which reads them.
 */
private const val ARG_TIME_CALL_HISTORY = "TimeCallHistory"
private const val ARG_CALL_HISTORY_ID = "callHistoryId"

class CallHangUpBottomSheetDialogFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * Passing the values through the arguments bundle lets them survive recreation of the
         * fragment.
         */
        fun newInstance(callHistoryId: Long, timeCallHistory: String): CallHangUpBottomSheetDialogFragment {
            val fragment = CallHangUpBottomSheetDialogFragment()
            val bundle = Bundle()
            bundle.putLong(ARG_CALL_HISTORY_ID, callHistoryId)
            bundle.putString(ARG_TIME_CALL_HISTORY, timeCallHistory)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created in onCreate. It holds callHistoryId along with the loaded info, customer and contact
     * that the render methods read.
     */
    private lateinit var viewModel: CallHangUpViewModel

    /**
     * When this is non-empty, initView hides the hang-up title row.
     */
    private var timeCallHistory: String? = null
    private lateinit var nextStepHangUpAdapter: NextStepHangUpAdapter

    /**
     * Each flag turns true once its creation screen returns RESULT_OK. A true flag drops its step
     * from the next-step list, and all three true hides the suggestion heading.
     */
    private var isDisableCreateConversation: Boolean = false
    private var isDisableCreatePlan: Boolean = false
    private var isDisableCreateCase: Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), R.style.SheetDialog)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val bottomSheet = dialog as? BottomSheetDialog
        // A 2000 px peek height, applied with animation, lets the sheet open at up to that height
        // rather than at a short default peek.
        bottomSheet?.behavior?.setPeekHeight(2000, true)
        return inflater.inflate(R.layout.fragment_call_hang_up_bottom_sheet_dialog, container, false)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The arguments are read here, before onActivityCreated starts the first fetch, so
        // callHistoryId is set in time. If the id is missing, getLong gives 0.
        viewModel = obtainViewModel(CallHangUpViewModel::class.java)
        arguments?.let {
            viewModel.callHistoryId = it.getLong(ARG_CALL_HISTORY_ID)
            timeCallHistory = it.getString(ARG_TIME_CALL_HISTORY)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The setup happens here because initEventViewModel observes with viewLifecycleOwner,
        // which exists once the view has been created.
        initial(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request codes: 1604 conversation, 1605 plan, 1606 case
        if (resultCode == Activity.RESULT_OK){
            // For example, an OK for 1605 sets isDisableCreatePlan and fetches again. The observer
            // then rebuilds the list without the appointment step.
            when (requestCode) {
                1604 -> {
                    isDisableCreateConversation = true
                    viewModel.getCallHistoryInfo(viewModel.callHistoryId)
                }

                1605 -> {
                    isDisableCreatePlan = true
                    viewModel.getCallHistoryInfo(viewModel.callHistoryId)
                }

                1606 -> {
                    isDisableCreateCase = true
                    viewModel.getCallHistoryInfo(viewModel.callHistoryId)
                }

                else -> {
                }
            }
        }
    }

    private fun initial(savedInstanceState: Bundle?) {
        initEventViewModel()
        viewModel.getCallHistoryInfo(viewModel.callHistoryId)
    }

    private fun initEventViewModel() {
        // Runs after every completed fetch: the first one and each fetch after an OK result. It
        // copies the customer and contact into the view model, but only when present, so a missing
        // one keeps the earlier value. Then it redraws every section in order.
        viewModel.onFinishedGetCallHistoryInfoModel.observe(viewLifecycleOwner, object : Observer<Void> {
            override fun onChanged(o: Void?) {
                viewModel.callHistoryInfoModel?.let {
                    it.customer?.let { customer ->
                        viewModel.setCustomer(customer)
                    }
                }

                viewModel.callHistoryInfoModel?.let {
                    it.contact?.let { contactModel ->
                        viewModel.setContact(contactModel)
                    }
                }

                initView()
                checkHideTopicYouMayAlsoWantTo()
                initAdapter()
                setQtyActivity()

            }
        })
    }

    private fun checkHideTopicYouMayAlsoWantTo(){
        // The heading is hidden only when all three steps are done. For example, after the
        // conversation and plan screens return OK it stays visible because the case step remains.
        if (isDisableCreateConversation && isDisableCreatePlan && isDisableCreateCase){
            requireView().findViewById<TextView>(R.id.textViewYouMayWantTo).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.textViewYouMayWantTo).visibility = View.VISIBLE
        }
        // The underline always takes the same visibility as the heading.
        requireView().findViewById<View>(R.id.viewUnderLine).visibility = requireView().findViewById<TextView>(R.id.textViewYouMayWantTo).visibility

    }

    private fun initView(){
        // The title row is only ever hidden here, never shown again, so an empty time leaves the
        // layout's default.
        if (!timeCallHistory.isNullOrEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.linTitleHangUp).visibility = View.GONE
        }
        val customer = viewModel.customerModel
        // The name falls back from contact name to customer name, then to "-".
        requireView().findViewById<TextView>(R.id.tvName).text = viewModel.contactModel?.contactName ?: customer?.customerName ?: "-"
        requireView().findViewById<TextView>(R.id.tvCustomerName).text = customer?.customerName ?: "-"
        // With no classification the whole row is hidden and its text is set to empty. Otherwise
        // the name shows, which may be null.
        requireView().findViewById<TextView>(R.id.tvCustomerClassification).text = if (customer?.customerClassification == null) {
            requireView().findViewById<LinearLayout>(R.id.linCustomerClassification).visibility = View.GONE
            ""
        } else {
            customer.customerClassification?.customerClassificationName
        }
        requireView().findViewById<TextView>(R.id.tvCustomerGroup).text = customer?.customerGroup?.customerGroupName ?: "-"

        // The contact's picture wins. The customer's picture is used only when the contact picture
        // is null, and with neither present the image is left alone.
        if (viewModel.contactModel?.pictureUrl == null ) {
            customer?.pictureUrl?.let{
                val imvCustomerProfileImage: ImageView = requireView().findViewById(R.id.imvCustomerProfileImage)
                setImageProfile(it, imvCustomerProfileImage)
            }
        } else {
            viewModel.contactModel?.pictureUrl?.let{
                val imvCustomerProfileImage: ImageView = requireView().findViewById(R.id.imvCustomerProfileImage)
                setImageProfile(it, imvCustomerProfileImage)
            }
        }

        val customerModel: CustomerModel? = viewModel.customerModel
        var pictureUrlStr = ""
        // Only the first owner's picture is shown. A null or empty owner list leaves the owner
        // image untouched.
        if (!customerModel?.userOwnerList.isNullOrEmpty()) {
            pictureUrlStr = customerModel?.userOwnerList?.get(0)?.pictureUrl ?: ""
            val imvOwnerProfileImage: ImageView = requireView().findViewById(R.id.imvOwnerProfileImage)
            setImageProfile(pictureUrlStr, imvOwnerProfileImage)
        }
    }

    /**
     * Null or blank URLs are skipped, so the image view keeps whatever it showed before.
     */
    private fun setImageProfile(imageUrl: String?, imageView: ImageView) {
        imageUrl?.let {
            if (it.isNotBlank()) {
                setNormalCircleImage(requireActivity(), it, imageView)
            }
        }
    }

    private fun initAdapter() {
        // A new adapter is built on each fetch, so the list always matches the current flags.
        nextStepHangUpAdapter = NextStepHangUpAdapter()
        val checkSizeNextStepModels: ArrayList<CheckSizeNextStepModel> = setSizeListNextStep()
        nextStepHangUpAdapter.setDataToNextStepAdapter(checkSizeNextStepModels)
        requireView().findViewById<RecyclerView>(R.id.rcvNextStep).layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rcvNextStep).adapter = nextStepHangUpAdapter
        setItemAdapterOnClick()
    }

    private fun setItemAdapterOnClick() {
        // Each step starts its creation screen for a result, with the code onActivityResult
        // matches: case 1606, appointment 1605, conversation 1604. The conversation intent carries
        // the call history and the customer type but not the fromCallHangUp flag.
        nextStepHangUpAdapter.onCreatePlanButtonClicked = object : OnRecyclerClickCallback<CheckSizeNextStepModel>{
            override fun onRecyclerClickCallback(result: CheckSizeNextStepModel) {
                when (result.nameNextStep) {
                    AppEnumerator.NextStepHangUp.CREATE_CASE.nextStepType -> {
                        val intent = Intent(requireContext(), CreateCaseActivity::class.java)
                        intent.putExtra("customerId", viewModel.callHistoryInfoModel?.customer?.customerId)
                        intent.putExtra("customerName", viewModel.callHistoryInfoModel?.customer?.customerName)
                        intent.putExtra("customerModel", viewModel.callHistoryInfoModel?.customer)
                        intent.putExtra("fromCallHangUp", true)
                        startActivityForResult(intent, 1606)
                    }
                    AppEnumerator.NextStepHangUp.APPOINTMENT.nextStepType -> {
                        val intent = Intent(requireContext(), PlanEventsActivity::class.java)
                        intent.putExtra("state", AppEnumerator.PlanEventsActivityState.CREATE_PLAN_NEXT_STEP_HANG_UP)
                        intent.putExtra("customerId", viewModel.callHistoryInfoModel?.customer?.customerId)
                        intent.putExtra("customerName", viewModel.callHistoryInfoModel?.customer?.customerName)
                        intent.putExtra("customer", viewModel.callHistoryInfoModel?.customer)
                        intent.putExtra("fromCallHangUp", true)
                        startActivityForResult(intent, 1605)
                    }
                    AppEnumerator.NextStepHangUp.CONVERSATION.nextStepType -> {
                        val intent = Intent(requireContext(), ShareFragmentConversationActivity::class.java)
                        intent.putExtra("state", ShareFragmentConversationActivity.State.ADD_CONVERSATION)
                        intent.putExtra("customerId", viewModel.callHistoryInfoModel?.customer?.customerId)
                        intent.putExtra("customerName", viewModel.callHistoryInfoModel?.customer?.customerName)
                        intent.putExtra("callHistoryModel", viewModel.callHistoryInfoModel?.callHistory)
                        intent.putExtra("customerType", viewModel.callHistoryInfoModel?.customer?.customerType)
                        startActivityForResult(intent, 1604)
                    }
                }
            }
        }
    }

    /**
     * The list order is conversation, appointment, case. A step is added when the info allows it
     * and it is not yet done. callHistoryInfoModel and its three can flags must be non-null here,
     * or the !! throws.
     */
    private fun setSizeListNextStep(): ArrayList<CheckSizeNextStepModel> {
        val listNextStep = ArrayList<CheckSizeNextStepModel>()

        if (viewModel.callHistoryInfoModel?.canAddConversation!! && !isDisableCreateConversation) {
            listNextStep.add(CheckSizeNextStepModel(AppEnumerator.NextStepHangUp.CONVERSATION.nextStepType, true))
        }
        if (viewModel.callHistoryInfoModel?.canMakeAppointment!! && !isDisableCreatePlan) {
            listNextStep.add(CheckSizeNextStepModel(AppEnumerator.NextStepHangUp.APPOINTMENT.nextStepType, true))
        }
        if (viewModel.callHistoryInfoModel?.canOpenCase!! && !isDisableCreateCase) {
            listNextStep.add(CheckSizeNextStepModel(AppEnumerator.NextStepHangUp.CREATE_CASE.nextStepType, true))
        }
        return listNextStep
    }
    /**
     * Each count falls back to 0 when it is null. The second argument tells CustomStatistic
     * whether the count was actually present.
     */
    fun setQtyActivity() {
        viewModel.callHistoryInfoModel.let {
            requireView().findViewById<CustomStatistic>(R.id.ctvStatisticQty)
                .setPlanQty(it?.numberOfPlan ?: 0, (it?.numberOfPlan != null))
                .setConversationQty(it?.numberOfConversation ?: 0, (it?.numberOfConversation != null))
                .setActivityQty(it?.numberOfActivity ?: 0, (it?.numberOfActivity != null))
                .setCaseQty(it?.numberOfCase ?: 0, (it?.numberOfCase != null))
                .setDealQty(it?.numberOfDeal ?: 0, (it?.numberOfDeal != null))
        }

    }
}
