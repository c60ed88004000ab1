/*
 * Shows one appointment plan fetched by id and lets its assigned user act on it according to the
 * appointment date and status: check in, revise, edit, cancel with a reason, copy, add a calendar
 * event or start navigation. Loading starts from the intent's activityId, or from the saved id
 * after recreation, through getPlanDetail. On success it stores the model, computes ownership,
 * fills the header, configures the action buttons and option icons, and swaps in the detail
 * fragment. Check-in goes through a BottomDialogCheckIn whose emitted coordinates, plus a freshly
 * fetched activity, feed checkInService. Image picks, crops, the permission screen and child
 * screens come back through onActivityResult, keyed by request code, and network calls share
 * dialogProgress, shown before a call and dismissed in its callbacks.
 */
package th.co.belviza.venio2.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.github.curioustechizen.ago.RelativeTimeTextView
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.snackbar.Snackbar
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.theartofdev.edmodo.cropper.CropImage
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import pl.aprilapps.easyphotopicker.EasyImage
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomImageWithText
import th.co.belviza.venio2.customview.CustomTextInput
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.fragment.BottomDialogCheckIn
import th.co.belviza.venio2.fragment.TabActivityDetailFragment
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.AsyncListener
import th.co.belviza.venio2.helper.AsyncTaskHelper
import th.co.belviza.venio2.helper.ClickGuardHelper
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.helper.PermissionHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.ApproveCancelModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.PlaceModel
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.util.CalendarEventUtil
import th.co.belviza.venio2.util.ConvertUnitUtil
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.GeocoderUtil
import th.co.belviza.venio2.util.MultiPermissionsRequestUtil
import th.co.belviza.venio2.util.SinglePermissionRequestUtil
import th.co.belviza.venio2.util.UserPermissionUtil
import th.co.belviza.venio2.util.buildFontSize
import th.co.belviza.venio2.util.ignoreTime
import th.co.belviza.venio2.util.isSameDay
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.toStringDateTime
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.concurrent.Callable

/**
 * Screen state lives in nullable view fields bound once in bindView and in activityModel, which
 * stays null until getPlanDetail succeeds; most handlers read it with safe calls.
 */
class PlanDetailActivity : BaseActivity() {

    /**
     * Negative-button handlers for the calendar, cancel-plan and copy-plan dialogs only close the
     * dialog; they are kept as fields and passed to onNegative when each dialog is built.
     */
    private val createEventCalendarNegativeCallback = object : MaterialDialog.SingleButtonCallback {
        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
            dialog.dismiss()
        }
    }

    private val cancelPlanNegativeCallback = object : MaterialDialog.SingleButtonCallback {
        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
            dialog.dismiss()
        }
    }

    private val copyPlanNegativeCallback = object : MaterialDialog.SingleButtonCallback {
        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
            dialog.dismiss()
        }
    }

    /**
     * Error consumer for the check-in subscription set up in initial; it only prints the stack
     * trace.
     */
    private val initialErrorConsumer = Consumer<Throwable> { error ->
        error.printStackTrace()
    }

    /**
     * Same handling for the check-in started from the request-code-12 result in onActivityResult.
     */
    private val onActivityResultErrorConsumer = Consumer<Throwable> { error ->
        error.printStackTrace()
    }

    /**
     * Dialog references are kept so callbacks built inside the dialogs, such as the cancel-plan
     * positive button, can dismiss the right instance.
     */
    private var dialogCancelPlan: MaterialDialog? = null
    private var dialogCopyPlan: MaterialDialog? = null
    private var dialogCreateEventCalendar: MaterialDialog? = null
    private var dialogCreateEventSuccess: MaterialDialog? = null

    var checkInOuttodoModel: TodoModel? = null
    /**
     * Created in onCreate once the views are bound; holds the check-in attachments and the chosen
     * place that onActivityResult and initial read.
     */
    var dialogCheckIn: BottomDialogCheckIn? = null
    /**
     * Shared loading dialog; internal, so it is visible to other classes in the same module.
     */
    internal var dialogProgress: MaterialDialog? = null

    private var ctvToolbar: CustomToolbar? = null
    private var imvCopyPlan: ImageView? = null
    private var imvEditPlan: ImageView? = null
    private var imvNavigation: ImageView? = null
    private var imvProfilePicture: ImageView? = null
    private var imvReminder: ImageView? = null
    private var tvFinishDateTime: TextView? = null
    private var tvFullName: TextView? = null
    private var tvStartDateTime: TextView? = null
    private var tvTimeAgo: RelativeTimeTextView? = null
    private var tvTimeStart: TextView? = null
    private var btnLeftAction: Button? = null
    private var btnRightAction: Button? = null
    private var linActionButton: LinearLayout? = null
    private var linParent: LinearLayout? = null
    private var linDetailOwner: LinearLayout? = null
    private var linProfileContainer: LinearLayout? = null
    private var fbProfileContainer: FlexboxLayout? = null
    private var spActionsButton: Space? = null

    /**
     * Set from the intent, where -1 is the default when the extra is absent, or from restored
     * state; -1 means nothing is loaded.
     */
    private var activityId: Long? = null
    /**
     * True when the loaded activity's assignToUserId equals the signed-in user's id; most action
     * buttons and option icons are gated on it.
     */
    private var isActivityOwner: Boolean = false
    /**
     * Null until getPlanDetail succeeds; header, buttons and option icons are only set up after it
     * is assigned.
     */
    private var activityModel:ActivityModel? = null

    /**
     * Looks up the views once after setContentView; the relative-time view also gets its font
     * loaded from the app assets here.
     */
    private fun bindView() {
        tvTimeStart = findViewById(R.id.tv_time_start_plan_detail)
        tvTimeAgo = findViewById(R.id.tv_time_ago_plan_detail)
        tvTimeAgo?.setTypeface(Typeface.createFromAsset(assets, "fonts/ThaiSansNeue-Regular.ttf"))
        imvProfilePicture = findViewById(R.id.imv_profile_picture_plan_detail)
        tvFullName = findViewById(R.id.tv_fullname_plan_detail)
        tvStartDateTime = findViewById(R.id.tv_start_date_time_plan_detail)
        tvFinishDateTime = findViewById(R.id.tv_finish_date_time_plan_detail)
        imvNavigation = findViewById(R.id.imv_navigation_plan_detail)
        imvReminder = findViewById(R.id.imv_reminder_plan_detail)
        imvEditPlan = findViewById(R.id.imv_editplan_plan_detail)
        imvCopyPlan = findViewById(R.id.imv_copyplan_plan_detail)
        linActionButton = findViewById(R.id.lin_action_buttons_plan_detail)
        btnLeftAction = findViewById(R.id.btn_left_action_plan_detail)
        btnRightAction = findViewById(R.id.btn_right_action_plan_detail)
        linParent = findViewById(R.id.lin_parent_plan_detail)
        ctvToolbar = findViewById(R.id.ctv_toolbar_plan_detail)
        linDetailOwner = findViewById(R.id.lin_detail_owner_plan_detail)
        fbProfileContainer = findViewById(R.id.fb_profile_container_plan_detail)
        linProfileContainer = findViewById(R.id.lin_profile_container_plan_detail)
        spActionsButton = findViewById(R.id.sp_activity_plan_detail)            //SPACE ON IF BUTTON SHOW UP
    }

    @SuppressLint("CheckResult")
    private fun initial(savedInstanceState: Bundle?) {
        // Built once here and reused by the network calls on this screen.
        dialogProgress = MaterialDialogHelper.getInstance().dialogProgressBuilder(this,null, R.string.dialog_progress_loading_content).buildFontSize()
        // The toolbar's left-hand button closes the screen without setting a result.
        ctvToolbar?.initialize()?.setTextTitle(R.string.plandetailactivity_plandetail_text)
        ctvToolbar?.setToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                finish()
            }
        })

        // Only a fresh launch reads the intent; after recreation onRestoreInstanceState restores
        // the id and reloads instead.
        if (savedInstanceState == null) {
            initActivityDetail()
        }

        if(dialogCheckIn != null){
            val observableCheckIn = dialogCheckIn!!.observableCheckIn  //LatLng
            observableCheckIn?.subscribe(Consumer { latLng ->
                val observableGetActivity = observableActivityCheckInModel(dialogCheckIn?.todoModel?.id!!)
                observableGetActivity
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { model ->
                            val location = Location("")
                            location.latitude = latLng.latitude
                            location.longitude = latLng.longitude
                            checkInService(location, model, dialogCheckIn?.listOfAttachment!!)
                        }, initialErrorConsumer)

            })
        }

        // First-launch gate: when the flag is unset the permission explainer screen opens and the
        // flag is written true immediately; if that screen returns RESULT_OK without allow,
        // onActivityResult resets the flag to false so the screen is offered again on the next
        // launch.
        val pref = getSharedPreferences("CHECK_LOCATION_FIRST", Context.MODE_PRIVATE)
        if (!pref.getBoolean("CHECK_LOCATION_FIRST", false)) {
            val i = Intent(this, RequirePermissionActivity::class.java)
            i.putExtra("permission", AppEnumerator.RequireCodePermission.LOCATION.value)
            startActivityForResult(i, AppEnumerator.RequireCodePermission.LOCATION.value)

            val editor = pref.edit()
            editor.putBoolean("CHECK_LOCATION_FIRST", true)
            editor.apply()
        }
    }

    /**
     * Reads the launch extras and starts the first load; the activityModel null check keeps an
     * already loaded plan from being fetched twice.
     */
    private fun initActivityDetail() {
        val intent = intent
        activityId = intent.getLongExtra("activityId", -1)
        checkInOuttodoModel = intent.getParcelableExtra("checkInOutTodoModel")

        if (activityId != -1L && activityModel == null) {
            dialogProgress?.show()
            getPlanDetail()
        }
    }

    /**
     * Chooses which action buttons appear from whether the appointment start falls today, on a
     * later day or on an earlier day, whether the signed-in user is the owner, and the status id.
     * Example: owner, WAITING_CHECK_IN, start today at 14:00 and now 10:00 gives left check in and
     * right revise plan; at 15:00 the right button is hidden instead. Non-owners see no buttons.
     * The checks after the branches can still override what they set.
     */
    private fun initActionButton() {

        // timeStart keeps the clock time for the before-or-after-start test; appointmentDate,
        // appointmentDateEnd and dateToday drop the time so day comparisons ignore hours.
        val timeStart = activityModel?.dateAppointmentStart?.toCalendar()
        val todayDate = Calendar.getInstance()
        val appointmentDate = activityModel?.dateAppointmentStart?.toCalendar()?.ignoreTime()
        val appointmentDateEnd = activityModel?.dateAppointmentEnd?.toCalendar()?.ignoreTime()
        val dateToday = Calendar.getInstance().ignoreTime()
        val isItToday = appointmentDate?.isSameDay(dateToday)
        val statusId = activityModel?.statusId
        // The container starts visible; the branches hide it, or single buttons, as needed.
        linActionButton?.visibility = View.VISIBLE

        // isItToday is only non-null when the loaded plan has a start date, so this method needs
        // dateAppointmentStart to be present.
        if(isItToday!!){																					// IF TODAY
            if(isActivityOwner){																			// IS THE OWNER OR NOT
                if(statusId == AppEnumerator.Statuses.WAITING_CHECK_IN.statusId){														// STATUS WAITING FOR CHECKIN
                    btnLeftAction?.text = getString(R.string.plandetailactivity_checkin_button)
                    btnLeftAction?.setOnClickListener {
                        callActivityEventActivity()
                    }
                    ClickGuardHelper.guard(btnLeftAction!!)
                    if(todayDate.after(timeStart)){                                                        // ถ้า เวลา ณ ตอนนี้ เลยเวลานัดหมาย
                        btnRightAction?.visibility = View.GONE
                    } else {                                                                            // ตอนนี้ เวลา ณ ตอนนี้ ยัง ไม่เลยเวลานัดหมาย
                        spActionsButton?.visibility = View.VISIBLE
                        btnRightAction?.text = getString(R.string.plandetailactivity_reviseplan_button)
                        btnRightAction?.setOnClickListener {
                            callPlanEventActivity()
                        }
                        ClickGuardHelper.guard(btnRightAction!!)
                    }
                } else if (statusId == AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusId){  // STATUS ALREADY REVISE 1 TIME
                    linActionButton?.visibility = View.GONE
                } else if (statusId == AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusId){  // STATUS WAITING FOR APPROVE
                    btnLeftAction?.visibility = View.GONE                                                                                               // AND CANCEL_PLAN BUTTON APPEAR
                    btnRightAction?.text = getString(R.string.plandetailactivity_cancelplan_button)
                    btnRightAction?.setOnClickListener {                                                                                                // นี่เป้น มุมมองของฝั่ง owner
                        callDialogCancelPlan()
                    }
                    ClickGuardHelper.guard(btnRightAction!!)
                }
            } else {
                linActionButton?.visibility = View.GONE
            }
        } else {
            if (appointmentDate!!.after(dateToday)) {                                                    // IF APPOINTMENT IS ON A LATER DAY
                // For a later day the owner can revise a plan still waiting for check-in, cancel
                // one waiting for approval, and sees nothing for a revise awaiting approval or a
                // cancelled plan.
                if(isActivityOwner){
                    if(statusId == AppEnumerator.Statuses.WAITING_CHECK_IN.statusId){
                        btnLeftAction?.visibility = View.GONE
                        btnRightAction?.text = getString(R.string.plandetailactivity_reviseplan_button)
                        btnRightAction?.setOnClickListener {
                            callPlanEventActivity()
                        }
                    } else if (statusId == AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusId){    // STATUS ALREADY REVISE 1 TIME
                        linActionButton?.visibility = View.GONE
                    } else if (statusId == AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusId){  // STATUS WAITING FOR APPROVE
                        btnLeftAction?.visibility = View.GONE                                 //      AND CANCEL_PLAN BUTTON APPEAR
                        btnRightAction?.text = getString(R.string.plandetailactivity_cancelplan_button)
                        btnRightAction?.setOnClickListener {                                                                                                // นี่เป้น มุมมองของฝั่ง owner
                            callDialogCancelPlan()
                        }
                        ClickGuardHelper.guard(btnRightAction!!)
                    } else if (statusId == AppEnumerator.Statuses.CANCEL_PLAN.statusId){                 //ถ้า STATUS นั้น เป็น CANCEL จะ ไม่เห็น ACTION BUTTON
                        linActionButton?.visibility = View.GONE
                    }
                }else{
                    linActionButton?.visibility = View.GONE
                }
            } else {
                // Earlier-day case: for WAITING_CHECK_IN the check-in button shows only while
                // today is not past the end day, and the right button becomes cancel plan in both
                // sub-cases. Example: start Monday, end Wednesday, today Tuesday gives check in
                // plus cancel; today Thursday gives cancel only.
                if(isActivityOwner){
                    if(statusId == AppEnumerator.Statuses.WAITING_CHECK_IN.statusId){
                        if(dateToday.after(appointmentDateEnd)){                                          // TODAY IS AFTER APPOINTMENT END DATE
                            btnLeftAction?.visibility = View.GONE
                        } else {                                                                         //ถ้า STATUS นั้น เป็น WAIT_CHECK_IN จะ เห็น ACTION BUTTON
                            spActionsButton?.visibility = View.VISIBLE
                            btnLeftAction?.text = getString(R.string.plandetailactivity_checkin_button)
                            btnLeftAction?.setOnClickListener {
                                callActivityEventActivity()
                            }
                        }
                            btnRightAction?.text = getString(R.string.plandetailactivity_cancelplan_button)
                            btnRightAction?.setOnClickListener {
                                callDialogCancelPlan()
                            }
                            ClickGuardHelper.guard(btnRightAction!!)
                    } else if (statusId == AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusId){  // STATUS ALREADY REVISE 1 TIME
                        linActionButton?.visibility = View.GONE
                    } else if (statusId == AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusId){  // STATUS WAITING FOR APPROVE
                        btnLeftAction?.visibility = View.GONE                                 //      AND CANCEL_PLAN BUTTON APPEAR
                        btnRightAction?.text = getString(R.string.plandetailactivity_cancelplan_button)
                        btnRightAction?.setOnClickListener {                                                                                                // นี่เป้น มุมมองของฝั่ง owner
                            callDialogCancelPlan()
                        }
                        ClickGuardHelper.guard(btnRightAction!!)
                    }
                }else{
                    linActionButton?.visibility = View.GONE
                }
            }
        }

        if (statusId == AppEnumerator.Statuses.CANCEL_PLAN.statusId) {                //ถ้า STATUS นั้น เป็น CANCEL จะ ไม่เห็น ACTION BUTTON
            linActionButton?.visibility = View.GONE
        }

        // Final right-button visibility depends only on the server's isCancel flag and overrides
        // what the branches set; a revise-plan button set up in the today branch therefore stays
        // hidden unless isCancel is true.
        if (activityModel?.isCancel == true) {
            btnRightAction?.visibility = View.VISIBLE
        } else {
            btnRightAction?.visibility = View.GONE
        }

        // Runs after the status-based setup so permission-based hiding takes precedence over it.
        checkUserPermission()
    }

    private fun callActivityEventActivity() {
        if (checkInOuttodoModel != null) {
            dialogCheckIn?.showDialog(checkInOuttodoModel!!)
        } else {
            // No check-in todo was passed in, so build one from the loaded plan
            dialogCheckIn?.let { dialog ->
                val model = TodoModel()
                model.id = activityModel?.activityId
                model.pictureUrl = activityModel?.pictureUrl
                model.subject = activityModel?.subject
                model.statusName = activityModel?.statusName
                model.statusId = activityModel?.statusId
                model.dateCreated = activityModel?.dateCreated
                model.dateEnd = activityModel?.dateAppointmentEnd
                model.dateStart = activityModel?.dateAppointmentStart
                model.note = activityModel?.notes
                dialog.showDialog(model)
            }
        }
    }

    /**
     * Revise goes through the same edit screen with state REVISE_PLAN; its result comes back with
     * request code 1 and reloads the plan.
     */
    private fun callPlanEventActivity() {
        invokeEditRevisePlanActivity(AppEnumerator.PlanEventsActivityState.REVISE_PLAN)
    }

    /**
     * Asks for a cancel reason. autoDismiss(false) keeps the dialog open on OK, so a blank or
     * missing reason leaves it on screen; only a non-blank reason dismisses it, builds an
     * ApproveCancelModel and calls cancelPlanService with the progress dialog showing.
     */
    private fun callDialogCancelPlan() {
        dialogCancelPlan = MaterialDialogHelper.getInstance().dialogInputTextBuilder(
                this,R.string.dialog_enterreason_text,R.string.dialog_enterreason_content,R.string.dialog_ok_button,R.string.dialog_cancel_button
        )
                .autoDismiss(false)
                .onPositive(object  : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        val customView = dialog.customView
                        // The custom view is expected to be a CustomTextInput; any other view
                        // yields a null input and the OK press does nothing.
                        val edtInput = (customView as? CustomTextInput)?.edtInput
                        val editable = edtInput?.text
                        if(editable != null && !editable.isBlank()){
                            dialogCancelPlan?.dismiss()
                            val model = ApproveCancelModel()
                            model.reason = editable.toString()
                            // ids holds a single entry, this screen's activityId.
                            model.ids = arrayListOf(activityId)
                            dialogProgress?.show()
                            cancelPlanService(model)
                        }
                    }
                })
                .onNegative(cancelPlanNegativeCallback)
                .buildFontSize()
        dialogCancelPlan?.show()
    }

    /**
     * Sends the cancel request through rejectPlan. On success the screen finishes with RESULT_OK;
     * on an error response or a network failure only the progress dialog is closed and the user
     * stays on this screen.
     */
    private fun cancelPlanService(model : ApproveCancelModel) {
        val apiInterface = APIClient.getClient(true).create(APIInterface::class.java)

        apiInterface.rejectPlan(model).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>?, t: Throwable?) {
                call?.cancel()
                dialogProgress?.dismiss()
            }

            override fun onResponse(call: Call<Void>?, response: Response<Void>?) {
                // isSuccessful is true for HTTP codes 200 to 299; any other code takes the else
                // branch.
                if (response?.isSuccessful!!) {
                    dialogProgress?.dismiss()
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    dialogProgress?.dismiss()
                }
            }
        })
    }

    /**
     * Calendar reminder entry point: only the owner proceeds; WRITE_CALENDAR is requested through
     * SinglePermissionRequestUtil, and only a grant leads on to the confirmation dialog, while the
     * denial and rationale callbacks do nothing.
     */
    private fun createEventToCalendar() {
        if (!isActivityOwner) return
        val permissionHelper = PermissionHelper(this)
        SinglePermissionRequestUtil.instance.init(
                this,
                permissionHelper,
                "android.permission.WRITE_CALENDAR",
                linParent!!,
                object : SinglePermissionRequestUtil.OnPermissionRequestCallback {
                    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                        callDialogCreateEventCalendar()
                    }

                    override fun onPermissionDenied(response: PermissionDeniedResponse?) {}

                    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {}

                }).request(SinglePermissionRequestUtil.PermissionRequireType.CALENDAR)
    }

    /**
     * Confirmation before writing the event; CalendarEventUtil is given the loaded activityModel,
     * so this must run after getPlanDetail has succeeded.
     */
    private fun callDialogCreateEventCalendar() {
        dialogCreateEventCalendar = MaterialDialogHelper.getInstance().dialogDecisionBuilder(
                this, R.string.dialog_createcalendarevent_text, R.string.dialog_createcalendarevent_content,
                R.string.dialog_ok_button, R.string.dialog_cancel_button)
                .onPositive(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        dialog.dismiss()
                        CalendarEventUtil.instance.init(this@PlanDetailActivity,activityModel!!).create()
                    }
                })
                .onNegative(createEventCalendarNegativeCallback)
                .buildFontSize()
        dialogCreateEventCalendar?.show()
    }

    /**
     * Starts turn-by-turn navigation to the visit coordinates through the google.navigation URI
     * scheme, limited to the Google Maps app package. Example: latitude 13.7 and longitude 100.5
     * give google.navigation:q=13.7,100.5; a null coordinate is concatenated as the text null.
     */
    private fun callGoogleNavigationIntent() {
        val navigationUri = Uri.parse("google.navigation:q=" + activityModel?.visitLatitude + "," + activityModel?.visitLongitude)

        val mapIntent = Intent(Intent.ACTION_VIEW, navigationUri)
        mapIntent.setPackage("com.google.android.apps.maps")
        startActivity(mapIntent)
    }

    /**
     * Activates the top option icons by status for the owner: copy only for a cancelled plan, edit
     * for plans waiting for plan approval or revise-plan approval, both opening the edit screen in
     * EDIT_PLAN state. Other statuses and non-owners keep the default icons with no listener on
     * copy or edit.
     */
    private fun initOptionMenuState() {

        val statusId = activityModel?.statusId

        if(statusId == AppEnumerator.Statuses.CANCEL_PLAN.statusId){                //ถ้า STATUS นั้น เป็น CANCEL
            if (isActivityOwner) {                                                  //เจ้าของ -> กดคัดลอกได้
                imvCopyPlan?.setBackgroundResource(R.drawable.ic_active_copyplan_48dp)
                imvCopyPlan?.setOnClickListener {
                    callDialogCopyPlan()
                }
            }
        } else if (statusId == AppEnumerator.Statuses.WAITING_APPROVE_PLAN.statusId){ //ถ้า STATUS นั้น เป็น WAITNG_APPROVE_PLAN
            if (isActivityOwner) {
                imvEditPlan?.setBackgroundResource(R.drawable.ic_active_editplan_48dp)
                imvEditPlan?.setOnClickListener {
                    invokeEditRevisePlanActivity(AppEnumerator.PlanEventsActivityState.EDIT_PLAN)
                }
            }
        } else if (statusId == AppEnumerator.Statuses.WAITING_APPROVE_REVISE_PLAN.statusId){ //ถ้า STATUS นั้น เป็น WAITNG_APPROVE_REVISE_PLAN
            if (isActivityOwner) {
                imvEditPlan?.setBackgroundResource(R.drawable.ic_active_editplan_48dp)
                imvEditPlan?.setOnClickListener {
                    invokeEditRevisePlanActivity(AppEnumerator.PlanEventsActivityState.EDIT_PLAN)
                }
            }
        }
        // Non-owners get the inactive reminder drawable, loaded round through Glide; the click
        // listener below is still attached, but createEventToCalendar returns at once for them.
        if (!isActivityOwner) {
            Glide.with(this)
                    .load(R.drawable.ic_inactive_reminder_48dp)
                    .apply(RequestOptions().centerCrop().circleCrop())
                    .into(imvReminder!!)
        }

        imvReminder?.setOnClickListener { createEventToCalendar() }
        imvNavigation?.setOnClickListener { callGoogleNavigationIntent() }

        checkUserPermission()
    }

    /**
     * Applies role permissions. Without PLAN_DELETE the right button is hidden only when its text
     * is the cancel-plan label, which is how the cancel role is recognised; without PLAN_UPDATE
     * the edit icon is greyed and disabled even if initOptionMenuState activated it. It is called
     * from both initActionButton and initOptionMenuState, so its effect holds after either one.
     */
    private fun checkUserPermission() {
        val isDeleteEnable = UserPermissionUtil.instance.hasPermission(AppEnumerator.UserPermissions.PLAN_DELETE.rawValue)
        val isUpdateEnable = UserPermissionUtil.instance.hasPermission(AppEnumerator.UserPermissions.PLAN_UPDATE.rawValue)

        if (!isDeleteEnable) {
            if (btnRightAction?.text == getString(R.string.plandetailactivity_cancelplan_button)) {
                btnRightAction?.visibility = View.GONE
            }
        }

        if (!isUpdateEnable) {
            imvEditPlan?.setBackgroundResource(R.drawable.ic_inactive_editplan_48dp)
            imvEditPlan?.isEnabled = false
        }
    }

    /**
     * Confirmation for copying a cancelled plan; confirming shows the progress dialog and calls
     * copyPlanService.
     */
    private fun callDialogCopyPlan() {
        dialogCopyPlan = MaterialDialogHelper.getInstance().dialogDecisionBuilder(
                this,R.string.dialog_copyplanconfirm_text,R.string.dialog_copyplanconfirm_content,
                R.string.dialog_confirm_button,R.string.dialog_dismiss_button
        ).onPositive(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        dialog.dismiss()
                        dialogProgress?.show()
                        copyPlanService()
                    }
                })
                .onNegative(copyPlanNegativeCallback)
                .buildFontSize()

        dialogCopyPlan?.show()
    }

    /**
     * Asks the server to copy the plan by id; success shows a success dialog and the screen stays
     * open, while error responses and failures only close the progress dialog.
     */
    private fun copyPlanService() {
        val apiInterface = APIClient.getClient(true).create(APIInterface::class.java)
        apiInterface.copyPlan(activityId!!).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>?, t: Throwable?) {
                call?.cancel()
                dialogProgress?.dismiss()
            }

            override fun onResponse(call: Call<Void>?, response: Response<Void>?) {
                if (response?.isSuccessful!!) {
                    dialogProgress?.dismiss()
                    callDialogSuccess(R.string.dialog_copyplansuccess_content)
                } else {
                    dialogProgress?.dismiss()
                }
            }
        })
    }

    /**
     * Shows a dialog with the fixed success title and the given message resource; used here after
     * a plan copy succeeds.
     */
    private fun callDialogSuccess(contentResId: Int) {
        dialogCreateEventSuccess = MaterialDialogHelper.getInstance()
                .dialogSuccessBuilder(this,R.string.dialog_success_text,contentResId)
                .buildFontSize()
        dialogCreateEventSuccess?.show()
    }

    /**
     * Fills the header from activityModel: start time in FORMAT_9, a relative time from the start
     * timestamp, and start and end in FORMAT_5, then the assignee area.
     */
    private fun setDetailOfHeader() {
        tvTimeStart?.text = activityModel?.dateAppointmentStart?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)
        // The relative-time view takes the start as epoch milliseconds, so the start date must be
        // present here.
        tvTimeAgo?.setReferenceTime(activityModel?.dateAppointmentStart?.time!!)
        tvStartDateTime?.text = activityModel?.dateAppointmentStart?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue)
        tvFinishDateTime?.text = activityModel?.dateAppointmentEnd?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue)

        setAssignedStaffsProfile()
    }

    /**
     * Shows either one owner row or a row of assignee avatars. With zero or one assigned user the
     * owner row shows assignTo and the plan's picture; with more, 32dp avatars are added to the
     * flexbox once it has a measured width, each slot counted as 33dp.
     */
    private fun setAssignedStaffsProfile() {
        val listOfAssignedStaffs = ArrayList<String>()
        activityModel?.assignToUsers?.forEach {
            listOfAssignedStaffs.add(it.pictureUrl ?: "")
        }

        if (listOfAssignedStaffs.size > 1) {
            linProfileContainer?.visibility = View.VISIBLE
            fbProfileContainer?.removeAllViews()
            val vto = fbProfileContainer?.viewTreeObserver
            // Waits for the first layout so measuredWidth is known, then removes itself so the
            // avatars are added only once.
            vto?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    fbProfileContainer?.viewTreeObserver?.removeOnGlobalLayoutListener(this)

                    // Number of 33dp slots that fit. Example: 330px wide at 1px per dp gives 10
                    // slots; with 15 users images are added until 9 are present at i = 8, then a
                    // +6 badge (15 minus 9) takes the tenth slot and the loop stops. With exactly
                    // 9 users no badge is added because the last index is reached. A width of 0
                    // gives 0 slots, the badge test never matches and all avatars are added.
                    val maximumProfileSize = fbProfileContainer?.measuredWidth
                            ?.div(ConvertUnitUtil.convertDpToPixel(33f, this@PlanDetailActivity).toInt()) ?: 0
                    for (i in listOfAssignedStaffs.indices) {
                        val profileImage = ImageView(this@PlanDetailActivity)
                        val displayWidthPixel = ConvertUnitUtil.convertDpToPixel(32f, this@PlanDetailActivity).toInt()
                        val displayHeightPixel = ConvertUnitUtil.convertDpToPixel(32f, this@PlanDetailActivity).toInt()
                        profileImage.layoutParams = ViewGroup.LayoutParams(displayWidthPixel, displayHeightPixel)
                        DownloadImageUtil.instance.setProfilePicture(this@PlanDetailActivity, profileImage, listOfAssignedStaffs[i])
                        fbProfileContainer?.addView(profileImage)
                        // Badge condition: exactly one slot is left and at least one more user
                        // remains after this one.
                        if (fbProfileContainer?.childCount == maximumProfileSize - 1 && i < listOfAssignedStaffs.size - 1) {
                            val profileImageWithText = CustomImageWithText(this@PlanDetailActivity)
                                .initialize()

                            val pictureProfile =
                                profileImageWithText.findViewById<ImageView>(R.id.imv_picture_custom_imagewithtext)
                            // The badge's inner image gets ConstraintLayout params at the same
                            // 32dp size as the other avatars.
                            pictureProfile.layoutParams = ConstraintLayout.LayoutParams(displayWidthPixel, displayHeightPixel)
                            profileImageWithText.setTextOnTextView("+" + (listOfAssignedStaffs.size - (maximumProfileSize - 1)))

                            fbProfileContainer?.addView(profileImageWithText)
                            break
                        }
                    }
                }
            })
        } else {
            linDetailOwner?.visibility = View.VISIBLE
            tvFullName?.text = activityModel?.assignTo
            DownloadImageUtil.instance.setProfilePicture(this, imvProfilePicture!!, activityModel?.pictureUrl)
        }
    }

    /**
     * Views are bound first because the check-in dialog is initialised with linParent, and initial
     * subscribes to that dialog's observable, so it runs last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plan_detail)
        bindView()
        dialogCheckIn = BottomDialogCheckIn().initialize(this,linParent!!)
        initial(savedInstanceState)
    }

    /**
     * Closes the shared progress dialog so it is not left showing when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        dialogProgress?.dismiss()
    }

    /**
     * After recreation the saved id and ownership flag are restored and the plan is fetched again;
     * activityModel itself is not saved, so the screen is rebuilt from the server response.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        activityId = savedInstanceState.getLong("activityId")
        isActivityOwner = savedInstanceState.getBoolean("isActivityOwner")

        if (activityId != -1L) {
            dialogProgress?.show()
            getPlanDetail()
        }
    }

    /**
     * Only the id and ownership flag go into the state bundle; on API 23 and later a
     * TransactionTooLargeException caught here is rethrown with the package name in its message,
     * while older versions drop it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            outState.putLong("activityId", activityId!!)
            outState.putBoolean("isActivityOwner", isActivityOwner)
        } catch (e: TransactionTooLargeException) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                throw TransactionTooLargeException(packageName + " error save instance state")
            }
        }
    }

    /**
     * Single entry point for results. EasyImage is given every result first and handles the ones
     * it recognises through the callbacks; then, for RESULT_OK only, requestCode picks the branch:
     * the location permission screen, an image crop, 1 for the edit or revise screen, 3 for a
     * result forwarded to this screen's caller, and 12 for a chosen check-in place.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        EasyImage.handleActivityResult(requestCode, resultCode, data, this, object : EasyImage.Callbacks {
            override fun onImagePickerError(e: Exception?, source: EasyImage.ImageSource?, type: Int) {
            }

            // PICK_IMAGES adds gallery picks to the check-in attachments; ACCESS_CAMERA_ONLY sends
            // the captured file to the cropper, whose result comes back through
            // CROP_IMAGE_ACTIVITY_REQUEST_CODE below.
            override fun onImagesPicked(imageFiles: List<File>, source: EasyImage.ImageSource?, type: Int) {
                if (type == BottomDialogCheckIn.PICK_IMAGES) {
                    dialogProgress?.show()
                    val asyncManager = AsyncTaskHelper()
                    // The callable does no work; the listener's onFinished is where the picked
                    // files are added.
                    asyncManager.execute(object : Callable<Void> {
                        override fun call(): Void? {
                            return null
                        }
                    })
                    asyncManager.taskListener = object : AsyncListener {
                        override fun onFinished(obj: Any) {
                            for (fileLocalUri in imageFiles.map { it.path }) {
                                // Attachments are capped at 20 across the local STORAGE and
                                // uploaded SERVER lists, re-counted for each file. Example: 17
                                // existing and 5 picked files add the first 3 (counts 17, 18, 19)
                                // and skip the last 2.
                                val sizeOfFile =
                                    (dialogCheckIn!!.listOfAttachment[AppEnumerator.ImageState.STORAGE] ?: ArrayList()).size +
                                            (dialogCheckIn!!.listOfAttachment[AppEnumerator.ImageState.SERVER] ?: ArrayList()).size

                                if (sizeOfFile < 20) {
                                    dialogCheckIn!!.listOfAttachment[AppEnumerator.ImageState.STORAGE]?.add(fileLocalUri)
                                    val tagImageItem = ItemConverter.createTagImage(fileLocalUri, false, TagImageItem.FileType.PICTURE)
                                    dialogCheckIn?.rcvFileAttachementAdapter?.itemList?.add(tagImageItem)
                                }
                            }
                            // The adapter is refreshed once after the loop rather than per file.
                            dialogProgress?.dismiss()
                            dialogCheckIn?.rcvFileAttachementAdapter?.notifyDataSetChanged()
                        }
                    }
                } else if (type == BottomDialogCheckIn.ACCESS_CAMERA_ONLY) {
                    // Only the first captured file is cropped; CropImage reports back to this
                    // activity's onActivityResult.
                    val uri = Uri.fromFile(imageFiles[0])
                    CropImage.activity(uri)
                        .start(this@PlanDetailActivity)
                }
            }

            override fun onCanceled(source: EasyImage.ImageSource?, type: Int) {}
        })
        if (resultCode == RESULT_OK) {
            // Result of the permission explainer opened in initial: allow leads to the runtime
            // request for phone state and fine location; any other result clears the first-launch
            // flag.
            if (requestCode == AppEnumerator.RequireCodePermission.LOCATION.value) {
                val result = data?.getStringExtra("result")
                if (result == "allow") {
                    val permissionHelper = PermissionHelper(this)
                    // flContainer is looked up with a safe call; if the layout has no such view,
                    // no runtime request is made.
                    findViewById<FrameLayout>(R.id.flContainer)?.let { view ->
                        val callback = object : MultiPermissionsRequestUtil.OnPermissionRequestCallback {
                            override fun onPermissionsChecked(report: MultiplePermissionsReport?) {}

                            override fun onPermissionRationaleShouldBeShown(permissions: MutableList<PermissionRequest>?, token: PermissionToken?) {}
                        }
                        MultiPermissionsRequestUtil.instance.init(
                                this,
                                permissionHelper,
                                listOf("android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION"),
                                view,
                                callback

                        ).request(MultiPermissionsRequestUtil.PermissionRequireType.LOCATION)
                    }
                } else {
                    val pref = getSharedPreferences("CHECK_LOCATION_FIRST", Context.MODE_PRIVATE)
                    val editor = pref.edit()
                    editor.putBoolean("CHECK_LOCATION_FIRST", false)
                    editor.apply()
                }
            } else
            if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // Same 20-attachment cap as the gallery path, applied to the single cropped image
                // path.
                val result = CropImage.getActivityResult(data)
                val sizeOfFile =
                        (dialogCheckIn!!.listOfAttachment[AppEnumerator.ImageState.STORAGE] ?: ArrayList()).size +
                                (dialogCheckIn!!.listOfAttachment[AppEnumerator.ImageState.SERVER] ?: ArrayList()).size

                if (sizeOfFile < 20) {
                    dialogCheckIn!!.listOfAttachment[AppEnumerator.ImageState.STORAGE]?.add(result.uri.path.toString())
                    val tagImageItem = ItemConverter.createTagImage(result.uri.path.toString(), false, TagImageItem.FileType.PICTURE)
                    dialogCheckIn?.rcvFileAttachementAdapter?.itemList?.add(tagImageItem)
                    dialogCheckIn?.rcvFileAttachementAdapter?.notifyDataSetChanged()
                }
            } else if (requestCode == 1) {
                dialogProgress?.show()
                getPlanDetail()
            } else if (requestCode == 3) {
                setResult(Activity.RESULT_OK)
                val customer = data?.getParcelableExtra<CustomerModel?>("customer")
                val currentLocation = data?.getParcelableExtra<Location?>("currentLocation")
                val visitLocation = data?.getParcelableExtra<Location?>("visitLocation")
                val placeId = data?.getStringExtra("placeId")
                // activityState is cast with as?, so a missing or differently typed extra becomes
                // null.
                val activityState = data?.getSerializableExtra("activityState") as? AppEnumerator.CheckInOutActivityState
                val dataIntent = Intent()
                dataIntent.putExtra("customer", customer)
                dataIntent.putExtra("currentLocation", currentLocation)
                dataIntent.putExtra("visitLocation", visitLocation)
                dataIntent.putExtra("activityState", activityState)
                dataIntent.putExtra("placeId", placeId)
                setResult(Activity.RESULT_OK, dataIntent)
                finish()
            } else if (requestCode == 12) {
                val placeModel = data?.getParcelableExtra<PlaceModel>("checkInLocation")
                // isAllowCheckInImmediately is null when data is null; only an explicit true
                // proceeds.
                val isAllowCheckInImmediately = data?.getBooleanExtra("allowCheckInImmediately", false)
                dialogCheckIn?.exactLocation = placeModel

                if (isAllowCheckInImmediately == true) {
                    val location = Location("")
                    location.latitude = dialogCheckIn?.exactLocation?.latLng?.latitude ?: -1.0
                    location.longitude = dialogCheckIn?.exactLocation?.latLng?.longitude ?: -1.0

                    if (dialogCheckIn?.todoModel?.id != null) {
                        observableActivityCheckInModel(dialogCheckIn?.todoModel?.id!!)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(Consumer {
                                    checkInService(location, it, dialogCheckIn?.listOfAttachment!!)
                                }, onActivityResultErrorConsumer)
                    }
                }
            }
        }
    }

    /**
     * Returns the Rx request for one activity; nothing is sent until the caller subscribes, and
     * the callers choose the io and main-thread schedulers.
     */
    private fun observableActivityCheckInModel(activityId: Long): Observable<ActivityModel> {
        val apiInterface = APIClient.rxGetClient(true).create(APIInterface::class.java)
        return apiInterface.rxGetActivity(activityId)
    }

    /**
     * Opens PlanEventsActivity for edit or revise. The view type is ONLY_VISIT_LOCATION when the
     * plan has a visit latitude but no start latitude, DEFAULT otherwise, and null when no plan is
     * loaded; request code 1 makes onActivityResult reload afterwards.
     */
    private fun invokeEditRevisePlanActivity(state: AppEnumerator.PlanEventsActivityState) {
        val intent = Intent(this, PlanEventsActivity::class.java)
        val eventType = if (activityModel != null) {
            if (activityModel?.startLatitude == null && activityModel?.visitLatitude != null) {
                AppEnumerator.EventFragmentActivityViewType.ONLY_VISIT_LOCATION
            } else AppEnumerator.EventFragmentActivityViewType.DEFAULT
        } else null

        intent.putExtra("activityId", activityModel?.activityId)
        intent.putExtra("viewType", eventType)
        intent.putExtra("state", state)
        startActivityForResult(intent, 1)
    }

    /**
     * Replaces the detail container with a new TabActivityDetailFragment in PLAN state for this id
     * on each successful load, so every reload swaps in a new instance.
     */
    private fun replaceActivityDetailFragment() {
        val fragment: Fragment = TabActivityDetailFragment()
        val bundle = Bundle()
        bundle.putSerializable("state", AppEnumerator.TabActivityDetailState.PLAN)
        bundle.putLong("activityId", activityId!!)
        fragment.arguments = bundle
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fl_container_plan_detail, fragment).commit()
    }

    /**
     * Loads the plan and, for a successful response with a body, runs the setup in order: store
     * the model, compute ownership, then header, action buttons, option icons and fragment. The
     * buttons and icons read isActivityOwner, so ownership must be set before them. An error
     * response, an empty body or a failure only closes the progress dialog and leaves the screen
     * unfilled.
     */
    private fun getPlanDetail() {

        val apiInterface = APIClient.getClient(true).create(APIInterface::class.java)
        apiInterface.getActivity(activityId!!).enqueue(object : Callback<ActivityModel> {
            override fun onResponse(call: Call<ActivityModel>?, response: Response<ActivityModel>?) {
                if (response?.isSuccessful!!) {
                    if (response.body() != null) {
                        dialogProgress?.dismiss()
                        activityModel = response.body()
                        isActivityOwner = (activityModel?.assignToUserId == AppStorage.userInfo.userId)
                        setDetailOfHeader()
                        initActionButton()
                        initOptionMenuState()
                        replaceActivityDetailFragment()
                    } else {
                        dialogProgress?.dismiss()
                    }
                } else {
                    dialogProgress?.dismiss()
                }
            }

            override fun onFailure(call: Call<ActivityModel>?, t: Throwable?) {
                dialogProgress?.dismiss()
                call?.cancel()
            }
        })
    }

    /**
     * Sends a check-in for the given coordinates. The address and place name are resolved from
     * them by GeocoderUtil on the calling thread before the background work starts, and the same
     * latitude and longitude are passed as both the location pair and the current pair.
     * CheckInServiceCallable and CheckInServiceListener receive identical arguments.
     */
    @SuppressLint("CheckResult")
    private fun checkInService(locationModel: Location,
                       model: ActivityModel,
                       attachmentList: HashMap<AppEnumerator.ImageState, ArrayList<String>>) {
        dialogProgress?.show()
        val address = GeocoderUtil.instance.getLocation(this, locationModel.latitude,locationModel.longitude)
        val locationName = GeocoderUtil.instance.getLocationName(this, locationModel.latitude,locationModel.longitude)
        val latitude = locationModel.latitude
        val longitude = locationModel.longitude
        val currentLatitude = locationModel.latitude
        val currentLongitude = locationModel.longitude
        val apiInterface = APIClient.rxGetClient(true).create(APIInterface::class.java)
        val asyncTaskHelper = AsyncTaskHelper()
        asyncTaskHelper.execute(CheckInServiceCallable(this,model,address,locationName,latitude,longitude,attachmentList,apiInterface,currentLatitude,currentLongitude))
        asyncTaskHelper.taskListener = CheckInServiceListener(this,model,address,locationName,latitude,longitude,attachmentList,apiInterface,currentLatitude,currentLongitude)
    }

    /**
     * Decides whether to offer moving the customer to the check-in position; internal, so other
     * classes in the module can call it. The radius comes from the user's automatic location
     * update preference. Example: radius 200 and a distance of 350.6 m, truncated to 350, ask the
     * user; 150 m closes the screen with RESULT_OK directly. Keeping the old location also closes
     * with RESULT_OK.
     */
    internal fun updateCustomerLocation(currentLocation: Location,
                                        customerLocation: Location,
                                        location: String?,
                                        locationName: String?,
                                        placeId: String?,
                                        customer: CustomerModel) {
        val latitude = currentLocation.latitude
        val longitude = currentLocation.longitude
        // The preference value is converted with toInt; a missing key or preference map gives
        // null, which the check below turns into Int.MAX_VALUE, so no prompt appears.
        val radius = AppStorage.userInfo.preferences
                ?.get(AppEnumerator.Preference.UPDATE_LOCATION_AUTOMATICALLY_RADIOUS.textId)
                ?.toInt()

        // Ask before moving the customer's location only when the check-in is outside the allowed radius
        if (currentLocation.distanceTo(customerLocation).toInt() > (radius ?: Int.MAX_VALUE)) {
            val content = getString(R.string.dialog_update_customer_location) + " " + location
            MaterialDialogHelper.getInstance().dialogDecisionBuilder(
                    this, "", content, R.string.dialog_update_location_text, R.string.dialog_keep_location_text)
                    .onPositive(object : MaterialDialog.SingleButtonCallback {
                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                            dialog.dismiss()
                            // Accepting copies the current coordinates and the resolved address,
                            // name and place id onto the customer before sending it.
                            customer.latitude = latitude
                            customer.longitude = longitude
                            customer.location = location
                            customer.locationName = locationName
                            customer.placeId = placeId
                            updateCustomerLocationService(customer)
                        }
                    })
                    .onNegative(object : MaterialDialog.SingleButtonCallback {
                        override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                            dialog.dismiss()
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    })
                    .buildFontSize()
                    .show()
        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Saves the customer with its new location. The screen finishes with RESULT_OK whether the
     * request succeeds, fails or returns an error; only success shows a snackbar naming the
     * customer. A null customerId is sent as 0.
     */
    internal fun updateCustomerLocationService(customer: CustomerModel) {
        val apiInterface = APIClient.getClient(true).create(APIInterface::class.java)
        apiInterface.editCustomer(customer.customerId ?: 0L, customer).enqueue(object : Callback<Void> {
            override fun onFailure(call: Call<Void>, t: Throwable) {
                call.cancel()
                setResult(Activity.RESULT_OK)
                finish()
                dialogProgress?.dismiss()
            }

            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                if (response.isSuccessful) {
                    val message = customer.customerName + " " + getString(R.string.snackbar_location_updated_text)
                    Snackbar.make(linParent!!, message, Snackbar.LENGTH_LONG).show()
                }
                setResult(Activity.RESULT_OK)
                finish()
                dialogProgress?.dismiss()
            }
        })
    }
}
