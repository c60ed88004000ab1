/*
 * Shows leave benefit rows, each with a leave type name, used and total figures, and a guideline
 * whose position marks the used share of the total. itemList mixes LeaveUsagesModel and
 * SearchLeaveGroupModel entries, which are told apart by itemType. onBindViewHolder picks the
 * setup method for each entry, and both setup methods end in layoutParams to place the guideline.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.CustomLeaveBenefitViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.empeo.LeaveUsagesModel
import th.co.belviza.venio2.model.empeo.SearchLeaveGroupModel
import th.co.belviza.venio2.util.localizeText

class CustomLeaveBenefitAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var itemList: ArrayList<BaseItem> = ArrayList()

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        if (holder is CustomLeaveBenefitViewHolder) {
            // An item whose itemType matches neither id gets no update, so the recycled row keeps
            // what it showed before.
            when (item.itemType) {
                AppEnumerator.EmpeoDashBoard.TYPE_LEAVE_ARRAY.id -> {
                    item as LeaveUsagesModel
                    setupDetail(holder,item)
                }

                AppEnumerator.EmpeoDashBoard.TYPE_LEAVE_MODEL.id -> {
                    item as SearchLeaveGroupModel
                    setupDetailLeaveBenefit(holder,item)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_leave_benefit, parent, false)
        return CustomLeaveBenefitViewHolder(v)
    }

    private fun setupDetail(holder: CustomLeaveBenefitViewHolder, item: LeaveUsagesModel) {
        // A row is filled when the leave is limited or has a non-zero total. Otherwise the texts
        // are cleared and layoutParams(0.0, 0.0) puts the guideline at full width.
        if(item.isLimit == true || item.benefitTotalDays != 0.0){
            with(holder){
                tvTopic?.text = localizeText(item.leaveTypeName.toString(),item.leaveTypeName_EN.toString())
                // Shows "0" when no used days are recorded, and otherwise the localized used text
                // without prefix. tvTotal below follows the same rule with benefitTotalDays.
                tvUse?.text = if(item.benefitUsedTotalDays == null) "0"
                else localizeText(item.benefitUsedWithoutPrefix.toString(),item.benefitUsedWithoutPrefix_EN.toString())
                tvTotal?.text = if(item.benefitTotalDays == null) "0"
                else localizeText(item.benefit.toString(),item.benefit_EN.toString())
                // Null day counts become 0.0, so a null total takes the full-width case in
                // layoutParams.
                layoutParams(this,item.benefitTotalDays?:0.0,item.benefitUsedTotalDays?:0.0)
            }
        } else {
            with(holder){
                tvTopic?.text = ""
                tvUse?.text = ""
                tvTotal?.text = ""
                layoutParams(this,0.0,0.0)
            }
        }
    }

    private fun setupDetailLeaveBenefit(holder: CustomLeaveBenefitViewHolder, item: SearchLeaveGroupModel) {
        // When noLimit is true nothing is set, so the views keep their earlier content.
        if(item.noLimit != true) {
            with(holder){
                tvTopic?.text = localizeText(item.leaveTypeName.toString(),item.leaveTypeName_EN.toString())
                tvUse?.text = if(item.benefitUsedTotalDays == null) "0"
                else localizeText(item.benefitUsedWithoutPrefix.toString(),item.benefitUsedWithoutPrefix_EN.toString())
                tvTotal?.text = if(item.benefitTotalDays == null) "0"
                else localizeText(item.benefit.toString(),item.benefit_EN.toString())
                layoutParams(this,item.benefitTotalDays?:0.0,item.benefitUsedTotalDays?:0.0)
            }
        }

    }

    // Moves the guideline to the used/total ratio, full width when over the limit or total is zero
    private fun layoutParams(holder: CustomLeaveBenefitViewHolder,total:Double,use:Double){
        // Example: use 3.0 and total 10.0 give 0.3. Use 12.0 and total 10.0 give 1.2, which is
        // capped to 1.0. A total of 0.0 gives Infinity or NaN, which also becomes 1.0.
        var percentage = use.toString().toFloat() / total.toString().toFloat()
        if (percentage > 1 || (use > 0 && total == 0.0) || (use == 0.0 && total == 0.0)) {
            percentage = 1.0F
        }

        // ctlGuideline must be non-null. The params are assigned back so that the view takes the
        // new guidePercent and lays out again.
        val ctlParams = holder.ctlGuideline!!.layoutParams as ConstraintLayout.LayoutParams
        ctlParams.guidePercent = percentage.toString().toFloat()
        holder.ctlGuideline!!.layoutParams = ctlParams
    }
}
