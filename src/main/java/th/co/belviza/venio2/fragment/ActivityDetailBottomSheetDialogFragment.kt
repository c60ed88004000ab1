/*
 * Shows one activity in a bottom sheet and turns the viewer's taps into callbacks on a listener
 * set by the host. onCreateView inflates the layout and caches its views, then onActivityCreated
 * reads the parcelable stored under the key "vwActivityModel" in the arguments and calls initial.
 * initial fills the text, shows or hides rows and wires the click handlers. The activity's status
 * picks the tag background and decides whether the shared check-in/out row acts as check-in, acts
 * as check-out or is hidden, and every action is passed out through onEventCallbackListener.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.util.Calendar

import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.model.vwActivityModel
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.duringCheckinTime
import th.co.belviza.venio2.util.toStringDateTime

class ActivityDetailBottomSheetDialogFragment: BottomSheetDialogFragment() {
    private var vwActivity: vwActivityModel? = null
     /**
      * The host sets this before the sheet is shown. While it is null, every tap is dropped,
      * because each handler reaches it through a safe call.
      */
     var onEventCallbackListener: OnPassingDataBack<vwActivityModel>? = null

    private var tvTopic: TextView? = null
    private var tvCustomerName: TextView? = null
    private var tvDescription: TextView? = null
    private var imvProfile: ImageView? = null
    private var tvName: TextView? = null
    private var tvDateTime: TextView? = null
    private var tvTagStatus: TextView? = null
    private var linTagStatus: LinearLayout? = null
    private var linCheckInOut: LinearLayout? = null
    private var tvCheckInOut: TextView? = null
    private var linActivityDetail: LinearLayout? = null
    private var linReminder: LinearLayout? = null
    private var linNavigation: LinearLayout? = null
    private var linCustomerDetail: LinearLayout? = null
    private var linButtonGroup: LinearLayout? = null

    /**
     * Must run before initial, which only touches these cached fields. An id missing from the
     * layout leaves its field null, so the matching safe-call updates do nothing.
     */
    private fun bindView(view: View) {
        tvTopic = view.findViewById(R.id.tv_topic)
        tvCustomerName = view.findViewById(R.id.tv_customer_name)
        tvDescription = view.findViewById(R.id.tv_desciption)
        // These ids come from th.co.velreria.empeo.R and must exist in bottomsheet_activity_detail;
        // imvProfile is force-unwrapped later.
        imvProfile = view.findViewById(th.co.velreria.empeo.R.id.imv_profile)
        tvName = view.findViewById(th.co.velreria.empeo.R.id.tv_name)
        tvDateTime = view.findViewById(R.id.tv_datetime)
        tvTagStatus = view.findViewById(R.id.tv_status_tag)
        linTagStatus = view.findViewById(R.id.lin_status_tag)
        linCheckInOut = view.findViewById(R.id.lin_checkout)
        tvCheckInOut = view.findViewById(R.id.tv_checkinout)
        linActivityDetail = view.findViewById(R.id.lin_activitydetail)
        linReminder = view.findViewById(R.id.lin_reminder)
        linNavigation = view.findViewById(th.co.velreria.empeo.R.id.lin_navigation)
        linCustomerDetail = view.findViewById(th.co.velreria.empeo.R.id.lin_customer_detail)
        linButtonGroup = view.findViewById(R.id.lin_button_group)
    }

    /**
     * Passes the tapped activity on unchanged. The owner and time checks happen in initial, which
     * hides the row rather than guarding this call.
     */
    internal fun checkInService(vwActivity: vwActivityModel){
        onEventCallbackListener?.onCheckinCallback(vwActivity)
    }
    internal fun checkOutService(vwActivity: vwActivityModel){
        onEventCallbackListener?.onCheckOutCallback(vwActivity)
    }
    /**
     * Does nothing when the arguments held no activity, so the sheet then keeps the layout's
     * default contents. savedInstanceState is not read.
     */
    private fun initial(savedInstanceState: Bundle?) {
        if (vwActivity != null) {
            val vwActivityModel  = vwActivity as vwActivityModel
            var checkViewPermission = false
            if (vwActivityModel.customerId == null){
                linCustomerDetail?.visibility = View.GONE
            } else {
                linCustomerDetail?.visibility = View.VISIBLE
            }
            // checkViewPermission is true only when the signed-in user owns the activity. It gates
            // the reminder row and the check-out row.
            if (AppStorage.getUserInfo().userId == vwActivityModel.userId) {
                checkViewPermission = true
            }
            // A null subject, customer name or staff name shows as a dash, while null or empty
            // notes hide the description row instead.
            tvTopic?.text = "${vwActivityModel.subject ?: "-"}"
            tvCustomerName?.text = "${vwActivityModel.customerName ?: "-"}"
            tvName?.text = "${vwActivityModel.staffName ?: "-"}"
            tvDescription?.text = vwActivityModel.notes
            if (vwActivityModel.notes.isNullOrEmpty()){
                tvDescription?.visibility = View.GONE
            }
            // Both context and imvProfile are force-unwrapped, so this throws if initial runs
            // while the fragment is detached or if the layout lacks the profile image.
            DownloadImageUtil.instance.setProfilePicture(context!!,imvProfile!!,vwActivityModel.pictureUrl)

            //#region onClick
            linActivityDetail?.setOnClickListener {
                setActivityDetailEvent(vwActivityModel)
            }
            linReminder?.setOnClickListener {
                setReminderEvent(vwActivityModel)
            }
            linCustomerDetail?.setOnClickListener {
                setCustomerDetailEvent(vwActivityModel)
            }
            // The navigation row is hidden when either coordinate is missing, so a tap can never
            // reach the force-unwraps in setNavigationEvent.
            if (vwActivityModel.latitude == null || vwActivityModel.longitude == null){
                linNavigation?.visibility = View.GONE
            }
            linNavigation?.setOnClickListener {
                setNavigationEvent(vwActivityModel)
            }
            //#endregion
            val currentDate = Calendar.getInstance().time
            // Example: an appointment starting tomorrow at 10:00, viewed by its owner, gives
            // compareTo >= 0 and permission true, so the reminder stays. If it started yesterday,
            // or another user is viewing it, the row is hidden.
            if (!(vwActivityModel.dateAppointmentStart.compareTo(currentDate) >= 0 && checkViewPermission)){
                linReminder?.visibility = View.GONE
            }
            // The appointment range is the default date text; the status branches below may
            // replace it.
            tvDateTime?.text = vwActivityModel.dateAppointmentStart?.let {
                vwActivityModel.dateAppointmentStart!!.toStringDateTime(vwActivityModel.dateAppointmentEnd, true, false)
            }
            val statusID = vwActivityModel.statusId
            val isWaitingCheckIn = statusID == AppEnumerator.Statuses.WAITING_CHECK_IN.statusId
            val isInProgress = statusID == AppEnumerator.Statuses.IN_PROGRESS.statusId
            val isDone = statusID == AppEnumerator.Statuses.DONE_ACTIVITY.statusId

            // A status that is none of the three known ones only resets the date text. The tag and
            // the check row keep their layout defaults.
            if (!isWaitingCheckIn && !(isInProgress || isDone)){
                tvDateTime?.text = vwActivityModel.dateAppointmentStart?.let {
                    vwActivityModel.dateAppointmentStart!!.toStringDateTime(vwActivityModel.dateAppointmentEnd, true, false)
                }
            } else if (isWaitingCheckIn){
                linTagStatus?.setBackgroundResource(R.drawable.bg_tagview_waiting_checkin_plan)
                tvTagStatus?.text = vwActivityModel.statusName?:AppEnumerator.Statuses.WAITING_CHECK_IN.statusName
                tvCheckInOut?.setText(R.string.Checkin)
                val startDate = vwActivityModel.dateAppointmentStart
                val endDate = vwActivityModel.dateAppointmentEnd
                val currentDate = Calendar.getInstance().time

                // Check-in is offered only to the owner, and only when the current time passes
                // duringCheckinTime for the appointment start and end. Otherwise the row is
                // hidden, though its click handler is still attached.
                val isDuringCheckTime = currentDate.duringCheckinTime(startDate, endDate)
                val isSameUser = vwActivityModel.userId == AppStorage.getUserInfo().userId

                if (!isDuringCheckTime || !isSameUser) {
                    linCheckInOut?.visibility = View.GONE
                }
                linCheckInOut?.setOnClickListener {
                    checkInService(vwActivityModel)
                }
                if (!(Calendar.getInstance().time.duringCheckinTime(vwActivityModel.dateAppointmentStart, vwActivityModel.dateAppointmentEnd) && isSameUser)) {
                    linCheckInOut?.visibility = View.GONE
                }
            }else if(isInProgress){
                linTagStatus?.setBackgroundResource(R.drawable.bg_tagview_inprogress_plan)
                tvTagStatus?.text = vwActivityModel.statusName ?: AppEnumerator.Statuses.IN_PROGRESS.statusName
                // The same row that waiting activities use for check-in is relabelled here for
                // check-out.
                tvCheckInOut?.setText(R.string.Checkout)
                linCheckInOut?.setOnClickListener {
                    checkOutService(vwActivityModel)
                }
                // Only the owner of the activity may check out
                if (!checkViewPermission) {
                    linCheckInOut?.visibility = View.GONE
                }
            }else if(isDone){
                linTagStatus?.setBackgroundResource(R.drawable.bg_tagview_doneactivity)
                tvTagStatus?.text = vwActivityModel.statusName ?: AppEnumerator.Statuses.DONE_ACTIVITY.statusName
                // Finished activities get no check row, and the date line switches to the actual
                // check-in to check-out times. With no check-in date, the text is set to null and
                // shows empty.
                linCheckInOut?.visibility = View.GONE
                tvDateTime?.text = vwActivityModel.dateCheckin?.let {
                    vwActivityModel.dateCheckin!!.toStringDateTime(vwActivityModel.dateCheckout, true, false)
                }
            }
        }
    }
    internal fun setActivityDetailEvent(vwActivityModel: vwActivityModel){
        onEventCallbackListener?.onDetailCallback(vwActivityModel)
    }
    internal fun setCustomerDetailEvent(vwActivityModel: vwActivityModel){
        onEventCallbackListener?.onCustomerDetailCallback(vwActivityModel)
    }
    internal fun setNavigationEvent(vwActivityModel: vwActivityModel){
        // Both coordinates are force-unwrapped; initial hides this row whenever either one is
        // null.
        onEventCallbackListener?.onNavigationCallback(vwActivityModel.latitude!!, vwActivityModel.longitude!!)
    }
    internal fun setReminderEvent(vwActivityModel: vwActivityModel){
        onEventCallbackListener?.onReminderCallback(vwActivityModel)
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The arguments are read here because onActivityCreated runs after onCreateView, so the
        // views cached by bindView already exist when initial runs.
        this.arguments?.let {
            vwActivity = it.getParcelable<vwActivityModel>("vwActivityModel")
        }

        initial(savedInstanceState)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate, before the dialog is built, so the transparent
        // bottom-sheet theme takes effect.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.customBottomSheetTransparent)

    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without attaching it to container, since the dialog attaches the
        // returned view itself.
        val view = inflater.inflate(R.layout.bottomsheet_activity_detail, container, false)
        bindView(view)
        return view!!
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
