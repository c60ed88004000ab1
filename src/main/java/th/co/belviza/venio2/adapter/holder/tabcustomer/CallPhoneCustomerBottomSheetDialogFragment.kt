/*
 * Shows a bottom sheet with up to two phone numbers for a customer or contact, dials the one
 * tapped with ACTION_CALL and, when lead management is enabled, logs the call to the server. The
 * companion builders pack the inputs into arguments, and onCreateView unpacks them before binding
 * the rows. Dialing sets isCall and isFirst. The next onPause stamps the start time and posts the
 * start record, and the following onStart stamps the end time and posts the end record, which
 * carries the historyId from the start reply. A successful end reply opens the hang-up sheet.
 */
package th.co.belviza.venio2.adapter.holder.tabcustomer

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.util.Date
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppBuilder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.fragment.CallHangUpBottomSheetDialogFragment
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.CallHistoryModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.GetDateVisitedContactModel
import th.co.belviza.venio2.model.venionew.MapVenioModel
import th.co.belviza.venio2.util.convertToBoolean
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.util.toast

class CallPhoneCustomerBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Filled from the arguments bundle by initial(); the two phone values decide which rows
     * initView shows.
     */
    var title: String? = null
    var firstPhone: String? = null
    var secondPhone: String? = null

    var customerModel: CustomerModel? = null
    var contact: GetDateVisitedContactModel? = null
    /**
     * Server record returned by the start request; its historyId links the later end request to
     * the same call.
     */
    var startCallHistoryModel :CallHistoryModel?=null
    /**
     * Server record returned by the end request; its historyId is handed to the hang-up sheet.
     */
    var hangUpCallHistoryModel :CallHistoryModel?=null


    /**
     * The number last tapped, sent in both call records; it is set right after callPhone returns,
     * which is still before onPause runs, so the start request sees it.
     */
    var phoneNumber: String ?= null
    /**
     * isCall marks a call still waiting for its end record and is cleared in onStart; isFirst
     * marks one still waiting for its start record and is cleared in onPause. Both are set
     * together, and only when dialing actually starts.
     */
    var isCall: Boolean = false
    var isFirst: Boolean = false

    companion object {
        /**
         * Builds a sheet without a contact; customerModel may be null, so the call records can
         * carry no customerId and no contactId.
         */
        fun newInstance(
            title: String, firstPhone: String, secondPhone: String,
            customerModel: CustomerModel? = null,
        ): CallPhoneCustomerBottomSheetDialogFragment {
            return CallPhoneCustomerBottomSheetDialogFragment().apply {
                arguments = Bundle().also {
                    it.putString("title", title)
                    it.putString("firstPhone", firstPhone)
                    it.putString("secondPhone", secondPhone)
                    it.putParcelable("customerModel", customerModel)
                }
            }
        }

        /**
         * Variant for a visited contact; both models go into the arguments, so the call records
         * carry both customerId and contactId.
         */
        fun newInstance(
            title: String, firstPhone: String, secondPhone: String,
            contactModel: GetDateVisitedContactModel, customerModel: CustomerModel,
        ): CallPhoneCustomerBottomSheetDialogFragment {
            return CallPhoneCustomerBottomSheetDialogFragment().apply {
                arguments = Bundle().also {
                    it.putString("title", title)
                    it.putString("firstPhone", firstPhone)
                    it.putString("secondPhone", secondPhone)
                    it.putParcelable("contactModel", contactModel)
                    it.putParcelable("customerModel", customerModel)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the app's SheetDialog style in place of the default bottom sheet theme.
        return BottomSheetDialog(requireContext(), R.style.SheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.item_call_phone_customer_bottom_sheet, container, false)
        // initial must run before initView, because initView reads the fields that initial fills.
        initial()
        initView(v)
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initial() {
        arguments?.apply {
            // Each string is read through toString; getParcelable returns null for a key that was
            // never put, such as contactModel from the first builder.
            title = this["title"].toString()
            firstPhone = this["firstPhone"].toString()
            secondPhone = this["secondPhone"].toString()
            customerModel = this.getParcelable("customerModel")
            contact = this.getParcelable("contactModel")
        }

    }

    private fun initView(view: View) {
        // A null or blank number hides its row; for example, a secondPhone of "" leaves only the
        // first row visible.
        if (firstPhone.isNullOrBlank()) view.findViewById<LinearLayout>(R.id.lin_first_mobile).visibility =
            View.GONE
        if (secondPhone.isNullOrBlank()) view.findViewById<LinearLayout>(R.id.lin_second_mobile).visibility =
            View.GONE
        view.findViewById<TextView>(R.id.tv_title_call_phone).text = title ?: "0"
        view.findViewById<TextView>(R.id.tv_first_mobile).text =
            getString(R.string.contactdetailactivity_phone_text) + " : " + (firstPhone ?: "0")
        view.findViewById<TextView>(R.id.tv_second_mobile).text =
            getString(R.string.contactdetailactivity_mobile_text) + " : " + (secondPhone ?: "0")

        // The click dials first and then records which number was used; the record is read later
        // in onPause, so this order still works.
        view.findViewById<LinearLayout>(R.id.lin_first_mobile).setOnClickListener {
            callPhone(firstPhone ?: "0")
            phoneNumber = firstPhone
        }
        view.findViewById<LinearLayout>(R.id.lin_second_mobile).setOnClickListener {
            callPhone(secondPhone ?: "0")
            phoneNumber = secondPhone
        }
    }

    private fun callPhone(tel: String) {
        // Without CALL_PHONE permission it only asks for it, with request code 1, and neither
        // dials nor sets the flags, so the user has to tap again after granting.
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.CALL_PHONE),
                1
            )
        } else {
            // ACTION_CALL places the call directly without the dialer's confirm step, which is why
            // the permission check above is needed.
            val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel))
            startActivity(intent)
            requireActivity().toast("กำลังโทรออก...")
            // These flags arm the lifecycle hooks: when the call screen pauses this fragment, the
            // start record is sent, and when the user returns, the end record is sent.
            isCall = true
            isFirst = true
        }
    }

    override fun onPause() {
        super.onPause()

        // isFirst limits the start record to one per dial, even if the fragment pauses again
        // before the user returns. When lead management is off, nothing is sent and both flags
        // stay set.
        if (isCall&& isFirst) {
            if(isAllowLeadManagement) {
                isFirst = false
                AppStorage.startCallTime = Date()
                makeACall()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs when the user comes back from the call screen, and clearing isCall stops later
        // restarts from posting another end record. onStart also runs when the sheet first shows,
        // but isCall is still false at that point.
        if (isCall) {
            if (isAllowLeadManagement) {
                isCall = false
                AppStorage.endCallTime = Date()
                makeHangUp()
            }
        }
    }

    /**
     * Read once from the user's preferences when this fragment object is created; later preference
     * changes are not seen by this instance.
     */
    val isAllowLeadManagement: Boolean = AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ALLOW_LEAD_MANAGEMENT.textId).convertToBoolean()


    private fun makeACall(){
        var callNetworkRequest = prepareDataMakeACall()

        // Posts the start record asynchronously; a failure is ignored, and an HTTP error shows a
        // warning dialog through the app-wide context rather than this fragment's.
        APIClient.getClientVenioNewApi(true).create(APIInterface::class.java).makeACall(callNetworkRequest).let {
            it?.enqueue(object : Callback<MapVenioModel<CallHistoryModel>> {
                override fun onFailure(call: Call<MapVenioModel<CallHistoryModel>>, t: Throwable) {
                    System.out.print("")
                }
                override fun onResponse(
                    call: Call<MapVenioModel<CallHistoryModel>>,
                    response: Response<MapVenioModel<CallHistoryModel>>
                ) {

                    if (response.isSuccessful) {
                        response.body()?.data?.let {
                            // Kept for prepareDataMakeHangUp; if this reply has not arrived when
                            // the end request is built, that request carries a null historyId.
                            startCallHistoryModel = it
                        }
                    } else {
                        val instance = ResponseWarningDialogHelper.instance
                        AppBuilder.mContext?.let { context ->
                            with(instance) { context.initDialogWarning(response.code()) }
                        }
                    }
                }
            })
        }
    }


    private fun makeHangUp(){
        var makeCallEndNetworkRequest = prepareDataMakeHangUp()

        // Same request pattern as makeACall, but a successful body with data opens the hang-up
        // sheet; a body without data opens nothing.
        APIClient.getClientVenioNewApi(true).create(APIInterface::class.java).makeCallEnd(makeCallEndNetworkRequest).let {
            it?.enqueue(object : Callback<MapVenioModel<CallHistoryModel>> {
                override fun onFailure(call: Call<MapVenioModel<CallHistoryModel>>, t: Throwable) {
                    System.out.print("")
                }
                override fun onResponse(
                    call: Call<MapVenioModel<CallHistoryModel>>,
                    response: Response<MapVenioModel<CallHistoryModel>>
                ) {

                    if (response.isSuccessful) {
                        response.body()?.data?.let {
                            hangUpCallHistoryModel = it
                            callFragmentCallHangUpBottomSheet()
                        }
                    } else {
                        val instance = ResponseWarningDialogHelper.instance
                        AppBuilder.mContext?.let { context ->
                            with(instance) { context.initDialogWarning(response.code()) }
                        }
                    }
                }
            })
        }
    }




 /**
  * Start record: the start time from AppStorage, the customer and contact ids (null when absent)
  * and the tapped number.
  */
 private fun prepareDataMakeACall(): CallHistoryModel{
     var callHistory = CallHistoryModel()
     callHistory.dateStartCall = AppStorage.startCallTime
     callHistory.customerId = customerModel?.customerId
     callHistory.contactId= contact?.contactId

     callHistory.phoneNumber=phoneNumber

      return callHistory
 }
    /**
     * End record: repeats the start fields and adds the end time and the historyId from the start
     * reply.
     */
    private fun prepareDataMakeHangUp(): CallHistoryModel{
        var callHistory = CallHistoryModel()
        callHistory.dateStartCall = AppStorage.startCallTime
        callHistory.dateEndCall = AppStorage.endCallTime
        callHistory.phoneNumber=phoneNumber

        callHistory.historyId = this.startCallHistoryModel?.historyId
        callHistory.customerId = customerModel?.customerId
        callHistory.contactId= contact?.contactId

        return callHistory
    }


    fun callFragmentCallHangUpBottomSheet() {

        // A missing historyId in the end reply falls back to 0L, and the time text is passed
        // empty.
        val fragmentCallHangUpBottomSheet =
            CallHangUpBottomSheetDialogFragment.newInstance(callHistoryId = hangUpCallHistoryModel?.historyId ?: 0L, timeCallHistory = "")
        // Shown through the activity's fragment manager rather than this fragment's, with
        // "ContentValues" used only as its tag.
        fragmentCallHangUpBottomSheet.show(
            requireActivity().supportFragmentManager.beginTransaction(), "ContentValues"
        )



        onDestroyView()
    }

}
