/*
 * Shows one leave-type request (leave, overtime, endorse, outside or exchange) and lets the user
 * approve or reject it. The fragment reads the request and category ids from its arguments and
 * hands the request id to LeaveDetailViewModel. It reloads details and permissions on every
 * resume. LiveData observers then fill the header, attachments, timeline and action buttons.
 * Button clicks open a SaveInputBottomSheetDialogFragment whose confirm callback builds a
 * LeaveActionSelectedModel and sends it to the view model.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.reyclerview.LeaveDetailAttachmentAdapter
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.databinding.FragmentTabLeaveDetailSheetBinding
import th.co.belviza.venio2.fragment.bottomsheetdialog.SaveInputBottomSheetDialogFragment
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.OnButtonClickListener
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.empeo.CheckboxDataItemEmpeoModel
import th.co.belviza.venio2.model.empeo.LeaveActionSelectedModel
import th.co.belviza.venio2.model.empeo.LeaveDetailsModel
import th.co.belviza.venio2.model.empeo.TimeLineDetailEmpeoModel
import th.co.belviza.venio2.model.eventbus.HomeEventBusModel
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.localizeText
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.ToastUtil
import th.co.belviza.venio2.viewmodel.LeaveDetailViewModel

class LeaveDetailFragment : Fragment() {

    lateinit var bindingView: FragmentTabLeaveDetailSheetBinding
    lateinit var viewModel: LeaveDetailViewModel
    /**
     * Holds the latest bottom sheet; initDialogFragment and initDialogApprove replace it on each
     * click, and getDialogFragment returns whatever it holds now.
     */
    private var dialogFragment: SaveInputBottomSheetDialogFragment? = null
    var leaveDetailsModel: LeaveDetailsModel? = null
    var processActionModel: ArrayList<CheckboxDataItemEmpeoModel>? = null
    protected var dialogProgress: MaterialDialog? = null
    /**
     * Filled from the arguments in initial and null until then; leaveCategoryId below picks the
     * toolbar title.
     */
    var leaveRequestId: Int? = null
    var leaveCategoryId: Int? = null
    private lateinit var dialogConfirmSkip: MaterialDialog
    var timeLineDetailModel: ArrayList<TimeLineDetailEmpeoModel>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindingView =
            DataBindingUtil.inflate(inflater, R.layout.fragment_tab_leave_detail_sheet, container, false)
        // Lets data-bound expressions in the layout observe LiveData with this fragment's
        // lifecycle.
        bindingView.lifecycleOwner = this

        return bindingView.root
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning from another screen reloads the details and
        // permissions; viewModel is already set because onActivityCreated comes before onResume.
        viewModel.getLeaveDetail()
        viewModel.getPermission()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Built once here and then only shown or dismissed by the showDialogLoading observer.
        dialogProgress = (MaterialDialogHelper.getInstance().dialogProgressBuilder(requireContext())).buildFontSize()
        viewModel = obtainViewModel(LeaveDetailViewModel::class.java)
        bindingView.viewModel = viewModel
        // Order matters: initial needs viewModel to pass the id on, and bindingView needs
        // leaveCategoryId from initial to choose the title.
        initial()
        bindingView()
        initViewModelObserver()
    }

    fun initial() {
        arguments?.let { bundle ->
            leaveRequestId = bundle.get("leaveRequestId") as Int
            leaveCategoryId = bundle.get("leaveCategoryId") as Int
        }
        viewModel.leaveRequestId.value = leaveRequestId
    }

    fun bindingView() {

        val toolbar = bindingView.ctlToolbar

        // Each check compares with one category id; an id that matches none leaves the title as
        // the layout set it.
        if (leaveCategoryId == AppEnumerator.leaveCategoryId.LEAVE.id) {
            toolbar.setTextTitle(getString(R.string.txt_title_leave_detail))
        }
        if (leaveCategoryId == AppEnumerator.leaveCategoryId.OVERTIME.id) {
            toolbar.setTextTitle(getString(R.string.txt_title_overtime_detail))
        }
        if (leaveCategoryId == AppEnumerator.leaveCategoryId.ENDORSE.id) {
            toolbar.setTextTitle(getString(R.string.txt_title_endorse_detail))
        }
        if (leaveCategoryId == AppEnumerator.leaveCategoryId.OUTSIDE.id) {
            toolbar.setTextTitle(getString(R.string.txt_title_outside_detail))
        }
        if (leaveCategoryId == AppEnumerator.leaveCategoryId.EXCHANGE.id) {
            toolbar.setTextTitle(getString(R.string.txt_title_exchange_detail))
        }

        toolbar.setToolbarClickListener(object :
            ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                // The left toolbar icon finishes the whole host activity, not just this fragment.
                requireActivity().finish()
            }
        })

        val llManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )
        bindingView.rcvActivityDetailAttachment.layoutManager = llManager
        // The attachment list scrolls sideways; with nested scrolling off, it does not take part
        // in the sheet's vertical scrolling.
        bindingView.rcvActivityDetailAttachment.isNestedScrollingEnabled = false
    }

    private fun initViewModelObserver() {
        // The top section stays hidden until the first details arrive; the details observer makes
        // it visible.
        bindingView.linTopSection?.visibility = View.GONE

        // Observers are tied to viewLifecycleOwner, so they detach when the view is destroyed;
        // each emission rebinds the whole header.
        viewModel.leaveDetailsModel.observe(viewLifecycleOwner, Observer {

            leaveDetailsModel = it
            initDataAfterCallApi()
            bindingView.linTopSection?.visibility = View.VISIBLE
        })

        viewModel.timelineDetailsModel.observe(viewLifecycleOwner, Observer {
            timeLineDetailModel = it

            bindingView.ctvActivityTimeline?.setData(it)
            bindingView.ctvActivityTimeline.updateDataWhenEditRevise(it)
        })

        viewModel.showDialogLoading.observe(viewLifecycleOwner, Observer {
            if (it) dialogProgress?.show()
            else dialogProgress?.dismiss()
        })

        // This observer only ever makes buttons visible. A button shown by an earlier emission
        // stays visible unless an action handler hides it.
        viewModel.processActionsModel.observe(viewLifecycleOwner, Observer {
            processActionModel = it
            initButtonAfterCallApi()
        })


    }

    private fun initDataAfterCallApi() {

        // The picture URL is the main endpoint with the requestor's picture path appended, cropped
        // to a circle.
        Glide.with(requireActivity())
            .load("${AppConstant.MAIN_EMPEO_ENDPOINT}${leaveDetailsModel?.requestorPictureURL}")
            .apply(RequestOptions.circleCropTransform())
            .into(bindingView.imvProfile)

        bindingView.tvSubject.text = localizeText(
            leaveDetailsModel?.leaveTypeName.toString(),
            leaveDetailsModel?.leaveTypeName_EN.toString()
        )

        bindingView.tvLeaveCode.text = leaveDetailsModel?.leaveCode

        bindingView.tvStatus.text = localizeText(
            leaveDetailsModel?.documentStatusName.toString(),
            leaveDetailsModel?.documentStatusName_EN.toString()
        )

        bindingView.tvName.text = localizeText(
            leaveDetailsModel?.requestorFullName.toString(),
            leaveDetailsModel?.requestorFullName_EN.toString()
        )

        bindingView.tvTeamName.text = localizeText(
            leaveDetailsModel?.requestorPositionName.toString(),
            leaveDetailsModel?.requestorPositionName.toString()
        )

        bindingView.tvLeaveDatetime.text = localizeText(
            leaveDetailsModel?.longDateRange_TH.toString(),
            leaveDetailsModel?.longDateRange_EN.toString()
        )

        // Both language variants of the total are wrapped in parentheses, e.g. a value 2 becomes
        // "(2)".
        bindingView.tvTotalDay.text = localizeText(
            "(${leaveDetailsModel?.totalOfLeave})",
            "(${leaveDetailsModel?.totalOfLeave_EN})"
        )

        // A null or empty description shows "-"; any other text, including blank spaces, is shown
        // as is.
        bindingView.tvDescription.text =
            if (leaveDetailsModel?.description != "") {
                if (leaveDetailsModel?.description != null) leaveDetailsModel?.description
                else "-"
            } else {
                "-"
            }

        // Colours the status tag by documentStatusId. Ids 1 and 5 share a drawable, and any other
        // id or null keeps the current background.
        when (leaveDetailsModel?.documentStatusId) {
            1 -> bindingView.linTagStatus.setBackgroundResource(R.drawable.bg_rectangle_progressbar_potential)
            2 -> bindingView.linTagStatus.setBackgroundResource(R.drawable.bg_rectangle_progressbar_empeo_orange)
            3 -> bindingView.linTagStatus.setBackgroundResource(R.drawable.bg_rectangle_progressbar_empeo_blue)
            4 -> bindingView.linTagStatus.setBackgroundResource(R.drawable.bg_rectangle_progressbar_won)
            5 -> bindingView.linTagStatus.setBackgroundResource(R.drawable.bg_rectangle_progressbar_potential)
            6 -> bindingView.linTagStatus.setBackgroundResource(R.drawable.bg_tagview_cancel_plan)
        }

        // Hides the list only when details exist and leaveFiles is an empty list. A null
        // leaveFiles still shows the list with an empty adapter.
        if (!(leaveDetailsModel != null && leaveDetailsModel?.leaveFiles?.size == 0)  ) {
            bindingView.rcvActivityDetailAttachment.visibility = View.VISIBLE

            bindingView.rcvActivityDetailAttachment.adapter = LeaveDetailAttachmentAdapter(
                leaveDetailsModel?.leaveFiles ?: ArrayList(),
                requireActivity()
            )
        }else{
            bindingView.rcvActivityDetailAttachment.visibility = View.GONE
        }
    }

    private fun initButtonAfterCallApi() {
        // Each action id turns on one button. 2004 drives approve, and 2003 and 2005 both drive
        // the reject button, so when both are present the later one in the list sets its text and
        // listener. Other ids are ignored. text and text_EN must be non-null or the !! throws.
        processActionModel?.forEach { model ->
            /// Reject
            if (model.id == 2003){
                bindingView.btnRejectLeaveRequest.visibility = View.VISIBLE
                bindingView.btnRejectLeaveRequest.text = localizeText(model.text!!, model.text_EN!!)
                bindingView.btnRejectLeaveRequest.setOnClickListener {
                    initBottomSheetDialogReject(model.id!!)
                }
            }

            /// Approve
            if (model.id == 2004){
                bindingView.btnApproveLeaveRequest.visibility = View.VISIBLE
                bindingView.btnApproveLeaveRequest.text = localizeText(model.text!!, model.text_EN!!)
                bindingView.btnApproveLeaveRequest.setOnClickListener {
                    initDialogApprove(model.id!!)
                }
            }

            if (model.id == 2005){
                bindingView.btnRejectLeaveRequest.visibility = View.VISIBLE
                bindingView.btnRejectLeaveRequest.text = localizeText(model.text!!, model.text_EN!!)
                bindingView.btnRejectLeaveRequest.setOnClickListener {
                    initBottomSheetDialogReject(model.id!!)
                }
            }
        }
    }

    /**
     * Creates a fresh sheet for rejection, with header, hint, confirm and cancel texts from string
     * resources; the two empty strings fill the remaining slots.
     */
    private fun initDialogFragment() {
        dialogFragment = SaveInputBottomSheetDialogFragment()
        dialogFragment!!.initialize(
            R.string.Reject_header_leave_request,
            "",
            "",
            R.string.Reject_reason_leave_request,
            R.string.Confirm,
            R.string.dialog_cancel_button
        )
    }

    internal fun initBottomSheetDialogReject(id:Int) {
        initDialogFragment()
        dialogFragment?.show(
            childFragmentManager,
            SaveInputBottomSheetDialogFragment::class.java.name
        )
        // The listener is set right after show(). DialogFragment.show commits its transaction
        // asynchronously, so the listener is in place before any button can be tapped.
        dialogFragment?.onClickListener = object : OnButtonClickListener<Any> {

            override fun onLeftButtonClicked(obj: Any?) {
                val reason = obj?.toString() ?: ""
                // An empty reason shows an error toast and leaves the sheet open, so rejection
                // needs some text.
                if (reason.isEmpty()) {
                    ToastUtil.errorToast(R.string.dialog_incompleteddata_incompleteddata_content)
                        ?.show()
                } else {
                    val actionSelectedModel = LeaveActionSelectedModel()
                    actionSelectedModel.leaveRequestIdApprove = leaveRequestId
                    actionSelectedModel.reasonApprove = reason
                    actionSelectedModel.processActionId = id
                    viewModel.rejectOrder(actionSelectedModel)

                    // Posts the refresh event right after calling rejectOrder, without waiting for
                    // any result from it.
                    refreshView()
                    getDialogFragment()?.dismiss()

                    // Hides both buttons at once so the request cannot be acted on twice from this
                    // screen; a later processActionsModel emission can show them again.
                    bindingView.btnApproveLeaveRequest.visibility = View.GONE
                    bindingView.btnRejectLeaveRequest.visibility = View.GONE

                }
            }

            override fun onRightButtonClicked(obj: Any?) {
                getDialogFragment()?.dismiss()
            }
        }

    }

    internal fun initDialogApprove(id:Int) {
        dialogFragment = SaveInputBottomSheetDialogFragment()
        // initialize is chained, so it returns the sheet. The second call runs on the same sheet
        // after the first and passes resource ids plus a true flag.
        dialogFragment!!
            .initialize(
                "Approve Leave",
                "",
                "",
                "Please Input reason to proceed",
                "Apprave",
                "Cancel"
            )
            .initialize(
                R.string.Approve_header_leave_request,
                "",
                "",
                R.string.Approve_reason_leave_request,
                R.string.Approve,
                R.string.dialog_cancel_button,
                true
            )
        dialogFragment?.show(
            childFragmentManager,
            SaveInputBottomSheetDialogFragment::class.java.name
        )
        dialogFragment?.onClickListener = object : OnButtonClickListener<Any> {

            // Unlike rejection, approval takes an empty reason: a null obj becomes an empty string
            // and the request is still sent.
            override fun onLeftButtonClicked(obj: Any?) {
                val reason = obj?.toString() ?: ""
                val actionSelectedModel = LeaveActionSelectedModel()
                actionSelectedModel.leaveRequestIdApprove = leaveRequestId
                actionSelectedModel.reasonApprove = reason
                actionSelectedModel.processActionId = id
                viewModel.approveOrder(actionSelectedModel)

                getDialogFragment()?.dismiss()

                bindingView.btnApproveLeaveRequest.visibility = View.GONE
                bindingView.btnRejectLeaveRequest.visibility = View.GONE

            }

            override fun onRightButtonClicked(obj: Any?) {
                getDialogFragment()?.dismiss()
            }
        }

    }

    private fun refreshView(){
        // Posts a HomeEventBusModel with event 100025 on the default EventBus for subscribers
        // registered elsewhere; only the reject path posts it.
        EventBus.getDefault().post(HomeEventBusModel().apply {
            event = 100025
        })
    }
    protected fun getDialogFragment(): SaveInputBottomSheetDialogFragment? {
        return dialogFragment

    }

    companion object {

        /**
         * Stores both ids under the same keys that initial reads back.
         */
        fun newInstance(leaveRequestId:Int, leaveCategoryId:Int) =
            LeaveDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt("leaveRequestId", leaveRequestId)
                    putInt("leaveCategoryId", leaveCategoryId)
                }
            }
    }


}
