package th.co.belviza.venio2.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Parcelable
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.theartofdev.edmodo.cropper.CropImage
import io.nlopez.smartlocation.SmartLocation
import io.noties.markwon.Markwon
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pl.aprilapps.easyphotopicker.EasyImage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import rx.schedulers.Schedulers
import th.co.belviza.venio2.R
import th.co.belviza.venio2.RxVariable
import th.co.belviza.venio2.activity.CreateReportActivityDetailActivity
import th.co.belviza.venio2.activity.RequirePermissionActivity
import th.co.belviza.venio2.activity.SelectCheckInLocationActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.adapter.subfeature.FileAttachmentRecyclerAdapter
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomBottomDialogAmIntegrateSelector
import th.co.belviza.venio2.customview.CustomSelectAttachmentFile
import th.co.belviza.venio2.feature.checkin.FormListAdapter
import th.co.belviza.venio2.feature.dynamicform.FormActivity
import th.co.belviza.venio2.global.DialogGlobal
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.AsyncListener
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.helper.PermissionHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnTagImageViewClickListener
import th.co.belviza.venio2.model.ActivityDetailModel
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.model.AmIntegrationChannelModel
import th.co.belviza.venio2.model.AmIntegrationModel
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.FormModel
import th.co.belviza.venio2.model.PlaceModel
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.model.eventbus.HomeEventBusModel
import th.co.belviza.venio2.model.venionew.MapVenioModel
import th.co.belviza.venio2.model.venionew.vwActivityLiteModel
import th.co.belviza.venio2.model.vwActivityModel
import th.co.belviza.venio2.receiver.CheckinBroadcastReceiver
import th.co.belviza.venio2.room.RoomExtension.RoomHelper
import th.co.belviza.venio2.room.checkin.AppDatabase
import th.co.belviza.venio2.room.checkin.CheckInStorage
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.DialogImagePreviewUtil
import th.co.belviza.venio2.util.GeocoderUtil
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.util.RxPermissionRequest
import th.co.belviza.venio2.util.SinglePermissionRequestUtil
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.callLog
import th.co.belviza.venio2.util.convertToBoolean
import th.co.belviza.venio2.util.inActiveCursor
import th.co.belviza.venio2.util.isNotNullOrDefault
import th.co.belviza.venio2.util.isSameDay
import th.co.belviza.venio2.util.setNormalImage
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toTimeString
import th.co.belviza.venio2.util.toast

/**
 * Holds all of its state in mutable fields, so one shown instance runs at most one check-in:
 * isCheckIned becomes true when checkInService starts and nothing in this class sets it back.
 * Callers build it with newInstance, set a result listener and show it.
 */
class CheckinBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Captured in onCreate so the location callback in checkInService and the UI-thread hop in
     * setDescription can reach the activity from worker threads without calling requireActivity.
     */
    private var activitys: Activity? = null
    private var todoModel: TodoModel? = null
    private var activityModel: ActivityModel? = null

    private var activityId: Long? = null
    /**
     * Captured in onCreate; deleteData, insertAllData and the permission check in checkInService
     * read it, some of them from worker threads.
     */
    private var contexts: Context? = null
    private var dialogCheckIn: BottomDialogCheckIn? = null
    private var bottomSheetDialog: BottomSheetDialog? = null
    private var onCheckInResultListener: OnPassingDataBack<in Location>? = null
    /**
     * True in the CHECKIN and WAITING_FILLING_REQUIRE_FORM states and false while waiting for a
     * fix; the check-in tap and the view-location tap both test it first.
     */
    private var allowViewLocation: Boolean = false
    /**
     * Ticker that animates the waiting text. It is disposed on every state change and in
     * onDestroyView, so at most one ticker runs.
     */
    private var disposableWaitingLocation: Disposable? = null
    /**
     * Whether sharing is on; when true, checkInService copies the type of the first selected
     * channel into model.shareTo.
     */
    private var isOnShareTo: Boolean = false
    private var amChannels: ArrayList<AmIntegrationChannelModel> = ArrayList()
    private var exactLocation: PlaceModel? = null
    /**
     * Read from the arguments and passed unchanged in every broadcast as the prompt-dialog flag.
     */
    private var isCheckInDialogBroadcast: Boolean = false
    /**
     * Set when checkInService starts; onDestroyView then clears the saved draft instead of saving
     * it.
     */
    private var isCheckIned: Boolean = false

    // all props
    private var linContainContentOnSheet: LinearLayout? = null
    private var tvMessageReport: TextView? = null
    private var linearLayoutWarningWithoutApproval: LinearLayout? = null
    private var markwon: Markwon? = null
    private var tvAddAttachment: TextView? = null
    private var dialogFileChoosing: MaterialDialog? = null
    private var amIntegrationModel: AmIntegrationModel? = null
    private var dialogProgress: MaterialDialog? = null
    private var parentViewHolder: View? = null
    private var imvProfileOnSheet: ImageView? = null
    private var tvTopTopicOnSheet: TextView? = null
    private var tvStatusOnSheet: TextView? = null
    private var tvDateTimeOnSheet: TextView? = null
    private var edtDescriptionOnSheet: EditText? = null
    private var tvCheckInOnSheet: TextView? = null
    private var linContainCheckInOnSheet: LinearLayout? = null
    private var linAddAttachment: LinearLayout? = null
    private var linBottomSheetCheckInContainer: LinearLayout? = null
    private var recyclerViewFileAttachment: RecyclerView? = null
    /**
     * Attachment paths keyed by origin: STORAGE holds local file paths to upload, SERVER holds
     * relative URLs of files already on the server. Both keys must exist before checkInService
     * runs, because it reads each list with !!; initialEasyImageConfiguration creates them.
     * Entries are added and removed together with the adapter's item list, so the two stay in
     * step.
     */
    private var listOfAttachment: HashMap<AppEnumerator.ImageState, ArrayList<String>> = HashMap()
    private var rcvFileAttachmentAdapter: FileAttachmentRecyclerAdapter? = null
    private var permissionHelper: PermissionHelper? = null

    /**
     * The fused client, the request and the callback are only created after the fine-location
     * permission is granted; onDestroyView removes the callback if it was set.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationRequest: LocationRequest? = null
    private var locationCallback: LocationCallback? = null
    /**
     * Starts at (-1, -1), which isNotSetDefault rejects, so the sheet begins in WAITING_CHECKIN
     * until onLocationChanged stores a real fix.
     */
    private var currentLocation: RxVariable<Location> = RxVariable(Location("").apply { latitude = -1.0; longitude = -1.0 })
    /**
     * Each emission starts a check-in. As a BehaviorSubject it also replays its latest value to
     * any later subscriber.
     */
    private var observableCheckIn: BehaviorSubject<LatLng> = BehaviorSubject.create()
    private var observableCheckOut: BehaviorSubject<Void> = BehaviorSubject.create()
    private var linViewLocation: LinearLayout? = null
    /**
     * lateinit; it is first assigned in setFormList, which initial calls before
     * bottomSheetDialogEvent subscribes to location changes that read it.
     */
    lateinit var forms: ArrayList<FormModel>
    /**
     * Created in initialFormView during onCreateView; setFormList needs it to exist.
     */
    lateinit var formListAdapter: FormListAdapter

    private var rcvFormList: RecyclerView? = null
    private var tvFormTitle: TextView? = null
    private var tvFormCount: TextView? = null
    private var tvReportTitle: TextView? = null

    private var newApiInterface: APIInterface? = null

    companion object {
        /**
         * Request types passed to EasyImage and returned as the type argument of onImagesPicked.
         * They tell a camera-only capture, which is cropped next, apart from a gallery pick, which
         * is added directly.
         */
        const val PICK_IMAGES = 1
        const val ACCESS_CAMERA_ONLY = -99
        /**
         * Stores only the activity model and the broadcast flag. initial reads these back,
         * together with other optional model keys that fall back to null when absent.
         */
        fun newInstance(activityModel: ActivityModel?, isCheckInDialogBroadcast: Boolean): CheckinBottomSheetDialogFragment {
            val dialog = CheckinBottomSheetDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable("activityModel", activityModel)
            bundle.putBoolean("isCheckInDialogBroadcast", isCheckInDialogBroadcast)
            dialog.arguments = bundle
            return dialog
        }
    }

    public fun setOnCheckInResultListener(onCheckInResultListener: OnPassingDataBack<in Location>?) {
        this.onCheckInResultListener = onCheckInResultListener
    }

    /**
     * The unchecked cast from the in-projected type cannot fail at run time, because generic type
     * arguments are erased.
     */
    @Suppress("UNCHECKED_CAST")
    fun getOnCheckInResultListener(): OnPassingDataBack<Location>? {
        return onCheckInResultListener as OnPassingDataBack<Location>?
    }

    /**
     * Looks up each view once; two ids come from another package's R class. It also sets
     * parentViewHolder and, through initialFormView, creates the form adapter, so it must run
     * before anything calls setFormList or requests location permission.
     */
    private fun bindView(v: View) {
        tvAddAttachment = v.findViewById(R.id.tv_add_attachment)
        linBottomSheetCheckInContainer = v.findViewById(R.id.lin_bottomsheet_checkin_container)
        linAddAttachment = v.findViewById(R.id.lin_add_attachment_container)
        linViewLocation = v.findViewById(R.id.lin_view_location_container)
        recyclerViewFileAttachment = v.findViewById(R.id.rcv_file_attachment)
        imvProfileOnSheet = v.findViewById(th.co.velreria.empeo.R.id.imv_profile)
        tvTopTopicOnSheet = v.findViewById(R.id.tv_topic)
        tvStatusOnSheet = v.findViewById(th.co.velreria.empeo.R.id.tv_status)
        tvDateTimeOnSheet = v.findViewById(R.id.tv_datetime)
        edtDescriptionOnSheet = v.findViewById(R.id.tv_desciption)
        tvCheckInOnSheet = v.findViewById(R.id.tv_checkin)
        linContainCheckInOnSheet = v.findViewById(R.id.lin_contain_checkout)
        linContainContentOnSheet = v.findViewById(R.id.lin_contain_content)
        tvMessageReport = v.findViewById(R.id.tv_message_report)
        linearLayoutWarningWithoutApproval = v.findViewById(R.id.linearLayoutWarningWithoutApproval)

        // The permission request in initLocationServiceAPI and in onActivityResult reads this with
        // !!, so bindView must already have run.
        parentViewHolder = linBottomSheetCheckInContainer
        edtDescriptionOnSheet?.inActiveCursor()
        initialFormView(v)
    }

    @SuppressLint("CheckResult")
    private fun bottomSheetDialogEvent() {

        val customAttchmentFile = CustomSelectAttachmentFile(requireActivity())

        // The emitted LatLng is not read. The check-in always reloads the activity and uses
        // currentLocation.value, and any exact place is applied later inside checkInService.
        observableCheckIn.subscribe {
            getActivityModel(currentLocation.value!!)
        }

        dialogFileChoosing = DialogGlobal.getInstance().chooseTypeOfFileAttachment(requireActivity(), customAttchmentFile)
        // Recomputes the button state on every fix. With forms [A required and empty, B optional]
        // the flag becomes true and the state is WAITING_FILLING_REQUIRE_FORM. Once A has values
        // the state becomes CHECKIN, and with no forms it is CHECKIN straight away. The
        // placeholder location gives WAITING_CHECKIN whatever the forms hold.
        currentLocation.observable.subscribe { location ->
            val state = if (location.isNotSetDefault() && location.isNotSetDefault()) {
                if (!forms.isNullOrEmpty()) {
                    var hasValue = false
                    forms.forEach {
                        // Every kept form needs a non-null isRequired, or the !! throws here.
                        if (it.isRequired!!) {
                            if (it.formValues.isNullOrEmpty())
                                hasValue = true
                        }
                    }
                    if (hasValue) BottomDialogCheckIn.CheckInOutState.WAITING_FILLING_REQUIRE_FORM else BottomDialogCheckIn.CheckInOutState.CHECKIN
                } else {
                    BottomDialogCheckIn.CheckInOutState.CHECKIN
                }
            } else {
                BottomDialogCheckIn.CheckInOutState.WAITING_CHECKIN
            }

            setViewState(state)
        }

        // Three outcomes. If an exact place is already chosen, the check-in starts at once with
        // it. Otherwise the adjust-location preferences choose between checking in with the device
        // fix and opening the place picker. With no fix yet, a dialog says the location is
        // missing.
        linContainCheckInOnSheet?.setOnClickListener {

            if (this.allowViewLocation) {
                if (exactLocation != null) {
                    observableCheckIn.onNext(LatLng(exactLocation?.latLng?.latitude!!, exactLocation?.latLng?.longitude!!))
                } else {
                    // Both preferences are stored as strings. The flag goes through toBoolean,
                    // which is true only for "true" in any letter case; the radius goes through
                    // toFloatOrNull, which gives null for text that is not a number.
                    val isAdjustLocationEnabled = AppStorage.getUserInfo().preferences?.get(AppEnumerator.Preference.IS_ADJUST_LOCATION_ENABLED.textId)?.toBoolean()
                    val adjustLocationRadius = AppStorage.getUserInfo().preferences?.get(AppEnumerator.Preference.ADJUST_LOCATION_RADIUS.textId)?.toFloatOrNull()

                    // If either preference is missing or the radius is not a number, the tap does
                    // nothing. Example: with the flag on and a radius of 25, an accuracy of 40 m
                    // opens the picker and an accuracy of 10 m checks in with the fix; with the
                    // flag off, the fix is always used.
                    if (isAdjustLocationEnabled != null && adjustLocationRadius != null) {
                        if (isAdjustLocationEnabled && currentLocation.value!!.accuracy > adjustLocationRadius) {
                            val intent = Intent(requireActivity(), SelectCheckInLocationActivity::class.java)
                            intent.putExtra("currentLocation", currentLocation.value!! as Parcelable)
                            intent.putExtra("allowCheckInImmediately", true)
                            intent.putExtra("isExactLocationNull", exactLocation == null)
                            // The picker is told it may check in at once. onActivityResult starts
                            // the check-in only if the picker returns allowCheckInImmediately true
                            // together with a location.
                            startActivityForResult(intent, 12)
                        } else {
                            observableCheckIn.onNext(LatLng(currentLocation.value!!.latitude, currentLocation.value!!.longitude))
                        }
                    }
                }

            } else {
                DialogGlobal.getInstance().dialogCheckInNotFoundCurrentLocation(
                    requireActivity(),
                    { dialog, _ -> dialog.dismiss() },
                    { dialog, _ -> dialog.dismiss() }
                ).show()
            }
        }

        // Opens the picker only to choose a place (allowCheckInImmediately false) and passes the
        // current exact place along. A returned place is stored as exactLocation.
        this.linViewLocation?.setOnClickListener {
            if (allowViewLocation && this.activityId != null) {
                val intent = Intent(requireActivity(), SelectCheckInLocationActivity::class.java)
                intent.putExtra("currentLocation", currentLocation.value!! as Parcelable)
                intent.putExtra("allowCheckInImmediately", false)
                intent.putExtra("exactLocation", exactLocation)
                startActivityForResult(intent, 12)
            }
        }

        // Asks for camera and storage permission, then opens either the camera alone or a gallery
        // chooser, depending on the camera-only preference. The 200 ms debounce keeps only the
        // last permission result emitted within that window.
        linAddAttachment?.setOnClickListener {
            val permissions = arrayListOf<String>(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )

            RxPermissionRequest.instance.setMultiPermission(permissions, requireActivity(), linBottomSheetCheckInContainer!!)
                .subscribeOn(Schedulers.io())
                .debounce(200, TimeUnit.MILLISECONDS)
                .subscribe {
                    dialogFileChoosing?.dismiss()
                    if (it) {
                        if (AppStorage.getUserInfo().preferences?.get(AppEnumerator.Preference.IS_ALLOW_ONLY_CAMERA.textId).convertToBoolean()) {
                            EasyImage.openCameraForImage(this, ACCESS_CAMERA_ONLY)
                        } else {
                            EasyImage.openChooserWithGallery(this, getString(R.string.todofragment_choose_from), PICK_IMAGES)
                        }
                    }
                }
        }

        // Opens the report editor for the current activity. Its INTENT_ACTIVITY_REPORT result
        // replaces activityModel and redraws the report text.
        this.tvMessageReport?.setOnClickListener {
            val intent = Intent(requireContext(), CreateReportActivityDetailActivity::class.java)
            intent.putExtra("model", activityModel)
            startActivityForResult(intent, TabActivityDetailSheetFragment.INTENT_ACTIVITY_REPORT)
        }
    }

    @SuppressLint("CheckResult", "MissingPermission")
    private fun checkInService(model: ActivityModel, currentLocation: Location, listOfAttachment: HashMap<AppEnumerator.ImageState, ArrayList<String>>) {
        // Set before anything can fail, so onDestroyView clears the saved draft even when the
        // check-in errors.
        isCheckIned = true
        var placeId: String? = null
        var checkInList: ArrayList<AddressModel>? = null

        // address and locationName describe the location passed in. Every broadcast and listener
        // call below reuses them, even where an exact place supplies the coordinates.
        val address = GeocoderUtil.instance.getLocation(requireActivity(), currentLocation.latitude, currentLocation.longitude)
        val locationName = GeocoderUtil.instance.getLocationName(requireActivity(), currentLocation.latitude, currentLocation.longitude)


        val observable1 = Observable.fromCallable {
            model.apply {
                latitude = currentLocation.latitude
                longitude = currentLocation.longitude
                this.location = address
                this.locationName = locationName

                if (listOfAttachment.size > 0) {

                    if (listOfAttachment[AppEnumerator.ImageState.STORAGE]?.size!! > 0) {
                        attachmentFiles = ArrayList()
                        for (i in listOfAttachment[AppEnumerator.ImageState.STORAGE]!!.indices) {
                            val attachment = AttachmentModel()
                            val bodyRequest = File(listOfAttachment[AppEnumerator.ImageState.STORAGE]!![i]).asRequestBody("*/*".toMediaTypeOrNull())
                            attachment.fileStream = bodyRequest
                            attachmentFiles?.add(attachment)
                        }
                    }

                    if (listOfAttachment[AppEnumerator.ImageState.SERVER]?.size!! > 0) {
                        attachmentUrls = ArrayList()
                        for (i in listOfAttachment[AppEnumerator.ImageState.SERVER]!!.indices) {
                            attachmentUrls?.add(listOfAttachment[AppEnumerator.ImageState.SERVER]!![i])
                        }
                    }
                }
            }

        }


        // Sends the type of the first selected channel. first() throws on an empty list, so
        // isOnShareTo must only be true while some channel is selected.
        if (isOnShareTo) {
            val amChannelsSelected = arrayListOf<AmIntegrationChannelModel>()
            for (i in amChannels.indices) {
                if (amChannels[i].isSelected)
                    amChannelsSelected.add(amChannels[i])
            }

            model.shareTo = amChannelsSelected.first().type
        }

        val observable3 = Observable.fromCallable {
            if (ContextCompat.checkSelfPermission(
                    contexts!!,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                var isContinue = true
                SmartLocation.with(context)
                    .location()
                    .oneFix()
                    .start {
                        GeocoderUtil.instance.getLocation(activitys!!, it.latitude, it.longitude)
                        val asyncListener: AsyncListener? = null
                        asyncListener?.onFinished(true)
                        isContinue = false
                    }
            }
        }

        // Runs the customer request synchronously with execute, on the io thread the whole chain
        // subscribes on; a null customer id is sent as 0. On an HTTP failure it reports
        // onFailed(null), closes both dialogs, posts event 100025 and emits false. The filter
        // below drops that value, so no check-in is posted.
        val observable4 = Observable.fromCallable {
            val response = apiInterface.getCustomer(model.customer?.customerId ?: 0L).execute()

            if (response.isSuccessful) {
                val resultModel = response.body()
                checkInList = resultModel?.addressList
                model.customer = resultModel
                true
            } else {
                this.onCheckInResultListener?.onFailed(null)
                dialogProgress?.dismiss()
                dialog?.dismiss()
                EventBus.getDefault().post(HomeEventBusModel().apply {
                    event = 100025
                })
                false
            }
        }

        // Rx client used only for the final post; the apiInterface property builds a separate
        // blocking client each time it is read.
        val observableApiInterface = APIClient.rxGetClient(true).create(APIInterface::class.java)

        // Each step emits a single value, so these flatMaps only run the steps one after another.
        // The whole chain runs on the io scheduler, and its result comes back on the main thread.
        observable1
            .flatMap { observable3 }
            .flatMap { observable4 }
            .filter { it }
            .flatMap {
                if (!exactLocation.isNotNullOrDefault()) {
                    model.latitude = exactLocation?.latLng?.latitude!!
                    model.longitude = exactLocation?.latLng?.longitude!!
                }
                // The posted model carries no assigned users.
                model.assignToUsers?.clear()
                observableApiInterface.rxCheckInPlan(model)
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({

                val customer = model.customer
                val addressModels = customer?.addressList

                if (customer != null && addressModels != null && addressModels.any()) {
                    // customer
                    val updateLocationRadiuosRestriction = AppStorage.getUserInfo().preferences?.get(AppEnumerator.Preference.UPDATE_LOCATION_AUTOMATICALLY_RADIOUS.textId)?.toInt()
                    val activePlaceId = model.visitPlaceId
                    val activeAddressModel = model.customer?.addressList?.firstOrNull { a -> a.placeId == activePlaceId }

                    // No address matches the visited place, so a plain FINISH is reported without
                    // an address model.
                    if (activeAddressModel == null) {
                        if (exactLocation.isNotNullOrDefault()) {
                            this.onCheckInResultListener?.onFinished(currentLocation)
                        } else {
                            this.onCheckInResultListener?.let {
                                currentLocation.latitude = exactLocation?.latLng?.latitude!!
                                currentLocation.longitude = exactLocation?.latLng?.longitude!!
                                it.onFinished(currentLocation)
                            }
                        }

                        setIntentBroadCast(currentLocation, locationName, address, model.customer, null, CheckinBroadcastReceiver.Event.FINISH.id,
                            activeAddressModel)

                        EventBus.getDefault().post(HomeEventBusModel().apply {
                            event = 100025
                        })

                        dialogProgress?.dismiss()
                        this.dialog?.dismiss()
                        return@subscribe
                    }

                    // Distance in metres from the location passed in to the stored address, whose
                    // latitude and longitude must be non-null. Example: with a radius of 100, a
                    // distance of 150 reports FINISH_WITH_UPDATE_CHOICE with diffDistance 150.0,
                    // and a distance of 80 reports FINISH.
                    currentLocation.distanceTo(Location("").apply {
                        latitude = activeAddressModel.latitude!!
                        longitude = activeAddressModel.longitude!!
                    }).let { distance ->

                        if (distance > (updateLocationRadiuosRestriction ?: Int.MAX_VALUE)) {
                            callLog("> updateLocationRadiusRestriction")


                            if (!exactLocation.isNotNullOrDefault()) {
                                activeAddressModel.latitude = exactLocation?.latLng?.latitude
                                activeAddressModel.longitude = exactLocation?.latLng?.longitude
                            } else {
                                activeAddressModel.latitude = currentLocation.latitude
                                activeAddressModel.longitude = currentLocation.longitude
                            }

                            // The matched address is overwritten in memory with the new
                            // coordinates and geocoded strings before it is passed to
                            // onFinishWithUpdateChoice and the broadcast.
                            activeAddressModel.placeId = placeId
                            activeAddressModel.locationName = locationName
                            activeAddressModel.location = address

                            this.onCheckInResultListener?.onFinishWithUpdateChoice(currentLocation, distance.toDouble(), model.customer!!, locationName, address, activeAddressModel)
                            setIntentBroadCast(currentLocation, locationName, address, model.customer, distance.toDouble(), CheckinBroadcastReceiver.Event.FINISH_WITH_UPDATE_CHOICE.id,
                                activeAddressModel)

                            EventBus.getDefault().post(HomeEventBusModel().apply {
                                event = 100025
                            })

                            dialogProgress?.dismiss()
                            this.dialog?.dismiss()
                            return@let
                        }


                        // Within the radius: a plain FINISH with the matched address and no
                        // distance.
                        callLog("< updateLocationRadiusRestriction")

                        this.onCheckInResultListener?.onFinished(currentLocation)
                        setIntentBroadCast(currentLocation, locationName, address, model.customer, null, CheckinBroadcastReceiver.Event.FINISH.id,
                            activeAddressModel)

                        EventBus.getDefault().post(HomeEventBusModel().apply {
                            event = 100025
                        })

                        dialogProgress?.dismiss()
                        this.dialog?.dismiss()
                        return@let
                    }


                    // Leaves the success callback; the code below only runs for a missing customer
                    // or an empty address list.
                    return@subscribe
                }

                // No customer or no addresses: the list is replaced with one address built from
                // this check-in, using the exact place's coordinates when one is set and the
                // passed location otherwise. FINISH_AND_UPDATE is then reported with that address.
                var listedAddress: AddressModel? = null
                model.customer?.addressList = arrayListOf()
                model.customer?.addressList?.add(AddressModel().apply {
                    this.placeId = placeId
                    this.locationName = locationName
                    this.location = address

                    if (exactLocation != null && exactLocation.isNotNullOrDefault()) {
                        latitude = exactLocation?.latLng?.latitude
                        longitude = exactLocation?.latLng?.longitude
                    } else {
                        latitude = currentLocation.latitude
                        longitude = currentLocation.longitude
                    }
                })
                listedAddress = model.customer?.addressList?.get(0)

                if (listedAddress == null) {
                    this.dialog?.dismiss()
                }

                this.onCheckInResultListener?.onFinishAndUpdateLocation(currentLocation, model.customer!!, locationName, address, listedAddress)
                setIntentBroadCast(currentLocation, locationName, address, model.customer, null, CheckinBroadcastReceiver.Event.FINISH_AND_UPDATE.id, listedAddress)

                dialogProgress?.dismiss()

                EventBus.getDefault().post(HomeEventBusModel().apply {
                    event = 100025
                })

                this.dialog?.dismiss()
            }, {
                EventBus.getDefault().post(HomeEventBusModel().apply {
                    event = 100025
                })

                dialogProgress?.dismiss()
                this.onCheckInResultListener?.onFailed(currentLocation)
                super.onCancel(dialog!!)
            })

    }

    /**
     * Builds a new blocking client each time it is read; the customer reload in checkInService is
     * its only user.
     */
    private val apiInterface: APIInterface
        get() = APIClient.getClient(true).create(APIInterface::class.java)

    /**
     * Clears the saved draft table on a worker thread. It returns at once when the fragment is
     * detached, and the worker leaves the database alone if contexts is null.
     */
    private fun deleteData() {
        if (context == null) {
            return
        }

        val t1 = Thread(Runnable {
            val appDatabase =
                RoomHelper.instance
                    .apply {
                        if (contexts == null) return@Runnable
                        mContext = contexts
                    }
                    .initial(
                        AppDatabase::class.java,
                        "CheckInStorage"
                    )

            appDatabase.checkInDao().deleteAll()
        })
        t1.start()
        t1.interrupt()
    }

    /**
     * Reloads the activity after a form is saved and passes its form templates to setFormList,
     * which updates the count and may enable the button. activityModel and its activityId must be
     * non-null. A failed or empty response leaves the current forms unchanged.
     */
    private fun getActivityDetail() {
        dialogProgress?.show()
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        apii.getActivityDetail(AppEnumerator.ActivityDetailType.ACTIVITY.rawValue, activityModel!!.activityId!!).enqueue(object : Callback<ActivityDetailModel> {
            override fun onResponse(call: Call<ActivityDetailModel>?, response: Response<ActivityDetailModel>?) {
                dialogProgress?.dismiss()
                if (response?.isSuccessful!!) {
                    if (response.body() != null) {
                        this@CheckinBottomSheetDialogFragment.activityModel = response.body()?.activityModel
                        setFormList(this@CheckinBottomSheetDialogFragment.activityModel!!.formTemplate)
                    }
                }
            }

            override fun onFailure(call: Call<ActivityDetailModel>?, t: Throwable?) {
                call?.cancel()
                dialogProgress?.dismiss()
            }
        })
    }

    /**
     * Reads every saved draft row on a worker thread and passes them to setDescription, which
     * moves back to the UI thread. Unlike insertAllData and deleteData, it opens its own database
     * with Room's builder and closes it after reading.
     */
    private fun getAllData() {
        val t1 = Thread(Runnable {
            val appDatabase =
                Room.databaseBuilder(requireContext(), AppDatabase::class.java, "CheckInStorage")
                    .build()

            val storages = appDatabase.checkInDao().getAll()
            appDatabase.close()
            setDescription(storages)
        })
        t1.start()
        t1.interrupt()
    }

    /**
     * While the CHECK_LOCATION_FIRST preference is false or absent, it opens the permission
     * explanation screen from the host activity and dismisses the sheet. Otherwise it asks for
     * fine location and, once that is granted, starts fused updates that feed onLocationChanged.
     */
    private fun initLocationServiceAPI() {

        val isFirstPermission = requireActivity().getSharedPreferences("CHECK_LOCATION_FIRST", Context.MODE_PRIVATE).getBoolean("CHECK_LOCATION_FIRST", false)

        if (!isFirstPermission) {
            val intent = Intent(requireActivity(), RequirePermissionActivity::class.java)
            intent.putExtra("permission", AppEnumerator.RequireCodePermission.LOCATION.value)
            requireActivity().startActivityForResult(intent, AppEnumerator.RequireCodePermission.LOCATION.value)
            dismiss()
            return
        }

        permissionHelper = PermissionHelper(requireActivity())
        val permissionRequestCallback = object : SinglePermissionRequestUtil.OnPermissionRequestCallback {
            override fun onPermissionDenied(response: PermissionDeniedResponse?) {}

            @SuppressLint("MissingPermission", "RestrictedApi")
            override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                // Priority 100 is the high-accuracy value. Updates come every 5 s and at most once
                // per second.
                locationRequest = LocationRequest()
                locationRequest?.setPriority(100)
                locationRequest?.setInterval(5000L)
                locationRequest?.setFastestInterval(1000L)
                val builder = LocationSettingsRequest.Builder()
                if (locationRequest != null) {
                    builder.addLocationRequest(locationRequest!!)
                    val settingsRequest = builder.build()
                    LocationServices.getSettingsClient(activity!!).checkLocationSettings(settingsRequest)
                }
                fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity!!)
                locationCallback = object : LocationCallback() {
                    override fun onLocationResult(locationResult: LocationResult?) {
                        if (locationResult == null) {
                            return
                        }
                        onLocationChanged(locationResult.lastLocation)
                    }
                }
                // Updates are delivered on the calling thread's looper and removed in
                // onDestroyView.
                fusedLocationClient?.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
            }

            override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {}
        }
        SinglePermissionRequestUtil.instance
            .init(requireContext(), permissionHelper!!, Manifest.permission.ACCESS_FINE_LOCATION, parentViewHolder!!, permissionRequestCallback)
            .request(SinglePermissionRequestUtil.PermissionRequireType.LOCATION)
    }

    /**
     * Reloads the share channels on every resume, so the row, the switch and the icon are set from
     * the server again each time the sheet returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        intiAmIntegrate()
    }


    @SuppressLint("WrongConstant")
    private fun initial(savedInstanceState: Bundle?) {
        getAllData()
        arguments?.let {
            val vwActivityModel = it.getParcelable<vwActivityModel?>("vwActivityModel")
            val vwActivityLiteModel = it.getParcelable<vwActivityLiteModel?>("vwActivityLiteModel")
            val activityModel = it.getParcelable<ActivityModel?>("activityModel")
            val todoModel = it.getParcelable<TodoModel?>("todoModel")
            isCheckInDialogBroadcast = it.getBoolean("isCheckInDialogBroadcast", false)
            if (todoModel != null) {
                this.todoModel = todoModel
            }

            setModel(vwActivityModel)
            setModel(vwActivityLiteModel)
            setModel(activityModel)


        }

        // On any focus change of the description field, the sheet is expanded and its peek height
        // is set to the fragment view's measured height, or 3000 px if the view is gone. view.post
        // runs this after the current event.
        edtDescriptionOnSheet?.setOnFocusChangeListener { _, _ ->
            view?.post {

                val parent = view?.parent as? View
                val layoutParams = parent?.layoutParams
                val behavior = (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior
                val bottomSheetBehavior = if (behavior is BottomSheetBehavior<*>) behavior else null
                bottomSheetBehavior?.peekHeight = view?.measuredHeight ?: 3000
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }


        this.todoModel?.let { todoModel ->
            activityId = todoModel.id
            setViewState(BottomDialogCheckIn.CheckInOutState.WAITING_CHECKIN)
            val vwModel = todoModel
            // Picture paths are relative and are joined to the main endpoint; Glide crops the
            // image to a circle.
            val imageUrl = AppConstant.MAIN_VENIO_ENDPOINT + vwModel.pictureUrl
            val options = RequestOptions().circleCrop()
            Glide.with(requireContext()).load(imageUrl).apply(options).into(imvProfileOnSheet!!)

            tvTopTopicOnSheet?.apply {
                this.text = vwModel.subject ?: ""
            }

            tvStatusOnSheet?.apply {
                this.text = vwModel.statusName ?: ""
            }

            var startDate = ""
            if (vwModel.dateStart != null) {
                vwModel.dateStart?.toCalendar()?.let { cal ->
                    cal.toTimeString(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue, AppEnumerator.DateTimeStringPattern.PATTERN_1.rawValue)
                }
            }

            var endDate: String? = ""
            if (vwModel.dateEnd != null) {
                vwModel.dateEnd?.toCalendar()?.let { cal ->
                    cal.toTimeString(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue, AppEnumerator.DateTimeStringPattern.PATTERN_1.rawValue)
                }
            }

            val calStart = vwModel.dateStart?.toCalendar()
            // When dateEnd is missing, the same-day layout is used. On different days
            // both ends show date and time; on the same day the end shows only the time.
            if (calStart != null && vwModel.dateEnd?.toCalendar()?.let { !calStart.isSameDay(it) } == true) {
                startDate = vwModel.dateStart?.toStringDateTime(true, true).orEmpty()
                endDate = vwModel.dateEnd?.toStringDateTime(true, true).orEmpty()

                // Only when start and end fall on different days, and only below API 26, the date
                // text is shrunk to 4.6 dp converted to pixels.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    tvDateTimeOnSheet?.apply {
                        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, ConvertUnitUtil.convertDpToPixel(4.6f, requireContext()))
                    }
                }
            } else {
                startDate = vwModel.dateStart?.toStringDateTime(true, true).orEmpty()
                endDate = vwModel.dateEnd?.toCalendar()?.toTimeString(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue, AppEnumerator.DateTimeStringPattern.PATTERN_1.rawValue)
            }


            tvDateTimeOnSheet?.apply {
                // Joins the two parts as "start - end"; on the same day the end part holds only
                // the time.
                this.text = java.lang.String.format("%s - %s", startDate, endDate)
            }

            rcvFileAttachmentAdapter?.apply {
                itemList = ArrayList<BaseItem>()
                notifyDataSetChanged()
            }

            initialEasyImageConfiguration()
            bottomSheetDialog?.let { it.show() }

            exactLocation = null
        }

        linBottomSheetCheckInContainer?.setOnClickListener {

        }

        // Tapping an attachment offers a preview or removal; the adapter's delete-button callback
        // does nothing.
        rcvFileAttachmentAdapter = FileAttachmentRecyclerAdapter(requireContext())
        rcvFileAttachmentAdapter?.let {
            it.onFileClicked = object : OnTagImageViewClickListener {
                override fun onDeleteButtonClicked(v: View?, pos: Int?) {}

                override fun onImageClicked(v: View?, position: Int?, viewObject: ImageView?) {
                    DialogGlobal.getInstance().decisionRemoveOrPreviewImage(requireContext(), MaterialDialog.SingleButtonCallback { dialog, _ ->
                        val item = rcvFileAttachmentAdapter?.itemList?.map { baseItem -> baseItem as TagImageItem }?.get(position!!)
                        // Local items are previewed from their file path; server items get the
                        // main endpoint prefixed.
                        val imageFilePathOrUrl = if (item?.isUrl == false) {
                            item!!.imageFilePathOrUrl!!
                        } else {
                            AppConstant.MAIN_VENIO_ENDPOINT + item?.imageFilePathOrUrl
                        }
                        DialogImagePreviewUtil.instance.load(activity!!, imageFilePathOrUrl).show()
                        dialog.dismiss()
                    }, MaterialDialog.SingleButtonCallback { dialog, _ ->
                        val items = rcvFileAttachmentAdapter?.itemList?.map { baseItem -> baseItem as TagImageItem } as ArrayList<TagImageItem>
                        val imageFilePathOrUrl = items[position!!].imageFilePathOrUrl ?: ""
                        // Removal checks STORAGE first, so a path found in both lists is removed
                        // from STORAGE only. The adapter entry at the same position is removed
                        // either way, which keeps the adapter and the map in step.
                        if (listOfAttachment[AppEnumerator.ImageState.STORAGE]?.contains(imageFilePathOrUrl) == true) {
                            listOfAttachment[AppEnumerator.ImageState.STORAGE]?.remove(imageFilePathOrUrl)
                        } else {
                            listOfAttachment[AppEnumerator.ImageState.SERVER]?.remove(imageFilePathOrUrl)
                        }
                        rcvFileAttachmentAdapter?.itemList?.removeAt(position)
                        rcvFileAttachmentAdapter?.notifyDataSetChanged()
                        dialog.dismiss()
                    }).show()
                }
            }
        }
        // Attachments scroll horizontally in one row.
        recyclerViewFileAttachment?.apply {
            this.adapter = rcvFileAttachmentAdapter
            this.layoutManager = LinearLayoutManager(requireActivity()).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        }

        // Renders the activity report as markdown with HTML; a null report shows the hint text
        // instead.
        markwon!!.setMarkdown(tvMessageReport!!, activityModel?.activityReport ?: getString(R.string.txt_hint_workin))

        // This may dismiss the sheet on first use; the lines below still run either way.
        initLocationServiceAPI()

        // Sets the warning from the status enum, but setShowTextWithOutApproval runs after it with
        // its own status-name check, so that check decides the final visibility.
        if (AppStorage.getUserInfo().preferences?.get(AppEnumerator.Preference.IS_ALLOW_CHECK_IN_WITHOUT_APPROVE.textId)
                .convertToBoolean()
        )
            if (activityModel?.statusName == AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusName) linearLayoutWarningWithoutApproval?.visibility =
                View.VISIBLE else linearLayoutWarningWithoutApproval?.visibility = View.GONE


        // Also sets the first button state. Unless a fix has already arrived, currentLocation
        // still holds the placeholder, so this gives WAITING_CHECKIN.
        setFormList(activityModel?.formTemplate)
        setShowTextWithOutApproval()
    }

    private fun initialEasyImageConfiguration() {
        activity?.let {
            EasyImage.configuration(it)
                .setImagesFolderName(it.getString(R.string.app_name))
                .setAllowMultiplePickInGallery(true)
            listOfAttachment[AppEnumerator.ImageState.STORAGE] = arrayListOf()
            listOfAttachment[AppEnumerator.ImageState.SERVER] = arrayListOf()
        }
    }

    /**
     * formListAdapter is created here, before any setFormList call. A tapped form opens
     * FormActivity with its template and the activity id; a RESULT_OK under request 19 then
     * triggers getActivityDetail.
     */
    private fun initialFormView(v: View) {
        rcvFormList = v.findViewById(R.id.rcvFormList)
        tvFormTitle = v.findViewById(R.id.tvFormTitle)
        tvFormCount = v.findViewById(R.id.tvFormCount)
        tvReportTitle = v.findViewById(R.id.tvReportTitle)
        formListAdapter = FormListAdapter()
        formListAdapter.onItemClickListener = { item ->
            val intent = Intent(requireActivity(), FormActivity::class.java)
            intent.putExtra("formTemplate", item)
            val model = this.getActivityModel()
            intent.putExtra("refId", model?.activityId)
            startActivityForResult(intent, 19)
        }
        rcvFormList?.layoutManager = LinearLayoutManager(context)
        rcvFormList?.adapter = formListAdapter
    }

    /**
     * Saves the description text and the adapter's attachment items, as JSON, into the draft table
     * on a worker thread. setDescription later restores from the last row that the DAO returns.
     */
    private fun insertAllData() {
        val data = CheckInStorage().apply {
            this.desc = edtDescriptionOnSheet?.text.toString()
            val gson = Gson()
            this.attachmentJson = gson.toJson(rcvFileAttachmentAdapter?.itemList as ArrayList<TagImageItem>)
        }

        val t1 = Thread(Runnable {
            val appDatabase =
                RoomHelper.instance
                    .apply {
                        mContext = contexts
                    }
                    .initial(
                        AppDatabase::class.java,
                        "CheckInStorage"
                    )

            appDatabase.checkInDao().insertAll(data)
        })
        t1.start()
        t1.interrupt()
    }

    @SuppressLint("WrongConstant")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.customBottomSheetTransparent)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.saveInputBottomSheetStyle)
        contexts = requireContext()
        activitys = requireActivity()

        markwon = Markwon.builder(requireContext())
            .usePlugin(HtmlPlugin.create { })
            .usePlugin(MarkwonInlineParserPlugin.create())
            .build()
    }

    /**
     * The isRegistered check avoids EventBus's exception on a second registration, and
     * onDestroyView unregisters. bindView runs here, so every later step finds its views.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.dialog_modal_checkin_view, container, false).apply {

            if (!EventBus.getDefault().isRegistered(this@CheckinBottomSheetDialogFragment))
                EventBus.getDefault().register(this@CheckinBottomSheetDialogFragment)

            // bind the view
            bindView(this)
        }
    }

    /**
     * Order matters. The progress dialog must exist before initial starts requests,
     * initialEasyImageConfiguration creates the lists that setDescription and checkInService use,
     * and bottomSheetDialogEvent reads forms, which initial assigns.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(requireContext(), null, R.string.dialog_progress_loading_content, 10).buildFontSize()

        initialEasyImageConfiguration()
        initial(savedInstanceState)

        bottomSheetDialogEvent()


        // With the camera-only preference on, the attachment label changes to the take-a-picture
        // text.
        if (AppStorage.getUserInfo().preferences?.get(AppEnumerator.Preference.IS_ALLOW_ONLY_CAMERA.textId).convertToBoolean())
            tvAddAttachment?.setText(R.string.Take_A_Picture)
    }

    /**
     * Stops location updates and the ticker and unregisters from EventBus. It then clears the
     * draft if a check-in has started, or saves the current description and attachments otherwise.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        locationCallback?.let { fusedLocationClient?.removeLocationUpdates(it) }
        disposableWaitingLocation?.dispose()
        EventBus.getDefault().unregister(this)
        if (isCheckIned)
            deleteData()
        else
            insertAllData()
    }

    /**
     * Every result goes through EasyImage first and then through the request-code checks below.
     * These checks are separate ifs, and each one matches only its own code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        EasyImage.handleActivityResult(requestCode, resultCode, data, requireActivity(), object : EasyImage.Callbacks {
            override fun onImagePickerError(e: Exception?, source: EasyImage.ImageSource?, type: Int) {}
            override fun onCanceled(source: EasyImage.ImageSource?, type: Int) {}
            override fun onImagesPicked(imageFiles: MutableList<File>, source: EasyImage.ImageSource?, type: Int) {
                // A camera-only capture is cropped first; the cropped file arrives later under
                // CropImage's request code.
                if (type == ACCESS_CAMERA_ONLY) {
                    CropImage.activity(Uri.fromFile(imageFiles[0]))
                        .start(requireContext(), this@CheckinBottomSheetDialogFragment)
                } else if (type == PICK_IMAGES) {
                    // Picked files are added in order until STORAGE plus SERVER holds 20 entries,
                    // and the total is recounted for each file. Example: with 18 stored and 5
                    // picked, only the first 2 are added. Both the work and the result run on the
                    // main thread.
                    dialogProgress?.show()
                    Observable.fromCallable {
                        imageFiles.map { it.path }.forEach { imageFile ->
                            val listSize = listOfAttachment[AppEnumerator.ImageState.STORAGE] ?: arrayListOf()
                            val listServer = listOfAttachment[AppEnumerator.ImageState.SERVER] ?: arrayListOf()
                            val sumList = listSize.plus(listServer)

                            if (sumList.size < 20) {
                                listOfAttachment[AppEnumerator.ImageState.STORAGE]?.add(imageFile)
                                val itemConverted = ItemConverter.createTagImage(imageFile, false, TagImageItem.FileType.PICTURE)
                                rcvFileAttachmentAdapter?.itemList?.add(itemConverted)
                            }
                        }
                    }.subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            rcvFileAttachmentAdapter?.apply {
                                notifyDataSetChanged()
                            }
                            dialogProgress?.dismiss()
                        }, {
                            dialogProgress?.dismiss()
                            // An error while adding the picks closes the sheet.
                            dialog?.dismiss()
                        })
                }
            }
        })


        // The cropped file's path is added under the same limit of 20, then the draft is saved
        // straight away.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            val result = CropImage.getActivityResult(data)

            val listStorage = listOfAttachment[AppEnumerator.ImageState.STORAGE] ?: arrayListOf()
            val listServer = listOfAttachment[AppEnumerator.ImageState.SERVER] ?: arrayListOf()
            val sumList = listStorage.plus(listServer)

            if (sumList.size < 20) {
                listOfAttachment[AppEnumerator.ImageState.STORAGE]?.add(result.uri.path.toString())
                val itemConverted = ItemConverter.createTagImage(result.uri.path.toString(), false, TagImageItem.FileType.PICTURE)
                rcvFileAttachmentAdapter?.itemList?.add(itemConverted)
            }

            rcvFileAttachmentAdapter?.apply {
                notifyDataSetChanged()
            }

            insertAllData()
        }

        // Result of the place picker. With allowCheckInImmediately true and a location, the
        // check-in starts at once using a Location that carries only latitude and longitude.
        // Otherwise a returned place is kept as exactLocation for the next tap, and with no data
        // nothing changes.
        if (requestCode == 12) {
            val checkInLocation = data?.getParcelableExtra<PlaceModel?>("checkInLocation")
            val allowCheckInImmediately = data?.getBooleanExtra("allowCheckInImmediately", false)

            if (allowCheckInImmediately == true && checkInLocation?.latLng != null) {
                val location = Location("").apply {
                    latitude = checkInLocation.latLng.latitude
                    longitude = checkInLocation.latLng.longitude
                }
                getActivityModel(location)
            } else if (checkInLocation != null)
                exactLocation = checkInLocation
        }

        // The edited report replaces activityModel and is redrawn. The ongoing task is then
        // fetched again, and the listener is told to refresh.
        if (resultCode == Activity.RESULT_OK && requestCode == TabActivityDetailSheetFragment.INTENT_ACTIVITY_REPORT) {
            activityModel = data?.getParcelableExtra("activityModel")
            markwon!!.setMarkdown(tvMessageReport!!, activityModel?.activityReport ?: getString(R.string.txt_hint_workin))

            getVwActivityLiteService()
            onCheckInResultListener?.onRefreshData(BaseItem())
        }

        // Result of the permission explanation screen. The answer "allow" runs the same permission
        // request and location setup as initLocationServiceAPI; any other answer writes false to
        // CHECK_LOCATION_FIRST and dismisses the sheet.
        if (resultCode == Activity.RESULT_OK && requestCode == AppEnumerator.RequireCodePermission.LOCATION.value) {
            val responseResult = data?.getStringExtra("result")

            if (responseResult == "allow") {
                permissionHelper = PermissionHelper(requireActivity())
                val permissionRequestCallback = object : SinglePermissionRequestUtil.OnPermissionRequestCallback {
                    override fun onPermissionDenied(response: PermissionDeniedResponse?) {}

                    @SuppressLint("MissingPermission", "RestrictedApi")
                    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                        locationRequest = LocationRequest()
                        locationRequest?.setPriority(100)
                        locationRequest?.setInterval(5000L)
                        locationRequest?.setFastestInterval(1000L)
                        val builder = LocationSettingsRequest.Builder()
                        if (locationRequest != null) {
                            builder.addLocationRequest(locationRequest!!)
                            val settingsRequest = builder.build()
                            LocationServices.getSettingsClient(activity!!).checkLocationSettings(settingsRequest)
                        }
                        fusedLocationClient = LocationServices.getFusedLocationProviderClient(activity!!)
                        locationCallback = object : LocationCallback() {
                            override fun onLocationResult(locationResult: LocationResult?) {
                                if (locationResult == null) {
                                    return
                                }
                                onLocationChanged(locationResult.lastLocation)
                            }
                        }
                        fusedLocationClient?.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper())
                    }

                    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {}
                }
                SinglePermissionRequestUtil.instance
                    .init(requireContext(), permissionHelper!!, Manifest.permission.ACCESS_FINE_LOCATION, parentViewHolder!!, permissionRequestCallback)
                    .request(SinglePermissionRequestUtil.PermissionRequireType.LOCATION)
            } else {
                requireContext().getSharedPreferences("CHECK_LOCATION_FIRST", Context.MODE_PRIVATE).edit().putBoolean("CHECK_LOCATION_FIRST", false).apply()
                this@CheckinBottomSheetDialogFragment.dismiss()
            }
        }


        // A saved form reloads the activity so the form count and button state update, and event
        // 100025 is posted.
        if (resultCode == Activity.RESULT_OK && requestCode == 19) {
            Log.d("DevLog", "Ref Id : refresh")
            getActivityDetail()
            EventBus.getDefault().post(HomeEventBusModel().apply {
                event = 100025
            })
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Restores only attachments, not the description. The JSON of the last row is parsed into
     * TagImageItems, and each path is added to STORAGE and to the adapter as a local picture, even
     * if it was a server URL when saved. It runs on the UI thread through the captured activity
     * and is skipped once the fragment is detached.
     */
    private fun setDescription(b: List<CheckInStorage>) {
        if (context == null) {
            return
        }

        activitys?.runOnUiThread {
            if (b.isNotEmpty()) {
                val gson = Gson()
                val type = object : TypeToken<ArrayList<TagImageItem>?>() {}.type
                val items: ArrayList<TagImageItem> = gson.fromJson(b[b.size - 1].attachmentJson, type)

                items.forEach { item ->
                    this.listOfAttachment[AppEnumerator.ImageState.STORAGE]?.add(item.imageFilePathOrUrl!!)

                    val converter = ItemConverter.createTagImage(item.imageFilePathOrUrl ?: "", false, TagImageItem.FileType.PICTURE)
                    this@CheckinBottomSheetDialogFragment.rcvFileAttachmentAdapter?.itemList?.add(converter)
                }

                rcvFileAttachmentAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Shows the sharing row only when the integration preference is on, and only then loads the
     * channels.
     */
    private fun intiAmIntegrate() {
        val isAllow = AppStorage
            .getUserInfo()
            .preferences?.get(AppEnumerator.Preference.IS_ALLOW_AM_INTEGRATION.textId)
            .convertToBoolean()
        this.visibleAmIntegrate(isAllow)
        if (isAllow) this.getListChannelAmIntegration()
    }

    /**
     * Uses view!!, so it may only be called while the fragment has a view.
     */
    private fun visibleAmIntegrate(isShow: Boolean) {
        (view!!.findViewById<View>(R.id.linAmIntegrate) as LinearLayout).visibility = if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * Loads the channels for the check-in feature and this activity (0 when activityId is null). A
     * non-empty list marks the server's selected channel and sets the switch and icon; an empty
     * list hides the row. An HTTP error shows a warning dialog, and a network failure is ignored.
     */
    fun getListChannelAmIntegration() {
        val apii = APIClient.getClient(true).create(APIInterface::class.java)
        apii.getChannelAmIntegration(
            AppStorage.getUserInfo().userId, AppEnumerator.AmIntegrateFeatureId.CHECKIN.id,
            activityId ?: 0L
        )
            .enqueue(object : Callback<MapVenioModel<AmIntegrationModel>> {
                override fun onResponse(call: Call<MapVenioModel<AmIntegrationModel>>?, response: Response<MapVenioModel<AmIntegrationModel>>?) {
                    if (response?.isSuccessful!!) {
                        if (response.body() != null) {
                            val model = response.body()
                            amIntegrationModel = model?.data
                            if (!amIntegrationModel?.channels.isNullOrEmpty()) {
                                setSelectShareTo()
                                setAmIntegrate()
                            } else {
                                visibleAmIntegrate(false)
                            }
                        }
                    } else {
                        ResponseWarningDialogHelper.instance.initDialogWarning(requireContext(), response.code())
                    }
                }

                override fun onFailure(call: Call<MapVenioModel<AmIntegrationModel>>?, t: Throwable?) {}
            })
    }

    /**
     * Marks each channel whose type equals the server's selected type and clears all the others.
     */
    fun setSelectShareTo() {
        amChannels = amIntegrationModel?.channels ?: ArrayList()
        for (i in amChannels) {
            i.isSelected = i.type == amIntegrationModel?.selected
        }
    }

    fun setAmIntegrate() {
        // The switch is on unless the server's selection equals the DISABLE id.
        setSwitchShareTo(amIntegrationModel?.selected != AppEnumerator.AmIntegrateType.DISABLE.id)
        setFragmentShareTo()
        setIconShareTo()
    }

    /**
     * Sets the switch, updates the row's visibility and isOnShareTo, and installs a click
     * listener: switching on shows the row and opens the selector, switching off hides the row.
     * setIconShareTo calls this again, which just replaces the listener.
     */
    fun setSwitchShareTo(isOn: Boolean) {
        (view!!.findViewById<View>(R.id.swAmIntegrate) as Switch).isChecked = isOn
        setVisibleSwShareTo()
        (view!!.findViewById<View>(R.id.swAmIntegrate) as Switch).setOnClickListener {
            setVisibleSwShareTo()
            if ((view!!.findViewById<View>(R.id.swAmIntegrate) as Switch).isChecked)
                invokeToAmIntegrateSelector()
        }
    }

    public fun setFragmentShareTo() {
        val ligContainer = (view!!.findViewById<View>(R.id.linShareTo) as LinearLayout)
        ligContainer.setOnClickListener { invokeToAmIntegrateSelector() }
    }

    /**
     * With no channel selected, it shows the default icon and turns the switch off; otherwise it
     * loads the first selected channel's icon. Afterwards isOnShareTo is true exactly when some
     * channel is selected.
     */
    public fun setIconShareTo() {
        val selectedAmChannels = amChannels.filter { it.isSelected }
        if (selectedAmChannels.isEmpty()) {
            (view!!.findViewById<View>(R.id.imvShareTo) as ImageView).setImageResource(R.drawable.ic_share_to)
            setSwitchShareTo(false)
        } else {
            setNormalImage(requireContext(), selectedAmChannels.first()?.iconUrl ?: "", (view!!.findViewById<View>(R.id.imvShareTo) as ImageView))
        }
        isOnShareTo = selectedAmChannels.isNotEmpty()
    }

    /**
     * Here isOnShareTo follows the switch, even before a channel is chosen; setIconShareTo later
     * sets it from the actual selection.
     */
    public fun setVisibleSwShareTo() {
        if ((view!!.findViewById<View>(R.id.swAmIntegrate) as Switch).isChecked) {
            (view!!.findViewById<View>(R.id.linShareTo) as LinearLayout).visibility = View.VISIBLE
            isOnShareTo = true
        } else {
            (view!!.findViewById<View>(R.id.linShareTo) as LinearLayout).visibility = View.GONE
            isOnShareTo = false
        }
    }

    /**
     * Shows the selector over the same amChannels list; subscribeResultShareTo receives the
     * AmIntegrationChannelModel events posted on the EventBus.
     */
    public fun invokeToAmIntegrateSelector() {
        val newFragment: DialogFragment = CustomBottomDialogAmIntegrateSelector.newInstance("Share this report to", amChannels)
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        newFragment.show(transaction, "ContentValues")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeResultShareTo(channelModel: AmIntegrationChannelModel) {
        if (channelModel.type == -99) {
            val selectedAmChannels = amChannels.filter { it.isSelected }
            setSwitchShareTo(selectedAmChannels.isNotEmpty())
        } else {
            amChannels.map { it.apply { isSelected = if (it.type == channelModel.type) !isSelected else false } }
            setIconShareTo()
        }
    }

    // -1.0 marks the placeholder location used until a real fix arrives
    private fun Location.isNotSetDefault(): Boolean {
        return latitude != -1.0 && longitude != -1.0
    }

    @SuppressLint("CheckResult")
    private fun onLocationChanged(location: Location) {
        currentLocation.value = location
    }

    /**
     * WAITING_CHECKIN animates the waiting text and leaves the button's clickability as it was.
     * CHECKIN makes the button clickable. WAITING_FILLING_REQUIRE_FORM keeps the check-in label
     * but makes the button unclickable, while the view-location tap still works. Any other state
     * value is ignored.
     */
    private fun setViewState(state: BottomDialogCheckIn.CheckInOutState) {
        when (state) {
            BottomDialogCheckIn.CheckInOutState.WAITING_CHECKIN -> {
                with(getString(R.string.waiting_location)) {
                    tvCheckInOnSheet?.apply {
                        this.text = this@with
                    }

                    // Six frames that grow and shrink the dots. Tick n shows frame n mod 6, so
                    // tick 0 shows the plain text, tick 7 shows "<text> ." and tick 9 shows
                    // "<text> . . .".
                    val animateTexts = arrayListOf("$this", "$this .", "$this . .", "$this . . .", "$this . .", "$this .")

                    // Disposing the running ticker first means repeated WAITING_CHECKIN calls
                    // never run two animations at once.
                    disposableWaitingLocation?.dispose()
                    disposableWaitingLocation = Observable.interval(1000, TimeUnit.MILLISECONDS)
                        .timeInterval()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            tvCheckInOnSheet?.apply {
                                this.text = animateTexts[it.value().toInt() % animateTexts.size]
                            }
                        }
                }

                linContainCheckInOnSheet?.apply {
                    this.setBackgroundResource(R.drawable.bg_checkin_inactive)
                }

                allowViewLocation = false
                Log.d("CheckInOutState", "WAITING_CHECKIN")
            }
            BottomDialogCheckIn.CheckInOutState.CHECKIN -> {
                disposableWaitingLocation?.dispose()
                tvCheckInOnSheet?.setText(R.string.Checkin)
                linContainCheckInOnSheet?.setBackgroundResource(R.drawable.bg_checkin_active)
                linContainCheckInOnSheet?.isClickable = true
                allowViewLocation = true

                Log.d("CheckInOutState", "CHECKIN")
            }
            BottomDialogCheckIn.CheckInOutState.WAITING_FILLING_REQUIRE_FORM -> {
                disposableWaitingLocation?.dispose()
                tvCheckInOnSheet?.setText(R.string.Checkin)
                linContainCheckInOnSheet?.setBackgroundResource(R.drawable.bg_checkin_inactive)
                linContainCheckInOnSheet?.isClickable = false
                allowViewLocation = true

                Log.d("CheckInOutState", "WAITING_FILLING_REQUIRE_FORM")
            }
            else -> return
        }

    }

    @SuppressLint("CheckResult")
    fun getVwActivityLiteService() {
        dialogProgress?.show()
        newApiInterface = APIClient.rxGetNewClient(true, true).create(APIInterface::class.java)
        newApiInterface?.rxGetOnGoingTask()?.subscribeOn(io.reactivex.schedulers.Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ mapVenioModel ->
                activityModel = ItemConverter.convertVwActivityLiteModelToActivityModel(mapVenioModel?.data ?: vwActivityLiteModel())
                setFormList(activityModel!!.formTemplate)
                dialogProgress?.dismiss()
            }) { throwable ->
                dialogProgress?.dismiss()
                requireActivity().toast(throwable?.message.toString())
            }
    }

    @SuppressLint("CheckResult")
    private fun getActivityModel(currentLocation: Location) {
        dialogProgress?.show()
        observableActivityCheckInModel(todoModel?.activityId!!).subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                checkInService(it, currentLocation, getListOfAttachment())
            }, {
                onCheckInResultListener?.onFailed(null)
                dialogProgress?.dismiss()
                dialog?.dismiss()
            })
    }

    /**
     * Read by the form tap to send the current activity id to FormActivity.
     */
    fun getActivityModel(): ActivityModel? {
        return activityModel
    }

    fun setActivityModel(activityModel: ActivityModel?) {
        this.activityModel = activityModel
    }

    /**
     * Builds a new Rx client for each call; the request runs only when it is subscribed.
     */
    private fun observableActivityCheckInModel(activityId: Long): Observable<ActivityModel> {
        val apii = APIClient.rxGetClient(true).create(APIInterface::class.java)
        return apii.rxGetActivity(activityId)
    }

    /**
     * Sends an implicit broadcast with CheckinBroadcastReceiver's action, carrying the location,
     * geocoded strings, customer, event id and address model. diffDistance is null except for
     * FINISH_WITH_UPDATE_CHOICE. Nothing is sent once the fragment is detached.
     */
    private fun setIntentBroadCast(location: Location, locationName: String?,
                                   address: String?, customerModel: CustomerModel?, diffDistance: Double?, choice: Int, addressModel: AddressModel?) {
        context?.let {
            Intent().also { intent ->
                intent.action = CheckinBroadcastReceiver.ACTION_CHECKIN_RECEIVER
                intent.putExtra(CheckinBroadcastReceiver.KEY.LOCATION.value, location)
                intent.putExtra(CheckinBroadcastReceiver.KEY.LOCATION_NAME.value, locationName)
                intent.putExtra(CheckinBroadcastReceiver.KEY.ADDRESS.value, address)
                intent.putExtra(CheckinBroadcastReceiver.KEY.CUSTOMER.value, customerModel)
                intent.putExtra(CheckinBroadcastReceiver.KEY.DIFF_DISTANCE.value, diffDistance)
                intent.putExtra(CheckinBroadcastReceiver.KEY.PROMPT_CHECKIN_DIALOG.value, this.isCheckInDialogBroadcast)
                intent.putExtra(CheckinBroadcastReceiver.KEY.EVENT_ID.value, choice)
                intent.putExtra(CheckinBroadcastReceiver.KEY.ADDRESS_MODEL.value, addressModel)
                it.sendBroadcast(intent)
            }
        }
    }

    /**
     * Keeps only forms whose usages contain 102 or 105. The state is then recomputed from the
     * location and the forms, and stays WAITING_CHECKIN until a real location fix arrives.
     */
    private fun setFormList(formsModel: ArrayList<FormModel>?) {
        // Rebuilt from scratch on each call, so forms from an earlier activity model never linger.
        forms = arrayListOf()
        formsModel?.forEach {
            if (it.usages?.contains(102) == true
                || it.usages?.contains(105) == true
            ) forms.add(it)
        }

        formListAdapter.addItemList(forms)

        if (forms.isEmpty()) {
            tvFormTitle?.visibility = View.GONE
            tvFormCount?.visibility = View.GONE
        } else {
            tvFormTitle?.visibility = View.VISIBLE
            tvFormCount?.visibility = View.VISIBLE

            // Example: three kept forms, one with values, gives "(1/3)".
            val filledForm = forms.count { !it.formValues.isNullOrEmpty() }
            tvFormCount?.text = "(${filledForm}/${forms.size})"
        }

        val state = if (currentLocation.value?.isNotSetDefault() != true) {
            BottomDialogCheckIn.CheckInOutState.WAITING_CHECKIN
        } else if (!forms.isNullOrEmpty()) {
            var hasValue = false
            forms.forEach {
                if (it.isRequired!!) {
                    if (it.formValues.isNullOrEmpty())
                        hasValue = true
                }
            }
            if (hasValue) BottomDialogCheckIn.CheckInOutState.WAITING_FILLING_REQUIRE_FORM else BottomDialogCheckIn.CheckInOutState.CHECKIN
        } else {
            BottomDialogCheckIn.CheckInOutState.CHECKIN
        }

        setViewState(state)
    }

    fun setModel(todoModel: TodoModel?): CheckinBottomSheetDialogFragment {
        activityModel = ItemConverter.convertTodoModelToActivityModel(todoModel ?: TodoModel())
        this.todoModel = todoModel
        return this
    }

    private fun setModel(vwActivity: vwActivityModel?): CheckinBottomSheetDialogFragment {
        if (vwActivity == null) return this
        activityModel = ItemConverter.convertVwActivityModelToActivityModel(vwActivity)
        this.todoModel = TodoModel().apply {
            this.activityId = vwActivity.activityId
            this.subject = vwActivity.subject
            this.id = vwActivity.activityId
            this.pictureUrl = vwActivity.pictureUrl
            this.statusName = vwActivity.statusName
            this.statusId = vwActivity.statusId
            this.dateStart = vwActivity.dateAppointmentStart
            this.dateEnd = vwActivity.dateAppointmentEnd
            this.note = vwActivity.notes
        }

        return this
    }

    /**
     * Same mapping as for the full view model, except that the picture comes from the lite model's
     * url field.
     */
    private fun setModel(model: vwActivityLiteModel?): CheckinBottomSheetDialogFragment {
        if (model == null) return this
        activityModel = ItemConverter.convertVwActivityLiteModelToActivityModel(model)
        this.todoModel = TodoModel().apply {
            this.activityId = model.activityId
            this.subject = model.subject
            this.id = model.activityId
            this.pictureUrl = model.url
            this.statusName = model.statusName
            this.statusId = model.statusId
            this.dateStart = model.dateAppointmentStart
            this.dateEnd = model.dateAppointmentEnd
            this.note = model.notes
        }

        return this
    }

    private fun setModel(activityModel: ActivityModel?): CheckinBottomSheetDialogFragment {
        if (activityModel == null) return this
        this.activityModel = activityModel

        val model = TodoModel().apply {
            this.activityId = activityModel.activityId
            this.subject = activityModel.subject
            this.id = activityModel.activityId
            this.pictureUrl = activityModel.pictureUrl
            this.statusName = activityModel.statusName
            this.statusId = activityModel.statusId
            this.dateStart = activityModel.dateAppointmentStart
            this.dateEnd = activityModel.dateAppointmentEnd
            this.note = activityModel.notes
        }
        this.todoModel = model
        return this
    }

    /**
     * Shows the warning only for the exact status name "Pending Approval" and only when check-in
     * without approval is allowed; every other status hides it.
     */
    private fun setShowTextWithOutApproval() {
        val isAllowCheckWithoutApprove = AppStorage.getUserInfo().preferences?.get(AppEnumerator.Preference.IS_ALLOW_CHECK_IN_WITHOUT_APPROVE.textId).convertToBoolean()

        when (
            this@CheckinBottomSheetDialogFragment.activityModel?.statusName
        ) {
            "Pending Approval" -> {
                if (isAllowCheckWithoutApprove) {
                    linearLayoutWarningWithoutApproval?.visibility = View.VISIBLE
                } else {
                    linearLayoutWarningWithoutApproval?.visibility = View.GONE
                }
            }
            else -> {
                linearLayoutWarningWithoutApproval?.visibility = View.GONE
            }
        }
    }

    fun getAmChannels(): ArrayList<AmIntegrationChannelModel> {
        return amChannels
    }

    fun setAmChannels(amChannels: ArrayList<AmIntegrationChannelModel>) {
        this.amChannels = amChannels
    }

    fun getObservableCheckIn(): BehaviorSubject<LatLng> {
        return observableCheckIn
    }

    /**
     * Taps push to whichever subject this field holds at tap time, while the subscription made in
     * bottomSheetDialogEvent stays on the subject that was held when it ran.
     */
    fun setObservableCheckIn(observableCheckIn: BehaviorSubject<LatLng>) {
        this.observableCheckIn = observableCheckIn
    }

    fun getTodoModel(): TodoModel? {
        return todoModel
    }

    fun setTodoModel(todoModel: TodoModel?) {
        this.todoModel = todoModel
    }

    fun getListOfAttachment(): HashMap<AppEnumerator.ImageState, ArrayList<String>> {
        return listOfAttachment
    }

    /**
     * A replacement map must contain both the STORAGE and the SERVER key, because checkInService
     * and the image callbacks read those lists directly.
     */
    fun setListOfAttachment(listOfAttachment: HashMap<AppEnumerator.ImageState, ArrayList<String>>) {
        this.listOfAttachment = listOfAttachment
    }

    fun getRcvFileAttachmentAdapter(): FileAttachmentRecyclerAdapter? {
        return rcvFileAttachmentAdapter
    }

    fun setRcvFileAttachmentAdapter(rcvFileAttachmentAdapter: FileAttachmentRecyclerAdapter?) {
        this.rcvFileAttachmentAdapter = rcvFileAttachmentAdapter
    }

    fun getDialogCheckIn(): BottomDialogCheckIn? {
        return dialogCheckIn
    }

    fun setDialogCheckIn(dialogCheckIn: BottomDialogCheckIn?) {
        this.dialogCheckIn = dialogCheckIn
    }

    fun getObservableCheckOut(): BehaviorSubject<Void> {
        return observableCheckOut
    }

    fun setObservableCheckOut(observableCheckOut: BehaviorSubject<Void>) {
        this.observableCheckOut = observableCheckOut
    }

    fun getAmIntegrationModel(): AmIntegrationModel? {
        return amIntegrationModel
    }

    fun setAmIntegrationModel(amIntegrationModel: AmIntegrationModel?) {
        this.amIntegrationModel = amIntegrationModel
    }

    fun isOnShareTo(): Boolean {
        return isOnShareTo
    }

    fun setOnShareTo(onShareTo: Boolean) {
        isOnShareTo = onShareTo
    }

}
