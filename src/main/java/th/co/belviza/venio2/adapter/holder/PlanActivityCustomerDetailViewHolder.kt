/*
 * Holds one row of a customer's planned activities and passes taps on it to an OnItemRecyclerClick
 * listener. Its init block finds the views, sets a font on the time-ago text and registers the
 * holder as the row's click listener.
 */
package th.co.belviza.venio2.adapter.holder

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.github.curioustechizen.ago.RelativeTimeTextView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.manager.ApplicationContext

class PlanActivityCustomerDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    /**
     * Taps do nothing while the listener is null. adapterPosition is -1 (NO_POSITION) when the
     * holder is not bound to an item.
     */
    override fun onClick(v: View?) {
        this.onItemRecyclerClick?.onItemRecyclerClick(v, adapterPosition)
    }

    var onItemRecyclerClick: OnItemRecyclerClick? = null

    val mContext: Context? = ApplicationContext.instance.mContext

    var tvTimeAgo: RelativeTimeTextView? = null
    var tvKeyDetailActivity:TextView? = null
    var tvStatusName:TextView?= null
    var imvProfilePicture:ImageView? = null

    init {
        this.tvTimeAgo = itemView.findViewById(R.id.tv_time_ago_item_plan_activity_customer_detail)
        this.tvKeyDetailActivity = itemView.findViewById(R.id.tv_keydetail_activity_item_plan_activity_customer_detail)
        this.tvStatusName = itemView.findViewById(R.id.tv_status_name_item_plan_activity_customer_detail)
        this.imvProfilePicture = itemView.findViewById(R.id.imv_profile_picture_item_plan_activity_customer_detail)

        if(tvTimeAgo != null) {
            // This runs only if the view exists. mContext!! throws if no context was set, and the
            // font is loaded again for every holder.
            this.tvTimeAgo?.typeface = Typeface.createFromAsset(mContext!!.assets, "fonts/ThaiSansNeue-Regular.ttf")
        }

        itemView.setOnClickListener(this)
    }
}
