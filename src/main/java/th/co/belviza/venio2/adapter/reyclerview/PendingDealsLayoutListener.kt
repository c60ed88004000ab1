/*
 * Runs after the pending-deal card's topic container is laid out, when its width is known. It
 * stores on ownerAdapter how many avatar slots fit across that width, appends one profile-image
 * item per participant to userImages, and binds adapter to rvAssignPicture with a horizontal
 * FlexboxLayoutManager.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.holder.CardPendingDealsViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CardWaitingPendingDealsItem
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.util.ConvertUnitUtil

class PendingDealsLayoutListener(
    private val todoModel: TodoModel,
    private val userImages: ArrayList<BaseItem>,
    private val adapter: TodoRecyclerAdapter,
    private val ownerAdapter: TodoRecyclerAdapter,
    private val holder: CardPendingDealsViewHolder,
    private val dealModel: TodoModel,
    private val item: CardWaitingPendingDealsItem
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregistering first means later layout passes do not run this again and append every
        // participant a second time.
        holder.clTopicContainer?.viewTreeObserver?.removeOnGlobalLayoutListener(this)

        // One slot is the expected avatar width plus its side gap, both in dp.
        val desiredWidthDp =
            ownerAdapter.dpWidthExpected + ownerAdapter.leftRightGapDp
        val desiredWidth = ConvertUnitUtil.convertDpToPixel(
            desiredWidthDp,
            ownerAdapter.context!!
        )

        // Container width divided by slot width, truncated: 300 px / 40 px = 7.5 gives 7. A
        // missing container gives -1 / 40, which truncates to 0.
        ownerAdapter.maxViewUserAssignContainerPx =
            ((holder.clTopicContainer?.width ?: -1) / desiredWidth).toInt()

        // Each participant adds one item whose thumbnail path is built from its pictureUrl.
        todoModel.userParticipantsList?.forEachIndexed { index, model ->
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

            TodoRecyclerAdapter()
        }

        holder.rvAssignPicture?.run {
            this.adapter = this@PendingDealsLayoutListener.adapter
            layoutManager =
                FlexboxLayoutManager(context, RecyclerView.HORIZONTAL)
        }
    }
}
