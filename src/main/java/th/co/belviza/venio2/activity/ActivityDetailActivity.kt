/*
 * Shows one activity fetched from the server by the id passed in the intent. It displays a static
 * map marker, the assignee's profile, status and phone, a row of assigned-staff avatars, and a tab
 * pager whose tabs depend on preferences and permissions. On a fresh start, onCreate binds views
 * and initial starts the map and the fetch. After recreation, onRestoreInstanceState restores the
 * saved fields and fetches again. Each successful response sets activityModel, ownership and edit
 * expiry dates, then builds the buttons, pager and detail views in that order. The edit menu's
 * visibility is decided both when the menu is created and when a response arrives, because either
 * can happen first.
 */
package th.co.belviza.venio2.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.flexbox.FlexboxLayout
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.ogaclejapan.smarttablayout.SmartTabLayout

import java.util.Calendar

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.viewpager.ActivityDetailViewPagerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomImageWithText
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.convertToBoolean
import th.co.belviza.venio2.util.ignoreTime
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.UserPermissionUtil

import xyz.santeri.wvp.WrappingViewPager

/**
 * getMapAsync(this) delivers the map to onMapReady, so setActivityDetail can place a marker only
 * if the map was ready before the response arrived.
 */
class ActivityDetailActivity : BaseActivity(), OnMapReadyCallback {

    /**
     * Null until the first successful response; every reader goes through safe calls or falls back
     * to defaults.
     */
    private var activityModel: ActivityModel? = null
    /**
     * -1 means no id was passed, and both fetch paths skip the request in that case.
     */
    private var activityId = -1L
    /**
     * Stays -1 until a response arrives; it is read when the customer-detail button is clicked, so
     * a click uses the latest value.
     */
    private var customerId = -1L
    /**
     * Taken from the response's totalDistance, kept across recreation, and handed to the edit
     * screen.
     */
    private var defaultDistance = 0.0
    private var dialogProgress: MaterialDialog? = null
    /**
     * Null until onCreateOptionsMenu runs, so hiding it before then does nothing; this is why both
     * the menu path and the response path apply the visibility rules.
     */
    private var editActionMenu: MenuItem? = null
    /**
     * Checkout date plus the expense edit duration in days; null when the preference or the
     * checkout date is missing.
     */
    private var expenseActionsExpireDate: Calendar? = null
    /**
     * Status of the first expense only, or -1 when the activity has no expenses.
     */
    private var expenseStatusId = -1
    private var feedbackActionsExpireDate: Calendar? = null
    private var googleMap: GoogleMap? = null
    /**
     * Three states: null until a response decides it; only an explicit false hides the edit menu
     * in actionMenuHandle.
     */
    private var isActivityOwner: Boolean? = null

    private var ctvToolbar: CustomToolbar? = null
    private var mapView: MapView? = null
    private var imvProfile: ImageView? = null
    private var tvFullName: TextView? = null
    private var tvRole: TextView? = null
    private var imvStatus: ImageView? = null
    private var tvStatusName: TextView? = null
    private var imvNavigation: ImageView? = null
    private var imvCallPhone: ImageView? = null
    private var tvPhoneNumber: TextView? = null
    private var imvCustomerDetail: ImageView? = null
    private var viewPagerTab: SmartTabLayout? = null
    private var viewPager: WrappingViewPager? = null
    private var fbProfileContainer: FlexboxLayout? = null

    /**
     * The call button gets its active icon and dial listener only for non-blank phone text;
     * otherwise it keeps its layout default with no listener.
     */
    private fun actionButtonStateHandle() {
        if (!tvPhoneNumber?.text.isNullOrBlank()) {
            imvCallPhone?.setBackgroundResource(R.drawable.ic_active_callphone_48dp)
            imvCallPhone?.setOnClickListener {
                invokeCallPhoneIntent(tvPhoneNumber!!.text.toString())
            }
        }
        // Uses plain let rather than ?.let, so a null status runs the block, matches neither
        // branch and leaves the status icon unchanged.
        activityModel?.statusId.let {
            if (it == AppEnumerator.Statuses.IN_PROGRESS.statusId) {
                imvStatus?.setBackgroundResource(R.drawable.ic_inprogress_48dp)
            }
            else if (it == AppEnumerator.Statuses.DONE_ACTIVITY.statusId) {
                imvStatus?.setBackgroundResource(R.drawable.ic_doneactivity_48dp)
            }
        }
    }

    /**
     * Decision order: a non-owner hides edit. An owner, or an unknown owner, with either update
     * permission runs the expiry check when the status is done or no model is loaded yet; any
     * other status hides it. Without either permission it is hidden. Example: the menu is created
     * before the response with the expense permission, so the model is null, the expiry check sees
     * null dates and edit stays visible until the response decides.
     */
    private fun actionMenuHandle(menu: Menu?) {
        editActionMenu = menu?.findItem(R.id.action_edit)
        val hasExpenseUpdatePermission = UserPermissionUtil.instance.hasPermission(AppEnumerator.UserPermissions.EXPENSE_UPDATE.rawValue)
        val hasFeedbackUpdatePermission = UserPermissionUtil.instance.hasPermission(AppEnumerator.UserPermissions.FEEDBACK_UPDATE.rawValue)
        if (isActivityOwner == false) {
            editActionMenu?.isVisible = false
        }
        else if (hasExpenseUpdatePermission || hasFeedbackUpdatePermission) {
            activityModel?.let {
                if (it.statusId == AppEnumerator.Statuses.DONE_ACTIVITY.statusId) {
                    actionsExpireHandle()
                }
                else editActionMenu?.isVisible = false
            } ?: actionsExpireHandle()
        }
        else editActionMenu?.isVisible = false
    }

    /**
     * Hides edit only when both windows are known and both have passed; one open window keeps it
     * visible. Example: checkout on the 1st with durations 3 and 7 gives expiries on the 4th and
     * the 8th, so edit is still shown on the 5th and hidden on the 9th.
     */
    private fun actionsExpireHandle() {
        val dateOfNow = Calendar.getInstance().ignoreTime()
        if (expenseActionsExpireDate != null && feedbackActionsExpireDate != null &&
            dateOfNow.after(expenseActionsExpireDate) && dateOfNow.after(feedbackActionsExpireDate)) {
            editActionMenu?.isVisible = false
        }
    }

    private fun bindView() {
        ctvToolbar = findViewById(R.id.ctv_toolbar_activity_detail)
        mapView = findViewById(R.id.mv_activity_detail)
        imvProfile = findViewById(R.id.imv_profile_activity_detail)
        tvFullName = findViewById(R.id.tv_fullname_activity_detail)
        tvRole = findViewById(R.id.tv_role_activity_detail)
        imvStatus = findViewById(R.id.imv_status_activity_detail)
        tvStatusName = findViewById(R.id.tv_statusname_activity_detail)
        imvNavigation = findViewById(R.id.imv_navigation_activity_detail)
        imvCallPhone = findViewById(R.id.imv_callphone_activity_detail)
        tvPhoneNumber = findViewById(R.id.tv_phonenumber_activity_detail)
        imvCustomerDetail = findViewById(R.id.imv_customer_detail_activity_detail)
        viewPagerTab = findViewById(R.id.vp_tab_activity_detail)
        viewPager = findViewById(R.id.vp_activity_detail)
        fbProfileContainer = findViewById(R.id.fb_profile_container_activity_detail)
    }

    /**
     * Ad hoc activities navigate to latitude/longitude, others to the visit coordinates; the
     * intent is aimed at the Google Maps app package.
     */
    private fun callGoogleNavigationIntent() {
        val uri = Uri.parse(
            "google.navigation:q=" +
                    (if (activityModel?.isAdHoc == true) {
                        "${activityModel?.latitude},${activityModel?.longitude}"
                    } else {
                        "${activityModel?.visitLatitude},${activityModel?.visitLongitude}"
                    }))
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            setPackage("com.google.android.apps.maps")
        }
        startActivity(intent)
    }

    /**
     * Asynchronous Retrofit request whose callbacks run on the main thread. The progress dialog is
     * dismissed in both outcomes. An unsuccessful response or an empty body leaves every field and
     * view as it was.
     */
    private fun getActivityDetail() {
        APIClient.getClient(true).create(APIInterface::class.java)
            .getActivity(activityId).enqueue(object : Callback<ActivityModel> {
                override fun onResponse(call: Call<ActivityModel>?, response: Response<ActivityModel>?) {
                    dialogProgress?.dismiss()
                    if (response!!.isSuccessful && response.body() != null) {
                        activityModel = response.body()
                        activityModel?.let {
                            // Only the first expense's status is read; a null or empty list keeps
                            // the previous value.
                            it.expenses?.takeIf { expenses -> expenses.isNotEmpty() }?.let { expenses ->
                                expenseStatusId = expenses[0].statusId!!
                            }
                        }
                        // Ownership is compared with the stored user id and is saved in
                        // onSaveInstanceState.
                        isActivityOwner = activityModel?.assignToUserId == AppStorage.userInfo.userId
                        if (isActivityOwner == false) editActionMenu?.isVisible = false
                        else {
                            // Again plain let, so a null status falls into the else branch and
                            // hides edit.
                            activityModel?.statusId.let {
                                if (it == AppEnumerator.Statuses.DONE_ACTIVITY.statusId) {
                                    // Must run before actionsExpireHandle, which reads the two
                                    // dates it sets.
                                    initActionsExpireDate()
                                    actionsExpireHandle()
                                }
                                else editActionMenu?.isVisible = false
                            }
                        }
                        customerId = activityModel?.customerId ?: -1L
                        defaultDistance = activityModel?.totalDistance ?: 0.0
                        // These three steps run after the ownership and customer fields are set,
                        // and initViewPager requires keyActivity to be non-null.
                        initActionButton()
                        initViewPager()
                        setActivityDetail()
                    }
                }

                override fun onFailure(call: Call<ActivityModel>?, t: Throwable?) {
                    dialogProgress?.dismiss()
                    call?.cancel()
                }

            })
    }

    /**
     * Listeners are attached on every successful response and replace the previous ones.
     */
    private fun initActionButton() {
        imvNavigation?.setOnClickListener {
            callGoogleNavigationIntent()
        }

        imvCustomerDetail?.setOnClickListener {
            val intent = Intent(this, CustomerDetailActivity::class.java).also { fromActivityDetail ->
                fromActivityDetail.putExtra("customerId", customerId)
            }
            startActivity(intent)
        }
    }

    private fun initActionsExpireDate() {
        // Expense and feedback edit expire dates, counted in days from the checkout date
        val durationEditExpense: Int? = AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.DURATION_EDIT_EXPENSE_EXPIRED.textId)?.toInt()
        val durationEditFeedback: Int? = AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.DURATION_EDIT_FEEDBACK_EXPIRED.textId)?.toInt()
        activityModel?.let {
            // Each date is a separate Calendar built from the checkout date plus the configured
            // number of days; a missing duration or checkout date yields null.
            expenseActionsExpireDate = if (durationEditExpense != null) {
                it.dateCheckout?.toCalendar()?.ignoreTime()
                    ?.also { activityDate -> activityDate.add(Calendar.DATE, durationEditExpense) }
            } else null
            feedbackActionsExpireDate = if (durationEditFeedback != null) {
                it.dateCheckout?.toCalendar()?.ignoreTime()
                    ?.also { activityDate -> activityDate.add(Calendar.DATE, durationEditFeedback) }
            } else null
        }
    }

    /**
     * Rebuilt on each successful response, including the reload after an edit. The old adapter's
     * mCurrentPosition is read first so the user stays on the same tab; -1 means there was no
     * previous adapter.
     */
    private fun initViewPager() {
        val listOfPage = listOfPageBuilder()
        val currentPosition = (viewPager?.adapter as? ActivityDetailViewPagerAdapter)?.mCurrentPosition ?: -1
        viewPager?.adapter =
            ActivityDetailViewPagerAdapter(this, supportFragmentManager, AppEnumerator.TabActivityDetailState.ACTIVITY, activityId, activityModel?.keyActivity!!, listOfPage)
        // Keeps every page alive; for example, four tabs give a limit of 3.
        viewPager?.offscreenPageLimit = listOfPage.size - 1
        viewPagerTab?.setViewPager(viewPager)
        if (currentPosition != -1) viewPager?.currentItem = currentPosition
    }

    /**
     * The map lifecycle and the fetch start here only on a fresh creation; after recreation,
     * onRestoreInstanceState does both using the saved bundle.
     */
    @Suppress("DEPRECATION")
    private fun initial(savedInstanceState: Bundle?) {
        dialogProgress = MaterialDialogHelper.getInstance()
            .dialogProgressBuilder(this, null, R.string.dialog_progress_loading_content).buildFontSize()
        ctvToolbar?.initialize()?.setOptionMenu(this, R.menu.menu_activity_detail)
            ?.setTextTitle(R.string.activitydetailactivity_activitydetail_text)
        ctvToolbar?.setToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                finish()
            }
        })

        if (savedInstanceState == null) {
            mapView?.onCreate(null)
            mapView?.onResume()
            mapView?.getMapAsync(this)

            // A missing extra leaves -1, so no request is made and no progress dialog is shown.
            activityId = intent.getLongExtra("activityId", -1)
            if (activityId != -1L) {
                dialogProgress?.show()
                getActivityDetail()
            }
        }
    }

    private fun invokeCallPhoneIntent(phoneNumber: String) {
        startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null)))
    }

    /**
     * Tabs are always ordered Activity, Expense, Feedback, Timeline, and Timeline is always
     * present. Expense and Feedback each need both the preference flag and the view permission.
     * Example: expense allowed and permitted, feedback not allowed, and no activity-view
     * permission gives [EXPENSE, TIMELINE].
     */
    private fun listOfPageBuilder(): ArrayList<Int> {
        val listOfPage = ArrayList<Int>()
        val isAllowExpense = AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ALLOW_USING_EXPENSE.textId).convertToBoolean()
        val isAllowFeedback = AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ALLOW_USING_FEEDBACK.textId).convertToBoolean()
        val hasViewActivityPermission = UserPermissionUtil.instance.hasPermission(AppEnumerator.UserPermissions.ACTIVITY_VIEW.rawValue)
        val hasViewExpensePermission = UserPermissionUtil.instance.hasPermission(AppEnumerator.UserPermissions.EXPENSE_VIEW.rawValue)
        val hasViewFeedbackPermission = UserPermissionUtil.instance.hasPermission(AppEnumerator.UserPermissions.FEEDBACK_VIEW.rawValue)
        if (hasViewActivityPermission) listOfPage.add(AppEnumerator.TabItem.ACTIVITY.id)
        if (isAllowExpense and hasViewExpensePermission) listOfPage.add(AppEnumerator.TabItem.EXPENSE.id)
        if (isAllowFeedback and hasViewFeedbackPermission) listOfPage.add(AppEnumerator.TabItem.FEEDBACK.id)
        listOfPage.add(AppEnumerator.TabItem.TIMELINE.id)
        return listOfPage
    }

    @SuppressLint("SetTextI18n")
    private fun setActivityDetail() {
        // Uses fixed fallback coordinates when visit coordinates are null, and always uses the
        // visit coordinates here even for ad hoc activities, unlike navigation.
        val location = LatLng(
            activityModel?.visitLatitude ?: 13.7274951,
            activityModel?.visitLongitude ?: 100.5704401)
        // No-op when onMapReady has not yet delivered the map.
        googleMap?.addMarker(MarkerOptions().position(location))
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 13f))
        // Requires bindView to have found the profile view, since it is force-unwrapped.
        DownloadImageUtil.instance.setProfilePicture(this, imvProfile!!, activityModel?.pictureUrl)
        tvFullName?.text = activityModel?.assignTo
        tvRole?.text = activityModel?.assignToUser?.role
        tvStatusName?.text = activityModel?.statusName
        tvPhoneNumber?.text = activityModel?.assignToUser?.phoneNumber

        setAssignedStaffsProfile()

        actionButtonStateHandle()
    }

    /**
     * Runs only when more than one user is assigned; a missing picture url is passed on as an
     * empty string.
     */
    private fun setAssignedStaffsProfile() {
        val assignedStaffsProfile = arrayListOf<String>()
        activityModel?.assignToUsers?.forEach {
            assignedStaffsProfile.add(it.pictureUrl ?: "")
        }

        if (assignedStaffsProfile.size > 1) {
            // Clears avatars from an earlier response, so a reload does not duplicate them.
            fbProfileContainer?.removeAllViews()
            // Counts how many 33dp slots fit the measured width; an unmeasured container gives 0.
            val containerSize = (fbProfileContainer?.measuredWidth?.div(ConvertUnitUtil.convertDpToPixel(33f, this).toInt())
                ?: 0)
            for (url in assignedStaffsProfile) {
                val imgView = ImageView(this).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ConvertUnitUtil.convertDpToPixel(32f, this@ActivityDetailActivity).toInt(),
                        ConvertUnitUtil.convertDpToPixel(32f, this@ActivityDetailActivity).toInt())
                    DownloadImageUtil.instance.setProfilePicture(this@ActivityDetailActivity, this, url)
                }
                fbProfileContainer?.addView(imgView)
                // The check includes the avatar just added. Example: 5 slots and 8 staff gives
                // four avatars, then a "+4" badge, then the loop stops. With 5 staff the badge
                // reads "+1" in place of a fifth avatar. With 0 or 1 slots the count never
                // matches, so every avatar is added.
                if (fbProfileContainer?.childCount == containerSize - 1 && assignedStaffsProfile.size > containerSize - 1) {
                    fbProfileContainer?.addView(CustomImageWithText(this).initialize().apply {
                        findViewById<ImageView>(R.id.imv_picture_custom_imagewithtext).apply {
                            layoutParams = ConstraintLayout.LayoutParams(
                                ConvertUnitUtil.convertDpToPixel(32f, this@ActivityDetailActivity).toInt(),
                                ConvertUnitUtil.convertDpToPixel(32f, this@ActivityDetailActivity).toInt())
                        }
                        setTextOnTextView("+" + (assignedStaffsProfile.size - (containerSize - 1)))
                    })
                    break
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 3 matches the request code used when opening the edit screen; the detail is reloaded
        // whatever the result code is.
        if (requestCode == 3) {
            dialogProgress?.show()
            getActivityDetail()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)

        bindView()
        initial(savedInstanceState)
    }

    @Suppress("DEPRECATION")
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_activity_detail, menu)
        actionMenuHandle(menu)
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the progress dialog from staying attached to a destroyed window.
        dialogProgress?.dismiss()
        mapView?.onDestroy()
        mapView?.destroyDrawingCache()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    /**
     * Stores the map for setActivityDetail and turns off gestures, the toolbar and the location
     * button, so the map acts as a static preview.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        mapView?.onResume()
        MapsInitializer.initialize(this)
        this.googleMap = googleMap
        googleMap?.uiSettings?.isMyLocationButtonEnabled = false
        googleMap?.uiSettings?.isMapToolbarEnabled = false
        googleMap?.uiSettings?.setAllGesturesEnabled(false)
    }

    @Suppress("DEPRECATION")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_edit -> {
                // The edit screen receives the edit state, the activity id, the first expense's
                // status and the current distance; a result is expected under code 3.
                val intent = Intent(this, ActivityEventsActivity::class.java).also { fromActivityDetail ->
                    fromActivityDetail.putExtra("state", AppEnumerator.CheckInOutActivityState.EDIT)
                    fromActivityDetail.putExtra("activityId", activityId)
                    fromActivityDetail.putExtra("expenseStatusId", expenseStatusId)
                    fromActivityDetail.putExtra("defaultDistance", defaultDistance)
                }
                startActivityForResult(intent, 3)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        mapView?.onPause()
    }

    /**
     * Runs after onStart and before onResume. activityModel is not saved, so a saved id triggers a
     * fresh fetch. isActivityOwner is restored as null when the key is absent, matching
     * onSaveInstanceState, which writes it only when known.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        mapView?.onCreate(savedInstanceState)
        mapView?.getMapAsync(this)
        activityId = savedInstanceState.getLong("activityId")
        expenseStatusId = savedInstanceState.getInt("expenseStatusId")
        expenseActionsExpireDate = savedInstanceState.getSerializable("expenseActionsExpireDate") as Calendar?
        feedbackActionsExpireDate = savedInstanceState.getSerializable("feedbackActionsExpireDate") as Calendar?
        isActivityOwner = if (savedInstanceState.containsKey("isActivityOwner")) savedInstanceState.getBoolean("isActivityOwner") else null
        // The current value is the default when the key is missing.
        defaultDistance = savedInstanceState.getDouble("defaultDistance", defaultDistance)
        if (activityId != -1L) {
            dialogProgress?.show()
            getActivityDetail()
        }
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    /**
     * The map's state is written into the same bundle that onRestoreInstanceState passes back to
     * mapView.onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            mapView?.onSaveInstanceState(outState)
            outState.putLong("activityId", activityId)
            outState.putInt("expenseStatusId", expenseStatusId)
            outState.putSerializable("expenseActionsExpireDate", expenseActionsExpireDate)
            outState.putSerializable("feedbackActionsExpireDate", feedbackActionsExpireDate)
            // Written only when ownership is known, so a restore can tell "unknown" apart from
            // false.
            isActivityOwner?.also { outState.putBoolean("isActivityOwner", it) }
            outState.putDouble("defaultDistance", defaultDistance)
        } catch(e: TransactionTooLargeException) {
            // On API 23 and above, a new exception carrying the package name is thrown; below
            // that, the failure is swallowed and the bundle keeps whatever was written before it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                throw TransactionTooLargeException("${packageName} error save instance state")
            }
        }
    }
}
