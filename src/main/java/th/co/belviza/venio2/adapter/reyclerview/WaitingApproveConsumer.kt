/*
 * When it receives a value, it attaches ownerAdapter to the approval card's assignee-picture
 * RecyclerView as a horizontal row and rebinds it. The received value is ignored.
 */
package th.co.belviza.venio2.adapter.reyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.functions.Consumer
import th.co.belviza.venio2.adapter.holder.CardWaitingApproveViewHolder
import th.co.belviza.venio2.adapter.model.CardWaitingApproveItem

class WaitingApproveConsumer<T : Unit?>(
    private val ownerAdapter: TodoRecyclerAdapter,
    adapter: TodoRecyclerAdapter,
    memo: String,
    private val item: CardWaitingApproveItem,
    private val holder: CardWaitingApproveViewHolder
) : Consumer<Unit?> {
    override fun accept(t: Unit?) {
        // Nothing is attached or refreshed when the holder has no rvAssignPicture.
        holder.rvAssignPicture?.let {
            it.adapter = ownerAdapter
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)
            // A full rebind makes the row show the adapter's current data.
            ownerAdapter.notifyDataSetChanged()
        }
    }
}
