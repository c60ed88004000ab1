/*
 * Holds a dashboard row showing one CustomDashBoardOngoingTask view, bound from id
 * ctl_home_work_in_work_in; reading it before binding throws.
 */
package th.co.belviza.venio2.adapter.holder.dashboard

import android.view.View

import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder
import th.co.belviza.venio2.customview.dashboard.CustomDashBoardOngoingTask

class ItemDashBoardOngingViewHolder(itemView: View) : BaseViewHolder(itemView){
    @BindView(R.id.ctl_home_work_in_work_in)
    lateinit var ctlHomeWorkInWorkIn: CustomDashBoardOngoingTask
}
