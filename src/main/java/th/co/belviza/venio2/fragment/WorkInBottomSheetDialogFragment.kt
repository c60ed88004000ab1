/*
 * Records a new work-in, or edits one, from a bottom sheet. initial reads the model and the state
 * from the arguments and builds the progress dialog. It then disables submit and asks for the last
 * known location; only a fix re-enables the button. submit copies the note, the home switch and
 * the current position into the model. It then picks the home or the office endpoint, except in
 * edit mode, where both paths send editWorkIn. A successful response closes the sheet, posts a
 * refresh event and broadcasts an update. The texts, the sale report row and the service calls are
 * open for subclasses to change.
 */
package th.co.belviza.venio2.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomStatusTagView
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.eventbus.OnRefreshMyActivityEventBusModel
import th.co.belviza.venio2.receiver.WorkInBroadCastReceiver
import th.co.belviza.venio2.util.GeocoderUtil
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.toStringDateTime
import java.util.Date

/**
 * The work-in sheet: today's date, the current place and a note, sent as a work-in (from home when
 * that switch is on). State 1 edits an existing work-in. Submitting waits for a location fix.
 */
open class WorkInBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Public so that subclasses can restyle or hide them.
     */
    var tvSubject: TextView? = null
    var tvSubmit: TextView? = null
    var ctvActionState: CustomStatusTagView? = null
    var linWorkFromHome: LinearLayout? = null
    var linSaleReport: LinearLayout? = null
    var edtDescription: EditText? = null
    var imvHome: ImageView? = null
    private var tvDate: TextView? = null
    private var tvLocation: TextView? = null
    private var swWorkFromHome: CompoundButton? = null

    var dialogProgress: MaterialDialog? = null
    var activityModel: ActivityModel? = null
    /**
     * Stays at (0, 0) until a fix arrives, and the submit button stays disabled until then.
     */
    var currentPosition = LatLng(0.0, 0.0)
    /**
     * True only when the state argument is 1; any other state, or no arguments, makes a new
     * work-in.
     */
    private var isEdit = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottomsheet_work_in, container, false).apply {
            tvSubject = findViewById(R.id.tv_subject_work_in)
            tvSubmit = findViewById(R.id.tv_submit_work_in)
            ctvActionState = findViewById(R.id.ctv_action_state_work_in)
            linWorkFromHome = findViewById(R.id.lin_work_from_home)
            linSaleReport = findViewById(R.id.lin_sale_report_work_in)
            edtDescription = findViewById(R.id.edt_description_work_in)
            imvHome = findViewById(R.id.imv_home_work_in)
            tvDate = findViewById(R.id.tv_date_work_in)
            tvLocation = findViewById(R.id.tv_location_work_in)
            swWorkFromHome = findViewById(R.id.sw_work_from_home)
        }
    }

    /**
     * initial must run before initialView, because initialView reads the activityModel that
     * initial loads.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initial(savedInstanceState)
        initialView()
    }

    open fun initial(savedInstanceState: Bundle?) {
        arguments?.let {
            // May be null; submit then builds a fresh ActivityModel.
            activityModel = it.getParcelable("activityModel")
            isEdit = it.getInt("state") == 1
        }
        dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(requireContext()).buildFontSize()
        // Disabled first; the location success listener is the only place in this class that
        // enables it.
        setSubmitEnabled(false)
        requestCurrentPosition()
        tvSubmit?.setOnClickListener { submit() }
        // The listener is attached before initialView sets isChecked, so a model with
        // isWorkFromHome true shows the home icon at once.
        swWorkFromHome?.setOnCheckedChangeListener { _, isChecked ->
            imvHome?.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
    }

    open fun initialView() {
        tvSubject?.setText(R.string.workin)
        ctvActionState?.setContent(R.string.workin)
        // The date is only displayed; submit does not copy it into the model.
        tvDate?.text = Date().toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue)
        edtDescription?.setText(activityModel?.notes)
        // A null or false isWorkFromHome leaves the switch off.
        swWorkFromHome?.isChecked = activityModel?.isWorkFromHome == true
        setTextSubmit()
        visibleSaleReport()
    }

    /** Takes the last known fix; without location permission the sheet cannot be submitted. */
    private fun requestCurrentPosition() {
        val activity = requireActivity()
        // Without the permission it returns early and never asks for it, so submit stays disabled.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return
        LocationServices.getFusedLocationProviderClient(activity).lastLocation.addOnSuccessListener { location ->
            if (location != null && isAdded) {
                currentPosition = LatLng(location.latitude, location.longitude)
                tvLocation?.text = GeocoderUtil.instance.getLocationName(activity, location.latitude, location.longitude)
                setSubmitEnabled(true)
            }
        }
    }

    private fun submit() {
        val model = activityModel ?: ActivityModel()
        model.notes = edtDescription?.text?.toString()
        model.isWorkFromHome = swWorkFromHome?.isChecked == true
        setActivityModelLocation(model)
        dialogProgress?.show()
        // isWorkFromHome was just set to a non-null value, so this follows the switch exactly.
        if (model.isWorkFromHome == true) callWorkInOutHomeService(model) else callWorkInOutService(model)
    }

    open fun setActivityModelLocation(model: ActivityModel) {
        val geocoderUtil = GeocoderUtil.instance
        model.latitude = currentPosition.latitude
        model.longitude = currentPosition.longitude
        // The stored location and the location name both come from the same coordinates.
        model.location = geocoderUtil.getLocation(requireActivity(), currentPosition.latitude, currentPosition.longitude)
        model.locationName = geocoderUtil.getLocationName(requireActivity(), currentPosition.latitude, currentPosition.longitude)
    }

    /**
     * In edit mode editWorkIn is sent whatever the switch says. The switch picks an endpoint only
     * for a new work-in.
     */
    open fun callWorkInOutHomeService(model: ActivityModel) {
        val api = APIClient.getClient(true).create(APIInterface::class.java)
        (if (isEdit) api.editWorkIn(model) else api.workInHome(model)).enqueue(workInOutCallback())
    }

    open fun callWorkInOutService(model: ActivityModel) {
        val api = APIClient.getClient(true).create(APIInterface::class.java)
        (if (isEdit) api.editWorkIn(model) else api.workIn(true, model)).enqueue(workInOutCallback())
    }

    /**
     * A new callback is made for each call, and both service paths share it.
     */
    private fun workInOutCallback() = object : Callback<Void> {
        override fun onFailure(call: Call<Void>, t: Throwable) {
            // The progress dialog closes on failure as well as on success.
            dialogProgress?.dismiss()
            // context is null once the fragment is detached, and then no message is shown.
            context?.let { Toast.makeText(it, t.localizedMessage ?: t.toString(), Toast.LENGTH_LONG).show() }
        }

        override fun onResponse(call: Call<Void>, response: Response<Void>) {
            dialogProgress?.dismiss()
            // On a non-2xx status the sheet stays open with no message, so the user can submit
            // again.
            if (response.isSuccessful) {
                // Closes the sheet itself; the progress dialog was already closed above.
                dialog?.dismiss()
                refreshView()
                notifyWorkInOutChanged()
            }
        }
    }

    /** Lets the open my-activity tabs reload. */
    fun refreshView() {
        EventBus.getDefault().post(OnRefreshMyActivityEventBusModel())
    }

    /**
     * Sends the receiver's action with IS_UPDATE set to true.
     */
    fun notifyWorkInOutChanged() {
        activity?.sendBroadcast(
            Intent(WorkInBroadCastReceiver.ACTION_BROADCAST_RECEIVER).putExtra(WorkInBroadCastReceiver.KEY.IS_UPDATE.value, true)
        )
    }

    open fun setTextSubmit() {
        tvSubmit?.setText(R.string.workin)
    }

    /**
     * A disabled button is drawn at half opacity.
     */
    fun setSubmitEnabled(isEnabled: Boolean) {
        tvSubmit?.isEnabled = isEnabled
        tvSubmit?.alpha = if (isEnabled) 1f else 0.5f
    }

    /** The sale report row has no work-in content; subclasses decide whether it shows. */
    open fun visibleSaleReport() {
        linSaleReport?.visibility = View.GONE
    }

    companion object {
        /**
         * state defaults to 0, a new work-in; pass 1 to edit the given activity, which may be
         * null.
         */
        fun newInstance(activity: ActivityModel?, state: Int = 0): WorkInBottomSheetDialogFragment {
            val args = Bundle()
            args.putParcelable("activityModel", activity)
            args.putInt("state", state)
            return WorkInBottomSheetDialogFragment().apply { arguments = args }
        }
    }
}
