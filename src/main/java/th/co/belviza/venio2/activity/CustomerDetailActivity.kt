/*
 * Shows one customer's detail screen. It reads a customer id from the launching intent or from
 * saved state, fetches the customer record and a separate view record from the API, and fills a
 * collapsing header, quick-action rows, a tab pager and a floating action menu from them.
 * getCustomer is the hub: on success it stores customerModel, rebuilds the tabs and the menu, then
 * chains fetchVwCustomer, whose success fills the header from vwCustomer. Results from launched
 * screens, two broadcast receivers and the profile-photo flow all lead back into getCustomer or
 * initViewPager to refresh. The photo flow asks for permissions, picks an image, crops it square,
 * Base64-encodes it off the main thread and submits it through createCustomerService.
 */
package th.co.belviza.venio2.activity

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ContentValues.TAG
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.util.Base64
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.theartofdev.edmodo.cropper.CropImage

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.Calendar
import java.util.Timer
import java.util.TimerTask

import pl.aprilapps.easyphotopicker.DefaultCallback
import pl.aprilapps.easyphotopicker.EasyImage

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.sharefragment.ShareFragmentConversationActivity
import th.co.belviza.venio2.adapter.holder.tabcustomer.CallPhoneCustomerBottomSheetDialogFragment
import th.co.belviza.venio2.adapter.reyclerview.ImageHeaderCustomerDetailAdapter
import th.co.belviza.venio2.adapter.viewpager.CustomerDetailViewPagerAdapter
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.fragment.TabContactCustomerDetailFragment
import th.co.belviza.venio2.fragment.bottomsheetdialog.NavigationCustomerBottomSheetDialogFragment
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.helper.PermissionHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.PlaceModel
import th.co.belviza.venio2.model.ResponseErrorBody
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.model.vwCustomerModel
import th.co.belviza.venio2.receiver.ConversationBroadCastReceiver
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.MultiPermissionsRequestUtil
import th.co.belviza.venio2.util.ToastUtil
import th.co.belviza.venio2.util.UserPermissionUtil
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.callLog
import th.co.belviza.venio2.util.convertToBoolean
import th.co.belviza.venio2.util.dateToStringTimeDif
import th.co.belviza.venio2.util.invokeToCreateEditCustomer
import th.co.belviza.venio2.util.invokeToShareFragmentConversationActivity
import th.co.belviza.venio2.util.isBlankToDefault
import th.co.belviza.venio2.util.isToday
import th.co.belviza.venio2.util.isYesterDay
import th.co.belviza.venio2.util.setNormalCircleImage
import th.co.belviza.venio2.util.toCalendar

/**
 * Implements ToolbarClickListener so the custom toolbar can hand its icon taps to
 * onLHSClickListener, which opens the edit screen when the tapped view is the right-hand icon.
 */
class CustomerDetailActivity : BaseActivity(), ToolbarClickListener {

    /**
     * Action name for the local broadcast that someBroadcastReceiverPlus listens to between
     * onResume and onPause. Any local broadcast with this action refetches the customer while the
     * screen is in the foreground.
     */
    val SOME_INTENT_FILTER_PLUS = "SOME_INTENT_FILTER_PLUS"

    /**
     * -1 means no customer is known yet. Both initial and onRestoreInstanceState fetch only when
     * the id differs from -1. It comes from the "customerId" extra and is the only value written
     * in onSaveInstanceState.
     */
    var customerId: Long = -1
    /**
     * Taken from the "startPage" extra. When it equals TabItem.CONVERSATION.id, initViewPager
     * selects the conversation tab. It is not saved, so after the activity is recreated it stays
     * -1.
     */
    var startPageConversation: Int = -1
    private var permissionHelper: PermissionHelper? = null

    /**
     * Latest record returned by getCustomer. It is passed to launched screens and to the tab
     * adapter. initViewPager force-unwraps it, so initViewPager must only run once a fetch has
     * succeeded.
     */
    var customerModel: CustomerModel? = null
    /**
     * Kept so onDestroy can cancel a customer fetch that is still in flight. Each getCustomer call
     * overwrites it, so only the most recent request is cancelled.
     */
    var call: Call<CustomerModel>? = null

    /**
     * Base64 text of the cropped profile picture, set through setBase64. createCustomerService
     * attaches it to customerModel.picture whenever it is non-null.
     */
    private var base64: String? = null
    /**
     * Progress dialog built in initial. It is shown before refetches and the photo upload, and
     * dismissed by getCustomer's response, by createCustomerService's failure or error paths, and
     * at the end of initDataAfterGetVwCustomer.
     */
    private var dialogProgress: MaterialDialog? = null
    /**
     * Built by setCustomerDetail from the record's place fields. callGoogleNavigationIntent does
     * nothing while this field or its latLng is null.
     */
    private var customerLocation: PlaceModel? = null

    /**
     * File path of the most recent crop result, recorded when the crop succeeds.
     */
    private var picturePath: String? = null

    /**
     * One java.util.Timer shared by every FAB handler. Each handler schedules a task with zero
     * delay, so the launch runs on the timer's own thread after the menu's close animation has
     * been started.
     */
    private var timer = Timer()

    private var txtToolBarTitle: TextView? = null
    private var imgToolbarBack: ImageButton? = null
    private var imgToolbarEdit: ImageButton? = null
    private var relPhoto: RelativeLayout? = null
    private var imgProfileCustomer: ImageView? = null
    private var rcvCover: RecyclerView? = null
    private var tvCustomerName: TextView? = null
    private var tvCustomerNameCover: TextView? = null
    private var collapsingToolbar: CollapsingToolbarLayout? = null
    private var linEmail: LinearLayout? = null
    private var linCall: LinearLayout? = null
    private var linNavi: LinearLayout? = null
    private var tvHeaderStaffName: TextView? = null
    private var tvHeaderConversation: TextView? = null
    private var tvHeaderDateDif: TextView? = null
    private var viewContainer: RelativeLayout? = null
    private var pgb: ProgressBar? = null
    private var linHeaderDetail: LinearLayout? = null
    private var appBar: AppBarLayout? = null
    private var relPgb: RelativeLayout? = null
    private var relBg: RelativeLayout? = null
    private var viewPager: ViewPager? = null
    private var tabLayout: SmartTabLayout? = null
    private var ctvToolbar: CustomToolbar? = null

    //Fab Multiple Action
    private var famActionsMenu: FloatingActionMenu? = null
    private var fabCreateSaleOrder: FloatingActionButton? = null
    private var fabCreateCase: FloatingActionButton? = null
    private var fabCreateDeal: FloatingActionButton? = null
    private var fabCreatePlan: FloatingActionButton? = null
    private var fabCheckIn: FloatingActionButton? = null
    private var fabCreateContact: FloatingActionButton? = null
    private var fabCreateConversation: FloatingActionButton? = null
    private var fabCreateContract: FloatingActionButton? = null

    private var tvCustomerType: TextView? = null
    private var linCustomerClassification: LinearLayout? = null
    private var tvCustomerClassification: TextView? = null

    private var linGroup: LinearLayout? = null
    private var tvGroup: TextView? = null
    private var tvGroupName: TextView? = null

    var vwCustomer: vwCustomerModel? = null

    /**
     * Looks up each view by id in activity_customer_detail. It must run after setContentView and
     * before initial. All later code reaches views through these nullable fields, and a field
     * whose id is absent stays null, so its ?. calls are skipped.
     */
    private fun bindView() {
        txtToolBarTitle = findViewById(R.id.toolbar_title) as TextView
        imgToolbarBack = findViewById(R.id.img_toolbar_back)
        imgToolbarEdit = findViewById(R.id.img_toolbar_edit)
        relPhoto = findViewById(R.id.rel_photo)
        imgProfileCustomer = findViewById(R.id.img_profile_customer)
        rcvCover = findViewById(R.id.rcv_cover)
        tvCustomerNameCover = findViewById(R.id.tv_customer_name_cover)
        collapsingToolbar = findViewById(R.id.collapsing_toolbar)
        linEmail = findViewById(R.id.lin_mail)
        linCall = findViewById(R.id.lin_call)
        linNavi = findViewById(R.id.lin_navi)
        tvHeaderStaffName = findViewById(R.id.tv_header_staff_name)
        tvHeaderConversation = findViewById(R.id.tv_header_conversation)
        tvHeaderDateDif = findViewById(R.id.tv_header_date_dif)
        viewContainer = findViewById(R.id.view_container)
        linHeaderDetail = findViewById(R.id.lin_header_detail)
        pgb = findViewById(R.id.pgb)
        appBar = findViewById(R.id.app_bar)
        relPgb = findViewById(R.id.rel_pgb)
        relBg = findViewById(R.id.rel_bg)
        viewPager = findViewById(R.id.vp_activity_customer_detail)
        tabLayout = findViewById(R.id.stl_activity_customer_detail)
        famActionsMenu = findViewById(R.id.fam_activity_activity_customer_detail)
        fabCreateSaleOrder = findViewById(R.id.fab_create_sale_order)
        fabCreateCase = findViewById(R.id.fab_create_case)
        fabCreateDeal = findViewById(R.id.fab_create_deal)
        fabCreatePlan = findViewById(R.id.fab_create_plan_activity_customer_detail)
        fabCheckIn = findViewById(R.id.fab_checkin_activity_customer_detail)
        fabCreateContact = findViewById(R.id.fab_create_contact_activity_customer_detail)
        fabCreateConversation = findViewById(R.id.fab_create_conversation)
        fabCreateContract = findViewById(R.id.fab_create_contract)
        linCustomerClassification = findViewById(R.id.lin_customer_classification)
        tvCustomerClassification = findViewById(R.id.tv_customer_classification)
        linGroup = findViewById(R.id.lin_group)
        tvGroup = findViewById(R.id.tv_group)
    }

    /**
     * Registered in onCreate for the "com.conversation.receiver" action and unregistered in
     * onDestroy, so it lives as long as the activity. It lets the base receiver process the intent
     * first, then refetches the customer only when the inherited isUpdate flag is true.
     */
    private val conversationReceiver = object : ConversationBroadCastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            super.onReceive(context, intent)
            if (isUpdate == true) run { getCustomer() }
        }
    }

    private fun callGoogleNavigationIntent() {
        // Builds a google.navigation URI from the stored coordinates. For example, latitude 13.75
        // and longitude 100.5 give "google.navigation:q=13.75,100.5". setPackage sends the intent
        // to the Google Maps app only, and no other app can receive it.
        customerLocation?.latLng?.let { latLng ->
            val gmmIntentUri = Uri.parse("google.navigation:q=" + latLng.latitude + "," + latLng.longitude)
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            mapIntent.setPackage("com.google.android.apps.maps")
            startActivity(mapIntent)
        }
    }

    /**
     * call service
     */
    private fun createCustomerService() {
        // Submits the current customerModel to editCustomer under customerId. When base64 is set,
        // the picture is first attached as an AttachmentModel. On success it chains into
        // getCustomer, so the progress dialog shown by the caller stays up until the refreshed
        // record arrives.
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        if (base64 != null) {
            // Copying the mutable property into a local lets the compiler smart-cast it to
            // non-null inside the if block.
            val customerModel = customerModel
            if (customerModel != null) {
                val attachmentModel = AttachmentModel()
                attachmentModel.data = base64
                customerModel.picture = attachmentModel
            }
        }

        // Falls back to an empty CustomerModel when no record has been loaded, so the call is
        // still made.
        val callE: Call<Void>? = apii.editCustomer(customerId, customerModel ?: CustomerModel())
        callE?.enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>?, t: Throwable?) {
                // On a network failure it cancels the call, hides the progress dialog and shows
                // the generic error dialog without an HTTP code.
                call?.cancel()
                dialogProgress?.dismiss()
                MaterialDialogHelper.getInstance().dialogErrorBuilder(this@CustomerDetailActivity,
                        R.string.dialog_somethingwrong_text,
                        getString(R.string.dialog_somethingwrong_content)).buildFontSize().show()
            }

            override fun onResponse(call: Call<Void>?, response: Response<Void>?) {
                // A successful edit refetches the record. The return leaves the progress dialog
                // open, because getCustomer's response is what dismisses it.
                if (response!!.isSuccessful) {
                    getCustomer()
                    return
                } else {
                    dialogProgress?.dismiss()
                    val gSon = Gson()
                    // errorBody().string() consumes the body, so it is read only once here.
                    // Malformed JSON leaves error null, and both duplicate checks below then
                    // compare "" and fall through to the generic dialog.
                    val error = try {
                        gSon.fromJson(response.errorBody()?.string(), ResponseErrorBody::class.java)
                    } catch (e: JsonParseException) {
                        null
                    }
                    // Only the first entry under the "409" key is checked. For example, a mapModel
                    // whose "409" list starts with "CustomerName" shows the duplicate-name toast,
                    // and one starting with "CustomerCode" shows the duplicate-code toast.
                    if ((error?.mapModel?.get("409")?.get(0) ?: "") == "CustomerName") {
                        ToastUtil.errorToast(R.string.toast_customer_exists)?.show()
                        return
                    }
                    if ((error?.mapModel?.get("409")?.get(0) ?: "") == "CustomerCode") {
                        ToastUtil.errorToast(R.string.toast_customer_code_exists)?.show()
                        return
                    }
                    // Any other error gets the generic dialog with the HTTP status appended, for
                    // example "… 500".
                    MaterialDialogHelper.getInstance().dialogErrorBuilder(this@CustomerDetailActivity,
                            R.string.dialog_somethingwrong_text,
                            getString(R.string.dialog_somethingwrong_content) + " " + response.code()).buildFontSize().show()
                    return
                }
            }
        })
    }

    /**
     * Opens PendingCheckInActivity with request code 7. An OK result for code 7 makes
     * onActivityResult rebuild the tab pager.
     */
    private fun fabCheckInClicked() {
        famActionsMenu?.close(true)
        timer.schedule(object : TimerTask() {
            override fun run() {
                val intent = Intent(this@CustomerDetailActivity, PendingCheckInActivity::class.java)
                intent.putExtra("customerId", customerId)
                intent.putExtra("customerName", customerModel?.customerName)
                intent.putExtra("customerModel", customerModel)
                startActivityForResult(intent, 7)
            }
        }, 0)
    }

    /**
     * Launched without a result callback, so finishing the case screen does not refresh this
     * screen by itself.
     */
    private fun fabCreateCaseClicked() {
        famActionsMenu?.close(true)
        timer.schedule(object : TimerTask() {
            override fun run() {
                val intent = Intent(this@CustomerDetailActivity, CreateCaseActivity::class.java)
                intent.putExtra("customerId", customerId)
                intent.putExtra("customerName", customerModel?.customerName)
                intent.putExtra("customerModel", customerModel)
                intent.putExtra("fromCustomerDetail", true)
                startActivity(intent)
            }
        }, 0)
    }

    /**
     * Uses request code 15. onActivityResult reads the returned "state" extra to decide whether to
     * refetch the customer or reload the contact list.
     */
    private fun fabCreateContactClicked() {
        famActionsMenu?.close(true)
        timer.schedule(object : TimerTask() {
            override fun run() {
                val intent =
                    Intent(this@CustomerDetailActivity, CreateEditCustomerContactActivity::class.java)
                intent.putExtra("state", AppEnumerator.CreateEditCustomerContactActivityState.CREATE_CONTACT)
                intent.putExtra("customerId", customerId)
                intent.putExtra("customerName", customerModel?.customerName)
                startActivityForResult(intent, 15)
            }
        }, 0)
    }

    /**
     * Delegates to ActivityForReplaceFragmentActivity.start with the given code and the current
     * record. No result for this launch is handled here.
     */
    private fun fabCreateContractClicked() {
        famActionsMenu?.close(true)
        timer.schedule(object : TimerTask() {
            override fun run() {
                ActivityForReplaceFragmentActivity.start(this@CustomerDetailActivity, 100030, customerModel)
            }
        }, 0)
    }

    /**
     * Uses request code 1514. When the conversation screen returns OK with "createPlan" true,
     * onActivityResult goes straight on to the plan screen.
     */
    private fun fabCreateConversationClicked() {
        famActionsMenu?.close(true)
        timer.schedule(object : TimerTask() {
            override fun run() {
                (this@CustomerDetailActivity).invokeToShareFragmentConversationActivity(
                    1514,
                    ShareFragmentConversationActivity.State.ADD_CONVERSATION,
                    this@CustomerDetailActivity.customerId,
                    vwCustomer?.customerName.toString(),
                    AppEnumerator.FlagCheckPageCustomerDetail.FLAG_CHECK_PAGE_CUSTOMER_DETAIL.id,
                    vwCustomer?.customerType
                )
            }
        }, 0)
    }

    /**
     * Hands the whole record to the deal screen. Nothing is refreshed when that screen returns.
     */
    private fun fabCreateDealClicked() {
        famActionsMenu?.close(true)
        timer.schedule(object : TimerTask() {
            override fun run() {
                val intent = Intent(this@CustomerDetailActivity, CreateDealActivity::class.java)
                intent.putExtra("customerModel", customerModel)
                startActivity(intent)
            }
        }, 0)
    }

    /**
     * Opens the plan screen with today's Calendar as the selected date and the customer's id,
     * name, coordinates and record, using request code 1. An OK result rebuilds the pager.
     */
    private fun fabCreatePlanClicked() {
        famActionsMenu?.close(true)
        timer.schedule(object : TimerTask() {
            override fun run() {
                val intent = Intent(this@CustomerDetailActivity, PlanEventsActivity::class.java)
                intent.putExtra("state", AppEnumerator.PlanEventsActivityState.CREATE_PLAN_CUSTOMER_DETAIL)
                intent.putExtra("selectedDate", Calendar.getInstance())
                intent.putExtra("customerId", customerId)
                intent.putExtra("customerName", customerModel?.customerName)
                intent.putExtra("latitude", customerModel?.latitude)
                intent.putExtra("longitude", customerModel?.longitude)
                intent.putExtra("customerModel", customerModel)
                intent.putExtra("isSetCustomerFieldClickable", true)
                intent.putExtra("fromCustomerDetail", true)
                // Putting "state" a second time replaces the value set above, so the plan screen
                // receives this state.
                intent.putExtra("state", AppEnumerator.PlanEventsActivityState.CREATE_PLAN_FROM_CUSTOMER_CONVERSATION)
                startActivityForResult(intent, 1)
            }
        }, 0)
    }

    /**
     * Opens the sale-order screen with the current record and no result handling.
     */
    private fun fabCreateSaleOrderClicked() {
        famActionsMenu?.close(true)
        timer.schedule(object : TimerTask() {
            override fun run() {
                val intent = Intent(this@CustomerDetailActivity, CreateSaleOrderActivity::class.java)
                intent.putExtra("customerModel", customerModel)
                startActivity(intent)
            }
        }, 0)
    }

    /**
     * call service
     */
    private fun getCustomer() {
        // Hides the pager while the fetch runs. initDataAfterGetVwCustomer makes it visible again
        // after the second request succeeds.
        viewPager?.visibility = View.INVISIBLE
        collapsingToolbar?.visibility = View.VISIBLE
        call = APIClient.getClient(true).create(APIInterface::class.java).getCustomer(customerId)
        call?.enqueue(object : Callback<CustomerModel> {
            override fun onFailure(call: Call<CustomerModel>?, t: Throwable?) {
                // A failure only cancels the call. The pager stays invisible and any progress
                // dialog stays open, because nothing dismisses it on this path.
                call?.cancel()
            }

            override fun onResponse(call: Call<CustomerModel>?, response: Response<CustomerModel>?) {
                // The dialog is dismissed on every response, including unsuccessful ones and ones
                // with an empty body, which leave the screen unchanged.
                dialogProgress?.dismiss()
                // Order matters here. setCustomerDetail builds the location first, initViewPager
                // needs customerModel already non-null, fetchVwCustomer fills the header later,
                // and visibleFabContact runs last to hide the contact button for individual
                // customers.
                if (response!!.isSuccessful && response.body() != null) {
                    customerModel = response.body()
                    setCustomerDetail()
                    initViewPager()
                    setFabActionMenuVisibility()
                    fetchVwCustomer()
                    initFloatingActionMenu()
                    visibleFabContact(customerModel)
                }
            }
        })
    }

    /**
     * Sets EasyImage's image folder to the app's name. It runs before each picker launch from the
     * photo area.
     */
    private fun initEasyImageConfigure() {
        EasyImage.configuration(this)
            .setImagesFolderName(getString(R.string.app_name))
    }

    @SuppressLint("MissingPermission")
    private fun initEventOnRedesign() {
        imgToolbarBack?.setOnClickListener {
            finish()
        }

        imgToolbarEdit?.setOnClickListener {
            invokeToEditCustomerContact()
        }
        // The edit icon stays visible unless the user lacks edit-customer permission.
        if (!UserPermissionUtil.instance.hasPermissionEditCustomer()) {
            imgToolbarEdit?.visibility = View.GONE
        }

        relPhoto?.setOnClickListener {
            initEasyImageConfigure()
            uploadProfilePictureEvent()
        }

        linEmail?.setOnClickListener {
            invokeToEmail()
        }

        linCall?.setOnClickListener {
            vwCustomer?.customerOwnerList?.forEach {
                // Appends one UserInfoModel per owner whose picture URL is not listed yet, carrying
                // only the picture URL. The !! throws when customerModel or its userOwnerList is null.
                val owner = it
                if (customerModel?.userOwnerList!!.none { u -> u?.pictureUrl == owner.pictureUrl }) {
                    customerModel?.userOwnerList!!.add(UserInfoModel().apply {
                        pictureUrl = owner.pictureUrl
                    })
                }
            }
            // Opens the phone bottom sheet with a fixed Thai title, the mobile and phone numbers
            // (empty when missing) and the record, or an empty CustomerModel when none is loaded.
            val modalBottomSheet = CallPhoneCustomerBottomSheetDialogFragment.newInstance("เบอร์โทรศัพท์ลูกค้า", vwCustomer?.mobile
                ?: "", vwCustomer?.phone ?: "", customerModel ?: CustomerModel())
            // TAG is the constant imported from ContentValues and serves only as the fragment's
            // tag.
            modalBottomSheet.show(supportFragmentManager.beginTransaction(), TAG)
        }

        linNavi?.setOnClickListener {
            // Opens the navigation bottom sheet for the current record, or for an empty
            // CustomerModel if nothing has loaded yet.
            val modalBottomSheet = NavigationCustomerBottomSheetDialogFragment.newInstance((customerModel
                ?: CustomerModel()))
            modalBottomSheet.show(supportFragmentManager.beginTransaction(), TAG)
        }
    }


    /**
     * Runs after every successful getCustomer. It only ever sets buttons to GONE and never back to
     * VISIBLE, so a hidden button stays hidden for the activity's lifetime. Each run replaces the
     * previous click listeners.
     */
    private fun initFloatingActionMenu() {
        val hasPermissionPlan = UserPermissionUtil.instance.hasPermission(AppEnumerator.UserPermissions.PLAN_ADD.rawValue)
        val isCheckInVisible = UserPermissionUtil.instance.hasPermission(AppEnumerator.UserPermissions.ACTIVITY_CHECK_IN.rawValue)
        val hasPermissionAddDeal = UserPermissionUtil.instance.hasPermissionAddDeal()
        val hasPermissionViewDeal = UserPermissionUtil.instance.hasPermissionViewDeal()
        val hasPermissionAddSaleOrder = UserPermissionUtil.instance.hasPermissionCustomerSaleOrderAdd()
        val hasPermissionViewSaleOrder = UserPermissionUtil.instance.hasPermissionCustomerSaleOrderView()

        val hasPermissionAddContract = UserPermissionUtil.instance.hasPermissionContractAdd()
        val hasPermissionViewContract = UserPermissionUtil.instance.hasPermissionContractView()
        val hasPermissionAddEditContract = UserPermissionUtil.instance.hasPermissionContractAdd()
        val globalPermission = UserPermissionUtil.instance.hasPermissionContractView()

        val createConversation = UserPermissionUtil.instance.hasPermission(AppEnumerator.UserPermissions.FEEDBACK_ADD.rawValue)

        // Each module needs both its add and its view permission. For example, add-deal without
        // view-deal hides the deal button.
        val isAllowDeal = hasPermissionAddDeal && hasPermissionViewDeal
        val isAllowSaleOrder = hasPermissionAddSaleOrder && hasPermissionViewSaleOrder
        val isAllowContract = hasPermissionAddContract && hasPermissionViewContract

        if (isAllowContract) {
            hasPermissionAddEditContract && globalPermission
        }

        if (!hasPermissionPlan) {
            fabCreatePlan?.visibility = View.GONE
        }
        if (!isCheckInVisible) {
            fabCheckIn?.visibility = View.GONE
        }

        if (!isAllowDeal) fabCreateDeal?.visibility = View.GONE
        if (!isAllowSaleOrder) fabCreateSaleOrder?.visibility = View.GONE
        if (!isAllowContract) fabCreateContract?.visibility = View.GONE
        // The conversation button depends on the lead-management preference, not on a permission.
        // The case button depends on the FEEDBACK_ADD permission.
        if (!(this).isAllowLeadManagement()) {
            fabCreateConversation?.visibility = View.GONE
        }
        if (!createConversation) fabCreateCase?.visibility = View.GONE

        fabCreateSaleOrder?.let { fabCreateSaleOrder ->
            fabCreateSaleOrder.setOnClickListener {
                fabCreateSaleOrderClicked()
            }
        }
        fabCreatePlan?.let { fabCreatePlan ->
            fabCreatePlan.setOnClickListener {
                fabCreatePlanClicked()
            }
        }
        fabCheckIn?.let { fabCheckIn ->
            fabCheckIn.setOnClickListener {
                fabCheckInClicked()
            }
        }

        fabCreateContact?.let { fabCreateContact ->
            fabCreateContact.setOnClickListener {
                fabCreateContactClicked()
            }
        }

        fabCreateConversation?.let { fabCreateConversation ->
            fabCreateConversation.setOnClickListener {
                fabCreateConversationClicked()
            }
        }

        fabCreateDeal?.let { fabCreateDeal ->
            fabCreateDeal.setOnClickListener {
                fabCreateDealClicked()
            }
        }

        // The contract button gets its listener even when it was hidden just above. A GONE view
        // cannot be tapped, so this has no visible effect.
        fabCreateContract?.setOnClickListener {
            fabCreateContractClicked()
        }
        fabCreateCase?.let {
            it.setOnClickListener {
                fabCreateCaseClicked()
            }
        }

    }

    private fun initViewPager() {
        // Builds a fresh adapter on every call. Before replacing the old adapter it reads that
        // adapter's mCurrentPosition, so a refresh keeps the user on the same tab.
        val listOfPage = listOfPageBuilder()
        val tabAdapterState = viewPager?.adapter
        // Save current position
        val currentPosition = (tabAdapterState as? CustomerDetailViewPagerAdapter)?.mCurrentPosition
                ?: -1
        // view pager adapter
        val tabAdapter =
            CustomerDetailViewPagerAdapter(
                this.supportFragmentManager,
                listOfPage,
                customerModel?.customerId ?: -1,
                customerModel!!
            )
        viewPager?.adapter = tabAdapter
        // Keeps every page but the visible one alive. For example, 5 tabs give a limit of 4, so
        // switching tabs never recreates fragments.
        viewPager?.offscreenPageLimit = listOfPage.size - 1
        tabLayout?.setViewPager(viewPager)
        // The conversation id is always in the list, so indexOf finds it. With a target tab,
        // [ABOUT, TARGET, CONVERSATION, ACTIVITY] gives index 2. This runs on every rebuild, but
        // the restored position below overrides it once an adapter already existed.
        if (startPageConversation == AppEnumerator.TabItem.CONVERSATION.id) {
            viewPager?.setCurrentItem(listOfPage.indexOf(AppEnumerator.TabItem.CONVERSATION.id))
        }
        // Set current position if page not destroy
        if (currentPosition != -1) {
            viewPager?.setCurrentItem(currentPosition)
        }
    }

    /**
     * FUNCTION PROCESS
     */
    private fun initial(savedInstanceState: Bundle?) {
        // Builds the progress dialog and configures the custom toolbar, including hiding its edit
        // button without edit permission. It reads the id and start page from the intent only on a
        // fresh start, then always wires the header events.
        dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(this).buildFontSize()
        famActionsMenu?.bringToFront()
        famActionsMenu?.close(false)
        ctvToolbar?.initialize()?.setTextTitle(R.string.customerdetailactivity_customerdetail_text)?.setRightButton(R.drawable.ic_edit_white_24dp)
        ctvToolbar?.setRightButtonHide(!UserPermissionUtil.instance.hasPermissionEditCustomer())
        ctvToolbar?.setImageOnToolbarClickListener(this)
        ctvToolbar?.setToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(v: View) {
                this@CustomerDetailActivity.finish()
            }
        })

        permissionHelper = PermissionHelper(this)

        // After recreation the intent is not read again. onRestoreInstanceState, which Android
        // calls after onStart, restores the id and starts the fetch instead.
        if (savedInstanceState == null) {
            val bundle = intent
            if (bundle != null) {
                customerId = bundle.getLongExtra("customerId", -1)
                startPageConversation = bundle.getIntExtra("startPage", -1)
                // The fetch is skipped when the "customerId" extra is missing, because the default
                // of -1 means no customer.
                if (customerId != -1.toLong()) {
                    getCustomer()
                }
            }
        }
        initEventOnRedesign()
    }

    private fun invokeToEditCustomerContact() {
        // Picks the request code from the customer type: CUSTOMER uses 1512, LEAD 1513, PROSPECT
        // 1517, and any other type falls back to 1512 as a customer edit. All three codes share
        // one branch in onActivityResult. Nothing happens while customerModel is null.
        customerModel?.let {
            when (it.customerType) {
                AppEnumerator.Filter.CUSTOMER.id -> this.invokeToCreateEditCustomer(
                    1512,
                    it.customerId,
                    AppEnumerator.CreateEditCustomerContactActivityState.EDIT_CUSTOMER
                )

                AppEnumerator.Filter.LEAD.id -> this.invokeToCreateEditCustomer(
                    1513,
                    it.customerId,
                    AppEnumerator.CreateEditCustomerContactActivityState.EDIT_LEAD
                )

                AppEnumerator.Filter.PROSPECT.id -> this.invokeToCreateEditCustomer(
                    1517,
                    it.customerId,
                    AppEnumerator.CreateEditCustomerContactActivityState.EDIT_PROSPECT
                )

                else -> this.invokeToCreateEditCustomer(
                    1512,
                    it.customerId,
                    AppEnumerator.CreateEditCustomerContactActivityState.EDIT_CUSTOMER
                )
            }
        }

        val tabAdapter = viewPager?.adapter as? CustomerDetailViewPagerAdapter
        val tabCustomerAboutFragment = tabAdapter?.tabCustomerAboutFragment
        tabCustomerAboutFragment?.vwCustomer
    }

    private fun invokeToEmail() {
        // Sends an ACTION_SEND of type text/html addressed to the view record's email, or to ""
        // when it is missing. Any exception, such as having no matching app, is swallowed and the
        // tap does nothing.
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/html"
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(vwCustomer?.email ?: ""))
        try {
            startActivity(intent)
        } catch (e: Exception) {
        }
    }

    private fun isAllowLeadManagement(): Boolean {
        // Reads the preference keyed by IS_ALLOW_LEAD_MANAGEMENT.id.toString(), while the other
        // preference lookups use textId. A missing key or null preferences gives false.
        var isGlobalAddEditLead = (AppStorage.getUserInfo().preferences)?.get(AppEnumerator.Preference.IS_ALLOW_LEAD_MANAGEMENT.id.toString())
        return isGlobalAddEditLead?.convertToBoolean() ?: false
    }

    private fun listOfPageBuilder(): java.util.ArrayList<Int> {
        //Permission
        val isAllowCustomerTraget = AppStorage.getUserInfo().preferences?.get(AppEnumerator.Preference.IS_ALLOW_CUSTOMER_TARGET.textId).convertToBoolean()
                && UserPermissionUtil.instance.hasPermissionCustomerTargetView()
        // Deal, sale-order, quotation and target tabs each need both the preference and the
        // matching view permission.
        val isAllowDeal = AppStorage.getUserInfo().preferences?.get(AppEnumerator.Preference.IS_ALLOW_USING_DEAL.textId).convertToBoolean()
                && UserPermissionUtil.instance.hasPermissionViewDeal()
        val isAllowSaleOrder = AppStorage.getUserInfo().preferences?.get(AppEnumerator.Preference.IS_ALLOW_USING_SALE_ORDER.textId).convertToBoolean()
                && UserPermissionUtil.instance.hasPermissionCustomerSaleOrderView()
        val isUsingQuotation = AppStorage.getUserInfo().preferences?.get(AppEnumerator.Preference.IS_ALLOW_QUOTATION_MODULE.textId).convertToBoolean()
                && UserPermissionUtil.instance.hasPermissionViewQuotation()
        // The contract tab needs only the contract-view permission, with no preference check.
        val globalPermission = UserPermissionUtil.instance.hasPermissionContractView()
        // The safe call leaves this nullable. Only an explicit true adds the feedback tab, and
        // null or false leave it out.
        var isAllowExpense = AppStorage.getUserInfo().preferences?.get(AppEnumerator.Preference.IS_ALLOW_USING_EXPENSE.textId)?.convertToBoolean()

        //initial List
        val pageList = java.util.ArrayList<Int>()

        //Add About Page
        pageList.add(AppEnumerator.TabItem.CUSTOMER_ABOUT.id)

        //Add Target Page
        if (isAllowCustomerTraget) {
            pageList.add(AppEnumerator.TabItem.CUSTOMER_TARGET.id)
        }

        //ALWAYS ADD Conversation Page
        pageList.add(AppEnumerator.TabItem.CONVERSATION.id)

        // ALWAYS ADD CUSTOMER ACTIVITY PAGE
        pageList.add(AppEnumerator.TabItem.ACTIVITY.id)


        //Add Deal Page
        if (isAllowDeal) {
            pageList.add(AppEnumerator.TabItem.DEAL.id)
        }

        //Add QUOTATION Page
        if (isUsingQuotation) {
            pageList.add(AppEnumerator.TabItem.QUOTAION.id)
        }

        //Add Sale Order Page
        if (isAllowSaleOrder) {
            pageList.add(AppEnumerator.TabItem.CUSTOMER_SALE_ORDER.id)
        }

        //Add Contract Page
        if (globalPermission) {
            pageList.add(AppEnumerator.TabItem.CONTRACT.id)
        }

        // Add feedback page when expense is allowed
        if (isAllowExpense == true) {
            pageList.add(AppEnumerator.TabItem.CUSTOMER_FEEDBACK.id)
        }
        return pageList
    }

    /**
     * Fills the group and type labels from customerModel and rebuilds customerLocation, then
     * delegates the group and classification rows to setVisibleCustomerClassification. Nothing
     * happens when the record is null.
     */
    @SuppressLint("SetTextI18n", "MissingPermission")
    private fun setCustomerDetail() {
        customerModel?.let { customerModel ->
            tvGroupName?.let {
                it.text = customerModel.customerGroup?.customerGroupName ?: "-"
            }
            tvCustomerType?.let {
                it.text =
                    if (customerModel.customerType == null) "-"
                    else AppEnumerator.FilterById(customerModel.customerType!!)?.value ?: "-"
            }

            val locationModel = PlaceModel()
            locationModel.id = customerModel.placeId
            locationModel.name = customerModel.locationName
            locationModel.address = customerModel.location
            // LatLng is set only when both coordinates are present. If either one is missing,
            // latLng is null and the navigation menu action does nothing.
            locationModel.latLng =
                if (customerModel.latitude != null && customerModel.longitude != null) LatLng(customerModel.latitude!!, customerModel.longitude!!)
                else null
            customerLocation = locationModel


            setVisibleCustomerClassification()
        }


    }

    private fun setFabActionMenuVisibility(): Boolean {
        return true
    }

    /**
     * Shows the group row only when customerGroupName is non-null. The classification row is
     * evaluated only for CUSTOMER type. LEAD and PROSPECT hide it, and any other type leaves its
     * visibility unchanged.
     */
    private fun setVisibleCustomerClassification() {
        customerModel?.let { customerModel ->
            if (customerModel.customerGroupName != null) {
                linGroup?.visibility = View.VISIBLE
                tvGroup?.text = customerModel.customerGroupName
            } else {
                linGroup?.visibility = View.GONE
            }
            when (customerModel.customerType) {
                AppEnumerator.Filter.CUSTOMER.id -> {
                    val customerClassification =
                        customerModel.customerClassification?.customerClassificationName
                    // A null, empty or whitespace-only classification name hides the row. The
                    // second check is covered by the first, so in effect only isNullOrBlank
                    // decides.
                    if (customerClassification.isNullOrBlank() || customerModel.customerClassification?.customerClassificationName.orEmpty()
                            .isEmpty()
                    ) {
                        linCustomerClassification?.visibility = View.GONE

                    } else {
                        tvCustomerClassification?.text =
                            customerModel.customerClassification?.customerClassificationName
                                ?: ""
                        linCustomerClassification?.visibility = View.VISIBLE
                        // Names exactly three characters long are shrunk to 10sp. Longer names
                        // keep the layout's size. Once this TextView has been shrunk it is never
                        // restored.
                        if (tvCustomerClassification?.text?.length == 3) {
                            tvCustomerClassification?.textSize = 10f
                        }
                    }
                }

                AppEnumerator.Filter.LEAD.id, AppEnumerator.Filter.PROSPECT.id -> {
                    linCustomerClassification?.visibility = View.GONE
                }
            }
        }
    }

    private fun updateContactList() {
        // If the tab currently shown is the contacts fragment, only its contact list is reloaded.
        // Otherwise the whole pager is rebuilt, keeping the current position.
        val tabAdapterState = viewPager?.adapter
        val fragment = (tabAdapterState as? CustomerDetailViewPagerAdapter)?.mCurrentFragment
        if (fragment is TabContactCustomerDetailFragment) {
            fragment.getCustomerContacts()
        } else {
            initViewPager()
        }
    }

    private fun uploadProfilePictureEvent() {
        // Requests CAMERA and WRITE_EXTERNAL_STORAGE together, anchored on relPhoto. The !! on
        // permissionHelper and relPhoto throws if initial or bindView has not run. The picker
        // opens only when every permission is granted. A denial or a rationale prompt leads to
        // nothing.
        var permissionList: List<String>? = null
        permissionList = listOf(CAMERA, WRITE_EXTERNAL_STORAGE)


        MultiPermissionsRequestUtil.instance
            .init(this, permissionHelper!!, permissionList, relPhoto!!, object :
                MultiPermissionsRequestUtil.OnPermissionRequestCallback {
                override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {
                }

                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    if (report!!.areAllPermissionsGranted()) {
                        // The trailing 0 is the type value that EasyImage passes back to the
                        // DefaultCallback methods in onActivityResult.
                        EasyImage.openChooserWithGallery(
                            this@CustomerDetailActivity,
                            getString(R.string.myactivityfragment_choosefrom_text),
                            0
                        )
                    }
                }
            })
            .request(MultiPermissionsRequestUtil.PermissionRequireType.CAMERA)
    }

    private fun visibleFabContact(customerModel: CustomerModel?) {
        // Hides the contact button only for INDIVIDUAL customers and never shows it again for any
        // later record.
        if (customerModel?.type == AppEnumerator.CustomerType.INDIVIDUAL.id) {
            fabCreateContact?.visibility = View.GONE
        }
    }

    protected fun setBase64(base64: String?) {
        this.base64 = base64
    }

    /**
     * Fetches the view record from a separate endpoint by customerId. A successful response stores
     * its body, which may be null, and fills the header. A failure only cancels the call and
     * leaves the header and loading views as they were.
     */
    fun fetchVwCustomer() {
        APIClient.getClient(true).create(APIInterface::class.java)
            .getVwCustomer(customerId)
            .enqueue(object : Callback<vwCustomerModel> {
                override fun onFailure(call: Call<vwCustomerModel>, t: Throwable) {
                    call.cancel()
                }

                override fun onResponse(call: Call<vwCustomerModel>, response: Response<vwCustomerModel>) {
                    if (response.isSuccessful) {
                        vwCustomer = response.body()
                        initDataAfterGetVwCustomer()
                    }
                }
            })
    }

    @SuppressLint("WrongConstant")
    fun initDataAfterGetVwCustomer() {
        val vwCustomer = vwCustomer
        tvCustomerNameCover?.text = vwCustomer?.customerName
        if ((vwCustomer?.phone.isNullOrBlank()) && vwCustomer?.mobile.isNullOrBlank()) {
            linCall?.visibility = View.GONE
        } else {
            linCall?.visibility = View.VISIBLE
        }
        if (vwCustomer?.addressList.isNullOrEmpty()) {
            linNavi?.visibility = View.GONE
        } else {
            linNavi?.visibility = View.VISIBLE
        }
        if (vwCustomer?.email.isNullOrBlank()) {
            linEmail?.visibility = View.GONE
        } else {
            linEmail?.visibility = View.VISIBLE
        }

        txtToolBarTitle?.text = vwCustomer?.customerName ?: "-"
        try {
            // Plain string concatenation, so a null pictureUrl gives the endpoint followed by
            // "null". The request carries the bearer token plus the customer-supplied encryption
            // key headers used by Google Cloud Storage, with keys from AppStorage defaulting to
            // "". Memory and disk caching are both off, so every load goes back to the server.
            var picUrl = AppConstant.MAIN_VENIO_ENDPOINT + "" + vwCustomer?.pictureUrl
            var glideUrl = GlideUrl(
                picUrl,
                LazyHeaders.Builder()
                    .addHeader("Authorization", String.format("Bearer %s", AppStorage.getUserLoginData().accessToken))
                    .addHeader("x-goog-encryption-key", AppStorage.getUserInfo().storageEncryptionKey ?: "")
                    .addHeader("x-goog-encryption-key-sha256", AppStorage.getUserInfo().storageEncryptionKeyHash ?: "")
                    .addHeader("x-goog-encryption-algorithm", "AES256")
                    .build()
            )
            Glide.with(this)
                .load(glideUrl)
                .apply(RequestOptions.circleCropTransform().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imgProfileCustomer!!)
        } catch (e: Exception) {
            // Used only if building or starting the Glide request throws. This fallback loads the
            // same URL through setNormalCircleImage without the authorization or encryption
            // headers.
            setNormalCircleImage(this, AppConstant.MAIN_VENIO_ENDPOINT + "" + vwCustomer?.pictureUrl, imgProfileCustomer!!)
        }


        tvCustomerName?.text = isBlankToDefault(vwCustomer?.customerName)
        tvHeaderStaffName?.text = vwCustomer?.recentContact?.staffName ?: ""
        var dateTime = vwCustomer?.recentContact?.dateTime
        // A blank or missing time difference is replaced through isBlankToDefault. When there is
        // no recent contact date, the detail line is hidden and never shown again by this method.
        tvHeaderDateDif?.text = isBlankToDefault(dateToStringTimeDif(dateTime, " "))
        if (dateTime == null) {
            linHeaderDetail?.visibility = View.GONE
        }

        // Attachments are listed horizontally in the cover strip. The cast turns the attachment
        // array into the Array<AttachmentModel> the adapter needs.
        if (vwCustomer?.attachments != null) {
            rcvCover?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            vwCustomer?.attachments?.apply {
                rcvCover?.adapter =
                    ImageHeaderCustomerDetailAdapter(this@CustomerDetailActivity, (vwCustomer?.attachments ?: arrayOf(AttachmentModel())) as Array<AttachmentModel>)
            }
        }
        // Reveals the content and hides the loading and background overlays. This is the point
        // where the pager hidden by getCustomer reappears.
        viewContainer?.visibility = View.VISIBLE
        relPgb?.visibility = View.GONE
        relBg?.visibility = View.GONE
        viewPager?.visibility = View.VISIBLE
        tabLayout?.visibility = View.VISIBLE

        //overwrite conversation header
        var overwriteStr = ""
        // Today or yesterday sets overwriteStr, which is used only as a flag below. The localized
        // strings themselves are never shown.
        if (vwCustomer?.recentContact?.dateTime?.isToday() == true) {
            overwriteStr = getString(R.string.planned_to_visit_them_on_today)
        } else if (vwCustomer?.recentContact?.dateTime?.isYesterDay() == true) {
            overwriteStr = getString(R.string.visited_temp_on_yesterday)
        }

        // A contact time before now selects the first fixed header text, and a future or missing
        // time selects the second.
        val isDateTimePassedCurrentTInMillis: Boolean? = vwCustomer?.recentContact?.dateTime?.toCalendar()?.before(Calendar.getInstance())

        if (isDateTimePassedCurrentTInMillis == true) {
            tvHeaderConversation?.text = "เคยเยี่ยมชมลูกค้าล่าสุดเมื่อ"
        } else {
            tvHeaderConversation?.text = "มีแผนจะเข้าพบลูกค้า"
        }

        // For a contact dated today or yesterday, the header always ends with the first fixed
        // text, even when today's time is still ahead.
        if (overwriteStr.isNotEmpty()) {
            tvHeaderConversation?.text = "เคยเยี่ยมชมลูกค้าล่าสุดเมื่อ"
        }
        dialogProgress?.dismiss()
    }


    /**
     * All handling, including the image picker and cropper, runs only for RESULT_OK. Codes: 15 is
     * the contact screen, 1512, 1513 and 1517 are the edit screens, 1518 only refetches, 1514 is
     * the conversation screen, and 1 and 7 are the plan and check-in screens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                15 -> {
                    run {
                        // Code 15 compares the returned "state" extra: EDIT_CUSTOMER refetches the
                        // record, CREATE_CONTACT refreshes only the contact list, and any other
                        // state does nothing.
                        if (data?.getSerializableExtra("state") == AppEnumerator.CreateEditCustomerContactActivityState.EDIT_CUSTOMER) {
                            getCustomer()
                        } else if (data?.getSerializableExtra("state") == AppEnumerator.CreateEditCustomerContactActivityState.CREATE_CONTACT) {
                            updateContactList()
                        }
                    }
                }

                1512, 1513, 1517 -> {
                    val state = data?.getSerializableExtra("state")
                    // Any edit state shows the progress dialog and refetches, and getCustomer's
                    // response hides the dialog. A new contact refreshes the contact list instead.
                    if (state == AppEnumerator.CreateEditCustomerContactActivityState.EDIT_CUSTOMER
                        || state == AppEnumerator.CreateEditCustomerContactActivityState.EDIT_LEAD
                        || state == AppEnumerator.CreateEditCustomerContactActivityState.EDIT_PROSPECT) {
                        dialogProgress?.show()
                        getCustomer()
                    } else if (state == AppEnumerator.CreateEditCustomerContactActivityState.CREATE_CONTACT) {
                        dialogProgress?.show()
                        updateContactList()
                    }
                }

                1518 -> {
                    dialogProgress?.show()
                    getCustomer()
                }

                1514 -> {
                    // Reopens the plan screen with the same extras as fabCreatePlanClicked, except
                    // that "state" stays CREATE_PLAN_CUSTOMER_DETAIL and
                    // "isSetCustomerFieldClickable" is not sent.
                    if (data?.getBooleanExtra("createPlan", false) == true) {
                        val intent =
                            Intent(this@CustomerDetailActivity, PlanEventsActivity::class.java)
                        intent.putExtra("state", AppEnumerator.PlanEventsActivityState.CREATE_PLAN_CUSTOMER_DETAIL)
                        intent.putExtra("selectedDate", Calendar.getInstance())
                        intent.putExtra("customerId", customerId)
                        intent.putExtra("customerName", customerModel?.customerName)
                        intent.putExtra("latitude", customerModel?.latitude)
                        intent.putExtra("longitude", customerModel?.longitude)
                        intent.putExtra("customerModel", customerModel)
                        intent.putExtra("fromCustomerDetail", true)
                        startActivityForResult(intent, 1)
                    }
                }

                1, 7 -> {
                    initViewPager()
                }
            }
            // EasyImage checks the request code itself, so handing it every OK result is harmless
            // for codes it did not start. A cancelled camera capture deletes its leftover file. A
            // pick sends only the first file to the cropper, with a fixed 1:1 aspect ratio.
            EasyImage.handleActivityResult(requestCode, resultCode, data, this, object : DefaultCallback() {
                override fun onCanceled(source: EasyImage.ImageSource?, type: Int) {
                    if (source === EasyImage.ImageSource.CAMERA_IMAGE) {
                        val photoFile = EasyImage.lastlyTakenButCanceledPhoto(this@CustomerDetailActivity)
                        photoFile?.delete()
                    }
                }

                override fun onImagesPicked(imageFiles: List<File>, source: EasyImage.ImageSource?, type: Int) {
                    if (imageFiles.isNotEmpty()) {
                        CropImage.activity(Uri.fromFile(imageFiles[0]))
                            .setAspectRatio(1, 1)
                            .start(this@CustomerDetailActivity)
                    }
                }
            })

            // The crop result first updates the profile preview from the cropped file's path, then
            // encodes the file for upload. resultUri.path!! throws if the URI has no path.
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                val result = CropImage.getActivityResult(data)
                if (resultCode == Activity.RESULT_OK) {
                    val resultUri = result.uri
                    picturePath = resultUri.path
                    DownloadImageUtil.instance.setProfilePicture(this, imgProfileCustomer!!, resultUri.path, false)

                    // Encode the cropped picture off the main thread before uploading it
                    Observable
                        .fromCallable { Base64.encodeToString(File(resultUri.path!!).readBytes(), Base64.NO_WRAP) }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Consumer<String> {
                            // Runs on the main thread. The encoded text is stored, the edit
                            // request is queued, and only then is the dialog shown. The request
                            // runs asynchronously, so its response cannot dismiss the dialog
                            // before it appears. An encoding failure is only printed and nothing
                            // is uploaded.
                            override fun accept(s: String?) {
                                setBase64(s)
                                createCustomerService()
                                dialogProgress?.show()
                            }
                        }, Consumer<Throwable> { it.printStackTrace() })

                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    result.error
                }
            }
        }
    }

    /**
     * The order is required: the layout must exist before bindView, and views must be bound before
     * initial uses them. The conversation receiver is registered before the first fetch starts, so
     * refresh broadcasts during that fetch are handled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customer_detail)
        bindView()
        val filter = IntentFilter("com.conversation.receiver")
        registerReceiver(conversationReceiver, filter)
        initial(savedInstanceState)
    }

    /**
     * Inflates the menu that holds the navigate and edit actions handled in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_customer_detail, menu)
        return true
    }

    /**
     * Pairs with the registration in onCreate. Only the customer fetch kept in call is cancelled.
     * The view-record and edit requests are not tracked here.
     */
    override fun onDestroy() {
        unregisterReceiver(conversationReceiver)
        call?.cancel()
        super.onDestroy()
    }

    override fun onLHSClickListener(view: View) {
        // Opens the edit screen only when the tapped view's id matches the toolbar's right-hand
        // icon id. Taps on other views, or a missing toolbar, do nothing.
        val id = view.id
        ctvToolbar?.getRightIconId()?.let {
            if (id == it) {
                invokeToEditCustomerContact()
            }
        }
    }

    /**
     * Navigate starts the Maps intent, and does nothing without coordinates. Edit opens the screen
     * that matches the customer type. Other items go to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        when (id) {
            R.id.action_navigate -> {
                callGoogleNavigationIntent()
                return true
            }
            R.id.action_edit -> {
                invokeToEditCustomerContact()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Unregisters what onResume registered, so this local broadcast only triggers refetches while
     * the screen is in the foreground.
     */
    override fun onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(someBroadcastReceiverPlus)
        super.onPause()
    }

    /**
     * Restores only the id and refetches the whole record. The view record, tabs and menu are
     * rebuilt through getCustomer's success chain.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        customerId = savedInstanceState.getLong("customerId")
        callLog(customerId)
        if (customerId != -1.toLong()) {
            getCustomer()
        }
    }

    /**
     * Registers the local receiver on every resume, paired with the unregistration in onPause.
     */
    override fun onResume() {
        LocalBroadcastManager.getInstance(this).registerReceiver(
            someBroadcastReceiverPlus,
            IntentFilter(SOME_INTENT_FILTER_PLUS)
        )
        super.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            // Only the id is persisted. The record itself is too large to be worth saving and is
            // refetched in onRestoreInstanceState.
            outState.putLong("customerId", customerId)
        } catch (exception: TransactionTooLargeException) {
            // The transaction size has exceeded the maximum allowed binder transactions size limit
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                throw TransactionTooLargeException("$packageName error save instance state")
            }
        }
    }


    /**
     * Refetches on any local broadcast with SOME_INTENT_FILTER_PLUS. The intent's contents are
     * ignored.
     */
    private val someBroadcastReceiverPlus = object : BroadcastReceiver() {
        @SuppressLint("SetTextI18n")
        override fun onReceive(context: Context, intent: Intent) {
            getCustomer()
        }
    }
}
