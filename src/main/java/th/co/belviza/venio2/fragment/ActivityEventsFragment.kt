/*
 * Drives an activity check-in form. onViewCreated calls bindView and then initial, which reads the
 * state and activityId arguments, requests the map and the last known location, and wires the
 * click handlers. initial then branches on the state: CREATE_ADHOC makes the current user the
 * assignee and opens the fields for editing, while any other non-null state loads the activity so
 * that setDetailActivity fills the fields read-only. The start, visit and return points come back
 * from a map selection screen through onActivityResult. submit checks the positional list from
 * validateDataListBuilder, sends checkInPlan, and on success finishes the host activity with
 * RESULT_OK.
 */
package th.co.belviza.venio2.fragment

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.MaterialDialog
import com.cunoraz.tagview.Tag
import com.cunoraz.tagview.TagView
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.SearchListActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.SearchListItem
import th.co.belviza.venio2.config.AppEnumerator.CheckInOutActivityState
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringFormat
import th.co.belviza.venio2.config.AppEnumerator.SearchActivityState
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomTagSelectView
import th.co.belviza.venio2.fragment.tabFragment.CustomAttachmentFragment
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.ActivityTypeModel
import th.co.belviza.venio2.model.PlaceModel
import th.co.belviza.venio2.util.isBlankToDefault
import th.co.belviza.venio2.util.toStringDateTime

/**
 * Check-in screen of an activity: creates an ad hoc activity with the current location, checks in
 * a planned one, or shows the activity read-only inside the check-out tabs.
 */
open class ActivityEventsFragment : Fragment(), OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

    /**
     * Fired from the switch text with true when this instance is not an
     * ActivityEventsVisitOnlyFragment, and with false when it is.
     */
    interface OnSwitchFragment {
        fun onSwitchFragment(isVisitLocationOnlyActivity: Boolean)
    }

    /**
     * Receives the loaded activity's totalDistance, which is null when the response body or that
     * field is null.
     */
    interface OnTotalDistanceCallback {
        fun onTotalDistanceCallback(distance: Double?)
    }

    /**
     * Set by the host; each call site uses ?., so an unset listener is silently skipped.
     */
    var onSwitchFragment: OnSwitchFragment? = null
    var onTotalDistanceCallback: OnTotalDistanceCallback? = null

    /**
     * These codes tell the two results apart in onActivityResult.
     */
    private val selectLocationRequestCode = 301
    private val searchCustomerRequestCode = 302

    // Model
    private var checkInOutState: CheckInOutActivityState? = null
    /**
     * -1 stands for no id; initial replaces it from the arguments and keeps -1 when the key is
     * missing.
     */
    private var activityId: Long = -1
    private var activityModel: ActivityModel? = null
    private var activityType: ActivityTypeModel? = null
    private var searchListItem: SearchListItem? = null
    /**
     * The assignee list. getAssignedId and the assignee text both derive from it, and
     * setSearchItems replaces it whole.
     */
    private var searchItems = ArrayList<SearchListItem>()
    /**
     * submit maps pointA to the start fields, pointB to the visit fields and pointC to the return
     * fields.
     */
    private var pointA: PlaceModel? = null
    private var pointB: PlaceModel? = null
    private var pointC: PlaceModel? = null
    /**
     * Filled asynchronously by the location listener in initial and may stay null. Its latitude
     * and longitude lead the validation list, so submit refuses to send until a location has
     * arrived.
     */
    private var currentLocation: Location? = null
    private var googleMap: GoogleMap? = null
    /**
     * Passed to the location selection screen; it is 9 by default and 8 once setRouteLayout has
     * been called.
     */
    private var inputRequire = 9
    /**
     * 0 means unset; the map header applies it only when it is positive.
     */
    private var mapHeight = 0
    private var mapExpanded = false

    /** true: attachment urls already on the server, false: local files. */
    private val attachmentMap: Map<Boolean, ArrayList<String?>> = mapOf(true to ArrayList(), false to ArrayList())
    /**
     * Shown for the duration of the checkInPlan call and dismissed on both success and failure.
     */
    private var dialogProgress: MaterialDialog? = null

    // View
    private var routeLayout: ConstraintLayout? = null
    private var edtSubject: EditText? = null
    private var edtKeyActivity: EditText? = null
    private var edtCustomerName: EditText? = null
    private var edtDescription: EditText? = null
    private var edtStartPoint: EditText? = null
    private var edtVisitPoint: EditText? = null
    private var edtReturnPoint: EditText? = null
    private var txtPlaceName: TextView? = null
    private var txtAppointmentStart: TextView? = null
    private var txtAppointmentEnd: TextView? = null
    private var txtCheckin: TextView? = null
    private var txtCheckout: TextView? = null
    private var txtAssignTo: TextView? = null
    private var txtSwitch: TextView? = null
    private var tagViewDetail: TagView? = null
    private var tagViewContact: TagView? = null
    private var tagSelectView: CustomTagSelectView? = null
    private var btnSelectLocation: Button? = null
    private var btnSubmit: Button? = null
    private var linContentMapContainer: View? = null
    private var linContentInnerMapContainer: View? = null
    private var linMapHeader: View? = null

    /**
     * Subclasses may return another layout; bindView then leaves null any field whose id that
     * layout lacks, and the ?. calls skip it.
     */
    open fun getLayoutId(): Int = R.layout.fragment_activity_events

    open fun bindView(view: View) {
        edtSubject = view.findViewById(R.id.edt_subject)
        edtKeyActivity = view.findViewById(R.id.edt_key_activity)
        edtCustomerName = view.findViewById(R.id.edt_customer_name)
        edtDescription = view.findViewById(R.id.edt_description)
        edtStartPoint = view.findViewById(R.id.edt_start_point)
        edtVisitPoint = view.findViewById(R.id.edt_visit_point)
        edtReturnPoint = view.findViewById(R.id.edt_return_point)
        txtPlaceName = view.findViewById(R.id.tv_place_name)
        txtAppointmentStart = view.findViewById(R.id.tv_appointment_start)
        txtAppointmentEnd = view.findViewById(R.id.tv_appointment_end)
        txtCheckin = view.findViewById(R.id.tv_checkin)
        txtCheckout = view.findViewById(R.id.tv_checkout)
        txtAssignTo = view.findViewById(R.id.tv_assign_to)
        txtSwitch = view.findViewById(R.id.tv_switch)
        tagViewDetail = view.findViewById(R.id.tagview_detail)
        tagViewContact = view.findViewById(R.id.tagview_contact)
        tagSelectView = view.findViewById(R.id.ctsv_location)
        btnSelectLocation = view.findViewById(R.id.btn_select_location)
        btnSubmit = view.findViewById(R.id.btn_submit)
        linContentMapContainer = view.findViewById(R.id.lin_content_map_container)
        linContentInnerMapContainer = view.findViewById(R.id.lin_content_inner_map_container)
        linMapHeader = view.findViewById(R.id.lin_map_header)
    }

    open fun initial(savedInstanceState: Bundle?) {
        arguments?.run {
            // A missing state leaves null, which skips both setup branches below; a value of
            // another type makes the cast throw.
            checkInOutState = getSerializable("state") as CheckInOutActivityState?
            activityId = getLong("activityId", -1)
        }

        (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?)?.getMapAsync(this)
        // The map request above answers later through onMapReady. The last known location can be
        // null, in which case currentLocation stays null.
        LocationServices.getFusedLocationProviderClient(requireActivity()).lastLocation.addOnSuccessListener {
            currentLocation = it
        }

        edtKeyActivity?.setOnClickListener { chooseActivityType() }
        edtCustomerName?.setOnClickListener {
            val intent = Intent(activity, SearchListActivity::class.java)
            intent.putExtra("state", SearchActivityState.GET_CUSTOMER)
            startActivityForResult(intent, searchCustomerRequestCode)
        }
        listOf(edtStartPoint, edtVisitPoint, edtReturnPoint).forEach {
            // inputRequire is read when the click happens, so a later setRouteLayout still changes
            // what is sent.
            it?.setOnClickListener { invokeToSelectLocation(inputRequire) }
        }
        // Toggles the map container: the first click shows it (mapExpanded goes from false to
        // true) and the next click hides it. A positive mapHeight is applied to its layout height
        // on every click.
        linMapHeader?.setOnClickListener {
            mapExpanded = !mapExpanded
            if (mapHeight > 0) linContentMapContainer?.layoutParams?.height = mapHeight
            linContentMapContainer?.visibility = if (mapExpanded) View.VISIBLE else View.GONE
        }
        txtSwitch?.setOnClickListener {
            onSwitchFragment?.onSwitchFragment(this !is ActivityEventsVisitOnlyFragment)
        }
        btnSubmit?.setOnClickListener { submit() }

        when (checkInOutState) {
            CheckInOutActivityState.CREATE_ADHOC -> {
                AppStorage.getUserInfo().run {
                    // The current user becomes the single assignee, shown as "fullname (role)", so
                    // getAssignedId returns this item's id.
                    setSearchItems(arrayListOf(ItemConverter.createSearchList("$fullname ($role)", userId, false, pictureUrl)))
                }
                setEditable(true)
            }
            // No state given: nothing is loaded, and field enablement stays as the layout declares
            // it.
            null -> {
            }
            else -> {
                // Only CHECK_IN shows the submit button; other states show the activity with no
                // way to send it.
                btnSubmit?.visibility =
                    if (checkInOutState == CheckInOutActivityState.CHECK_IN) View.VISIBLE else View.GONE
                getActivityDetail()
            }
        }
        // Shows whatever points exist at this moment, for example a visit point given through
        // setPointB before the view was created.
        setViewAccordingToLocationPoint()
    }

    private fun getActivityDetail() {
        APIClient.getClient(true).create(APIInterface::class.java).getActivity(activityId)
            .enqueue(object : Callback<ActivityModel> {
                override fun onFailure(call: Call<ActivityModel>, t: Throwable) {
                    showError()
                }

                override fun onResponse(call: Call<ActivityModel>, response: Response<ActivityModel>) {
                    // A failed response, or one arriving after the fragment is detached, ends in
                    // showError, which does nothing without a context.
                    if (!response.isSuccessful || !isAdded) return showError()
                    // A null body still reaches the distance callback as null, and
                    // setDetailActivity then returns without touching the fields.
                    activityModel = response.body()
                    onTotalDistanceCallback?.onTotalDistanceCallback(activityModel?.totalDistance)
                    setDetailActivity()
                }
            })
    }

    /**
     * Fetches the type list anew on every click and shows it in a list dialog.
     */
    private fun chooseActivityType() {
        APIClient.getClient(true).create(APIInterface::class.java).getKeyActivity()
            .enqueue(object : Callback<ArrayList<ActivityTypeModel>> {
                override fun onFailure(call: Call<ArrayList<ActivityTypeModel>>, t: Throwable) {
                    showError()
                }

                override fun onResponse(
                    call: Call<ArrayList<ActivityTypeModel>>,
                    response: Response<ArrayList<ActivityTypeModel>>
                ) {
                    if (!response.isSuccessful) return showError()
                    val list = response.body() ?: return
                    // Checked before the dialog is built, because requireContext throws for a
                    // detached fragment.
                    if (!isAdded) return
                    MaterialDialog.Builder(requireContext())
                        .items(list.map { it.activityTypeName })
                        .itemsCallback { _, _, position, _ ->
                            activityType = list[position]
                            // The labels were mapped from this same list, so the clicked position
                            // picks the matching type before its name fills the field.
                            edtKeyActivity?.setText(activityType?.activityTypeName)
                        }.show()
                }
            })
    }

    private fun showError() {
        // Does nothing when the fragment has no context; the same string resource is used for both
        // dialog arguments.
        context?.let {
            MaterialDialogHelper.instance.dialogErrorBuilder(
                it, R.string.dialog_somethingwrong_text, R.string.dialog_somethingwrong_text
            ).show()
        }
    }

    /**
     * Every entry must be set before the check-in is sent; the list is positional.
     */
    open fun validateDataListBuilder(): ArrayList<Any?> {
        // Latitude and longitude always come first. For example, a CHECK_IN with a location yields
        // [lat, lon] and passes. CREATE_ADHOC appends subject, type id, customer id, assignee id
        // and pointB for seven entries; pointA and pointC are not checked.
        val arrayList = arrayListOf<Any?>(currentLocation?.latitude, currentLocation?.longitude)
        if (checkInOutState == CheckInOutActivityState.CREATE_ADHOC) {
            // takeIf turns an empty or whitespace-only subject into null, so it counts as missing.
            arrayList.add(edtSubject?.text?.toString()?.takeIf { it.isNotBlank() })
            arrayList.add(activityType?.activityTypeId)
            arrayList.add(searchListItem?.id)
            arrayList.add(getAssignedId())
            arrayList.add(pointB)
        }
        return arrayList
    }

    private fun submit() {
        // For example, an ad hoc activity with no customer chosen has null at index 4, so the
        // notice dialog shows and nothing is sent.
        if (validateDataListBuilder().any { it == null }) {
            MaterialDialogHelper.instance.dialogNotifyBuilder(
                requireContext(),
                R.string.dialog_incompleteddata_incompleteddata_content,
                R.string.dialog_incompleteddata_incompleteddata_content
            ).show()
            return
        }
        // Only CREATE_ADHOC sends the full form; every other state sends just the id. A customer
        // id that is not a valid Long is sent as null, because validation checks only that it is
        // present.
        val model = if (checkInOutState == CheckInOutActivityState.CREATE_ADHOC) ActivityModel(
            subject = edtSubject?.text?.toString(),
            keyActivity = activityType?.activityTypeName,
            customerId = searchListItem?.id?.toLongOrNull(),
            customerName = searchListItem?.text,
            assignToUserId = getAssignedId(),
            notes = edtDescription?.text?.toString(),
            isAdHoc = true,
            startLatitude = pointA?.latLng?.latitude,
            startLongitude = pointA?.latLng?.longitude,
            startLocation = pointA?.address,
            startLocationName = pointA?.name,
            visitPlaceId = pointB?.id,
            visitLatitude = pointB?.latLng?.latitude,
            visitLongitude = pointB?.latLng?.longitude,
            visitLocation = pointB?.address,
            visitLocationName = pointB?.name,
            returnLocation = pointC?.address,
            returnLocationName = pointC?.name
        ) else ActivityModel(activityId = activityId)
        // The current location is attached in both branches; validation already required it.
        model.latitude = currentLocation?.latitude
        model.longitude = currentLocation?.longitude
        // A list holding the chosen type, or null when no type was picked.
        model.detailActivityModels = activityType?.let { arrayListOf(it) }

        dialogProgress = MaterialDialogHelper.instance.dialogProgressBuilder(requireContext()).show()
        APIClient.getClient(true).create(APIInterface::class.java).checkInPlan(model)
            .enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    dialogProgress?.dismiss()
                    showError()
                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    dialogProgress?.dismiss()
                    if (!response.isSuccessful) return showError()
                    // The empty response body is not read; success alone sets RESULT_OK and closes
                    // the host activity.
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }
            })
    }

    /**
     * Fills the fields from the loaded activity and makes them read-only.
     */
    open fun setDetailActivity() {
        val model = activityModel ?: return
        // A start latitude with a null start longitude makes the !! throw; the same holds for the
        // visit point below.
        pointA = model.startLatitude?.let {
            PlaceModel().apply { name = model.startLocationName; address = model.startLocation; latLng = LatLng(it, model.startLongitude!!) }
        }
        pointB = model.visitLatitude?.let {
            PlaceModel().apply { id = model.visitPlaceId; name = model.visitLocationName; address = model.visitLocation; latLng = LatLng(it, model.visitLongitude!!) }
        }
        // The return point is built from its name alone and carries no coordinates.
        pointC = model.returnLocationName?.let { PlaceModel().apply { name = it; address = model.returnLocation } }
        edtSubject?.setText(model.subject)
        edtKeyActivity?.setText(model.keyActivity)
        edtCustomerName?.setText(model.customerName)
        edtDescription?.setText(model.notes)
        txtAppointmentStart?.text = model.dateAppointmentStart?.toStringDateTime(DateTimeStringFormat.FORMAT_9.rawValue).isBlankToDefault()
        txtAppointmentEnd?.text = model.dateAppointmentEnd?.toStringDateTime(DateTimeStringFormat.FORMAT_9.rawValue).isBlankToDefault()
        txtCheckin?.text = model.dateCheckin?.toStringDateTime(DateTimeStringFormat.FORMAT_9.rawValue).isBlankToDefault()
        txtCheckout?.text = model.dateCheckout?.toStringDateTime(DateTimeStringFormat.FORMAT_9.rawValue).isBlankToDefault()
        // Tags and attachment urls are appended, so each call adds to what earlier calls left.
        model.detailActivityModels?.forEach { tagViewDetail?.addTag(Tag(it.activityTypeName).apply { isDeletable = false }) }
        model.contacts?.forEach { tagViewContact?.addTag(Tag(it.contactName).apply { isDeletable = false }) }
        model.assignToUser?.run {
            setSearchItems(arrayListOf(ItemConverter.createSearchList("$fullname ($role)", userId, false, pictureUrl)))
        }
        model.attachments?.forEach { attachmentMap.getValue(true).add(it.url) }
        refreshAttachmentView()
        // Runs after the fields are filled, so every state that loads an activity ends read-only,
        // CHECK_IN included.
        setEditable(false)
        setViewAccordingToLocationPoint()
    }

    open fun setEditable(isEditable: Boolean) {
        // All seven edit fields plus the location button below; the tag views and the assignee
        // text are not touched.
        listOf(edtSubject, edtKeyActivity, edtCustomerName, edtDescription, edtStartPoint, edtVisitPoint, edtReturnPoint)
            .forEach { it?.isEnabled = isEditable }
        btnSelectLocation?.isEnabled = isEditable
    }

    fun refreshAttachmentView() {
        // mapOf keeps insertion order, so server urls come before local files in the list.
        val list = ArrayList<BaseItem>()
        attachmentMap.forEach { (isUrl, paths) ->
            paths.forEach { list.add(ItemConverter.createTagAttachment(it, isUrl, false)) }
        }
        // Replaces the whole attachment fragment with a fresh one. commitAllowingStateLoss allows
        // this after state is saved, at the cost that the change may be lost on restore.
        childFragmentManager.beginTransaction().replace(
            R.id.fl_attachment_container,
            CustomAttachmentFragment.newInstance(list, getString(R.string.activityeventactivity_attachment_text), true, false)
        ).commitAllowingStateLoss()
    }

    open fun invokeToSelectLocation(inputRequire: Int?) {
        val intent = Intent(activity, th.co.belviza.venio2.activity.MapviewSelectLocationActivity::class.java)
        // Sends the current three points so the selection screen starts from them.
        intent.putExtra("inputRequire", inputRequire)
        intent.putExtra("pointA", pointA)
        intent.putExtra("pointB", pointB)
        intent.putExtra("pointC", pointC)
        startActivityForResult(intent, selectLocationRequestCode)
    }

    fun setViewAccordingToLocationPoint() {
        edtStartPoint?.setText(pointA?.name)
        edtVisitPoint?.setText(pointB?.name)
        edtReturnPoint?.setText(pointC?.name)
        txtPlaceName?.text = pointB?.name.isBlankToDefault()
        // The route layout is visible only while a visit point is set.
        routeLayout?.visibility = if (pointB != null) View.VISIBLE else View.GONE
    }

    /**
     * Drops all three points and blanks the fields that show them.
     */
    fun clearLocationFields() {
        pointA = null
        pointB = null
        pointC = null
        setViewAccordingToLocationPoint()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result, or one without data, changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            selectLocationRequestCode -> {
                // All three points are overwritten, so any extra the result omits clears that
                // point.
                pointA = data.getParcelableExtra("pointA")
                pointB = data.getParcelableExtra("pointB")
                pointC = data.getParcelableExtra("pointC")
                setViewAccordingToLocationPoint()
            }
            // Only a non-null result updates the customer; it is kept through setSearchListItem
            // and shown by its text.
            searchCustomerRequestCode -> data.getParcelableExtra<SearchListItem>("result")?.let {
                setSearchListItem(it)
                edtCustomerName?.setText(it.text)
            }
        }
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        map.setOnMarkerClickListener(this)
    }

    override fun onMarkerClick(marker: Marker?): Boolean {
        marker?.showInfoWindow()
        // Returning true consumes the click, so the map's default handling does not run; the info
        // window is opened by hand above.
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindView must come first, because initial attaches listeners to the fields it fills.
        bindView(view)
        initial(savedInstanceState)
    }

    /**
     * routeLayout is assigned only here; while it is null, the visibility toggle in
     * setViewAccordingToLocationPoint does nothing. Later location selections send 8 instead of
     * the default 9.
     */
    fun setRouteLayout(layout: ConstraintLayout?) {
        routeLayout = layout
        inputRequire = 8
    }

    fun setSearchItems(items: ArrayList<SearchListItem>) {
        searchItems = items
        // Shown joined with ", "; for example, two items "A (x)" and "B (y)" read "A (x), B (y)".
        txtAssignTo?.text = items.joinToString { it.text.toString() }
    }

    fun setSearchListItem(item: SearchListItem?) {
        searchListItem = item
    }

    fun setPointB(place: PlaceModel?) {
        pointB = place
    }

    fun setMapHeight(height: Int) {
        mapHeight = height
    }

    /**
     * The first assignee's id, or null when the list is empty, which validation treats as missing
     * for CREATE_ADHOC.
     */
    fun getAssignedId(): String? = searchItems.firstOrNull()?.id
    fun getCheckInOutState() = checkInOutState
    fun getActivityModel() = activityModel
    fun getActivityType() = activityType
    fun getSearchListItem() = searchListItem
    fun getCurrentLocation() = currentLocation
    fun getInputRequire(): Int? = inputRequire
    fun getSelectLocationRequestCode() = selectLocationRequestCode
    fun getPointA() = pointA
    fun getPointB() = pointB
    fun getPointC() = pointC
    fun getGoogleMap() = googleMap
    fun isMapExpanded() = mapExpanded
    fun getAttachmentMap() = attachmentMap
    fun getSelectLocationButton() = btnSelectLocation
    fun getTagSelectView() = tagSelectView
    fun getTxtPlaceName() = txtPlaceName
    fun getTxtAppointmentStart() = txtAppointmentStart
    fun getTxtAppointmentEnd() = txtAppointmentEnd
    fun getTxtCheckin() = txtCheckin
    fun getTxtCheckout() = txtCheckout
    fun getEdtSubject() = edtSubject
    fun getEdtKeyActivity() = edtKeyActivity
    fun getEdtCustomerName() = edtCustomerName
    fun getEdtDescription() = edtDescription
    fun getEdtStartPoint() = edtStartPoint
    fun getEdtVisitPoint() = edtVisitPoint
    fun getEdtReturnPoint() = edtReturnPoint
    fun getTagViewDetail() = tagViewDetail
    fun getTagViewContact() = tagViewContact
    fun getLinContentMapContainer() = linContentMapContainer
    fun getLinContentInnerMapContainer() = linContentInnerMapContainer
}
