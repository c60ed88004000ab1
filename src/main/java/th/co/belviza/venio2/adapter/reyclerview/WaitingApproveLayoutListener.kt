/*
 * Runs after the approval card's topic container is laid out. The first card to reach it measures
 * the container and caches the width and avatar-slot count on ownerAdapter, and later cards reuse
 * those cached values. It then appends one profile-image item per staff member to userImages and
 * binds adapter to rvAssignPicture as a horizontal LinearLayoutManager row.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.holder.CardWaitingApproveViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CardWaitingApproveItem
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.util.ConvertUnitUtil

class WaitingApproveLayoutListener(
    private val todoModel: TodoModel,
    private val userImages: ArrayList<BaseItem>,
    private val adapter: TodoRecyclerAdapter,
    private val ownerAdapter: TodoRecyclerAdapter,
    memo: String,
    private val item: CardWaitingApproveItem,
    private val holder: CardWaitingApproveViewHolder
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregistering first keeps a later layout pass from appending the staff images again.
        holder.clTopicContainer?.viewTreeObserver?.removeOnGlobalLayoutListener(this)

        // The null check turns widthUserAssignContainerPx into a once-only cache shared through
        // ownerAdapter, so every card uses the first card's measurement even when its own width
        // differs.
        if (ownerAdapter.widthUserAssignContainerPx == null) {
            val desiredWidthDp =
                ownerAdapter.dpWidthExpected + ownerAdapter.leftRightGapDp
            val desiredWidth = ConvertUnitUtil.convertDpToPixel(
                desiredWidthDp,
                ownerAdapter.context!!
            )

            // Stored as a Float. A missing container stores -1f, which is not null, so no later
            // card measures again.
            ownerAdapter.widthUserAssignContainerPx =
                (holder.clTopicContainer?.width ?: -1).toFloat()

            // Cached width divided by slot width, truncated: 320f / 40f = 8.0 gives 8, and -1f /
            // 40f gives 0.
            ownerAdapter.maxViewUserAssignContainerPx =
                (ownerAdapter.widthUserAssignContainerPx?.div(desiredWidth))?.toInt()
        }

        // The values measured here are not used
        holder.clTopicContainer?.width
        ConvertUnitUtil.convertDpToPixel(
            ownerAdapter.dpWidthExpected + ownerAdapter.leftRightGapDp,
            ownerAdapter.context!!
        )

        // A null staffList adds nothing. Otherwise each member adds one item with the path
        // "User/<userId>/Thumbnail".
        todoModel.staffList?.forEachIndexed { index, model ->
            userImages.add(
                ItemConverter.createUserProfileImageWithName(
                    model.userId,
                    "",
                    "",
                    "User/" + model.userId + "/Thumbnail",
                    true,
                    model.userStatus
                )
            )
        }

        holder.rvAssignPicture?.run {
            this.adapter = this@WaitingApproveLayoutListener.adapter
            layoutManager =
                LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }
    }
}
