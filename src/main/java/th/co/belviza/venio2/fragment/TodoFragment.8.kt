package th.co.belviza.venio2.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.afollestad.materialdialogs.MaterialDialog

import org.greenrobot.eventbus.EventBus

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.MainActivity
import th.co.belviza.venio2.adapter.model.CardCheckInItem
import th.co.belviza.venio2.adapter.model.CardCheckOutItem
import th.co.belviza.venio2.adapter.model.TeamActivityAppointmentItem
import th.co.belviza.venio2.adapter.reyclerview.TodoRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.helper.PermissionHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnTodoRecyclerCallback
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.TodoListModel
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.model.venionew.MapVenioModel
import th.co.belviza.venio2.receiver.CheckinBroadcastReceiver
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.finishAndUpdateLocation
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.util.SinglePermissionRequestUtil

class TodoFragment : Fragment(), OnTodoRecyclerCallback<Any>, OnPassingDataBack<Any> {

    private var clContainer: ConstraintLayout? = null
    private var dialogConfirmApprove: MaterialDialog? = null
    var dialogProgress: MaterialDialog? = null
    private var dialogProgressUpdate: MaterialDialog? = null

    private val purchasePreviewRequest: Int
    private val inventoryPreviewRequest: Int

    lateinit var todoRecyclerAdapter: TodoRecyclerAdapter
    private var listOfPendingReport: ArrayList<TodoModel>? = null

    private val updateDealBroadcastReceiver = UpdateDealBroadcastReceiver()


    private val workInReceiver = WorkInReceiver()
    private val checkinReceiver = CheckinReceiver()
    private val todoBroadCastReceiver = TodoBroadCastReceiver()


    var isFirstTime: Boolean = false


    /**
     * A failed call is only cancelled, with no message shown. A null body leaves the previous list
     * untouched.
     */
    fun getPendingReport() {
        val apiInterface = APIClient.getClient(true).create(APIInterface::class.java)

        val call = apiInterface.todos
        call.enqueue(object : Callback<MapVenioModel<TodoListModel>> {
            override fun onFailure(
                call: Call<MapVenioModel<TodoListModel>>,
                t: Throwable
            ) {
                call.cancel()
            }

            override fun onResponse(
                call: Call<MapVenioModel<TodoListModel>>,
                response: Response<MapVenioModel<TodoListModel>>
            ) {
                if (response.isSuccessful) {

                    if (response.body() != null) {
                        // Missing data or a missing pending list becomes an empty list, so null
                        // still means "never loaded" rather than "nothing pending".
                        listOfPendingReport = response.body()!!.data?.pendingReport
                                ?: arrayListOf()
                    }
                } else {
                    // The dialog takes the HTTP status code. requireContext() throws if the
                    // fragment has been detached before the response arrives.
                    ResponseWarningDialogHelper.getInstance().initDialogWarning(requireContext(), response.code())
                }


            }
        })
    }


    override fun onAcceptCallback(item: Any) {

        val listOfIdsInvite = arrayListOf<Long>()
        when (item) {

            is TeamActivityAppointmentItem -> {
                listOfIdsInvite.add(item.todoModel?.id ?: -1L)

                val dialogBuilder = MaterialDialogHelper.getInstance().dialogDecisionBuilder(requireContext(), R.string.dialog_approveconfirmation_text
                        , R.string.dialog_approveconfirmation_content, R.string.dialog_confirm_button
                        , R.string.dialog_cancel_button)
                        .onPositive(MaterialDialog.SingleButtonCallback { dialog, which ->
                            dialogProgress?.show()
                            // The progress dialog is shown before the request starts, so it covers
                            // the whole call.
                            approvePlanOnlyInvitePlan(listOfIdsInvite)
                            dialog.dismiss()
                        }).onNegative(onAcceptNegativeCallback())
                dialogConfirmApprove = dialogBuilder.buildFontSize()
                dialogConfirmApprove?.show()
            }

        }

    }


    /**
     * All four receivers are registered before initial() runs.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        context?.registerReceiver(
                checkinReceiver,
                IntentFilter(CheckinBroadcastReceiver.ACTION_CHECKIN_RECEIVER)
        )

        requireContext().registerReceiver(
                workInReceiver,
                IntentFilter("venio.workin")
        )

        requireContext().registerReceiver(
                updateDealBroadcastReceiver,
                IntentFilter("venio.update_customer")
        )

        requireContext().registerReceiver(
                todoBroadCastReceiver,
                IntentFilter("venio.todo")
        )


        initial()

    }

    @SuppressLint("CheckResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == AppEnumerator.RequireCodePermission.LOCATION.value) {
                // Any answer other than "allow", including a missing extra, counts as declined.
                when (data?.getStringExtra("result")) {
                    "allow" -> {

                        val helper = PermissionHelper(requireActivity())
                        val callback = permissionRequestCallback()

                        // clContainer must already be set by bindView, or the non-null assertion
                        // throws.
                        SinglePermissionRequestUtil.getInstance().init(requireContext(), helper, Manifest.permission.ACCESS_FINE_LOCATION, clContainer!!, callback)
                                .request(SinglePermissionRequestUtil.PermissionRequireType.LOCATION)
                    }
                    else -> {
                        // Stores false under the same name for both the file and the key.
                        val sharePref = requireContext().getSharedPreferences("CHECK_LOCATION_FIRST", Context.MODE_PRIVATE)
                        sharePref.edit().putBoolean("CHECK_LOCATION_FIRST", false).apply()
                    }
                }
            } else {
                // Only codes 1 and 19 refresh here. The checks below are separate ifs, so one code
                // can trigger more than one block.
                when (requestCode) {
                    1, 19 -> updateTodoList()
                }
            }

            if (requestCode == 1502) {

                // These values are nullable because data may be null. Comparing them with == true
                // treats null as false.
                val forceUpdate = data?.getBooleanExtra("forceUpdate", false)
                val onFinishAndUpdateLocation = data?.getBooleanExtra("onFinishAndUpdateLocation", false)
                val onFinishWithUpdateChoice = data?.getBooleanExtra("onFinishWithUpdateChoice", false)
                val onFinished = data?.getBooleanExtra("onFinished", false)
                val onFailed = data?.getBooleanExtra("onFailed", false)


                val currentLocation = data?.getParcelableExtra<Location>("currentLocation")
                val addressModel = data?.getParcelableExtra<AddressModel>("addressModel")
                val diffDistance = data?.getDoubleExtra("diffDistance", -1.0)
                val customerModel = data?.getParcelableExtra<CustomerModel>("customer")
                val locationName = data?.getStringExtra("locationName")
                val address = data?.getStringExtra("address")


                if (onFinishAndUpdateLocation == true) {


                    // When this flag is set, the location, customer, location name and address
                    // extras must all be present, or the assertions throw.
                    finishAndUpdateLocation(currentLocation!!, addressModel, customerModel!!, locationName!!, address!!, dialogProgressUpdate)

                } else if (onFinished == true) {

                } else if (onFailed == true) {

                }

                // The refresh depends only on forceUpdate, whichever branch above ran.
                if (forceUpdate == true) {
                    updateTodoList()
                }
            }

            if (requestCode == 3) {


                // The list and badge refresh before the location handling, whatever that handling
                // decides.
                updateTodoList()
                val mainActivity: MainActivity? = activity as? MainActivity
                mainActivity?.getBadgeService()


                val currentLocation = data?.getParcelableExtra<Location>("currentLocation")
                val customerModel = data?.getParcelableExtra<CustomerModel>("customer")
                val placeId = data?.getStringExtra("placeId")

                var isSpecial = false

                var location = ""

                val activityState = data?.getSerializableExtra("activityState") as? AppEnumerator.CheckInOutActivityState

                // A customer without coordinates takes the current location right away
                if (activityState == AppEnumerator.CheckInOutActivityState.CHECK_IN ||
                        activityState == AppEnumerator.CheckInOutActivityState.CREATE_ADHOC) {
                    // Both coordinates must be null. A customer with only one coordinate skips
                    // this block, and the radius check below also skips it because it needs both.
                    if (customerModel?.latitude == null && customerModel?.longitude == null) {
                        if (currentLocation != null) {

                            if (customerModel != null) {
                                location = getAddressName(getAddress(currentLocation.latitude, currentLocation.longitude))
                                customerModel.locationName = location
                                customerModel.location = location
                                customerModel.latitude = currentLocation.latitude
                                customerModel.longitude = currentLocation.longitude
                                customerModel.placeId = placeId
                                // Set only when an update has actually started, so the radius
                                // prompt below is not shown for the same result.
                                isSpecial = true
                                dialogProgressUpdate?.show()
                                updateCustomerLocationService(customerModel)
                            }
                        }

                    }
                }


                if (!isSpecial) {
                    when (activityState) {
                        AppEnumerator.CheckInOutActivityState.CHECK_IN, AppEnumerator.CheckInOutActivityState.CREATE_ADHOC -> {

                            if (currentLocation != null && customerModel?.latitude != null && customerModel.longitude != null) {

                                location = getAddressName(getAddress(currentLocation.latitude, currentLocation.longitude))
                                // Without the preference, radius is null and the comparison below
                                // uses Int.MAX_VALUE, so the prompt never appears.
                                val radius = AppStorage.userInfo.getPreferences()?.get(AppEnumerator.Preference.UPDATE_LOCATION_AUTOMATICALLY_RADIOUS.textId)?.toInt()
                                val locSelected = Location(customerModel.locationName)
                                locSelected.latitude = customerModel.latitude ?: 0.0
                                locSelected.longitude = customerModel.longitude ?: 0.0

                                // Offer to update the customer's location when the check-in is outside the allowed radius
                                val diffDis = currentLocation.distanceTo(locSelected)
                                // distanceTo gives metres, and toInt truncates. With a radius of
                                // 150, a distance of 150.9 m becomes 150, which is not greater
                                // than 150, so no prompt.
                                if (diffDis.toInt() > radius ?: Int.MAX_VALUE) {
                                    val message = "${context?.getString(R.string.dialog_update_customer_location)} $location"
                                    val dialogBuilder = MaterialDialogHelper.getInstance().dialogDecisionBuilder(requireContext(), "", message
                                            , R.string.dialog_update_location_text, R.string.dialog_keep_location_text)
                                            .onPositive(MaterialDialog.SingleButtonCallback { dialog, which ->
                                                if (customerModel.customerId != null) {
                                                    dialogProgressUpdate?.show()
                                                    customerModel.location = location
                                                    customerModel.locationName = location
                                                    customerModel.latitude = currentLocation.latitude
                                                    customerModel.longitude = currentLocation.longitude
                                                    customerModel.placeId = placeId
                                                    updateCustomerLocationService(customerModel)
                                                }
                                                dialog.dismiss()
                                            }).onNegative(dialogUpdateLocationNegativeCallback())
                                    dialogBuilder.buildFontSize().show()
                                }
                            }
                        }
                        else -> {
                        }
                    }
                }
            }

            if (requestCode == 2) {
                updateTodoList()
                val mainActivity: MainActivity? = activity as? MainActivity
                mainActivity?.getBadgeService()
            }


            if (requestCode == inventoryPreviewRequest) {
                if (data?.getBooleanExtra("isUpdate", false) == true) {
                    updateTodoList()
                    // Only the inventory preview also calls the approve/reject handler. Both
                    // previews act only when the result carries isUpdate = true.
                    approvedRejectedEventHandler()
                    val mainActivity: MainActivity? = activity as? MainActivity
                    mainActivity?.getBadgeService()
                }
            }

            if (requestCode == purchasePreviewRequest) {
                if (data?.getBooleanExtra("isUpdate", false) == true) {
                    updateTodoList()
                    val mainActivity: MainActivity? = activity as? MainActivity
                    mainActivity?.getBadgeService()

                }
            }

        }

    }

    override fun onCheckInCallback(item: Any) {

        when (item) {
            is CardCheckInItem -> {
                val todoModel = item.todoModel
                val checkInDialog = CheckinBottomSheetDialogFragment()
                checkInDialog.model = todoModel!!
                checkInDialog.onCheckInResultListener = checkInResultListener()
                // When the fragment is detached, fragmentManager is null and the sheet is silently
                // not shown.
                fragmentManager?.let { checkInDialog.show(it, "Checkin") }

            }
        }
    }

    override fun onCheckOutCallback(item: Any) {

        when (item) {
            is CardCheckOutItem -> {
                if (item.todoModel?.statusId == AppEnumerator.Statuses.IN_PROGRESS.statusId) {
                    val checkOutDialog = CheckoutBottomSheetDialogFragment()
                    checkOutDialog.arguments = Bundle().apply {
                        putParcelable("todoModel", item.todoModel)
                    }
                    checkOutDialog.onCheckoutResultListener = checkOutResultListener(checkOutDialog, this, item)
                    fragmentManager?.let { checkOutDialog.show(it, "Checkout") }
                }
            }

        }

    }

    @SuppressLint("CheckResult")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_todo, container, false)

        bindView(view)

        // onCreateView can run again for the same instance while it is still registered, so a
        // second registration is skipped.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        return view
    }
}
