/*
 * Caches the views of one feedback card row and sends taps from three of them to two separate
 * optional listeners. The delete and edit icons report to the feedback listener, while a tap on
 * the card container reports to the card listener. Each call carries the adapter position read at
 * click time. The owner must assign both listeners after creating the holder; until then those
 * taps do nothing.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemCardRecyclerClick
import th.co.belviza.venio2.listener.OnItemFeedbackRecyclerClick

class FeedbackViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),View.OnClickListener {

    /**
     * Either listener may be left null, in which case the taps it would receive are dropped.
     */
    var onItemCardRecyclerClick : OnItemCardRecyclerClick? = null
    var onItemFeedbackRecyclerClick : OnItemFeedbackRecyclerClick? = null

    var tvFeedbackAt: TextView? = null
    var tvFeedBackNumber: TextView? = null
    var tvFeedbackType: TextView? = null
    var tvCategory: TextView? = null
    var tvFeedbackFrom: TextView? = null
    var tvFromName: TextView? = null
    var tvDescription: TextView? = null
    var tvAnswer: TextView? = null
    var imvDelete: ImageView? = null
    var imvEdit: ImageView? = null
    var linFeedbackContainer: LinearLayout? = null

    init {
        tvFeedbackAt = itemView.findViewById(R.id.tv_feedback_at_itemfeedback)
        tvFeedBackNumber = itemView.findViewById(R.id.tv_feedback_number_itemfeedback)
        tvFeedbackType = itemView.findViewById(R.id.tv_feedbacktype_itemfeedback)
        tvCategory = itemView.findViewById(R.id.tv_category_itemfeedback)
        tvFeedbackFrom = itemView.findViewById(R.id.tv_feedbackfrom_itemfeedback)
        tvFromName = itemView.findViewById(R.id.tv_fromname_itemfeedback)
        tvDescription = itemView.findViewById(R.id.tv_description_itemfeedback)
        tvAnswer = itemView.findViewById(R.id.tv_answer_itemfeedback)
        imvDelete = itemView.findViewById(R.id.imv_delete_itemfeedback)
        imvEdit = itemView.findViewById(R.id.imv_edit_itemfeedback)
        linFeedbackContainer = itemView.findViewById(R.id.lin_feedback_container)
        // Only the container and the two icons are registered with this holder, so onClick only
        // ever receives those views; the text views do not react to taps by themselves.
        linFeedbackContainer?.setOnClickListener(this)
        imvDelete?.setOnClickListener(this)
        imvEdit?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Taps are dispatched by view id, so the layout must give the icons and the container
        // distinct ids for each tap to reach the intended callback.
        when(v?.id){
            R.id.imv_delete_itemfeedback -> {
                onItemFeedbackRecyclerClick?.onDeleteButtonClick(v,adapterPosition)
            }
            R.id.imv_edit_itemfeedback -> {
                onItemFeedbackRecyclerClick?.onEditButtonClick(v,adapterPosition)
            }
            // Unlike the icon branches, this branch compares against the container's id read at
            // click time. It is checked last, so an icon id would win if the two were ever equal.
            linFeedbackContainer?.id -> {
                onItemCardRecyclerClick?.onCardClicked(v,adapterPosition)
            }
        }
    }

}
