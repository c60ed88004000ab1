/*
 * Turns the sale-order creation screen into a sale-report form for one ActivityModel passed in
 * through the fragment arguments. initial reads that model, hides the keyboard and, on first use,
 * opens RequirePermissionActivity for location. bindingView hides the customer, date, attachment
 * and discount views, relabels the screen and asks the Places API for the current place to fill
 * the work-in section. The create button needs at least one active order item before it calls
 * viewModel.createSaleReport. The shared-preferences flag CHECK_LOCATION_FIRST is set when the
 * permission screen is launched and cleared again if the user does not allow it.
 */
package th.co.belviza.venio2.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FindCurrentPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.RequirePermissionActivity
import th.co.belviza.venio2.activity.SaleOrderItemDetailActivity
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.databinding.FragmentCreateSaleOrderBinding
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.helper.PermissionHelper
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.eventbus.QuotationCallBackEventBusModel
import th.co.belviza.venio2.util.SinglePermissionRequestUtil
import th.co.belviza.venio2.util.ToastUtil
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.toStringDateTime

open class SaleReportFragment : CreateSaleOrderFragment() {

    /**
     * Read from arguments in initial and null if none was stored; its activityId, siteId,
     * dateCheckin and statusId feed the report, the order-detail event and the work-in labels.
     */
    var activityModel: ActivityModel? = null
    /**
     * Replaced with a newly built dialog each time create is pressed with no active order item.
     */
    var dialogCheckInAdHoc: MaterialDialog? = null


    companion object {
        /**
         * Stores the model under the key "activityModel", the same key initial reads back with
         * getParcelable.
         */
        fun newInstance(
            activityModel: ActivityModel
        ) = SaleReportFragment().apply {
            arguments = Bundle().apply {
                putParcelable("activityModel", activityModel)
            }
        }

    }

    private fun initLocationServiceAPI() {
        // The flag defaults to false, so the permission screen opens on the first call. The flag
        // is set to true right after launching, before any result arrives.
        if (!requireActivity().getSharedPreferences(
                "CHECK_LOCATION_FIRST",
                Context.MODE_PRIVATE
            )
                .getBoolean("CHECK_LOCATION_FIRST", false)
        ) {

            val intent = Intent(requireActivity(), RequirePermissionActivity::class.java)
            intent.putExtra("permission", AppEnumerator.RequireCodePermission.LOCATION.value)
            // The LOCATION value serves as both the extra and the request code, and
            // onActivityResult matches on that code.
            requireActivity().startActivityForResult(intent, AppEnumerator.RequireCodePermission.LOCATION.value)

            requireActivity().getSharedPreferences(
                "CHECK_LOCATION_FIRST",
                Context.MODE_PRIVATE
            ).edit()
                .putBoolean("CHECK_LOCATION_FIRST", true).apply()
        }
    }

    private fun setVisibleView(view: FragmentCreateSaleOrderBinding) {
        //Customer
        view.apply {
            // Only the work-in row is made visible among these customer-section views.
            cadCustomer.visibility = View.GONE
            ctfLinkWithDeal.visibility = View.GONE
            linDate.visibility = View.GONE
            ctvAttachment.visibility = View.GONE
            flAttachmentContainer.visibility = View.GONE
            linWorkIn.visibility = View.VISIBLE

            //Product
            ctlOrderInformation.setDrawableImageRightView(R.drawable.ic_add_contact,
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        intentToOrderDetail()
                    }
                })

            ctlOrderInformation.setImageRightView(false)
            linSubTotal.visibility = View.GONE
            textViewTitleDiscoubtInformation.visibility = View.GONE
            swDiscount.visibility = View.GONE
            tiDiscount.visibility = View.GONE
            txtTotal.visibility = View.VISIBLE
            linTotal.visibility = View.VISIBLE
            linDetailDiscount.visibility = View.VISIBLE


        }


    }

    /**
     * super runs first so bindingView is ready before the visibility, text and location steps use
     * it.
     */
    override fun bindingView() {
        super.bindingView()
        bindingView.let {
            setVisibleView(it)
            setTextView(it)
            findCurrentLocation()
        }
    }

    /**
     * Initializes Places and builds a client on every call, then asks for name, position, id and
     * address. Nothing is queried unless fine location is already granted, so the work-in fields
     * stay unfilled without it. On success the first likelihood entry is used. An empty list
     * leaves viewModel.placeModel and the labels untouched, and no failure listener is attached.
     */
    open fun findCurrentLocation() {
        Places.initialize(requireContext(), AppConstant.GOOGLE_API_KEY)
        val placesClient: PlacesClient = Places.createClient(requireContext())

        // Use fields to define the data types to return.
        val placeFields =
            listOf(Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ID, Place.Field.ADDRESS)
        val request: FindCurrentPlaceRequest = FindCurrentPlaceRequest.builder(placeFields).build()
        //check the user has allowed the permission to access his fine location
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            == PackageManager.PERMISSION_GRANTED
        ) {
            placesClient.findCurrentPlace(request).addOnSuccessListener {
                val likelyPlaces = it.placeLikelihoods

                if (likelyPlaces.any()) {
                    val place = likelyPlaces.first().place
                    viewModel.placeModel.value = place
                    setDetail(bindingView, place)

                }

            }
        }
    }

    /**
     * The same SALE_REPORT id goes to the fragment, the view model and the adapter, so all three
     * agree on the order type.
     */
    override fun initType() {
        type = AppEnumerator.BottomSheetSaleOrderType.SALE_REPORT.id
        viewModel.typeSaleOrder.value = type
        viewModel.rcvSaleOrderAdapter.typeOfSaleOrder = type

    }

    /**
     * super.initial runs before the arguments are read. If view is still null here, a null window
     * token is passed to hideSoftInputFromWindow.
     */
    override fun initial() {
        super.initial()
        activityModel = arguments?.getParcelable<ActivityModel>("activityModel")
        val imm =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)

        initLocationServiceAPI()
    }

    /**
     * Opens the item detail screen with INTENT_ORDER, then posts an event 100 ms later, after
     * startActivityForResult has returned. The event carries the current orderDetailItemList and
     * the site id, which is null when activityModel is null.
     */
    override fun intentToOrderDetail() {
        val intent = Intent(requireContext(), SaleOrderItemDetailActivity::class.java)
        startActivityForResult(intent, INTENT_ORDER)

        android.os.Handler().postDelayed({
            val bus = EventBus.getDefault()
            val model = QuotationCallBackEventBusModel()
            model.event = 100201
            model.type = AppEnumerator.SaleOrerType.SALE_REPORT.id
            model.orderDetailItem = orderDetailItemList
            model.siteId = activityModel?.siteId
            bus.post(model)
        }, 100)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply to the LOCATION request code is handled. A "result" of "allow"
        // leads to a runtime request for fine location, and any other value clears the first-run
        // flag.
        if (resultCode == Activity.RESULT_OK && requestCode == AppEnumerator.RequireCodePermission.LOCATION.value) {
            if (data?.getStringExtra("result") == "allow") {
                // activity!! throws if the fragment is not attached when the result arrives.
                val permissionHelper = PermissionHelper(activity!!)
                // All three callbacks have empty bodies, so this fragment takes no action on
                // grant, denial or rationale.
                val callback = object : SinglePermissionRequestUtil.OnPermissionRequestCallback {
                    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                    }

                    @SuppressLint("MissingPermission", "RestrictedApi")
                    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permission: PermissionRequest?,
                        token: PermissionToken?
                    ) {
                    }
                }
                // btnCreate is handed to the request helper together with the permission name and
                // callback.
                SinglePermissionRequestUtil.instance
                    .init(
                        requireContext(),
                        permissionHelper,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        bindingView.btnCreate,
                        callback
                    )
                    .request(SinglePermissionRequestUtil.PermissionRequireType.LOCATION)
            } else {
                // Clearing the flag makes initLocationServiceAPI launch the permission screen
                // again on its next call.
                requireContext().getSharedPreferences(
                    "CHECK_LOCATION_FIRST",
                    Context.MODE_PRIVATE
                ).edit()
                    .putBoolean("CHECK_LOCATION_FIRST", false).apply()
            }
        }
    }


    /**
     * Sets fixed labels and installs the create handler, which checks the items, then either
     * submits the report or shows a notice.
     */
    @SuppressLint("SetTextI18n")
    open fun setTextView(view: FragmentCreateSaleOrderBinding) {
        view.apply {
            ctvCustomer.setText("Work in")
            btnCreate.text = this@SaleReportFragment.getString(R.string.text_add_sale_report)
            ctlToolbar.setTextTitle(this@SaleReportFragment.getString(R.string.text_add_sale_report))
            btnCreate.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // A sale report needs at least one active order item
                    var isAbleToCreate = false
                    // Only isActive == true counts, so null or false items are skipped. An empty
                    // list leaves isAbleToCreate false and takes the notice branch.
                    for (item in orderDetailItemList) {
                        if (item.isActive == true) {
                            isAbleToCreate = true
                            break
                        }
                    }

                    if (isAbleToCreate) {
                        // The activity id is assigned first, then the remark text and the full
                        // item list, inactive items included, are passed to createSaleReport.
                        viewModel?.activityIds?.value = activityModel?.activityId

                        viewModel?.createSaleReport(
                            bindingView.edtRemark.text.toString(),
                            orderDetailItemList
                        )
                    } else {

                        // The notice dialog is rebuilt on every failed attempt and its reference
                        // is kept in dialogCheckInAdHoc.
                        dialogCheckInAdHoc = MaterialDialogHelper.getInstance()
                            .dialogNotifyBuilder(
                                this@SaleReportFragment.requireActivity(),
                                R.string.dialog_checkinadhoc_text,
                                R.string.dialog_checkinadhoc_content
                            )
                            .buildFontSize()

                        // Any exception from building or showing the toast is printed, and the
                        // click handler finishes normally.
                        try {
                            val toast =
                                ToastUtil.errorToast(R.string.dialog_incompleteddata_incompleteddata_content)
                            toast?.show()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })
        }

    }


    /**
     * Empty no-argument overload that subclasses can override; bindingView's location flow calls
     * the two-argument version.
     */
    open fun setDetail() {

    }

    /**
     * Writes the place name, then a time text. With a check-in date it reads check-in time in
     * FORMAT_18, a dash, then now in FORMAT_9, for example "<check-in>-<now>". Without one it is
     * just now in FORMAT_9.
     */
    open fun setDetail(view: FragmentCreateSaleOrderBinding, placeModel: Place) {
        //Set Place name
        var timeText = ""
        view.tvWorkInAddress.setText(placeModel.name)
        val timeFormatStr = AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
        if (activityModel?.dateCheckin != null) {
            timeText =
                "${activityModel?.dateCheckin?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_18.rawValue)}-${
                    Calendar.getInstance().time.toStringDateTime(
                        timeFormatStr
                    )
                }"
        } else {
            timeText = Calendar.getInstance().time.toStringDateTime(timeFormatStr)
        }
        view.tvWorkInDate.setText(timeText)
        // Only IN_PROGRESS and DONE_ACTIVITY set a status label; any other status id, or a null
        // activityModel, leaves the label as it was.
        when (activityModel?.statusId) {
            AppEnumerator.Statuses.IN_PROGRESS.statusId -> {
                view.tvWorkInStatus?.setText("In Progress")
            }
            AppEnumerator.Statuses.DONE_ACTIVITY.statusId -> {
                view.tvWorkInStatus?.setText("Done")
            }
        }
    }


}
