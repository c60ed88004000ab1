package th.co.belviza.venio2.activity

import th.co.belviza.venio2.feature.login.Login2Activity
import android.Manifest
import android.annotation.TargetApi
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.util.Log
import android.widget.FrameLayout

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import com.aurelhubert.ahbottomnavigation.notification.AHNotification
import com.chibatching.kotpref.Kotpref
import com.instacart.library.truetime.TrueTimeRx
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.pixplicity.easyprefs.library.Prefs

import im.crisp.sdk.Crisp

import io.nlopez.smartlocation.SmartLocation
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Date

import me.leolin.shortcutbadger.ShortcutBadger

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.ForceUpdateAsync
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.data.remote.api.request.PostSignInWithQRCodeApprovalRequest
import th.co.belviza.venio2.feature.signinwithqrcode.SignInWithQRCodeViewModel
import th.co.belviza.venio2.fragment.CustomerCentricFragment
import th.co.belviza.venio2.fragment.HomeWithMultiTabFragment
import th.co.belviza.venio2.fragment.HomeWorkInFragment
import th.co.belviza.venio2.fragment.MySelfActivityRedesignFragment
import th.co.belviza.venio2.fragment.PlanFragment
import th.co.belviza.venio2.fragment.RxFragment
import th.co.belviza.venio2.fragment.TodoFragment
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.helper.PermissionHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.AppBadgeModel
import th.co.belviza.venio2.model.HomeActivityFilterModel
import th.co.belviza.venio2.model.UserTokenModel
import th.co.belviza.venio2.model.empeo.EmployeePDPAModel
import th.co.belviza.venio2.model.eventbus.HomeEventBusModel
import th.co.belviza.venio2.model.eventbus.HomeMyTaskEventBus
import th.co.belviza.venio2.preferance.RoboConfig
import th.co.belviza.venio2.receiver.DateDiffOverLimitReceiver
import th.co.belviza.venio2.receiver.WorkInBroadCastReceiver
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.callLog
import th.co.belviza.venio2.util.convertToBoolean
import th.co.belviza.venio2.util.MultiPermissionsRequestUtil
import th.co.belviza.venio2.util.NotificationActionsUtil
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.util.UserPermissionUtil

class MainActivity : BaseActivity() {

    /**
     * Website ids passed to Crisp in initCrisp; which one is used depends on the product-flavor
     * constants checked there.
     */
    private var CRISP_WEBSITE_ID_VENIO = "YOUR_CRISP_WEBSITE_ID_VENIO"
    private var CRISP_WEBSITE_ID_EMPEO = "YOUR_CRISP_WEBSITE_ID_EMPEO"

    lateinit var permissionHelper: PermissionHelper
    private var bottomNavigation: AHBottomNavigation? = null
    private var flContainer: FrameLayout? = null

    /**
     * Subscription created by initDateDiffOverLimit; it is disposed in onDestroy so the
     * network-time result is not delivered after the activity is gone.
     */
    var disposableNPL: Disposable? = null

    /**
     * The fragment that a tab switch hides; the tab listener looks it up by currentTagFragment
     * just before each hide/show transaction.
     */
    lateinit var active: Fragment
    /**
     * The five tab fragments, created and added in initFragment; they are assigned only when the
     * activity starts without saved state.
     */
    private lateinit var fragmentTab5: Fragment
    private lateinit var fragmentTab2: Fragment
    private lateinit var fragmentTab3: Fragment
    private lateinit var fragmentTab4: Fragment
    private lateinit var fragmentTab1: Fragment

    /**
     * Assigned only inside checkBluetooth, and only when the device reports the Bluetooth feature,
     * so check isInitialized before reading it.
     */
    lateinit var mBluetoothAdapter: BluetoothAdapter

    /**
     * These tags are used both to add fragments and to find them again, so the same strings must
     * be used in initFragment, the tab listener and callReplaceFragmentByTag.
     */
    private val homeFragmentTag = "Home"
    private val planFragmentTag = "Plan"
    private val todoFragmentTag = "Todo"
    private val myActivityFragmentTag = "MyActivity"
    private val customerCentricTag = "Customer"
    /**
     * Captured when the activity object is constructed and used for every add, hide and show
     * transaction on the tab fragments.
     */
    val fm: FragmentManager = supportFragmentManager
    /**
     * Tag of the tab fragment now shown. It is set by addActiveFragmentTab or restored from the
     * saved bundle; reading it before either has happened throws
     * UninitializedPropertyAccessException, which the badge receiver and tab listener would hit.
     */
    private lateinit var currentTagFragment: String

    /**
     * Both start false; getWorkInToday only looks at its response when work-in is not preferred or
     * activity is.
     */
    private var preferencesWorkIn: Boolean = false
    private var preferencesActivity: Boolean = false

    /**
     * Filled and outline drawables in pairs; setActiveDrawable gives the filled one to the
     * selected tab and the outline one to every other tab.
     */
    private val icHomeActive = R.drawable.ic_icon_bottom_home
    private val icHome = R.drawable.ic_icon_bottom_home_outline
    private val icPlanActive = R.drawable.ic_icon_bottom_calendar
    private val icPlan = R.drawable.ic_icon_bottom_calendar_outline
    private val icTodoActive = R.drawable.ic_todo_manu_new
    private val icTodo = R.drawable.ic_todo_manu_lite_new
    private val icMyactivityActive = R.drawable.ic_myactivity_manu_new
    private val icMyActivity = R.drawable.ic_myactivity_manu_lite_new
    private val icCustomerCentricActive = R.drawable.ic_icon_bottom_customer
    private val icCustomerCentric = R.drawable.ic_icon_bottom_customer_outline

    /**
     * Kept so setActiveDrawable can compare the selected item against each known tab item.
     */
    private lateinit var itemHome: AHBottomNavigationItem
    private lateinit var itemPlan: AHBottomNavigationItem
    private lateinit var itemCustomerCentric: AHBottomNavigationItem
    private lateinit var itemTodo: AHBottomNavigationItem
    private lateinit var itemMyActivity: AHBottomNavigationItem

    /**
     * Read from the launching intent in initNotification and passed on to NotificationActionsUtil.
     */
    private var notificationAction: String? = null
    private var notificationActionId: String? = null

    /**
     * Today's activity filter for the home screen; saved and restored as a Parcelable across
     * recreation.
     */
    var homeActivityFilter: HomeActivityFilterModel? = null


    private var currentFragment: Fragment? = null
    private var activePage: String? = null
    private var isFormDeeplink = false

    var todoFragment: TodoFragment? = null

    /**
     * Koin supplies this view model lazily, on first access.
     */
    private val signInWithQRCodeViewModel: SignInWithQRCodeViewModel by viewModel()


    /**
     * Holds the ResponseWarningDialogHelper object; its instance shows the PDPA dialog and is
     * cancelled in onPause.
     */
    private var dialogPDPA = ResponseWarningDialogHelper

    /**
     * Listens for "venio.workin" (registered in registerReceiver) and asks the server for today's
     * work-in activity after the base receiver has run.
     */
    private val workInReceiver = object : WorkInBroadCastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            super.onReceive(context, intent)
            getWorkInToday()
        }
    }

    /**
     * The base receiver handles the "venio.datediffoverlimit" broadcast sent by
     * initDateDiffOverLimit and sets isDiffOverTheLimit; a true value shows a dialog that cannot
     * be cancelled.
     */
    private val dateDiffReceiver = object : DateDiffOverLimitReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            super.onReceive(context, intent)

            // Compared with true because the flag is nullable; null and false both leave the app
            // running.
            if (isDiffOverTheLimit == true) {
                MaterialDialogHelper.getInstance().dialogNotifyBuilder(this@MainActivity,
                        R.string.dialog_datetimediffoverthelimit_title,
                        R.string.dialog_datetimediffoverthelimit_content)
                        .positiveText(R.string.dialog_quit_application)
                        .buildFontSize().apply {
                            setCancelable(false)
                            show()
                            // The dismiss listener ends the activity and then the whole process,
                            // so the user can only leave through the quit button.
                            setOnDismissListener {
                                this@MainActivity.finish()
                                System.exit(0)
                            }
                        }
            }
        }
    }

    private val badgeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            getBadgeService()

            currentFragment = fm.findFragmentByTag(currentTagFragment)

            if (currentFragment is TodoFragment) {
                (currentFragment as TodoFragment).updateTodoListWithDelay()
            }
        }

    }

    /**
     * Builds the tab badge: the given text in white on the primary-dark color.
     */
    private fun badgeBuilder(number: String): AHNotification {
        return AHNotification.Builder()
                .setText(number)
                .setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimaryDark))
                .setTextColor(ContextCompat.getColor(this, R.color.angel_white))
                .build()
    }

    private fun bindView() {
    }

    private fun bottomBarItemPosition(title: String): Int? {
        var position: Int? = null
        for (index in 0 until bottomNavigation?.itemsCount!!) {
            if (bottomNavigation?.getItem(index)?.getTitle(this@MainActivity) == title) {
                position = index
                break
            }
        }
        Log.d("DevUser", "position $position")
        return position
    }

    /**
     * Reports PDPA acceptance to the server; neither callback acts on the outcome.
     */
    private fun callApiAcceptPDPAVenio() {
        APIClient.getClient(true).create(APIInterface::class.java)
                .updateUserInfoPDPA()
                .enqueue(object : Callback<Void> {
                    override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    }

                    override fun onFailure(call: Call<Void>, t: Throwable) {
                    }
                })
    }

    /**
     * Clears the stored login approach, then opens the login screen with NEW_TASK and CLEAR_TASK,
     * which removes this activity and the rest of its task.
     */
    private fun callLoginActivity() {
        Prefs.putString("login_approach","")

        Intent(this, Login2Activity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(this)
        }
    }


    /**
     * Shows the fragment for a tag. A fragment already registered under that tag is reused;
     * otherwise one is created for a known tag. An unknown tag with no existing fragment returns
     * without any transaction.
     */
    private fun callReplaceFragmentByTag(tag: String) {
        val fragmentManager = supportFragmentManager
        var fragment: Fragment? = fragmentManager.findFragmentByTag(tag)
        val transaction = fragmentManager.beginTransaction()

        // This is set before the lookup can fail, so an unknown tag still becomes the current tag.
        currentTagFragment = tag

        // The first-time-login flag is cleared on the first replace after login.
        if (AppStorage.isFirstTimeLogin) {
            AppStorage.isFirstTimeLogin = false
        }

        if (fragment == null) {
            if (tag == homeFragmentTag) {
                fragment = HomeWorkInFragment()
            } else if (tag == planFragmentTag) {
                fragment = PlanFragment()
            } else if (tag == customerCentricTag) {
                fragment = CustomerCentricFragment()
            } else if (tag == todoFragmentTag) {
                todoFragment = TodoFragment()
                fragment = todoFragment
            } else if (tag == myActivityFragmentTag) {
                fragment = MySelfActivityRedesignFragment()
            } else if (tag == "rx") {
                fragment = RxFragment()
            }

            if (fragment == null) {
                return
            }
        }

        // A fragment that is already attached has the non-zero id of its container, so it is
        // replaced there; a new fragment has id 0 and goes into flContainer.
        // commitAllowingStateLoss lets the call run from dialog callbacks after state has been
        // saved.
        transaction.replace(if (fragment.id != 0) fragment.id else R.id.flContainer, fragment).commitAllowingStateLoss()
    }

    /**
     * Returns false when the device lacks the Bluetooth feature, leaving mBluetoothAdapter unset;
     * otherwise it stores the default adapter and returns whether it is enabled.
     */
    private fun checkBluetooth(): Boolean {
        val mPackageManage = packageManager
        return if (!mPackageManage.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
            false
        } else {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            callLog("Enabled bluetooth is ${mBluetoothAdapter.isEnabled}")
            mBluetoothAdapter.isEnabled
        }
    }

    /**
     * Handles the choice from the PDPA dialog: DECLINE opens the close-app confirmation, and
     * ACCEPT reports acceptance when either flavor raw value equals "empeo". Any other item type
     * does nothing.
     */
    private fun checkCallServiceAcceptPDPA(result: BaseItem) {
        when (result.itemType) {
            AppEnumerator.typePDPA.DECLINE.id -> {
                onCloseThisApp()
            }

            AppEnumerator.typePDPA.ACCEPT.id -> {
                if ("empeo" == AppEnumerator.buildFlavor.VENIO.rawValue ||
                        "empeo" == AppEnumerator.buildFlavor.EMPEO.rawValue) {
                    callApiAcceptPDPAVenio()
                }
            }
        }
    }

    /**
     * Whether an access token is stored decides the path: fetch badges, or go back to the splash
     * screen and finish this activity.
     */
    private fun checkDataInstanceState() {
        if (AppStorage.userLoginData.accessToken != null) {
            getBadgeService()
        } else {
            startActivity(Intent(this@MainActivity, SplashScreenActivity::class.java))
            finish()
        }
    }

    /**
     * Takes a single location fix and stores latitude and longitude as strings in RoboConfig;
     * Kotpref is initialized before the write. A null location leaves the old values.
     */
    private fun getCurrentLocation() {
        SmartLocation.with(this).location().oneFix().start {
            val context = this@MainActivity ?: return@start
            Kotpref.init(context)
            it?.let {
                RoboConfig.lat = it.latitude.toString()
                RoboConfig.long = it.longitude.toString()
            }
        }
    }

    private fun getDefaultPositionBottomNav(tagName: String): Int? {
        Log.d("DevUser", "tagname $tagName")
        val title = if (tagName == homeFragmentTag) {
            getString(R.string.mainactivity_home_text)
        } else if (tagName == todoFragmentTag) {
            getString(R.string.mainactivity_todo_text)
        } else if (tagName == customerCentricTag) {
            getString(R.string.mainactivity_customer_centric_text)
        } else if (tagName == planFragmentTag) {
            getString(R.string.mainactivity_plan_text)
        } else if (tagName == myActivityFragmentTag) {
            getString(R.string.mainactivity_myactivity_text)
        } else if (tagName == "rx") {
            "rx"
        } else {
            return null
        }

        return bottomBarItemPosition(title)
    }


    /**
     * Asks for today's work-in activity. The body is examined only on success and when
     * !preferencesWorkIn || preferencesActivity holds; with both fields at their default false,
     * that condition is true.
     */
    private fun getWorkInToday() {
        APIClient.getClient(true).create(APIInterface::class.java)
                .getActivityWorkInToday()
                .enqueue(object : Callback<ActivityModel> {
                    override fun onResponse(call: Call<ActivityModel>, response: Response<ActivityModel>) {
                        if (response.isSuccessful) {
                            if (!preferencesWorkIn || preferencesActivity) {
                                response.body()?.let { model ->
                                }
                            }
                        }
                    }

                    override fun onFailure(call: Call<ActivityModel>, t: Throwable) {
                        println("")
                    }
                })
    }

    /**
     * Builds the tab items, adds the ones allowed for this flavor and permission set, installs the
     * selection listener and then selects the tab for currentTagFragment.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun initBottomNavigation(savedInstanceState: Bundle?) {
        val item1 = AHBottomNavigationItem(getString(R.string.mainactivity_home_text), if (activePage.isNullOrEmpty()
                || activePage != "todo") icHomeActive else icHome)

        val item2 = AHBottomNavigationItem(getString(R.string.mainactivity_plan_text), icPlan)
        val item3 = AHBottomNavigationItem(getString(R.string.mainactivity_customer_centric_text), icCustomerCentric)
        val item4 = AHBottomNavigationItem(getString(R.string.mainactivity_todo_text), if (activePage.isNullOrEmpty()
                || activePage != "todo") icTodo else icTodoActive)
        val item5 = AHBottomNavigationItem(getString(R.string.mainactivity_myactivity_text), icMyActivity)
        val item6 = AHBottomNavigationItem("rx", R.drawable.ic_home)

        // The items are stored even when they are not added, so setActiveDrawable can still
        // compare and restyle them.
        itemHome = item1
        itemPlan = item2
        itemTodo = item4
        itemMyActivity = item5
        itemCustomerCentric = item3

        if ("empeo" == AppEnumerator.buildFlavor.VENIO.rawValue) {
            bottomNavigation?.addItem(item1)
            if (UserPermissionUtil.instance?.hasPermissionViewPlan() == false)
            else {
                bottomNavigation?.addItem(item2)
            }
            if (UserPermissionUtil.instance?.hasPermissionViewCustomer() == false)
            else {
                bottomNavigation?.addItem(item3)
            }
            bottomNavigation?.addItem(item4)
            bottomNavigation?.addItem(item5)
        } else if ("empeo" == AppEnumerator.buildFlavor.EMPEO.rawValue) {
            // EMPEO layout: four tabs, with no Customer tab.
            bottomNavigation?.addItem(item1)
            bottomNavigation?.addItem(item2)
            bottomNavigation?.addItem(item4)
            bottomNavigation?.addItem(item5)
        }

        // Titles are hidden on screen, but the listener still tells tabs apart by their title
        // text, because positions change with flavor and permissions.
        bottomNavigation?.titleState = AHBottomNavigation.TitleState.ALWAYS_HIDE
        bottomNavigation?.isBehaviorTranslationEnabled = false
        bottomNavigation?.accentColor = ContextCompat.getColor(this, R.color.colorPrimary)
        bottomNavigation?.inactiveColor = ContextCompat.getColor(this, R.color.colorInactive)

        // Every selection first runs ForceUpdateAsync, then dispatches on the tab title. Returning
        // true accepts the selection; an unknown title returns false.
        bottomNavigation?.setOnTabSelectedListener(object : AHBottomNavigation.OnTabSelectedListener {
            override fun onTabSelected(position: Int, wasSelected: Boolean): Boolean {
                ForceUpdateAsync(this@MainActivity).execute()

                val title = bottomNavigation?.getItem(position)?.getTitle(this@MainActivity)
                if (title == getString(R.string.mainactivity_home_text)) {
                    val event = HomeEventBusModel()
                    event.event = 100031
                    EventBus.getDefault().post(event)
                    // wasSelected is true when the tab was already current; then the fragment
                    // switch is skipped, but the event post and status-bar styling still run.
                    if (!wasSelected) {
                        setActiveDrawable(itemHome)
                        getBadgeService()
                        // Hides the current fragment and shows the target in one transaction. The
                        // !! needs both fragments added under these tags, which initFragment does
                        // only on a fresh start.
                        active = fm.findFragmentByTag(currentTagFragment)!!
                        fm.beginTransaction().hide(active).show(fm.findFragmentByTag(homeFragmentTag)!!)
                                .commit()
                        // Updated after the commit so the next switch hides this fragment.
                        currentTagFragment = homeFragmentTag
                    }

                    val preferences = AppStorage.userInfo.preferences
                    val booPreferencesWorkIn = preferences?.get(AppEnumerator.Preference.IS_ALLOW_USING_WORK_IN.textId)
                    booPreferencesWorkIn.convertToBoolean()

                    // White status bar with decorView flags 8192; the colored tabs below set the
                    // flags to 0 instead.
                    window.statusBarColor = resources.getColor(R.color.angel_white)
                    with(window.decorView) {
                        systemUiVisibility = 8192
                    }

                    return true
                } else if (title == getString(R.string.mainactivity_plan_text)) {
                    if (!wasSelected) {
                        // The calendar permission flow runs only on the first Plan selection while
                        // AppConstant.isInitPlan is true; the flag is cleared first, so later
                        // selections skip it.
                        if ("empeo" == AppEnumerator.ThisApp.VENIO.rawValue) {
                            val permissionHelper = PermissionHelper(activity = this@MainActivity)
                            if (AppConstant.isInitPlan) {
                                AppConstant.isInitPlan = false
                                requirePermissionCalendar(permissionHelper, flContainer!!)
                            }
                        }
                        setActiveDrawable(itemPlan)
                        getBadgeService()
                        // Same hide/show pattern as Home; planFragmentTag must have been added by
                        // initFragment.
                        active = fm.findFragmentByTag(currentTagFragment)!!
                        fm.beginTransaction().hide(active).show(fm.findFragmentByTag(planFragmentTag)!!).commit()
                        currentTagFragment = planFragmentTag
                    }

                    window.statusBarColor = resources.getColor(R.color.colorAccent)
                    with(window.decorView) {
                        systemUiVisibility = 0
                    }
                    return true
                } else if (title == getString(R.string.mainactivity_customer_centric_text)) {
                    if (!wasSelected) {
                        setActiveDrawable(itemCustomerCentric)
                        item3.setDrawable(R.drawable.ic_icon_bottom_customer)
                        getBadgeService()
                        active = fm.findFragmentByTag(currentTagFragment)!!
                        // customerCentricTag is added only in the VENIO flavor with customer
                        // permission, which is also the only case where this tab exists.
                        fm.beginTransaction().hide(active).show(fm.findFragmentByTag(customerCentricTag)!!).commit()
                        currentTagFragment = customerCentricTag
                    }


                    window.statusBarColor = resources.getColor(R.color.angel_white)
                    with(window.decorView) {
                        systemUiVisibility = 8192
                    }
                    return true

                } else if (title == getString(R.string.mainactivity_todo_text)) {

                    if (!wasSelected) {
                        setActiveDrawable(itemTodo)
                        getBadgeService()
                        active = fm.findFragmentByTag(currentTagFragment)!!
                        fm.beginTransaction().hide(active).show(fm.findFragmentByTag(todoFragmentTag)!!)
                                .commit()
                        currentTagFragment = todoFragmentTag
                    }

                    window.statusBarColor = resources.getColor(R.color.angel_white)
                    with(window.decorView) {
                        systemUiVisibility = 8192
                    }
                    return true

                } else if (title == getString(R.string.mainactivity_myactivity_text)) {
                    if (!wasSelected) {
                        setActiveDrawable(itemMyActivity)
                        getBadgeService()
                        active = fm.findFragmentByTag(currentTagFragment)!!
                        fm.beginTransaction().hide(active).show(fm.findFragmentByTag(myActivityFragmentTag)!!)
                                .commit()
                        currentTagFragment = myActivityFragmentTag
                    }

                    // The MyActivity tab uses a black status bar with flags 0.
                    window.statusBarColor = Color.BLACK
                    with(window.decorView) {
                        systemUiVisibility = 0
                    }
                    return true

                } else if (title == "rx") {

                    window.statusBarColor = resources.getColor(R.color.colorAccent)
                    with(window.decorView) {
                        systemUiVisibility = 0
                    }
                    return true

                } else {

                    return false
                }
            }

        })

        // A saved tag overrides the one set by addActiveFragmentTab. A missing key gives null, and
        // toString turns it into the text "null"; that matches no tab, so position 0 is used.
        savedInstanceState?.run {
            currentTagFragment = getString("currentTagFragment").toString()
        }

        // Falls back to the first tab when the tag has no matching tab.
        val defaultPosition = getDefaultPositionBottomNav(currentTagFragment) ?: 0
        bottomNavigation?.currentItem = defaultPosition
    }

    /**
     * Confirmation shown on back press; Yes finishes this activity and No only closes the dialog.
     */
    private fun initConfirmBeforeExistDialog() {
        val dialogBuilder = AlertDialog.Builder(this)

        dialogBuilder.setMessage(getString(R.string.dialog_confirm_close_app))
        dialogBuilder.setPositiveButton(getString(R.string.dialog_yes)) { dialog, _ ->

            dialog.dismiss()
            finish()
        }

        dialogBuilder.setNegativeButton(getString(R.string.dialog_no)) { dialog, _ ->
            dialog.dismiss()
        }

        val alert = dialogBuilder.create()
        alert.show()
    }

    /**
     * Initializes Crisp, picks the website id by comparing the flavor constants with "empeo", then
     * fills the chat user's email, nickname, avatar, phone and token id from AppStorage.userInfo.
     */
    private fun initCrisp() {

        Crisp.initialize(this)

        if ("empeo" == AppConstant.PRODICT_FLAVOR_EMPEO) {
            Crisp.getInstance().websiteId = CRISP_WEBSITE_ID_EMPEO
        } else if ("empeo" == AppConstant.PRODUCT_FLAVOR_VENIO) {
            Crisp.getInstance().websiteId = CRISP_WEBSITE_ID_VENIO
        }

        // The nickname is the full name, " - ", the company name, then the app and Android release
        // in parentheses; null fields appear as the text "null" through string templates.
        val displayNickname = AppStorage.userInfo?.fullname + " - " + "${AppStorage.userInfo?.companyName}" +
                "(1.16.3/Android " + Build.VERSION.RELEASE + ")"

        Crisp.User.setEmail(AppStorage.userInfo?.email)

        Crisp.User.setNickname(displayNickname)

        // The avatar URL is the main endpoint with the stored picture path appended.
        Crisp.User.setAvatar(AppConstant.MAIN_VENIO_ENDPOINT + AppStorage.userInfo?.pictureUrl)

        Crisp.User.setPhone("${AppStorage.userInfo?.phoneNumber}")

        Crisp.getInstance().tokenId = "${AppStorage.userInfo.userId}"
    }


    /**
     * Fetches network time from time.google.com on an io thread, with a 5000 ms connection timeout
     * and 2 retries, and broadcasts the resulting Date to dateDiffReceiver, which decides whether
     * the device clock is too far off. Errors are only printed.
     */
    private fun initDateDiffOverLimit() {
        disposableNPL = TrueTimeRx.build().withConnectionTimeout(5000).withRetryCount(2)
                .initializeRx("time.google.com").subscribeOn(Schedulers.io())
                .subscribe(Consumer<Date> {
                    if (it == null) {
                        print("")
                    } else {
                        try {
                            // Broadcast from the background thread; any exception while sending is
                            // swallowed.
                            this@MainActivity?.sendBroadcast(
                                    Intent("venio.datediffoverlimit")
                                            .putExtra(DateDiffOverLimitReceiver.KEY.SERVER_DATE.value, it)
                            )
                        } catch (e: Exception) {

                        }
                    }
                }, Consumer<Throwable> { it.printStackTrace() })
    }

    /**
     * Hooks the dialog's click callback to checkCallServiceAcceptPDPA and then decides whether to
     * show the dialog.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun initDialogPDPA() {
        dialogPDPA.instance.apply {
            onClickedCallback = object : OnRecyclerClickCallback<Any> {
                override fun onRecyclerClickCallback(result: Any) {
                    // The cast assumes every clicked result is a BaseItem; anything else throws
                    // ClassCastException.
                    checkCallServiceAcceptPDPA(result as BaseItem)
                }
            }

            showDialogPDPA(this)
        }
    }

    /**
     * Creates the tab fragments and adds them all hidden, except the home fragment, which is added
     * last and visible. The Customer fragment is added only in the VENIO flavor with customer
     * permission.
     */
    private fun initFragment() {
        // HomeWithMultiTabFragment when the VENIO app raw value is "empeo"; HomeWorkInFragment in
        // every other case.
        fragmentTab1 = if ("empeo" == AppEnumerator.ThisApp.VENIO.rawValue)
            HomeWithMultiTabFragment()
        else if ("empeo" == AppEnumerator.ThisApp.EMPEO.rawValue)
            HomeWorkInFragment()
        else HomeWorkInFragment()
        fragmentTab2 = PlanFragment()
        fragmentTab3 = CustomerCentricFragment()
        fragmentTab4 = TodoFragment()
        fragmentTab5 = MySelfActivityRedesignFragment()

        addFragmentTab(fragmentTab5, myActivityFragmentTag)
        addFragmentTab(fragmentTab4, todoFragmentTag)
        if ("empeo" == AppEnumerator.ThisApp.VENIO.rawValue) {
            if (UserPermissionUtil.instance?.hasPermissionViewCustomer() == false)
            else {
                addFragmentTab(fragmentTab3, customerCentricTag)
            }
        }
        addFragmentTab(fragmentTab2, planFragmentTag)
        // Must come last: addActiveFragmentTab sets active and currentTagFragment, which
        // initBottomNavigation reads.
        addActiveFragmentTab(fragmentTab1, homeFragmentTag)

    }

    /**
     * Builds today's filter: three statuses, with start and end both set to today at 00:00:00 in
     * local time. Milliseconds are not reset.
     */
    private fun initHomeActivityFilter() {
        val filter = HomeActivityFilterModel()

        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
        }
        filter.statusIds = arrayListOf(
                AppEnumerator.Statuses.WAITING_CHECK_IN.statusId,
                AppEnumerator.Statuses.IN_PROGRESS.statusId,
                AppEnumerator.Statuses.DONE_ACTIVITY.statusId
        )
        // Each read of calendar.time returns a new Date, so start and end are separate objects for
        // the same instant.
        filter.dateStart = calendar.time
        filter.dateEnd = calendar.time

        homeActivityFilter = filter
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun initLocationTracking() {
    }

    /**
     * Reads the notification extras from the launching intent and hands the action (empty if
     * missing) and its id to NotificationActionsUtil, which decides what to open.
     */
    private fun initNotification() {
        val intent = intent
        notificationAction = intent.getStringExtra("notificationAction")
        notificationActionId = intent.getStringExtra("notificationActionId")

        NotificationActionsUtil.instance.callIntentActivityByAction(this, notificationAction
                ?: "", notificationActionId)

        intent.getStringExtra("notificationAction")
    }

    /**
     * Starts the location permission flow only when the container view exists and one of the app
     * raw values equals "empeo".
     */
    private fun initPermission() {
        val permissionHelper = PermissionHelper(activity = this)
        val flContainer = findViewById<FrameLayout>(R.id.flContainer)

        if (flContainer == null || ("empeo" != AppEnumerator.ThisApp.EMPEO.rawValue &&
                        "empeo" != AppEnumerator.ThisApp.VENIO.rawValue)) return
        requirePermissionLocation(permissionHelper, flContainer)
    }

    /**
     * Runs once after a QR-code sign-in: the flag is cleared before the request is posted, so a
     * recreated activity does not send the approval again. A missing token is sent as an empty
     * string.
     */
    private fun initSignInWithQRCode() {
        val postSignInWithQRCodeApprovalRequest = PostSignInWithQRCodeApprovalRequest()

        val loginWithQRCode = Prefs.getBoolean("sign_in_with_qr_code", false)
        val token = Prefs.getString("token_sign_in_with_qr_code", "")

        if (loginWithQRCode) {
            Prefs.putBoolean("sign_in_with_qr_code", false)
            postSignInWithQRCodeApprovalRequest.apply {
                application = if ("empeo" == AppEnumerator.ThisApp.VENIO.rawValue)
                    "venio" else "" + if ("empeo" == AppEnumerator.ThisApp.EMPEO.rawValue) "empeo" else ""
                this.token = token ?: ""
            }

            signInWithQRCodeViewModel.postSignInWithQRCodeApproval(postSignInWithQRCodeApprovalRequest)
        }
    }


    /**
     * Registers only if not already registered; registerEventBus, used in onStart, has no such
     * check.
     */
    private fun initialEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Sends the user to the home screen without finishing this activity.
     */
    private fun minimizeApp() {
        Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_HOME)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(this)
        }
    }

    /**
     * Registers a no-op observer bound to this activity's lifecycle.
     */
    private fun observeViewModel() {
        signInWithQRCodeViewModel.statusSignInWithQRCodeApproval.observe(this, Observer { })
    }

    /**
     * EventBus throws if the same subscriber registers twice, so this relies on onStop
     * unregistering before the next onStart.
     */
    private fun registerEventBus() {
        EventBus.getDefault().register(this)
    }

    /**
     * Registers the three receivers with their action strings. From API 33 an export flag is
     * required, and RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
     */
    private fun registerReceiver() {
        for ((receiver, action) in listOf(workInReceiver to "venio.workin", dateDiffReceiver to "venio.datediffoverlimit", badgeReceiver to "UpdateBadgeBottomNavigation")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(receiver, IntentFilter(action), Context.RECEIVER_NOT_EXPORTED)
            else registerReceiver(receiver, IntentFilter(action))
        }
    }


    /**
     * Resets every other tab to its outline icon, then gives the selected one its filled icon. An
     * item outside the five known ones returns after the resets.
     */
    private fun setActiveDrawable(currentItem: AHBottomNavigationItem) {
        if (currentItem != itemHome) {
            itemHome.setDrawable(icHome)
        }

        if (currentItem != itemPlan) {
            itemPlan.setDrawable(icPlan)
        }

        if (currentItem != itemCustomerCentric) {
            itemCustomerCentric.setDrawable(icCustomerCentric)
        }

        if (currentItem != itemTodo) {
            itemTodo.setDrawable(icTodo)
        }

        if (currentItem != itemMyActivity) {
            itemMyActivity.setDrawable(icMyActivity)
        }

        currentItem.setDrawable(when (currentItem) {
            itemHome -> icHomeActive
            itemPlan -> icPlanActive
            itemTodo -> icTodoActive
            itemCustomerCentric -> icCustomerCentricActive
            itemMyActivity -> icMyactivityActive
            else -> return
        })
    }

    // Badge handler
    private fun setBadge(listOfBadge: ArrayList<AppBadgeModel>): Int {
        var count = 0
        val listOfTodoGroup = ArrayList<AppBadgeModel>()

        for (model in listOfBadge) {
            if (model.group == AppEnumerator.BadgeGroup.TODO.value) {
                listOfTodoGroup.add(model)
            }
        }

        for (model in listOfTodoGroup) {
            count += model.badge ?: 0
        }

        setBadgeCountToMenu(bottomBarItemPosition(getString(R.string.mainactivity_todo_text)), count = count)

        return count
    }

    /**
     * A non-zero count shows a badge; zero clears it with empty text. A null position does
     * nothing.
     */
    private fun setBadgeCountToMenu(pos: Int?, count: Int) {
        pos?.let {

            if (count != 0) {
                bottomNavigation?.setNotification(badgeBuilder("$count"), it)
            } else {
                bottomNavigation?.setNotification("", it)
            }
        }
    }

    /**
     * VENIO: shows the dialog unless isAgreementPDPA is true. EMPEO: shows it unless
     * privacyAccepted is true. When neither raw value equals "empeo", nothing is shown.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun showDialogPDPA(responseWarningDialogHelper: ResponseWarningDialogHelper) {
        if ("empeo" == AppEnumerator.buildFlavor.VENIO.rawValue) {
            if (AppStorage.userInfo.isAgreementPDPA != null &&
                    AppStorage.userInfo.isAgreementPDPA!!) {

            } else {
                responseWarningDialogHelper.initDialogPDPA(this).show()
            }
        } else {
            if ("empeo" == AppEnumerator.buildFlavor.EMPEO.rawValue) {
                val employeePDPA: EmployeePDPAModel? = AppStorage.userInfo?.employeePDPA
                if (employeePDPA?.privacyAccepted == true) {
                    return
                }

                responseWarningDialogHelper.initDialogPDPA(this).show()
            }
        }
    }

    /**
     * Sends the stored push token for removal, then opens the login screen on success, on failure,
     * or on an unsuccessful response when the EMPEO constant equals "empeo". The response!! throws
     * if the response is null.
     */
    private fun unRegisterFCMToken() {
        val apii: APIInterface = APIClient.getClient(true).create(APIInterface::class.java)
        val userInfoTokenReq = UserTokenModel()
        userInfoTokenReq.token = AppStorage.userLoginData.token
        val call: Call<Void> = apii.unRegisterFCMToken(model = userInfoTokenReq)
        call.enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>?, response: Response<Void>?) {
                if (response?.isSuccessful!!) {
                    callLoginActivity()
                } else if ("empeo" == AppConstant.PRODICT_FLAVOR_EMPEO) {
                    callLoginActivity()
                }
            }

            override fun onFailure(call: Call<Void>?, t: Throwable?) {
                call?.cancel()
                callLoginActivity()
            }
        })
    }

    /**
     * Paired with registerEventBus: onStop unregisters so onStart can register again.
     */
    private fun unregisterEventBus() {
        EventBus.getDefault().unregister(this)
    }


    /**
     * Adds the fragment visible and records it as both the active fragment and the current tag.
     */
    fun addActiveFragmentTab(fragmentTab: Fragment, tag: String) {
        fm.beginTransaction().add(R.id.main_container, fragmentTab, tag).commit()
        active = fragmentTab
        currentTagFragment = tag
    }

    /**
     * Adds the fragment and hides it in the same transaction, so it never shows until a tab
     * selects it.
     */
    fun addFragmentTab(fragmentTab: Fragment, tag: String) {
        fm.beginTransaction().add(R.id.main_container, fragmentTab, tag).hide(fragmentTab).commit()
    }


    // Badge service
    fun getBadgeService(isUpdateBadge: Boolean = false) {
        APIClient.getClient(true).create(APIInterface::class.java)
                .getUserAppBadge()
                .enqueue(object : Callback<ArrayList<AppBadgeModel>> {
                    // Failures only cancel the call; the badges keep their previous values.
                    override fun onFailure(call: Call<ArrayList<AppBadgeModel>>?, t: Throwable?) {
                        call?.cancel()
                    }

                    override fun onResponse(call: Call<ArrayList<AppBadgeModel>>?,
                                            response: Response<ArrayList<AppBadgeModel>>?) {

                        // The response!! throws on a null response; an unsuccessful response or
                        // empty body leaves the badges unchanged.
                        if (!response!!.isSuccessful || response.body() == null) {
                            return
                        }

                        val totalBadge = setBadge(response.body() ?: arrayListOf())
                        ShortcutBadger.applyCount(this@MainActivity, totalBadge)

                        val preNumBadge = Prefs.getInt("noti_number", -1)

                        if (isUpdateBadge) todoFragment?.getAllWaitingApprovePlan(false)

                        if (preNumBadge == -1) {
                            Prefs.putInt("noti_number", totalBadge)
                            return
                        }

                        if (totalBadge == preNumBadge) return
                        if (isUpdateBadge) return

                        Prefs.putInt("noti_number", totalBadge)
                        todoFragment?.getAllWaitingApprovePlan(false)
                    }
                })
    }

    /**
     * Forwards every result to the visible tab fragment first. For RESULT_OK from
     * RequirePermissionActivity, "allow" starts the runtime request; any other answer clears that
     * permission's FIRST flag so the explanation screen opens again next time. Other result codes
     * change nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fm.findFragmentByTag(currentTagFragment)?.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == AppEnumerator.RequireCodePermission.LOCATION.value) {
                if (data?.getStringExtra("result") == "allow") {
                    val permissionHelper = PermissionHelper(activity = this)
                    val flContainer = findViewById<FrameLayout>(R.id.flContainer) ?: return
                    MultiPermissionsRequestUtil.instance.init(this, permissionHelper,
                            listOf(
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.ACCESS_FINE_LOCATION),
                            flContainer
                            , onPermissionRequestCallback = object : MultiPermissionsRequestUtil.OnPermissionRequestCallback {
                                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                                }

                                override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
                                }
                            })
                            .request(MultiPermissionsRequestUtil.PermissionRequireType.LOCATION)
                } else {
                    // With the flag false, the next requirePermissionLocation opens the
                    // explanation activity again.
                    getSharedPreferences("CHECK_LOCATION_FIRST", Context.MODE_PRIVATE).edit()
                            .putBoolean("CHECK_LOCATION_FIRST", false).apply()
                }
            } else if (requestCode == AppEnumerator.RequireCodePermission.BLUETOOTH.value) {
                if (data?.getStringExtra("result") == "allow") {
                    val permissionHelper = PermissionHelper(activity = this)
                    val flContainer = findViewById<FrameLayout>(R.id.flContainer) ?: return
                    MultiPermissionsRequestUtil.instance.init(this, permissionHelper,
                            listOf(
                                    Manifest.permission.BLUETOOTH,
                                    Manifest.permission.BLUETOOTH_ADMIN),
                            flContainer,
                            onPermissionRequestCallback = object : MultiPermissionsRequestUtil.OnPermissionRequestCallback {
                                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                                    // Enables Bluetooth only when both permissions are granted and
                                    // it is off. The isInitialized check matters because
                                    // checkBluetooth returns false without setting the adapter on
                                    // devices lacking the feature.
                                    if (report?.areAllPermissionsGranted() == true) {
                                        println("")
                                        if (!checkBluetooth() && this@MainActivity::mBluetoothAdapter.isInitialized) {
                                            // mBluetoothAdapter is set by checkBluetooth only
                                            // when the device has the Bluetooth feature.
                                            mBluetoothAdapter.enable()
                                        }
                                    }
                                }

                                override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
                                }
                            }
                    )
                            .request(MultiPermissionsRequestUtil.PermissionRequireType.BLUETOOTH)
                } else {
                    getSharedPreferences("CHECK_BLUETOOTH_FIRST", Context.MODE_PRIVATE).edit()
                            .putBoolean("CHECK_BLUETOOTH_FIRST", false).apply()
                }
            } else if (requestCode == AppEnumerator.RequireCodePermission.CALENDAR.value) {
                if (data?.getStringExtra("result") == "allow") {
                    val permissionHelper = PermissionHelper(activity = this)
                    val flContainer = findViewById<FrameLayout>(R.id.flContainer) ?: return

                    MultiPermissionsRequestUtil.instance.init(this, permissionHelper,
                            listOf(
                                    Manifest.permission.READ_CALENDAR),
                            flContainer,
                            onPermissionRequestCallback = object : MultiPermissionsRequestUtil.OnPermissionRequestCallback {
                                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                                    // Granted: records the grant in CHECK_CALENDAR_AFTER and posts
                                    // event 100040 to EventBus.
                                    if (report?.areAllPermissionsGranted() == true) {
                                        getSharedPreferences("CHECK_CALENDAR_AFTER", Context.MODE_PRIVATE).edit()
                                                .putBoolean("CHECK_CALENDAR_AFTER", true).apply()
                                        val eventBus = HomeEventBusModel()
                                        eventBus.event = 100040
                                        EventBus.getDefault().post(eventBus)
                                    } else {
                                        // Denied: if a rationale should be shown, FIRST becomes
                                        // false and the explanation screen returns next time;
                                        // otherwise FIRST becomes true and later calls go straight
                                        // to the runtime request.
                                        if (ActivityCompat.shouldShowRequestPermissionRationale(
                                                        this@MainActivity,
                                                        Manifest.permission.READ_CALENDAR)) {
                                            getSharedPreferences("CHECK_CALENDAR_FIRST", Context.MODE_PRIVATE).edit()
                                                    .putBoolean("CHECK_CALENDAR_FIRST", false).apply()
                                        } else {
                                            getSharedPreferences("CHECK_CALENDAR_FIRST", Context.MODE_PRIVATE).edit()
                                                    .putBoolean("CHECK_CALENDAR_FIRST", true).apply()
                                        }
                                    }
                                }

                                override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
                                }
                            }
                    )
                            .request(MultiPermissionsRequestUtil.PermissionRequireType.CALENDAR)
                } else {
                    getSharedPreferences("CHECK_CALENDAR_FIRST", Context.MODE_PRIVATE).edit()
                            .putBoolean("CHECK_CALENDAR_FIRST", false).apply()
                }
            }
        }
    }

    /**
     * Back press always asks for confirmation instead of leaving at once.
     */
    override fun onBackPressed() {
        initConfirmBeforeExistDialog()
    }

    /**
     * Confirmation shown after the user declines PDPA. Yes switches to the home tab (or minimizes
     * if already there), finishes, opens the splash screen, unregisters the push token and clears
     * stored login preferences. No only closes the dialog.
     */
    fun onCloseThisApp() {
        val dialogBuilder = AlertDialog.Builder(this)

        dialogBuilder.setMessage(getString(R.string.dialog_confirm_close_app_pdpa))
        dialogBuilder.setPositiveButton(getString(R.string.dialog_yes)) { _, _ ->

            if (currentTagFragment != homeFragmentTag) {
                callReplaceFragmentByTag(homeFragmentTag)
                val title = getString(R.string.mainactivity_home_text)
                bottomBarItemPosition(title)?.let {
                    bottomNavigation?.currentItem = it
                }

            } else {
                minimizeApp()
            }

            // The remaining steps still run after finish; the token callback later opens the login
            // screen with a cleared task.
            finish()

            val intent = Intent(this@MainActivity, SplashScreenActivity::class.java)
            startActivity(intent)

            unRegisterFCMToken()

            // Clearing these values makes the next launch treat the user as signed out and rerun
            // the first-time location and version checks.
            Prefs.putString("login_approach","")
            Prefs.putString("user_token", "")
            Prefs.putBoolean("isset_firsttime_location_only", true)
            Prefs.putBoolean("new_version_check_first_time_access", true)
        }

        dialogBuilder.setNegativeButton(getString(R.string.dialog_no)) { dialog, _ ->
            dialog.dismiss()
        }

        val alert = dialogBuilder.create()
        alert.show()
    }

    /**
     * On recreation the FragmentManager restores the added fragments, so they are built only on a
     * fresh start. initBottomNavigation must run after initFragment, because it reads
     * currentTagFragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main3)

        flContainer = findViewById(R.id.flContainer)
        bottomNavigation = findViewById(R.id.bottomNavigation)

        bindView()

        // Intent extras are read only on a fresh start; after recreation activePage stays null and
        // isFormDeeplink stays false.
        if (savedInstanceState == null) {
            /*
                Code that run once when application is loaded
             */

            Log.d("DevUser", "savedInstanceState is null")

            activePage = intent.getStringExtra("activePage")

            isFormDeeplink = intent.getBooleanExtra("isFormDeeplink", false)

            initFragment()
        }

        observeViewModel()
        initSignInWithQRCode()

        initBottomNavigation(savedInstanceState)
        initDialogPDPA()
        initPermission()
        initNotification()
        initHomeActivityFilter()
        initCrisp()
        initLocationTracking()
        registerReceiver()
        initDateDiffOverLimit()

        // Fetches badges once at creation; checkDataInstanceState in onStart fetches them again
        // when a token is present.
        getBadgeService()
    }

    /**
     * Releases the three receivers registered in onCreate and stops the pending time check.
     */
    override fun onDestroy() {
        super.onDestroy()

        unregisterReceiver(workInReceiver)
        unregisterReceiver(badgeReceiver)
        unregisterReceiver(dateDiffReceiver)
        disposableNPL?.dispose()

    }

    /**
     * Cancels the PDPA dialog before the activity pauses.
     */
    override fun onPause() {
        dialogPDPA.instance.initDialogPDPA(this).cancel()
        super.onPause()
    }

    /**
     * Restores the shown tag and the home filter; a missing tag becomes the text "null".
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        currentTagFragment = savedInstanceState.getString("currentTagFragment").toString()
        homeActivityFilter = savedInstanceState.getParcelable("homeActivityFilter")
    }

    /**
     * Saves the shown tag and the home filter. A TransactionTooLargeException is rethrown with a
     * package-name message on API 23 and above, and swallowed below that; other exceptions are
     * logged.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        try {
            super.onSaveInstanceState(outState)

            outState.putString("currentTagFragment", currentTagFragment)
            outState.putParcelable("homeActivityFilter", homeActivityFilter)
        } catch (tte: TransactionTooLargeException) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                throw TransactionTooLargeException("$packageName error save instance state")
            }
        } catch (e: Exception) {
            Log.e("exception", e.message.toString())
        }
    }

    /**
     * Selects a tab by title for the event codes 100100, 100101, 100102 and 100302. Because repeat
     * is inline, return leaves onSelectPage at the first match. A code or title with no match
     * changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectPage(event: HomeMyTaskEventBus) {
        when (event.event) {
            100100 -> {
                repeat(bottomNavigation?.itemsCount ?: 0) { index ->
                    if (bottomNavigation?.getItem(index)?.getTitle(this) == getString(R.string.mainactivity_myactivity_text)) {
                        bottomNavigation?.currentItem = index
                        return
                    }
                }
            }
            100101 -> {
                repeat(bottomNavigation?.itemsCount ?: 0) { index ->
                    if (bottomNavigation?.getItem(index)?.getTitle(this) == getString(R.string.mainactivity_customer_centric_text)) {
                        bottomNavigation?.currentItem = index
                        return
                    }
                }
            }
            100102 -> {
                repeat(bottomNavigation?.itemsCount ?: 0) { index ->
                    if (bottomNavigation?.getItem(index)?.getTitle(this) == getString(R.string.mainactivity_todo_text)) {
                        bottomNavigation?.currentItem = index
                        return
                    }
                }
            }
            100302 -> {
                repeat(bottomNavigation?.itemsCount ?: 0) { index ->
                    if (bottomNavigation?.getItem(index)?.getTitle(this) == getString(R.string.mainactivity_plan_text)) {
                        bottomNavigation?.currentItem = index
                        return
                    }
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        registerEventBus()
        checkDataInstanceState()

        if (isFormDeeplink && activePage == "todo") {
            (bottomNavigation)?.currentItem = getDefaultPositionBottomNav(todoFragmentTag) ?: 0
        }
    }

    /**
     * Unregisters so the next onStart can register again without EventBus throwing.
     */
    override fun onStop() {
        super.onStop()
        unregisterEventBus()
    }

    /**
     * While CHECK_BLUETOOTH_FIRST is false, opens the explanation activity, whose answer arrives
     * in onActivityResult, and sets the flag to true. Later calls request the runtime permissions
     * directly and ignore the result.
     */
    fun requirePermissionBluetooth(permissionHelper: PermissionHelper, view: FrameLayout) {
        val permission = getSharedPreferences("CHECK_BLUETOOTH_FIRST", Context.MODE_PRIVATE)
                .getBoolean("CHECK_BLUETOOTH_FIRST", false)

        if (!permission) {
            val intent = Intent(this, RequirePermissionActivity::class.java)
            intent.putExtra("permission", AppEnumerator.RequireCodePermission.BLUETOOTH.value)
            startActivityForResult(intent, AppEnumerator.RequireCodePermission.BLUETOOTH.value)

            getSharedPreferences("CHECK_BLUETOOTH_FIRST", Context.MODE_PRIVATE).edit()
                    .putBoolean("CHECK_BLUETOOTH_FIRST", true).apply()
        } else {
            MultiPermissionsRequestUtil.instance.init(this, permissionHelper,
                    listOf(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN),
                    view, object : MultiPermissionsRequestUtil.OnPermissionRequestCallback {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                }

                override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
                }
            })
                    .request(MultiPermissionsRequestUtil.PermissionRequireType.BLUETOOTH)
        }
    }

    /**
     * Same first-time pattern, using CHECK_CALENDAR_FIRST. On later calls a grant stores
     * CHECK_CALENDAR_AFTER true and posts event 100040; a denial stores it false.
     */
    fun requirePermissionCalendar(permissionHelper: PermissionHelper, view: FrameLayout) {
        val permission = getSharedPreferences("CHECK_CALENDAR_FIRST", Context.MODE_PRIVATE)
                .getBoolean("CHECK_CALENDAR_FIRST", false)

        if (!permission) {
            val intent = Intent(this, RequirePermissionActivity::class.java)
            intent.putExtra("permission", AppEnumerator.RequireCodePermission.CALENDAR.value)
            startActivityForResult(intent, AppEnumerator.RequireCodePermission.CALENDAR.value)

            getSharedPreferences("CHECK_CALENDAR_FIRST", Context.MODE_PRIVATE).edit()
                    .putBoolean("CHECK_CALENDAR_FIRST", true).apply()
        } else {
            MultiPermissionsRequestUtil.instance.init(this, permissionHelper,
                    listOf(Manifest.permission.READ_CALENDAR),
                    view, object : MultiPermissionsRequestUtil.OnPermissionRequestCallback {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    if (report?.areAllPermissionsGranted() == true) {
                        callLog("all per")
                        getSharedPreferences("CHECK_CALENDAR_AFTER", Context.MODE_PRIVATE).edit()
                                .putBoolean("CHECK_CALENDAR_AFTER", true).apply()
                        val eventBus = HomeEventBusModel()
                        eventBus.event = 100040
                        EventBus.getDefault().post(eventBus)
                    } else {
                        callLog("not per")
                        getSharedPreferences("CHECK_CALENDAR_AFTER", Context.MODE_PRIVATE).edit()
                                .putBoolean("CHECK_CALENDAR_AFTER", false).apply()
                    }
                }

                override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {

                }
            })
                    .request(MultiPermissionsRequestUtil.PermissionRequireType.CALENDAR)
        }
    }

    /**
     * Same first-time pattern, using CHECK_LOCATION_FIRST. Later calls request phone-state and
     * fine-location permissions and ignore the result.
     */
    fun requirePermissionLocation(permissionHelper: PermissionHelper, view: FrameLayout) {
        val permission = getSharedPreferences("CHECK_LOCATION_FIRST", Context.MODE_PRIVATE)
                .getBoolean("CHECK_LOCATION_FIRST", false)

        if (!permission) {
            val intent = Intent(this, RequirePermissionActivity::class.java)
            intent.putExtra("permission", AppEnumerator.RequireCodePermission.LOCATION.value)
            startActivityForResult(intent, AppEnumerator.RequireCodePermission.LOCATION.value)

            getSharedPreferences("CHECK_LOCATION_FIRST", Context.MODE_PRIVATE).edit()
                    .putBoolean("CHECK_LOCATION_FIRST", true).apply()
        } else {

            MultiPermissionsRequestUtil.instance.init(this, permissionHelper,
                    listOf(
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.ACCESS_FINE_LOCATION),
                    view, object : MultiPermissionsRequestUtil.OnPermissionRequestCallback {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                }

                override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
                }
            })
                    .request(MultiPermissionsRequestUtil.PermissionRequireType.LOCATION)
        }
    }
}
