/*
 * When it receives a value, it attaches ownerAdapter to the card's assignee-picture RecyclerView
 * as a single horizontal row and rebinds it. The received value itself is ignored.
 */
package th.co.belviza.venio2.adapter.reyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.functions.Consumer
import th.co.belviza.venio2.adapter.holder.CardPendingDealsViewHolder
import th.co.belviza.venio2.adapter.model.CardWaitingPendingDealsItem
import th.co.belviza.venio2.model.TodoModel

class PendingDealsConsumer<T : Unit?>(
    private val ownerAdapter: TodoRecyclerAdapter,
    adapter: TodoRecyclerAdapter,
    private val holder: CardPendingDealsViewHolder,
    private val todoModel: TodoModel,
    private val item: CardWaitingPendingDealsItem
) : Consumer<Unit?> {
    override fun accept(t: Unit?) {
        // Nothing is attached or refreshed when the holder has no rvAssignPicture.
        holder.rvAssignPicture?.let {
            it.adapter = ownerAdapter
            it.layoutManager = LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)
            // A full rebind makes the row show the adapter's current data, including items added
            // after it was last bound.
            ownerAdapter.notifyDataSetChanged()
        }
    }
}
