/*
 * Wires a horizontal list into a team-activity holder when an RxJava stream emits; the emitted
 * value itself is ignored.
 */
package th.co.belviza.venio2.adapter.reyclerview

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.reactivex.functions.Consumer

import th.co.belviza.venio2.adapter.holder.TeamActivityAppointmentViewHolder
import th.co.belviza.venio2.adapter.model.TeamActivityAppointmentItem
import th.co.belviza.venio2.model.TodoModel

internal class TeamActivityConsumer<T>(
    private val adapter: TodoRecyclerAdapter,
    recyclerAdapter: TodoRecyclerAdapter,
    private val holder: TeamActivityAppointmentViewHolder,
    private val model: TodoModel,
    private val item: TeamActivityAppointmentItem
) : Consumer<Unit?> {

    override fun accept(t: Unit?) {
        holder.rvAssignPicture?.apply {
            // Inside apply, a bare adapter means the RecyclerView's property, so the qualified
            // label is needed to read this class's adapter field.
            adapter = this@TeamActivityConsumer.adapter
            layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
            this@TeamActivityConsumer.adapter.notifyDataSetChanged()
        }
    }
}
