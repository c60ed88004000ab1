/*
 * Shows one row per deal stage, each with the stage name, card count and a horizontal nested list
 * of that stage's deals backed by ItemListDealCentricAdapter. The row's "see all" area opens
 * DealCentricSearchActivity, passing the stage's statusId and the adapter's boardId as extras. A
 * stage with a null statusId is drawn as a shimmer placeholder instead of a list.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.DealCentricSearchActivity
import th.co.belviza.venio2.adapter.holder.ListDealCentricViewHolder
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.model.DealStageWithDealsModel
import th.co.belviza.venio2.util.FilterTypeUtil

class ListDealCentricAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must not be null, since getItemCount and onBindViewHolder dereference it with !!.
     */
    var listDealStageWithDeals:ArrayList<DealStageWithDealsModel>? = ArrayList()
    /**
     * Sent as the "boardId" extra on each see-all tap, so -1 is passed until a caller assigns a
     * board.
     */
    var boardId: Long? = -1
    private var isCheckSetListSuccess: OnRecyclerClickCallback<Boolean>? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_list_deal_centric, parent, false
        )
        return ListDealCentricViewHolder(view)
    }

    override fun getItemCount(): Int = listDealStageWithDeals!!.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = listDealStageWithDeals?.get(position)
        when (holder) {
            is ListDealCentricViewHolder -> {
                setupHeaderDeal(holder, item!!, position)
            }
        }
    }

    fun isCheckSetListSuccess(): OnRecyclerClickCallback<Boolean>? = isCheckSetListSuccess

    fun setCheckSetListSuccess(isCheckSetListSuccess: OnRecyclerClickCallback<Boolean>?) {
        this.isCheckSetListSuccess = isCheckSetListSuccess
    }

    private fun setupHeaderDeal(holder: ListDealCentricViewHolder, b: DealStageWithDealsModel, position: Int) {
        holder.tvTitle?.text = b.statusName
        holder.tvCount?.text = b.numberOfCards.toString()
        holder.rcvListDeal?.layoutManager = LinearLayoutManager(holder.itemView.context, RecyclerView.HORIZONTAL, false)
        // When dealTableModel is null, the adapter is cleared to null and the nested list shows
        // nothing.
        holder.rcvListDeal?.adapter = b.dealTableModel?.let { ItemListDealCentricAdapter(it) }
        holder.linSeeAll?.setOnClickListener {
            val intent = Intent(it.context, DealCentricSearchActivity::class.java)
            // The extras are keyed "stageId" and "boardId", and boardId is read when the tap
            // happens, not when the row binds.
            intent.putExtra("stageId", b.statusId)
            intent.putExtra("boardId", boardId)
            it.context?.startActivity(intent)
        }

        // A null statusId marks a row still loading, so the shimmer replaces the deal list until
        // real stage data binds.
        if (b.statusId != null) {
            holder.shimmerListDeal?.visibility = View.GONE
            holder.rcvListDeal?.visibility = View.VISIBLE
        } else {
            holder.shimmerListDeal?.visibility = View.VISIBLE
            holder.rcvListDeal?.visibility = View.GONE
        }
    }
}
