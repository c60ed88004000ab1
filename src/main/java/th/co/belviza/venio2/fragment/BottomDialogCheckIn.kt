package th.co.belviza.venio2.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ceylonlabs.imageviewpopup.ImagePopup
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

import pl.aprilapps.easyphotopicker.EasyImage

import rx.schedulers.Schedulers

import th.co.belviza.venio2.R
import th.co.belviza.venio2.RxVariable
import th.co.belviza.venio2.activity.SelectCheckInLocationActivity
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.adapter.subfeature.FileAttachmentRecyclerAdapter
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomSelectAttachmentFile
import th.co.belviza.venio2.global.DialogGlobal
import th.co.belviza.venio2.helper.PermissionHelper
import th.co.belviza.venio2.listener.OnTagImageViewClickListener
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.PlaceModel
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.DialogImagePreviewUtil
import th.co.belviza.venio2.util.convertToBoolean
import th.co.belviza.venio2.util.inActiveCursor
import th.co.belviza.venio2.util.isSameDay
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toTimeString
import th.co.belviza.venio2.util.RxPermissionRequest
import th.co.belviza.venio2.util.SinglePermissionRequestUtil

/**
 * One shared instance holds the Activity, the inflated views and the location client between
 * showings, so every field below keeps its value from the previous showDialog call until it is
 * overwritten.
 */
class BottomDialogCheckIn {
    /**
     * The holder object gives a lazily created single instance; the lint suppression is there
     * because that static instance keeps references to an Activity and its views.
     */
    private object Holder { @SuppressLint("StaticFieldLeak") val INSTANCE = BottomDialogCheckIn() }

    companion object {
        val instance: BottomDialogCheckIn by lazy { Holder.INSTANCE }

        /**
         * Request code handed to EasyImage when the gallery chooser is opened.
         */
        val PICK_IMAGES = 1
        /**
         * Request code handed to EasyImage when only the camera is allowed by the user's
         * preferences.
         */
        val ACCESS_CAMERA_ONLY = -99
    }

    private var bottomSheetDialog: BottomSheetDialog? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var linBottomSheetCheckInContainer: LinearLayout? = null
    private var linAddAttachment: LinearLayout? = null
    private var linViewLocation: LinearLayout? = null
    private var recyclerViewFileAttachment: RecyclerView? = null
    /**
     * Public so callers can add picked images to the horizontal attachment list after an EasyImage
     * result.
     */
    var rcvFileAttachementAdapter: FileAttachmentRecyclerAdapter? = null

    private var imvProfileOnSheet: ImageView? = null
    private var tvtopTopicOnSheet: TextView? = null
    private var tvStatusOnSheet: TextView? = null
    private var tvDateTimeOnSheet: TextView? = null
    private var edtDescriptionOnSheet: EditText? = null
    private var tvCheckInOnSheet: TextView? = null
    private var linContainCheckInOnSheet: LinearLayout? = null
    private var linContainContentOnSheet: LinearLayout? = null

    private var dialogFileChoosing: MaterialDialog? = null
    private var activity: Activity? = null
    var parentViewHolder: View? = null
    var todoModel: TodoModel? = null
    /**
     * A location chosen elsewhere; when non-null, the Checkin tap emits it directly instead of the
     * live fix. showDialog resets it to null.
     */
    var exactLocation: PlaceModel? = null

    private var permissionHelper: PermissionHelper? = null
    private var locationRequest: LocationRequest? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallback? = null
    /**
     * A latitude and longitude of -1.0 mark "no fix yet". isNotSetDefault tests for this sentinel,
     * and the dismiss listener restores it.
     */
    private var currentLocation: RxVariable<Location> = RxVariable(Location("").apply { latitude = -1.0; longitude = -1.0 })

    /**
     * As BehaviorSubjects, these replay their latest value to a new subscriber, so a listener that
     * subscribes after a tap still receives the last emitted check-in point.
     */
    var observableCheckIn: BehaviorSubject<LatLng> = BehaviorSubject.create()
    var observableCheckOut: BehaviorSubject<Void> = BehaviorSubject.create()

    private var imagePop: ImagePopup? = null
    /**
     * Keyed by ImageState. initialEasyImageConfiguration puts an empty list under STORAGE and
     * under SERVER, and the remove-image handler takes a path out of whichever list holds it.
     */
    var listOfAttachment: HashMap<AppEnumerator.ImageState, ArrayList<String>> = HashMap()

    /**
     * id and a display label per state. setViewState acts only on WAITING_CHECKIN and CHECKIN, so
     * passing any other state changes nothing on the sheet.
     */
    enum class CheckInOutState(val id: Int, val value: String) {
        WAITING_CHECKIN(1, "Waiting Location"),
        CHECKIN(2, "Checkin"),
        WAITING_CHECKOUT(3, "Waiting Location"),
        CHECKOUT(4, "Checkout"),
        WAITING_FILLING_REQUIRE_FORM(4, "Checkin");
    }

    /**
     * Handle of the one-second ticker that animates the waiting label; it is disposed before a new
     * one starts so tickers never stack.
     */
    private var disposableWaitingLocation: Disposable? = null
    /**
     * Stays true for the life of the singleton once the location observer is attached, so later
     * showDialog calls do not add a second observer.
     */
    private var locationStateSubscribed = false
    /**
     * True only while the sheet is in CHECKIN state; both the Checkin and view-location taps are
     * gated on it.
     */
    private var allowViewLocation = false
    /**
     * Set from the to-do's id in showDialog; the view-location tap does nothing while it is null.
     */
    private var activityId: Long? = null

    /**
     * Written only by initialize; setViewState changes the views without updating this field.
     */
    var currentState: CheckInOutState = CheckInOutState.WAITING_CHECKIN

    /**
     * Looks up every view from the freshly inflated sheet. It is called once per initialize, so
     * the fields always point into the current sheet.
     */
    private fun bindView(v: View) {
        linBottomSheetCheckInContainer = v.findViewById(R.id.lin_bottomsheet_checkin_container)
        linAddAttachment = v.findViewById(R.id.lin_add_attachment_container)
        linViewLocation = v.findViewById(R.id.lin_view_location_container)
        recyclerViewFileAttachment = v.findViewById(R.id.rcv_file_attachment)

        imvProfileOnSheet = v.findViewById(R.id.imv_profile)
        tvtopTopicOnSheet = v.findViewById(R.id.tv_topic)
        tvStatusOnSheet = v.findViewById(R.id.tv_status)
        tvDateTimeOnSheet = v.findViewById(R.id.tv_datetime)
        edtDescriptionOnSheet = v.findViewById(R.id.tv_desciption)
        tvCheckInOnSheet = v.findViewById(R.id.tv_checkin)
        linContainCheckInOnSheet = v.findViewById(R.id.lin_contain_checkout)
        linContainContentOnSheet = v.findViewById(R.id.lin_contain_content)

        edtDescriptionOnSheet?.inActiveCursor()
    }

    @SuppressLint("CheckResult")
    private fun bottomSheetDialogEvent() {
        // A new chooser dialog is built on every showDialog call; the attachment handler dismisses
        // it once the permission result arrives.
        val customSelectAttachmentFile = CustomSelectAttachmentFile(this.activity!!)
        dialogFileChoosing = DialogGlobal.instance.chooseTypeOfFileAttachment(this.activity!!, customSelectAttachmentFile)

        // Reads the flag before setting it, so only the first call ever subscribes.
        val firstLocationSubscription = !locationStateSubscribed
        locationStateSubscribed = true
        // Each new location value maps to a view state. A fix whose coordinates are both off the
        // -1.0 sentinel gives CHECKIN; the sentinel gives WAITING_CHECKIN. Example: (13.7, 100.5)
        // enables Checkin, while (-1.0, -1.0) restarts the waiting animation.
        if (firstLocationSubscription) this.currentLocation.observable.subscribe {
            this.setViewState(
                    when {
                        it.isNotSetDefault() && it.isNotSetDefault() -> CheckInOutState.CHECKIN
                        else -> CheckInOutState.WAITING_CHECKIN
                    }
            )
        }

        // Checkin tap. Without a fix it shows a not-found dialog. With a preselected exactLocation
        // it emits that point. Otherwise the user's adjust-location preferences decide between
        // emitting the live fix and opening the location picker.
        linContainCheckInOnSheet?.setOnClickListener {
            if (allowViewLocation) {
                if (exactLocation != null) {
                    // Both coordinates are force-unwrapped, so an exactLocation whose latLng is
                    // null throws here.
                    this.observableCheckIn.onNext(
                            LatLng(
                                    this.exactLocation?.latLng?.latitude!!,
                                    this.exactLocation?.latLng?.longitude!!
                            )
                    )
                } else {
                    // The preference strings become Boolean and Float. If either is absent, or the
                    // radius does not parse as a number, neither branch below runs and the tap has
                    // no effect.
                    val isAdjustLocationEnable = AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ADJUST_LOCATION_ENABLED.textId)?.toBoolean()

                    val adjustLocationRadius = AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.ADJUST_LOCATION_RADIUS.textId)?.toFloatOrNull()

                    if (isAdjustLocationEnable != null && adjustLocationRadius != null) {
                        // Location accuracy is a radius in metres. Example: with adjustment
                        // enabled and a radius of 25, a fix with accuracy 40 opens the picker,
                        // while accuracy 10 emits the fix at once.
                        if (isAdjustLocationEnable && (currentLocation.value.accuracy > adjustLocationRadius)) {
                            // The picker is told it may check in immediately and that no exact
                            // location exists. Its result comes back to the Activity under request
                            // code 12.
                            val intent = Intent(this.activity!!, SelectCheckInLocationActivity::class.java)
                            intent.putExtra("currentLocation", currentLocation.value)
                            intent.putExtra("allowCheckInImmediately", true)
                            intent.putExtra("isExactLocationNull", exactLocation == null)

                            activity!!.startActivityForResult(intent, 12)
                        } else {
                            this.observableCheckIn.onNext(
                                    LatLng(
                                            this.currentLocation.value.latitude,
                                            this.currentLocation.value.longitude
                                    )
                            )
                        }
                    }
                }
            } else {
                // Shown while no fix exists; both buttons only close the dialog.
                DialogGlobal.instance.dialogCheckInNotFoundCurrentLocation(
                        this.activity!!,
                        MaterialDialog.SingleButtonCallback { dialog, _ -> dialog.dismiss() },
                        MaterialDialog.SingleButtonCallback { dialog, _ -> dialog.dismiss() }
                ).show()
            }
        }

        // Opens the picker for viewing only, passing the current fix and any exactLocation. It is
        // allowed once a fix exists and showDialog has set activityId.
        linViewLocation?.setOnClickListener {
            if (allowViewLocation && activityId != null) {
                val intent = Intent(activity!!, SelectCheckInLocationActivity::class.java)
                intent.putExtra("currentLocation", currentLocation.value)
                intent.putExtra("allowCheckInImmediately", false)
                intent.putExtra("exactLocation", exactLocation)

                activity!!.startActivityForResult(intent, 12)
            }
        }

        // Asks for camera and storage together, anchored on the sheet container. Results arriving
        // within 200 ms of each other collapse into the last one before the chooser dialog is
        // dismissed.
        linAddAttachment?.setOnClickListener {
            val permissions: ArrayList<String> = ArrayList()
            permissions.add(Manifest.permission.CAMERA)
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            RxPermissionRequest.instance.setMultiPermission(permissions, activity!!, linBottomSheetCheckInContainer!!)
                    .subscribeOn(Schedulers.io())
                    .debounce(200, TimeUnit.MILLISECONDS)
                    .subscribe { isGranted ->
                        dialogFileChoosing?.dismiss()

                        if (isGranted) {
                            // When the only-camera preference reads true, the camera opens
                            // directly under ACCESS_CAMERA_ONLY. Otherwise a chooser that includes
                            // the gallery opens under PICK_IMAGES. Nothing opens if the
                            // permissions are refused.
                            if (AppStorage.userInfo.preferences?.get(AppEnumerator.Preference.IS_ALLOW_ONLY_CAMERA.textId).convertToBoolean()) {
                                (EasyImage.openCameraForImage(activity, ACCESS_CAMERA_ONLY))
                            } else {
                                (EasyImage.openChooserWithGallery(activity, activity!!.getString(R.string.todofragment_choose_from), PICK_IMAGES))
                            }
                        }
                    }
        }
    }

    /**
     * Application-wide context from ApplicationContext; the adapter is built with it rather than
     * with the Activity.
     */
    private fun getMContext(): Context? { return ApplicationContext.instance.mContext }

    /**
     * Requests fine location through SinglePermissionRequestUtil and starts updates only from the
     * granted callback. A denial or rationale request does nothing, so the sheet stays in
     * WAITING_CHECKIN.
     */
    private fun initLocationServiceAPI() {
        permissionHelper = PermissionHelper(this.activity!!)
        val permissionRequestCallback = object : SinglePermissionRequestUtil.OnPermissionRequestCallback {
            override fun onPermissionDenied(response: PermissionDeniedResponse?) { }

            @SuppressLint("MissingPermission", "RestrictedApi")
            override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                // High-accuracy request aiming at a fix every 5000 ms, while accepting fixes as
                // often as every 1000 ms.
                locationRequest = LocationRequest()
                locationRequest?.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                locationRequest?.interval = 5000
                locationRequest?.fastestInterval = 1000
                val builder = LocationSettingsRequest.Builder()
                if (locationRequest != null) {
                    builder.addLocationRequest(locationRequest!!)
                    val settings = builder.build()
                    // Asks Play services to check the device's location settings against this
                    // request.
                    LocationServices.getSettingsClient(activity!!).checkLocationSettings(settings)
                }

                fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity!!)

                // Kept in a field so stopLocationUpdate can remove this exact callback later.
                locationCallback = object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult?) {
                        if (locationResult == null) { return }
                        onLocationChanged(locationResult.lastLocation)
                    }
                }
                // Updates are delivered on the looper of the thread running this callback.
                fusedLocationClient?.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
            }

            override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) { }
        }
        SinglePermissionRequestUtil.instance.init(
                activity!!,
                permissionHelper!!,
                Manifest.permission.ACCESS_FINE_LOCATION,
                parentViewHolder!!,
                permissionRequestCallback
        ).request(SinglePermissionRequestUtil.PermissionRequireType.LOCATION)
    }

    /**
     * A value counts as set only when neither coordinate equals the -1.0 sentinel. Example: (-1.0,
     * 100.5) is still treated as unset.
     */
    private fun Location.isNotSetDefault(): Boolean {
        return latitude != -1.0 && longitude != -1.0
    }

    @SuppressLint("CheckResult")
    private fun onLocationChanged(location: Location) {
        // Only stores the fix; the state change comes from the observer attached in
        // bottomSheetDialogEvent.
        this.currentLocation.value = location
    }

    /**
     * Applies a state to the Checkin button: its label, its background and the allowViewLocation
     * gate.
     */
    private fun setViewState(state: CheckInOutState) {
        when (state) {
            CheckInOutState.WAITING_CHECKIN -> {
                tvCheckInOnSheet?.text = "waiting location"

                val tempArrayList = arrayListOf(
                        "waiting location", "waiting location .",
                        "waiting location . .", "waiting location . . .",
                        "waiting location . .", "waiting location ."
                )

                // Dispose first because WAITING_CHECKIN can be applied repeatedly, once by
                // showDialog and again by each sentinel value.
                disposableWaitingLocation?.dispose()
                disposableWaitingLocation =
                        Observable.interval(1000, TimeUnit.MILLISECONDS)
                                .timeInterval()
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe {
                                    // The tick count grows by one each second and wraps over the
                                    // six labels. Example: tick 7 gives 7 % 6 = 1, the one-dot
                                    // label, so the dots grow and shrink in a loop.
                                    tvCheckInOnSheet?.text = tempArrayList[(it.value()).toInt() % tempArrayList.size]
                                }

                linContainCheckInOnSheet?.setBackgroundResource(R.drawable.bg_tagview_bottomsheet_checkin_inactive)
                this.allowViewLocation = false
            }

            CheckInOutState.CHECKIN -> {
                // Stops the waiting animation before the fixed Checkin label is written, so a late
                // tick cannot overwrite it.
                disposableWaitingLocation?.dispose()

                tvCheckInOnSheet?.text = "Checkin"
                linContainCheckInOnSheet?.setBackgroundResource(R.drawable.bg_tagview_bottomsheet_checkin_active)

                this.allowViewLocation = true
            }

            else -> { }
        }
    }

    /**
     * Does nothing without an Activity, so initialize must have set one first.
     */
    @SuppressLint("WrongConstant")
    private fun initialBottomSheet() {
        if (this.activity != null) {
            bottomSheetDialog = BottomSheetDialog(activity!!, R.style.TodoCheckInSheetDialog)
            val sheetView = activity!!.layoutInflater.inflate(R.layout.dialog_modal_checkin_view, null)
            bottomSheetDialog?.setContentView(sheetView)
            // The behavior is read from the parent container that BottomSheetDialog wraps around
            // the content view, not from the content view itself.
            bottomSheetBehavior = BottomSheetBehavior.from(sheetView.parent as View)

            /* Bind Component on View To Sheet */
            this.bindView(sheetView)

            /* DEFAULT */
            tvCheckInOnSheet?.text = CheckInOutState.WAITING_CHECKIN.value
            linContainCheckInOnSheet?.setBackgroundResource(R.drawable.bg_tagview_bottomsheet_checkin_inactive)
            // An empty listener consumes taps on the container so they do not fall through.
            linBottomSheetCheckInContainer?.setOnClickListener { }

            /* Setup Adapter */
            rcvFileAttachementAdapter = FileAttachmentRecyclerAdapter(getMContext()!!)
            rcvFileAttachementAdapter
                    ?.apply {
                        onFileClicked = object :
                                OnTagImageViewClickListener {
                            // b is the tapped item's position in the adapter list. The first
                            // callback previews the image and the second removes it.
                            override fun onImageClicked(v: View?, b: Int?, i: ImageView?) {
                                DialogGlobal.instance.decisionRemoveOrPreviewImage(
                                        this@BottomDialogCheckIn.activity!!,
                                        MaterialDialog.SingleButtonCallback { dialog, _ ->
                                            val tagImageItems = this@BottomDialogCheckIn.rcvFileAttachementAdapter?.itemList?.map { item -> item as TagImageItem }

                                            val tagImageItem = if (tagImageItems != null) {
                                                tagImageItems[b!!]
                                            } else {
                                                null
                                            }

                                            // Local files are previewed by path. When isUrl is
                                            // true or unknown, the stored value is taken as
                                            // server-relative and prefixed with the main endpoint.
                                            val imgFilePath: String = if (tagImageItem?.isUrl == false) {
                                                tagImageItem.imageFilePathOrUrl!!
                                            } else {
                                                "${AppConstant.MAIN_VENIO_ENDPOINT}${tagImageItem?.imageFilePathOrUrl}"
                                            }

                                            DialogImagePreviewUtil.instance.load(
                                                    this@BottomDialogCheckIn.activity!!,
                                                    imgFilePath
                                            ).show()

                                            dialog.dismiss()
                                        },
                                        object : MaterialDialog.SingleButtonCallback {
                                            override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                                                val targetImageItemList = this@BottomDialogCheckIn.rcvFileAttachementAdapter?.itemList
                                                        ?.map { item -> item as TagImageItem } as ArrayList<TagImageItem>

                                                // A missing path becomes an empty string, which
                                                // matches nothing in either attachment list.
                                                val deletedFileSrc = targetImageItemList[b!!].imageFilePathOrUrl ?: ""

                                                // The path is removed from STORAGE if it is there,
                                                // otherwise from SERVER. The adapter row is then
                                                // dropped at the same position, so the list and the
                                                // map stay in step.
                                                if (listOfAttachment[AppEnumerator.ImageState.STORAGE]?.contains(deletedFileSrc) == true) {
                                                    listOfAttachment[AppEnumerator.ImageState.STORAGE]?.remove(deletedFileSrc)
                                                } else {
                                                    listOfAttachment[AppEnumerator.ImageState.SERVER]?.remove(deletedFileSrc)
                                                }

                                                this@BottomDialogCheckIn.rcvFileAttachementAdapter?.itemList?.removeAt(b)
                                                this@BottomDialogCheckIn.rcvFileAttachementAdapter?.notifyDataSetChanged()
                                                dialog.dismiss()
                                            }
                                        }
                                ).show()
                            }

                            override fun onDeleteButtonClicked(v: View?, b: Int?) {}
                        }
                    }

            recyclerViewFileAttachment?.apply {
                adapter = rcvFileAttachementAdapter

                // Attachments scroll sideways in a single row.
                layoutManager = LinearLayoutManager(this@BottomDialogCheckIn.activity!!).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }
            }

            /* Setup Sheet Dialog Behavior */
            bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                // Dragging the sheet fully hidden dismisses the dialog, which in turn runs the
                // dismiss listener below.
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_HIDDEN -> {
                            bottomSheetDialog?.dismiss()
                        }
                    }
                }
            })

            // On any dismissal, location updates stop, the fix returns to the sentinel and the
            // waiting ticker is disposed, so the next showing starts from no fix.
            bottomSheetDialog?.setOnDismissListener {
                this.stopLocationUpdate()
                this.currentLocation.value = Location("").apply { latitude = -1.0; longitude = -1.0 }
                disposableWaitingLocation?.dispose()
            }
        }
    }

    /**
     * Sets the EasyImage folder name and multi-pick, and puts empty STORAGE and SERVER lists in
     * place. Attachments from the previous showing are therefore dropped on every showDialog.
     */
    private fun initialEasyImageConfiguration() {
        if (this.activity != null) {
            EasyImage.configuration(this.activity!!)
                    .setImagesFolderName(this.activity!!.getString(R.string.app_name))
                    .setAllowMultiplePickInGallery(true)
            this.listOfAttachment[AppEnumerator.ImageState.STORAGE] = arrayListOf()
            this.listOfAttachment[AppEnumerator.ImageState.SERVER] = arrayListOf()
        }
    }

    /**
     * Must run before showDialog, because the sheet, its views and the adapter are created here.
     * Calling it again builds a new sheet for the given Activity.
     */
    fun initialize(activity: Activity, parentViewHolder: View? = null, state: CheckInOutState = CheckInOutState.WAITING_CHECKIN): BottomDialogCheckIn {
        this.currentState = state
        this.activity = activity
        this.parentViewHolder = parentViewHolder
        this.initialBottomSheet()
        return this
    }

    /**
     * Order matters here. The state and views are filled first. The handlers and attachment lists
     * are reset next. Then the sheet is shown, location updates start, and any previous
     * exactLocation is cleared.
     */
    fun showDialog(todo: TodoModel) {
        this@BottomDialogCheckIn.todoModel = todo

        this.todoModel?.apply {
            activityId = id
            setViewState(CheckInOutState.WAITING_CHECKIN)

            // The picture path is server-relative, so it is joined to the main endpoint and loaded
            // as a circular avatar.
            val urlPic = "${AppConstant.MAIN_VENIO_ENDPOINT}$pictureUrl"

            Glide.with(this@BottomDialogCheckIn.activity!!)
                    .load(urlPic)
                    .apply(RequestOptions().circleCrop())
                    .into(imvProfileOnSheet!!)

            tvtopTopicOnSheet?.text = subject ?: ""
            tvStatusOnSheet?.text = statusName ?: ""

            val activityStartTime = dateStart?.toCalendar()?.toTimeString(
                    AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue, AppEnumerator.DateTimeStringPattern.PATTERN_1.rawValue)

            val activityEndTime = dateEnd?.toCalendar()?.toTimeString(
                    AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue, AppEnumerator.DateTimeStringPattern.PATTERN_1.rawValue)

            val startTime: String
            val finishTime: String?

            // Different days show both full date-times, the same day shows only the end time
            if (dateEnd?.toCalendar()?.let { dateStart?.toCalendar()?.isSameDay(it) } == false) {
                startTime = dateStart?.toStringDateTime(true, true) ?: ""
                finishTime = dateEnd?.toStringDateTime(true, true) ?: ""

                // Below API 26, the date-time text is shrunk to 4.6 dp, converted to pixels, when
                // the two full date-times are shown.
                if (Build.VERSION.SDK_INT < 26) {
                    tvDateTimeOnSheet?.setTextSize(TypedValue.COMPLEX_UNIT_PX, ConvertUnitUtil.convertDpToPixel(4.6f, this@BottomDialogCheckIn.activity!!))
                }
            } else {
                // This branch also runs when either date is missing, because the comparison above
                // then yields null rather than false.
                startTime = dateStart?.toStringDateTime(true, true) ?: ""
                finishTime = dateEnd?.toCalendar()?.toTimeString(
                        AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue, AppEnumerator.DateTimeStringPattern.PATTERN_1.rawValue)
            }

            tvDateTimeOnSheet?.text = String.format("%s - %s", startTime, finishTime)
            edtDescriptionOnSheet?.setText(note)

            // A fresh empty list replaces the previous to-do's attachments before the sheet is
            // shown.
            rcvFileAttachementAdapter?.itemList = arrayListOf()
            rcvFileAttachementAdapter?.notifyDataSetChanged()

            this@BottomDialogCheckIn.bottomSheetDialogEvent()
            this@BottomDialogCheckIn.initialEasyImageConfiguration()

            bottomSheetDialog?.show()
            initLocationServiceAPI()

            this@BottomDialogCheckIn.exactLocation = null
        }
    }

    /**
     * Dismissing already stops updates through the dismiss listener; the explicit stop here
     * removes the callback again directly.
     */
    fun dismissDialog() {
        this.bottomSheetDialog?.dismiss()
        this.stopLocationUpdate()
    }

    /**
     * Removes the callback registered in initLocationServiceAPI; it is a no-op until the client
     * exists.
     */
    private fun stopLocationUpdate() { fusedLocationClient?.removeLocationUpdates(locationCallback) }


    /**
     * Clears only the adapter's rows; the paths in listOfAttachment stay as they are.
     */
    fun clearFileAttachment() {
        rcvFileAttachementAdapter?.itemList?.clear()
        rcvFileAttachementAdapter?.notifyDataSetChanged()
    }

    /**
     * Before initialize has bound the views, the nullable text turns into the string "null" rather
     * than an empty string.
     */
    fun getDescription(): String = edtDescriptionOnSheet?.text.toString()
}
