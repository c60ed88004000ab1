package th.co.belviza.venio2.adapter.reyclerview

import java.util.concurrent.Callable
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.holder.CardPendingDealsViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CardWaitingPendingDealsItem
import th.co.belviza.venio2.model.TodoModel

class PendingDealsCallable<V : Any?>(
    private val todoModel: TodoModel,
    private val maxWidthPx: Int?,
    private val userImages: ArrayList<BaseItem>,
    private val ownerAdapter: TodoRecyclerAdapter,
    holder: CardPendingDealsViewHolder,
    private val dealModel: TodoModel,
    private val item: CardWaitingPendingDealsItem
) : Callable<Unit?> {
    /**
     * Yields Unit after the loop, or null with userImages untouched when userParticipantsList is
     * null.
     */
    override fun call(): Unit? = todoModel.userParticipantsList?.forEachIndexed { index, model ->
        maxWidthPx?.toInt()
        // Every call appends again, so running it twice on the same list duplicates each image;
        // e.g. pictureUrl "abc" gives the path "/User/abc/Thumbnail".
        userImages.add(
            ItemConverter.createUserProfileImageWithName(
                model.userId,
                "",
                "",
                "/User/" + model.pictureUrl + "/Thumbnail",
                true,
                model.userStatus
            )
        )
    }
}
