/*
 * Shows one check-in linked to a leave request and lets the user open a check-in or check-out
 * bottom sheet. onCreate binds the views and takes the starting check-in model from the intent. It
 * then fetches the leave detail by that model's leaveRequestId. On success, the response's last
 * check-in entry becomes the current model and setView fills every view from both. setView also
 * works out typeCheck from the check-in status and passes it with the current model to the summary
 * view, so the summary always reflects the status chosen in that same pass.
 */
package th.co.belviza.venio2.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.reyclerview.LeaveDetailAttachmentAdapter
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator.Statuses.DONE_ACTIVITY
import th.co.belviza.venio2.config.AppEnumerator.Statuses.IN_PROGRESS
import th.co.belviza.venio2.config.AppEnumerator.Statuses.WAITING_CHECK_IN
import th.co.belviza.venio2.customview.CustomActivityDetailSummary
import th.co.belviza.venio2.customview.CustomLeaveDetailTimeline
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.fragment.BasicCheckInBottomSheetDialogFragment
import th.co.belviza.venio2.helper.ConnectionCallBack
import th.co.belviza.venio2.helper.callService
import th.co.belviza.venio2.helper.getClientEmpeo
import th.co.belviza.venio2.listener.ToolbarClickListener
import th.co.belviza.venio2.model.empeo.BasicCheckInModel
import th.co.belviza.venio2.model.empeo.LeaveAttachmentModel
import th.co.belviza.venio2.model.empeo.LeaveDetailsModel
import th.co.belviza.venio2.model.empeo.TimeLineDetailEmpeoModel
import th.co.belviza.venio2.util.localizeText
import th.co.belviza.venio2.util.obtainViewModel
import th.co.belviza.venio2.viewmodel.LeaveDetailViewModel

/**
 * The view fields start null and are filled by ButterKnifeLite.bind in onCreate, so nothing may
 * read them before that call; every access goes through safe calls or an explicit assertion.
 */
class BasicCheckInDetailActivity : BaseActivity() {

    @BindView(R.id.ctl_toolbar)
    private var ctlToolbar: CustomToolbar? = null

    @BindView(R.id.tv_leave_code)
    private var tvLeaveCode: TextView? = null

    @BindView(R.id.tv_leave_datetime)
    private var tvLeaveDatetime: TextView? = null

    @BindView(R.id.rcv_activity_detail_attachment)
    private var rcvActivityDetailAttachment: RecyclerView? = null

    @BindView(R.id.rl_bottom_checkin)
    private var rlBottomCheckin: RelativeLayout? = null

    @BindView(R.id.tv_bottom_checkin)
    private var tvBottomCheckIn: TextView? = null

    @BindView(R.id.tv_total_day)
    private var tvTotalDay: TextView? = null

    /**
     * These ids come from the th.co.velreria.empeo resource class, not from this app's R, unlike
     * the bindings above.
     */
    @BindView(th.co.velreria.empeo.R.id.imv_profile)
    private var imvProfile: ImageView? = null

    @BindView(th.co.velreria.empeo.R.id.tv_subject)
    private var tvSubject: TextView? = null

    @BindView(th.co.velreria.empeo.R.id.lin_tag_status)
    private var linTagStatus: LinearLayout? = null

    @BindView(th.co.velreria.empeo.R.id.tv_status)
    private var tvStatus: TextView? = null

    @BindView(th.co.velreria.empeo.R.id.tv_name)
    private var tvName: TextView? = null

    @BindView(th.co.velreria.empeo.R.id.tv_team_name)
    private var tvTeamName: TextView? = null

    @BindView(th.co.velreria.empeo.R.id.tv_description)
    private var tvDescription: TextView? = null

    @BindView(th.co.velreria.empeo.R.id.ctv_activity_summary)
    private var ctvActivitySummary: CustomActivityDetailSummary? = null

    @BindView(th.co.velreria.empeo.R.id.ctv_activity_timeline)
    private var ctvActivityTimeline: CustomLeaveDetailTimeline? = null

    /**
     * Every check-in from the latest response, in response order; it stays null until a response
     * carries checkInDetails, and then the timeline is empty.
     */
    private var listBasicCheckInModel: ArrayList<BasicCheckInModel>? = null

    /**
     * The current check-in: first the one from the intent, later replaced by the last entry of
     * listBasicCheckInModel; it supplies both the leaveRequestId for the fetch and the status that
     * drives setView.
     */
    private var mBasicCheckInModel: BasicCheckInModel? = null
    private var mLeaveDetailsModel: LeaveDetailsModel? = null

    private lateinit var viewModel: LeaveDetailViewModel

    // 1 = waiting for check-in, 2 = in progress, 3 = done
    private var typeCheck = 0

    /**
     * A null model is swapped for a fresh BasicCheckInModel so the summary view always receives an
     * instance; type is the typeCheck value 0 to 3.
     */
    private fun initEvent(data: BasicCheckInModel?, type: Int) {
        ctvActivitySummary?.setDetailSummaryBasicCheckIn(data ?: BasicCheckInModel(), type)
    }

    private fun initial(savedInstanceState: Bundle?) {
        // Builds the toolbar in one chain; its left-hand button, set just below, closes the
        // screen.
        ctlToolbar?.initialize()
                ?.setOptionMenu(this, R.menu.menu_contact_detail)
                ?.setTextTitle(R.string.planeventsfragment_detailactivity_header_group_text)

        ctlToolbar?.setToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                finish()
            }
        })

        // The intent extra is read whenever no model is held yet. This includes recreation,
        // because the intent is kept across it.
        if (mBasicCheckInModel == null) {
            mBasicCheckInModel = intent.getParcelableExtra("mBasicCheckInModel")
        }
    }

    private fun setBasicCheckInModel() {
        if (mLeaveDetailsModel?.checkInDetails != null) {
            listBasicCheckInModel = mLeaveDetailsModel?.checkInDetails
            // The last entry counts as the current check-in; with three check-ins, the one at
            // index 2 decides the status tag and the button text.
            mBasicCheckInModel = listBasicCheckInModel?.let { it[it.size - 1] }
        }
    }

    private fun setView() {
        tvLeaveDatetime?.visibility = View.GONE
        tvTotalDay?.visibility = View.GONE

        // let is called without ?., so this block runs even while mLeaveDetailsModel is null; that
        // is why each read inside uses it?.
        mLeaveDetailsModel.let { it ->
            Glide.with(this)
                    .load(AppConstant.MAIN_EMPEO_ENDPOINT + it?.requestorPictureURL)
                    .apply(RequestOptions.circleCropTransform())
                    .into(imvProfile!!)

            // localizeText takes the local-language value first and the _EN value second, as in
            // every call below.
            tvSubject?.text = localizeText(it?.leaveTypeName.toString(),it?.leaveTypeName_EN.toString())
            tvLeaveCode?.text = it?.leaveCode
            tvStatus?.text =   localizeText(it?.documentStatusName.toString(),it?.documentStatusName_EN.toString())
            tvName?.text = localizeText(it?.requestorFullName.toString(),it?.requestorFullName_EN.toString())
            tvTeamName?.text = localizeText(it?.requestorPositionName.toString(),it?.requestorPositionName.toString())
            tvLeaveDatetime?.text = localizeText(it?.longDateRange_TH.toString(),it?.longDateRange_EN.toString())

            tvTotalDay?.text = localizeText("(" + it?.totalOfLeave + ")","(" + it?.totalOfLeave_EN + ")")

            // An empty or missing description shows as "-" rather than leaving the view blank.
            if (it?.description == "" || it?.description == null) {
                tvDescription?.text = "-"
            } else {
                tvDescription?.text = it?.description
            }

            when {
                // Statuses are tested in this order against the current check-in. For example, a
                // checkinStatus equal to IN_PROGRESS.statusId gives the in-progress background, a
                // Checkout button and typeCheck 2. An unmatched status gets done styling but keeps
                // the button visible as Checkin, and typeCheck keeps its previous value, 0 on a
                // first pass.
                mBasicCheckInModel?.checkinStatus == DONE_ACTIVITY.statusId -> {
                    linTagStatus?.setBackgroundResource(DONE_ACTIVITY.backgroundRes!!)
                    tvStatus?.text = DONE_ACTIVITY.statusName!!

                    // No branch makes the button visible again, so once a done status hides it, it
                    // stays hidden for this activity instance.
                    rlBottomCheckin?.visibility = View.GONE
                    typeCheck = 3
                }
                mBasicCheckInModel?.checkinStatus == IN_PROGRESS.statusId -> {
                    linTagStatus?.setBackgroundResource(IN_PROGRESS.backgroundRes!!)
                    tvStatus?.text = IN_PROGRESS.statusName!!

                    tvBottomCheckIn?.text = getString(R.string.Checkout)

                    typeCheck = 2
                }
                mBasicCheckInModel?.checkinStatus == WAITING_CHECK_IN.statusId -> {
                    // Unlike the other statuses, waiting uses a fixed drawable instead of the
                    // enum's backgroundRes.
                    linTagStatus?.setBackgroundResource(R.drawable.bg_tagview_waiting_approve_plan)
                    tvStatus?.text = WAITING_CHECK_IN.statusName!!

                    tvBottomCheckIn?.text = getString(R.string.Checkin)

                    typeCheck = 1
                }
                else -> {
                    linTagStatus?.setBackgroundResource(DONE_ACTIVITY.backgroundRes!!)
                    tvStatus?.text = DONE_ACTIVITY.statusName!!

                    tvBottomCheckIn?.text = getString(R.string.Checkin)
                }
            }

            // The timeline is rebuilt from scratch on each pass, one entry per check-in in list
            // order. Each converted entry gets the requestor's names, picture and user id from the
            // leave detail written over it.
            val listTimeline = ArrayList<TimeLineDetailEmpeoModel>()
            listBasicCheckInModel.let {
                if (it != null) {
                    for (basicCheckInModel in it) {
                        var model = ItemConverter.createTimeLineDetailEmpeoModel(basicCheckInModel)
                        model.employeeName = mLeaveDetailsModel?.requestorFullName
                        model.employeeName_EN = mLeaveDetailsModel?.requestorFullName_EN
                        model.employeePicture = mLeaveDetailsModel?.requestorPicture
                        model.userId = mLeaveDetailsModel?.userId
                        listTimeline.add(model)
                    }
                }
            }
            ctvActivityTimeline?.setData(listTimeline)


            // The attachment strip scrolls sideways, and nested scrolling is turned off so the
            // list does not take part in the parent's nested scroll.
            rcvActivityDetailAttachment?.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            rcvActivityDetailAttachment?.setNestedScrollingEnabled(false)

            // Only an empty list hides the strip. A null leaveFiles makes this comparison false,
            // so the strip stays visible with an adapter over an empty list.
            if (it?.leaveFiles?.size == 0) {
                rcvActivityDetailAttachment?.visibility = View.GONE
            } else {
                rcvActivityDetailAttachment?.visibility = View.VISIBLE

                rcvActivityDetailAttachment?.let { rcvActivityDetailAttachment ->
                    val fileList = it?.leaveFiles ?: ArrayList<LeaveAttachmentModel>()
                    rcvActivityDetailAttachment.adapter = LeaveDetailAttachmentAdapter(fileList, this)
                }
            }
        }

        // The listener is set again on every setView. It reads mBasicCheckInModel when tapped, so
        // the sheet gets whichever check-in is current at that moment, and the sheet is tagged
        // with its class name.
        rlBottomCheckin?.setOnClickListener {
            val basicCheckInBottomSheetDialogFragment = BasicCheckInBottomSheetDialogFragment.newInstance(mBasicCheckInModel)
            if (fragmentManager != null) {
                basicCheckInBottomSheetDialogFragment.show(supportFragmentManager
                        .beginTransaction(), basicCheckInBottomSheetDialogFragment.javaClass.name)
            }

        }

        // This runs last so that typeCheck already holds the value chosen in this pass.
        val data = mBasicCheckInModel
        initEvent(data ?: BasicCheckInModel(), typeCheck)
    }

    /**
     * This needs mBasicCheckInModel and its leaveRequestId to be set, normally by initial; if
     * either is missing, the !! throws before any request is made.
     */
    fun getLeaveDetail() {
        val apiInterface = getClientEmpeo(true)
        val call = apiInterface.getLeaveDetail(mBasicCheckInModel?.leaveRequestId!!)

        call.callService(object : ConnectionCallBack<LeaveDetailsModel> {
            override fun onSuccess(response: LeaveDetailsModel) {
                // The order matters: the response is stored first, then setBasicCheckInModel picks
                // the current check-in from it, and only then does setView render, because setView
                // reads both fields.
                mLeaveDetailsModel = response

                setBasicCheckInModel()
                setView()
            }

            override fun onError() {
                println()
            }

        })

    }

    /**
     * setContentView must come before bind so the ids can resolve, and initial must come before
     * getLeaveDetail because the fetch uses the model that initial reads from the intent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_basic_check_in_detail)
        ButterKnifeLite.bind(this)

        viewModel = obtainViewModel(LeaveDetailViewModel::class.java)

        initial(savedInstanceState)
        getLeaveDetail()
    }
}
