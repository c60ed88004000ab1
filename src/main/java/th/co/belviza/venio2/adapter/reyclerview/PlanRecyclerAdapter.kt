package th.co.belviza.venio2.adapter.reyclerview

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.AgendaNewShareViewDetailViewHolder
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.venionew.AgendaItemModel
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.localizeText
import th.co.belviza.venio2.util.toStringDateTime

/**
 * Binds agenda items to the older and newer info holders, setting visibility for each view
 * explicitly because RecyclerView reuses holders between items.
 */
class PlanRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),OnItemRecyclerClick,HeaderItemDecoration.StickyHeaderInterface {

    var itemList: ArrayList<BaseItem> = ArrayList()
    private var onRecyclerClickCallback: OnRecyclerClickCallback<Any>? = null
    private val context: Context = ApplicationContext.instance.mContext

    private var onRecyclerScrolling: OnPassingDataBack<in Int>? = null
    private var blindScrollingEvent = false

    private var startTime: Date? = null
    private var endTime: Date? = null


    /**
     * Only EMPEO time-attendance items are touched; for any other item every view keeps whatever
     * state it already had.
     */
    private fun agendaEmpeoHasActivity(holder: AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder, item: AgendaItemModel) {

        if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.EMPEO.rawValue &&
            item.thisFunctionId == AppEnumerator.AgendaPlan.TimeAttendance.id
        ) {
                    // The container is hidden only when all four fields are null; an empty string
                    // in any of them keeps it.
                    if ((item.startOfDay == null && item.endOfDay == null && item.leaveTypeName == null && item.description == null)) {
                holder.linContainer?.visibility = View.GONE
            }
            if (item.siteName != null) {
                //hide subject
                holder.tvSubject?.visibility = View.GONE
                holder.tvCustomerName?.visibility = View.GONE
                //show Work-in
                holder.tvWorkin?.visibility = View.VISIBLE
                // Label and site name are joined with one space, e.g. site "HQ" gives "<workin
                // text> HQ".
                holder.tvWorkin?.text = getString(R.string.workin) + " " + item.siteName
                //hide description because work in have no description
                holder.tvDescription?.visibility = View.GONE
                //hide status
                holder.imvStatus?.visibility = View.GONE
            }else{
                //show Leave type //if badges have no data -> hide TextView
                if (item.leaveTypeName.isNullOrBlank()) holder.tvSubject?.visibility = View.GONE else  holder.tvSubject?.visibility = View.VISIBLE
                holder.tvSubject?.text = localizeText(
                    th = item.leaveTypeName.toString(),
                    us = item.leaveTypeName_EN.toString()
                )

                //show Leave description, hide it when empty
                if (item.description.isNullOrBlank()) holder.tvDescription?.visibility = View.GONE else  holder.tvDescription?.visibility = View.VISIBLE
                holder.tvDescription?.text = item.description
                holder.tvCustomerName?.visibility = View.GONE
            }

            // Status 4, any unlisted id and null all fall through to the done drawable; null is
            // handled separately below by hiding the icon.
            val statusEmpeo = when (item.documentStatusId) {
                1 -> R.drawable.circle_status_empeo_draft_doc
                2 -> R.drawable.circle_status_empeo_waiting_approve_doc
                3 -> R.drawable.circle_status_empeo_revise_doc
                5 -> R.drawable.circle_status_empeo_cancel_doc
                6 -> R.drawable.circle_status_empeo_reject_doc
                else -> R.drawable.circle_status_empeo_done_doc
            }
            if (item.documentStatusId != null) {
                holder.imvStatus?.setBackgroundResource(statusEmpeo)
            } else {
                holder.imvStatus?.visibility = View.GONE
            }
        }

    }

    /**
     * Acts only when siteName is set; with a null siteName no view is changed, so the row keeps
     * its earlier state.
     */
    private fun agendaEmpeoHasWorkIn(holder: AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder, item: AgendaItemModel) {

            //show Work-in & hide Work-form-home
            if (item.siteName != null) {
                holder.imgWorkFromHome?.visibility = View.GONE
                holder.tvSubject?.visibility = View.GONE
                holder.tvCustomerName?.visibility = View.GONE
                holder.tvWorkin?.visibility = View.VISIBLE
                holder.tvWorkin?.text = getString(R.string.workin) + " " + item.siteName
                //hide description because work in have no description
                holder.tvDescription?.visibility = View.GONE
                //hide status
                holder.imvStatus?.visibility = View.GONE
            }


    }

    private fun agendaNewBirthDay(holder: AgendaNewShareViewDetailViewHolder.AgendaNewViewInfoViewHolder, item: AgendaItemModel) {

            // Both ends use FORMAT_9 and are joined with " - ".
            holder.tvTimeTeam?.text = "${item.startDate?.toStringDateTime(
                AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue
            )} - ${item.endDate?.toStringDateTime(
                AppEnumerator.DateTimeStringFormat.FORMAT_9.rawValue)}"

            holder.imgStatusLeadFollowUp?.visibility = View.VISIBLE
            holder.imvStatus?.visibility = View.GONE
            holder.tvCustomerName?.visibility = View.GONE

            //show Subject
            if (item.customerName.isNullOrBlank()) holder.tvSubject?.visibility = View.GONE else holder.tvSubject?.visibility = View.VISIBLE
            // Text is set even when the view is hidden; a null name becomes "-", while a blank
            // name is kept as it is.
            holder.tvSubject?.text = item.customerName ?: "-"
            //show Description
            if (item.contactName.isNullOrBlank()) holder.tvDescription?.visibility = View.GONE else holder.tvDescription?.visibility = View.VISIBLE
            // A null contact becomes "-", while a blank one is kept as it is; the view is hidden
            // in both cases.
            holder.tvDescription?.text = item.contactName ?: "-"

            // The cake icon goes on imgStatusLeadFollowUp, and imvStatus is hidden above, so
            // birthdays show no document status.
            holder.imgStatusLeadFollowUp?.setBackgroundResource(R.drawable.ic_icon_cake)

    }

    private fun agendaNewEmpeoHasActivity(holder: AgendaNewShareViewDetailViewHolder.AgendaNewViewInfoViewHolder, item: AgendaItemModel) {

            // Status 4, any unlisted id and null all map to the done drawable, and this method
            // never hides imvStatus, so a null status still shows the done icon.
            val statusEmpeo = when (item.documentStatusId) {
                1 -> R.drawable.circle_status_empeo_draft_doc
                2 -> R.drawable.circle_status_empeo_waiting_approve_doc
                3 -> R.drawable.circle_status_empeo_revise_doc
                5 -> R.drawable.circle_status_empeo_cancel_doc
                6 -> R.drawable.circle_status_empeo_reject_doc
                else -> R.drawable.circle_status_empeo_done_doc
            }
            holder.tvCustomerName?.visibility = View.GONE
            // The background is set before the siteName check, so work-in items also show a status
            // drawable.
            holder.imvStatus?.setBackgroundResource(statusEmpeo)

            // In the new holder the work-in text goes into tvSubject and tvWorkin stays hidden,
            // unlike the older holder, which uses tvWorkin.
            if (item.siteName != null) {
                //show Subject
                holder.tvSubject?.visibility = View.VISIBLE
                //hide Description
                holder.tvDescription?.visibility = View.GONE
                //hide Work-in (this case we have the site name for work in )
                holder.tvWorkin?.visibility = View.GONE
                //for case Work-in display only Subject
                holder.tvSubject?.text = getString(R.string.workin) + " " +item.siteName
            }else {
                //show Leave type //if badges have no data -> hide TextView
                if (item.subject.isNullOrBlank()) holder.tvSubject?.visibility = View.GONE else  holder.tvSubject?.visibility = View.VISIBLE
                holder.tvSubject?.text = localizeText(
                    th = item.subject.toString(),
                    us = item.subject_EN.toString()
                )

                //show Description, hide it when empty
                if (item.description.isNullOrBlank()) holder.tvDescription?.visibility = View.GONE else  holder.tvDescription?.visibility = View.VISIBLE
                holder.tvDescription?.text = item.description

            }

    }

    private fun agendaNewEmpeoHasHoliday(holder: AgendaNewShareViewDetailViewHolder.AgendaNewViewInfoViewHolder, item: AgendaItemModel) {


            //show Work-in
            if (item.siteName != null) {
                //show subject
                holder.tvSubject?.visibility = View.VISIBLE
                //hide description
                holder.tvDescription?.visibility = View.GONE
                //hide Work in
                holder.tvWorkin?.visibility = View.GONE
                //show Work in name -> but display at Subject A.K.A tvSubject -_-!
                holder.tvSubject?.text = getString(R.string.workin) + " " + item.siteName
            }else {
                //show Holiday name
                if (item.subject.isNullOrBlank()) holder.tvSubject?.visibility = View.GONE else  holder.tvSubject?.visibility = View.VISIBLE
                holder.tvSubject?.text = localizeText(item.subject.toString(),item.subject_EN
                    ?: item.subject.toString()) // fall back to subject when there is no English subject
                //show Holiday description
                if (item.description.isNullOrBlank()) holder.tvDescription?.visibility = View.GONE else  holder.tvDescription?.visibility = View.VISIBLE
                holder.tvDescription?.text = item.description
            }
            // The customer name is hidden for holiday items in both branches.
            holder.tvCustomerName?.visibility = View.GONE

    }

    /**
     * Acts only when siteName is set; with a null siteName no view is changed, so the row keeps
     * its earlier state.
     */
    private fun agendaNewEmpeoHasWorkIn(holder: AgendaNewShareViewDetailViewHolder.AgendaNewViewInfoViewHolder, item: AgendaItemModel) {

            //show Work-in & hide Work-form-home
            if (item.siteName != null) {
                holder.imgWorkFromHome?.visibility = View.GONE
                holder.tvSubject?.visibility = View.GONE
                holder.tvCustomerName?.visibility = View.GONE
                holder.tvWorkin?.visibility = View.VISIBLE
                holder.tvWorkin?.text = getString(R.string.workin) + " " + item.siteName
                //hide description because work in have no description
                holder.tvDescription?.visibility = View.GONE
                //hide status
                holder.imvStatus?.visibility = View.GONE
            }


    }


}
