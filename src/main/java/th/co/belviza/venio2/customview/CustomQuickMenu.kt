/*
 * Builds a row of quick-action shortcut buttons for a home screen, showing only the actions the
 * signed-in user's permissions and server preferences allow. Construction fills listOfQuickMenu
 * from AppStorage.userInfo, sizes each button from the screen width and the button count, then
 * hands the same list to a QuickMenuAdapter laid out by Flexbox. Taps go out as EventBus posts:
 * most become QuickMenuEventBusModel, and the work-in button becomes a HomeEventBusModel for
 * opening work-in or work-out. The view also listens on EventBus, so SetStatusWorkInEventBus
 * updates mActivityModel, isWorkIn and the work-in label, and any HomeEventBusModel recomputes the
 * width.
 */
package th.co.belviza.venio2.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView
import com.pixplicity.easyprefs.library.Prefs

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import th.co.belviza.venio2.R
import th.co.belviza.venio2.ScreenUtils
import th.co.belviza.venio2.adapter.ItemTypeEventBus
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.reyclerview.QuickMenuAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppEnumerator.ApplicationLanguage
import th.co.belviza.venio2.config.AppEnumerator.Preference
import th.co.belviza.venio2.config.AppEnumerator.StatusQuickMenu
import th.co.belviza.venio2.config.AppEnumerator.ThisApp
import th.co.belviza.venio2.config.AppEnumerator.UserPermissions
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.empeo.EmpeoPermissionResponseModel
import th.co.belviza.venio2.model.eventbus.HomeEventBusModel
import th.co.belviza.venio2.model.eventbus.QuickMenuEventBusModel
import th.co.belviza.venio2.model.venionew.QuickMenuItem
import th.co.belviza.venio2.util.convertToBoolean
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.SetStatusWorkInEventBus
import th.co.belviza.venio2.util.UserPermissionUtil

class CustomQuickMenu : LinearLayout {
    /**
     * Set inside the inflate block before the init steps run, and calculateScreenUtil does nothing
     * while it is null, so the width is only computed once inflation has succeeded.
     */
    var mContext: Context? = null

    @BindView(R.id.rcv_quick_menu)
    lateinit var rcvQuickMenu: RecyclerView
    /**
     * Created with the view, so initEventClicked can attach its callback before initRecyclerView
     * gives it items.
     */
    var quickMenuAdapter: QuickMenuAdapter = QuickMenuAdapter()
    /**
     * Width in pixels for one button; it is copied onto each item's screenSize in
     * initListOfAdapter.
     */
    var screenWidth: Int? = null
    /**
     * Buttons in display order, as added by addData. After initRecyclerView this same instance is
     * the adapter's itemList, because the cast does not copy it.
     */
    var listOfQuickMenu = ArrayList<QuickMenuItem>()
    /**
     * Latest activity received through SetStatusWorkInEventBus; it is sent along with the work-out
     * event.
     */
    var mActivityModel: ActivityModel? = null
    /**
     * True unless the current activity is IN_PROGRESS (see checkStatusWorkIn). It decides whether
     * the work-in button opens work-in or work-out.
     */
    var isWorkIn: Boolean = false

    constructor(context: Context) : super(context) {
        initial(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initial(context)
    }

    /**
     * Registration is guarded because initial may already have registered this view, and EventBus
     * rejects registering the same subscriber twice. Registering again here covers a view that is
     * detached and then reattached.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Unregistering on detach stops the global bus from keeping a reference to a view that is off
     * screen. onAttachedToWindow registers it again.
     */
    override fun onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDetachedFromWindow()
    }

    /**
     * The order matters: permissions must fill listOfQuickMenu before initScreenUtil reads its
     * size, and screenWidth must exist before initRecyclerView copies it onto the items.
     */
    private fun initial(context: Context) {
        // add this class to event bus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        inflater?.inflate(R.layout.item_custom_quick_menu, this)?.apply {
            // Binds the @BindView fields, so rcvQuickMenu is usable only inside this block. If
            // inflation yields null, none of the init steps run.
            ButterKnifeLite.bind(this@CustomQuickMenu, this)
            mContext = context

            initPermission()
            initScreenUtil()
            initEventClicked()
            initRecyclerView()
        }
    }

    /**
     * The branch depends on whether ThisApp.EMPEO's or ThisApp.VENIO's raw value equals the
     * literal "empeo". If neither does, no items are added. Under VENIO, both outcomes of
     * isActiveEmpeo run initPermissionVenio.
     */
    private fun initPermission() {
        if (ThisApp.EMPEO.rawValue == "empeo") {
            initPermissionEmpeo()
        } else if (ThisApp.VENIO.rawValue == "empeo") {
            val isActiveEmpeo = AppStorage.userInfo.isActiveEmpeo
            if (isActiveEmpeo == true) {
                initPermissionVenio()
            } else {
                initPermissionVenio()
            }

        }

    }

    /**
     * Adds a button for each Empeo permission entry whose functionCode matches leave, OT, endorse
     * time or work-in and whose allowAdd is true. A null allowAdd counts as false. Buttons follow
     * the order of the entries, and every matching entry adds its own button.
     */
    private fun initPermissionEmpeo() {
        with(AppStorage.userInfo) {
            empeoPermissions?.forEachIndexed { _, empeoPermissionResponseModel ->
                val functionCode = empeoPermissionResponseModel.functionCode
                val managePermission = empeoPermissionResponseModel.allowAdd ?: false

                if (functionCode == StatusQuickMenu.TYPE_CREATE_LEAVE.value && managePermission) {
                    addData(StatusQuickMenu.TYPE_CREATE_LEAVE.id)
                }
                if (functionCode == StatusQuickMenu.TYPE_CREATE_OT.value && managePermission) {
                    addData(StatusQuickMenu.TYPE_CREATE_OT.id)
                }
                if (functionCode == StatusQuickMenu.TYPE_CREATE_ENDORSE_TIME.value && managePermission) {
                    addData(StatusQuickMenu.TYPE_CREATE_ENDORSE_TIME.id)
                }

                if (functionCode == StatusQuickMenu.TYPE_WORK_IN_EMPEO.value && managePermission) {
                    addData(StatusQuickMenu.TYPE_WORK_IN_EMPEO.id)
                }

            }
        }
    }

    private fun initPermissionVenio() {
        // Each button below needs its module preference to be on and, in most cases, the matching
        // add permission; the order of the addData calls sets the on-screen order.
        var hasPermissionAddCase = UserPermissionUtil.instance.hasPermission(
                UserPermissions.FEEDBACK_ADD.rawValue)

        var hasPermissionAddExpense = UserPermissionUtil.instance.hasPermission(
                UserPermissions.EXPENSE_ADD.rawValue)

        var hasPermissionAddPlan = UserPermissionUtil.instance.hasPermission(
                UserPermissions.PLAN_ADD.rawValue)

        var preferenceVenioServer = AppStorage.userInfo.preferences

        var isAllowUsingActivity = preferenceVenioServer?.get(
                Preference.IS_ALLOW_USING_ACTIVITY.textId).convertToBoolean()

        var hasPermissionActivityCheckIn = UserPermissionUtil.instance.hasPermission(
                UserPermissions.ACTIVITY_CHECK_IN.rawValue)

        var hasPermissionViewWorkIn = UserPermissionUtil.instance.hasPermissionViewWorkIn()
        var hasPermissionAddWorkIn = UserPermissionUtil.instance.hasPermissionAddWorkIn()

        var hasPermissionAddDeal = (UserPermissionUtil.instance.hasPermissionViewDeal()
                && UserPermissionUtil.instance.hasPermissionAddDeal())

        var hasPermissionAddQuotation = UserPermissionUtil.instance.hasPermissionAddQuotation()

        var hasPermissionSaleOrder =
                UserPermissionUtil.instance.hasPermissionCustomerSaleOrderAdd()
        var hasPermissionInventory =
                UserPermissionUtil.instance.hasPermissionAddInventory()

        var hasPermissionEditCustomer =
                UserPermissionUtil.instance.hasPermissionEditCustomer()
        var hasPermissionContractAdd =
                UserPermissionUtil.instance.hasPermissionContractAdd()

        var isAllowUsingInventory = preferenceVenioServer?.get(
                Preference.IS_ALLOW_USING_INVENTORY.textId).convertToBoolean()

        var isAllowUsingPR = preferenceVenioServer?.get(
                Preference.IS_ALLOW_USING_PURCHASE_REQUEST.textId).convertToBoolean()

        var isAllowUsingFeedback = preferenceVenioServer?.get(
                Preference.IS_ALLOW_USING_FEEDBACK.textId).convertToBoolean()

        var isAllowUsingExpense = preferenceVenioServer?.get(
                Preference.IS_ALLOW_USING_EXPENSE.textId).convertToBoolean()

        var isAllowUsingWorkIn = preferenceVenioServer?.get(
                Preference.IS_ALLOW_USING_WORK_IN.textId).convertToBoolean()

        var isAllowUsingDeal = preferenceVenioServer?.get(
                Preference.IS_ALLOW_USING_DEAL.textId).convertToBoolean()

        var isAllowUsingSaleOrder = preferenceVenioServer?.get(
                Preference.IS_ALLOW_USING_SALE_ORDER.textId).convertToBoolean()

        // This flag already includes the add-quotation permission, and the quotation check below
        // tests that permission a second time.
        var isAllowUsingQuotationModule = preferenceVenioServer?.get(
                Preference.IS_ALLOW_QUOTATION_MODULE.textId).convertToBoolean() && UserPermissionUtil.instance.hasPermissionAddQuotation()

        var isAllowUsingLeadManagement = preferenceVenioServer?.get(
                Preference.IS_ALLOW_LEAD_MANAGEMENT.textId).convertToBoolean()

        var isAllowUsingCountract = preferenceVenioServer?.get(
                Preference.IS_ALLOW_PREFERENCE_CONTRACT.textId).convertToBoolean()

        if (isAllowUsingActivity && hasPermissionAddPlan) {
            addData(StatusQuickMenu.TYPE_CREATE_PLAN.id)
        }
        if (isAllowUsingActivity && hasPermissionActivityCheckIn) {
            addData(StatusQuickMenu.TYPE_CHECK_IN.id)
        }

        // Work-in check permission from Empeo
        var permissionWorkInOfEmpeo: Boolean = false
        val empeoListPermission: List<EmpeoPermissionResponseModel>? =
                AppStorage.userInfo.empeoPermissions
        empeoListPermission?.let {
            for (item: EmpeoPermissionResponseModel in it) {
                val isEmpeo =
                        item.functionCode == StatusQuickMenu.TYPE_WORK_IN_EMPEO.value
                val hasPermission = item.allowAdd ?: false
                if (isEmpeo && hasPermission) {
                    permissionWorkInOfEmpeo = true
                    break
                }
            }
        }

        // The work-in button is added once, either when the Venio view and add permissions and the
        // work-in preference are all true, or when Empeo grants it.
        if ((hasPermissionAddWorkIn && hasPermissionViewWorkIn && isAllowUsingWorkIn) || permissionWorkInOfEmpeo) {
            addData(StatusQuickMenu.TYPE_WORK_IN_EMPEO.id)
        }
        if (isAllowUsingLeadManagement) {
            addData(StatusQuickMenu.TYPE_CREATE_CONVERSATION.id)
        }
        if (isAllowUsingDeal && hasPermissionAddDeal) {
            addData(StatusQuickMenu.TYPE_CREATE_DEAL.id)
        }

        if (isAllowUsingQuotationModule && hasPermissionAddQuotation) {
            addData(StatusQuickMenu.TYPE_CREATE_QUOTATION.id)
        }

        if (isAllowUsingFeedback && hasPermissionAddCase) {
            addData(StatusQuickMenu.TYPE_CREATE_CASE.id)
        }

        if (isAllowUsingExpense && hasPermissionAddExpense) {
            addData(StatusQuickMenu.TYPE_CREATE_EXPENSE.id)
        }

        if (isAllowUsingSaleOrder && hasPermissionSaleOrder) {
            addData(StatusQuickMenu.TYPE_CREATE_ORDER.id)
        }

        if (isAllowUsingCountract && hasPermissionContractAdd) {
            addData(StatusQuickMenu.TYPE_CREATE_CONTRACT.id)
        }

        if (isAllowUsingInventory && hasPermissionInventory) {
            addData(StatusQuickMenu.TYPE_CREATE_INVENTORY.id)
        }

        // The purchase-request button depends only on its preference; no user permission is
        // checked.
        if (isAllowUsingPR)
            addData(StatusQuickMenu.TYPE_CREATE_PR.id)

        // Empeo leave, OT and endorse-time buttons come last, after all Venio buttons, using the
        // same matching rules as initPermissionEmpeo, but work-in is not added here.
        with(AppStorage.userInfo) {
            empeoPermissions?.forEachIndexed { _, empeoPermissionResponseModel ->
                val functionCode = empeoPermissionResponseModel.functionCode
                val managePermission = empeoPermissionResponseModel.allowAdd ?: false

                if (functionCode == StatusQuickMenu.TYPE_CREATE_LEAVE.value && managePermission) {
                    addData(StatusQuickMenu.TYPE_CREATE_LEAVE.id)
                }
                if (functionCode == StatusQuickMenu.TYPE_CREATE_OT.value && managePermission) {
                    addData(StatusQuickMenu.TYPE_CREATE_OT.id)
                }
                if (functionCode == StatusQuickMenu.TYPE_CREATE_ENDORSE_TIME.value && managePermission) {
                    addData(StatusQuickMenu.TYPE_CREATE_ENDORSE_TIME.id)
                }
            }
        }
    }

    private fun initEventClicked() {
        quickMenuAdapter.onRecyclerClickCallbacks = object : OnRecyclerClickCallback<Any> {
            override fun onRecyclerClickCallback(result: Any) {
                // Items are matched by itemId cast to Int. The work-in button is handled here, and
                // every other id is posted as a QuickMenuEventBusModel for a subscriber to open
                // the screen.
                if (result is QuickMenuItem) {
                    val isWorkInEmpeo =
                            result.itemId?.toInt() == StatusQuickMenu.TYPE_WORK_IN_EMPEO.id
                    if (!isWorkInEmpeo) {
                        EventBus.getDefault()
                                .post(
                                        QuickMenuEventBusModel()
                                                .apply { this.itemId = result.itemId?.toInt() })
                    } else {
                        if (isWorkIn) {
                            onClickedWorkIn(isWorkIn = true)
                        } else {
                            onClickedWorkIn(isWorkIn = false)
                        }
                    }
                }
            }
        }
    }

    /**
     * Work-in posts only the event type. Work-out also sends mActivityModel, which may be null if
     * no SetStatusWorkInEventBus has arrived. This view subscribes to HomeEventBusModel itself, so
     * each post also reaches upDateScreenUtil.
     */
    private fun onClickedWorkIn(isWorkIn: Boolean) {
        if (isWorkIn) {
            EventBus.getDefault()
                    .post(HomeEventBusModel().apply { event = ItemTypeEventBus.TYPE_OPEN_WORK_IN })
        } else {
            EventBus.getDefault().post(
                    HomeEventBusModel().apply {
                        activity = mActivityModel
                        event = ItemTypeEventBus.TYPE_OPEN_WORK_OUT
                    })
        }
    }

    /**
     * Appends a button that carries only its id; the label and width are set later by the adapter,
     * initListOfAdapter or updateActivityModelForWorkIn.
     */
    private fun addData(type: Int, isVenio: Boolean = true) {
        listOfQuickMenu.add(QuickMenuItem().apply { this.itemId = type.toLong() })
    }

    private fun initRecyclerView() {
        // Flexbox in ROW direction places the buttons left to right and wraps them onto new lines.
        // Turning off nested scrolling lets the surrounding scroll container handle scrolling.
        rcvQuickMenu.setNestedScrollingEnabled(false)

        rcvQuickMenu.setLayoutManager(
                FlexboxLayoutManager(context, FlexDirection.ROW))
        quickMenuAdapter.itemList = initListOfAdapter() as ArrayList<BaseItem>
        rcvQuickMenu.adapter = quickMenuAdapter

    }

    /**
     * Copies the current screenWidth onto every item and returns the same list instance, not a
     * copy.
     */
    private fun initListOfAdapter(): ArrayList<QuickMenuItem> {
        for (index in 0 until listOfQuickMenu.size) {
            listOfQuickMenu[index].screenSize = screenWidth
        }
        return listOfQuickMenu
    }


    /**
     * Picks how many buttons share one row's width: exactly 5 uses 5.0, fewer than 5 uses 5.5
     * (narrower buttons), and more than 5 uses 6.0 for Thai and 5.0 for English or any other
     * stored language.
     */
    private fun initScreenUtil(size: Int = listOfQuickMenu.size) {

        if (size == 5) {
            calculateScreenUtil(5.0)
        }

        if (size < 5) {
            calculateScreenUtil(5.5)
        }

        if (size > 5) {
            val lang = Prefs.getInt("user_language", 0)
            var screen =
                    if (lang == ApplicationLanguage.ENGLISH.id) 5.0 else if (lang == ApplicationLanguage.THAI.id) 6.0 else 5.0
            calculateScreenUtil(screen)
        }
    }

    /**
     * The density terms cancel out, so the result is (screen width − 32 dp) / count. For example,
     * at 1080 px and density 3: (1080 − 96) / 5.0 = 196.8, which becomes 196; with 5.5 it is
     * 178.9, which becomes 178.
     */
    private fun calculateScreenUtil(countOfQuickMenu: Double) {
        mContext?.apply {
            ScreenUtils(this)
            val density = ScreenUtils(this).metrics.scaledDensity
            screenWidth =
                    (((ScreenUtils(this).width - (32 * density)) / density / countOfQuickMenu) * density).toInt()
        }
    }

    /**
     * Only an activity whose statusId equals IN_PROGRESS sets isWorkIn to false. A null model or a
     * null status sets it to true.
     */
    private fun checkStatusWorkIn() {
        val statusId = mActivityModel?.statusId
        isWorkIn = if (statusId != null && mActivityModel != null) {
            val statusActiveId = mActivityModel?.statusId
            if (statusActiveId == AppEnumerator.Statuses.IN_PROGRESS.statusId) false else true
        } else {
            true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upDateScreenUtil(model: HomeEventBusModel) {
        initScreenUtil(5)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateActivityModelForWorkIn(model: SetStatusWorkInEventBus) {
        mActivityModel = model.activityModel
        checkStatusWorkIn()
        // Only the first work-in item gets its label updated. The label is the work-in text when
        // isWorkIn is true and the work-out text otherwise. The whole list is then redrawn so the
        // new label shows.
        quickMenuAdapter.itemList.filter {
            it.itemId?.toInt() == StatusQuickMenu.TYPE_WORK_IN_EMPEO.id
        }.let {
            if (it.isNotEmpty()) {
                if (isWorkIn) { it[0].referenceString =
                        getString(R.string.fragmenthome_workin_text) }
                else { it[0].referenceString = getString(R.string.fragmenthome_workout_text) }
            }
        }
        quickMenuAdapter.notifyDataSetChanged()
    }

}
