package th.co.belviza.venio2.adapter.reyclerview

import java.util.concurrent.Callable

import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.holder.TeamActivityAppointmentViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TeamActivityAppointmentItem
import th.co.belviza.venio2.model.TodoModel

/**
 * Results go into the caller's imageItems in place rather than a new list, and nothing is cleared
 * first, so running call twice appends each staff member twice.
 */
internal class TeamActivityCallable<V>(
    private val todoModel: TodoModel,
    private val imageSize: Int?,
    private val imageItems: ArrayList<BaseItem>,
    private val adapter: TodoRecyclerAdapter,
    holder: TeamActivityAppointmentViewHolder,
    private val otherModel: TodoModel,
    private val item: TeamActivityAppointmentItem
) : Callable<Unit?> {

    /**
     * Appends one profile image entry per staff member to imageItems. Returns null when staffList
     * is null and Unit otherwise, so an empty list adds nothing.
     */
    override fun call(): Unit? {
        return todoModel.staffList?.run {
            this.forEachIndexed { index, model ->
                val resourceUrl = "/User/" + model.userId + "/Thumbnail"
                val size = imageSize ?: 0
                // Each entry points at the thumbnail path built from the user id, e.g. userId 42
                // gives "/User/42/Thumbnail", and passes the staff member's userStatus along.
                imageItems.add(
                    ItemConverter.createUserProfileImageWithName(
                        model.userId,
                        "",
                        "",
                        resourceUrl,
                        true,
                        model.userStatus
                    )
                )
            }
        }
    }
}
