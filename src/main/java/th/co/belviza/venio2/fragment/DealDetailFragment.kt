/*
 * Shows one deal. It reads dealId, hasTab and a parcelable DealModel from the arguments and seeds
 * DealDetailViewModel with them. It then wires lists, toolbar and LiveData observers, and asks the
 * view model to load the detail and the deal's timeline. From then on the view model drives the
 * screen through LiveData: progress and error dialogs, the status tag, attachment previews, and
 * the bottom sheets that update or close the deal. Results from those sheets come back through two
 * callback objects, which call editDealAPI or changeStatusService. onCreateView must create the
 * binding before onActivityCreated builds the view model and runs initial.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.afollestad.materialdialogs.MaterialDialog

import org.greenrobot.eventbus.EventBus

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ActivityPreviewFileAttachment
import th.co.belviza.venio2.activity.CustomerDetailActivity
import th.co.belviza.venio2.activity.DealLinkConversationActivity
import th.co.belviza.venio2.activity.EditDealActivity
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomActivityDetailTimeline
import th.co.belviza.venio2.databinding.FragmentDealDetailBinding
import th.co.belviza.venio2.fragment.bottomsheetdialog.SaveInputCloseDealBottomSheetDialogFragment
import th.co.belviza.venio2.fragment.bottomsheetdialog.SaveInputUpdateDealBottomSheetDialogFragment
import th.co.belviza.venio2.global.DialogGlobal
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.DealModel
import th.co.belviza.venio2.model.DealStateModel
import th.co.belviza.venio2.model.eventbus.QuotationEventBusModel
import th.co.belviza.venio2.model.eventbus.RefreshViewModelEventBus
import th.co.belviza.venio2.util.DialogImagePreviewUtil
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.util.ToastUtil
import th.co.belviza.venio2.util.setTextColorProbabilityDeal
import th.co.belviza.venio2.util.UserPermissionUtil
import th.co.belviza.venio2.util.callLog
import th.co.belviza.venio2.util.convertToBoolean
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.setTextColorProbabilityDeal
import th.co.belviza.venio2.viewmodel.fragment.DealDetailViewModel

class DealDetailFragment : Fragment(), View.OnClickListener {

    /**
     * Assigned in onActivityCreated, while bindingView is assigned in onCreateView; reading either
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: DealDetailViewModel
    lateinit var bindingView: FragmentDealDetailBinding

    /**
     * Filled from arguments in initial; both stay null when the fragment was built without
     * arguments, but a Bundle lacking the keys yields 0 and false.
     */
    var dealId: Int? = null
    var hasTab: Boolean? = null
    private var dialogProgress: Dialog? = null
    private var dialogError: MaterialDialog? = null
    private var dialogInCompleteData: MaterialDialog? = null
    /**
     * Told whether the deal is editable each time onDealDetailEditable emits.
     */
    var onEditActionResult: OnPassingDataBack<in Boolean>? = null
    private var ctvTimeline: CustomActivityDetailTimeline? = null
    fun bindView() {}

    /**
     * Runs after onCreateView, so bindingView already exists when the view model is attached to
     * it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = obtainViewModel(DealDetailViewModel::class.java)
        viewModel.let {
            print("")
            bindingView.viewModel = it
        }
        // The progress dialog is built once and reused; the error dialog built here is replaced on
        // every onDialogError emission.
        dialogProgress = ResponseWarningDialogHelper.instance
            .initDialogProgress(requireContext(), "")
        dialogError = DialogGlobal.getInstance().dialogError(
            requireContext(),
                500
        )
        dialogInCompleteData = DialogGlobal.getInstance().dialogInCompleteData(requireContext())
        initial(savedInstanceState)

    }

    /**
     * Request code for EditDealActivity, launched from the toolbar image button.
     */
    var stateRemove = 1150
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for this code finishes the host activity, whatever resultCode is; results for
        // other codes, such as 1603, are ignored.
        if (requestCode == stateRemove) {
            activity?.finish()
        }
    }

    /**
     * deal is set with .value, so it is readable at once by initViewModelObserve, whose
     * related-information check depends on it; dealId uses postValue, so viewModel.dealId may not
     * hold it yet when setDealDetail runs, while the timeline call is handed dealId directly.
     */
    private fun initial(savedInstanceState: Bundle?) {
        dealId = arguments?.getInt("dealId")
        hasTab = arguments?.getBoolean("hasTab")
        viewModel.deal.value = arguments?.getParcelable("dealModel")
        // With hasTab true the fragment's own toolbar is gone, so its edit and back buttons set up
        // in onClickToolbarDetail cannot be reached.
        if (hasTab == true) {
            bindingView.ctvToolbar.visibility = View.GONE
        }
        viewModel.dealId.postValue(dealId)
        initViewModelObserve()
        initViewBinding()
        viewModel.setDealDetail()
        viewModel.getTimelineWithDeal(AppEnumerator.TypeTimeline.DEAL.type, dealId)
        bindingView.ctvActivityTimeline.setHideFieldComment(true)

        setEventClick()
    }

    private fun setEventClick() {
        bindingView.let { binding ->
            binding.linCustomerDetail.setOnClickListener {
                val customerId = viewModel.deal.value?.customerId
                Intent(context, CustomerDetailActivity::class.java).apply {
                    putExtra("customerId", customerId)
                    startActivity(this)
                }
            }
            binding.btnAddConversation.setOnClickListener {
                Intent(context, DealLinkConversationActivity::class.java).apply {
                    putExtra("customerId", viewModel.deal.value?.customerId)
                    putExtra("customerName", viewModel.deal.value?.customer?.customerName)
                    putExtra("dealId", viewModel.deal.value?.dealId)
                    // Launched with code 1603, which onActivityResult does not act on.
                    startActivityForResult(this, 1603)
                }
            }
        }
    }

    /**
     * The sheets' callbacks are kept here so that a sheet the system restores, which comes back
     * without one, is handed them again in initViewModelObserve.
     */
    private val onUpdateDealCallBack = object : OnPassingDataBack<DealModel> {
        // The progress dialog is shown before the edit request and is dismissed when
        // onDialogProgressActive emits false.
        override fun onCallBackDealModel(item: DealModel) {
            this@DealDetailFragment.dialogProgress?.show()
            this@DealDetailFragment.viewModel.editDealAPI(item)
        }
    }

    private val onCloseDealCallBack = object : OnPassingDataBack<Any> {
        override fun onCallback(item: Any) {
            // The sheet must pass a DealStateModel, or the cast throws ClassCastException; a null
            // dealId is sent as 0.
            val dealState = (item as DealStateModel)
            this@DealDetailFragment.viewModel.changeStatusService(
                dealState,
                dealState.dealId?:0
            )
        }
    }

    @SuppressLint("WrongConstant")
    private fun initViewModelObserve() {
        // Sheets are shown on the activity's fragment manager, so a sheet restored there after
        // recreation is found here and given the current fragment's callbacks again.
        requireActivity().supportFragmentManager.fragments.forEach {
            (it as? SaveInputUpdateDealBottomSheetDialogFragment)?.onPassingDataBack = onUpdateDealCallBack
            (it as? SaveInputCloseDealBottomSheetDialogFragment)?.onCallBackData = onCloseDealCallBack
        }
        bindingView.rcvDealInterest.layoutManager =
            com.google.android.flexbox.FlexboxLayoutManager(requireContext())
        bindingView.rcvDealInterest.adapter = viewModel.rcvDealInterestAdapter
        bindingView.rcvDealInterest.isNestedScrollingEnabled = false

        bindingView.rcvAttachment.layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(
                requireContext(),
                androidx.recyclerview.widget.LinearLayoutManager.HORIZONTAL,
                false
            )
        bindingView.rcvAttachment.adapter = this.viewModel.rcvFileAttachmentAdapter
        bindingView.rcvAttachment.isNestedScrollingEnabled = false
        // The attachment list starts hidden.
        bindingView.rcvAttachment.visibility = View.GONE

        bindingView.rcvDealParticipant.layoutManager =
            com.google.android.flexbox.FlexboxLayoutManager(requireContext())
        bindingView.rcvDealParticipant.adapter = viewModel.rcvParticipant
        bindingView.rcvDealParticipant.isNestedScrollingEnabled = false

        bindingView.btnUpdateDeal.setOnClickListener(this)
        bindingView.btnCloseDeal.setOnClickListener(this)

        // Related information shows only when the deal is editable and the lead-management
        // preference converts to true; deal.value is read once here, so a later deal change does
        // not re-evaluate this.
        if (viewModel.deal.value?.isEditable == true) {
            val pref = AppStorage.userInfo.preferences
            bindingView.linRelatedInformation.visibility =
                if (pref?.get(AppEnumerator.Preference.IS_ALLOW_LEAD_MANAGEMENT.textId).convertToBoolean()) View.VISIBLE else View.GONE
        } else {
            bindingView.linRelatedInformation.visibility = View.GONE
        }
        // Any emission hides the board name, whatever its value.
        viewModel.isCheckBoardName.observe(viewLifecycleOwner, Observer {
            bindingView.textViewBoardName.visibility = View.GONE
        })
        viewModel.onDialogProgressActive.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                dialogProgress?.show()
            } else {
                dialogProgress?.dismiss()
            }
        })
        viewModel.onDialogError.observe(viewLifecycleOwner, Observer {
            // A fresh error dialog is built for each emitted value, replacing the earlier
            // reference.
            dialogError = DialogGlobal.getInstance().dialogError(
                requireContext(),
                it
            )
            dialogError?.show()
        })
        viewModel.onDialogInCompleteData.observe(viewLifecycleOwner, Observer {
            dialogInCompleteData?.show()
        })
        viewModel.onDialogChangeStatusFinished.observe(viewLifecycleOwner, Observer {
            // On a finished status change this shows the success message, tells quotation
            // listeners to hide their edit button, posts a refresh event with code 100406 and
            // hides the won/miss section.
            it?.let {
                successToast(it)
                EventBus.getDefault()
                    .post(QuotationEventBusModel().apply { state = AppEnumerator.QuotationEventBusType.HIDE_EDIT_BUTTON.id })
                EventBus.getDefault().post(
                    RefreshViewModelEventBus().apply {
                        event = 100406
                    }
                )
                bindingView.linWonMiss.visibility = View.GONE
            }
        })
        viewModel.onChangedStateToUpdateDeal.observe(viewLifecycleOwner, Observer {
            // Each emission creates a new sheet, using an empty stage list or an empty DealModel
            // when the view model holds none.
            SaveInputUpdateDealBottomSheetDialogFragment.newInstance(
                this.viewModel.dealStageModel.value ?: arrayListOf(),
                this.viewModel.deal.value ?: DealModel()
            ).apply {
                onPassingDataBack = this@DealDetailFragment.onUpdateDealCallBack
                this.show(
                    this@DealDetailFragment.requireActivity().supportFragmentManager.beginTransaction(),
                    ContentValues.TAG
                )
            }
        })
        viewModel.onChangedStateToClose.observe(viewLifecycleOwner, Observer {
            SaveInputCloseDealBottomSheetDialogFragment.newInstance(
                this.viewModel.dealStageModel.value ?: arrayListOf(),
                this.viewModel.deal.value ?: DealModel()
            ).apply {
                onCallBackData = this@DealDetailFragment.onCloseDealCallBack
                this.show(
                    this@DealDetailFragment.requireActivity().supportFragmentManager.beginTransaction(),
                    ContentValues.TAG
                )
            }
        })
        viewModel.onAttachmentClicked.observe(viewLifecycleOwner, Observer {
            it?.let {
                // Only ATTACHMENT actions are handled; other actions are ignored.
                when (it.first) {
                    TagImageItem.Action.ATTACHMENT -> {
                        // Only URL pictures get the endpoint prefix, so isUrl true, PICTURE and
                        // "a.jpg" become MAIN_VENIO_ENDPOINT followed by "a.jpg"; PDFs and local
                        // files keep their path unchanged.
                        val path =
                            if (it.second.isUrl == true && it.second.fileType == TagImageItem.FileType.PICTURE) "${AppConstant.MAIN_VENIO_ENDPOINT}${it.second.imageFilePathOrUrl}" else "${it.second.imageFilePathOrUrl}"
                        // PDFs open in the preview activity, which is always told isUrl true;
                        // every other file type opens in the image preview dialog.
                        if (it.second.fileType == TagImageItem.FileType.PDF) {
                            val intent = Intent(
                                requireContext(),
                                ActivityPreviewFileAttachment::class.java
                            )
                            intent.putExtra("isUrl", true)
                            intent.putExtra("path", path)
                            startActivity(intent)
                        } else
                            DialogImagePreviewUtil.instance.load(requireContext(), path)
                                .show()
                    }
                    else -> {}
                }
            }
        })
        viewModel.onDealDetailEditable.observe(viewLifecycleOwner, Observer {
            // A null value reaches the callback as false; the toolbar's right button is hidden
            // when the deal is not editable.
            onEditActionResult?.onCallback(it?:false)
            val editable = it!!
            bindingView.ctvToolbar?.setRightButtonHide(!editable)
        })
        viewModel.obsActivityLogModel.observe(viewLifecycleOwner, Observer {
            // A null or empty list leaves the timeline as it was.
            if (!it.isNullOrEmpty())
                bindingView.ctvActivityTimeline.setData(it)
        })
        viewModel.customStatus.observe(viewLifecycleOwner, Observer {
            // The pair carries the status name and status id; a null pair is skipped.
            it ?: return@Observer
            setTagStatus(it.first, it.second)
        })
        viewModel.deal.observe(viewLifecycleOwner, Observer {
            // Re-renders the summary from the current deal on every change, or from an empty
            // DealModel when none is held.
            bindingView.ctvDealSummary?.setDetailDealSummary(viewModel.deal.value ?: DealModel())
        })
        viewModel.probability.observe(viewLifecycleOwner, Observer {
            setTextColorProbabilityDeal(it, bindingView.tvDealProbability)
        })
    }

    /**
     * Sets the tag text, with null shown as empty, and picks a background by status id; WON and
     * MISS also hide the won/miss section, DEAL_NEW gets the open background and every other id
     * the fallback.
     */
    private fun setTagStatus(name: String?, statusId: Int) {
        bindingView.ctvStatus.setContent(name ?: "")


        callLog(statusId)
        when (statusId) {
            AppEnumerator.Statuses.WON.statusId -> {
                bindingView.ctvStatus.linContainer?.setBackgroundResource(R.drawable.bg_tagview_status_won)
                bindingView.linWonMiss.visibility = View.GONE
            }
            AppEnumerator.Statuses.MISS.statusId -> {
                bindingView.ctvStatus.linContainer?.setBackgroundResource(R.drawable.bg_tagview_status_deal_missed)
                bindingView.linWonMiss.visibility = View.GONE
            }
            AppEnumerator.Statuses.DEAL_NEW.statusId -> {
                bindingView.ctvStatus.linContainer?.setBackgroundResource(R.drawable.bg_tagview_status_deal_open)
            }

            else -> {
                bindingView.ctvStatus.linContainer?.setBackgroundResource(R.drawable.bg_tagview_status_deal_else)
            }
        }

    }

    private fun initViewBinding() {
        bindingView.ctvActivityTimeline.setHideFieldComment(true)
        bindingView.ctvStatus.setTextColor(R.color.angel_white)
        // For dealId 42 the title is "#D42"; a null dealId prints as "#Dnull".
        bindingView.ctvToolbar?.setTextTitle("#D$dealId")
        bindingView.ctvToolbar?.setRightButton(R.drawable.ic_edit_white_24dp)
        bindingView.ctvDealSummary?.apply {
            this.setDetailDealSummary(viewModel.deal.value ?: DealModel())
            // Toggles the summary display on each click
            var clickDetail = true
            setOnClickListener {
                clickDetail = !clickDetail
                setDetailDealSummary(viewModel.deal.value ?: DealModel(), clickDetail)
            }
        }
        // Users without permission to view customers do not get the customer row, so they cannot
        // open CustomerDetailActivity from it.
        if (!UserPermissionUtil.instance.hasPermissionViewCustomer())
            bindingView.linCustomerDetail.visibility = View.GONE
        onClickToolbarDetail()
    }

    private fun onClickToolbarDetail() {
        bindingView.ctvToolbar?.apply {
            // The image listener opens EditDealActivity with stateRemove, so returning from it
            // closes this screen; the toolbar listener below finishes the activity directly.
            setImageOnToolbarClickListener(
                object : ToolbarClickListener {
                    override fun onLHSClickListener(view: View) {
                        Intent(DealDetailFragment@ requireContext(), EditDealActivity::class.java).apply {
                            putExtra("dealId", dealId)
                            startActivityForResult(this, stateRemove)
                        }
                    }
                }
            )
            setToolbarClickListener(
                object : ToolbarClickListener {
                    override fun onLHSClickListener(view: View) {
                        activity?.finish()
                    }
                }
            )
        }
    }

    /**
     * ToastUtil may return null, in which case nothing is shown.
     */
    private fun successToast(message: Int) {
        ToastUtil.successToast(message)?.show()
    }

    private fun errorToast(message: Int) {
        ToastUtil.errorToast(message)?.show()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            bindingView.btnUpdateDeal.id, bindingView.btnCloseDeal.id -> {
                print("")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, as the fragment manager adds the returned
        // root itself.
        bindingView = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_deal_detail,
            container,
            false
        )
        // Lets binding expressions that read LiveData, such as those on viewModel, update while
        // this fragment is active.
        bindingView.lifecycleOwner = this
        return bindingView.root
    }

    companion object {

        /**
         * Sets no arguments, so dealId, hasTab and the deal all stay null.
         */
        fun newInstance() =
            DealDetailFragment()

        /**
         * hasTab defaults to false; these keys are the ones initial reads back.
         */
        fun newInstance(dealId: Int, hasTab: Boolean = false, dealModel: DealModel) =
            DealDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt("dealId", dealId)
                    putBoolean("hasTab", hasTab)
                    putParcelable("dealModel", dealModel)
                }
            }
    }
}
