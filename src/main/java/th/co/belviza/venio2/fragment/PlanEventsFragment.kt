/*
 * Reads the mode, activity id, date and customer from the arguments, then wires the customer,
 * place and date pickers, the submit button and a child map fragment. Start point A is kept in
 * startPlace and visit point B in place. Every change to them or to the date goes through
 * updatePlanRoute, which redraws the markers once the map is ready. In edit and revise modes the
 * saved plan is fetched and its values overwrite the form. submit checks the form, calls the
 * create, edit or revise endpoint according to state, and on success finishes the host activity
 * with RESULT_OK.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.MapviewSelectLocationActivity
import th.co.belviza.venio2.activity.SearchListActivity
import th.co.belviza.venio2.adapter.model.SearchListItem
import th.co.belviza.venio2.config.AppEnumerator.PlanEventsActivityState
import th.co.belviza.venio2.config.AppEnumerator.SearchActivityState
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.PlaceModel
import th.co.belviza.venio2.util.ToastUtil
import java.util.Calendar

/**
 * Creates, edits or revises a plan (PlanEventsActivityState in the arguments): subject, customer,
 * date, start point A and visit point B, with both points shown on the map.
 */
open class PlanEventsFragment : Fragment() {
    /**
     * The two request codes tell the customer search result apart from the location picker result
     * in onActivityResult.
     */
    private val searchCustomerRequestCode = 201
    private val selectLocationRequestCode = 202

    /**
     * Null when the arguments carry no state, which submit treats as creating a new plan.
     */
    protected var state: PlanEventsActivityState? = null
    /**
     * -1 means no existing activity; submit then sends a null activityId.
     */
    protected var activityId: Long = -1
    var customerModel: CustomerModel? = null
    /**
     * Takes priority over selectedCustomer in updateCustomerUi and submit, which is why picking a
     * search result clears it.
     */
    var customerSelected: CustomerModel? = null
    var selectedCustomer: SearchListItem? = null
    /**
     * Visit point B; submit refuses to send while it is null.
     */
    var place: PlaceModel? = null
    /**
     * Start point A; it defaults to the user's stored location and is kept when the location
     * picker returns no pointA.
     */
    var startPlace: PlaceModel? = null
    /**
     * submit sends this same instant as both the appointment start and end.
     */
    var selectedDate: Calendar? = null
    /**
     * Null until getMapAsync delivers the map; until then updatePlanRoute only updates the date
     * text.
     */
    protected var googleMap: GoogleMap? = null
    private var dialogProgress: MaterialDialog? = null

    var etSubject: EditText? = null
    var etCustomer: EditText? = null
    var tvDate: TextView? = null
    var tvDefaultPlaceName: TextView? = null
    var tvPlaceName: TextView? = null
    var btnSubmit: Button? = null

    /**
     * A subclass may supply another layout, but it must still contain fl_plan_map for the map
     * transaction; any other missing id leaves its field null, and the steps that use it are
     * skipped.
     */
    open fun getLayoutId(): Int = R.layout.fragment_plan_events

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(getLayoutId(), container, false)
        etSubject = view.findViewById(R.id.etSubject)
        etCustomer = view.findViewById(R.id.etCustomer)
        tvDate = view.findViewById(R.id.tvPlanDate)
        tvDefaultPlaceName = view.findViewById(R.id.tvDefaultPlaceName)
        tvPlaceName = view.findViewById(R.id.tvPlaceName)
        btnSubmit = view.findViewById(R.id.btnSubmitPlan)
        return view
    }

    /**
     * Setup waits for onActivityCreated, so the views found in onCreateView already exist.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initial(savedInstanceState)
    }

    open fun initial(savedInstanceState: Bundle?) {
        dialogProgress = MaterialDialogHelper.instance.dialogProgressBuilder(requireContext(), null, R.string.dialog_progress_loading_content).build()
        arguments?.let {
            state = it.getSerializable("state") as? PlanEventsActivityState
            activityId = it.getLong("activityId", -1)
            // Values already set on the fragment before this runs win over the arguments.
            selectedDate = selectedDate ?: it.getSerializable("selectedDate") as? Calendar
            // Either argument key, customerModel or customer, is accepted, tried in that order.
            customerModel = customerModel ?: it.getParcelable("customerModel") ?: it.getParcelable("customer")
        }
        customerSelected = customerSelected ?: customerModel
        // With no date from any source, the form starts on the current date and time.
        selectedDate = selectedDate ?: Calendar.getInstance()
        updateCustomerUi()
        etCustomer?.setOnClickListener {
            startActivityForResult(Intent(activity, SearchListActivity::class.java)
                .putExtra("state", SearchActivityState.GET_CUSTOMER), searchCustomerRequestCode)
        }
        tvPlaceName?.setOnClickListener {
            // The current points are sent along, so the picker can start from them.
            startActivityForResult(Intent(activity, MapviewSelectLocationActivity::class.java)
                .putExtra("pointA", startPlace).putExtra("pointB", place), selectLocationRequestCode)
        }
        tvDate?.setOnClickListener {
            // The held Calendar is edited in place, so its time of day is kept and only the year,
            // month and day change; the month is zero-based, so picking 5 March gives m = 2.
            val date = selectedDate ?: Calendar.getInstance()
            DatePickerDialog(requireContext(), { _, y, m, d ->
                date.set(y, m, d)
                selectedDate = date
                updatePlanRoute(startPlace, place, selectedDate)
            }, date[Calendar.YEAR], date[Calendar.MONTH], date[Calendar.DAY_OF_MONTH]).show()
        }
        btnSubmit?.setOnClickListener { submit() }
        val map = SupportMapFragment.newInstance()
        // The map arrives asynchronously, and whatever points are set by then are drawn when it
        // does.
        childFragmentManager.beginTransaction().replace(R.id.fl_plan_map, map).commit()
        map.getMapAsync {
            googleMap = it
            updatePlanRoute(startPlace, place, selectedDate)
        }
        // getPlan is asynchronous, so initDefaultStartPlace runs first in effect; if the reply
        // carries a start point, it replaces that default.
        if (state == PlanEventsActivityState.EDIT_PLAN || state == PlanEventsActivityState.REVISE_PLAN) getPlan()
        initDefaultStartPlace()
    }

    /** The start point defaults to the user's own location. */
    open fun initDefaultStartPlace() {
        val lat = AppStorage.userInfo.latitude
        val lng = AppStorage.userInfo.longitude
        // A start point that is already set is kept.
        if (lat != null && lng != null && startPlace == null) {
            startPlace = PlaceModel().also {
                it.latLng = LatLng(lat, lng)
                it.name = AppStorage.userInfo.locationName
                it.address = AppStorage.userInfo.location
                it.id = AppStorage.userInfo.placeId
            }
        }
        // Shows the start point's name, or its address when the name is null.
        tvDefaultPlaceName?.text = startPlace?.name ?: startPlace?.address
        updatePlanRoute(startPlace, place, selectedDate)
    }

    fun updateCustomerUi() {
        etCustomer?.setText(customerSelected?.customerName ?: selectedCustomer?.text)
    }

    fun setViewAccordingToLocationPoint() {
        tvPlaceName?.text = place?.name ?: place?.address
        updatePlanRoute(startPlace, place, selectedDate)
    }

    /** Shows the date and puts markers for the start and visit points on the map. */
    fun updatePlanRoute(start: PlaceModel?, visit: PlaceModel?, date: Calendar?) {
        // The date text updates even while the map is not yet ready.
        date?.let { tvDate?.text = DateFormat.getMediumDateFormat(context).format(it.time) }
        val map = googleMap ?: return
        // Clearing first means each call shows only the current points, at most two markers.
        map.clear()
        // The camera then centres at zoom 13 on the visit point, or on the start point when there
        // is no visit point; with only the default start set, the map shows the user's stored
        // location.
        listOfNotNull(start, visit).forEach { p ->
            p.latLng?.let { map.addMarker(MarkerOptions().position(it).title(p.name)) }
        }
        (visit ?: start)?.latLng?.let { map.moveCamera(CameraUpdateFactory.newLatLngZoom(it, 13f)) }
    }

    fun dismissProgress() {
        dialogProgress?.dismiss()
    }

    /**
     * Fills the form from the saved plan with activityId; a failure or an empty body only hides
     * the progress dialog.
     */
    private fun getPlan() {
        dialogProgress?.show()
        APIClient.getClient(true).create(APIInterface::class.java).getActivity(activityId)
            .enqueue(object : Callback<ActivityModel> {
                override fun onResponse(call: Call<ActivityModel>, response: Response<ActivityModel>) {
                    dismissProgress()
                    val plan = response.body() ?: return
                    etSubject?.setText(plan.subject)
                    // When the plan has no nested customer, one is built from its customerId and
                    // customerName.
                    customerSelected = plan.customer ?: CustomerModel(customerId = plan.customerId, customerName = plan.customerName)
                    updateCustomerUi()
                    plan.dateAppointmentStart?.let { selectedDate = Calendar.getInstance().apply { time = it } }
                    // A point is built only when both coordinates are present; otherwise the
                    // current point stays.
                    if (plan.visitLatitude != null && plan.visitLongitude != null) {
                        place = PlaceModel().also {
                            it.latLng = LatLng(plan.visitLatitude!!, plan.visitLongitude!!)
                            it.name = plan.visitLocationName
                            it.address = plan.visitLocation
                            it.id = plan.visitPlaceId
                        }
                    }
                    if (plan.startLatitude != null && plan.startLongitude != null) {
                        startPlace = PlaceModel().also {
                            it.latLng = LatLng(plan.startLatitude!!, plan.startLongitude!!)
                            it.name = plan.startLocationName
                            it.address = plan.startLocation
                        }
                        tvDefaultPlaceName?.text = startPlace?.name ?: startPlace?.address
                    }
                    // Updates the visit place text and redraws the map with whatever points the
                    // reply left.
                    setViewAccordingToLocationPoint()
                }

                override fun onFailure(call: Call<ActivityModel>, t: Throwable) {
                    dismissProgress()
                }
            })
    }

    private fun submit() {
        val subject = etSubject?.text?.toString()
        // The id comes from customerSelected, or else from the search item's id parsed as a
        // number; an id that does not parse gives null and blocks the submit.
        val customerId = customerSelected?.customerId ?: selectedCustomer?.id?.toLongOrNull()
        if (subject.isNullOrBlank() || customerId == null || place == null) {
            ToastUtil.errorToast(R.string.dialog_incompleteddata_incompleteddata_content)?.show()
            return
        }
        // An activityId of -1 is put into the model as null.
        val model = ActivityModel(
            activityId = if (activityId != -1L) activityId else null,
            subject = subject,
            customerId = customerId,
            dateAppointmentStart = selectedDate?.time,
            dateAppointmentEnd = selectedDate?.time,
            startLatitude = startPlace?.latLng?.latitude,
            startLongitude = startPlace?.latLng?.longitude,
            startLocation = startPlace?.address,
            startLocationName = startPlace?.name,
            visitPlaceId = place?.id,
            visitLatitude = place?.latLng?.latitude,
            visitLongitude = place?.latLng?.longitude,
            visitLocation = place?.address,
            visitLocationName = place?.name
        )
        val api = APIClient.getClient(true).create(APIInterface::class.java)
        // state picks the endpoint; a null state or any other value creates a new plan.
        val call: Call<*> = when (state) {
            PlanEventsActivityState.EDIT_PLAN -> api.editPlan(model)
            PlanEventsActivityState.REVISE_PLAN -> api.revisePlan(model)
            else -> api.createPlan(model)
        }
        dialogProgress?.show()
        // The three calls are cast to Call<Any> so one callback handles them all; only the success
        // status is checked, and the body is not used.
        @Suppress("UNCHECKED_CAST")
        (call as Call<Any>).enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                dismissProgress()
                if (response.isSuccessful) {
                    // RESULT_OK tells the activity's caller that the plan was saved.
                    requireActivity().setResult(Activity.RESULT_OK)
                    requireActivity().finish()
                } else ToastUtil.errorToast(R.string.dialog_somethingwrong_text)?.show()
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                dismissProgress()
                ToastUtil.errorToast(R.string.dialog_somethingwrong_text)?.show()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, or results without data, change nothing.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            selectLocationRequestCode -> {
                // A missing pointA keeps the current start point, but a missing pointB clears the
                // visit point.
                startPlace = data.getParcelableExtra("pointA") ?: startPlace
                place = data.getParcelableExtra("pointB")
                tvDefaultPlaceName?.text = startPlace?.name ?: startPlace?.address
                setViewAccordingToLocationPoint()
            }
            searchCustomerRequestCode -> data.getParcelableExtra<SearchListItem>("result")?.let {
                selectedCustomer = it
                // Clearing customerSelected lets the search item's name and id take effect in
                // updateCustomerUi and submit.
                customerSelected = null
                updateCustomerUi()
            }
        }
    }
}
