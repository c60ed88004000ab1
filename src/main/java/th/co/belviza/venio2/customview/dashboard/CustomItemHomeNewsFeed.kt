/*
 * Renders one news-feed card from a FeedCardModel. setData stores the model and calls
 * setProfileData, which fills the shared header, title, description, dates, status and pictures. A
 * when on the model's type then sets the card icon and label and any extra section: an amount, a
 * follow-up date, contract details or assignee avatars. The stored model is the only state kept
 * between calls, and click handlers read it later to open the poster's profile or a detail screen
 * chosen by card type. The view registers with the default EventBus when built and when attached,
 * and unregisters when detached.
 */
package th.co.belviza.venio2.customview.dashboard

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.CaseDetailActivity
import th.co.belviza.venio2.activity.ContractManagementDetailActivity
import th.co.belviza.venio2.activity.CustomerDetailActivity
import th.co.belviza.venio2.activity.MyTeamActivityRedesignActivity
import th.co.belviza.venio2.activity.QuotationDetailActivity
import th.co.belviza.venio2.activity.SaleOrderDetailActivity
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemTypeEventBus
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.reyclerview.TodoRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.model.eventbus.HomeMyTaskEventBus
import th.co.belviza.venio2.model.eventbus.NewsFeedEventBus
import th.co.belviza.venio2.model.venionew.FeedCardModel
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.invokeToActivityDetailSheetActivityCustom
import th.co.belviza.venio2.util.setCircleImageNoUrl
import th.co.belviza.venio2.util.setCircleImageNotCache
import th.co.belviza.venio2.util.setHide
import th.co.belviza.venio2.util.setTagStatus
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toStringDecimal
import th.co.belviza.venio2.util.TimeAgo
import xyz.santeri.wvp.WrappingViewPager

/**
 * Custom LinearLayout that inflates item_dash_board_new_feed into itself and serves as the click
 * listener for its own child views. All views are bound during construction, so setData can be
 * called as soon as the view exists.
 */
class CustomItemHomeNewsFeed : LinearLayout,View.OnClickListener {

    /**
     * Each bound field below is filled by ButterKnifeLite.bind in initial from the inflated
     * layout; reading one before that binding throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.img_profile)
    lateinit var imvProfile: ImageView

    /**
     * This id comes from th.co.velreria.empeo.R rather than R, and onClick compares against the
     * same id, so the binding and the click branch must change together.
     */
    @BindView(th.co.velreria.empeo.R.id.tv_name)
    lateinit var tvName: TextView

    @BindView(R.id.tv_date_action)
    lateinit var tvDateAction: TextView

    @BindView(R.id.img_icon_menu)
    lateinit var imvIconCard: ImageView

    @BindView(R.id.tv_card_name)
    lateinit var tvCardName: TextView

    @BindView(R.id.tv_date)
    lateinit var tvDateAppointment: TextView

    @BindView(R.id.tv_company)
    lateinit var tvCompany: TextView

    @BindView(th.co.velreria.empeo.R.id.tv_status)
    lateinit var tvStatus: TextView

    @BindView(th.co.velreria.empeo.R.id.tv_subject)
    lateinit var tvSubject: TextView

    @BindView(th.co.velreria.empeo.R.id.tv_description)
    lateinit var tvDescription: TextView

    @BindView(R.id.lin_desc)
    lateinit var linDesc: LinearLayout

    @BindView(R.id.lin_detail_card)
    lateinit var linDetailTop: LinearLayout

    @BindView(R.id.lin_detail_card2)
    lateinit var linDetailBottom: LinearLayout

    /**
     * Receives the attachment list in setProfileData and is shown only when that list is
     * non-empty.
     */
    @BindView(R.id.ctl_item_picture_news_feed)
    lateinit var ctlItemPicture: CustomNewsFeedPicture

    @BindView(R.id.tv_total)
    lateinit var tvTotal: TextView

    @BindView(R.id.tv_date_header)
    lateinit var tvDateHeader: TextView

    @BindView(R.id.imv_bell)
    lateinit var imvBell: ImageView

    /**
     * Hidden by setVisibilityDefault for every card; setData shows it again only for participant
     * and report cards.
     */
    @BindView(th.co.velreria.empeo.R.id.rcv_team_member)
    lateinit var rcvTeam: RecyclerView

    @BindView(R.id.lin_status)
    lateinit var linStatus: LinearLayout

    @BindView(R.id.lin_title)
    lateinit var linTitle: LinearLayout

    /**
     * Last model passed to setData, kept so the click handlers can build their navigation from it;
     * null until setData runs.
     */
    private var mFeedCardModel: FeedCardModel? = null

    /**
     * Both constructors run initial, so inflation, binding, click wiring and EventBus registration
     * all happen before the caller gets the view.
     */
    constructor(context: Context) : super(context) {
        initial(context)

    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initial(context)
    }

    /**
     * Builds the subject from two master-type names. Both non-blank gives "A : B", and only the
     * first gives "A". A blank first name gives "-" even when the second is set. Example: ("X",
     * "") shows "X".
     */
    @SuppressLint("SetTextI18n")
    private fun checkValueTitle(numTitle1: String, numTitle2: String) {
       if (!numTitle1.isBlank() && !numTitle2.isBlank()){
           tvSubject!!.text = numTitle1 + " : "+ numTitle2

       }else if(!numTitle1.isBlank() && numTitle2.isBlank()){
           tvSubject!!.text = numTitle1
       }else{
           tvSubject!!.text = "-"
       }


    }

    /**
     * Scans every Mastertype value and returns the typeName of the last one whose typeId equals
     * index. It returns "" when none match, and checkValueTitle treats that as blank.
     */
    private fun convertEnumMasterType(index: Int): String {
        var nameReturn = ""
        val lstEnumSize = AppEnumerator.Mastertype.values().size
        for (idx in 0 until lstEnumSize) {
            if (index == AppEnumerator.Mastertype.values()[idx].typeId) {
                nameReturn = AppEnumerator.Mastertype.values()[idx].typeName
            }
        }
        return nameReturn
    }

    /**
     * The isRegistered guard is needed because this runs from both initial and onAttachedToWindow,
     * and EventBus throws when the same subscriber registers twice.
     */
    private fun initEventBus() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this)
    }

    /**
     * Registers again here so a card detached and re-attached, for example when a scrolling parent
     * reuses it, resumes receiving events after onDetachedFromWindow unregistered it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initEventBus()
    }

    /**
     * Unregistering on detach stops a card that is off screen from reacting to EventBus posts and
     * lets the bus drop its reference to this view.
     */
    override fun onDetachedFromWindow() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * Inflating with this as root attaches the layout's children to the card and returns the card,
     * which ButterKnifeLite then binds. Binding must come before setEventOnClick, because that
     * method reads the lateinit view fields.
     */
    private fun initial(context: Context) {
        ButterKnifeLite.bind(
            this,
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater)?.inflate(
                R.layout.item_dash_board_new_feed, this
            )
        )
        setEventOnClick()
        initEventBus()
    }

    /**
     * Opens a detail screen chosen by the stored card type. Activity-sheet types return silently
     * when refId is null. Intent-based types fall back to id 0 when refId is missing. A null model
     * or an unlisted type does nothing. Example: a FeedDeal card with refId 42 starts
     * QuotationDetailActivity with dealId 42 and isFromTabDeal true.
     */
    private fun intentToEventDetailActivity() {
        when (mFeedCardModel?.type) {
            AppEnumerator.CardNewFeeds.FeedActivity.typeId,
            AppEnumerator.CardNewFeeds.FeedReport.typeId -> {
                val id = mFeedCardModel?.refId
                    ?: return
                invokeToActivityDetailSheetActivityCustom(
                    id.toLong(),
                    AppEnumerator.ActivityDetailType.ACTIVITY, context
                )
            }
            // Check-in, check-out, comment and participant cards open the same ACTIVITY detail
            // sheet as activity and report cards, using refId as the activity id.
            AppEnumerator.CardNewFeeds.FeedCheckin.typeId,
            AppEnumerator.CardNewFeeds.FeedCheckout.typeId,
            AppEnumerator.CardNewFeeds.FeedComment.typeId,
            AppEnumerator.CardNewFeeds.FeedActivityParticipant.typeId -> {
                val id = mFeedCardModel?.refId
                    ?: return
                invokeToActivityDetailSheetActivityCustom(
                    id.toLong(),
                    AppEnumerator.ActivityDetailType.ACTIVITY, context
                )
            }
            // Expense cards use the same sheet helper but with the EXPENSE detail type.
            AppEnumerator.CardNewFeeds.FeedExpense.typeId -> {
                val id = mFeedCardModel?.refId
                    ?: return
                invokeToActivityDetailSheetActivityCustom(
                    id.toLong(),
                    AppEnumerator.ActivityDetailType.EXPENSE, context
                )
            }
            // Conversation cards treat refId as a customer id, passed as a Long, and open the
            // customer screen on its conversation tab.
            AppEnumerator.CardNewFeeds.FeedConversation.typeId -> {
                val intent = Intent(context, CustomerDetailActivity::class.java)
                var id = 0L
                mFeedCardModel?.refId?.let { id = it.toLong() }
                intent.putExtra("customerId", id)
                intent.putExtra("startPage", AppEnumerator.TabItem.CONVERSATION.id)
                context.startActivity(intent)
            }
            // A plain deal card adds isFromTabDeal, which the follow-up, update-stage and won/miss
            // branch below does not send, although both open QuotationDetailActivity with an Int
            // dealId.
            AppEnumerator.CardNewFeeds.FeedDeal.typeId -> {
                val intent = Intent(context, QuotationDetailActivity::class.java)
                var id = 0
                mFeedCardModel?.refId?.let { id = it.toInt() }
                intent.putExtra("dealId", id)
                intent.putExtra("isFromTabDeal",true)
                context.startActivity(intent)
            }
            // Quotations reuse QuotationDetailActivity but pass the id under quotationId with
            // isFromTabQuotation instead of the deal keys.
            AppEnumerator.CardNewFeeds.FeedQuotation.typeId -> {
                val intent = Intent(context, QuotationDetailActivity::class.java)
                var id = 0
                mFeedCardModel?.refId?.let { id = it.toInt() }
                intent.putExtra("quotationId", id)
                intent.putExtra("isFromTabQuotation",true)
                context.startActivity(intent)
            }
            AppEnumerator.CardNewFeeds.FeedSalesOrder.typeId -> {
                val intent = Intent(context, SaleOrderDetailActivity::class.java)
                var id = 0
                mFeedCardModel?.refId?.let { id = it.toInt() }
                intent.putExtra("saleOrderId", id)
                context.startActivity(intent)
            }
            AppEnumerator.CardNewFeeds.FeedDealFollowUp.typeId,
            AppEnumerator.CardNewFeeds.FeedDealUpdateStage.typeId,
            AppEnumerator.CardNewFeeds.FeedDealWonMiss.typeId -> {
                val intent = Intent(context, QuotationDetailActivity::class.java)
                var id = 0
                mFeedCardModel?.refId?.let { id = it.toInt() }
                intent.putExtra("dealId", id)
                context.startActivity(intent)
            }
            // Case cards open CaseDetailActivity in the FEEDBACK_DETAIL state, passing refId as a
            // Long feedbackId.
            AppEnumerator.CardNewFeeds.FeedCase.typeId,
            AppEnumerator.CardNewFeeds.FeedCaseConversation.typeId -> {
                val intent = Intent(context, CaseDetailActivity::class.java)
                intent.putExtra("state", AppEnumerator.TabFeedbackDetailState.FEEDBACK_DETAIL)

                var id = 0L
                mFeedCardModel?.refId?.let { id = it.toLong() }
                intent.putExtra("feedbackId",id)
                context.startActivity(intent)
            }
            // All three contract card types open the same contract screen with refId as a Long
            // contractId.
            AppEnumerator.CardNewFeeds.FeedCreateContract.typeId,
            AppEnumerator.CardNewFeeds.FeedMaskCompleteContract.typeId,
            AppEnumerator.CardNewFeeds.FeedCompleteContract.typeId -> {
                val intent = Intent(context, ContractManagementDetailActivity::class.java)
                var id = 0L
                mFeedCardModel?.refId?.let { id = it.toLong() }
                intent.putExtra("contractId",id)
                context.startActivity(intent)
            }
        }
    }

    /**
     * When the card's poster is the signed-in user, this posts a NewsFeedEventBus event with
     * TYPE_MY_TASK_TO_TAB_MY_SELF instead of starting a screen. Otherwise it opens the team member
     * screen with userId and fullName, using "-" when the name is null. FLAG_ACTIVITY_NEW_TASK
     * allows starting from a context that is not an activity.
     */
    private fun intentToProfileActivity() {
        if (mFeedCardModel?.userId == AppStorage.getUserInfo().userId) {
            EventBus.getDefault().post(NewsFeedEventBus().apply {
                event = ItemTypeEventBus.TYPE_MY_TASK_TO_TAB_MY_SELF
            })
        } else {
            val intent = Intent(context, MyTeamActivityRedesignActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("userId", mFeedCardModel?.userId)
            intent.putExtra("fullName", mFeedCardModel?.userFullname ?: "-")
            context.startActivity(intent)
        }
    }

    /**
     * Both dates give "start - end" in two different formats, and a start alone gives just the
     * start; either shows the date again on a reused view. An end without a start leaves the
     * previous text and visibility unchanged, and no dates hide it.
     */
    @SuppressLint("SetTextI18n")
    private fun setDateAppointment(model: FeedCardModel) {
        if (model.feedItem?.dateStart != null && model.feedItem?.dateEnd != null) {
            tvDateAppointment.text =
                "${model.feedItem?.dateStart?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_18.rawValue)} - ${model.feedItem?.dateEnd?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)}"
            tvDateAppointment.visibility = View.VISIBLE
        }
        if (model.feedItem?.dateStart == null && model.feedItem?.dateEnd == null) {
            tvDateAppointment.visibility = View.GONE
        }
        if (model.feedItem?.dateStart != null && model.feedItem?.dateEnd == null) {
            tvDateAppointment.text =
                model.feedItem?.dateStart?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_18.rawValue)
            tvDateAppointment.visibility = View.VISIBLE
        }

    }

    /**
     * Called only for deal follow-up cards. It shows the header date with a grey bell, and
     * setVisibilityDefault hides both again on the next setData. A null dateFollowUp leaves the
     * header visible with no text.
     */
    private fun setDateFollowup(model: FeedCardModel) {
        tvDateHeader.visibility = View.VISIBLE
        imvBell.visibility = View.VISIBLE
        imvBell.setImageResource(R.drawable.ic_icon_bell_in_circle_grey)
        tvDateHeader.text =
            model.dateFollowUp?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_22.rawValue)
    }

    /**
     * Shows the description clamped to 3 lines. Each tap on the text toggles between 3 and 100
     * lines. The flag is captured per call, so every setData installs a new listener and starts
     * the card collapsed.
     */
    private fun setDescription(c:FeedCardModel) {
        tvDescription.text = c.description
        tvDescription.maxLines = 3

        var flag = true
        tvDescription.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                if(!flag){
                    tvDescription.maxLines = 3
                    tvDescription.text = c.description
                    flag = true
                }else {
                    tvDescription.text = c.description
                    tvDescription.maxLines = 100
                    flag = false
                }
            }
        })

        // Hides the whole description block when the text is blank and the picture strip when
        // there are no attachments, handing the visibility to setHide.
        if (c.description.isNullOrBlank()) linDesc.setHide(View.GONE) else linDesc.setHide(View.VISIBLE)
        if (c.attachment.isNullOrEmpty()) ctlItemPicture.setHide(View.GONE) else ctlItemPicture.setHide(View.VISIBLE)

    }

    /**
     * Adds contract details. It hides the amount and shows the running number only when one is
     * present, looking that view up with findViewById because it is not a bound field. It then
     * rewrites the appointment date with both ends in FORMAT_17. Visibility is left as
     * setDateAppointment set it.
     */
    @SuppressLint("SetTextI18n")
    private fun setDetailContract(model: FeedCardModel) {

        tvTotal.visibility = View.GONE
        findViewById<TextView>(R.id.tvRunningNo).visibility =
            if (model.feedItem?.runningNo != null) {
                findViewById<TextView>(R.id.tvRunningNo).text =
                    model.feedItem?.runningNo.toString()
                View.VISIBLE
            } else View.GONE

        // setProfileData has already filled the poster's avatar, name and time, so for completed
        // contracts this replaces the avatar and name with a contract icon and label and
        // recomputes the time-ago text.
        if (model.type == AppEnumerator.CardNewFeeds.FeedCompleteContract.typeId) {
            setCircleImageNoUrl(context, R.drawable.ic_contact_display, imvProfile)
            tvName.text = getString(R.string.txt_contract)
            tvDateAction.text = TimeAgo.convertTimeToText(model.dateAction)
        }

        tvDateAppointment.text = "${"${model.feedItem?.dateStart?.toStringDateTime(
            AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue
        )}"} - ${model.feedItem?.dateEnd?.toStringDateTime(
            AppEnumerator.DateTimeStringFormat.FORMAT_17.rawValue
        )}"
    }

    /**
     * Every listener set here routes to onClick, which picks profile or detail navigation by the
     * view's id.
     */
    private fun setEventOnClick() {
        imvProfile.setOnClickListener(this)
        tvName.setOnClickListener(this)
        tvCardName.setOnClickListener(this)
        tvDateAction.setOnClickListener(this)
        rcvTeam.setOnClickListener(this)
        linDetailBottom.setOnClickListener(this)
        linDesc.setOnClickListener(this)
    }

    /**
     * Maps the group type to a work-location icon and tints it with colorPrimary using SRC_IN. A
     * null or unmatched id returns without changing the icon or its tint.
     */
    private fun setIconByGroupTypeId(groupTypeId: Int?) {
        if (groupTypeId == AppEnumerator.ActivityGroupType.WITH_CUSTOMER.id) {
            imvIconCard.setImageResource(R.drawable.ic_remote_work)
        } else if (groupTypeId == AppEnumerator.ActivityGroupType.WITHOUT_CUSTOMER.id) {
            imvIconCard.setImageResource(R.drawable.ic_in_company)
        } else if (groupTypeId == AppEnumerator.ActivityGroupType.ONLINE.id) {
            imvIconCard.setImageResource(R.drawable.ic_online_activity)
        } else {
            return
        }
        imvIconCard.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary), PorterDuff.Mode.SRC_IN)
    }

    /**
     * Fills the parts shared by every card type. The reset runs first so extras from a previously
     * shown card are hidden. A null picture URL is passed as "" and null attachments as an empty
     * list. setData runs this before its type branch, so type-specific code can override what is
     * set here.
     */
    private fun setProfileData(model: FeedCardModel) {
        setVisibilityDefault()
        setCircleImageNotCache(
            context, model.userPictureUrl ?: "", imvProfile
        )
        tvName.text = model.userFullname
        tvDateAction.text = TimeAgo.convertTimeToText(model.dateAction)
        setTextSplitTitle(model)
        if (model.feedItem?.subTitle.isNullOrBlank())
            tvCompany.visibility = View.GONE
        else
            tvCompany.visibility = View.VISIBLE

        // Controls the text view itself, while setDescription separately hides the surrounding
        // block, so both must agree on when a description counts as blank.
        if (model.description.isNullOrBlank())
            tvDescription.visibility = View.GONE
        else
            tvDescription.visibility = View.VISIBLE
        tvCompany.text = model.feedItem?.subTitle
        setDescription(model)
        setDateAppointment(model)
        setStatusButton(model)
        ctlItemPicture.setData(model.attachment ?: arrayListOf())

        }

    /**
     * Builds one avatar item per assigned user, with empty first and last names, so only pictures
     * and status show. A null assignToUser gives an empty list. Each call installs a fresh adapter
     * and a horizontal layout manager, replacing the previous ones.
     */
    @SuppressLint("WrongConstant")
    private fun setRcvTeamAdapter(model: FeedCardModel) {

        val baseItems = arrayListOf<BaseItem>()
        model.assignToUser?.forEach {
            baseItems.add(
                ItemConverter.createUserProfileImageWithName(
                    userId = it.userId, firstName = "",
                    lastName = "", pictureUrl = it.pictureUrl,
                    alwaysHideStat = false, status = it.userStatus
                )
            )
        }
        val adapter = TodoRecyclerAdapter().apply {
            itemList = baseItems
        }
        rcvTeam.adapter = adapter
        rcvTeam.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * Hides the status views only when both statusId and statusName are null. If either is
     * present, setTagStatus gets 0 or "" for the missing one. Example: statusId 3 with a null name
     * calls setTagStatus with 3 and "". This branch does not set visibility itself.
     */
    private fun setStatusButton(model: FeedCardModel) {
        if (model.feedItem?.statusId == null && model.feedItem?.statusName == null) {
            linStatus.setVisibility(View.GONE)
            tvStatus.setVisibility(View.GONE)

        } else {
            setTagStatus(linStatus,
                tvStatus,
                model.feedItem?.statusId ?: 0,
                model.feedItem?.statusName ?: ""
            )
        }
    }

    /**
     * Uses the raw title as the subject. The green-blue tag appears only when statusName equals
     * "Completed" exactly, including case; otherwise the tag is hidden and its text cleared.
     */
    private fun setTagContract(model: FeedCardModel) {

        tvSubject.text = model.feedItem?.title

        if (model.feedItem?.statusName == "Completed") {
            findViewById<LinearLayout>(R.id.linBgTag).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linBgTag).setBackgroundResource(R.drawable.bg_rounded_tagview_green_blue)
            findViewById<TextView>(R.id.txtTag).text = model.feedItem?.statusName

        } else {
            findViewById<LinearLayout>(R.id.linBgTag).visibility = View.GONE
            findViewById<TextView>(R.id.txtTag).text = ""
        }
    }


    /**
     * Picks the report label from statusId for CREATE or UPDATE. Any other value returns early,
     * leaving tvCardName with whatever text it already had.
     */
    private fun setTextReportStatus(model: FeedCardModel) {
        val text = when (model.feedItem?.statusId) {
            AppEnumerator.ReportState.CREATE.id ->
                context.getString(R.string.newsfeed_feedcard_event_add_activity_report)
            AppEnumerator.ReportState.UPDATE.id ->
                context.getString(R.string.newsfeed_feedcard_event_edit_activity_report)
            else -> return
        }
        tvCardName.text = text
    }

    /**
     * Branches on feedItem.type, while setData branches on model.type. A conversation title
     * containing "{" is parsed into master-type names; without it the subject becomes "-".
     * Completed and mark-completed contracts use setTagContract. All other types show the title,
     * or "-" when blank, and hide the tag.
     */
    private fun setTextSplitTitle(model: FeedCardModel) {
        if (model.feedItem?.type == AppEnumerator.CardNewFeeds.FeedConversation.typeId) {
            if (model.feedItem?.title?.contains("{") == true) {
                setTitleConversation(model)
            } else {
               tvSubject.text = "-"
            }

        } else {
            when (model.feedItem?.type) {
                AppEnumerator.CardNewFeeds.FeedCompleteContract.typeId,
                AppEnumerator.CardNewFeeds.FeedMaskCompleteContract.typeId ->{
                    setTagContract(model)
                }

                else -> {
                    if (model.feedItem?.title.isNullOrBlank()) tvSubject.text =
                        "-" else tvSubject.text = model.feedItem?.title
                    findViewById<LinearLayout>(R.id.linBgTag).visibility = View.GONE
                }

            }
        }
    }

    /**
     * Parses a conversation title of the form "{a}:{b}". It splits on ':' and uses the second part
     * only when there are exactly two parts. Braces are stripped and empty parts become "0".
     * Example: "{5}:{7}" gives ids 5 and 7. "{5}" gives 5 and 0. "{5}:{7}:{9}" keeps only 5,
     * because the split yields three parts.
     */
    private fun setTitleConversation(model: FeedCardModel) {
        val splitstatus = model.feedItem!!.title!!.split(":")
        var numTitle1= "0"
        var numTitle2= "0"
        if (!splitstatus.isNullOrEmpty()){
            // first title part
            numTitle1 = splitstatus[0]
        }

        if (splitstatus.size ==2){
            if (!splitstatus[1].isNullOrBlank()){
                // second title part
                numTitle2 = splitstatus[1]
            }

        }
        // check title empty or null
        if (numTitle1.replace("{", "").replace("}", "")==""){
            numTitle1 ="0"
        }
        if (numTitle2.replace("{","").replace("}","")==""){
            numTitle2 ="0"
        }


        val title1 = numTitle1.replace("{", "").replace("}", "")
        val title2 = numTitle2.replace("{", "").replace("}", "")

        // Each part must be only digits once braces are removed; spaces or any other characters
        // make toInt throw NumberFormatException.
        val titleId1 = title1.toInt()
        val titleId2 = title2.toInt()
        val title1Text = convertEnumMasterType(titleId1)
        val title2Text = convertEnumMasterType(titleId2)
        // qualification tag

        if (model.feedItem!!.qualification == AppEnumerator.Mastertype.INTEREST.typeId) {
            findViewById<LinearLayout>(R.id.linBgTag).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linBgTag).setBackgroundResource(R.drawable.bg_rounded_tagview_primarydark)
            findViewById<TextView>(R.id.txtTag).text = AppEnumerator.Mastertype.INTEREST.typeName
        } else if (model.feedItem!!.qualification == AppEnumerator.Mastertype.NOT_INTEREST.typeId) {
            findViewById<LinearLayout>(R.id.linBgTag).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linBgTag).setBackgroundResource(R.drawable.bg_rounded_tagview_yellow)
            findViewById<TextView>(R.id.txtTag).text = AppEnumerator.Mastertype.NOT_INTEREST.typeName
        } else if (model.feedItem!!.qualification == AppEnumerator.Mastertype.NOT_ABLE_TO_REACH.typeId) {
            findViewById<LinearLayout>(R.id.linBgTag).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.linBgTag).setBackgroundResource(R.drawable.bg_rounded_tagview_gray)
            findViewById<TextView>(R.id.txtTag).text =
                AppEnumerator.Mastertype.NOT_ABLE_TO_REACH.typeName
        } else {
            findViewById<LinearLayout>(R.id.linBgTag).visibility = View.GONE
        }

        // subject text from both title names
            checkValueTitle(title1Text, title2Text)
    }

    /**
     * Shows the amount with a "฿" prefix, formatted by toStringDecimal with the
     * OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO pattern. setData calls this for expense, deal,
     * sales order and quotation cards.
     */
    @SuppressLint("SetTextI18n")
    private fun setTotalAmount(model: FeedCardModel) {
        tvTotal.visibility = View.VISIBLE
        tvTotal.text = "฿${model.feedItem?.amount.toStringDecimal(
            AppEnumerator.DecimalString.OPTIONAL_TWO_DIGIT_WITH_PREFIX_EVEN_ZERO.patterns
        )}"
    }

    /**
     * Resets the four views that only some card types show. Without this, a card reused for a new
     * model would keep the previous card's amount, follow-up header, bell or avatars.
     */
    private fun setVisibilityDefault() {
        tvTotal.setHide(View.GONE)
        tvDateHeader.setHide(View.GONE)
        imvBell.setHide(View.GONE)
        rcvTeam.setHide(View.GONE)
    }

    /**
     * The profile image and name open the profile. The card label, action time, team list, bottom
     * detail block and description block open the detail screen. A click on a view whose id is not
     * listed does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_profile,
            th.co.velreria.empeo.R.id.tv_name -> intentToProfileActivity()
            R.id.tv_card_name,
            R.id.tv_date_action,
            th.co.velreria.empeo.R.id.rcv_team_member -> intentToEventDetailActivity()
            R.id.lin_detail_card2 -> intentToEventDetailActivity()
            R.id.lin_desc -> intentToEventDetailActivity()

        }
    }

    /**
     * Entry point for showing a card. It must run before clicks can navigate, because they read
     * the stored model. Shared fields are set first and the type branch second. An unmatched type
     * gets only the shared parts, leaving icon and label unchanged. Example: FeedDealFollowUp sets
     * the deal icon and label, shows the total, then shows the bell and follow-up date.
     */
    @SuppressLint("WrongConstant")
    fun setData(model: FeedCardModel) {
        mFeedCardModel = model
        setProfileData(model)
        when (model.type) {
            AppEnumerator.CardNewFeeds.FeedActivity.typeId -> {
                imvIconCard.setImageResource(R.drawable.ic_icon_calendar_blue)
                tvCardName.setText(R.string.txt_card_new_plan)
            }
            // Participant cards are the only type that fills the avatar list through
            // setRcvTeamAdapter.
            AppEnumerator.CardNewFeeds.FeedActivityParticipant.typeId -> {
                rcvTeam.visibility = View.VISIBLE
                imvIconCard.setImageResource(R.drawable.ic_icon_calendar_blue)
                tvCardName.setText(R.string.txt_card_new_plan)
                setRcvTeamAdapter(model)
            }
            AppEnumerator.CardNewFeeds.FeedReport.typeId -> {
                rcvTeam.visibility = View.VISIBLE
                imvIconCard.setImageResource(R.drawable.ic_report_new_feed)
                setTextReportStatus(model)
            }
            // Check-in and check-out cards take their icon from the activity group type instead of
            // a fixed drawable.
            AppEnumerator.CardNewFeeds.FeedCheckin.typeId -> {
                tvCardName.setText(R.string.checkin_status_feed)
                setIconByGroupTypeId(model.groupTypeId)
            }
            AppEnumerator.CardNewFeeds.FeedCheckout.typeId -> {
                tvCardName.setText(R.string.checkout_status_feed)
                setIconByGroupTypeId(model.groupTypeId)
            }
            AppEnumerator.CardNewFeeds.FeedComment.typeId -> {
                imvIconCard.setImageResource(R.drawable.ic_icon_create_message_blue)
                tvCardName.setText(R.string.txt_card_post_comment)
            }
            AppEnumerator.CardNewFeeds.FeedConversation.typeId -> {
                imvIconCard.setImageResource(R.drawable.ic_icon_conversation_blue)
                tvCardName.setText(R.string.txt_card_feed_conversation)
            }
            AppEnumerator.CardNewFeeds.FeedExpense.typeId -> {
                imvIconCard.setImageResource(R.drawable.ic_icon_expense_color)
                tvCardName.setText(R.string.txt_card_expense)
                setTotalAmount(model)
            }
            AppEnumerator.CardNewFeeds.FeedCase.typeId -> {
                imvIconCard.setImageResource(R.drawable.ic_icon_case_color)
                tvCardName.setText(R.string.txt_card_new_case)
            }
            AppEnumerator.CardNewFeeds.FeedCaseConversation.typeId -> {
                imvIconCard.setImageResource(R.drawable.ic_icon_case_color)
                tvCardName.setText(R.string.txt_card_case_conversation)
            }
            AppEnumerator.CardNewFeeds.FeedDeal.typeId -> {
                imvIconCard.setImageResource(R.drawable.ic_icon_deal_color)
                tvCardName.setText(R.string.txt_card_feed_deal)
                setTotalAmount(model)
            }
            AppEnumerator.CardNewFeeds.FeedDealFollowUp.typeId -> {
                imvIconCard.setImageResource(R.drawable.ic_icon_deal_color)
                tvCardName.setText(R.string.txt_card_feed_deal_follow_up)
                setTotalAmount(model)
                setDateFollowup(model)
            }
            AppEnumerator.CardNewFeeds.FeedDealUpdateStage.typeId -> {
                imvIconCard.setImageResource(R.drawable.ic_icon_deal_color)
                tvCardName.setText(R.string.txt_card_feed_deal_update_stage)
                setTotalAmount(model)
            }
            AppEnumerator.CardNewFeeds.FeedDealWonMiss.typeId -> {
                imvIconCard.setImageResource(R.drawable.ic_icon_deal_color)
                tvCardName.setText(R.string.txt_card_feed_deal_won_miss)
                setTotalAmount(model)
            }
            AppEnumerator.CardNewFeeds.FeedSalesOrder.typeId -> {
                imvIconCard.setImageResource(R.drawable.ic_icon_salesorder_blue)
                tvCardName.setText(R.string.txt_card_sale_order)
                setTotalAmount(model)
            }
            AppEnumerator.CardNewFeeds.FeedQuotation.typeId -> {
                imvIconCard.setImageResource(R.drawable.ic_icon_quotation_color)
                tvCardName.setText(R.string.txt_card_quotation)
                setTotalAmount(model)
            }
            // The three contract types share setDetailContract and differ only in label here;
            // setTextSplitTitle adds the completed tag for two of them.
            AppEnumerator.CardNewFeeds.FeedCreateContract.typeId -> {
                imvIconCard.setImageResource(R.drawable.ic_contract_2)
                tvCardName.setText(R.string.newsfeed_feedcard_event_contract_create)
                setDetailContract(model)
            }
            AppEnumerator.CardNewFeeds.FeedCompleteContract.typeId -> {
                imvIconCard.setImageResource(R.drawable.ic_contract_2)
                tvCardName.setText(R.string.newsfeed_feedcard_event_contract_completed)
                setDetailContract(model)
            }
            AppEnumerator.CardNewFeeds.FeedMaskCompleteContract.typeId -> {
                imvIconCard.setImageResource(R.drawable.ic_contract_2)
                tvCardName.setText(R.string.newsfeed_feedcard_event_contract_mark_as_completed)
                setDetailContract(model)
            }
        }
    }

    /**
     * EventBus delivers this on the main thread. For TYPE_MY_TASK_TO_TAB_MY_SELF, it searches this
     * card's own hierarchy for a WrappingViewPager with id viewPager and selects the first page
     * whose title equals pageTitle. The switch is posted 100 ms later and looks the pager up
     * again, so nothing happens if the pager is gone by then.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setEventMyTaskClick(model: HomeMyTaskEventBus) {
        if (model.event == ItemTypeEventBus.TYPE_MY_TASK_TO_TAB_MY_SELF) {
            findViewById<WrappingViewPager>(R.id.viewPager)?.adapter?.let {
                for (index in 0 until it.count) {
                    if (findViewById<WrappingViewPager>(R.id.viewPager)?.adapter?.getPageTitle(index) == model.pageTitle) {
                        Handler().postDelayed({
                            findViewById<WrappingViewPager>(R.id.viewPager)?.setCurrentItem(
                                index,
                                true
                            )
                        }, 100)
                        break
                    }
                }
            }
        }
    }
}
