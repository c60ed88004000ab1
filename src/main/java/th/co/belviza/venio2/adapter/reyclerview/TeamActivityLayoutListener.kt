/*
 * Runs after the team-activity card's topic container is laid out, when its width is known. It
 * stores on ownerAdapter how many avatar slots fit across that width, appends one profile-image
 * item per staff member to userImages, and binds adapter to rvAssignPicture with a horizontal
 * FlexboxLayoutManager.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.holder.TeamActivityAppointmentViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TeamActivityAppointmentItem
import th.co.belviza.venio2.model.TodoModel
import th.co.belviza.venio2.util.ConvertUnitUtil

class TeamActivityLayoutListener(
    private val todoModel: TodoModel,
    private val userImages: ArrayList<BaseItem>,
    private val adapter: TodoRecyclerAdapter,
    private val ownerAdapter: TodoRecyclerAdapter,
    private val holder: TeamActivityAppointmentViewHolder,
    private val dealModel: TodoModel,
    private val item: TeamActivityAppointmentItem
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregistering first means later layout passes do not run this again and append every
        // staff member a second time.
        holder.clTopicContainer?.viewTreeObserver?.removeOnGlobalLayoutListener(this)


        // One slot is the expected avatar width plus its side gap, both in dp.
        val desiredWidthDp =
            ownerAdapter.dpWidthExpected + ownerAdapter.leftRightGapDp
        val desiredWidth = ConvertUnitUtil.convertDpToPixel(
            desiredWidthDp,
            ownerAdapter.context!!
        )

        // Container width divided by slot width, truncated: 250 px / 60 px ≈ 4.17 gives 4. A
        // missing container gives -1 / 60, which truncates to 0.
        ownerAdapter.maxViewUserAssignContainerPx = ((holder.clTopicContainer?.width
            ?: -1) / desiredWidth).toInt()

        // A null staffList adds nothing. Otherwise each staff member adds one item with the path
        // "/User/<userId>/Thumbnail".
        todoModel.staffList?.forEachIndexed { index, model ->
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

            TodoRecyclerAdapter()
        }

        holder.rvAssignPicture?.run {
            this.adapter = this@TeamActivityLayoutListener.adapter
            layoutManager =
                FlexboxLayoutManager(context, RecyclerView.HORIZONTAL)
        }
    }
}
