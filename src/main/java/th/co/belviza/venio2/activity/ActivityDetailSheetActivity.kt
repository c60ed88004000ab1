/*
 * Shows one activity, expense or feedback record, fetched by id, as tabbed pages inside a bottom
 * sheet that sits over an attachment area. onCreate binds the views and registers the broadcast
 * receiver and EventBus, then initial reads the intent extras and calls setController.
 * setController loads an ActivityDetailModel through Rx: the first load sets up the action buttons
 * and builds the pager, and later loads refresh the existing tab fragments and re-measure the
 * sheet. Page changes drive setTabVisibility, which shows or hides the toolbar edit button and the
 * button group, and the edit button opens a different screen for each page. Most successful
 * actions set forceUpdate and close through onBackPressed, which hands that flag back to the
 * caller, and onDestroy disposes every subscription collected in listOfDisposable.
 */
package th.co.belviza.venio2.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.libraries.places.api.model.Place
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.ogaclejapan.smarttablayout.SmartTabLayout

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

import kotlin.KotlinNullPointerException

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.LockableBottomSheetBehavior
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.viewpager.ActivityDetailViewPagerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppEnumerator.ActivityDetailType.ACTIVITY
import th.co.belviza.venio2.config.AppEnumerator.ActivityDetailType.EXPENSE
import th.co.belviza.venio2.config.AppEnumerator.ActivityDetailType.FEEDBACK
import th.co.belviza.venio2.config.AppEnumerator.Statuses.APPROVED
import th.co.belviza.venio2.config.AppEnumerator.Statuses.IN_PROGRESS
import th.co.belviza.venio2.config.AppEnumerator.Statuses.REJECT
import th.co.belviza.venio2.config.AppEnumerator.Statuses.WAITING_APPROVE
import th.co.belviza.venio2.config.AppEnumerator.Statuses.WAITING_APPROVE_PLAN
import th.co.belviza.venio2.config.AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN
import th.co.belviza.venio2.config.AppEnumerator.Statuses.WAITING_CHECK_IN
import th.co.belviza.venio2.config.AppEnumerator.Statuses.WAITING_INVITATION
import th.co.belviza.venio2.config.AppEnumerator.Statuses.WAITING_REVISE
import th.co.belviza.venio2.config.AppEnumerator.TabItem.ACTIVITY_SHEET
import th.co.belviza.venio2.config.AppEnumerator.TabItem.EXPENSE_SHEET
import th.co.belviza.venio2.config.AppEnumerator.TabItem.FEEDBACK_SHEET
import th.co.belviza.venio2.config.AppEnumerator.UserPermissions.PLAN_DELETE
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.data.model.expense.ExpenseCategoriesModel
import th.co.belviza.venio2.feature.expense.ExpenseCategoriesViewModel
import th.co.belviza.venio2.fragment.CaseDetailFragment
import th.co.belviza.venio2.fragment.CheckinBottomSheetDialogFragment
import th.co.belviza.venio2.fragment.CheckoutBottomSheetDialogFragment
import th.co.belviza.venio2.fragment.DialogListBottomSheetDialogFragment
import th.co.belviza.venio2.fragment.ProgressLoadingDialogFragment
import th.co.belviza.venio2.fragment.TabActivityDetailSheetFragment
import th.co.belviza.venio2.fragment.TabExpenseDetailSheetFragment
import th.co.belviza.venio2.fragment.bottomsheetdialog.SaveInputBottomSheetDialogFragment
import th.co.belviza.venio2.global.DialogGlobal
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnButtonClickListener
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.ActivityDetailModel
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.ApproveCancelModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.eventbus.ActivityEventBusModel
import th.co.belviza.venio2.receiver.UpdateFeedbackBroadCastReceiver
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.UserPermissionUtil
import th.co.belviza.venio2.util.afterDate
import th.co.belviza.venio2.util.approveAll
import th.co.belviza.venio2.util.between
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.convertToBoolean
import th.co.belviza.venio2.util.duringCheckinTime
import th.co.belviza.venio2.util.getBundleSizeBytes
import th.co.belviza.venio2.util.getStatusBarHeight
import th.co.belviza.venio2.util.invokeToCaseFromActivityDetail
import th.co.belviza.venio2.util.invokeToCreateEditTabDetailActivity
import th.co.belviza.venio2.util.invokeToEditExpenseAdhoc
import th.co.belviza.venio2.util.invokeToEditRevisePlanActivity
import th.co.belviza.venio2.util.rejectAll

import xyz.santeri.wvp.WrappingViewPager

/**
 * Implements ToolbarClickListener and registers itself with CustomToolbar twice, so toolbar taps
 * arrive at the two onLHSClickListener overloads below.
 */
class ActivityDetailSheetActivity : BaseActivity(), ToolbarClickListener {
    /**
     * Top container that the sheet covers. measureBottomSheet derives the peek height from its
     * measured height.
     */
    private var linAttachmentContainer: LinearLayout? = null
    private var nsvContainer: NestedScrollView? = null
    /**
     * Hidden together with the tab strip when only one page is shown.
     */
    private var viewGap: View? = null
    /**
     * Pager positions follow listOfPageId. onLHSClickListener reads currentItem to pick the edit
     * target.
     */
    private var viewPager: WrappingViewPager? = null
    var rcvActivityDetail: RecyclerView? = null
    private var tabLayout: SmartTabLayout? = null
    /**
     * View that the BottomSheetBehavior is attached to. measureBottomSheet sets its height, and
     * getHeight reads its measured height.
     */
    private var bottomSheet: NestedScrollView? = null
    /**
     * Created in initial just after the first setController call. peekHeight and state are written
     * from measureBottomSheet's layout callback.
     */
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Latest response from setController. It stays null until the first load succeeds, so handlers
     * either return early on null or run only after the pager exists.
     */
    var activityDetail: ActivityDetailModel? = null
    /**
     * Wraps both single buttons and the double-button container. setButtonEvent and the set*
     * helpers decide which of them is visible.
     */
    var linButtonGroup: LinearLayout? = null
    var btnSingle: Button? = null
    var btnSingleSecond: Button? = null
    var linDoubleButtonContainer: LinearLayout? = null
    /**
     * btnLeft and btnRight form the approve/reject or accept/decline pair inside
     * linDoubleButtonContainer.
     */
    var btnLeft: Button? = null
    var btnRight: Button? = null
    private var ctvToolbar: CustomToolbar? = null
    private var linTabLayout: LinearLayout? = null
    /**
     * Rebuilt on every initViewPager call. setController reaches the tab fragments through it to
     * refresh them after a reload.
     */
    private var viewPagerAdapter: ActivityDetailViewPagerAdapter? = null
    private var linNestedScrollViewContainer: LinearLayout? = null
    /**
     * Categories are requested in initial and copied into listOfExpenseCategories. The adapter
     * receives whatever list that field holds when initViewPager runs.
     */
    private val expenseCategoriesViewModel: ExpenseCategoriesViewModel by viewModel()
    /**
     * Shown only for the first load in setController and dismissed in both its success and error
     * paths.
     */
    private var dialogLoadingProgress: ProgressLoadingDialogFragment? = null
    private var isAllowShowActivity = true
    private var isAllowShowExpense = true
    private var isAllowShowFeedback = true
    private var isNotificationIntent = false
    /**
     * Read from the intent and passed to the pager adapter through isAgreement.
     */
    private var isAgreement = false
    /**
     * Kind of record that id refers to. Its rawValue goes to rxGetActivityDetail, and
     * onActivityResult can switch it to ACTIVITY.
     */
    private var primaryType: AppEnumerator.ActivityDetailType = AppEnumerator.ActivityDetailType.ACTIVITY
    /**
     * Record id from the intent, -1 when the extra is missing. onActivityResult can replace it
     * before a reload.
     */
    var id: Long? = null
    /**
     * Position the pager last settled on, updated only when a scroll ends exactly on a page.
     */
    var currentTabId: Int? = 0
    /**
     * Returned to the caller as the "forceUpdate" extra by onBackPressed. It is set to true after
     * each successful change made from this screen.
     */
    internal var forceUpdate = false

    /**
     * Collects every Rx subscription made here. Entries are never removed, and all of them are
     * disposed in onDestroy.
     */
    internal var listOfDisposable: ArrayList<Disposable> = ArrayList()

    /**
     * Ordered tab ids built by listOfPageBuilder and pruned by setEditableVisibilityCondition. Its
     * size sets offscreenPageLimit.
     */
    private var listOfPageId: ArrayList<Int> = arrayListOf()
    private var listOfExpenseCategories: ArrayList<ExpenseCategoriesModel> = arrayListOf()
    /**
     * Blocking progress dialog shown while approve, reject, accept and decline calls are running.
     */
    internal var dialogProgress: MaterialDialog? = null

    /**
     * Registered for "venio.update_customer" in onCreate and unregistered in onDestroy. When
     * isUpdate is set it reloads without the loading dialog.
     */
    private val updateFeedbackReceiver = object : UpdateFeedbackBroadCastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            super.onReceive(context, intent)
            // Read only after super.onReceive has handled the intent.
            if (isUpdate) {
                setController(isFirstTime = false, isSetActivityAttachment = true)
            }
        }
    }

    /**
     * Order matters. The soft-input mode is set before super.onCreate, and initial runs last
     * because it dereferences bottomSheet, which bindView assigns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onCreate(savedInstanceState)
        registerReceiver(updateFeedbackReceiver, IntentFilter("venio.update_customer"))
        setContentView(R.layout.activity_detail_sheet)
        bindView()
        val eventBus = EventBus.getDefault()
        // EventBus throws when the same subscriber is registered twice, so registration is checked
        // first.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
        initial(savedInstanceState)
    }

    /**
     * Finds the views, then configures the toolbar with the menu, the title and the edit icon on
     * its right button.
     */
    private fun bindView() {
        viewGap = findViewById(R.id.view_gap)
        linTabLayout = findViewById(R.id.lin_smarttab_group)
        linButtonGroup = findViewById(R.id.lin_button_group_container)
        linDoubleButtonContainer = findViewById(R.id.lin_double_button_container)
        btnSingle = findViewById(R.id.btn_single)
        btnSingleSecond = findViewById(R.id.btn_single_second)
        btnLeft = findViewById(R.id.btn_left)
        btnRight = findViewById(R.id.btn_right)
        bottomSheet = findViewById(R.id.bottom_sheet)
        tabLayout = findViewById(R.id.smart_tab_activity_detail)
        viewPager = findViewById(R.id.vp_activity_detail)
        rcvActivityDetail = findViewById(R.id.rcv_activity_detail_attachment)
        linAttachmentContainer = findViewById(R.id.lin_top_container)
        ctvToolbar = findViewById(R.id.ctv_toolbar_activity_detail)
        linNestedScrollViewContainer = findViewById(R.id.lin_nestedscroolview_container)
        ctvToolbar?.initialize()
            ?.setOptionMenu(this, R.menu.menu_customer_detail)
            ?.setTextTitle(R.string.common_activity_detail_activity)
            ?.setRightButton(R.drawable.ic_edit_white_24dp)
        ctvToolbar?.setToolbarClickListener(this)
        ctvToolbar?.setImageOnToolbarClickListener(this)
    }

    /**
     * Delivered on the main thread. It replaces activityModel inside the current detail without
     * redrawing any view, and it is ignored before the first load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeActivityModel(model: ActivityEventBusModel) {
        if (activityDetail == null) return
        activityDetail!!.activityModel = model.activityModel
    }

    /**
     * Page order is always activity, expense, feedback, and pager positions follow it. The expense
     * and feedback pages depend on the user preferences and view permissions.
     */
    private fun listOfPageBuilder(): ArrayList<Int> {
        // Example: activity view is allowed, the expense preference is false, and feedback has
        // both the preference and the permission. The result is [ACTIVITY_SHEET.id,
        // FEEDBACK_SHEET.id].
        val pageIDList = ArrayList<Int>()
        // A missing preferences map passes null to convertToBoolean through the safe call.
        val isAllowUsingExpenses =
            AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ALLOW_USING_EXPENSE.textId).convertToBoolean()

        val isAllowUsingFeedback =
            AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ALLOW_USING_FEEDBACK.textId).convertToBoolean()

        val isAllowActivityView = UserPermissionUtil.instance.hasPermission(AppEnumerator.UserPermissions.ACTIVITY_VIEW.rawValue)
        val isAllowExpenseView = UserPermissionUtil.instance.hasPermission(AppEnumerator.UserPermissions.EXPENSE_VIEW.rawValue)
        val isAllowFeedbackView = UserPermissionUtil.instance.hasPermission(AppEnumerator.UserPermissions.FEEDBACK_VIEW.rawValue)

        // The activity page needs only the view permission. Expense and feedback also need their
        // preference to be enabled.
        if (isAllowActivityView) {
            pageIDList.add(ACTIVITY_SHEET.id)
        }
        if (isAllowUsingExpenses && isAllowExpenseView) {
            pageIDList.add(EXPENSE_SHEET.id)
        }
        if (isAllowUsingFeedback && isAllowFeedbackView) {
            pageIDList.add(FEEDBACK_SHEET.id)
        }

        return pageIDList
    }

    /**
     * Starts the category fetch first so the list may be ready before the pager is built. It then
     * reads the intent, starts the detail load, and wires the sheet and pager listeners.
     */
    private fun initial(savedInstanceState: Bundle?) {
        expenseCategoriesViewModel.getExpenseCategories()
        observeViewModel()

        dialogProgress = MaterialDialogHelper.instance.dialogProgressBuilder(this).buildFontSize()
        dialogLoadingProgress = ProgressLoadingDialogFragment.instance
        // A missing extra, or one of another type, falls back to ACTIVITY through the safe cast.
        primaryType =
            intent.getSerializableExtra("activityDetailType") as? AppEnumerator.ActivityDetailType
                ?: AppEnumerator.ActivityDetailType.ACTIVITY
        isAllowShowActivity = intent.getBooleanExtra("isAllowShowActivity", false)
        isAllowShowExpense = intent.getBooleanExtra("isAllowShowExpense", false)
        isAllowShowFeedback = intent.getBooleanExtra("isAllowShowFeedback", false)
        isNotificationIntent = intent.getBooleanExtra("FIREBASE", false)
        isAgreement = intent.getBooleanExtra("isAgreement", false)
        // getLongExtra returns a primitive, so id is non-null from here on, which the id!! in
        // setController depends on.
        id = intent.getLongExtra("id", -1)

        // The flag for the primary type is forced to true whatever the intent passed for it.
        when (primaryType) {
            AppEnumerator.ActivityDetailType.ACTIVITY -> isAllowShowActivity = true

            AppEnumerator.ActivityDetailType.EXPENSE -> isAllowShowExpense = true

            AppEnumerator.ActivityDetailType.FEEDBACK -> isAllowShowFeedback = true

            else -> {
            }
        }
        // Called before bottomSheetBehavior exists. observeOn(mainThread) posts the result, so it
        // cannot arrive before initial returns and the behavior is set.
        setController(true, true)
        // BottomSheetBehavior.from throws IllegalArgumentException unless the layout gives
        // bottomSheet a BottomSheetBehavior.
        bottomSheetBehavior = BottomSheetBehavior.from<View>(bottomSheet!!)
        bottomSheet?.isSmoothScrollingEnabled = true
        // Tracks whether the sheet is fully open in isAlwaysExpanded. Expanded sets it, collapsed
        // clears it, and dragging or settling leaves it unchanged.
        bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            internal var isAlwaysExpanded = false
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> Log.d("view", bottomSheet.measuredHeight.toString())
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        val isLockable = bottomSheetBehavior is LockableBottomSheetBehavior<*>
                        isAlwaysExpanded = true
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> isAlwaysExpanded = false
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                Log.d("slideOffset", slideOffset.toString())
            }

            fun isAlwaysExpanded(): Boolean {
                return isAlwaysExpanded
            }

            fun setAlwaysExpanded(alwaysExpanded: Boolean) {
                isAlwaysExpanded = alwaysExpanded
            }
        })


        // With false, only the peek height and sheet height are set. The collapsed or full-height
        // choice happens only on reloads, through measureBottomSheet(true).
        measureBottomSheet(false)

        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // A pixel offset of 0 means the pager rests exactly on position, so buttons and
                // currentTabId update once per settled page rather than on every scroll frame.
                if (positionOffsetPixels == 0) {
                    setTabVisibility(position)
                    currentTabId = position
                }
            }

            override fun onPageSelected(position: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun observeViewModel() {
        expenseCategoriesViewModel.listExpenseCategories.observe(this, Observer {
            // Null or empty emissions keep the previous list.
            if (!it.isNullOrEmpty()) {
                listOfExpenseCategories = it as ArrayList<ExpenseCategoriesModel>
            }
        })

    }

    /**
     * Adds a layout listener that removes itself on its first callback, so each call measures once
     * after the next layout pass.
     */
    private fun measureBottomSheet(isNotNull: Boolean) {
        if (linAttachmentContainer == null) return
        if (linAttachmentContainer!!.viewTreeObserver == null) return
        linAttachmentContainer!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Example: a measured container height of 580 passes 500 to convertPixelsToDp. A
                // missing container falls back to 500.
                val topContainerHeight = 80
                linAttachmentContainer?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                // falls back to 500 px when the container is gone
                val height = ConvertUnitUtil.convertPixelsToDp(
                    (linAttachmentContainer?.measuredHeight?.minus(topContainerHeight) ?: 500).toFloat(),
                    this@ActivityDetailSheetActivity
                ).toInt()
                val screenHeight = ConvertUnitUtil.screenHeightDp(this@ActivityDetailSheetActivity)
                val screenWidth = ConvertUnitUtil.screenWidthDp(this@ActivityDetailSheetActivity)

                // A 4 dp overflow, converted to pixels, added to the peek height.
                val topContainerOverflow =
                    ConvertUnitUtil.convertDpToPixel(4.0f, this@ActivityDetailSheetActivity).toInt()
                // Peek height is the screen height minus the attachment area, plus the overflow.
                // For instance, screenHeight 700, height 300 and an overflow of 8 pass 408 to
                // convertDpToPixel.
                bottomSheetBehavior?.peekHeight = ConvertUnitUtil.convertDpToPixel(
                    (screenHeight - height + topContainerOverflow).toFloat(),
                    this@ActivityDetailSheetActivity
                ).toInt()
                nsvContainer?.minimumHeight = screenHeight
                val statusBarHeight = getStatusBarHeight()
                var drawingRect = Rect()
                window.decorView.getWindowVisibleDisplayFrame(drawingRect)
                val drawingTop = drawingRect.top
                val contentViewTop = window.findViewById<View>(Window.ID_ANDROID_CONTENT).top
                val drawingHeight: Int = ConvertUnitUtil.convertPixelsToDp(
                    drawingTop.toFloat(),
                    this@ActivityDetailSheetActivity
                ).toInt()
                // The sheet height becomes the container height minus toolbar and status bar. For
                // example, 1920 - (168 + 72) = 1680, so a fully expanded sheet stops right under
                // the toolbar.
                var params: ViewGroup.LayoutParams? = null
                if (bottomSheet != null) {
                    val layoutParams = bottomSheet!!.layoutParams
                    if (layoutParams != null) {
                        val containerHeight = findViewById<FrameLayout>(R.id.container).height
                        layoutParams.height =
                            containerHeight - (ctvToolbar?.measuredHeight!! + statusBarHeight)
                        params = layoutParams
                    }
                }
                bottomSheet?.layoutParams = params
                // On reloads, a detail with attachments collapses the sheet so they stay visible.
                // Otherwise the peek height equals the sheet's full height, so the sheet covers
                // the top area.
                if (isNotNull) {
                    if (activityDetail?.activityModel?.activityReportAttachments?.any() == true) {
                        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                    } else {
                        setPeekHeightEqualHeight()
                    }
                }
            }
        })
    }

    /**
     * Rebuilds the adapter from the current activityDetail on each call and keeps the tab the user
     * was on when an adapter already existed.
     */
    private fun initViewPager() {
        listOfPageId = listOfPageBuilder()

        // Must run after listOfPageBuilder because it removes ids from the freshly built list, and
        // it may hide the tab strip.
        setEditableVisibilityCondition()

        // -1 means there is no previous adapter or no known position, so the pager keeps its
        // default item.
        var mCurrentPosition = -1
        if (viewPager?.adapter != null) {
            mCurrentPosition = (viewPager?.adapter as? ActivityDetailViewPagerAdapter)?.mCurrentPosition ?: -1
        }

        viewPagerAdapter = ActivityDetailViewPagerAdapter(
            this,
            supportFragmentManager,
            activityDetail?.activityModel, activityDetail?.expenseModel, activityDetail?.listOfFeedback,
            listOfPageId, listOfExpenseCategories
        )

        viewPagerAdapter?.isAgreement(isAgreement)

        // Once the adapter has added its fragments, setTabState jumps to the tab of the primary
        // type.
        viewPagerAdapter?.onFinishedAddFragment = (object : OnPassingDataBack<Boolean> {
            override fun onFinished(item: Boolean?) {
                setTabState()
            }
        })
        viewPager?.adapter = viewPagerAdapter
        // Keeps every page alive: 3 pages give a limit of 2. A single page gives 0, which
        // ViewPager raises to its minimum of 1.
        viewPager?.offscreenPageLimit = listOfPageId.size - 1
        tabLayout?.setViewPager(viewPager)
        // Restored only after setViewPager so the tab strip follows the restored item.
        if (mCurrentPosition != -1) viewPager?.currentItem = mCurrentPosition
        window.statusBarColor = resources.getColor(R.color.colorPrimary)
        window.decorView.systemUiVisibility = 0
    }

    /**
     * Used when only the primary page is left. It hides the tab strip and gap and names the
     * toolbar after that page. Other types return before changing the title.
     */
    private fun setHideTabLayout() {
        tabLayout?.visibility = View.GONE
        linTabLayout?.visibility = View.GONE
        viewGap?.visibility = View.GONE
        val title =
            when (primaryType) {
                ACTIVITY -> R.string.ONE_TAB_Activity_Detail
                EXPENSE -> R.string.ONE_TAB_Expense_Detail
                FEEDBACK -> R.string.ONE_TAB_Feedback
                else -> return
            }
        ctvToolbar?.setTextTitle(title) ?: return
    }

    /**
     * Acts only for EXPENSE or FEEDBACK details that carry no activityModel. These are pruned to
     * the single primary page, and details linked to an activity keep all pages.
     */
    private fun setEditableVisibilityCondition() {
        if (activityDetail != null) {
            val isActivityEditable: Boolean = activityDetail!!.activityModel?.isEditable ?: false
            val isExpenseEditable = activityDetail!!.expenseIsEditable ?: false
            val isFeedbackEditable = activityDetail!!.feedbackIsEditable ?: false

            when (primaryType) {
                EXPENSE -> {
                    if (activityDetail!!.activityModel != null) return
                    // remove with an Int element removes by value in Kotlin, since removal by
                    // index is removeAt, so positions never matter here.
                    listOfPageId.remove(ACTIVITY_SHEET.id)
                    listOfPageId.remove(FEEDBACK_SHEET.id)
                    setHideTabLayout()
                }
                FEEDBACK -> {
                    if (activityDetail!!.activityModel != null) return
                    listOfPageId.remove(ACTIVITY_SHEET.id)
                    listOfPageId.remove(EXPENSE_SHEET.id)
                    setHideTabLayout()
                }
                else -> return
            }
        }
    }

    private fun setTabVisibility(position: Int) {
        when (primaryType) {
            ACTIVITY, AppEnumerator.ActivityDetailType.WAITING_ACCEPT -> ACTIVITY_SHEET.id
            EXPENSE -> EXPENSE_SHEET.id
            FEEDBACK -> FEEDBACK_SHEET.id
            else -> {
            }
        }

        val isExpenseEditable: Boolean = activityDetail?.expenseIsEditable ?: false
        val isFeedbackEditable: Boolean = activityDetail?.feedbackIsEditable ?: false
        val isActivityEditable: Boolean = activityDetail?.activityModel?.isEditable ?: false

        // Position 0 is the activity page whenever the type is ACTIVITY or an activityModel
        // exists. Otherwise it is the lone expense or feedback page left by
        // setEditableVisibilityCondition.
        when (position) {
            0 -> {
                if (primaryType == ACTIVITY ||
                    ((primaryType == EXPENSE || primaryType == FEEDBACK) && activityDetail?.activityModel != null)
                ) {
                    ctvToolbar?.setRightButtonHide(
                        if (isActivityEditable) false
                        else true
                    )
                    // Always passes ACTIVITY, so activity buttons appear on this page even when an
                    // expense or feedback was opened. activityDetail is non-null here because the
                    // adapter is only attached after it is assigned.
                    setButtonEvent(ACTIVITY, activityDetail!!)
                } else if (primaryType == EXPENSE) {
                    linButtonGroup?.visibility = View.GONE
                    // Editing is offered when either the detail-level flag or the expense model's
                    // own flag allows it.
                    if (isExpenseEditable || activityDetail?.expenseModel?.isEditable == true)
                        ctvToolbar?.setRightButtonHide(false)
                    else ctvToolbar?.setRightButtonHide(true)
                } else if (primaryType == FEEDBACK) {
                    linButtonGroup?.visibility = View.GONE
                    // The edit button shows only when feedback is editable and no feedback exists
                    // yet. A null list counts as empty.
                    val isCaseAvailable: Boolean =
                        isFeedbackEditable && activityDetail?.listOfFeedback.isNullOrEmpty()
                    if (isCaseAvailable) ctvToolbar?.setRightButtonHide(false)
                    else ctvToolbar?.setRightButtonHide(true)
                }
            }
            // Positions 1 and 2 are handled as the expense and feedback pages respectively.
            // Neither shows the action button group.
            1 -> {
                linButtonGroup?.visibility = View.GONE

                if (isExpenseEditable || activityDetail?.expenseModel?.isEditable == true)
                    ctvToolbar?.setRightButtonHide(false)
                else ctvToolbar?.setRightButtonHide(true)
            }
            2 -> {
                linButtonGroup?.visibility = View.GONE

                val isCaseAvailable: Boolean =
                    isFeedbackEditable && activityDetail?.listOfFeedback.isNullOrEmpty()
                if (isCaseAvailable) ctvToolbar?.setRightButtonHide(false)
                else ctvToolbar?.setRightButtonHide(true)
            }
        }
    }

    /**
     * Chooses the action buttons from the record type first and then from the status. Some
     * branches return early, so later settings such as btnSingleSecond apply only to paths that
     * fall through.
     */
    private fun setButtonEvent(
        primaryType: AppEnumerator.ActivityDetailType,
        activityDetailModel: ActivityDetailModel
    ) {
        // The current user is the assignee when the plan's assignToUserId equals the stored
        // userId.
        val isAssignee = activityDetailModel.activityModel?.assignToUserId == AppStorage.userInfo.userId
        val isPlanDelete = UserPermissionUtil.instance.hasPermission(PLAN_DELETE.rawValue)
        val isAllowCheckinWithoutApprove =
            AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ALLOW_CHECK_IN_WITHOUT_APPROVE.textId)
                .convertToBoolean()
        // set button in activity detail
        when (primaryType) {
            ACTIVITY -> {
                when (activityDetailModel.activityModel?.statusId) {
                    // For plans awaiting approval, the group starts visible only when isApproved
                    // is true. Assignees take the branch below and return, while all other users
                    // get approve and reject.
                    WAITING_APPROVE_PLAN.statusId, WAITING_APPROVE_REVISE_PLAN.statusId -> {
                        linButtonGroup?.visibility = View.VISIBLE
                        if (activityDetailModel.activityModel?.isApproved == true) {

                        } else {
                            linButtonGroup?.visibility = View.GONE
                        }
                        // Assignees with PLAN_DELETE get a Cancel Plan button. If check-in without
                        // approval is allowed, that button is replaced by check-in plus cancel
                        // inside the appointment window, or by cancel alone outside it.
                        if (activityDetailModel.activityModel?.assignToUserId == AppStorage.userInfo.userId) {
                            if (isPlanDelete) {
                                linButtonGroup?.visibility = View.VISIBLE
                                linDoubleButtonContainer?.visibility = View.GONE
                                btnSingle?.visibility = View.VISIBLE
                                btnSingle?.setTextColor(ContextCompat.getColor(this@ActivityDetailSheetActivity, R.color.colorPrimary))
                                btnSingle?.text = getString(R.string.Cancel_Plan)
                                btnSingle?.setBackgroundResource(R.drawable.bg_activity_detail_reject)
                                btnSingle?.setOnClickListener { rejectAllEvents(arrayListOf(activityDetailModel.activityModel?.activityId!!), null, null, null, null, true) }
                                if (isAllowCheckinWithoutApprove) {
                                    val startDate = activityDetailModel.activityModel?.dateAppointmentStart!!
                                    val endDate = activityDetailModel.activityModel?.dateAppointmentEnd!!
                                    val currentDate = Calendar.getInstance().time

                                    // check if is duration of activity -> checkin, else cancel
                                    val isDurDate = currentDate.between(startDate, endDate);
                                    if (isDurDate) setDualSingleButtonTextCheckInAndCancel(activityDetailModel)
                                    else setSingleButtonTextCancel(activityDetailModel)
                                }
                            } else {
                                // Assignee without PLAN_DELETE: no single button. The group keeps
                                // the visibility set from isApproved.
                                btnSingle?.visibility = View.GONE
                            }
                            return
                        }
                        // Reached only by non-assignees. It sets texts and listeners but leaves
                        // container visibility as set above.
                        setDoubleButtonTextApproveAndReject(activityDetailModel)
                    }
                    // The assignee inside the check-in window gets a check-in button. Otherwise
                    // the group is hidden, except that the assignee gets a cancel button and
                    // returns when afterDate or before holds against the start date.
                    WAITING_CHECK_IN.statusId -> {
                        val currDate = Calendar.getInstance().time
                        val isDuringActivity = currDate.duringCheckinTime(
                            activityDetailModel.activityModel?.dateAppointmentStart!!,
                            activityDetailModel.activityModel?.dateAppointmentEnd!!
                        )
                        val isAssignTo_checkin =
                            isAssignee && isDuringActivity // check if user is assignee and during activity date
                        if (isAssignTo_checkin) setSingleButtonTextCheckin(activityDetailModel)
                        else {
                            linButtonGroup?.visibility = View.GONE
                            if (activityDetailModel.activityModel?.assignToUserId == AppStorage.userInfo.userId) {
                                if (Calendar.getInstance().time.afterDate(activityDetailModel.activityModel?.dateAppointmentStart!!)) {
                                    setSingleButtonTextCancel(activityDetailModel)
                                    return
                                }
                                if (Calendar.getInstance().time.before(activityDetailModel.activityModel?.dateAppointmentStart!!)) {
                                    setSingleButtonTextCancel(activityDetailModel)
                                    return
                                }
                            }
                        }
                        // Reached by the check-in path and by users who are not the assignee. The
                        // second cancel button shows only when the plan is cancellable.
                        btnSingleSecond?.visibility =
                            if (activityDetailModel.activityModel?.isCancel == true) View.VISIBLE
                            else View.GONE
                        btnSingleSecond?.setOnClickListener {
                            rejectAllEvents(arrayListOf(activityDetailModel.activityModel?.activityId!!), null, null, null, null, false)
                        } ?: return
                    }
                    // The checkout button is always configured, but only the assignee sees it,
                    // because the whole group is hidden for everyone else.
                    IN_PROGRESS.statusId -> {
                        val getAuthPermission = isAssignee

                        when {
                            getAuthPermission -> linButtonGroup?.visibility = View.VISIBLE
                            else -> linButtonGroup?.visibility = View.GONE
                        }
                        setSingleButtonTextCheckout(activityDetailModel)
                    }
                    else -> {
                        // Any other status hides the group and the second button.
                        linButtonGroup?.visibility = View.GONE
                        btnSingleSecond?.visibility = View.GONE
                        btnSingleSecond?.setOnClickListener {
                            rejectAllEvents(arrayListOf(activityDetailModel.activityModel?.activityId!!), null, null, null, null, false)
                        } ?: return
                    }
                }
            }
            AppEnumerator.ActivityDetailType.WAITING_ACCEPT -> {
                when (activityDetailModel.activityModel?.statusId) {
                    // An invitation gets accept and decline, both bound to the current activity
                    // id.
                    WAITING_INVITATION.statusId -> setButtonLeftRightTextAcceptAndDecline()
                    WAITING_REVISE.statusId -> {
                        btnLeft?.text = getString(R.string.Accept)
                        btnRight?.text = getString(R.string.Decline)
                    }
                }
            }
            EXPENSE -> {
                // Expense buttons are visible only when isApproved is true. Waiting expenses then
                // get approve and reject on their expenseId, and approved or rejected ones add
                // nothing.
                if (activityDetailModel.expenseModel?.isApproved != true)
                    linButtonGroup?.visibility = View.GONE
                when (activityDetailModel.expenseModel?.statusId) {
                    WAITING_APPROVE.statusId -> {
                        linButtonGroup?.visibility = if (activityDetailModel.expenseModel?.isApproved == true)
                            View.VISIBLE
                        else
                            View.GONE
                        btnLeft?.text = getString(R.string.Approve)
                        btnRight?.text = getString(R.string.Reject)
                        btnLeft?.setOnClickListener {
                            approveAllEvents(null, arrayListOf(activityDetailModel.expenseModel?.expenseId!!), null, null, null)
                        }
                        btnRight?.setOnClickListener {
                            rejectAllEvents(null, arrayListOf(activityDetailModel.expenseModel?.expenseId!!), null, null, null, false)
                        }
                    }
                    APPROVED.statusId, REJECT.statusId -> {
                    }
                }
            }
            FEEDBACK -> linButtonGroup?.visibility = View.GONE
            else -> {
            }
        }
    }

    /**
     * Leaves linButtonGroup visibility to the caller. In the IN_PROGRESS branch that visibility
     * depends on isAssignee.
     */
    fun setSingleButtonTextCheckout(activityDetailModel: ActivityDetailModel) {
        btnSingle?.text = getString(R.string.Checkout)
        btnSingle?.visibility = View.VISIBLE
        linDoubleButtonContainer?.visibility = View.GONE
        btnSingle?.setOnClickListener { checkoutPlan() }
        btnSingleSecond?.visibility = View.GONE
        btnSingleSecond?.setOnClickListener {
            rejectAllEvents(arrayListOf(activityDetailModel.activityModel?.activityId!!), null, null, null, null, false)
        }
    }

    /**
     * Leaves btnSingleSecond untouched. In WAITING_CHECK_IN the caller sets it right after this
     * returns.
     */
    fun setSingleButtonTextCheckin(activityDetailModel: ActivityDetailModel) {
        linButtonGroup?.visibility = View.VISIBLE
        btnSingle?.text = getString(R.string.Checkin)
        btnSingle?.visibility = View.VISIBLE
        linDoubleButtonContainer?.visibility = View.GONE
        btnSingle?.setOnClickListener { checkinPlan() }
    }

    /**
     * Shows the group with a single cancel button. The text colour and background set here are not
     * reset by the other single-button helpers.
     */
    fun setSingleButtonTextCancel(activityDetailModel: ActivityDetailModel) {
        linButtonGroup?.visibility = View.VISIBLE
        linDoubleButtonContainer?.visibility = View.GONE
        btnSingle?.visibility = View.VISIBLE
        btnSingle?.text = getString(R.string.Cancel_Plan)
        btnSingle?.setTextColor(
            ContextCompat.getColor(
                this@ActivityDetailSheetActivity,
                R.color.colorPrimary
            )
        )
        btnSingle?.setBackgroundResource(R.drawable.bg_activity_detail_reject)
        btnSingle?.setOnClickListener {
            rejectAllEvents(arrayListOf(activityDetailModel.activityModel?.activityId!!), null, null, null, null, false)
        }
    }

    /**
     * Check-in on the main button, with a cancel button next to it when isCancel is true.
     */
    fun setDualSingleButtonTextCheckInAndCancel(activityDetailModel: ActivityDetailModel) {
        linButtonGroup?.visibility = View.VISIBLE
        btnSingle?.text = getString(R.string.Checkin)
        btnSingle?.visibility = View.VISIBLE
        linDoubleButtonContainer?.visibility = View.GONE
        btnSingle?.setOnClickListener { checkinPlan() }
        btnSingleSecond?.visibility =
            if (activityDetailModel.activityModel?.isCancel == true) View.VISIBLE
            else View.GONE
        btnSingleSecond?.setOnClickListener {
            rejectAllEvents(arrayListOf(activityDetailModel.activityModel?.activityId!!), null, null, null, null, true)
        } ?: return
    }

    /**
     * Only sets texts and listeners. The activity id is read with !! when a button is tapped, not
     * when the listener is set up.
     */
    fun setDoubleButtonTextApproveAndReject(activityDetailModel: ActivityDetailModel) {
        btnLeft?.text = getString(R.string.Approve)
        btnRight?.text = getString(R.string.Reject)
        btnLeft?.setOnClickListener {
            approveAllEvents(
                arrayListOf(activityDetailModel.activityModel?.activityId!!),
                null, null, null, null
            )
        }
        btnRight?.setOnClickListener {
            rejectAllEvents(
                arrayListOf(activityDetailModel.activityModel?.activityId!!),
                null, null, null, null, false
            )
        }
    }

    fun setButtonLeftRightTextAcceptAndDecline() {
        linButtonGroup?.visibility = View.VISIBLE
        btnLeft?.text = getString(R.string.Accept)
        btnRight?.text = getString(R.string.Decline)
        // The id is read with !! once, when the listener is set up, and both listeners share the
        // same list.
        val idList = arrayListOf(activityDetail?.activityModel?.activityId!!)
        btnLeft?.setOnClickListener { acceptPlan(idList) }
        btnRight?.setOnClickListener { declinePlan(idList) }
    }

    /**
     * Makes the collapsed height equal the sheet's measured height, so collapsed and expanded look
     * the same. It does nothing while the sheet or the behavior is missing.
     */
    fun setPeekHeightEqualHeight() {
        if (getHeight() != null && bottomSheetBehavior != null) {
            bottomSheetBehavior!!.peekHeight = getHeight()!!
        }
    }

    /**
     * Returns 0 before the sheet has been measured and null only when the view was not found.
     */
    private fun getHeight(): Int? {
        if (bottomSheet != null) {
            return bottomSheet!!.measuredHeight
        }
        return null
    }

    /**
     * Loads the detail for primaryType and id. The first load builds buttons and pager, and later
     * loads update buttons, refresh each tab fragment in place and re-measure the sheet.
     * isSetActivityAttachment is not read.
     */
    private fun setController(isFirstTime: Boolean, isSetActivityAttachment: Boolean) {
        val service = APIClient.rxGetClient(true).create(APIInterface::class.java)
        val observable: Observable<ActivityDetailModel> =
            service.rxGetActivityDetail(primaryType.rawValue, id!!)
        if (isFirstTime) dialogLoadingProgress?.show(supportFragmentManager)

        val disposable = observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                dialogLoadingProgress?.dismiss()
                activityDetail = it
                if (isFirstTime) {
                    // Both calls read the response just stored in activityDetail. The buttons are
                    // configured before the pager is built.
                    setButtonEvent(primaryType, it)
                    initViewPager()
                } else {
                    setButtonEvent(primaryType, it)
                    // The expense tab first takes the new model, then redraws from it.
                    viewPagerAdapter?.tabExpenseDetailSheetFragment?.apply {
                        this.updateModel(it.expenseModel)
                        this.setExpenseDetail(it.expenseModel)
                    }
                    if (viewPagerAdapter?.tabFeedbackDetailSheetFragment != null) it.listOfFeedback
                    // The feedback tab reloads whichever view it currently shows: a single
                    // feedback or the list.
                    viewPagerAdapter?.tabFeedbackAdhoc?.run {
                        when (state) {
                            AppEnumerator.TabFeedbackDetailState.FEEDBACK_DETAIL -> getFeedback()
                            AppEnumerator.TabFeedbackDetailState.FEEDBACK_LIST -> getFeedbackList()
                            else -> {
                            }
                        }
                    }
                    // The activity tab re-requests its timeline with the activity id narrowed to
                    // Int.
                    viewPagerAdapter?.tabActivityDetailSheetFragment?.apply {
                        val type = AppEnumerator.TypeTimeline.ACTIVITY.type
                        val id = it.activityModel?.activityId?.toInt()
                        this.getActivityTimeLine(type, id) // start request activity timeline
                    }
                    // With true, the sheet also picks collapsed or full height from the new
                    // attachments.
                    measureBottomSheet(true)
                }
            }, {
                dialogLoadingProgress?.dismiss()
                // A 500 response gets its own HTTP500 dialog. The generic error dialog below is
                // shown for every error.
                if (it !is KotlinNullPointerException && it is HttpException && it.code() == AppEnumerator.StatusCode.INTERNAL_SERVER_ERROR.code) {
                    DialogGlobal.instance.dialogError(
                        this@ActivityDetailSheetActivity,
                        this@ActivityDetailSheetActivity.getString(R.string.HTTP500)
                    ).builder.buildFontSize().show()
                }
                DialogGlobal.instance.dialogError(this, "something went wrong. throw exception. ${it.message}")
                    .show()
            })
        listOfDisposable.add(disposable)
    }


    /**
     * Does not call super. Every back press returns RESULT_OK with the current forceUpdate value
     * and finishes.
     */
    override fun onBackPressed() {
        val action = Intent()
        action.putExtra("forceUpdate", forceUpdate)
        setResult(Activity.RESULT_OK, action)
        finish()
    }

    /**
     * The back image goes back, and any other view acts as edit. Nothing happens before the
     * adapter exists, and edit does nothing before the first load.
     */
    override fun onLHSClickListener(view: View) {
        if (viewPagerAdapter != null) {
            if (view.id != R.id.imv_lhs_custom_toobar) {
                if (activityDetail == null) return
                // With one page, that page's type picks the target: expense edit, or the case
                // screen with the first feedback id. A single activity page returns.
                if (viewPagerAdapter?.count == 1) {
                    when (primaryType) {
                        EXPENSE -> {
                            if (activityDetail?.expenseModel != null) {
                                invokeToEditExpenseAdhoc(
                                    activityDetail?.expenseModel?.expenseId!!,
                                    activityDetail?.expenseModel?.isDeletable == true,
                                    activityDetail?.expenseModel?.totalDistance
                                )
                                return
                            }
                        }
                        FEEDBACK -> {
                            val caseId = activityDetail?.listOfFeedback?.firstOrNull()?.feedbackId
                            val activityModel = activityDetail?.activityModel
                            invokeToCaseFromActivityDetail(
                                caseId, activityModel, activityModel?.customer
                            )
                            return
                        }
                        else -> return
                    }
                } else {
                    // With several pages, the current position picks the target. Position 0 opens
                    // plan editing for waiting statuses, position 1 edits the expense and position
                    // 2 opens the case screen.
                    when (viewPager?.currentItem) {
                        0 -> {
                            val statusId = activityDetail?.activityModel?.statusId
                            val planEventsActivityState = when (statusId) {
                                // Plans awaiting approval are edited as EDIT_PLAN, and plans
                                // awaiting check-in as REVISE_PLAN. Other statuses do nothing.
                                WAITING_APPROVE_PLAN.statusId -> AppEnumerator.PlanEventsActivityState.EDIT_PLAN
                                WAITING_APPROVE_REVISE_PLAN.statusId -> AppEnumerator.PlanEventsActivityState.EDIT_PLAN
                                WAITING_CHECK_IN.statusId -> AppEnumerator.PlanEventsActivityState.REVISE_PLAN
                                else -> return
                            }
                            invokeToEditRevisePlanActivity(
                                planEventsActivityState,
                                activityDetail?.activityModel
                            )
                            return
                        }
                        1 -> {
                            if (activityDetail?.expenseModel != null) {
                                invokeToEditExpenseAdhoc(
                                    activityDetail?.expenseModel?.expenseId!!,
                                    activityDetail?.expenseModel?.isDeletable == true,
                                    activityDetail?.expenseModel?.totalDistance
                                )
                                return
                            }
                        }
                        2 -> {
                            val caseId = activityDetail?.listOfFeedback?.firstOrNull()?.feedbackId
                            val activityModel = activityDetail?.activityModel
                            invokeToCaseFromActivityDetail(
                                caseId, activityModel, activityModel?.customer
                            )
                            return
                        }
                        else -> return
                    }
                }
                // Reached only when the expense page is chosen but the detail has no expenseModel.
                invokeToCreateEditTabDetailActivity(activityDetail!!)
            } else onBackPressed()
        }
    }

    override fun onLHSClickListener() {
        onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // null when no data came back, so the comparisons below treat it as false.
        val forceRefresh = data?.getBooleanExtra("forceUpdate", false)
        // These branches run whatever the result code is. The second when runs only for RESULT_OK.
        when (requestCode) {
            // Reloads only when the returned extra says forceUpdate.
            1504 -> if (forceRefresh == true) {
                setController(false, true)
                forceUpdate = true
            }
            1505 -> {
                forceUpdate = true
                setController(false, true)
            }
            // A result saying there is no expense closes this screen. Otherwise a returned expense
            // id other than -1 replaces id without reloading.
            1506 -> {
                val isNotExpense = data?.getBooleanExtra("isNoExpenseID", false)
                val newExpenseId = data?.getLongExtra("newExpenseId", -1)
                if (isNotExpense == true) run {
                    forceUpdate = true
                    onBackPressed()
                    return
                }
                if (newExpenseId != null && newExpenseId != -1L) {
                    id = newExpenseId
                }

                forceUpdate = true
            }
        }

        if (resultCode != RESULT_OK) {
            return
        }

        when (requestCode) {
            // A deleted expense switches the screen to its activity. A forced ACTIVITY state
            // adopts the returned id, and either refresh flag triggers a reload.
            1503 -> {
                val isForceTabRefresh = data?.getBooleanExtra("forceTabRefresh", false)
                val isForceUpdate = data?.getBooleanExtra("forceUpdate", false)
                val forceState =
                    data?.getSerializableExtra("forceState") as? AppEnumerator.ActivityDetailType
                val isDeleted = data?.getBooleanExtra("expenseIsDeleted", false)
                if (isDeleted == true) {
                    primaryType = AppEnumerator.ActivityDetailType.ACTIVITY
                    id = activityDetail?.activityModel?.activityId
                }
                val newId = data?.getLongExtra("id", -1)

                if (isForceTabRefresh == true || isForceUpdate == true) {
                    forceUpdate = true

                    if (forceState == ACTIVITY && newId != null) {
                        primaryType = ACTIVITY
                        id = newId
                    }

                    setController(false, true)
                }
            }

            1507 -> {
                val isForceUpdate = data?.getBooleanExtra("forceUpdate", false)
                if (isForceUpdate == true) {
                    forceUpdate = true

                    // Refreshes the feedback conversation for the returned caseId, 0 when absent,
                    // and hides the edit button.
                    val tabFeedbackDetailSheetFragment = viewPagerAdapter?.tabFeedbackDetailSheetFragment
                    if (tabFeedbackDetailSheetFragment != null) {
                        tabFeedbackDetailSheetFragment.getConversationService(
                            data?.getLongExtra(
                                "caseId", 0
                            ) ?: 0
                        )
                        ctvToolbar?.setRightButtonHide(true)
                    }
                }
            }

            // With RESULT_OK, request 1505 reaches both branches: the reload above starts, then
            // the screen closes with forceUpdate set.
            1505 -> {
                forceUpdate = true
                onBackPressed()
            }

        }

    }

    /**
     * Asks for a reason, then rejects the given ids. Null lists become empty. On success it closes
     * with forceUpdate, and on failure only the progress dialog is dismissed, so the reason dialog
     * stays open.
     */
    private fun rejectAllEvents(
        listOfIdsPlan: ArrayList<Long>?,
        listOfIdsExpense: ArrayList<Long>?,
        listOfIdsInventory: ArrayList<Long>?,
        listOfIdsPurchase: ArrayList<Long>?,
        listOfIdsInvite: ArrayList<Long>?,
        isCancelPlan: Boolean
    ) {
        val dialog = SaveInputBottomSheetDialogFragment()
            .initialize(
                "Reject Plan",
                "",
                "",
                "Please Input reason to proceed",
                "Reject",
                "Cancel"
            )
            .initialize(
                R.string.saveinputdialog_Cancel_Reason,
                "", "",
                R.string.dialog_please_input_reason_for_cancel_plan,
                R.string.Confirm,
                R.string.dialog_cancel_button
            )
        dialog.onClickListener = object : OnButtonClickListener<Any> {
          override fun onRightButtonClicked(obj: Any?) = dialog.dismiss()
          override fun onLeftButtonClicked(obj: Any?) {
            // A non-String result is sent as an empty reason.
            val reason = obj as? String ?: ""
            dialogProgress?.show()
            val disposable = rejectAll(
                reason, listOfIdsPlan ?: ArrayList(), listOfIdsExpense ?: ArrayList(),
                listOfIdsInventory ?: ArrayList(), listOfIdsPurchase ?: ArrayList(),
                listOfIdsInvite ?: ArrayList()
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    forceUpdate = true
                    dialogProgress?.dismiss()
                    dialog.dismiss()
                    onBackPressed()
                }, {
                    dialogProgress?.dismiss()
                })
            listOfDisposable.add(disposable)
          }
        }
        dialog.show(supportFragmentManager, SaveInputBottomSheetDialogFragment::class.java.name)
    }

    /**
     * Shows a one-entry list dialog. Only selecting the entry whose value matches the localized
     * Approve text sends approveAll, and success closes the screen with forceUpdate.
     */
    fun approveAllEvents(
        listOfIdsPlan: ArrayList<Long>?,
        listOfIdsExpense: ArrayList<Long>?,
        listOfIdsInventory: ArrayList<Long>?,
        listOfIdsPurchase: ArrayList<Long>?,
        listOfIdsInvite: ArrayList<Long>?
    ) {
        // The key "Applove" is used both to store the value and, in the callback, to read it back
        // for comparison.
        val data: HashMap<String, String> = HashMap()
        val approve: String = this@ActivityDetailSheetActivity.getString(R.string.Approve)
        data.put("Applove", approve)
        val bundle = DialogListBottomSheetDialogFragment.newInstance(data)
        bundle.onDialogDismissListener = ApproveAllEventsDismissListener()
        bundle.onDialogSelectedListener = (object : OnPassingDataBack<Any> {
            override fun onCallback(key: String, value: String) {
                if (value == data["Applove"]) {
                    dialogProgress?.show()
                    val disposable = approveAll(
                        listOfIdsPlan
                            ?: ArrayList(), listOfIdsExpense ?: ArrayList(), listOfIdsInventory ?: ArrayList(),
                        listOfIdsPurchase ?: ArrayList(), listOfIdsInvite ?: ArrayList()
                    ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            Consumer<Response<Void>> {
                                this@ActivityDetailSheetActivity.forceUpdate = true
                                dialogProgress?.dismiss()
                                onBackPressed()
                            },
                            Consumer<Throwable> {
                                dialogProgress?.dismiss()
                                DialogGlobal.instance.dialogError(
                                    this@ActivityDetailSheetActivity,
                                    "something went wrong. throw exception. ${it.message}"
                                ).show()
                            }
                        )
                    this@ActivityDetailSheetActivity.listOfDisposable.add(disposable)
                }
            }
        })
        bundle.show(
            this@ActivityDetailSheetActivity.supportFragmentManager.beginTransaction(),
            DialogListBottomSheetDialogFragment::class.java.getName()
        )
    }

    /**
     * getBundleSizeBytes returns bytes, and they are divided by 1,000,000. For example, 600,000
     * bytes gives 0.6, so the saved state is cleared.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val bundle = outState
        val size = getBundleSizeBytes(bundle)
        val sizeInMb = size.size / 1000000.0
        // drop the saved state when it grows beyond half a megabyte
        if (sizeInMb > 0.5) bundle.clear()
    }

    /**
     * Confirms, then sends acceptPlan through Retrofit. The confirm dialog is dismissed right
     * after enqueue, without waiting for the reply.
     */
    private fun acceptPlan(listOfIds: ArrayList<Long>) {
        val builder = MaterialDialogHelper
            .instance
            .dialogDecisionBuilder(
                this,
                R.string.dialog_approveconfirmation_text,
                R.string.dialog_approveconfirmation_content,
                R.string.dialog_confirm_button,
                R.string.dialog_cancel_button
            )
            .onPositive(object : MaterialDialog.SingleButtonCallback {
                override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                    dialogProgress?.show()
                    val apii = APIClient.getClient(true).create(APIInterface::class.java)
                    val model = ApproveCancelModel()
                    model.setIds(listOfIds)
                    apii.acceptPlan(model)
                        .enqueue(
                            object : Callback<Void> {
                                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                                    dialogProgress?.dismiss()
                                    when {
                                        // Success closes with forceUpdate. A non-success reply
                                        // only clears forceUpdate and leaves the screen open.
                                        response.isSuccessful -> {
                                            forceUpdate = true
                                            onBackPressed()
                                        }
                                        else -> {
                                            forceUpdate = false
                                        }
                                    }
                                }

                                override fun onFailure(call: Call<Void>, t: Throwable) {
                                    call.cancel()
                                    dialogProgress?.dismiss()
                                    DialogGlobal.instance.dialogError(
                                        this@ActivityDetailSheetActivity,
                                        "something went wrong. throw exception. ${t.message}"
                                    ).show()
                                }
                            }
                        )
                    dialog.dismiss()
                }
            })
            .onNegative { dialog, _ -> dialog.dismiss() }

        builder.buildFontSize().show()
    }

    /**
     * Same flow as rejectAllEvents, but the ids go only into the invite slot of rejectAll.
     */
    private fun declinePlan(listOfIdsInvite: ArrayList<Long>) {

        val dialog = SaveInputBottomSheetDialogFragment()
            .initialize(
                "Reject Plan",
                "",
                "",
                "Please Input reason to proceed",
                "Reject",
                "Cancel"
            )
            .initialize(
                R.string.saveinputdialgo_Decline_Reason,
                "", "",
                R.string.dialog_please_input_reason_for_decline_plan,
                R.string.Confirm,
                R.string.dialog_cancel_button
            )
        dialog.onClickListener = object : OnButtonClickListener<Any> {
          override fun onRightButtonClicked(obj: Any?) = dialog.dismiss()
          override fun onLeftButtonClicked(obj: Any?) {
            val reason = obj as? String ?: ""
            dialogProgress?.show()
            val disposable = rejectAll(
                reason, ArrayList(), ArrayList(), ArrayList(), ArrayList(), listOfIdsInvite
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    forceUpdate = true
                    dialogProgress?.dismiss()
                    dialog.dismiss()
                    onBackPressed()
                }, {
                    dialogProgress?.dismiss()
                })
            listOfDisposable.add(disposable)
          }
        }
        dialog.show(supportFragmentManager, SaveInputBottomSheetDialogFragment::class.java.name)
    }

    /**
     * Opens the check-in sheet. Each finish path calls finish without a result, unlike
     * onBackPressed. onFailed returns forceUpdate true, and onRefreshData reloads the detail.
     */
    private fun checkinPlan() {

        val checkinBottomSheet = CheckinBottomSheetDialogFragment.newInstance(activityDetail?.activityModel, true)

        checkinBottomSheet.setOnCheckInResultListener(object : OnPassingDataBack<Location> {
            override fun onFinished(item: Location?) {
                finish()
            }

            override fun onFinishAndUpdateLocation(currentLocation: Location, customerModel: CustomerModel,
                    geocoderLocationName: String, geocoderLocationAddress: String, addressModel: AddressModel?) {
                finish()
            }

            override fun onFinishWithUpdateChoice(currentLocation: Location, distance: Double, customerModel: CustomerModel,
                    geocoderLocationName: String, geocoderLocationAddressModel: String, addressModel: AddressModel?) {
                finish()
            }

            override fun onRefreshData(item: Any?) {
                val baseItem = (item as BaseItem)
                setController(false, true)
            }

            override fun onFailed(item: Location?) {

                val intent = Intent()
                intent.putExtra("forceUpdate", true)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })

        // Shown only while the activity tab fragment is attached, though it uses the activity's
        // own fragment manager.
        if (viewPagerAdapter?.tabActivityDetailSheetFragment?.fragmentManager != null) {
            checkinBottomSheet.show(supportFragmentManager, "Checkin")
        }
    }

    /**
     * Passes the activity model to the checkout sheet. Finishing closes with forceUpdate, a
     * refresh reloads the detail, and a failure clears forceUpdate.
     */
    fun checkoutPlan() {
        val checkoutBottomSheet = CheckoutBottomSheetDialogFragment()
        val bundle = Bundle()
        var activityModel = activityDetail?.activityModel
        // use the id of the last case
        if (activityDetail?.listOfFeedback != null && activityDetail?.listOfFeedback!!.isNotEmpty() && activityModel != null)
            // Writes into the model held by activityDetail itself, so the caseId stays set on it
            // after the sheet closes.
            activityModel.caseId = activityDetail?.listOfFeedback!!
                .get(activityDetail?.listOfFeedback!!.lastIndex)
                ?.feedbackId
        bundle.putParcelable("activityModel", activityModel)
        checkoutBottomSheet.arguments = bundle
        checkoutBottomSheet.onCheckoutResultListener = (object : OnPassingDataBack<Place?> {
            override fun onFinished(item: Place?) {
                forceUpdate = true
                onBackPressed()
            }

            override fun onRefreshData(item: Any?) {
                setController(false, false)
            }

            override fun onFailed(item: Place?) {
                forceUpdate = false
            }

        })

        // Shown through the activity tab fragment's own fragment manager, and only while that
        // fragment is attached.
        if(viewPagerAdapter?.tabActivityDetailSheetFragment?.fragmentManager != null){
            viewPagerAdapter?.tabActivityDetailSheetFragment?.requireFragmentManager()?.let {
                checkoutBottomSheet.show(it, "Checkout")
            }
        }

    }

    /**
     * Sets the title for the primary type and scrolls to the last fragment of the matching class.
     * For example, EXPENSE on [activity, expense, case] moves to index 1, and with no match the
     * pager stays put.
     */
    private fun setTabState() {
        when (primaryType) {
            AppEnumerator.ActivityDetailType.ACTIVITY -> {
                ctvToolbar?.setTextTitle(R.string.common_activity_detail_activity)

                val isIndex = viewPagerAdapter?.listOfFragment?.let {
                    var temp = -1
                    it.forEachIndexed { index, any ->
                        if (any is TabActivityDetailSheetFragment) {
                            temp = index
                        }
                    }
                    temp
                } ?: -1

                if (isIndex != -1) viewPager?.setCurrentItem(isIndex, true)
            }

            EXPENSE -> {
                ctvToolbar?.setTextTitle(R.string.common_activity_expenses_detail)

                val isIndex = viewPagerAdapter?.listOfFragment?.let {
                    var temp = -1
                    it.forEachIndexed { index, any ->
                        if (any is TabExpenseDetailSheetFragment) {
                            temp = index
                        }
                    }
                    temp
                } ?: -1

                if (isIndex != -1) viewPager?.setCurrentItem(isIndex, true)
            }

            FEEDBACK -> {
                ctvToolbar?.setTextTitle(R.string.common_report_feedback_report)

                val isIndex = viewPagerAdapter?.listOfFragment?.let {
                    var temp = -1
                    it.forEachIndexed { index, any ->
                        if (any is CaseDetailFragment) {
                            temp = index
                        }
                    }
                    temp
                } ?: -1

                if (isIndex != -1) viewPager?.setCurrentItem(isIndex, true)
            }

            else -> {
            }
        }
    }

    /**
     * Undoes onCreate's registrations. The receiver was registered unconditionally, so
     * unregistering cannot hit an unknown receiver, and every collected subscription is disposed.
     */
    override fun onDestroy() {
        unregisterReceiver(updateFeedbackReceiver)
        EventBus.getDefault().unregister(this)
        for (disposable in listOfDisposable) disposable.dispose()
        super.onDestroy()
    }
}
