/*
 * Shows the detail screen for one memo. It reads a memo id from its arguments, passes it to
 * MemoDetailViewModel and reacts to the LiveData events that view model emits. onCreateView
 * inflates the binding and gets the activity-scoped shared view model. onActivityCreated then
 * obtains the memo view model, builds the progress dialog and calls initial, which posts the id
 * and registers the observers. The posted id fires the memoId observer, which starts the detail
 * request. Approve and reject clicks open bottom sheets whose confirmation calls the matching
 * service with a one-id ApproveCancelModel, and a finish event closes the host activity with
 * RESULT_OK.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.MaterialDialog
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ActivityPreviewFileAttachment
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.databinding.FragmentMemoDetailBinding
import th.co.belviza.venio2.fragment.bottomsheetdialog.SaveInputBottomSheetDialogFragment
import th.co.belviza.venio2.global.DialogGlobal
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.OnButtonClickListener
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnTagImageViewClickListener
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.ApproveCancelModel
import th.co.belviza.venio2.model.MemoModel
import th.co.belviza.venio2.util.DialogImagePreviewUtil
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.viewmodel.activity.ShareFragmentActivityViewModel
import th.co.belviza.venio2.viewmodel.fragment.MemoDetailViewModel

class MemoDetailFragment : Fragment(), ToolbarClickListener {

    lateinit var bindingView: FragmentMemoDetailBinding
    lateinit var viewModel: MemoDetailViewModel
    lateinit var mainViewModel: ShareFragmentActivityViewModel

    /**
     * Built in onActivityCreated before any observer is registered, so the progress observer's
     * null-safe calls always find it there once events arrive.
     */
    private var dialogProgress: MaterialDialog? = null

    private fun initViewModelObserve() {
        viewModel.run {

            //PROMPT DIALOG PROGRESS FROM VIEW-MODEL
            onPromptDialogProgress.observe(this@MemoDetailFragment, Observer {
                // Comparing with true makes a null value count as false, so null dismisses the
                // dialog just as false does.
                if (it == true) {
                    dialogProgress?.show()
                } else {
                    dialogProgress?.dismiss()
                }
            })

            //ON ERROR SHOW POPUP MESSAGE
            onGetMemoFailed.observe(this@MemoDetailFragment, Observer {
                DialogGlobal.getInstance().dialogError(requireContext(), it).show()
            })

            //ON ERROR SHOW POPUP MESSAGE
            onCallApiFailed.observe(this@MemoDetailFragment, Observer {
                // The payload is cast with as?, so a non-String failure value reaches dialogError
                // as null.
                DialogGlobal.getInstance().dialogError(requireContext(), it as? String).show()
            })

            //ON APPROVE CLICK SHOW DIALOG CONFIRM, CALL API APPROVE AFTER USER CONFIRM
            onApproveClick.observe(this@MemoDetailFragment, Observer {
                // The map key doubles as the callback key checked below, and its value is the
                // label text of the single option in the list sheet.
                val map = HashMap<String, String>()
                map["approve_button"] = getString(R.string.dialog_confirm_button)
                val dialogApproveCancel = DialogListBottomSheetDialogFragment.newInstance(map)
                dialogApproveCancel.onDialogSelectedListener = object : OnPassingDataBack<Any> {
                    override fun onCallback(key: String, value: String) {
                        if (key == "approve_button") {
                            // If no memo id has been posted yet, choosing the option sends
                            // nothing.
                            this@MemoDetailFragment.viewModel.memoId.value?.let {
                                this@MemoDetailFragment.viewModel.approveMemoService(
                                    ApproveCancelModel().also { approveCancelModel ->
                                        approveCancelModel.ids = arrayListOf(it)
                                    }
                                )
                            }
                        }
                    }
                }
                // fragmentManager is null when the fragment is not attached, and in that case the
                // sheet is simply not shown.
                this@MemoDetailFragment.fragmentManager?.let { manager ->
                    dialogApproveCancel.show(
                        manager,
                        DialogListBottomSheetDialogFragment::class.java.name
                    )
                }
            })

            //ON REJECT CLICK SHOW DIALOG BOTTOM SHEET INPUT REASON, CALL API REJECT AFTER USER CONFIRM
            onRejectClick.observe(this@MemoDetailFragment, Observer {
                // The two empty strings fill the text arguments that sit between the title
                // resource and the hint resource.
                val dialogRejectPlan =
                    SaveInputBottomSheetDialogFragment().initialize(
                        R.string.saveinputdialog_Reject_Reason,
                        "",
                        "",
                        R.string.dialog_please_input_reason_for_reject_plan,
                        R.string.Confirm,
                        R.string.dialog_cancel_button
                    )
                dialogRejectPlan.onClickListener = object : OnButtonClickListener<Any> {
                    override fun onLeftButtonClicked(valued: Any?) {
                        // Rejecting needs a non-blank reason typed in the sheet and a known memo
                        // id. Only the memo id goes into the ApproveCancelModel that is sent.
                        if (!(valued as? String).isNullOrBlank() && this@MemoDetailFragment.viewModel.memoId.value != null) {
                            this@MemoDetailFragment.viewModel.rejectMemoService(
                                ApproveCancelModel().also { approveCancelModel ->
                                    approveCancelModel.ids = arrayListOf(this@MemoDetailFragment.viewModel.memoId.value!!)
                                }
                            )
                        }
                    }

                    // The right-hand button only closes the sheet, and no request is made.
                    override fun onRightButtonClicked(valued: Any?) {
                        dialogRejectPlan.dismiss()
                    }
                }
                this@MemoDetailFragment.fragmentManager?.let { manager ->
                    dialogRejectPlan.show(
                        manager,
                        SaveInputBottomSheetDialogFragment::class.java.name
                    )
                }
            })

            //FINISH ACTIVITY WITH RESULT OK
            onFinishActivity.observe(this@MemoDetailFragment, Observer {
                // The activity that launched this screen for a result receives RESULT_OK, and then
                // this activity closes.
                this@MemoDetailFragment.requireActivity().run {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            })
        }

        bindingView.run {
            //CONFIGURE RECYCLER VIEW FILE ATTACHMENT
            rcvAttachment.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // The adapter is owned by the view model, so the attachment items come from there, and
            // the horizontal layout shows them in a single scrolling row.
            rcvAttachment.adapter = this@MemoDetailFragment.viewModel.rcvFileAttachmentAdapter

            // Registering this fragment routes the toolbar's left-hand click to
            // onLHSClickListener, which finishes the activity.
            ctvToolbar.setToolbarClickListener(this@MemoDetailFragment)
            ctvToolbar.setTextTitle(getString(R.string.memo_toolbar_title))

            //ON FILE ATTACHMENT PICTURE CLICK DIALOG SHOW IMAGE, IF A PDF FILE ACTIVITY TO DISPLAY THIS
            this@MemoDetailFragment.viewModel.rcvFileAttachmentAdapter.onFileClicked = object : OnTagImageViewClickListener {
                // Left empty, so delete taps on an attachment do nothing on this screen.
                override fun onDeleteButtonClicked(v: View?, pos: Int?) {}

                override fun onImageClicked(v: View?, pos: Int?, viewObject: ImageView?) {
                    // pos indexes the adapter's itemList, and the as cast expects every entry
                    // there to be a TagImageItem.
                    pos?.let {
                        (this@MemoDetailFragment.viewModel.rcvFileAttachmentAdapter.itemList[it] as TagImageItem).let { tagImageItem ->
                            when (tagImageItem.fileType) {
                                TagImageItem.FileType.PICTURE -> {
                                    // Pictures open in a preview dialog that loads the item's path
                                    // or URL against the main endpoint, and that path must be
                                    // non-null here.
                                    DialogImagePreviewUtil.instance.load(
                                        this@MemoDetailFragment.requireActivity(),
                                        AppConstant.MAIN_VENIO_ENDPOINT,
                                        tagImageItem.imageFilePathOrUrl!!
                                    ).show()
                                }
                                // PDFs open in ActivityPreviewFileAttachment with isUrl set to
                                // false and the item's path passed under the "path" key.
                                TagImageItem.FileType.PDF -> {
                                    startActivity(
                                        Intent(
                                            this@MemoDetailFragment.requireContext(),
                                            ActivityPreviewFileAttachment::class.java
                                        ).also { intent ->
                                            intent.putExtra("isUrl", false)
                                            intent.putExtra("path", tagImageItem.imageFilePathOrUrl)
                                        })
                                }
                                else -> {
                                    // Any other file type only writes a debug log entry and opens
                                    // nothing.
                                    Log.d("notMatchType", "type of file not match")
                                }
                            }
                        }
                    }
                }

            }

            //OBSERVE MEMO STATUS
            this@MemoDetailFragment.viewModel.run {
                // statusModel carries a triple of background resource, text colour and content
                // text for the status view. All three parts must be non-null whenever a value
                // arrives, because each is unwrapped with !!.
                statusModel.observe(this@MemoDetailFragment, Observer {
                    val first = it?.first
                    val second = it?.second
                    val third = it?.third
                    ctvStatus.run {
                        setBackgroudResouce(first!!)
                        setTextColor(second!!)
                        setContent(third!!)
                    }
                })

                memoModel.observe(this@MemoDetailFragment, Observer { memoModel ->
                    memoModel?.let {
                        this@MemoDetailFragment.setMemoStatus(memoModel)
                    }
                })

                // Every non-null id posted here, including the one posted by initial, starts a
                // fresh memo detail request.
                memoId.observe(this@MemoDetailFragment, Observer {
                    it?.run {
                        this@MemoDetailFragment.viewModel.getMemoDetailService()
                    }
                })

            }
        }
    }

    /**
     * A missing "memoId" key reads as the default -1, so no id is posted. postValue delivers later
     * on the main thread, and LiveData passes its latest value to observers that become active, so
     * the memoId observer registered after the post still receives the id.
     */
    @Suppress("SENSELESS_COMPARISON")
    private fun initial() {
        // Check Arguments EXIST
        arguments?.getLong("memoId", -1L)?.let { memoId ->
            if (memoId != -1L) {
                viewModel.memoId.postValue(memoId)
            }
        }
        initViewModelObserve()
    }

    private fun setMemoStatus(memoModel: MemoModel){

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // bindingView already exists at this point because onCreateView ran first, so the view
        // model can be attached to the layout straight away.
        viewModel = obtainViewModel(MemoDetailViewModel::class.java)
        bindingView.viewModel = viewModel

        dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(requireContext())
            .buildFontSize()

        // initial runs last so that the view model and the progress dialog are ready before any
        // observer fires.
        initial()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindingView =
            DataBindingUtil.inflate(inflater, R.layout.fragment_memo_detail, container, false)
        // Setting the lifecycle owner lets binding expressions in the layout observe LiveData from
        // the view model and update the views.
        bindingView.lifecycleOwner = this
        // Scoped to the host activity, so every fragment of that activity gets the same instance.
        mainViewModel =
            ViewModelProviders.of(requireActivity()).get(ShareFragmentActivityViewModel::class.java)
        return bindingView.root
    }

    override fun onLHSClickListener(view: View) {
        activity?.finish()
    }

    companion object {
        /**
         * A null memoId leaves the key out of the arguments, so initial posts nothing and no fetch
         * starts. For example, newInstance(42) stores 42, initial posts it, and the memoId
         * observer calls getMemoDetailService.
         */
        fun newInstance(memoId: Long?): MemoDetailFragment {
            return MemoDetailFragment().apply {
                arguments = Bundle().apply {
                    memoId?.let {
                        this.putLong("memoId", it)
                    }
                }
            }
        }
    }
}
