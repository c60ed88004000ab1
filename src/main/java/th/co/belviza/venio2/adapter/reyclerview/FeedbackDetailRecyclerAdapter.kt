/*
 * Shows a mixed list of feedback rows in a RecyclerView, where each BaseItem in itemList carries
 * an itemType that picks the row's layout and holder. getItemViewType reads that type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the item to the
 * model that the holder expects before filling its views. The adapter is also the click listener
 * for plain feedback rows and passes edit, delete and card clicks on to the listeners set from
 * outside. Card-detail rows instead get their own listener, which hands the whole item at the
 * clicked position to onDataCallback.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.CardFeedbackDetailViewHolder
import th.co.belviza.venio2.adapter.holder.FeedbackUserDetailViewHolder
import th.co.belviza.venio2.adapter.holder.FeedbackViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CardFeedbackDetailItem
import th.co.belviza.venio2.adapter.model.FeedbackItem
import th.co.belviza.venio2.adapter.model.FeedbackUserDetailItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnItemCardRecyclerClick
import th.co.belviza.venio2.listener.OnItemFeedbackRecyclerClick
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.fromHtmlDeprecatePrevention
import th.co.belviza.venio2.util.toStringDateTime

class FeedbackDetailRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemFeedbackRecyclerClick, OnItemCardRecyclerClick {

    /**
     * Listeners set by the owner; while they are null, the forwarded clicks are dropped.
     */
    var onItemFeedbackRecyclerClick: OnItemFeedbackRecyclerClick? = null
    var onCardFeedbackRecyclerClick: OnItemCardRecyclerClick? = null

    /**
     * Only an explicit false hides the matching icon in setupFeedback; null or true leaves the
     * icon's visibility as the holder already had it.
     */
    var isEnableEditActions:Boolean?=null
    var isEnableRemoveActions:Boolean?=null

    /**
     * Read once when the adapter is built; card-detail and user-detail binding dereference it with
     * !!, so it must be set by then.
     */
    private val mContext: Context? = ApplicationContext.instance.mContext

    /**
     * Wraps the text as "<b> text </b>", with a space inside each tag, for HTML rendering.
     */
    private fun getBoldString(@StringRes res: Int): String { return "<b> " + mContext!!.getString(res) + " </b>" }
    private fun getBoldString(res: String): String { return "<b> " + res + " </b>"  }
    private fun getString(@StringRes res: Int): String { return mContext!!.getString(res)  }
    private fun getString(res: String): String { return res  }

    /**
     * Nothing in this class calls a notify method, so whoever changes this list must tell the
     * adapter.
     */
    var itemList: ArrayList<BaseItem> = arrayListOf()

    override fun getItemCount(): Int { return itemList.size }

    /**
     * A null itemType throws here, before any holder is created.
     */
    override fun getItemViewType(position: Int): Int {
        return itemList[position].itemType!!
    }

    /**
     * Each known type maps to one layout and holder pair; any other type throws a
     * NullPointerException that names the type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            ItemType.TYPE_FEEDBACK -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_feedback, parent, false)
                viewHolder = FeedbackViewHolder(v)
            }
            ItemType.TYPE_FEEDBACK_USER_DETAIL -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_feedback_userdetail, parent, false)
                viewHolder = FeedbackUserDetailViewHolder(v)
            }
            ItemType.TYPE_CARD_FEEDBACK_DETAIL -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_card_feedback_detail, parent, false)
                viewHolder = CardFeedbackDetailViewHolder(v)
            }
            else -> throw NullPointerException("View Type " + viewType + " doesn't match with any existing item type")
        }
        return viewHolder
    }

    override fun onDataCallback(result: Any?) {

    }

    /**
     * The holder class comes from the item's own type, so the cast matches unless an item's class
     * disagrees with its itemType, which would throw a ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        when (holder) {

            is FeedbackViewHolder -> {
                setupFeedback(holder, item as FeedbackItem)
                holder.onItemFeedbackRecyclerClick = this
                holder.onItemCardRecyclerClick = this
            }
            is FeedbackUserDetailViewHolder -> {
                setupFeedbackUserDetail(holder, item as FeedbackUserDetailItem)
            }
            is CardFeedbackDetailViewHolder -> {
                setupCardFeedbackDetail(holder, item as CardFeedbackDetailItem)
                // A new listener is set on every bind; it sends the item itself through
                // onDataCallback rather than calling onCardClicked, and a null pos throws.
                holder.onItemCardRecyclerClicked = object :OnItemCardRecyclerClick{
                    override fun onCardClicked(v: View?, pos: Int?) {
                        onCardFeedbackRecyclerClick?.onDataCallback(itemList[pos!!])
                    }
                    override fun onDataCallback(result: Any?) {
                    }

                }
            }
        }
    }

    /**
     * The title is the subject, or the note when the subject is null, but it is replaced by "FB"
     * plus the id whenever either one is blank, so subject "Late", note "" and id 12 give "FB12".
     */
    private fun setupCardFeedbackDetail(holder: CardFeedbackDetailViewHolder, item: CardFeedbackDetailItem){
        item.feedbackModel?.let {
            it?.let {
                holder.tvTitle?.text = it.subject ?: it.note
            }
            if (it.subject.isNullOrBlank() || it.note.isNullOrBlank()) {
                holder.tvTitle?.text = "FB"+item.feedbackModel?.feedbackId
            }

            // The raw status id stays as the label for ids outside the three handled below, and no
            // background is set for those ids.
            holder.tvFeedbackStatus?.text = it.statusId.toString()
            holder.tvDateTime?.text = it.dateCreated?.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue)
            // String concatenation turns a null part into the text "null", so the line reads "null
            // - name" when the sender is missing.
            holder.tvCustomerName?.text = mContext!!.fromHtmlDeprecatePrevention(it?.feedbackFrom+" - "+it?.feedbackFromName,0)
            holder.tvDescription?.text = it.note
            holder.tvDescription?.text = it.note
            // The note is assigned but the view is hidden, so it takes no space.
            holder.tvDescription?.visibility = View.GONE
            when(it.statusId){
                AppEnumerator.Statuses.CLOSE.statusId -> {
                    holder.linFeedbackStatus?.setBackgroundResource(R.drawable.bg_tagview_status_closed)
                    holder.tvFeedbackStatus?.text = AppEnumerator.Statuses.CLOSE.statusName
                }
                AppEnumerator.Statuses.OPEN.statusId -> {
                    holder.linFeedbackStatus?.setBackgroundResource(R.drawable.bg_tagview_status_open)
                    holder.tvFeedbackStatus?.text = AppEnumerator.Statuses.OPEN.statusName
                }
                AppEnumerator.Statuses.FEEDBACK_IN_PROGRESS.statusId -> {
                    holder.linFeedbackStatus?.setBackgroundResource(R.drawable.bg_tagview_status_inprogress)
                    holder.tvFeedbackStatus?.text = AppEnumerator.Statuses.FEEDBACK_IN_PROGRESS.statusName
                }
            }
        }

    }

    /**
     * An empty title shows the feedback number and clears the "at" text; otherwise the number is
     * made INVISIBLE, which keeps its space, and the title goes into the "at" field.
     */
    private fun setupFeedback(holder: FeedbackViewHolder, item: FeedbackItem) {
        holder.tvFeedBackNumber?.text = item.feedbackNumber
        holder.tvFeedbackType?.text = item.feedbackTypeName
        holder.tvCategory?.text = item.feedbackCategory
        holder.tvFeedbackFrom?.text = item.feedbackFrom

        holder.tvFromName?.text = item.fromName
        holder.tvDescription?.text = item.description
        holder.tvAnswer?.text = item.answer

        if(item.title.isNullOrEmpty()){
            holder.tvFeedBackNumber?.visibility = View.VISIBLE
            holder.tvFeedbackAt?.text = ""
        }else{
            holder.tvFeedBackNumber?.visibility = View.INVISIBLE
            holder.tvFeedbackAt?.text = item.title
        }

        if(isEnableEditActions == false){
            holder.imvEdit?.visibility = View.INVISIBLE
        }
        if(isEnableRemoveActions == false){
            holder.imvDelete?.visibility = View.INVISIBLE
        }
    }


    private fun setupFeedbackUserDetail(holder: FeedbackUserDetailViewHolder, item: FeedbackUserDetailItem) {
        // The picture loader is given the app context and a non-null image view; a missing view
        // throws.
        DownloadImageUtil.instance.setProfilePicture(mContext!!, holder.imvProfilePic!!, item.pictureUrl)
        holder.tvFullName?.text = item.fullname
        holder.tvRole?.text = item.role
        holder.tvCreatedDate?.text = item.createdDate
    }

    /**
     * These three overrides receive clicks from FeedbackViewHolder and pass them on unchanged to
     * the outside listeners.
     */
    override fun onEditButtonClick(v: View?, pos: Int?) {
        onItemFeedbackRecyclerClick?.onEditButtonClick(v, pos)
    }

    override fun onDeleteButtonClick(v: View?, pos: Int?) {
        onItemFeedbackRecyclerClick?.onDeleteButtonClick(v, pos)
    }

    override fun onCardClicked(v: View?, pos: Int?) {
        onCardFeedbackRecyclerClick?.onCardClicked(v, pos)
    }
}
