/*
 * Holds a dashboard row showing one CustomLeaveBenefit view, bound by id ctv_leave_benefit through
 * @BindView rather than looked up by hand.
 */
package th.co.belviza.venio2.adapter.holder.dashboard

import android.view.View

import com.mindorks.butterknifelite.annotations.BindView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.base.BaseViewHolder
import th.co.belviza.venio2.customview.CustomLeaveBenefit

class ItemDashBoardLeaveBenefitViewHolder(itemView: View) : BaseViewHolder(itemView){
    @BindView(R.id.ctv_leave_benefit)
    lateinit var ctvLeaveBenefit: CustomLeaveBenefit
}
