package th.co.belviza.venio2.adapter.reyclerview

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.CardWaitingApproveMemoViewHolder
import th.co.belviza.venio2.adapter.holder.EmpeoApproveViewHolder
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.CardWaitingApproveDocumentDetailItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveLeaveDetailItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveMemoItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnItemRecyclerLongClick
import th.co.belviza.venio2.listener.OnTodoImageProfileClick
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.model.empeo.MyDocumentModel
import th.co.belviza.venio2.model.empeo.OtherApproveModel
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.fromHtmlDeprecatePrevention
import th.co.belviza.venio2.util.getBoldString
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.localizeText
import th.co.belviza.venio2.util.toStringDateTime

/**
 * Shows waiting-approve cards of three kinds (memo, document detail, leave detail) from one merged
 * list. Each kind is bound by its own setup method.
 */
class TodoRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick,
    OnItemRecyclerLongClick, OnTodoImageProfileClick, HeaderItemDecoration.StickyHeaderInterface {

    /**
     * onBindViewHolder matches holder.itemViewType against these values. A type outside 0 to 2,
     * including -1, binds nothing.
     */
    private val VIEW_TYPE_UNKNOWN: Int = -1
    private val VIEW_TYPE_MEMO_WAITING_APPROVE: Int = 0
    private val VIEW_TYPE_TODO_WAITING_APPROVE_DOCUMENT_DETAIL: Int = 1
    private val VIEW_TYPE_TODO_WAITING_APPROVE_LEAVE_DETAIL: Int = 2

    /**
     * This stays null until setTodoWaitingApproveData runs. Every bind reads it through ?. so a
     * null list reaches the casts below as null.
     */
    private var mTodoWaitingApproveData: MutableList<TodoMergeAdapterInterface>? = null
    var mContext: Context? = null
    private var context: Context? = null

    private var timeStarted: Long = 0

    fun setTodoWaitingApproveData(
        context: Context,
        todoWaitingApproveMemoItems: MutableList<CardWaitingApproveMemoItem>?,
        todoWaitingApproveDocumentDetailItems: MutableList<CardWaitingApproveDocumentDetailItem>?,
        todoWaitingApproveLeaveDetailItems: MutableList<CardWaitingApproveLeaveDetailItem>?
    ) {
        // The document and leave setup methods use mContext with !!, so this must be set before
        // any of those cards is bound.
        mContext = context
        // Branches are tried in order and the first match wins, so reordering them changes which
        // lists are kept. Merged lists always keep memo items first, then document detail, then
        // leave detail. Null entries are dropped, and when no branch matches the data becomes
        // null.
        mTodoWaitingApproveData =
            (if (todoWaitingApproveMemoItems.isNullOrEmpty() && !todoWaitingApproveDocumentDetailItems.isNullOrEmpty() && !todoWaitingApproveLeaveDetailItems.isNullOrEmpty()) {
                todoWaitingApproveLeaveDetailItems.filterNotNull()
            } else if (!todoWaitingApproveMemoItems.isNullOrEmpty() && todoWaitingApproveDocumentDetailItems.isNullOrEmpty() && todoWaitingApproveLeaveDetailItems.isNullOrEmpty()) {
                todoWaitingApproveMemoItems.filterNotNull()
            } else if (!todoWaitingApproveMemoItems.isNullOrEmpty() && !todoWaitingApproveDocumentDetailItems.isNullOrEmpty()) {
                todoWaitingApproveMemoItems.filterNotNull() as MutableList<TodoMergeAdapterInterface> + todoWaitingApproveDocumentDetailItems.filterNotNull() as MutableList<TodoMergeAdapterInterface>
            } else if (!todoWaitingApproveMemoItems.isNullOrEmpty() && !todoWaitingApproveLeaveDetailItems.isNullOrEmpty()) {
                todoWaitingApproveMemoItems.filterNotNull() as MutableList<TodoMergeAdapterInterface> + todoWaitingApproveLeaveDetailItems.filterNotNull() as MutableList<TodoMergeAdapterInterface>
            } else if (!todoWaitingApproveDocumentDetailItems.isNullOrEmpty() && !todoWaitingApproveLeaveDetailItems.isNullOrEmpty()) {
                todoWaitingApproveDocumentDetailItems.filterNotNull() as MutableList<TodoMergeAdapterInterface> + todoWaitingApproveLeaveDetailItems.filterNotNull() as MutableList<TodoMergeAdapterInterface>
            } else if (!todoWaitingApproveMemoItems.isNullOrEmpty() && !todoWaitingApproveDocumentDetailItems.isNullOrEmpty() && !todoWaitingApproveLeaveDetailItems.isNullOrEmpty()) {
                todoWaitingApproveMemoItems.filterNotNull() as MutableList<TodoMergeAdapterInterface> + todoWaitingApproveDocumentDetailItems.filterNotNull() as MutableList<TodoMergeAdapterInterface> + todoWaitingApproveLeaveDetailItems.filterNotNull() as MutableList<TodoMergeAdapterInterface>
            } else {
                null as MutableList<TodoMergeAdapterInterface>?
            }) as MutableList<TodoMergeAdapterInterface>?
        notifyDataSetChanged()
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // The memo cast allows null and setupCardWaitingApproveMemo checks for it. The two
            // casts below do not allow null, so they throw if the data is null.
            VIEW_TYPE_MEMO_WAITING_APPROVE -> setupCardWaitingApproveMemo(
                holder as CardWaitingApproveMemoViewHolder,
                mTodoWaitingApproveData?.get(position) as CardWaitingApproveMemoItem?
            )
            VIEW_TYPE_TODO_WAITING_APPROVE_DOCUMENT_DETAIL -> setupCardWaitingApproveDocumentDetail(
                holder as EmpeoApproveViewHolder.CardWaitingApproveDocumentDetailViewHolder,
                mTodoWaitingApproveData?.get(position) as CardWaitingApproveDocumentDetailItem
            )
            VIEW_TYPE_TODO_WAITING_APPROVE_LEAVE_DETAIL -> setupCardWaitingApproveLeaveDetail(
                holder as EmpeoApproveViewHolder.CardWaitingApproveLeaveDetailViewHolder,
                mTodoWaitingApproveData?.get(position) as CardWaitingApproveLeaveDetailItem
            )

        }
    }

    /**
     * Only the first payload is read, and it must be a String or the cast throws. Unknown payload
     * strings leave the view unchanged.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            val payload = payloads[0] as String
            when (payload) {
                TODO_STATE_EMPTY_MODE -> {
                    holder.itemView.findViewById<ImageView>(R.id.imvCheckState).setBackgroundResource(
                        R.drawable.ic_uncheck_state
                    )

                }
                // Memo cards use the blue check and other cards the orange one, matching the
                // selected icons set in the setup methods.
                TODO_HELP_EXAMPLE -> {
                    if (holder.itemViewType == VIEW_TYPE_MEMO_WAITING_APPROVE) {
                        holder.itemView.findViewById<ImageView>(R.id.imvCheckState).setBackgroundResource(
                            R.drawable.ic_icon_choose_blue
                        )
                    } else {
                        holder.itemView.findViewById<ImageView>(R.id.imvCheckState).setBackgroundResource(
                            R.drawable.ic_icon_choose_orange
                        )
                    }
                }
            }
        }
    }


    private fun setupCardWaitingApproveDocumentDetail(
        holder: EmpeoApproveViewHolder.CardWaitingApproveDocumentDetailViewHolder,
        documentDetailItem: CardWaitingApproveDocumentDetailItem
    ) {
        val todoModel: TodoModel? = documentDetailItem.todoModel
        val otherApproveModel: OtherApproveModel? = todoModel?.otherApproveModel
        // The bold name is turned into a String and parsed back with fromHtmlDeprecatePrevention,
        // so the formatting shows instead of raw markup.
        val topicHeader = getBoldString(
            localizeText(
                otherApproveModel?.requestorFullName ?: "",
                otherApproveModel?.requestorFullName_EN ?: ""
            )
        ).toString()
        val spanned = mContext!!.fromHtmlDeprecatePrevention(topicHeader, 0)
        holder.tvTopicHeader?.text = spanned
        holder.tvSubject?.text = localizeText(
            otherApproveModel?.documentTypeName ?: "",
            // the English name falls back to the default name when missing
            (otherApproveModel?.documentTypeName_EN ?: otherApproveModel?.documentTypeName) ?: ""
        ).toString()
        holder.imgStatus?.setBackgroundResource(R.drawable.ic_paper_orange)
        holder.tvStatusTag?.text = localizeText(
            otherApproveModel?.documentStatusName ?: "",
            otherApproveModel?.documentStatusName_EN ?: ""
        ).toString()
        holder.tvDateTimeAppointment?.text = otherApproveModel?.dateCreated?.toStringDateTime(
            AppEnumerator.DateTimeStringFormat.FORMAT_18.rawValue
        )
        // The check icon is set on every bind in both states because recycled holders keep the
        // previous item's icon.
        holder.imvCheckState?.setBackgroundResource(
            if (documentDetailItem.isSelected) {
                R.drawable.ic_icon_choose_orange
            } else {
                R.drawable.ic_uncheck_state
            }
        )
        // Visibility is set in both branches because a recycled holder may still be GONE from an
        // earlier item without a description.
        if (otherApproveModel?.description.isNullOrEmpty()) {
            holder.tvContent?.visibility = View.GONE
        } else {
            holder.tvContent?.visibility = View.VISIBLE
        }
        holder.tvContent?.text = otherApproveModel?.description ?: ""
        holder.tvDetail?.text = getString(R.string.Detail_Card)
        // The picture loads only when the view exists and has a context. A missing URL is passed
        // on as an empty string.
        if (holder.imvProfile?.context != null) {
            DownloadImageUtil.getInstance().setProfilePictureEmpeo(
                holder.imvProfile?.context!!,
                holder.imvProfile!!,
                otherApproveModel?.requestorPictureURL ?: ""
            )
        }
    }

    private fun setupCardWaitingApproveLeaveDetail(
        holder: EmpeoApproveViewHolder.CardWaitingApproveLeaveDetailViewHolder,
        cardItem: CardWaitingApproveLeaveDetailItem
    ) {
        val todoModel: TodoModel? = cardItem.todoModel
        val myDocumentModel: MyDocumentModel? = todoModel?.myDocumentModel
        // Localized once here so the same text is used in the subject line.
        val totalOfLeave = localizeText(
            myDocumentModel?.totalOfLeave ?: "",
            myDocumentModel?.totalOfLeave_EN ?: ""
        ).toString()
        val requestMessage = "${getBoldString(localizeText(myDocumentModel?.requestBy ?: "", myDocumentModel?.requestBy_EN ?: ""))} " +
                "${localizeText("\u0e17\u0e33\u0e01\u0e32\u0e23\u0e2a\u0e48\u0e07\u0e40\u0e2d\u0e01\u0e2a\u0e32\u0e23\u0e02\u0e2d", "has create a request")} " +
                "${getBoldString(localizeText(myDocumentModel?.leaveTypeName ?: "", myDocumentModel?.leaveTypeName_EN ?: ""))} " +
                "${localizeText("\u0e23\u0e30\u0e22\u0e30\u0e40\u0e27\u0e25\u0e32", "for")} " +
                "${getBoldString(totalOfLeave.toString())}"
        val topicHeader = getBoldString(
            localizeText(
                myDocumentModel?.requestBy ?: "",
                myDocumentModel?.requestBy_EN ?: ""
            )
        ).toString()
        val spanned = mContext!!.fromHtmlDeprecatePrevention(topicHeader, 0)
        holder.tvTopicHeader?.text = spanned
        // For example, leave type "Sick Leave" with total "2 days" gives "Sick Leave for 2 days"
        // on the English side.
        holder.tvSubject?.text =
            "${localizeText(myDocumentModel?.leaveTypeName ?: "", myDocumentModel?.leaveTypeName_EN ?: "")} " +
                    "${localizeText("\u0e23\u0e30\u0e22\u0e30\u0e40\u0e27\u0e25\u0e32", "for")} $totalOfLeave"
        holder.imgStatus?.setBackgroundResource(R.drawable.ic_draft_button)
        holder.tvStatusTag?.text = getString(R.string.txt_topic_leave_approval)
        // Both sides come from dedicated TH and EN range fields, with an empty string when either
        // is missing.
        holder.tvDateTimeAppointment?.text = localizeText(
            myDocumentModel?.longDateRange_TH ?: "",
            myDocumentModel?.longDateRange_EN ?: ""
        )
        // Same recycling rule as the document card. Leave cards also use the orange selected icon.
        holder.imvCheckState?.setBackgroundResource(
            if (cardItem.isSelected) {
                R.drawable.ic_icon_choose_orange
            } else {
                R.drawable.ic_uncheck_state
            }
        )
        if (myDocumentModel?.description.isNullOrEmpty()) {
            holder.tvContent?.visibility = View.GONE
        } else {
            holder.tvContent?.visibility = View.VISIBLE
        }
        holder.tvContent?.text = myDocumentModel?.description ?: ""
        holder.tvDetail?.text = getString(R.string.Detail_Card)
        if (holder.imvProfile?.context != null) {
            DownloadImageUtil.getInstance().setProfilePictureEmpeo(
                holder.imvProfile?.context!!,
                holder.imvProfile!!,
                myDocumentModel?.requestorPictureURL ?: ""
            )
        }
    }

    /**
     * A null item binds nothing and leaves the holder as it was.
     */
    private fun setupCardWaitingApproveMemo(
        holder: CardWaitingApproveMemoViewHolder,
        cardItem: CardWaitingApproveMemoItem?
    ) {
        if (cardItem != null) {
            holder.tvTopicHeader?.text = cardItem.topicHeader
            holder.tvDateTimeAppointment?.text = cardItem.dateTimeDisplay
            if (cardItem.description.isNullOrEmpty()) {
                holder.tvContent?.visibility = View.GONE
            } else {
                holder.tvContent?.visibility = View.VISIBLE
            }
            holder.tvContent?.text = cardItem.description
            holder.imvCheckState?.setBackgroundResource(
                if (cardItem.isSelected) {
                    R.drawable.ic_icon_choose_blue
                } else {
                    R.drawable.ic_uncheck_state
                }
            )
            // Memo cards use setProfilePicture, while the document and leave cards use
            // setProfilePictureEmpeo.
            if (holder.imvProfile?.context != null) {
                DownloadImageUtil.getInstance().setProfilePicture(
                    holder.imvProfile?.context!!,
                    holder.imvProfile!!,
                    cardItem.pictureUrl ?: ""
                )
            }
        }
    }

}
