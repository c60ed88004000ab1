/*
 * Binds a mixed list of case-detail rows in a RecyclerView. onCreateViewHolder picks a layout and
 * holder class from the view type. onBindViewHolder then switches on the holder's class, casts the
 * item at that position to the matching model, and passes both to a private setup method.
 * Conversation rows build their own nested horizontal attachment list, and status rows turn status
 * and state ids into text. The only state shared across rows is the assign callback, which header
 * taps read at click time.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.base.BaseAdapter
import th.co.belviza.venio2.adapter.base.BaseViewHolder
import th.co.belviza.venio2.adapter.holder.CustomerTargetTopicViewHolder
import th.co.belviza.venio2.adapter.holder.MyCaseViewHolder
import th.co.belviza.venio2.adapter.holder.casedetail.CaseDetailAssignConversationViewHolder
import th.co.belviza.venio2.adapter.holder.casedetail.CaseDetailHeaderViewholder
import th.co.belviza.venio2.adapter.holder.casedetail.CaseDetailMyConversationViewHolder
import th.co.belviza.venio2.adapter.holder.casedetail.CaseDetailStatusViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.FeedbackAnswerModel
import th.co.belviza.venio2.model.FeedbackConversationModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.model.VwCaseModel
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.setCircleImage
import th.co.belviza.venio2.util.setTextViewColor
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.TimeAgo

/**
 * The holders are recycled, so each setup method sets visibility, text and color in every branch
 * it takes. Otherwise a row could keep the look of a previous item.
 */
class CaseDetailAdapter() : BaseAdapter() {
    /**
     * Stays null until setOnClickAddAssign is called. The header click listeners read this field
     * only when tapped, so setting it after rows are bound still takes effect, and a null value
     * makes those taps do nothing.
     */
    private var onClickAddAssign: OnRecyclerClickCallback<Any>? = null

    @SuppressLint("SetTextI18n")
    private fun setUpCaseDetailHeaderViewholder(holder: CaseDetailHeaderViewholder, b: FeedbackConversationModel) {
        holder.tvId.text = "Case #${b.caseId}"

        // Null, empty and whitespace-only notes all hide the note view instead of showing blank
        // space.
        if (b.notes.isNullOrBlank()) {
            holder.tvNote.visibility = View.GONE
        } else {
            holder.tvNote.text = b.notes
            holder.tvNote.visibility = View.VISIBLE
        }

        // Exactly one of the two images is visible here: the assignee's picture when userInfo
        // exists, otherwise the add button. A null pictureUrl is passed on as an empty string.
        if (b.userInfo != null) {
            holder.imgAssign.visibility = View.VISIBLE
            holder.imgAddAssign.visibility = View.GONE
            setCircleImage(holder.imgAssign.context, b.userInfo?.pictureUrl ?: "", holder.imgAssign, false)
        } else {
            holder.imgAssign.visibility = View.GONE
            holder.imgAddAssign.visibility = View.VISIBLE
        }

        holder.tvCategory.text = if (b.caseCategoryName.isNullOrBlank()) {
            "-"
        } else {
            b.caseCategoryName
        }

        // Both images send the same header model to the callback, so the receiver cannot tell from
        // the argument which image was tapped.
        holder.imgAssign.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickAddAssign?.onRecyclerClickCallback(b)
            }
        })
        holder.imgAddAssign.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickAddAssign?.onRecyclerClickCallback(b)
            }
        })

        // Writes false back into the model in place of null, so the check below and later readers
        // of the model see a non-null flag.
        b.isEdit = b.isEdit ?: false

        b.isOwner = b.isOwner ?: false

        // This runs after the visibility branch above, so it overrides it. For example, with
        // isEdit false, isOwner true and userInfo null, both images end up GONE and the header has
        // no assign control.
        if (b.isEdit == false && b.isOwner == true) {
            holder.imgAddAssign.visibility = View.GONE
        }

    }

    @SuppressLint("WrongConstant")
    private fun setupCaseDetailAssignConversationViewHolder(
        holder: CaseDetailAssignConversationViewHolder,
        item: FeedbackAnswerModel
                                                           ) {
        setCircleImage(holder.imgAssign.context, item.createdByUser?.pictureUrl ?: "", holder.imgAssign, false)

        if (item.answer.isNullOrBlank()) {
            holder.tvAnswer.visibility = View.GONE
        } else {
            holder.tvAnswer.visibility = View.VISIBLE

            holder.tvAnswer.text = item.answer
        }

        // A null hasAttachment counts as false. If the flag is true but attachments is null, the
        // nested list is shown empty.
        if (item.hasAttachment == true) {
            holder.rcvAttachment.visibility = View.VISIBLE

            // A new adapter and layout manager are created on every bind, so a recycled holder
            // never shows the previous row's attachments.
            val adapter = FeedbackAnswerRecyclerAdapter()
            val expression = Regex("image")
            holder.rcvAttachment.apply {
                layoutManager = LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false)
            }
            val list = arrayListOf<BaseItem>()
            item.attachments?.forEachIndexed { index, attachmentModel ->
                val item: BaseItem = if (expression.containsMatchIn(attachmentModel.extension.toString())) {
                    ItemConverter.createTagImage(attachmentModel.url, true).apply { itemType = ItemType.TYPE_CASE_DETAIL_ATTACHMENT }
                } else {
                    ItemConverter.createTagImage(attachmentModel.url, true, TagImageItem.FileType.PDF).apply { itemType = ItemType.TYPE_CASE_DETAIL_ATTACHMENT }
                }
                // Each attachment tag is marked hidden and clickable, and its item type is set to
                // the case-detail attachment type, before it is handed to the nested adapter.
                item.isHide = true
                item.isClickAble = true
                list.add(item)
            }
            adapter.itemList = list
            holder.rcvAttachment.adapter = adapter

        } else {
            holder.rcvAttachment.visibility = View.GONE

        }
    }

    @SuppressLint("WrongConstant")
    private fun setupCaseDetailMyConversationViewHolder(
        holder: CaseDetailMyConversationViewHolder,
        item: FeedbackAnswerModel
                                                       ) {
        // The body matches the assign-conversation setup above. Only the holder type, and
        // therefore the layout, differs.
        setCircleImage(holder.imgAssign.context, item.createdByUser?.pictureUrl ?: "", holder.imgAssign, false)

        if (item.answer.isNullOrBlank()) {
            holder.tvAnswer.visibility = View.GONE
        } else {
            holder.tvAnswer.visibility = View.VISIBLE

            holder.tvAnswer.text = item.answer
        }

        if (item.hasAttachment == true) {
            holder.rcvAttachment.visibility = View.VISIBLE

            val adapter = FeedbackAnswerRecyclerAdapter()
            val expression = Regex("image")
            holder.rcvAttachment.apply {
                layoutManager = LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false)
            }
            val list = arrayListOf<BaseItem>()
            item.attachments?.forEachIndexed { index, attachmentModel ->
                val item: BaseItem = if (expression.containsMatchIn(attachmentModel.extension.toString())) {
                    ItemConverter.createTagImage(attachmentModel.url, true).apply { itemType = ItemType.TYPE_CASE_DETAIL_ATTACHMENT }
                } else {
                    ItemConverter.createTagImage(attachmentModel.url, true, TagImageItem.FileType.PDF).apply { itemType = ItemType.TYPE_CASE_DETAIL_ATTACHMENT }
                }
                item.isHide = true
                item.isClickAble = true
                list.add(item)
            }
            adapter.itemList = list
            holder.rcvAttachment.adapter = adapter

        } else {
            holder.rcvAttachment.visibility = View.GONE

        }
    }

    /**
     * Fills one history entry: the creator's avatar, the creation date, and a front/back text pair
     * whose content depends on statusId and stateId.
     */
    @SuppressLint("SetTextI18n")
    private fun setupCaseDetailStatusViewHolder(holder: CaseDetailStatusViewHolder, item: FeedbackAnswerModel) {
        setCircleImage(holder.imgAssign.context, item.createdByUser?.pictureUrl ?: "", holder.imgAssign, false)
        // A null creation date shows "-".
        holder.tvDate.text = item.dateCreated?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_23.rawValue)
            ?: "-"

        // Resets both labels to visible, normal weight and default colors first. The branches
        // below only change what differs, and the link/unlink branches hide tvBack.
        holder.tvFront.visibility = View.VISIBLE
        holder.tvFront.setTypeface(holder.tvFront.typeface, Typeface.NORMAL)
        setTextViewColor(holder.tvFront, holder.tvFront.context, R.color.jet_black)

        holder.tvBack.visibility = View.VISIBLE
        holder.tvBack.setTypeface(holder.tvBack.typeface, Typeface.NORMAL)
        setTextViewColor(holder.tvBack, holder.tvBack.context, android.R.color.tab_indicator_text)

        // A null stateId marks a plain status change. Each of the three known statuses gets the
        // change-status text, the status name and its own color, then returns. Any other statusId
        // with a null stateId falls through to the when's else and returns without setting either
        // label's text.
        if (item.stateId == null && item.statusId == AppEnumerator.Statuses.OPEN.statusId) {
            holder.tvFront.text = getString(R.string.txt_case_detail_chang_status)

            holder.tvBack.text = AppEnumerator.Statuses.OPEN.statusName
            setTextViewColor(holder.tvBack, holder.tvBack.context, R.color.color_activity_waiting_approve_plan)

            return
        }

        if (item.stateId == null && item.statusId == AppEnumerator.Statuses.FEEDBACK_IN_PROGRESS.statusId) {
            holder.tvFront.text = getString(R.string.txt_case_detail_chang_status)

            holder.tvBack.text = AppEnumerator.Statuses.FEEDBACK_IN_PROGRESS.statusName
            setTextViewColor(holder.tvBack, holder.tvBack.context, R.color.colorPrimary)
            return
        }

        if (item.stateId == null && item.statusId == AppEnumerator.Statuses.CLOSE.statusId) {
            holder.tvFront.text = getString(R.string.txt_case_detail_chang_status)

            holder.tvBack.text = AppEnumerator.Statuses.CLOSE.statusName
            setTextViewColor(holder.tvBack, holder.tvBack.context, R.color.green_active)

            return
        }

        // State ids of the case history entries
        when (item.stateId) {
            // The first two ids show the creator's first name, or "-", with a trailing space in
            // tvFront, and a fixed phrase in tvBack that stays visible because these branches
            // return early.
            1201 -> {
                holder.tvFront.text = "${item.createdByUser?.firstname ?: "-"} "
                holder.tvBack.text = getString(R.string.txt_case_detail_un_assign)
                return
            }
            1202 -> {
                holder.tvFront.text = "${item.createdByUser?.firstname ?: "-"} "
                holder.tvBack.text = getString(R.string.txt_case_detail_has_assign)
                return
            }
            1203 -> {
                // The next four ids read answer as a JSON array of JsonAnswer and append the first
                // element's value to a link or unlink phrase. A null answer returns with both
                // labels visible, and malformed JSON makes Gson throw a JsonSyntaxException out of
                // the bind. For example, stateId 1204 whose first element's value is "Visit" gives
                // tvFront = link-activity text + " Visit" and hides tvBack.
                if (item.answer == null) {
                    return
                }
                val listType = object : TypeToken<ArrayList<JsonAnswer>>() {}.type

                val strAnswer = Gson().fromJson<ArrayList<JsonAnswer>>(item.answer, listType)
                // When the array is empty, tvFront's text is not set, but the code still goes on
                // to hide tvBack below.
                if (strAnswer.isNotEmpty()) {
                    holder.tvFront.text = "${getString(R.string.txt_case_detail_unlink_activity)} ${strAnswer.first().value}"
                }
            }
            1204 -> {
                if (item.answer == null) {
                    return
                }
                val listType = object : TypeToken<ArrayList<JsonAnswer>>() {}.type

                val strAnswer = Gson().fromJson<ArrayList<JsonAnswer>>(item.answer, listType)
                if (strAnswer.isNotEmpty()) {
                    holder.tvFront.text = "${getString(R.string.txt_case_detail_link_activity)} ${strAnswer.first().value}"
                }
            }
            1205 -> {
                if (item.answer == null) {
                    return
                }
                val listType = object : TypeToken<ArrayList<JsonAnswer>>() {}.type

                val strAnswer = Gson().fromJson<ArrayList<JsonAnswer>>(item.answer, listType)
                if (strAnswer.isNotEmpty()) {
                    holder.tvFront.text = "${getString(R.string.txt_case_detail_unlink_deal)} ${strAnswer.first().value}"
                }
            }
            1206 -> {
                if (item.answer == null) {
                    return
                }
                val listType = object : TypeToken<ArrayList<JsonAnswer>>() {}.type

                val strAnswer = Gson().fromJson<ArrayList<JsonAnswer>>(item.answer, listType)
                if (strAnswer.isNotEmpty()) {
                    holder.tvFront.text = "${getString(R.string.txt_case_detail_link_deal)} ${strAnswer.first().value}"
                }
            }
            else -> return
        }
        // Only the four JSON-backed ids reach this line, because every other branch returns first.
        holder.tvBack.visibility = View.GONE

    }

    private fun setupCustomerTargetTopicViewHolder(holder: CustomerTargetTopicViewHolder, item: BaseItem) {
        // Shows the item's referenceString, or "-" when it is null.
        holder.txtTopic.text = item.referenceString ?: "-"

    }

    private fun setupMyCaseViewHolder(holder: MyCaseViewHolder, item: VwCaseModel) {
        // Replaces a missing userInfo with an empty UserInfoModel on the model itself, so the
        // non-null assertions below do not fail on a null userInfo.
        if (item.userInfo == null) {
            item.userInfo = UserInfoModel()
        }
        // Any exception from loading the picture or setting the name is swallowed, so the note,
        // subject, customer, date and status fields are still bound.
        try {
            setCircleImage(holder.imgCustomer.context, item.userInfo!!.pictureUrl ?: "", holder.imgCustomer, false)
            holder.tvName.text = item.userInfo!!.firstname ?: "-"
        } catch (e: Exception) {
        }
        holder.tvNote.text = item.note ?: "-"
        holder.tvSubject.text = item.subject ?: "-"
        holder.tvCustomerName.text = item.customerName ?: "-"

        var date = item.dateUpdated
        // A null dateUpdated falls back to the current time, so the row shows TimeAgo's text for
        // "now".
        if (date == null) {
            val c = Calendar.getInstance()
            date = c.time
        }
        var ago = TimeAgo.convertTimeToText(date) //ex. 4 hrs ago
        holder.tvDateAgo.text = ago

        // Only the three known statuses set a background. Any other statusId leaves imgStatus as
        // it was.
        when (item.statusId) {
            AppEnumerator.Statuses.OPEN.statusId -> {
                holder.imgStatus.setBackgroundResource(R.drawable.bg_tagview_status_open)
            }
            AppEnumerator.Statuses.CLOSE.statusId -> {
                holder.imgStatus.setBackgroundResource(R.drawable.bg_tagview_status_closed)
            }
            AppEnumerator.Statuses.FEEDBACK_IN_PROGRESS.statusId -> {
                holder.imgStatus.setBackgroundResource(R.drawable.bg_tagview_status_inprogress)
            }
            else -> {}
        }

    }

    /**
     * Returns the callback stored by setOnClickAddAssign, or null if none has been set.
     */
    fun getOnClickAddAssign(): OnRecyclerClickCallback<Any>? = onClickAddAssign


    /**
     * Each cast assumes the item at this position has the model type that matches the holder
     * created for its view type. If they disagree, a ClassCastException is thrown.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CaseDetailHeaderViewholder -> {
                val b = itemList[position] as FeedbackConversationModel
                setUpCaseDetailHeaderViewholder(holder, b)
            }
            is CaseDetailStatusViewHolder -> {
                val item = itemList[position] as FeedbackAnswerModel
                setupCaseDetailStatusViewHolder(holder, item)
            }
            is CaseDetailAssignConversationViewHolder -> {
                val item = itemList[position] as FeedbackAnswerModel
                // Only assign-conversation and my-case holders get this adapter as their
                // onItemRecyclerClick target. The other holders are bound without it.
                holder.onItemRecyclerClick = this@CaseDetailAdapter
                setupCaseDetailAssignConversationViewHolder(holder, item)
            }
            is CaseDetailMyConversationViewHolder -> {
                val item = itemList[position] as FeedbackAnswerModel
                setupCaseDetailMyConversationViewHolder(holder, item)
            }
            is CustomerTargetTopicViewHolder -> {
                // Topic rows use the plain BaseItem without casting, since only referenceString is
                // read.
                val item = itemList[position]
                setupCustomerTargetTopicViewHolder(holder, item)
            }
            is MyCaseViewHolder -> {
                val item = itemList[position] as VwCaseModel
                holder.onItemRecyclerClick = this@CaseDetailAdapter
                setupMyCaseViewHolder(holder, item)
            }
            else -> {
            }
        }
    }

    /**
     * The branches return directly or yield the holder as the when's value, which comes to the
     * same thing. Unknown view types fall back to the my-case layout and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ItemType.TYPE_CUSTOMER_TARGET_DETAIL_TOPIC -> {
                val root = LayoutInflater.from(parent.context).inflate(R.layout.item_customer_topic, parent, false)
                CustomerTargetTopicViewHolder(root)
            }
            ItemType.TYPE_CASE_HEADER -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_case_detail_header, parent, false)
                return CaseDetailHeaderViewholder(v)
            }
            ItemType.TYPE_CASE_STATUS -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_case_detail_status, parent, false)
                return CaseDetailStatusViewHolder(v)
            }
            ItemType.TYPE_CASE_ASSIGN_CONVERSATION -> {
                val root = LayoutInflater.from(parent.context).inflate(R.layout.item_assign_conversation, parent, false)
                CaseDetailAssignConversationViewHolder(root)
            }
            ItemType.TYPE_CASE_MY_CONVERSATION -> {
                val root = LayoutInflater.from(parent.context).inflate(R.layout.item_my_conversation, parent, false)
                CaseDetailMyConversationViewHolder(root)
            }
            // Skeleton rows get a plain BaseViewHolder. In onBindViewHolder that holder reaches
            // the empty else branch, so the inflated placeholder layout is shown as is.
            ItemType.TYPE_SKELETON -> {
                val root = LayoutInflater.from(parent.context).inflate(R.layout.item_case_detail_skeleton_view, parent, false)
                BaseViewHolder(root)
            }
            ItemType.TYPE_MY_CASE -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_tab_my_case, parent, false)
                return MyCaseViewHolder(v)
            }
            else -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_tab_my_case, parent, false)
                return MyCaseViewHolder(v)
            }
        }
    }

    /**
     * The callback fires when the header's assignee image or add button is tapped and receives that row's
     * FeedbackConversationModel.
     */
    fun setOnClickAddAssign(onClickAddAssign: OnRecyclerClickCallback<Any>?) {
        this.onClickAddAssign = onClickAddAssign
    }

}
