/*
 * Holds the views of one feedback detail card, filled by ButterKnifeLite from the @BindView ids.
 * It forwards every tap on the row, with its current adapter position, to
 * onItemCardRecyclerClicked.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mindorks.butterknifelite.ButterKnifeLite
import com.mindorks.butterknifelite.annotations.BindView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemCardRecyclerClick

class CardFeedbackDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    , View.OnClickListener{

    @BindView(R.id.tv_title)
    var tvTitle: TextView? = null

    @BindView(R.id.tv_datetime)
    var tvDateTime: TextView? = null

    @BindView(R.id.tv_customer_name)
    var tvCustomerName: TextView? = null

    @BindView(R.id.tv_feedback_status)
    var tvFeedbackStatus: TextView? = null

    @BindView(R.id.lin_feedback_status)
    var linFeedbackStatus: LinearLayout? = null

    /**
     * Bound from the th.co.velreria.empeo R class, not this module's R.
     */
    @BindView(th.co.velreria.empeo.R.id.tv_description)
    var tvDescription: TextView? = null

    var onItemCardRecyclerClicked: OnItemCardRecyclerClick? = null

    init {
        // The annotated fields are filled only by this call, so it must run before anything reads
        // them.
        ButterKnifeLite.bind(this, itemView)
        itemView.setOnClickListener(this)
    }

    /**
     * There is no id check here: any view registered with this listener, currently only itemView,
     * triggers onCardClicked.
     */
    override fun onClick(v: View?) {
        onItemCardRecyclerClicked?.onCardClicked(v,adapterPosition)
    }
}
