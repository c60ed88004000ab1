/*
 * Turns a click on an agenda row into the matching detail screen. The model's thisApp and
 * thisFunctionId values pick the branch: an EMPEO time-attendance entry opens leave details, and
 * VENIO activity, lead, overdue and deal entries open activity, customer or quotation details.
 * Each check is a separate if rather than an else-if chain, so every branch is tested on each
 * click. The screen always starts from otherHolder's container context, while the Intent for the
 * customer and quotation screens is built from holder's context.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.content.Context
import android.content.Intent
import android.view.View

import th.co.belviza.venio2.activity.ActivityDetailSheetActivity
import th.co.belviza.venio2.activity.CustomerDetailActivity
import th.co.belviza.venio2.activity.LeaveDetailActivity
import th.co.belviza.venio2.activity.QuotationDetailActivity
import th.co.belviza.venio2.adapter.holder.AgendaNewShareViewDetailViewHolder
import th.co.belviza.venio2.config.AppBuilder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.venionew.AgendaItemModel

internal class SetEventOnClickListener : View.OnClickListener {
    /**
     * Supplies the context every matching branch starts its screen from, so its linContainer must
     * be non-null when a click matches; the !! throws otherwise.
     */
    private val otherHolder: AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder
    /**
     * Used only as the Intent's package context in the lead, overdue and deal branches.
     */
    private val holder: AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder
    private val model: AgendaItemModel

    constructor(
        holder: AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder,
        model: AgendaItemModel,
        otherHolder: AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder
    ) {
        this.holder = holder
        this.model = model
        this.otherHolder = otherHolder
    }

    override fun onClick(v: View) {
        // Both the app and the function id must match; a null thisFunctionId fails the check
        // before the !! is reached.
        if (model.thisApp.equals(AppEnumerator.ThisAppTimeAttendance.EMPEO.rawValue)
            && (model.thisFunctionId != null
                    && model.thisFunctionId!!.equals(AppEnumerator.AgendaPlan.TimeAttendance.id))
        ) {
            val context: Context = otherHolder.linContainer!!.context
            val intent = Intent(context, LeaveDetailActivity::class.java)
            // Leave details are keyed by the model's own leaveRequestId and leaveCategoryId,
            // passed as they are with no default for null.
            intent.putExtra("leaveRequestId", model.leaveRequestId)
            intent.putExtra("leaveCategoryId", model.leaveCategoryId)
            context.startActivity(intent)
        }
        // Activity detail
        if (model.thisApp.equals(AppEnumerator.ThisAppTimeAttendance.VENIO.rawValue)
            && (model.thisFunctionId != null
                    && model.thisFunctionId!!.equals(AppEnumerator.AgendaPlan.Activity.id))
        ) {
                // The category comes from statusId alone; a null result or any category other than
                // ACTIVITY and PLAN falls through to the empty else, so nothing opens.
                val activityCategory: AppEnumerator.ItemCategory? = AppBuilder.getItemCategoryWithStatusId(model.statusId)
                when (activityCategory) {
                    AppEnumerator.ItemCategory.ACTIVITY -> {
                        val intent = Intent(
                            otherHolder.linContainer!!.context,
                            ActivityDetailSheetActivity::class.java
                        )
                        // A null activityId is sent as 0L, so the sheet receives an id even when
                        // the model lacks one.
                        intent.putExtra("id", model.activityId ?: 0L)
                        intent.putExtra(
                            "activityDetailType",
                            AppEnumerator.ActivityDetailType.ACTIVITY
                        )
                        // ACTIVITY entries open the sheet with the activity, expense and feedback
                        // sections all allowed.
                        intent.putExtra("isAllowShowActivity", true)
                        intent.putExtra("isAllowShowExpense", true)
                        intent.putExtra("isAllowShowFeedback", true)
                        otherHolder.linContainer!!.context.startActivity(intent)
                    }
                    AppEnumerator.ItemCategory.PLAN -> {
                        val intent = Intent(
                            otherHolder.linContainer!!.context,
                            ActivityDetailSheetActivity::class.java
                        )
                        intent.putExtra("id", model.activityId ?: 0L)
                        intent.putExtra(
                            "activityDetailType",
                            AppEnumerator.ActivityDetailType.ACTIVITY
                        )
                        // PLAN entries open the same ACTIVITY detail type but turn all three
                        // sections off, which is the only difference from the branch above.
                        intent.putExtra("isAllowShowActivity", false)
                        intent.putExtra("isAllowShowExpense", false)
                        intent.putExtra("isAllowShowFeedback", false)
                        otherHolder.linContainer!!.context.startActivity(intent)
                    }
                    else -> {
                    }
                }
        }

        // Lead follow-ups and overdue follow-ups both lead to the customer detail screen with the
        // same "customerId" extra.
        if (model.thisApp.equals(AppEnumerator.ThisAppTimeAttendance.VENIO.rawValue)
            && model.thisFunctionId != null
            && model.thisFunctionId!!.equals(AppEnumerator.AgendaPlan.LeadFollowup.id)
        ) {
            val intent = Intent(
                holder.linContainer?.context,
                CustomerDetailActivity::class.java
            )
            intent.putExtra("customerId", model.customerId ?: 0L)
            otherHolder.linContainer!!.context.startActivity(intent)
        }

        if (model.thisApp.equals(AppEnumerator.ThisAppTimeAttendance.VENIO.rawValue)
            && model.thisFunctionId != null
            && model.thisFunctionId!!.equals(AppEnumerator.AgendaPlan.OverDueFollowup.id)
        ) {
            val intent = Intent(
                holder.linContainer?.context,
                CustomerDetailActivity::class.java
            )
            // Defaults null to 0 and then widens to Long, so the receiver reads a Long here just
            // as in the lead branch.
            intent.putExtra("customerId", (model.customerId ?: 0).toLong())
            otherHolder.linContainer!!.context.startActivity(intent)
        }

        if (model.thisApp.equals(AppEnumerator.ThisAppTimeAttendance.VENIO.rawValue)
            && model.thisFunctionId != null
            && model.thisFunctionId!!.equals(AppEnumerator.AgendaPlan.DealFollowup.id)
        ) {
            val intent = Intent(holder.linContainer?.context, QuotationDetailActivity::class.java)
            // The deal id is taken from model.id and converted to Int, with 0 when null, so the
            // quotation screen must read "dealId" as an Int extra.
            intent.putExtra("dealId", (model.id?.toInt() ?: 0))
            otherHolder.linContainer!!.context.startActivity(intent)
        }
    }
}
