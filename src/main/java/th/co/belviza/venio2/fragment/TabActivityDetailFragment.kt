/*
 * Shows the details of one activity record fetched from the server, plus a grid of its image
 * attachments. On first creation the state and activityId come from the fragment arguments; after
 * recreation they come from the saved bundle, and in the ACTIVITY state the saved model is reused
 * instead of making a request. The Retrofit callback in getActivityDetail hands the model to
 * setDetailActivity, which fills the text views and builds the attachment list through
 * setActivityAttachment and listDataBuilder. bindView must run in onCreateView before any of this,
 * because every fill step writes to the view fields it sets. The fields state, activityId and
 * activityModel are shared by the restore, fetch, fill and save paths.
 */
package th.co.belviza.venio2.fragment

import android.os.Build
import android.os.Bundle
import android.os.TransactionTooLargeException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.adapter.reyclerview.TagAttachmentRecyclerAdapter
import th.co.belviza.venio2.config.AppBuilder
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringFormat
import th.co.belviza.venio2.config.AppEnumerator.Sign
import th.co.belviza.venio2.config.AppEnumerator.TabActivityDetailState
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.util.DialogImagePreviewUtil
import th.co.belviza.venio2.util.isBlankToDefault
import th.co.belviza.venio2.util.toStringDateTime

class TabActivityDetailFragment : Fragment() {
    /**
     * Decides whether the date block is shown and whether the model is written to the saved
     * bundle; null when no valid state was supplied.
     */
    private var state: TabActivityDetailState? = null
    /**
     * The value -1 means no activity was given, and no request is made while it holds.
     */
    private var activityId: Long = -1
    private var activityModel: ActivityModel? = null
    /**
     * Created once with the fragment and reused each time attachments are filled.
     */
    private var rcvAdapter: TagAttachmentRecyclerAdapter = TagAttachmentRecyclerAdapter()
    /**
     * This and the view fields below stay null until bindView runs; every write uses a safe call,
     * so a missing view is skipped.
     */
    private var tvKeyActivity: TextView? = null
    private var tvDetailActivity: TextView? = null
    private var tvSubject: TextView? = null
    private var tvStatusName: TextView? = null
    private var tvRemark: TextView? = null
    private var tvDescription: TextView? = null
    private var tvCustomer: TextView? = null
    private var tvContact: TextView? = null
    private var tvPhoneNumber: TextView? = null
    private var tvLocationName: TextView? = null
    private var tvLocation: TextView? = null
    private var tvDistance: TextView? = null
    private var tvStartPoint: TextView? = null
    private var tvVisitPoint: TextView? = null
    private var tvReturnPoint: TextView? = null
    private var tvAssignBy: TextView? = null
    private var tvAssignDate: TextView? = null
    /**
     * Only ever made visible in this class, in the ACTIVITY state, and never hidden again.
     */
    private var clDateTime: ConstraintLayout? = null
    private var tvDateStart: TextView? = null
    private var tvDateFinish: TextView? = null
    private var tvDateCheckIn: TextView? = null
    private var tvDateCheckOut: TextView? = null
    /**
     * Made visible only when the model has at least one attachment.
     */
    private var rlRecyclerContainer: RelativeLayout? = null
    private var rcvActivityAttachment: RecyclerView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The false flag leaves attaching the view to the container to the fragment manager.
        val root = inflater.inflate(R.layout.fragment_tab_activity_detail, container, false)
        // Binding before returning means the view fields are set before onActivityCreated can fill
        // them from a restored model.
        bindView(root)
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            // The safe cast yields null when the key is absent or holds another type.
            state = savedInstanceState.getSerializable("state") as? TabActivityDetailState
            activityId = savedInstanceState.getLong("activityId")
            // Mirrors onSaveInstanceState, where the model is written only for ACTIVITY. In other
            // states no model is restored here, so the detail is requested again.
            if (state == TabActivityDetailState.ACTIVITY) {
                // Yields null when nothing was stored under the key, and the null check below then
                // skips the fill.
                activityModel = savedInstanceState.getParcelable("activityModel") as ActivityModel?
                val m = activityModel
                if (m != null) {
                    setDetailActivity(m)
                }
            } else if (activityId != -1L) {
                getActivityDetail()
            }
        }
        // With a saved bundle, initial does nothing; any request after recreation is made above.
        initial(savedInstanceState)
    }

    /**
     * Acts only on a fresh start; for example, arguments holding activityId 42 start a request for
     * 42, while missing arguments leave the id at -1 and no request is made.
     */
    private fun initial(savedInstanceState: Bundle? = null) {
        if (savedInstanceState == null) {
            this.arguments?.let {
                state = it.getSerializable("state") as? TabActivityDetailState
                activityId = it.getLong("activityId")
            }
            if (activityId != -1L) {
                getActivityDetail()
            }
        }
    }

    private fun getActivityDetail() {
        // The request runs asynchronously, and Retrofit on Android delivers the callback on the
        // main thread, so the views can be updated directly inside it.
        APIClient.getClient(true).create(APIInterface::class.java).getActivity(activityId)
                .enqueue(object : Callback<ActivityModel> {
                    override fun onFailure(call: Call<ActivityModel>?, t: Throwable?) {
                        // On failure nothing is shown, and the views keep their layout defaults.
                        call?.cancel()
                    }

                    override fun onResponse(call: Call<ActivityModel>?, response: Response<ActivityModel>?) {
                        // A non-2xx response or an empty body leaves the current model and views
                        // unchanged.
                        if (response!!.isSuccessful) {
                            val m = response.body()
                            if (m != null) {
                                activityModel = m
                                setDetailActivity(m)
                            }
                        }
                    }
                })
    }

    /**
     * Storing the model here lets setActivityAttachment and onSaveInstanceState read the same
     * instance, which is why the field is set before the attachments are built.
     */
    private fun setDetailActivity(activityModel: ActivityModel) {
        this.activityModel = activityModel
        setActivityAttachment()
        if (state == TabActivityDetailState.ACTIVITY) {
            clDateTime?.visibility = View.VISIBLE
            // When a date is null, null is passed to isBlankToDefault, which supplies the text
            // shown; otherwise the date is formatted with FORMAT_5.
            tvDateStart?.text = isBlankToDefault(activityModel.dateAppointmentStart?.let { it.toStringDateTime(DateTimeStringFormat.FORMAT_5.rawValue) })
            tvDateFinish?.text = isBlankToDefault(activityModel.dateAppointmentEnd?.let { it.toStringDateTime(DateTimeStringFormat.FORMAT_5.rawValue) })
            tvDateCheckIn?.text = isBlankToDefault(activityModel.dateCheckin?.let { it.toStringDateTime(DateTimeStringFormat.FORMAT_5.rawValue) })
            tvDateCheckOut?.text = isBlankToDefault(activityModel.dateCheckout?.let { it.toStringDateTime(DateTimeStringFormat.FORMAT_5.rawValue) })
        }
        tvKeyActivity?.text = isBlankToDefault(activityModel.keyActivity)
        tvDetailActivity?.text = isBlankToDefault(activityModel.detailActivity)
        tvSubject?.text = isBlankToDefault(activityModel.subject)
        tvStatusName?.text = isBlankToDefault(activityModel.statusName)
        tvRemark?.text = isBlankToDefault(activityModel.cancelReason)
        tvDescription?.text = isBlankToDefault(activityModel.notes)
        tvCustomer?.text = isBlankToDefault(activityModel.customerName)
        tvContact?.text = isBlankToDefault(activityModel.contact)
        // Always set to "-", whatever the model holds.
        tvPhoneNumber?.text = "-"
        tvLocationName?.text = isBlankToDefault(activityModel.locationName)
        tvLocation?.text = isBlankToDefault(activityModel.location)
        // The distance is turned into text and joined with the kilometre label using Sign.BLANK;
        // if the fragment is detached, activity is null and the label argument is null.
        tvDistance?.text = AppBuilder.combineStringWithSignBuilder(activityModel.totalDistance.toString(), activity?.getString(R.string.tabactivitydetailfragment_kilometers_text), Sign.BLANK.rawValue)
        // Each point shows its location name joined with its location value, using the same
        // separator.
        tvStartPoint?.text = AppBuilder.combineStringWithSignBuilder(activityModel.startLocationName, activityModel.startLocation, Sign.BLANK.rawValue)
        tvVisitPoint?.text = AppBuilder.combineStringWithSignBuilder(activityModel.visitLocationName, activityModel.visitLocation, Sign.BLANK.rawValue)
        tvReturnPoint?.text = AppBuilder.combineStringWithSignBuilder(activityModel.returnLocationName, activityModel.returnLocation, Sign.BLANK.rawValue)
        tvAssignBy?.text = isBlankToDefault(activityModel.assignedBy)
        // A null creation date sets the text to null.
        tvAssignDate?.text = activityModel.dateCreated?.let { it.toStringDateTime(DateTimeStringFormat.FORMAT_5.rawValue) }
    }

    /**
     * With null or empty attachments nothing changes, so the container keeps its layout
     * visibility; otherwise the layout manager and the click callback are assigned again on every
     * call.
     */
    private fun setActivityAttachment() {
        val m = activityModel
        if (m != null) {
            val mAttachments = m.attachments
            if (!mAttachments.isNullOrEmpty()) {
                rlRecyclerContainer?.visibility = View.VISIBLE
                // The item list is filled before the adapter is attached, so the first layout pass
                // already sees every attachment.
                rcvAdapter.itemList = listDataBuilder()
                // Items flow in rows that wrap onto new lines and are centred horizontally.
                val lm = FlexboxLayoutManager(this.context)
                lm.flexDirection = FlexDirection.ROW
                lm.justifyContent = JustifyContent.CENTER
                this.rcvActivityAttachment?.layoutManager = lm
                this.rcvActivityAttachment?.adapter = rcvAdapter
                this.rcvAdapter.onImageClickCallback = (object : OnRecyclerClickCallback<Any> {
                    override fun onRecyclerClickCallback(result: Any) {
                        // The click result is treated as a list whose element at index 1 carries
                        // the image; if that element is not a TagImageItem, an empty string is
                        // passed as the image data.
                        val res = result as ArrayList<*>
                        AttachmentDialogFragment()
                        // activity!! requires the fragment to still be attached when the image is
                        // tapped.
                        DialogImagePreviewUtil.instance.load(activity!!, AppConstant.MAIN_VENIO_ENDPOINT, (res[1] as? TagImageItem)?.imageData ?: "").show()
                    }
                })
            }
        }
    }

    /**
     * Maps each attachment URL, in order, to one tag attachment item, so three attachments give
     * three items; with no model or no attachments the list is empty.
     */
    private fun listDataBuilder(): ArrayList<BaseItem> {
        val mData: ArrayList<BaseItem> = arrayListOf()
        activityModel?.attachments?.let {
            if (!it.isNullOrEmpty()) {
                mData.addAll(it.map { mAttachment ->
                    ItemConverter.createTagAttachment(mAttachment.url, true, false)
                })
            }
        }
        return mData
    }

    /**
     * findViewById returns null for an id missing from the inflated layout, and the safe calls
     * elsewhere then skip that field.
     */
    private fun bindView(root: View) {
        tvKeyActivity = root.findViewById(R.id.tvKeyActivity)
        tvDetailActivity = root.findViewById(R.id.tvDetailActivity)
        tvSubject = root.findViewById(R.id.tvSubject)
        tvStatusName = root.findViewById(R.id.tvStatusName)
        tvRemark = root.findViewById(R.id.tvRemark)
        tvDescription = root.findViewById(R.id.tvDescription)
        tvCustomer = root.findViewById(R.id.tvCustomer)
        tvContact = root.findViewById(R.id.tvContact)
        tvPhoneNumber = root.findViewById(R.id.tvPhoneNumber)
        tvLocationName = root.findViewById(R.id.tvLocationName)
        tvLocation = root.findViewById(th.co.velreria.empeo.R.id.tvLocation)
        tvDistance = root.findViewById(R.id.tvDistance)
        tvStartPoint = root.findViewById(R.id.tvStartPoint)
        tvVisitPoint = root.findViewById(R.id.tvVisitPoint)
        tvReturnPoint = root.findViewById(R.id.tvReturnPoint)
        tvAssignBy = root.findViewById(R.id.tvAssignBy)
        tvAssignDate = root.findViewById(R.id.tvAssignDate)
        clDateTime = root.findViewById(R.id.cl_datetime_tabactivity_detail)
        tvDateStart = root.findViewById(R.id.tv_datestart_tabactivity_detail)
        tvDateFinish = root.findViewById(R.id.tv_datefinish_tabactivity_detail)
        tvDateCheckIn = root.findViewById(R.id.tv_datecheckin_tabactivity_detail)
        tvDateCheckOut = root.findViewById(R.id.tv_datecheckout_tabactivity_detail)
        rlRecyclerContainer = root.findViewById(R.id.rl_recycler_container_tabactivity_detail)
        rcvActivityAttachment = root.findViewById(R.id.rcv_activity_attachment_tabactivity_detail)
    }

    /**
     * The state and id are always written; the model is written only in the ACTIVITY state, which
     * is what the restore path in onActivityCreated expects.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            outState.putSerializable("state", state)
            outState.putLong("activityId", activityId)
            if (state == TabActivityDetailState.ACTIVITY) {
                outState.putParcelable("activityModel", activityModel)
            }
        } catch (error: TransactionTooLargeException) {
            // On API 23 and later a caught TransactionTooLargeException is thrown again, with a
            // message naming this class; on older versions it is swallowed and the bundle keeps
            // whatever was written before the exception.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                throw TransactionTooLargeException("${TabActivityDetailFragment::class.java.name} error save instance state")
            }
        }
    }

}
