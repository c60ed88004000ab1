/*
 * Shows one case's conversation thread and lets the user reply, attach a PDF or images, and link
 * activities, deals, plans or staff to the case. The fragment inflates a data-bound layout and
 * connects a CaseDetailViewModel to it, then reacts to that view model's LiveData: the progress
 * flag shows or hides a dialog, a finished load refills the toolbar, the permission-driven menu
 * and the input area, and errors open a warning dialog. Some user actions call the view model
 * directly (send, change status, refresh). Others start an activity with a request code, and
 * onActivityResult turns each returned result into a view model call. A slide-up menu is toggled
 * through the isHide flag and the two animations loaded in initToolbar.
 */
package th.co.belviza.venio2.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.vincent.filepicker.activity.NormalFilePickActivity
import com.vincent.filepicker.filter.entity.NormalFile

import java.io.File
import java.util.Calendar

import pl.aprilapps.easyphotopicker.EasyImage

import th.co.belviza.venio2.R
import th.co.belviza.venio2.ScreenUtils
import th.co.belviza.venio2.activity.CreateCaseActivity
import th.co.belviza.venio2.activity.CustomerDetailActivity
import th.co.belviza.venio2.activity.PlanEventsActivity
import th.co.belviza.venio2.activity.SearchListItemActivity
import th.co.belviza.venio2.activity.TeamListActivity
import th.co.belviza.venio2.activity.sharefragment.ShareFragmentShowDetailActivity
import th.co.belviza.venio2.adapter.model.UserProfileImageWithNameItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomSelectAttachmentFile
import th.co.belviza.venio2.databinding.FragmentCaseDetailBinding
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.helper.PermissionHelper
import th.co.belviza.venio2.model.DealModel
import th.co.belviza.venio2.model.FeedbackConversationModel
import th.co.belviza.venio2.model.FeedbackModel
import th.co.belviza.venio2.model.vwActivityModel
import th.co.belviza.venio2.util.MultiPermissionsRequestUtil
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.invokeToShareFragment
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.util.setCircleImage
import th.co.belviza.venio2.util.toDateString
import th.co.belviza.venio2.util.toTimeString
import th.co.belviza.venio2.viewmodel.CaseDetailViewModel
import th.co.belviza.venio2.viewmodel.bindingAdapter.ViewDataBindingExtensions

class CaseDetailFragment : Fragment() {

    companion object {
        /**
         * Puts the id under "caseId", the key that initial() reads back into viewModel.caseId
         * before the first conversation request.
         */
        fun newInstance(id: Long): CaseDetailFragment {
            var someFragment = CaseDetailFragment()
            val args = Bundle()
            args.putLong("caseId", id)
            someFragment.arguments = args
            return someFragment
        }
    }

    /**
     * True while the slide-up menu is hidden. showMenu sets it to false and hideMenu sets it back
     * to true, so showAnimationMenu can act as a toggle.
     */
    var isHide = true
    lateinit var bindingView: FragmentCaseDetailBinding
    lateinit var viewModel: CaseDetailViewModel
    /**
     * Delay in milliseconds before hideMenu removes the menu views. It gives the slide-down
     * animation time to play before the views become GONE.
     */
    val duration: Long = 220
    private var dialog: ResponseWarningDialogHelper = ResponseWarningDialogHelper.instance
    val moduleType = 100103

    /**
     * Team member ids chosen in the last staff selection. They are sent to TeamListActivity and
     * replaced by whatever that activity returns under ADD_ASSIGN.
     */
    var listOfSelectedTeamMemberId = ArrayList<String>()
    /**
     * Profile items sent with and returned by the staff selection, kept alongside
     * listOfSelectedTeamMemberId.
     */
    var listOfProfileSelected = ArrayList<UserProfileImageWithNameItem>()

    /**
     * Created in initDialog. The onShowProgress observer calls it through ?. so a progress event
     * before initDialog has run does nothing.
     */
    private var dialogProgress: Dialog? = null
    var dialogAskToChooseFileType: MaterialDialog? = null
    var permissionHelper: PermissionHelper? = null

    /**
     * Request codes for startActivityForResult, matched again in onActivityResult. The file picker
     * uses 1024 instead, which does not collide with any of these ids.
     */
    enum class ActivityResultCode(var id: Int) {
        EDIT_CASE(1),
        ADD_ASSIGN(2),
        LINK_ACTIVITY(3),
        LINK_DEAL(4),
        CREATE_PLAN(5)
    }

    /**
     * Created in bindingView(). The file chooser click handler dereferences it with !!, so
     * bindingView() must run before setEventMenu's listener can fire.
     */
    var customSelectFile: CustomSelectAttachmentFile? = null
    var animShow: Animation? = null
    var animHide: Animation? = null
    var clParent: ConstraintLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Setting the binding's lifecycleOwner lets LiveData-backed expressions in the layout
        // update while this fragment's views are alive.
        bindingView = DataBindingUtil.inflate(inflater, R.layout.fragment_case_detail, container, false)
        bindingView.run {
            lifecycleOwner = this@CaseDetailFragment
        }
        return bindingView.root
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view model must exist before initial(), because initial writes caseId and registers
        // observers on it. bindingView itself was assigned earlier, in onCreateView.
        viewModel = obtainViewModel(CaseDetailViewModel::class.java)
        bindingView.viewModel = viewModel
        initial(savedInstanceState)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun initial(savedInstanceState: Bundle?) {
        // When "caseId" is missing, getLong falls back to the first feedback's id from
        // "listOfFeedback", or to 0. For example, no caseId plus a list whose first feedbackId is
        // 42 gives caseId 42.
        arguments?.let {
            var tempFeedbackId = 0L
            if (it["listOfFeedback"] != null && (it["listOfFeedback"] as ArrayList<FeedbackModel>).isNotEmpty()) {
                tempFeedbackId = ((it["listOfFeedback"] as ArrayList<FeedbackModel>))[0].feedbackId ?: 0
            }
            viewModel.caseId = it.getLong("caseId", tempFeedbackId)
            // When opened from an activity detail screen, the back arrow is hidden and the
            // empty-state container replaces the thread until getConversationService(caseId) calls
            // removeEmptyState.
            if (it.getBoolean("isFromActivityDetail", false)) {
                bindingView.imgToolbarBack.visibility = View.GONE
                initEmptyState()
            }
        }
        // The order matters. bindingView() creates customSelectFile and the adapters, observers
        // are registered and the progress dialog is built, and only then does
        // getConversationService start the load, so its results have somewhere to go.
        bindingView()
        setEventMenu()
        initViewModelObserve(savedInstanceState)
        initToolbar()
        initDialog()
        viewModel.initSkeletonView()
        viewModel.getConversationService()
    }

    private fun initViewModelObserve(savedInstanceState: Bundle?) {
        // Shows the attachment strip only while the view model reports local attachments.
        viewModel.isFileEmpty.observe(viewLifecycleOwner, Observer {
            when (it) {
                true -> {
                    // empty
                    bindingView.linAttachment.visibility = View.GONE
                }
                false -> {
                    bindingView.linAttachment.visibility = View.VISIBLE
                    // not empty
                }
            }
        })
        viewModel.onShowProgress.observe(viewLifecycleOwner, Observer {
            when (it) {
                true -> {
                    dialogProgress?.show()
                }
                false -> {
                    dialogProgress?.dismiss()
                }
            }
        })
        // The payload is a Pair of the conversation model and a Boolean. setDefaultView uses the
        // Boolean to decide whether the refresh spinner keeps running, and the toolbar and menu
        // are rebuilt from the model.
        viewModel.onLoadConversationSuccess.observe(viewLifecycleOwner, Observer {
            bindingView.run {
                setDefaultView(it)
                setDetailToolbar(it.first)
                setPermissionView(it.first)
            }
        })

        viewModel.onShowDialogError.observe(viewLifecycleOwner, Observer {
            dialog.initDialogWarning(requireContext(), it)
        })
        // A view model event opens the same staff selection as the menu item, under the ADD_ASSIGN
        // request code.
        viewModel.onClickedAddAssign.observe(viewLifecycleOwner, Observer {
            invokeToAssignStaff(ActivityResultCode.ADD_ASSIGN.id)
        })

        viewModel.hideCustomer.observe(viewLifecycleOwner, Observer {
            bindingView.imgToolbarCustomer.visibility = if (it) View.INVISIBLE else View.VISIBLE
        })
    }

    /**
     * Opens the staff list with both start and finish set to the same current date and time
     * string. It passes the previously chosen ids and profiles so the returned lists replace them
     * in onActivityResult.
     */
    private fun invokeToAssignStaff(requestCode: Int) {
        val intent = Intent(context, TeamListActivity::class.java)
        val calendar = Calendar.getInstance()
        val date = calendar.toDateString(
            AppEnumerator.DateTimeStringFormat.FORMAT_1.rawValue,
            AppEnumerator.DateTimeStringPattern.PATTERN_4.rawValue
        )
        val time = calendar.toTimeString(
            AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue,
            AppEnumerator.DateTimeStringPattern.PATTERN_1.rawValue
        )
        intent.putExtra("activityHeader", "Staff")
        intent.putExtra("listOfSelectedTeamMemberId", listOfSelectedTeamMemberId)
        intent.putExtra("listOfUserProfileImageWithName", listOfProfileSelected)
        intent.putExtra("startDateTime", "$date $time")
        intent.putExtra("finishDateTime", "$date $time")
        intent.putExtra("isHideStatus", false)
        intent.putExtra("isSelectPattern", AppEnumerator.PatternSelect.SELECT_ONE_BY_ONE.id)
        intent.putExtra("isGetAll", false)
        intent.putExtra("moduleType", moduleType)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Shows the empty-state container and hides both the thread and the input bar.
     * removeEmptyState reverses exactly these three views.
     */
    private fun initEmptyState() {
        bindingView.linEmptyStateContainer.visibility = View.VISIBLE
        bindingView.linRoot.visibility = View.GONE
        bindingView.linInput.visibility = View.GONE
    }

    private fun removeEmptyState() {
        bindingView.linEmptyStateContainer.visibility = View.GONE
        bindingView.linRoot.visibility = View.VISIBLE
        bindingView.linInput.visibility = View.VISIBLE
    }

    private fun setDetailToolbar(itFirst: FeedbackConversationModel) {
        bindingView.run {
            // Blank or null subject and customer name fall back to "-". A missing picture URL is
            // passed as an empty string to setCircleImage.
            tvSubject.text = if (itFirst.subjects.isNullOrBlank()) "-" else itFirst.subjects
            tvCustomerName.text = if (itFirst.customer?.customerName.isNullOrBlank()) "-" else
                itFirst.customer?.customerName
            val url = itFirst.customer?.pictureUrl ?: ""
            setCircleImage(
                requireContext(),
                url,
                imgCustomer,
                false
            )
            // The close button's icon is taken from the view model's current conversation value,
            // not from itFirst. If both flags are true, the check icon wins because it is set
            // last.
            if (viewModel?.feedbackConversationModel?.value?.isReopen == true) {
                imgToolbarClose.setImageResource(R.drawable.ic_icon_reopen_blue)
            }
            if (viewModel?.feedbackConversationModel?.value?.isClose == true) {
                imgToolbarClose.setImageResource(R.drawable.ic_check_primary)
            }
            if (viewModel?.feedbackConversationModel?.value?.isEdit == true) {
                imgToolbarEdit.visibility = View.VISIBLE
            } else {
                imgToolbarEdit.visibility = View.GONE
            }
        }

    }

    /**
     * Null isEdit and isOwner are first normalized to false and written back, so exactly one of
     * the four branches below always matches. For example, isEdit=false with isOwner=true shows
     * the activity, deal and plan items and the close button, but hides staff assignment.
     */
    private fun setPermissionView(itFirst: FeedbackConversationModel) {
        bindingView.run {
            itFirst.isEdit = itFirst.isEdit ?: false
            itFirst.isOwner = itFirst.isOwner ?: false
            if (itFirst.isEdit == false && itFirst.isOwner == false) {
                linChooseAtivity.visibility = View.GONE
                linChooseDeal.visibility = View.GONE
                linCreatePlan.visibility = View.GONE
                linChooseAssign.visibility = View.GONE
                imgToolbarClose.visibility = View.GONE
            } else if (itFirst.isEdit == false && itFirst.isOwner == true) {
                linChooseAtivity.visibility = View.VISIBLE
                linChooseDeal.visibility = View.VISIBLE
                linCreatePlan.visibility = View.VISIBLE
                linChooseAssign.visibility = View.GONE
                imgToolbarClose.visibility = View.VISIBLE
            } else if (itFirst.isEdit == true && itFirst.isOwner == true) {
                linChooseAtivity.visibility = View.VISIBLE
                linChooseDeal.visibility = View.VISIBLE
                linCreatePlan.visibility = View.VISIBLE
                linChooseAssign.visibility = View.VISIBLE
                imgToolbarClose.visibility = View.VISIBLE
            } else if (itFirst.isEdit == true && itFirst.isOwner == false) {
                linChooseAtivity.visibility = View.VISIBLE
                linChooseDeal.visibility = View.VISIBLE
                linCreatePlan.visibility = View.VISIBLE
                linChooseAssign.visibility = View.VISIBLE
                imgToolbarClose.visibility = View.GONE
            }
        }
    }

    private fun initDialog() {
        // Builds the progress dialog that the onShowProgress observer shows and dismisses.
        dialogProgress = ResponseWarningDialogHelper.instance.initDialogProgress(requireContext())
    }

    private fun setEventMenu() {
        bindingView.run {
            linChooseFile.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Each click builds a new chooser dialog around the shared
                        // customSelectFile view. The two callbacks are then reassigned, and each
                        // one hides the menu and starts its own permission flow; that flow
                        // dismisses this dialog.
                        val builder =
                            MaterialDialogHelper.getInstance().dialogCustomSelectFileBuilder(
                                requireContext(),
                                customSelectFile!!,
                                R.string.dialog_feedbackanswer_header_ask_for_select_file_attachment_text,
                                R.string.dialog_cancel_button
                            )
                        dialogAskToChooseFileType = builder.buildFontSize(requireContext(), builder)
                        dialogAskToChooseFileType?.show()
                        customSelectFile?.attachPictureOnClicked = object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    hideMenu()
                                    choosePictureClickedEvent()
                                }
                            }
                        
                        customSelectFile?.attachFileOnClicked = object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    hideMenu()
                                    chooseFileClickedEvent()
                                }
                            }
                        
                    }
                }
            )
            linCreatePlan.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        hideMenu()
                        // Starts plan creation seeded with the current time. The result is handled
                        // under CREATE_PLAN, which links the new activity id.
                        val intent = Intent(requireContext(), PlanEventsActivity::class.java)
                        intent.putExtra(
                            "state",
                            AppEnumerator.PlanEventsActivityState.CREATE_PLAN
                        )
                        intent.putExtra(
                            "selectedDate",
                            Calendar.getInstance()
                        )
                        startActivityForResult(intent, ActivityResultCode.CREATE_PLAN.id)
                    }
                }
            )
            linChooseAssign.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        hideMenu()
                        invokeToAssignStaff(ActivityResultCode.ADD_ASSIGN.id)
                    }
                }
            )
            linChooseAtivity.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        hideMenu()
                        // Opens a shared fragment host showing activities for the case. The chosen
                        // vwActivityModel comes back under LINK_ACTIVITY.
                        this@CaseDetailFragment.invokeToShareFragment(
                            ShareFragmentShowDetailActivity.FragmentReplace.ACTIVITY_FOR_CASE.id,
                            ActivityResultCode.LINK_ACTIVITY.id
                        )
                    }
                }
            )
            linChooseDeal.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        hideMenu()
                        // Opens the search list in CASE mode. The selected DealModel returns under
                        // the "deal" extra, and onActivityResult handles it under LINK_DEAL.
                        val intent = Intent(
                            requireContext(),
                            SearchListItemActivity::class.java
                        )
                        intent.putExtra(
                            "type",
                            SearchListItemActivity.Type.CASE
                        )
                        startActivityForResult(intent, ActivityResultCode.LINK_DEAL.id)
                    }
                }
            )
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun initToolbar() {
        // These animations are used by showMenu and hideMenu, so initToolbar must run before the
        // menu can be toggled; this is one reason initial calls it before any user input.
        animShow = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_up)
        animHide = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_down)
        // Paints the status bar white and switches its icons to the dark variant so they stay
        // visible. These window calls are why this method and its callers carry the API M
        // requirement.
        requireActivity().window.statusBarColor = resources.getColor(R.color.angel_white)
        requireActivity().window
            .decorView.systemUiVisibility = View
            .SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        if (viewModel.feedbackConversationModel.value?.isReopen == true) {
        }
        if (viewModel.feedbackConversationModel.value?.isClose == true) {
        }
    }

    private fun showAnimationMenu() {
        if (isHide) {
            showMenu()
        } else {
            hideMenu()
        }
    }

    /**
     * Makes the dim background and the menu visible before starting the slide-up, so the animation
     * plays on a visible view.
     */
    private fun showMenu() {
        isHide = false
        bindingView.linBg.visibility = View.VISIBLE
        bindingView.linMenu.visibility = View.VISIBLE
        bindingView.linMenu.startAnimation(animShow)
    }

    /**
     * isHide flips immediately, so a second tap during the slide-down opens the menu again. The
     * views only become GONE after the delay posted below.
     */
    private fun hideMenu() {
        isHide = true
        bindingView.linMenu.startAnimation(animHide)
        // hide the menu and its background once the slide-down animation has run
        Handler().postDelayed({
            bindingView.linMenu.visibility = View.GONE
            bindingView.linBg.visibility = View.GONE
        }, duration)
    }

    @SuppressLint("WrongConstant")
    fun bindingView() {
        customSelectFile = CustomSelectAttachmentFile(requireContext())

        // rcvCaseDetail
        bindingView.run {
            val viewModel = this@CaseDetailFragment.viewModel
            // The lintest container gets a fixed height: screen height minus 200 scaled-density
            // units. For example, a 1920 px screen with scaledDensity 3 gives 1920 - 600 = 1320
            // px.
            val param: ViewGroup.LayoutParams = this.lintest.layoutParams
            val height = ScreenUtils(requireActivity()).height
            val density: Float = ScreenUtils(requireActivity()).metrics.scaledDensity
            param.height = (height - (200 * density)).toInt()

            rcvCaseDetail.layoutManager = LinearLayoutManager(
                rcvCaseDetail.context, LinearLayoutManager.VERTICAL, false
            )
            // Both recycler views take their adapters from the view model, so the view model must
            // be assigned before this runs.
            rcvCaseDetail.adapter = viewModel.caseDetailAdapter
            rcvCaseDetail.isNestedScrollingEnabled = true
        }
        // rcvLocalFileAttachment
        bindingView.run {
            val viewModel = this@CaseDetailFragment.viewModel
            rcvAttachment.layoutManager = LinearLayoutManager(
                rcvAttachment.context, LinearLayoutManager.HORIZONTAL, false
            )
            rcvAttachment.adapter = viewModel.localFileAttachmentAdapter
            rcvAttachment.isNestedScrollingEnabled = false
            imgBtnMenu.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        showAnimationMenu()
                    }
                }
            )
            linBg.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        hideMenu()
                    }
                }
            )
            imgToolbarBack.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val intent = Intent()
                        // Returns RESULT_OK with an empty intent and closes the host activity, not
                        // just this fragment.
                        requireActivity().setResult(Activity.RESULT_OK, intent)
                        requireActivity().finish()
                    }
                }
            )
            imgToolbarEdit.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val intent = Intent(requireContext(), CreateCaseActivity::class.java)
                        // CreateCaseActivity gets the current caseId. After an edit, EDIT_CASE
                        // reloads the conversation.
                        intent.putExtra("caseId", viewModel.caseId)
                        startActivityForResult(intent, ActivityResultCode.EDIT_CASE.id)
                    }
                }
            )
            imgToolbarCustomer.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val intent =
                            Intent(requireContext(), CustomerDetailActivity::class.java)
                        // The customer id is read from the last successful load, so it is null if
                        // nothing has loaded yet.
                        intent.putExtra(
                            "customerId",
                            viewModel.onLoadConversationSuccess.value?.first?.customer?.customerId
                        )
                        startActivity(intent)
                    }
                }
            )
            imgToolbarClose.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        viewModel.callServiceChangeStatus()
                    }
                }
            )
            imgSend.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        viewModel.run {
                            // The typed text is always copied into caseAnswer, but addAnswerCase
                            // runs only while onEnableSend is true. That flag is maintained by
                            // setEnableSend from the text watcher and from attachment picks.
                            caseAnswer.value = editText.text.toString()
                            if (onEnableSend.value == true) {
                                addAnswerCase()
                            }
                        }
                    }
                }
            )
            srlConversation.init()
            srlConversation.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    srlConversation.run {
                        // Pull-to-refresh reloads through the view model with its Boolean argument
                        // set to true.
                        viewModel.getConversationService(true)
                    }
                }
            })
            editText.addTextChangedListener(object :
                ViewDataBindingExtensions.EditTextWatcher() {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Send is enabled when there is non-blank text or at least one local
                    // attachment. For example, blank text with one attached PDF still enables it.
                    setEnableSend(
                        !(s.toString().isBlank() && viewModel.localFileAttachmentAdapter.itemList.isEmpty())
                    )
                }
            })
        }
    }

    /**
     * Entry point for switching this fragment to another case: it leaves the empty state, stores
     * the new id, shows the spinner and starts the load.
     */
    fun getConversationService(caseId: Long) {
        removeEmptyState()
        viewModel.caseId = caseId
        bindingView.srlConversation.isRefreshing = true
        viewModel.getConversationService()
    }

    private fun SwipeRefreshLayout.init() {
        this.run {
            // The swipe spinner uses only the primary colour.
            setColorSchemeResources(R.color.colorPrimary)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored entirely, including image picks routed through
        // EasyImage below.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Request code from chooseFileClickedEvent. Only the first picked file's size is
                // checked; the picker was started with MaxNumber 1.
                1024 -> {
                    val list = data?.getParcelableArrayListExtra<NormalFile>("ResultPickFILE")
                    list?.let {
                        try {
                            val file: NormalFile? = (list[0] as NormalFile?)
                            if (file != null) {
                                // The size in bytes is divided by 1024 twice to get megabytes. For
                                // example, 3,145,728 bytes gives exactly 3.0 and is accepted,
                                // while 3,200,000 bytes gives about 3.05 and is not attached.
                                var fileSizeInMB: Double = file.size.toDouble() / 1024.0
                                fileSizeInMB /= 1024

                                // only files up to 3 MB are attached
                                if (fileSizeInMB <= 3) {
                                    viewModel.setRecyclerViewForLocalFileAttachment(it)
                                    setEnableSend(true)
                                }
                            }
                        } catch (ex: Exception) {
                        }
                    }
                }
                ActivityResultCode.EDIT_CASE.id -> {
                    // After an edit, the whole conversation is reloaded with the spinner showing.
                    bindingView.srlConversation.isRefreshing = true
                    viewModel.getConversationService()
                }
                ActivityResultCode.ADD_ASSIGN.id -> {
                    // Both selection lists are replaced by the returned values, or by empty lists
                    // when extras are missing. Linking runs only when at least one member id came
                    // back.
                    listOfSelectedTeamMemberId =
                        data?.getStringArrayListExtra("listOfSelectedTeamMemberId")
                            ?: ArrayList()
                    listOfProfileSelected =
                        data?.getParcelableArrayListExtra("listOfUserProfileImageWithName")
                            ?: ArrayList()
                    if (listOfSelectedTeamMemberId.isNotEmpty()) {
                        viewModel.run {
                            linkEventService(ActivityResultCode.ADD_ASSIGN.id,
                                Triple(vwActivityModel(), DealModel(), listOfSelectedTeamMemberId))
                        }
                    }
                }
                ActivityResultCode.LINK_ACTIVITY.id -> {
                    // Nothing is linked when no activity came back or when isSameActivityId
                    // reports that id.
                    val vwActivityModel =
                        data?.getParcelableExtra("vwActivityModel") as vwActivityModel?
                    if (vwActivityModel != null
                        && !viewModel.isSameActivityId(vwActivityModel.activityId)
                    ) {
                        viewModel.run {
                            linkEventService(ActivityResultCode.LINK_ACTIVITY.id,
                                Triple(vwActivityModel, DealModel(), ArrayList<String>()) as Triple<vwActivityModel, DealModel, ArrayList<String>>)
                        }
                    }
                }
                ActivityResultCode.LINK_DEAL.id -> {
                    // A null dealId is compared as 0. The link is skipped when no deal came back
                    // or when isSameDealId matches.
                    val dealModel = data?.getParcelableExtra("deal") as DealModel?
                    if (dealModel != null
                        && !viewModel.isSameDealId(dealModel.dealId ?: 0)
                    ) {
                        viewModel.run {
                            linkEventService(
                                ActivityResultCode.LINK_DEAL.id, Triple(
                                    vwActivityModel(),
                                    dealModel,
                                    ArrayList<String>()
                                ) as Triple<vwActivityModel, DealModel, ArrayList<String>>
                            )
                        }
                    }
                }
                ActivityResultCode.CREATE_PLAN.id -> {
                    // getLongExtra defaults to 0, so a result without "activityId" is not linked.
                    // A nonzero id such as 57 is passed to linkEventService as its fourth
                    // argument.
                    val activityId = data?.getLongExtra("activityId", 0)
                    if (activityId == null || activityId.toInt() != 0) {
                        viewModel.run {
                            linkEventService(ActivityResultCode.CREATE_PLAN.id,
                                Triple(vwActivityModel(),
                                    DealModel(),
                                    ArrayList<String>()) as Triple<vwActivityModel, DealModel, ArrayList<String>>,
                                activityId ?: 0L
                            )
                        }
                    }
                }
            }
            // EasyImage gets every OK result after the request-code switch; the image picker's own
            // result arrives here too.
            EasyImage.handleActivityResult(requestCode, resultCode, data, requireActivity(), object : EasyImage.Callbacks {
                override fun onImagePickerError(e: Exception?, source: EasyImage.ImageSource?, type: Int) {
                    println()
                }

                override fun onImagesPicked(imageFiles: List<File>, source: EasyImage.ImageSource?, type: Int) {
                    when (type) {
                        // Type 0 is the value passed to openChooserWithGallery in
                        // choosePictureClickedEvent, so only those picks become local image
                        // attachments.
                        0 -> {
                            viewModel.setRecyclerViewForLocalImageAttachment(imageFiles)
                            setEnableSend(true)
                        }
                    }
                }

                override fun onCanceled(source: EasyImage.ImageSource?, type: Int) {
                    println()

                }
            })
        }
    }

    /**
     * Called after every successful load. It clears the typed text and the local attachments,
     * hides the attachment strip and scrolls the thread to its last item.
     */
    private fun setDefaultView(it: Pair<FeedbackConversationModel, Boolean>) {
        bindingView.run {
            linAttachment.visibility = View.GONE
            editText.setText("")
            // The spinner keeps running while the second value of the pair is false.
            srlConversation.isRefreshing = !it.second
            rcvCaseDetail.smoothScrollToPosition(viewModel?.caseDetailAdapter?.itemList?.lastIndex ?: 0)
            viewModel?.localFileAttachmentAdapter?.itemList?.clear()
            viewModel?.localFileAttachmentAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Keeps the view model's onEnableSend flag and the send icon in step. The imgSend click reads
     * this flag before sending.
     */
    fun setEnableSend(isSend: Boolean) {
        if (isSend) {
            viewModel.onEnableSend.value = true
            bindingView.imgSend.setBackgroundResource(R.drawable.ic_send_black_24dp)
        } else {
            viewModel.onEnableSend.value = false
            bindingView.imgSend.setBackgroundResource(R.drawable.ic_send_gray_24dp)
        }
    }

    /**
     * Requests storage and camera permission. Only when every permission is granted does it open
     * the file picker for one PDF under request code 1024. The chooser dialog is dismissed right
     * after the request is issued, without waiting for the answer.
     */
    private fun chooseFileClickedEvent() {
        initEasyImage()
        permissionHelper = PermissionHelper(requireActivity())
        val list = ArrayList<String>()
        list.add(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        list.add(android.Manifest.permission.CAMERA)
        MultiPermissionsRequestUtil.instance.init(
            requireActivity(), permissionHelper!!, list,
            bindingView.linMenu,
            object : MultiPermissionsRequestUtil.OnPermissionRequestCallback {
                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    println()
                }

                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    if (report?.areAllPermissionsGranted()!!) {
                        val intent = Intent(requireActivity(), NormalFilePickActivity::class.java)
                        intent.putExtra("MaxNumber", 1)
                        intent.putExtra("Suffix", arrayOf("pdf"))
                        startActivityForResult(intent, 1024)
                    }
                }
            }
        ).request(MultiPermissionsRequestUtil.PermissionRequireType.CAMERA)
        dialogAskToChooseFileType?.dismiss()
    }

    /**
     * Same permission flow with camera listed first. When everything is granted, it opens
     * EasyImage's camera-or-gallery chooser with type 0, which onImagesPicked matches.
     */
    private fun choosePictureClickedEvent() {
        initEasyImage()
        permissionHelper = PermissionHelper(requireActivity())
        val list = ArrayList<String>()
        list.add(android.Manifest.permission.CAMERA)
        list.add(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        MultiPermissionsRequestUtil.instance.init(
            requireActivity(), permissionHelper!!, list,
            bindingView.linMenu,
            object : MultiPermissionsRequestUtil.OnPermissionRequestCallback {
                override fun onPermissionRationaleShouldBeShown(
                    permissions: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {

                }

                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    if (report?.areAllPermissionsGranted()!!) {
                        EasyImage.openChooserWithGallery(this@CaseDetailFragment, getString(R.string.dialog_yes), 0)
                    }
                }
            }
        ).request(MultiPermissionsRequestUtil.PermissionRequireType.CAMERA)
        dialogAskToChooseFileType?.dismiss()
    }

    /**
     * Sets the folder name used for images and allows multiple gallery picks, so onImagesPicked
     * may receive several files at once.
     */
    private fun initEasyImage() {
        EasyImage.configuration(requireContext())
                .setImagesFolderName(getString(R.string.app_name))
                .setAllowMultiplePickInGallery(true)
    }
}
