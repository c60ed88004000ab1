/*
 * Runs the checkout step for a single activity inside a bottom sheet. It reads one or more input
 * models from the fragment arguments, merges them into a CheckoutMediumModel, and shows the
 * header, the expense and feedback totals, attachments, forms and an optional AM share row.
 * Checkout is gated by two flags. isLocationFound is set by the first location result, and
 * isFormFilled is recomputed from the required forms. Both must be true before a tap calls
 * checkoutService. That method encodes the attachments, fetches the current activity, patches in
 * location, notes and share target, and posts the checkout. onCreate must build the Markwon
 * renderer, location request and callback before onActivityCreated and onResume use them, and
 * onCreateView must bind the views before onActivityCreated wires them.
 */
package th.co.belviza.venio2.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.theartofdev.edmodo.cropper.CropImage

import io.noties.markwon.Markwon
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pl.aprilapps.easyphotopicker.EasyImage

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CheckoutEditDetailActivity
import th.co.belviza.venio2.activity.CreateCaseActivity
import th.co.belviza.venio2.activity.CreateReportActivityDetailActivity
import th.co.belviza.venio2.activity.RequirePermissionActivity
import th.co.belviza.venio2.activity.TodoAfterCheckOutActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.adapter.subfeature.FileAttachmentRecyclerAdapter
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomBottomDialogAmIntegrateSelector
import th.co.belviza.venio2.feature.checkin.FormListAdapter
import th.co.belviza.venio2.feature.dynamicform.FormActivity
import th.co.belviza.venio2.global.DialogGlobal
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.helper.PermissionHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnTagImageViewClickListener
import th.co.belviza.venio2.model.ActivityDetailModel
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.AmIntegrationChannelModel
import th.co.belviza.venio2.model.AmIntegrationModel
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.model.CheckoutMediumModel
import th.co.belviza.venio2.model.ExpenseModel
import th.co.belviza.venio2.model.FormModel
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.model.eventbus.HomeEventBusModel
import th.co.belviza.venio2.model.eventbus.ParticipantMemberEventBusModel
import th.co.belviza.venio2.model.eventbus.TodoUpdateEventBusModel
import th.co.belviza.venio2.model.venionew.MapVenioModel
import th.co.belviza.venio2.model.venionew.vwActivityLiteModel
import th.co.belviza.venio2.model.vwActivityModel
import th.co.belviza.venio2.receiver.CheckoutBroadCastReceiver
import th.co.belviza.venio2.receiver.ExpenseBroadcastReceiver
import th.co.belviza.venio2.room.RoomExtension.RoomHelper
import th.co.belviza.venio2.room.checkin.AppDatabase
import th.co.belviza.venio2.room.checkin.CheckInStorage
import th.co.belviza.venio2.util.BitmapUtil
import th.co.belviza.venio2.util.DialogImagePreviewUtil
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.GeocoderUtil
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.util.RxPermissionRequest
import th.co.belviza.venio2.util.SinglePermissionRequestUtil
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.convertToBoolean
import th.co.belviza.venio2.util.inActiveCursor
import th.co.belviza.venio2.util.initialEasyImageConfiguration
import th.co.belviza.venio2.util.invokeToCheckoutEditActivity
import th.co.belviza.venio2.util.setNormalImage
import th.co.belviza.venio2.util.setTagStatus
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toStringDecimal
import th.co.belviza.venio2.util.toast

/**
 * A single onClick serves the attachment, expense, feedback and checkout rows, telling them apart
 * by comparing the tapped view's id with each row's id.
 */
class CheckoutBottomSheetDialogFragment : BottomSheetDialogFragment(), View.OnClickListener {

  /* this is used for checkout screen*/
  var activityModelReport: ActivityModel? = null
  private var todoModel: TodoModel? = null
  private var vvActivity: vwActivityModel? = null
  private var activityModel: ActivityModel? = null
  private var vwActivityLite: vwActivityLiteModel? = null
  /**
   * Normalised model that the header, expense, feedback and checkout code read. mapModel replaces
   * it with a fresh instance on each run.
   */
  private var mediumModel: CheckoutMediumModel? = null
  /**
   * Attachment list that initial hands to the attachment adapter as its itemList. Pickers and crop
   * results append to it, and checkoutService casts every element to TagImageItem.
   */
  private var listOfItem: ArrayList<BaseItem> = ArrayList()

  /*Expense*/
  private var totalExpense: Double? = null
  /**
   * Last known totals taken from the input model. The create-case result compares new values with
   * these to decide whether onRefreshData is needed.
   */
  private var feedbackCount: Int? = null

  /* UI Variable*/
  private var dialogProgress: MaterialDialog? = null
  /**
   * View references stay null until bindView runs, so the ?. calls on them do nothing before the
   * view exists.
   */
  private var tvSubject: TextView? = null
  private var imvProfile: ImageView? = null
  private var tvTagStatus: TextView? = null
  private var linTagStatus: LinearLayout? = null
  private var linCheckout: LinearLayout? = null
  private var linEditExpense: LinearLayout? = null
  private var linEditFeedback: LinearLayout? = null
  private var tvDateTime: TextView? = null
  private var edtDescription: EditText? = null
  private var rcvFileAttachment: RecyclerView? = null
  private var tvTotalExpense: TextView? = null
  private var tvFeedbackCount: TextView? = null
  private var tvEditExpense: TextView? = null
  private var tvEditFeedback: TextView? = null
  private var tvCheckOut: TextView? = null
  private var linAddAttachment: LinearLayout? = null
  /**
   * Anchor view for the permission helpers. Those calls use !!, so bindView must have run first.
   */
  private var parentViewHolder: View? = null
  private var tvMessageReport: TextView? = null
  private var tvAddAttachment: TextView? = null

  /**
   * Set to true as soon as checkoutService starts.
   */
  private var isCheckOut: Boolean = false
  private var currentUserId: String? = AppStorage.getUserInfo().userId

  /*OBJECT*/
  private var rcvFileAttachmentAdapter: FileAttachmentRecyclerAdapter? = null
  /**
   * Captured in bindView. The Room background threads and setDescription use these instead of
   * requireContext.
   */
  private var activitys: Activity? = null
  private var contexts: Context? = null

  /**
   * Client created by getVwActivityLiteService on each call.
   */
  private var newApiInterface: APIInterface? = null
  /**
   * Built in onCreate. onActivityCreated and the report result dereference it with !!, so it must
   * exist before either runs.
   */
  private var markwon: Markwon? = null
  /**
   * Assigned first by setFormList at the end of onActivityCreated. That happens before onResume
   * starts location updates, whose callback calls verifyFillingRequiredForm and reads this list.
   */
  lateinit var forms: ArrayList<FormModel>

  private var rcvFormList: RecyclerView? = null
  /**
   * Created in initialFormView, which bindView calls, so it exists before setFormList adds items.
   */
  lateinit var formListAdapter: FormListAdapter

  private var tvFormTitle: TextView? = null
  private var tvReportTitle: TextView? = null
  private var tvFormCount: TextView? = null

  /**
   * Both flags gate the checkout tap. setCurrentPlace resets both to false. The location callback
   * sets isLocationFound, and both setFormList and the callback recompute isFormFilled.
   */
  var isLocationFound: Boolean = false
  var isFormFilled: Boolean = false

  /**
   * Passed to onFinished after a successful checkout. setCurrentPlace requests location only while
   * this is null.
   */
  private var currentPlace: Place? = null
  /**
   * Coordinates from the first location result. checkoutService copies them into the checkout
   * latitude and longitude and reverse-geocodes them.
   */
  var currentLatLng: LatLng? = null
  /**
   * High-accuracy request configured in onCreate, used by both start paths for location updates.
   */
  private var locationRequest: LocationRequest? = null

  /**
   * Assigned in onCreate. onPause and onResume use it to stop and start updates.
   */
  private lateinit var fusedLocationClient: FusedLocationProviderClient
  private var locationCallback: LocationCallback? = null

  /**
   * Cancelled when permission is denied or a rationale is needed, and again in onDestroyView,
   * onDetach and onDestroy.
   */
  var call: Call<ResponseBody>? = null
  /**
   * Holds the outer checkout chain. It is disposed before a new checkout starts and in onDestroy,
   * so a repeated tap drops the earlier run.
   */
  var checkOutDisposable: Disposable? = null

  // Amintegrate variable
  var amIntegrationModel: AmIntegrationModel? = null
  /**
   * Channels from the AM integration response. checkoutService sends the type of the first
   * selected channel as shareTo.
   */
  var amChannels = ArrayList<AmIntegrationChannelModel>()
  /**
   * While true, checkoutService reads the first selected channel. first() throws when the filtered
   * list is empty, so at least one channel must be selected while this is set.
   */
  var isOnShareTo: Boolean = false

  /**
   * onFinished receives currentPlace after a successful checkout. onFailed(null) covers every
   * failure path, and onRefreshData follows feedback or expense edits.
   */
  var onCheckoutResultListener: OnPassingDataBack<Place?>? = null

  /**
   * Called from onCreateView before any other code reads the view fields. It ends with
   * initialFormView so the form adapter exists before setFormList uses it.
   */
  private fun bindView(view: View) {
    edtDescription = view.findViewById(R.id.edt_description)
    linCheckout = view.findViewById(R.id.lin_contain_checkout)
    tvFeedbackCount = view.findViewById(R.id.tv_total_feedback)
    linAddAttachment = view.findViewById(R.id.lin_add_attachment_container)
    linEditExpense = view.findViewById(R.id.lin_edit_expense)
    linEditFeedback = view.findViewById(R.id.lin_edit_feedback)
    tvAddAttachment = view.findViewById(R.id.tv_add_attachment)
    tvEditExpense = view.findViewById(R.id.tv_edit_expense)
    rcvFileAttachment = view.findViewById(R.id.rcv_file_attachment)
    tvEditFeedback = view.findViewById(R.id.tv_edit_feedback)
    tvCheckOut = view.findViewById(R.id.tv_checkin)
    tvDateTime = view.findViewById(R.id.tv_datetime)
    tvMessageReport = view.findViewById(R.id.tv_message_report)
    parentViewHolder = view.findViewById(R.id.parent_view)
    tvSubject = view.findViewById(th.co.velreria.empeo.R.id.tv_subject)
    tvTotalExpense = view.findViewById(R.id.tv_total_expense)
    imvProfile = view.findViewById(th.co.velreria.empeo.R.id.imv_profile)
    tvTagStatus = view.findViewById(R.id.tv_tagview_status)
    linTagStatus = view.findViewById(R.id.lin_tagview_status)
    contexts = requireContext()
    activitys = requireActivity()
    initialFormView(view)
  }

  /**
   * Registered for the com.expense.receiver action in onActivityCreated and unregistered in
   * onDestroy. The unqualified totalExpense and isNoExpenseId are read after super.onReceive runs.
   * The result is copied into the fragment's own field through the qualified this.
   */
  private val expenseReceiver: ExpenseBroadcastReceiver = object : ExpenseBroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      super.onReceive(context, intent)
      // A missing expense id counts as a zero total. setTotalExpenseText shows that as the Add
      // Expenses label with an empty amount.
      if (isNoExpenseId == true) totalExpense = 0.00
      setTotalExpenseText(totalExpense)
      this@CheckoutBottomSheetDialogFragment.totalExpense = totalExpense
    }
  }

  /**
   * Runs checkout in two stages. Stage one runs on the io scheduler: it converts every attachment,
   * then fetches the current activity synchronously. Stage two runs on the main thread: it patches
   * the fetched model and posts it with rxCheckOutActivity. Every failure path dismisses the
   * progress dialog and calls onFailed(null).
   */
  private fun checkoutService() {
    isCheckOut = true
    dialogProgress?.show()
    val apii = APIClient.getClient(true).create(APIInterface::class.java)
    // mediumModel.id comes from whichever input model mapModel copied last. It must be non-null,
    // or the !! throws before any request is made.
    val activityId = mediumModel?.id
    val activity = apii.getActivity(activityId!!)
    // Written inside the callable so the success handler can attach the same converted list to the
    // fetched model.
    var attachments: ArrayList<AttachmentModel> = arrayListOf()
    val observable = Observable.fromCallable {
      // URL items keep their URL. Local files are resized and sent as base64 data with the
      // image/png type.
      attachments = listOfItem.map { it as TagImageItem }.map {
        if (it.isUrl == true) AttachmentModel().apply {
          this.url = it.imageFilePathOrUrl.toString()
        }
        else AttachmentModel().apply {
          val resize = BitmapUtil.resizeImage(File(it.imageFilePathOrUrl))
          val base64String = BitmapUtil.bitmapToStringBase64(resize!!)
          this.extension = "image/png"
          this.data = base64String
        }
      }.toCollection(ArrayList())
      attachments
    }
    // execute() runs on the subscribing thread, which is an io thread here because of subscribeOn.
    val observable2 = Observable.fromCallable { activity.execute() }
    checkOutDisposable?.dispose()
    // flatMap starts the activity fetch only after the attachment conversion has emitted, so
    // attachments is filled before the success handler reads it.
    checkOutDisposable = observable.flatMap { observable2 }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          // A non-2xx fetch response skips the patch and goes straight to onFailed(null).
          if (it.isSuccessful) {
            activityModel = it.body()
            // Replaces the attachments returned by the server with the list built above.
            activityModel?.attachments = attachments
            // The tap handler calls checkoutService only after isLocationFound is true, which is
            // set together with currentLatLng, so the location branch normally runs.
            if (currentLatLng != null) {
              if (currentLatLng != null) {
                activityModel?.checkoutLatitude = currentLatLng?.latitude
                activityModel?.checkoutLongitude = currentLatLng?.longitude
                activityModel?.checkoutLocation = GeocoderUtil.instance.getLocation(
                    requireActivity(),
                    currentLatLng?.latitude ?: 0.00,
                    currentLatLng?.longitude ?: 0.00
                )
                activityModel?.checkoutLocationName = GeocoderUtil.instance.getLocationName(
                    requireActivity(),
                    currentLatLng?.latitude ?: 0.00,
                    currentLatLng?.longitude ?: 0.00
                )
                // A blank description keeps the notes from the fetched model instead of clearing
                // them.
                if (!edtDescription?.text.toString().isBlank()) {
                  activityModel?.notes = edtDescription?.text.toString()
                }
              }
            }

            if (isOnShareTo) {
              // Only the first selected channel is sent, so at most one share target goes out.
              activityModel?.shareTo = amChannels.filter { it.isSelected }.first().type
            }

            // The checkout post uses the Rx client. The fetch used the plain client.
            val apii = APIClient.rxGetClient(true).create(APIInterface::class.java)
            apii.rxCheckOutActivity(activityModel!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                  setIntentBroadCast()
                  EventBus.getDefault().post(HomeEventBusModel().apply {
                    event = 100025
                  })
                  onCheckoutResultListener?.onFinished(currentPlace)
                  // Uses the activity id from the fetched model, which must be non-null.
                  openTodoAfterCheckOutScreen(activityModel?.activityId!!)
                  dialogProgress?.dismiss()
                }, {
                  dialogProgress?.dismiss()
                  onCheckoutResultListener?.onFailed(null)
                })
          } else {
            dialogProgress?.dismiss()
            onCheckoutResultListener?.onFailed(null)
          }
        }, {
          dialogProgress?.dismiss()
          onCheckoutResultListener?.onFailed(null)
          // An HttpException from the RxJava2 adapter also shows the generic HTTP500 error dialog.
          // Other errors only reach onFailed.
          if (it is HttpException) {
            DialogGlobal.getInstance()
                .dialogError(context!!, getString(R.string.HTTP500))
          } else {
            System.out.println("")
          }
        })
  }

  private fun convertModelToActivityModel() {
    activityModel?.let { activityModelReport = it }
    todoModel?.let { activityModelReport = ItemConverter.convertTodoModelToActivityModel(it) }
    vvActivity?.let { activityModelReport = ItemConverter.convertVwActivityModelToActivityModel(it) }
    vwActivityLite?.let { activityModelReport = ItemConverter.convertVwActivityLiteModelToActivityModel(it) }
  }

  /**
   * Clears the CheckOutStorage table on a new thread. It returns without touching the database
   * when contexts is still null.
   */
  private fun deleteData() {
    val thread1 = Thread(Runnable {
      RoomHelper.instance.apply {
        contexts ?: return@Runnable
        this.mContext = contexts
        this.initial(AppDatabase::class.java, "CheckOutStorage").checkInDao().deleteAll()
      }
    })
    thread1.start()
    thread1.interrupt()
  }

  /**
   * Reloads the ACTIVITY-type detail for activityModelReport.activityId, which must be non-null.
   * On a successful response with a body, it replaces activityModelReport and reruns setFormList,
   * which refreshes the form count and the checkout gate. On failure it only dismisses the
   * progress dialog.
   */
  private fun getActivityDetail() {
    dialogProgress?.show()
    val apii = APIClient.getClient(true).create(APIInterface::class.java)
    apii.getActivityDetail(AppEnumerator.ActivityDetailType.ACTIVITY.rawValue, activityModelReport!!.activityId!!)
        .enqueue(object : Callback<ActivityDetailModel> {
          override fun onFailure(call: Call<ActivityDetailModel>?, t: Throwable?) {
            call?.cancel()
            dialogProgress?.dismiss()
          }

          override fun onResponse(call: Call<ActivityDetailModel>?,
                                  response: Response<ActivityDetailModel>?) {
            dialogProgress?.dismiss()
            if (response?.isSuccessful!! && response.body() != null) {
              activityModelReport = response.body()?.activityModel
              setFormList(activityModelReport!!.formTemplate)
            }
          }
        })
  }

  /* This is local cache */
  private fun getAllData() {
    // run here is Kotlin's scope function on the Thread object, not Thread.run, so start()
    // launches a separate thread. That thread reads every cached row and passes them to
    // setDescription.
    Thread(Runnable {
      val db = Room.databaseBuilder(contexts!!, AppDatabase::class.java, "CheckOutStorage").build()
      val listCheckInStorage = db.checkInDao().getAll()
      setDescription(listCheckInStorage)
    }).run {
      start()
      interrupt()
    }
  }

  /**
   * Restores the newest cached row, which is the last one in the list, into the description. An
   * empty list leaves the field alone. The work is posted to the UI thread because the caller runs
   * in the background.
   */
  private fun setDescription(desc: List<CheckInStorage>) {
    activitys?.runOnUiThread(Runnable {
      if (desc.isNotEmpty()) {
        edtDescription?.setText(desc[desc.size - 1].desc)
        val gson = Gson()
        val attachmentItems = gson.fromJson(
            desc[desc.size - 1].attachmentJson, object : TypeToken<ArrayList<TagImageItem?>?>() {}.type
        ) as ArrayList<TagImageItem?>
      }
    })
  }

  /**
   * When the CHECK_LOCATION_FIRST flag is false or missing, this opens RequirePermissionActivity
   * with the LOCATION request code and closes this sheet. The activity is started for result from
   * the host activity, so its result is delivered to the host rather than to this fragment.
   */
  private fun initLocationServiceAPI() {
    if (!requireActivity().getSharedPreferences("CHECK_LOCATION_FIRST", Context.MODE_PRIVATE)
            .getBoolean("CHECK_LOCATION_FIRST", false)) {
      val intent = Intent(requireActivity(), RequirePermissionActivity::class.java)
      intent.putExtra("permission", AppEnumerator.RequireCodePermission.LOCATION.value)
      requireActivity().startActivityForResult(intent, AppEnumerator.RequireCodePermission.LOCATION.value)
      dismiss()
    }
  }

  /**
   * Runs once, from onActivityCreated. It resets the checkout gates, wires the row clicks, builds
   * mediumModel and fills the header, sets up the horizontal attachment list, and finally checks
   * the location flag, which may dismiss the sheet.
   */
  @SuppressLint("WrongConstant")
  private fun initial(savedInstanceState: Bundle?) {
    setCurrentPlace()
    edtDescription?.inActiveCursor()
    linAddAttachment?.setOnClickListener(this)
    linEditFeedback?.setOnClickListener(this)
    linEditExpense?.setOnClickListener(this)
    linCheckout?.setOnClickListener(this)
    // mapModel must run before the header block reads mediumModel and before the adapter receives
    // listOfItem, because it appends the input model's remote attachments.
    mapModel()
    mediumModel?.let {
      DownloadImageUtil.instance.setProfilePicture(
          requireContext(), imvProfile!!, it.pictureUrl
      )
      tvSubject?.text = it.subject
      tvTagStatus?.text = it.statusName
      // statusId and statusName must both be non-null here because of the !!.
      setTagStatus(
          linTagStatus, tvTagStatus, it.statusId!!, it.statusName!!
      )
      val date = it.dateAppointmentStart?.toStringDateTime(true, true)

      tvDateTime?.text = date
      // mapModel replaced null totals with 0.00 and 0, so a model without totals starts on the Add
      // labels.
      setTotalExpenseText(it.totalExpense)
      setFeedbackText(it.feedbackCount)
    }
    rcvFileAttachmentAdapter = FileAttachmentRecyclerAdapter(requireContext()).apply {
      this.itemList = listOfItem
    }
    rcvFileAttachment?.layoutManager = LinearLayoutManager(
        requireContext(), LinearLayoutManager.HORIZONTAL, false
    )
    rcvFileAttachment?.adapter = rcvFileAttachmentAdapter
    rcvFileAttachmentAdapter?.onFileClicked = object : OnTagImageViewClickListener {
      override fun onImageClicked(
          v: View?, position: Int?, viewObject: ImageView?
      ) {
        val item = (rcvFileAttachmentAdapter?.itemList?.map { it }?.get(position!!)) as TagImageItem
        val tag = rcvFileAttachmentAdapter?.itemList?.get(position!!)
        // mapModel marks remote attachments as non-deletable, and tapping one only opens a preview
        // based on MAIN_VENIO_ENDPOINT. A picked image offers a choice between preview and
        // removal.
        if ((tag as TagImageItem).isDeletable == false) {
          DialogImagePreviewUtil.instance.load(
              activity!!, AppConstant.MAIN_VENIO_ENDPOINT, item.imageFilePathOrUrl ?: ""
          ).show()
          return
        }

        DialogGlobal.getInstance().decisionRemoveOrPreviewImage(context!!, { dialog, _ ->
          val previewImage = rcvFileAttachmentAdapter?.itemList?.map {
            it as TagImageItem
          }?.get(position!!)
          // A local file previews from its path. A URL item is prefixed with MAIN_VENIO_ENDPOINT.
          val previewPath = if (previewImage?.isUrl == false) previewImage.imageFilePathOrUrl!!
          else AppConstant.MAIN_VENIO_ENDPOINT + previewImage?.imageFilePathOrUrl
          DialogImagePreviewUtil.instance.load(
              activity!!, previewPath
          ).show()
          dialog.dismiss()
        }, { dialog, _ ->
          val attachmentItems = rcvFileAttachmentAdapter?.itemList?.map {
            it as TagImageItem
          } as ArrayList<TagImageItem>
          // Removes the item at the tapped position and redraws the whole list.
          rcvFileAttachmentAdapter?.itemList?.removeAt(position!!)
          rcvFileAttachmentAdapter?.notifyDataSetChanged()
        }).builder.buildFontSize().show()

      }

      override fun onDeleteButtonClicked(v: View?, pos: Int?) { }
    }
    /* Edit Message here */
    tvMessageReport?.setOnClickListener {
      // Opens the report editor with the current activityModelReport. The edited model returns in
      // onActivityResult under INTENT_ACTIVITY_REPORT.
      Intent(requireContext(), CreateReportActivityDetailActivity::class.java).apply {
        this.putExtra("model", activityModelReport)
        startActivityForResult(this, TabActivityDetailSheetFragment.INTENT_ACTIVITY_REPORT)
      }
    }
    // Runs last, because it may dismiss the sheet and start the permission screen.
    initLocationServiceAPI()
  }

  /**
   * Tapping a form row opens FormActivity with request code 19 and the activity id as refId. A
   * RESULT_OK for code 19 reloads the activity detail so newly filled forms are counted.
   */
  private fun initialFormView(view: View) {
    rcvFormList = view.findViewById(R.id.rcvFormList)
    tvFormTitle = view.findViewById(R.id.tvFormTitle)
    tvReportTitle = view.findViewById(R.id.tvReportTitle)
    tvFormCount = view.findViewById(R.id.tvFormCount)
    formListAdapter = FormListAdapter()
    formListAdapter.onItemClickListener = { formModel ->
      Intent(requireActivity(), FormActivity::class.java).run {
        putExtra("formTemplate", formModel)
        putExtra("refId", activityModelReport?.activityId)
        startActivityForResult(this, 19)
      }
    }
    rcvFormList?.layoutManager = LinearLayoutManager(context)
    rcvFormList?.adapter = formListAdapter
  }

  /**
   * Snapshots the description and the attachment list as JSON on the calling thread, then inserts
   * the snapshot into CheckOutStorage on a new thread. The adapter's itemList must be an ArrayList
   * of TagImageItem for the cast to succeed.
   */
  private fun insertAllData() {
    val storage = CheckInStorage().also {
      it.desc = edtDescription?.text.toString()
      it.attachmentJson = Gson().toJson(rcvFileAttachmentAdapter?.itemList as ArrayList<TagImageItem>)
    }
    val thread1 = Thread(Runnable {
      RoomHelper.instance.apply {
        this.mContext = contexts
        this.initial(AppDatabase::class.java, "CheckOutStorage").checkInDao()
            .insertAll(storage)
      }
    })
    thread1.start()
    thread1.interrupt()
  }

  /**
   * Shows or hides the AM row from the user's IS_ALLOW_AM_INTEGRATION preference and fetches
   * channels only when allowed. onResume calls this, so every resume refetches the channels.
   */
  private fun intiAmIntegrate() {
    val isAllow: Boolean =
      AppStorage.getUserInfo().preferences
          ?.get(AppEnumerator.Preference.IS_ALLOW_AM_INTEGRATION.textId).convertToBoolean()
    visibleAmIntegrate(isAllow)

    if (isAllow) getListChannelAmIntegration()

  }

  private fun mapModel() {
    mediumModel = CheckoutMediumModel()
    /* If todoModel has been passed */
    todoModel?.let { model ->
      mediumModel!!.run {
        id = model.id
        dateAppointmentStart = model.planStart
        dateAppointmentEnd = model.planEnd
        dateCheckin = model.dateStart
        dateCheckout = model.dateEnd
        statusId = model.statusId
        statusName = model.statusName
        subject = model.subject
        description = model.note
        pictureUrl = model.pictureUrl
        totalExpense = model.totalExpense
        feedbackCount = model.feedbackCount
        distance = model.distance
        customerName = model.customerName
        customer = model.customerModel
        customerId = model.customerId?.toLong()
        if (model.caseId != null) {
          caseId = model.caseId?.toLong()
        }
      }
      totalExpense = model.totalExpense
      feedbackCount = model.feedbackCount

      model.attachmentList?.forEach {
        listOfItem.add(ItemConverter.createTagImage(it.url, true, TagImageItem.FileType.PICTURE)
            .also { item -> item.isDeletable = false })
      }
    }

    /*If activityModel has been passed */
    activityModel?.let { model ->
      mediumModel!!.run {
        id = model.activityId
        dateAppointmentStart = model.dateAppointmentStart
        dateAppointmentEnd = model.dateAppointmentEnd
        dateCheckin = model.dateCheckin
        dateCheckout = model.dateCheckout
        statusId = model.statusId
        statusName = model.statusName
        subject = model.subject
        description = model.notes
        pictureUrl = model.pictureUrl
        totalExpense = model.totalExpense
        feedbackCount = model.feedbackCount
        distance = model.totalDistance
        customerName = model.customerName
        // A null caseId becomes 0, which setFeedbackText reads as having no case.
        caseId = model.caseId?.toLong() ?: 0
        customerId = model.customerId
        customerName = model.customerName
        customer = model.customer
      }
      totalExpense = model.totalExpense
      feedbackCount = model.feedbackCount

      model.attachments?.forEach {
        listOfItem.add(ItemConverter.createTagImage(it.url, true, TagImageItem.FileType.PICTURE)
            .also { item -> item.isDeletable = false })
      }
    }

    vvActivity?.let { model ->
      mediumModel!!.run {
        id = model.activityId
        dateAppointmentStart = model.dateAppointmentStart
        dateAppointmentEnd = model.dateAppointmentEnd
        dateCheckin = model.dateCheckin
        dateCheckout = model.dateCheckout
        statusId = model.statusId
        statusName = model.statusName
        subject = model.subject
        description = model.notes
        pictureUrl = model.pictureUrl
        totalExpense = model.totalExpense
        feedbackCount = model.feedbackCount
        distance = model.distance
        customerName = model.customerName
        customer = model.customer
        customerId = model.customerId
        caseId = model.caseId?.toLong() ?: 0
      }
      totalExpense = model.totalExpense
      feedbackCount = model.feedbackCount

      model.attachmentList?.forEach {
        listOfItem.add(ItemConverter.createTagImage(it.url, true, TagImageItem.FileType.PICTURE)
            .also { item -> item.isDeletable = false })
      }
    }

    vwActivityLite?.let { model ->
      mediumModel!!.run {
        id = model.activityId
        dateAppointmentStart = model.dateAppointmentStart
        dateAppointmentEnd = model.dateAppointmentEnd
        dateCheckin = model.dateCheckin
        dateCheckout = model.dateCheckout
        statusId = model.statusId
        statusName = model.statusName
        subject = model.subject
        description = model.notes
        pictureUrl = model.url
        totalExpense = model.totalExpense
        feedbackCount = model.feedbackCount
        distance = model.distance
        customerName = model.customerName
        customer = model.customer
        customerId = model.customerId
        caseId = model.caseId?.toLong() ?: 0
      }
      totalExpense = model.totalExpense
      feedbackCount = model.feedbackCount

      model.attachmentList?.forEach {
        listOfItem.add(ItemConverter.createTagImage(it.url, true, TagImageItem.FileType.PICTURE)
            .also { item -> item.isDeletable = false })
      }
    }
    // These defaults keep both labels on their Add state when the input models had no totals.
    if (mediumModel?.totalExpense == null) this.mediumModel?.totalExpense = 0.00
    if (mediumModel?.feedbackCount == null) this.mediumModel?.feedbackCount = 0
  }

  /**
   * The activity id travels as a long extra named activityId.
   */
  private fun openTodoAfterCheckOutScreen(activityId: Long) {
    val intent = Intent(requireContext(), TodoAfterCheckOutActivity::class.java)
    intent.putExtra("activityId", activityId)
    startActivity(intent)
  }

  /**
   * getActivityDetail is asynchronous. The value returned here is activityModelReport as it stood
   * before the reload completes.
   */
  private fun setActivityReportMarkwon(): ActivityModel? {
    getActivityDetail()
    return activityModelReport
  }

  @SuppressLint("MissingPermission")
  private fun setCurrentPlace() {
    linCheckout?.setBackgroundResource(R.drawable.bg_checkin_inactive)
    tvCheckOut?.text = getString(R.string.location_searching)
    isFormFilled = false
    isLocationFound = false

    if (requireActivity().getSharedPreferences("CHECK_LOCATION_FIRST", Context.MODE_PRIVATE)
            .getBoolean("CHECK_LOCATION_FIRST", false) && currentPlace == null) {
      SinglePermissionRequestUtil.instance
          .init(requireContext(), PermissionHelper(requireActivity()),
              Manifest.permission.ACCESS_FINE_LOCATION, parentViewHolder!!,
              object : SinglePermissionRequestUtil.OnPermissionRequestCallback {
                override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                  call?.cancel()
                }

                override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                  if (ContextCompat.checkSelfPermission(
                          requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
                      ) == PackageManager.PERMISSION_GRANTED
                  ) {
                    fusedLocationClient.requestLocationUpdates(
                        locationRequest, locationCallback, Looper.myLooper()
                    )
                  }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest?, token: PermissionToken?
                ) {
                  call?.cancel()
                }
              }).request(SinglePermissionRequestUtil.PermissionRequireType.LOCATION)
    }
  }

  @SuppressLint("SetTextI18n")
  private fun setFeedbackText(feedbackCount: Int?) {
    var feedbackText: String? = null
    if (mediumModel?.caseId == 0L || mediumModel?.caseId == null) {
      if (feedbackCount != null && feedbackCount == 0) {
        tvEditFeedback?.setText(R.string.Add_Feedback)
        feedbackText = ""
        this.tvFeedbackCount?.text = feedbackText
        return
      }
    }
    tvEditFeedback?.setText(R.string.fragmenthome_editfeedback_text)
    feedbackText = if (feedbackCount == null || feedbackCount != 0) {
      feedbackCount.toString()
    } else {
      "1"
    }
    this.tvFeedbackCount?.text = feedbackText
  }

  /**
   * Keeps only the templates whose usages include 102 or 105, and a null argument leaves the list
   * empty. It then shows the filled/total count, recomputes isFormFilled and redraws the button
   * background. For example, three kept forms with one holding values shows (1/3).
   */
  private fun setFormList(forms: ArrayList<FormModel>?) {
    this.forms = ArrayList()
    forms?.apply {
      for (model in this) {
        if (model.usages?.contains(102) == true || model.usages?.contains(105) == true) {
          this@CheckoutBottomSheetDialogFragment.forms.add(model)
        }
      }
    }

    formListAdapter.addItemList(this.forms)

    if (this.forms.isEmpty()) {
      tvFormTitle?.visibility = View.GONE
      tvFormCount?.visibility = View.GONE
    } else {
      tvFormTitle?.visibility = View.VISIBLE
      tvFormCount?.visibility = View.VISIBLE
      val size = this.forms.size
      val countFilled = this.forms.count {
        // A form counts as filled when it has at least one value.
        it.formValues != null && it.formValues?.any() == true
      }
      tvFormCount?.run {
        text = "(${countFilled}/${size})"
      }
    }
    isFormFilled = verifyFillingRequiredForm()

    // Only the background changes here. The button text is switched by the location callback.
    if (isFormFilled && isLocationFound) {
      linCheckout?.setBackgroundResource(R.drawable.bg_checkin_active)
    } else {
      linCheckout?.setBackgroundResource(R.drawable.bg_checkin_inactive)
    }
  }

  private fun setIntentBroadCast() {
    requireContext().let {
      // Sent as a plain broadcast carrying only the ACTION_CHECKOUT_RECEIVER action.
      val intent = Intent(CheckoutBroadCastReceiver.ACTION_CHECKOUT_RECEIVER)
      it.sendBroadcast(intent)
    }
  }

  @SuppressLint("SetTextI18n")
  private fun setTotalExpenseText(totalExpense: Double?) {
    var expenseText: String? = null
    if (totalExpense == null || totalExpense == 0.00) {
      tvEditExpense?.setText(R.string.Add_Expenses)
      this.tvTotalExpense?.text = ""
      return
    }
    // The zero case has already returned above, so this when can only choose Edit_Expenses.
    tvEditExpense?.setText(
        when {
          (totalExpense != null && totalExpense == 0.00) -> R.string.Add_Expenses
          else -> R.string.Edit_Expenses
        }
    )
    expenseText =
        AppEnumerator.Sign.BAHT.rawValue + " " + totalExpense.toStringDecimal(AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns)
    this.tvTotalExpense?.text = expenseText
  }

  /**
   * Does nothing without fine-location permission. Updates are delivered on the main Looper.
   */
  private fun startLocationUpdates() {
    if (ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED) {
      fusedLocationClient.requestLocationUpdates(
          locationRequest, locationCallback, Looper.getMainLooper()
      )
    }
  }

  /**
   * Called from onPause. It removes the same callback that both start paths registered.
   */
  private fun stopLocationUpdates() {
    fusedLocationClient.removeLocationUpdates(locationCallback)
  }

  /**
   * Returns true when every required form has at least one value, and an empty list returns true.
   * Every form must have a non-null isRequired. For example, two required forms with one still
   * empty returns false.
   */
  private fun verifyFillingRequiredForm(): Boolean {
    var isMissing = false
    if (forms.isNotEmpty()) {
      for (model in forms) {
        if (model.isRequired!!) {
          if (model.formValues == null || model.formValues?.any() == false) {
            isMissing = true
          }
        }
      }
    }
    return !isMissing
  }

  /**
   * Uses view!!, so it must only run while the fragment's view exists.
   */
  private fun visibleAmIntegrate(isShow: Boolean) {
    if (isShow) {
      view!!.findViewById<LinearLayout>(R.id.linAmIntegrate).visibility = LinearLayout.VISIBLE
    } else {
      view!!.findViewById<LinearLayout>(R.id.linAmIntegrate).visibility = LinearLayout.GONE
    }
  }

  /**
   * Main setup once the view exists: register the expense receiver, build the progress dialog,
   * read the input models from arguments, hook the description focus, run initial, set the
   * camera-only label, then render the report and the forms. convertModelToActivityModel must come
   * before the markdown and setFormList, because both read activityModelReport.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Registered on the host activity and paired with unregisterReceiver in onDestroy.
    requireActivity().registerReceiver(expenseReceiver, IntentFilter("com.expense.receiver"))

    if (context != null) dialogProgress =
      MaterialDialogHelper.getInstance().dialogProgressBuilder(context!!).buildFontSize()

    arguments?.run {
      todoModel = getParcelable<TodoModel?>("todoModel") as TodoModel?
      activityModel = getParcelable<ActivityModel?>("activityModel") as ActivityModel?
      vvActivity = getParcelable<vwActivityModel?>("vwActivityModel") as vwActivityModel?
      vwActivityLite =
        getParcelable<vwActivityLiteModel?>("vwActivityLiteModel") as vwActivityLiteModel?
    }

    /* Expand the bottom sheet whenever the description changes focus */
    edtDescription?.setOnFocusChangeListener { _, _ ->
      this@CheckoutBottomSheetDialogFragment.view?.post {
        (((this@CheckoutBottomSheetDialogFragment.view?.parent) as? View)?.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior.let {
          // post defers this to a later main-thread message, after layout has measured the sheet.
          // peekHeight becomes that measured height, or 3000 when the view is gone, and the sheet
          // is then expanded.
          if (it is BottomSheetBehavior<*>) {
            it.peekHeight = this@CheckoutBottomSheetDialogFragment.view?.measuredHeight ?: 3000
          }
          (it as? BottomSheetBehavior<*>)?.state = BottomSheetBehavior.STATE_EXPANDED
        }
      }
    }

    // Configures EasyImage before any picker can be opened from the attachment row.
    initialEasyImageConfiguration(requireActivity())

    // initial needs the arguments read above, because mapModel reads the input models.
    initial(savedInstanceState)

    // With the camera-only preference, the attachment row reads Take A Picture, matching the
    // camera branch in onClick.
    if (AppStorage.getUserInfo().preferences
            ?.get(AppEnumerator.Preference.IS_ALLOW_ONLY_CAMERA.textId).convertToBoolean()) {
      this.tvAddAttachment?.setText(R.string.Take_A_Picture)
    }
    convertModelToActivityModel()
    // Shows the hint text when the report is empty.
    markwon!!.setMarkdown(
        tvMessageReport!!,
        activityModelReport?.activityReport
            ?: getString(R.string.txt_hint_workin)
    )
    // A null formTemplate hides the form title and count and leaves the gate depending on location
    // alone.
    setFormList(activityModelReport?.formTemplate)
  }

  /**
   * EasyImage sees every result first and acts on its own picks. After that, RESULT_OK results are
   * dispatched by request code: location permission, crop, create case and report. The form code
   * 19 and the cancelled-crop cleanup are handled after the when block.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    EasyImage.handleActivityResult(requestCode, resultCode, data, activity!!,
        object : EasyImage.Callbacks {
          override fun onCanceled(source: EasyImage.ImageSource?, type: Int) { }
          override fun onImagePickerError(
              e: Exception?, source: EasyImage.ImageSource?, type: Int) { }
          override fun onImagesPicked(imageFiles: MutableList<File>, source: EasyImage.ImageSource?,
                                      type: Int) {
            // The type is the code passed when the picker was opened: 1 for the gallery chooser
            // and -99 for camera-only.
            when (type) {
              1 -> {
                dialogProgress?.show()
                // A single image goes to the crop screen, whose result arrives under
                // CROP_IMAGE_ACTIVITY_REQUEST_CODE and closes the progress dialog shown here.
                if (imageFiles.size == 1) {
                  // start crop from here
                  CropImage.activity(Uri.fromFile(imageFiles[0])).start(context!!,
                      this@CheckoutBottomSheetDialogFragment)
                  return
                }
                // Several images are added directly, up to 20 items in total. With 18 already
                // attached and 5 picked, only the first 2 are added.
                Observable.fromCallable {
                  imageFiles.map { file ->
                    file.path
                  }.forEach {
                    if (listOfItem.size < 20) {
                      listOfItem.add(ItemConverter.createTagImage(it, false, TagImageItem.FileType.PICTURE))
                    }
                  }
                  rcvFileAttachmentAdapter?.itemList = listOfItem
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                      dialogProgress?.dismiss()
                      rcvFileAttachmentAdapter?.notifyDataSetChanged()
                    }, {
                      dialogProgress?.dismiss()
                    })
              }
              -99 -> {
                // A camera shot always goes through cropping, and the crop result closes this
                // progress dialog.
                dialogProgress?.show()
                CropImage.activity(Uri.fromFile(imageFiles[0])).start(
                    context!!,
                    this@CheckoutBottomSheetDialogFragment
                )
              }
            }
          }
        })
    if (resultCode == Activity.RESULT_OK) {
      when {
        // The answer from RequirePermissionActivity. "allow" requests the permission with a
        // callback that does nothing. Any other answer writes the flag as false and closes the
        // sheet.
        requestCode == AppEnumerator.RequireCodePermission.LOCATION.value -> {
          val result: String? = data?.getStringExtra("result")
          if (result == "allow") {
            val callback = object : SinglePermissionRequestUtil.OnPermissionRequestCallback {
              override fun onPermissionDenied(response: PermissionDeniedResponse?) { }

              override fun onPermissionGranted(response: PermissionGrantedResponse?) { }

              override fun onPermissionRationaleShouldBeShown(
                  permission: PermissionRequest?, token: PermissionToken?
              ) { }
            }
            SinglePermissionRequestUtil.instance.init(
                context!!, PermissionHelper(activity!!), Manifest.permission.ACCESS_FINE_LOCATION,
                parentViewHolder!!, callback
            ).request(SinglePermissionRequestUtil.PermissionRequireType.LOCATION)
          } else {
            requireContext().getSharedPreferences(
                "CHECK_LOCATION_FIRST", Context.MODE_PRIVATE
            ).edit().putBoolean("CHECK_LOCATION_FIRST", false).apply()
            this.dismiss()
          }
        }
        requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
          val result = CropImage.getActivityResult(data)
          // The same 20-item limit as multi-pick applies. A crop beyond it is dropped, but the
          // list is still redrawn.
          if (listOfItem.size < 20) {
            listOfItem.add(ItemConverter.createTagImage(
                result.uri.path.toString(), false, TagImageItem.FileType.PICTURE
            ))
          }
          rcvFileAttachmentAdapter?.notifyDataSetChanged()
          dialogProgress?.dismiss()
        }
        // The result from CreateCaseActivity. A feedback count of -1 or an expense count of -1.00
        // means the value was not sent.
        requestCode == CREATE_CASE_REQUEST_CODE  -> {
          val expenseModel = data?.extras?.getParcelable("expenseModel") as ExpenseModel?
          val feedbackCount = data?.getIntExtra("feedbackCount", -1)
          var totalExpense = data?.getDoubleExtra("expenseCount", -1.00)
          val caseId = data?.getLongExtra("caseId", 0)
          // Overwritten even when the extra is absent, in which case getLongExtra's default of 0
          // applies.
          mediumModel?.caseId = caseId

          if (totalExpense == -1.00) totalExpense = null
          // An ExpenseModel total takes precedence over the expenseCount extra.
          if (expenseModel == null && totalExpense != null) setTotalExpenseText(totalExpense)
          if (expenseModel != null) setTotalExpenseText(expenseModel.total)
          if (feedbackCount != -1) {
            setFeedbackText(feedbackCount)
          }
          when {
            // onRefreshData fires unless both the feedback count and the expense total equal the
            // stored values. For example, with stored values of 2 and 150.0, a result of 3 with no
            // expense model sends [3, 150.0].
            feedbackCount == this.feedbackCount && expenseModel?.total == this.totalExpense -> {
              /* nothing changed */
            }
            else -> onCheckoutResultListener?.onRefreshData(
                arrayListOf(feedbackCount ?: this.feedbackCount ?: 0,
                    expenseModel?.total ?: this.totalExpense ?: 0.00
                )
            )
          }
          // The stored total is not updated in this branch. expenseReceiver is what writes it.
          if (feedbackCount != -1) this.feedbackCount = feedbackCount
          EventBus.getDefault().post(
              TodoUpdateEventBusModel()
          )
          EventBus.getDefault().post(
              HomeEventBusModel().apply {
                this.event = 100025
              }
          )
        }
        requestCode == TabActivityDetailSheetFragment.INTENT_ACTIVITY_REPORT -> {
          // Replaces the report model with the returned one and re-renders the markdown, falling
          // back to the hint text.
          activityModelReport = data?.getParcelableExtra("activityModel") as ActivityModel?
          markwon!!.setMarkdown(
              tvMessageReport!!, activityModelReport?.activityReport
              ?: getString(R.string.txt_hint_workin)
          )

          // Event 10002 is posted to the participant-member subscribers after a report edit.
          EventBus.getDefault().post(
              ParticipantMemberEventBusModel().apply { this.event = 10002 }
          )
        }
      }
    }
    // A cancelled crop still closes the progress dialog that was opened before cropping.
    if (resultCode != Activity.RESULT_OK && requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) dialogProgress?.dismiss()
    // Code 19 comes from FormActivity. Reloading the detail reruns setFormList so the form count
    // and checkout gate update.
    if (resultCode == Activity.RESULT_OK && requestCode == 19) {
      Log.d("CheckoutSheet", "Ref Id : refresh")
      getActivityDetail()

      EventBus.getDefault().post(
          HomeEventBusModel().apply { this.event = 100025 }
      )
    }
  }

  /**
   * Each branch compares the tapped view's id with one row's id.
   */
  override fun onClick(v: View?) {
    when {
      /* Add Attachment */
      v?.id == linAddAttachment?.id -> {
        // Requests camera and storage permissions together. The 200 ms debounce lets a result
        // through only after 200 ms with no newer one.
        RxPermissionRequest.instance.setMultiPermission(
            arrayListOf(
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE
            ), requireActivity(), parentViewHolder!!
        ).subscribeOn(rx.schedulers.Schedulers.io()).debounce(200, TimeUnit.MILLISECONDS)
            .subscribe { granted ->
              if (granted) {
                // The code passed here becomes the type in onImagesPicked: -99 for camera-only and
                // 1 for the gallery chooser.
                when {
                  AppStorage.getUserInfo().preferences
                      ?.get(AppEnumerator.Preference.IS_ALLOW_ONLY_CAMERA.textId).convertToBoolean() -> {
                    EasyImage.openCameraForImage(
                        this@CheckoutBottomSheetDialogFragment, -99
                    )
                  }
                  else -> {
                    this@CheckoutBottomSheetDialogFragment.run {
                      EasyImage.openChooserWithGallery(
                          this, requireActivity().getString(R.string.todofragment_choose_from),
                          1
                      )
                    }
                  }
                }
              }
            }
      }
      v?.id == linEditExpense?.id -> {
        val state: CheckoutEditDetailActivity.State
        val refId: Long
        val distance: Double?
        if ((this.totalExpense ?: -1.00) > 0.0) {
          state = CheckoutEditDetailActivity.State.EDIT_EXPENSE
          refId = mediumModel?.id!!
          distance = if (mediumModel != null) mediumModel?.distance else null
        } else /* 0.00 && -1.00 && null*/ {
          state = CheckoutEditDetailActivity.State.ADD_EXPENSE
          refId = mediumModel?.id!!
          distance = if (mediumModel != null) mediumModel?.distance else null
        }

        this.invokeToCheckoutEditActivity(
            state, refId, distance, this.mediumModel
        )
      }
      /* Add or edit feedback */
      v?.id == linEditFeedback?.id -> {
        if (todoModel == null) { todoModel = TodoModel() }
        // Any caseId other than 0, including null, also sends caseId as a separate extra. Both
        // branches use CREATE_CASE_REQUEST_CODE, so the result handling is the same.
        if (mediumModel?.caseId != 0L) {
          val intent = Intent(requireContext(), CreateCaseActivity::class.java).apply {
            putExtra("state", AppEnumerator.CreateFeedbackActivityState.CREATE_ADHOC)
            todoModel?.let {
              it.activityId = mediumModel?.id
              it.customerId = mediumModel?.customerId?.toInt()
              it.customerModel = mediumModel?.customer
              it.customerName = mediumModel?.customerName
              it.caseId = mediumModel?.caseId
              putExtra("todoModel", it)
              putExtra("caseId", mediumModel?.caseId ?: todoModel?.caseId)
            }
          }
          startActivityForResult(intent, CREATE_CASE_REQUEST_CODE)
        } else {
          val intent = Intent(requireContext(), CreateCaseActivity::class.java).apply {
            putExtra("state", AppEnumerator.CreateFeedbackActivityState.CREATE_ADHOC)
            todoModel?.let {
              it.activityId = mediumModel?.id
              it.customerId = mediumModel?.customerId?.toInt()
              it.customerModel = mediumModel?.customer
              it.customerName = mediumModel?.customerName
              it.caseId = mediumModel?.caseId
              putExtra("todoModel", it)
            }
          }
          startActivityForResult(intent, CREATE_CASE_REQUEST_CODE)
        }
      }
      /* Checkout */
      v?.id == linCheckout?.id -> {
        // Taps do nothing until both gates are true, and the button's background drawable shows
        // the same state.
        if (isFormFilled && isLocationFound) {
          checkoutService()
        }
      }
    }
  }

  /* Create */
  @SuppressLint("WrongConstant")
  override fun onCreate(savedInstanceState: Bundle?) {
    // Sets the theme and builds Markwon. It also creates the location request (high accuracy, 5 s
    // interval, 1 s fastest), asks the settings client to check location settings, and creates the
    // fused client and the callback. All of these must exist before onActivityCreated and onResume
    // use them.
    super.onCreate(savedInstanceState)
    setStyle(
        STYLE_NORMAL, R.style.customBottomSheetTransparent
    ) // set style to use on getTheme()
    // The second setStyle call overrides the first, so saveInputBottomSheetStyle is the theme in
    // effect.
    setStyle(
        STYLE_NORMAL, R.style.saveInputBottomSheetStyle
    ) // set style to use on getTheme()
    markwon = Markwon.builder(requireContext()).usePlugin(HtmlPlugin.create { })
        .usePlugin(MarkwonInlineParserPlugin.create()).build()

    /* Location */
    locationRequest = LocationRequest().apply {
      priority = LocationRequest.PRIORITY_HIGH_ACCURACY
      interval = 5_000L // Update interval in milliseconds
      fastestInterval = 1_000L // Fastest update interval
    }
    val settingsBuilder = LocationSettingsRequest.Builder()
    locationRequest?.let {
      settingsBuilder.addLocationRequest(it)
      LocationServices.getSettingsClient(requireActivity()).checkLocationSettings(settingsBuilder.build())
    }

    fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
    // Acts on the first location only, and later results are ignored once isLocationFound is true.
    // A null result shows a toast and leaves the button in its searching state.
    locationCallback = object : LocationCallback() {
      override fun onLocationResult(locationResult: LocationResult?) {
        if (locationResult == null) {
          Toast.makeText(
              requireContext(), getString(R.string.could_not_get_location), Toast.LENGTH_LONG
          ).show()
          return
        }
        /* location was found */
        if (!isLocationFound) {
          locationResult.lastLocation?.let { location ->
            currentLatLng = LatLng(location.latitude, location.longitude)
            isLocationFound = true
            // Re-checks the forms, because the location may arrive before or after the forms are
            // filled.
            isFormFilled = verifyFillingRequiredForm()
            // Update the UI with the location information
            if (isFormFilled) {
              linCheckout?.setBackgroundResource(R.drawable.bg_checkin_active)
            } else {
              linCheckout?.setBackgroundResource(R.drawable.bg_checkin_inactive)
            }
            // The button text changes from searching to Checkout on the first location.
            tvCheckOut?.text = getString(R.string.Checkout)
          }
        }
      }
    }
  }

  /*Create view for this*/
  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
  ): View? {
    // Inflates the layout and binds every view before onActivityCreated wires them.
    val view = inflater.inflate(
        R.layout.bottomsheet_quick_checkout, container, false
    )
    bindView(view)
    // Add event subscribe
    if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    return view
  }

  /**
   * Disposes the outer checkout chain and unregisters the receiver registered in
   * onActivityCreated.
   */
  override fun onDestroy() {
    checkOutDisposable?.dispose()
    call?.cancel()
    requireActivity().unregisterReceiver(expenseReceiver)
    super.onDestroy()
  }

  /**
   * Paired with the EventBus registration in onCreateView.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    call?.cancel()
    EventBus.getDefault().unregister(this)
  }

  override fun onDetach() {
    super.onDetach()
    call?.cancel()
  }

  /**
   * Paired with startLocationUpdates in onResume.
   */
  override fun onPause() {
    super.onPause()
    /* Stop location updates */
    stopLocationUpdates()
  }

  /**
   * Refetches AM channels on every resume. Location updates restart only while no location has
   * been found, so after the first one, pausing and resuming does not request updates again.
   */
  override fun onResume() {
    super.onResume()
    intiAmIntegrate()
    /* Start location updates if we haven't found the location yet */
    if (!isLocationFound) {
      startLocationUpdates()
    }
  }
  //AM Integrate

  fun setAmIntegrate() {
    // The switch is on unless selected equals the DISABLE id. setIconShareTo may turn it back off
    // when no channel is selected.
    val setOn: Boolean =
      amIntegrationModel?.selected != AppEnumerator.AmIntegrateType.DISABLE.id

    setSwitchShareTo(setOn)
    setFragmentShareTo()
    setIconShareTo()
  }

  /**
   * Shows the first selected channel's icon and sets isOnShareTo. With nothing selected, it shows
   * the default icon, turns the switch off and clears the flag.
   */
  fun setIconShareTo() {
    val selected = amChannels.filter { it.isSelected }
    if(selected.isEmpty()){
      view!!.findViewById<ImageView>(R.id.imvShareTo).setImageResource(R.drawable.ic_share_to)
      setSwitchShareTo(false)
      this.isOnShareTo = false
    }else{
      val data = selected.first()
      setNormalImage(requireContext(), data.iconUrl.orEmpty(),view!!.findViewById(R.id.imvShareTo))
      this.isOnShareTo = true
    }
  }

  /**
   * Replaces amChannels with the response channels and selects every channel whose type equals
   * selected. When none match, none is selected.
   */
  fun setSelectShareTo() {
    this.amChannels = amIntegrationModel?.channels ?: arrayListOf()
    this.amChannels.forEach {
      it.isSelected = it.type == amIntegrationModel?.selected
    }
  }

  /**
   * Setting isChecked does not fire the OnClickListener, so only user taps run the listener
   * installed here. A tap shows or hides the share row and, when it turns the switch on, opens the
   * selector.
   */
  fun setSwitchShareTo(isOn: Boolean) {
    view!!.findViewById<Switch>(R.id.swAmIntegrate).isChecked = isOn
    setVisibleSwShareTo()
    view!!.findViewById<Switch>(R.id.swAmIntegrate).setOnClickListener {
      setVisibleSwShareTo()
      if (view!!.findViewById<Switch>(R.id.swAmIntegrate).isChecked) {
        invokeToAmIntegrateSelector()
      }
    }
  }

  fun setFragmentShareTo() {
    // Tapping the share row reopens the selector even when a channel is already chosen.
    view!!.findViewById<LinearLayout>(R.id.linShareTo).setOnClickListener {
      invokeToAmIntegrateSelector()
    }
  }

  fun setVisibleSwShareTo() {
    // The share row is visible only while the switch is checked, and isOnShareTo follows that
    // state.
    if (view!!.findViewById<Switch>(R.id.swAmIntegrate).isChecked) {
      view!!.findViewById<LinearLayout>(R.id.linShareTo).visibility = LinearLayout.VISIBLE
      isOnShareTo = true
    } else {
      view!!.findViewById<LinearLayout>(R.id.linShareTo).visibility = LinearLayout.GONE
      isOnShareTo = false
    }

  }

  /**
   * Passes the shared amChannels list to the selector dialog. subscribeResultShareTo handles
   * AmIntegrationChannelModel events posted on the bus.
   */
  fun invokeToAmIntegrateSelector() {
    val fragment = CustomBottomDialogAmIntegrateSelector.newInstance(
        "Share this report to", amChannels
    )
    fragment.show(requireActivity().supportFragmentManager.beginTransaction(), "ContentValues")

  }

  /**
   * Fetches CHECKOUT-feature channels for the current user, passing the activityModel id or 0.
   * Responses that arrive after the view is gone are ignored. A non-empty channel list selects
   * channels and applies them, and an empty one hides the row. A non-2xx code shows a warning
   * dialog, and a network failure is ignored.
   */
  fun getListChannelAmIntegration() {
    val apii = APIClient.getClient(true).create(APIInterface::class.java)
    apii.getChannelAmIntegration(
        AppStorage.getUserInfo().userId,
        AppEnumerator.AmIntegrateFeatureId.CHECKOUT.id,
        activityModel?.activityId ?: 0
    )
        .enqueue(object : Callback<MapVenioModel<AmIntegrationModel>> {
          override fun onFailure(call: Call<MapVenioModel<AmIntegrationModel>>, t: Throwable) {
          }

          override fun onResponse(
              call: Call<MapVenioModel<AmIntegrationModel>>,
              response: Response<MapVenioModel<AmIntegrationModel>>) {
            if (view == null) return
            if (response.isSuccessful == true) {
              if (response.body() != null) {
                this@CheckoutBottomSheetDialogFragment.amIntegrationModel = response.body()?.data
                when {
                  this@CheckoutBottomSheetDialogFragment.amIntegrationModel?.channels?.any() == true -> {
                    setSelectShareTo()
                    setAmIntegrate()
                  }
                  else -> visibleAmIntegrate(false)
                }
              }
            } else {
              ResponseWarningDialogHelper.instance
                  .initDialogWarning(requireContext(), response.code())
            }
          }
        })
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun subscribeResultShareTo(model: AmIntegrationChannelModel) {
    if (model.type != -99) {
      amChannels.forEach {
        it.isSelected = when (it.type == model.type) {
          true -> !it.isSelected
          else -> false
        }
      }
      setIconShareTo()
    } else {
      setSwitchShareTo(amChannels.filter { it.isSelected }.any())
    }

  }

  @SuppressLint("CheckResult")
  fun getVwActivityLiteService() {
    dialogProgress?.show()
    newApiInterface = APIClient.rxGetNewClient(true, true).create(APIInterface::class.java)
    newApiInterface?.rxGetOnGoingTask()?.subscribeOn(
        Schedulers.io()
    )?.observeOn(AndroidSchedulers.mainThread())?.subscribe({ response ->
      dialogProgress?.dismiss()
      activityModelReport =
        ItemConverter.convertVwActivityLiteModelToActivityModel(response?.data ?: vwActivityLiteModel())
    }, {
      dialogProgress?.dismiss()
      requireActivity().toast(it.message.toString())
    })
  }

  companion object {
    /**
     * Request code for CreateCaseActivity, started from the feedback row. onActivityResult reads
     * its feedback, expense and case extras.
     */
    const val CREATE_CASE_REQUEST_CODE = 1508
  }
}
