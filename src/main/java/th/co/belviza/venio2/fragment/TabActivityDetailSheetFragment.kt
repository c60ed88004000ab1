/*
 * Reads the activity id, an optional ActivityModel and the agreement flag from the arguments, then
 * fills the text views from the model when one was passed and requests the activity's timeline.
 * The detail text comes only from the passed model; nothing here fetches the activity itself, so
 * without a model the text views keep what the layout gives them. The timeline reply is handled in
 * its callback: an error status opens a warning dialog, a network failure shows a long toast, and
 * a non-empty list replaces the timeline data.
 */
package th.co.belviza.venio2.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.ActivityLogModel
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.customview.CustomActivityDetailTimeline
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.venionew.MapArrayListVenioModel
import th.co.belviza.venio2.util.ResponseWarningDialogHelper
import th.co.belviza.venio2.util.isBlankToDefault
import th.co.belviza.venio2.util.toStringDateTime

/**
 * The activity page of the detail sheet: the activity's subject, customer, place, dates and note,
 * then its timeline. Agreements show their agreement start instead of the appointment.
 */
class TabActivityDetailSheetFragment : Fragment() {
    /**
     * -1 means no id was passed.
     */
    private var activityId: Long = -1
    private var activityModel: ActivityModel? = null
    /**
     * Chooses which date field setActivityDetail shows.
     */
    private var isAgreement = false

    private var tvSubject: TextView? = null
    private var tvCustomer: TextView? = null
    private var tvLocation: TextView? = null
    private var tvDate: TextView? = null
    private var tvNote: TextView? = null
    private var ctvTimeline: CustomActivityDetailTimeline? = null

    companion object {
        const val INTENT_ACTIVITY_REPORT = 1601
        const val REQUEST_CODE_STORAGE_ACCESS = 1602

        /**
         * isAgreement makes the date row show the agreement start date instead of the appointment
         * start date.
         */
        fun newInstance(state: AppEnumerator.TabActivityDetailState, activityId: Long, activity: ActivityModel?, isAgreement: Boolean) =
            TabActivityDetailSheetFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("state", state)
                    putLong("activityId", activityId)
                    putParcelable("activityModel", activity)
                    putBoolean("isAgreement", isAgreement)
                }
            }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tab_activity_detail_sheet, container, false).apply {
            tvSubject = findViewById(R.id.tv_subject_activity_detail_sheet)
            tvCustomer = findViewById(R.id.tv_customer_activity_detail_sheet)
            tvLocation = findViewById(R.id.tv_location_activity_detail_sheet)
            tvDate = findViewById(R.id.tv_date_activity_detail_sheet)
            tvNote = findViewById(R.id.tv_note_activity_detail_sheet)
            ctvTimeline = findViewById(R.id.ctv_timeline_activity_detail_sheet)
        }
    }

    /**
     * Runs after onCreateView, so the views looked up there are already set.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        arguments?.let {
            activityId = it.getLong("activityId", -1)
            activityModel = it.getParcelable("activityModel")
            isAgreement = it.getBoolean("isAgreement")
        }
        activityModel?.let { setActivityDetail(it) }
        // The timeline here is shown without its comment field.
        ctvTimeline?.setHideFieldComment(true)
        // The model's id wins over the argument id; a model with activityId 42 and an argument of
        // -1 still loads timeline 42, and if both are -1 no request is made.
        val id = activityModel?.activityId ?: activityId
        // toInt keeps only the low 32 bits of the Long, so the id has to fit in an Int to name the
        // same activity.
        if (id != -1L) getActivityTimeLine(AppEnumerator.TypeTimeline.ACTIVITY.type, id.toInt())
    }

    private fun setActivityDetail(model: ActivityModel) {
        val format = AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue
        val date = if (isAgreement) model.dateStartAgreement else model.dateAppointmentStart
        tvSubject?.text = isBlankToDefault(model.subject)
        tvCustomer?.text = isBlankToDefault(model.customerName)
        // Prefers the location name and falls back to the address.
        tvLocation?.text = isBlankToDefault(model.locationName ?: model.location)
        tvDate?.text = isBlankToDefault(date?.toStringDateTime(format))
        tvNote?.text = isBlankToDefault(model.notes)
    }

    /** Loads the timeline of the given item; an empty reply leaves the timeline as it is. */
    fun getActivityTimeLine(type: String, id: Int?) {
        // type names the kind of item and id its key; a null id is passed on as it is.
        APIClient.getClientVenioNewApi(true).create(APIInterface::class.java).getTimeLineIntegration(type, id)
            .enqueue(object : Callback<MapArrayListVenioModel<ActivityLogModel>> {
                override fun onFailure(call: Call<MapArrayListVenioModel<ActivityLogModel>>, t: Throwable) {
                    // context is null once the fragment is detached, and then nothing shows; with
                    // no localized message the toast shows the throwable's toString.
                    context?.let { Toast.makeText(it, t.localizedMessage ?: t.toString(), Toast.LENGTH_LONG).show() }
                }

                override fun onResponse(call: Call<MapArrayListVenioModel<ActivityLogModel>>, response: Response<MapArrayListVenioModel<ActivityLogModel>>) {
                    if (response.isSuccessful) {
                        val logList = response.body()?.data
                        // A null or empty list keeps the previous timeline; otherwise the list is
                        // copied into a new ArrayList for setData.
                        if (!logList.isNullOrEmpty()) ctvTimeline?.setData(ArrayList(logList))
                    } else {
                        // Non-2xx replies show the warning dialog keyed on the HTTP status code.
                        context?.let { ResponseWarningDialogHelper.instance.initDialogWarning(it, response.code()) }
                    }
                }
            })
    }
}
