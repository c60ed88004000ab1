/*
 * Binds one visited-customer row: it caches the row's text views, gives the relative-time view a
 * Thai font loaded from the app assets, and reports taps on the row with the holder's adapter
 * position to a listener that the adapter sets after creating the holder.
 */
package th.co.belviza.venio2.adapter.holder

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.github.curioustechizen.ago.RelativeTimeTextView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.manager.ApplicationContext

class CustomerVisitedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    /**
     * Read from the app-wide context on each access; the !! throws if that context has not been
     * set yet.
     */
    private val mContext: Context
        get() = ApplicationContext.instance.mContext!!

    var tvTimeAgo: RelativeTimeTextView? = itemView?.findViewById(R.id.tv_time_ago_item_customer)
    var tvCustomerName: TextView? = itemView?.findViewById(R.id.tv_customer_name_item_customer)
    var tvSubject: TextView? = itemView?.findViewById(R.id.tv_subject_item_customer)
    var tvPlanNumber: TextView? = itemView?.findViewById(R.id.tv_plan_number_item_customer)
    var tvActivityNumber: TextView? = itemView?.findViewById(R.id.tv_activity_number_item_customer)
    var tvContactNumber: TextView? = itemView?.findViewById(R.id.tv_contact_number_item_customer)
    var onItemRecyclerClick: OnItemRecyclerClick? = null

    init {
        itemView.setOnClickListener(this)
        // The font is only applied when the layout contains the time-ago view, and it is loaded
        // from assets again for every new holder.
        if (tvTimeAgo != null) {
            tvTimeAgo?.setTypeface(Typeface.createFromAsset(mContext.assets, "fonts/ThaiSansNeue-Regular.ttf"))
        }
    }

    override fun onClick(v: View?) {
        // adapterPosition is RecyclerView.NO_POSITION (-1) when the item was removed or a layout
        // is pending, and it is passed on unchanged.
        onItemRecyclerClick?.onItemRecyclerClick(v,adapterPosition)
    }

}
