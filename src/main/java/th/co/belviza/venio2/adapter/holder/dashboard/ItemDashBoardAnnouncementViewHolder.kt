/*
 * Wraps a dashboard row whose only bound content is one CustomDashBoardAnnouncement view, found by
 * id custom_announcement once @BindView binding runs.
 */
package th.co.belviza.venio2.adapter.holder.dashboard

import android.view.View

import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder
import th.co.belviza.venio2.customview.dashboard.CustomDashBoardAnnouncement

class ItemDashBoardAnnouncementViewHolder(itemView: View) : BaseViewHolder(itemView){
    @BindView(R.id.custom_announcement)
    lateinit var customAnnouncement: CustomDashBoardAnnouncement
}
