/*
 * Shows a bottom sheet that sends one check-in or check-out request for the basic check-in passed
 * in through newInstance. onViewCreated reads the model back from the arguments and uses its
 * status to choose the direction. On submit it reads the device's last known location and builds
 * the request body. submit posts that body; on success it asks the hosting detail activity to
 * reload and closes the sheet. On any failure onFailed re-enables the button and shows an error
 * dialog.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.android.gms.location.LocationServices
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.BasicCheckInDetailActivity
import th.co.belviza.venio2.config.AppEnumerator.Statuses.WAITING_CHECK_IN
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.empeo.BasicCheckInModel

/**
 * Checks in (while waiting for check-in) or checks out the given basic check-in at the current
 * location, with an optional remark, then reloads the detail screen.
 */
class BasicCheckInBottomSheetDialogFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * The model travels in the arguments bundle, so it survives the fragment being recreated.
         * A null model produces a check-out sheet, because the status test in onViewCreated then
         * fails.
         */
        fun newInstance(model: BasicCheckInModel?) = BasicCheckInBottomSheetDialogFragment().apply {
            arguments = Bundle().apply { putParcelable("basicCheckInModel", model) }
        }
    }

    private var model: BasicCheckInModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.bottomsheet_basic_check_in, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        model = arguments?.getParcelable("basicCheckInModel")
        // Only the waiting-for-check-in status leads to a check-in. Any other status, or no model
        // at all, means check-out.
        val isCheckIn = model?.checkinStatus == WAITING_CHECK_IN.statusId
        val titleRes = if (isCheckIn) R.string.Checkin else R.string.Checkout
        view.findViewById<TextView>(R.id.tv_title).setText(titleRes)
        val edtRemark = view.findViewById<EditText>(R.id.edt_remark)
        view.findViewById<Button>(R.id.btn_submit).apply {
            setText(titleRes)
            setOnClickListener {
                // The button is disabled at once so repeated taps cannot send duplicate requests
                // while the location lookup and the network call are pending. Only onFailed turns
                // it back on; on success the sheet is dismissed instead.
                isEnabled = false
                LocationServices.getFusedLocationProviderClient(requireActivity()).lastLocation.addOnCompleteListener { task ->
                    val location = task.takeIf { it.isSuccessful }?.result
                    val body = BasicCheckInModel(
                        leaveRequestId = model?.leaveRequestId,
                        employeeId = model?.employeeId,
                        userId = model?.userId,
                        latitude = location?.latitude,
                        longitude = location?.longitude,
                        isCheckIn = isCheckIn,
                        remark = edtRemark.text.toString()
                    )
                    submit(body)
                }
            }
        }
    }

    private fun submit(body: BasicCheckInModel) {
        APIClient.getClientEmpeo(true).create(APIInterface::class.java).onBasicCheckIn(body).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) = onFailed()

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                // A non-2xx status is handled exactly like a transport failure: the button comes
                // back and the error dialog is shown.
                if (!response.isSuccessful) return onFailed()
                (activity as? BasicCheckInDetailActivity)?.getLeaveDetail()
                // Dismisses with state loss allowed because the reply can arrive after the host
                // activity has saved its state.
                dismissAllowingStateLoss()
            }
        })
    }

    private fun onFailed() {
        // Both view and context are null-checked because the sheet may already be gone when a late
        // failure arrives.
        view?.findViewById<Button>(R.id.btn_submit)?.isEnabled = true
        context?.let {
            MaterialDialogHelper.instance.dialogErrorBuilder(it, R.string.dialog_somethingwrong_text, R.string.dialog_cannotconectwithserver_content).show()
        }
    }
}
