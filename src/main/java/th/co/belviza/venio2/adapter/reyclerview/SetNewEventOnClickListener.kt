/*
 * Maps a click on a newer agenda row to the detail screen that matches its app and function id.
 * Entries whose workinStatusId marks work-in or work-out are ignored. For all other entries,
 * separate if checks, all tested on every click, open leave, activity, customer, quotation or
 * contact details. Each screen starts from otherHolder's container context, and most ids come from
 * model.id, with null replaced by 0 where a default is given.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.content.Context
import android.content.Intent
import android.view.View

import th.co.belviza.venio2.activity.ActivityDetailSheetActivity
import th.co.belviza.venio2.activity.ContactDetailActivity
import th.co.belviza.venio2.activity.CustomerDetailActivity
import th.co.belviza.venio2.activity.LeaveDetailActivity
import th.co.belviza.venio2.activity.QuotationDetailActivity
import th.co.belviza.venio2.adapter.holder.AgendaNewShareViewDetailViewHolder
import th.co.belviza.venio2.config.AppBuilder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.model.venionew.AgendaItemModel

internal class SetNewEventOnClickListener : View.OnClickListener {
    /**
     * Its linContainer provides the context every matching branch starts from; the !! means a null
     * container throws once a branch matches.
     */
    private val otherHolder: AgendaNewShareViewDetailViewHolder.AgendaNewViewInfoViewHolder
    /**
     * Only its container context is passed to the Intent constructors of the lead, overdue, deal
     * and birthday branches.
     */
    private val holder: AgendaNewShareViewDetailViewHolder.AgendaNewViewInfoViewHolder
    private val model: AgendaItemModel

    constructor(
        holder: AgendaNewShareViewDetailViewHolder.AgendaNewViewInfoViewHolder,
        model: AgendaItemModel,
        otherHolder: AgendaNewShareViewDetailViewHolder.AgendaNewViewInfoViewHolder
    ) {
        this.holder = holder
        this.model = model
        this.otherHolder = otherHolder
    }

    override fun onClick(v: View) {
        // A work-in or work-out status falls into the empty branch, so clicking an attendance
        // check-in or check-out row opens nothing.
        if (model.workinStatusId == AppEnumerator.StatusAttendanceEmpeo.WORKIN_STATUS.id ||
            model.workinStatusId == AppEnumerator.StatusAttendanceEmpeo.WORKOUT_STATUS.id) {

        } else {

            // Leave.
            if (model.thisApp.equals(AppEnumerator.ThisAppTimeAttendance.EMPEO.rawValue)
                && (model.thisFunctionId != null
                        && model.thisFunctionId!!.equals(AppEnumerator.AgendaPlan.TimeAttendance.id))
            ) {
                // Only leave entries with a null or empty siteName open leave details; a row with
                // a site name matches the branch but does nothing.
                if (model.siteName.isNullOrEmpty()) {
                    val context: Context = otherHolder.linContainer!!.context
                    val intent = Intent(context, LeaveDetailActivity::class.java)
                    // The leave request id here is model.id converted to Int, so it is null when
                    // model.id is null; no 0 default is applied.
                    intent.putExtra("leaveRequestId", model.id?.toInt())
                    intent.putExtra("leaveCategoryId", model.leaveCategoryId)
                    context.startActivity(intent)
                }
            }
            // Activity Detail
            if (model.thisApp.equals(AppEnumerator.ThisAppTimeAttendance.VENIO.rawValue)
                && (model.thisFunctionId != null
                        && model.thisFunctionId!!.equals(AppEnumerator.AgendaPlan.Activity.id))
            ) {
                // The status id selects the category; a null result or any category other than
                // ACTIVITY and PLAN reaches the empty else and opens nothing.
                val activityCategory: AppEnumerator.ItemCategory? =
                    AppBuilder.getItemCategoryWithStatusId(
                        model.statusId
                    )
                when (activityCategory) {
                    AppEnumerator.ItemCategory.ACTIVITY -> {
                        val intent = Intent(
                            otherHolder.linContainer!!.context,
                            ActivityDetailSheetActivity::class.java
                        )
                        // The sheet's id is model.id with 0L for null, so rows in this listener
                        // identify activities by their own id.
                        intent.putExtra("id", model.id ?: 0L)
                        intent.putExtra(
                            "activityDetailType",
                            AppEnumerator.ActivityDetailType.ACTIVITY
                        )
                        // ACTIVITY entries allow the activity, expense and feedback sections.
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
                        intent.putExtra("id", model.id ?: 0L)
                        intent.putExtra(
                            "activityDetailType",
                            AppEnumerator.ActivityDetailType.ACTIVITY
                        )
                        // PLAN entries open the same ACTIVITY detail type with all three sections
                        // hidden.
                        intent.putExtra("isAllowShowActivity", false)
                        intent.putExtra("isAllowShowExpense", false)
                        intent.putExtra("isAllowShowFeedback", false)
                        otherHolder.linContainer!!.context.startActivity(intent)
                    }
                    else -> {
                    }
                }
            }
            // Open Lead Follow-Up
            if (model.thisApp.equals(AppEnumerator.ThisAppTimeAttendance.VENIO.rawValue)
                && model.thisFunctionId != null
                && model.thisFunctionId!!.equals(AppEnumerator.AgendaPlan.LeadFollowup.id)
            ) {
                val intent = Intent(
                    holder.linContainer?.context,
                    CustomerDetailActivity::class.java
                )
                // A null customerId becomes 0L, so the customer screen always gets a Long extra.
                intent.putExtra("customerId", model.customerId ?: 0L)
                otherHolder.linContainer!!.context.startActivity(intent)
            }
            // Overdue follow-ups share the lead follow-up's destination and extra, reading
            // customerId with the same 0L default.
            if (model.thisApp.equals(AppEnumerator.ThisAppTimeAttendance.VENIO.rawValue)
                && model.thisFunctionId != null
                && model.thisFunctionId!!.equals(AppEnumerator.AgendaPlan.OverDueFollowup.id)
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
                && model.thisFunctionId!!.equals(AppEnumerator.AgendaPlan.DealFollowup.id)
            ) {
                val intent =
                    Intent(holder.linContainer?.context, QuotationDetailActivity::class.java)
                // The deal id is model.id converted to Int, 0 when null, so "dealId" is an Int
                // extra.
                intent.putExtra("dealId", (model.id?.toInt() ?: 0))
                otherHolder.linContainer!!.context.startActivity(intent)
            }
            // Contact birthday entries open the contact detail screen.
            if (model.thisApp.equals(AppEnumerator.ThisAppTimeAttendance.VENIO.rawValue)
                && model.thisFunctionId != null
                && model.thisFunctionId!!.equals(AppEnumerator.AgendaPlan.BirthDayContact.id)
            ) {
                val intent = Intent(holder.linContainer?.context, ContactDetailActivity::class.java)
                // contactId is passed unchanged, with no default, so a null contactId reaches the
                // contact screen as null.
                intent.putExtra("contactId", model.contactId)
                otherHolder.linContainer!!.context.startActivity(intent)
            }
        }

    }
}
