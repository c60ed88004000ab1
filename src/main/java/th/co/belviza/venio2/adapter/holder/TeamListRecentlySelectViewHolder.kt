/*
 * Holder for a row that embeds a nested list; rcvRecently is lateinit and filled through
 * @BindView, so reading it before binding throws.
 */
package th.co.belviza.venio2.adapter.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder

class TeamListRecentlySelectViewHolder(itemView: View):BaseViewHolder(itemView)  {

    @BindView(R.id.rcv_recently)
    lateinit var rcvRecently: RecyclerView

}
