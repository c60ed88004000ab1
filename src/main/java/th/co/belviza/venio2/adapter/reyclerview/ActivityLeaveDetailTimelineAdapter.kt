/*
 * Shows the timeline of a leave request in a RecyclerView, with one row per entry in itemList.
 * Each entry's itemType becomes its view type. onCreateViewHolder turns types 3231 to 3236 into a
 * comment card and every other type into a status card. onBindViewHolder then fills the card from
 * the entry, which must be a TimeLineDetailEmpeoModel. Comment cards get photo, name, localized
 * action, optional remark, date and a status icon, while status cards get only photo and name.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.activitytimeline.CardTimelineCommentViewHolder
import th.co.belviza.venio2.adapter.holder.activitytimeline.CardTimelineWaitingApproveViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.empeo.TimeLineDetailEmpeoModel
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.localizeText

class ActivityLeaveDetailTimelineAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list for every row, read directly by count, view type and binding. It is public and
     * mutable, and the adapter never calls a notify method, so the owner must do that after
     * changing it.
     */
    var itemList = ArrayList<BaseItem>()


    /**
     * Overrides the status icon by processId. For cancel, reject, return and approve it also
     * replaces the action text set earlier. Draft and send only set the icon. An id matching no
     * branch changes nothing, so the views keep whatever they last showed.
     */
    private fun checkStatusCreate(model: TimeLineDetailEmpeoModel, holder: CardTimelineCommentViewHolder) {
        when (model.processId) {
            AppEnumerator.StatusLeaveTimelineEmpeo.TIMELINE_DRAFT_PLANE.id -> {
                holder.imgStatus?.setBackgroundResource(R.drawable.ic_draft_button)
            }
            AppEnumerator.StatusLeaveTimelineEmpeo.TIMELINE_SEND_PLANE.id -> {
                holder.imgStatus?.setBackgroundResource(R.drawable.ic_draft_button)
            }
            AppEnumerator.StatusLeaveTimelineEmpeo.TIMELINE_CANCEL_PLANE.id -> {
                holder.tvStatus?.text =
                    getString(R.string.plandetailactivity_cancelplan_button_empeo)
                holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_cancel_document)
            }
            AppEnumerator.StatusLeaveTimelineEmpeo.TIMELINE_REJECT_PLANE.id -> {
                holder.tvStatus?.text =
                    getString(R.string.plandetailactivity_cancelplan_button_empeo)
                holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_cancel_document)
            }
            AppEnumerator.StatusLeaveTimelineEmpeo.TIMELINE_RETURN_PLANE.id -> {
                holder.tvStatus?.text =
                    getString(R.string.plandetailactivity_cancelplan_button_empeo)
                holder.imgStatus?.setBackgroundResource(R.drawable.ic_icon_cancel_document)
            }
            AppEnumerator.StatusLeaveTimelineEmpeo.TIMELINE_APPROVE_PLANE.id -> {
                holder.tvStatus?.text =
                    getString(R.string.text_approved_empeo)
                holder.imgStatus?.setBackgroundResource(R.drawable.ic_check_mark_green)
            }

        }
    }

    /**
     * Binds a comment card. The status check runs last so its text can replace the localized
     * action set a few lines earlier.
     */
    private fun setupTimelineCreate(
        holder: CardTimelineCommentViewHolder,
        item: TimeLineDetailEmpeoModel
    ) {
        // Center crop followed by a circular crop gives a round profile picture.
        val requestOptions: RequestOptions =
            RequestOptions().centerCrop().circleCrop()

        // pictureURL is appended to the fixed endpoint, so it is expected to be a path relative to
        // it.
        val imgUrl: String = AppConstant.MAIN_EMPEO_ENDPOINT + item.pictureURL

        // Glide uses the context stored on CustomerCentricRecyclerAdapter rather than the holder's
        // view. That context and imgProfile must both be non-null, or the !! throws before any
        // image loads.
        Glide.with(CustomerCentricRecyclerAdapter.context!!).load(imgUrl)
            .apply(requestOptions)
            .into(
                holder.imgProfile!!
            )

        holder.tvName?.text = item.employeeName

        // localizeText gets both the primary and the _EN action text. If either field is null,
        // toString passes the text null instead of failing.
        holder.tvStatus?.text = localizeText(
            item.processAction.toString(),
            item.processAction_EN.toString()
        )

        // A null or blank remark hides the comment view. VISIBLE is set explicitly in the other
        // branch because a reused holder may have been hidden by an earlier row.
        if (item.remark.isNullOrBlank()) {
            holder.tvComment?.visibility = View.GONE
        } else {
            holder.tvComment?.visibility = View.VISIBLE
            holder.tvComment?.text = item.remark ?: ""
        }
        // A missing date is shown as a dash.
        holder.tvDate?.text = item.dateProcessAction ?: "-"


        //setup check
        checkStatusCreate(
            item,
            holder
        )

    }

    /**
     * Binds a status card with only the picture and the name, loading the image the same way as
     * setupTimelineCreate.
     */
    private fun setupTimelineWiatingApprove(
        holder: CardTimelineWaitingApproveViewHolder,
        item: TimeLineDetailEmpeoModel
    ) {
        val requestOptions: RequestOptions =
            RequestOptions().centerCrop().circleCrop()

        val imgUrl: String = AppConstant.MAIN_EMPEO_ENDPOINT + item.pictureURL

        Glide.with(CustomerCentricRecyclerAdapter.context!!).load(imgUrl)
            .apply(requestOptions)
            .into(
                holder.imgProfile!!
            )

        holder.tvName?.text = item.employeeName ?: ""

    }


    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * The item's itemType is passed straight through as the view type. It must be non-null, and
     * its value alone decides the layout chosen in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return itemList[position].itemType!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList.get(position)
        // The branch follows the holder class built in onCreateViewHolder, not the item. Either
        // way the item is cast to TimeLineDetailEmpeoModel, which throws ClassCastException for
        // any other BaseItem.
        if (holder is CardTimelineWaitingApproveViewHolder) {

            val tempItem = item as TimeLineDetailEmpeoModel
            setupTimelineWiatingApprove(holder, tempItem)


        } else if (holder is CardTimelineCommentViewHolder) {

            val tempItem = item as TimeLineDetailEmpeoModel
            setupTimelineCreate(holder, tempItem)

        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val holder: RecyclerView.ViewHolder
        val view: View
        when (viewType) {
            // Types 3231 to 3236 all inflate the comment layout with a comment holder. 3237 and
            // any other value, for example 9999, fall to the status layout.
            3231 -> {
                // Passing false for attachToRoot leaves adding the view to RecyclerView itself,
                // while the parent still supplies layout params.
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_timeline_comment, parent, false)
                holder = CardTimelineCommentViewHolder(view)
            }
            3232 -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_timeline_comment, parent, false)
                holder = CardTimelineCommentViewHolder(view)
            }
            3233 -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_timeline_comment, parent, false)
                holder = CardTimelineCommentViewHolder(view)
            }
            3234 -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_timeline_comment, parent, false)
                holder = CardTimelineCommentViewHolder(view)
            }
            3235 -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_timeline_comment, parent, false)
                holder = CardTimelineCommentViewHolder(view)
            }
            3236 -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_timeline_comment, parent, false)
                holder = CardTimelineCommentViewHolder(view)
            }
            3237 -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_timeline_status, parent, false)
                holder = CardTimelineWaitingApproveViewHolder(view)
            }
            else -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_timeline_status, parent, false)
                holder = CardTimelineWaitingApproveViewHolder(view)
            }
        }


        return holder
    }
}
