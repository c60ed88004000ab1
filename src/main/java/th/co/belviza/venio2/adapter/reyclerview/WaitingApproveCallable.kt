package th.co.belviza.venio2.adapter.reyclerview

import java.util.concurrent.Callable
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.holder.CardWaitingApproveViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveItem
import th.co.belviza.venio2.model.TodoModel

class WaitingApproveCallable<V : Any?>(
    private val todoModel: TodoModel,
    private val userImages: ArrayList<BaseItem>,
    private val ownerAdapter: TodoRecyclerAdapter,
    memo: String,
    private val item: CardWaitingApproveItem,
    holder: CardWaitingApproveViewHolder
) : Callable<Unit?> {
    /**
     * Yields Unit after the loop, or null with no items added when staffList is null. Each call
     * appends again, so repeated calls on the same list duplicate entries.
     */
    override fun call(): Unit? = todoModel.staffList?.forEachIndexed { index, model ->
        ownerAdapter.maxViewUserAssignContainerPx?.toInt()
        userImages.add(
            ItemConverter.createUserProfileImageWithName(
                model.userId,
                "",
                "",
                "/User/" + model.userId + "/Thumbnail",
                true,
                model.userStatus
            )
        )
    }
}
