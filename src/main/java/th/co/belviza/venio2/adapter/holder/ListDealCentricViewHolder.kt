/*
 * Caches the views of a deal section: title, count, see-all link, a nested deal list and a shimmer
 * placeholder. The adapter fills them and decides which one is visible.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout

import th.co.belviza.venio2.R

class ListDealCentricViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    var tvTitle: TextView? = itemView.findViewById(R.id.tv_title)
    var rcvListDeal: RecyclerView? = itemView.findViewById(R.id.rcv_list_deal)
    var tvCount: TextView? = itemView.findViewById(R.id.tv_count)
    var linSeeAll: LinearLayout? = itemView.findViewById(R.id.lin_see_all)
    /**
     * Starting, stopping and hiding this placeholder is left to the binding code. The holder does
     * none of it.
     */
    var shimmerListDeal: ShimmerFrameLayout? = itemView.findViewById(R.id.shimmer_list_deal)
}
