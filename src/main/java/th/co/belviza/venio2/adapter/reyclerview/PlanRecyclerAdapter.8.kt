package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.holder.AgendaNewShareViewDetailViewHolder
import th.co.belviza.venio2.adapter.holder.AgendaShareViewHolder
import th.co.belviza.venio2.adapter.holder.ContentViewHolder
import th.co.belviza.venio2.adapter.holder.SelfActivityViewHolder
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.ContentItem
import th.co.belviza.venio2.adapter.model.SelfActivityItem
import th.co.belviza.venio2.config.AppBuilder
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator.AgendaPlan
import th.co.belviza.venio2.config.AppEnumerator.PlanFragmentTab
import th.co.belviza.venio2.config.AppEnumerator.Sign
import th.co.belviza.venio2.config.AppEnumerator.ThisAppTimeAttendance
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.venionew.AgendaItemModel
import th.co.belviza.venio2.model.venionew.AgendaViewUserModel
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.getHourTimeDiff
import th.co.belviza.venio2.util.getMinutTimeDiff
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.isBlankToDefault
import th.co.belviza.venio2.util.localizeText
import th.co.belviza.venio2.util.setCircleImageNew

class PlanRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick,
    HeaderItemDecoration.StickyHeaderInterface {
    
    private val context = ApplicationContext.instance.mContext

    /**
     * Binds one agenda entry: profile picture, duration label, participant strip, then the app-
     * and function-specific view setup, and finally the click handling.
     */
    @SuppressLint("SetTextI18n", "WrongConstant")
    private fun setupAgendaViewInfoList(
        holder: AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder,
        item: AgendaItemModel
    ) {

        // Both context and imvProfile must be non-null here, or the non-null assertions throw.
        DownloadImageUtil.instance.setProfilePicture(
            context!!,
            holder.imvProfile!!,
            item.picture,
            false
        )
        // INVISIBLE rather than GONE keeps the tab's space in the layout.
        holder.vTab?.visibility = View.INVISIBLE
        holder.imgStatusLeadFollowUp?.visibility = View.GONE
        holder.imvStatus?.visibility = View.VISIBLE
        // Duration of the item, missing bounds fall back to the current time
        val hour = (item.endOfDay ?: Calendar.getInstance().time).getHourTimeDiff(
            (item.startOfDay
                ?: Calendar.getInstance().time)
        ).toInt()
        val minute = (item.endOfDay ?: Calendar.getInstance().time).getMinutTimeDiff(
            (item.startOfDay
                ?: Calendar.getInstance().time)
        ).toInt()
        val dataDisplay = ArrayList<BaseItem>()
        // A null participant id becomes an empty string rather than skipping the participant.
        item.participantsList?.forEach {
            dataDisplay.add(
                ItemConverter.createUserProfileImageWithName(
                    it.userId ?: "",
                    "",
                    "",
                    it.pictureUrl,
                    true,
                    it.statusId,
                    true
                )
            )
        }
        // The adapter is always built but only attached below when there is at least one
        // participant.
        val adapter = TodoRecyclerAdapter()
        adapter.itemList = dataDisplay


        if (!item.participantsList.isNullOrEmpty()) {
            holder.rcvTeamMember?.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            holder.rcvTeamMember?.adapter = adapter

        }

        // Visibility is set on both paths because recycled holders keep the state of the item
        // bound before.
        if (item.participantsList.isNullOrEmpty()) {
            holder.rcvTeamMember?.visibility = View.GONE
        } else {
            holder.rcvTeamMember?.visibility = View.VISIBLE
        }

        // Picks the label by which parts are nonzero. Hour 1 and minute 30 gives both parts, and
        // hour 0 with minute 0 gives "0 " plus the minute text.
        val time = when {
            hour != 0 && minute != 0 -> {
                "$hour ${getString(R.string.hour)} $minute ${getString(R.string.minute)}"
            }

            hour != 0 && minute == 0 -> {
                "$hour ".plus(getString(getString(R.string.hour)))
            }

            else -> {
                if (minute != 0) {
                    "$minute "
                } else {
                    "0 "
                }.plus(getString(R.string.minute))
            }
        }

        // Exactly one of the following handlers runs, chosen by app and function id; unmatched
        // combinations get none.
        if (item.thisApp == ThisAppTimeAttendance.EMPEO.rawValue) {
            if (item.thisFunctionId == AgendaPlan.TimeAttendance.id) {
                agendaEmpeoHasActivity(holder, item)
            }
        }
        if (item.thisApp == ThisAppTimeAttendance.VENIO.rawValue) {
            if (item.thisFunctionId == AgendaPlan.Activity.id) {
                agendaVenioHasActivity(holder, item)
            }
        }

        if (item.thisApp == ThisAppTimeAttendance.VENIO.rawValue) {
            if (item.thisFunctionId == AgendaPlan.Workin.id) {
                agendaVenioHasWorkin(holder, item)
            }
        }
        if (item.thisApp == ThisAppTimeAttendance.VENIO.rawValue) {
            if (item.thisFunctionId == AgendaPlan.LeadFollowup.id) {
                agendaVenioHasLeadFollowUp(holder, item)
            }
        }
        // Deal and overdue follow-ups reuse the lead follow-up setup.
        if (item.thisApp == ThisAppTimeAttendance.VENIO.rawValue) {
            if (item.thisFunctionId == AgendaPlan.DealFollowup.id) {
                agendaVenioHasLeadFollowUp(holder, item)
            }
        }
        if (item.thisApp == ThisAppTimeAttendance.VENIO.rawValue) {
            if (item.thisFunctionId == AgendaPlan.OverDueFollowup.id) {
                agendaVenioHasLeadFollowUp(holder, item)
            }
        }
        // This runs after agendaVenioHasWorkin, so any estimate-time visibility set there is
        // overridden to GONE for Workin.
        if (item.thisApp == ThisAppTimeAttendance.VENIO.rawValue) {
            if (item.thisFunctionId == AgendaPlan.Workin.id) {
                holder.tvEstimateTime?.visibility = View.GONE
            }
        }
        setEventOnClick(holder, item)
    }

    private fun setupContent(holder: ContentViewHolder, item: ContentItem) {
        holder.tvContent?.text = item.content
        // The background is reset on every bind so a recycled container does not keep another
        // item's color.
        holder.linContainer?.setBackgroundResource(R.color.angel_white)
    }

    /**
     * Shows attendance status and time for one user, with the status text colored by status id.
     */
    private fun setupNewAgendaTimeAttendance(
        holder: AgendaShareViewHolder.NewAgendaTimeAttendanceViewHolder,
        item: AgendaViewUserModel
    ) {
        // The self-activity tab hides the profile image; the item id is compared as an Int.
        if (item.itemId?.toInt() == PlanFragmentTab.SELF_ACTIVITY.raw)
            holder.imgProfile?.visibility = View.GONE
        else {
            holder.imgProfile?.visibility = View.VISIBLE
            // Throws if imgProfile is null, because of the non-null assertion on its context.
            holder.imgProfile?.context!!.setCircleImageNew(item.imageUrl ?: "", holder.imgProfile)
        }

        // Ids 1 to 8 map to status colors, and any other id, including null, falls back to the
        // normal color.
        val color = when (item.timeAttendanceStatusId) {
            1 -> {
                R.color.color_normal
            }

            2 -> {
                R.color.color_adsent
            }

            3 -> {
                R.color.color_late
            }

            4 -> {
                R.color.color_early
            }

            5 -> {
                R.color.color_nostampIn
            }

            6 -> {
                R.color.color_nostampOut
            }

            7 -> {
                R.color.color_holiday
            }

            8 -> {
                R.color.color_holidayWork
            }

            else -> R.color.color_normal
        }
        // ItemConverter.mContext must already be set, or this throws.
        holder.tvContent?.setTextColor(ContextCompat.getColor(ItemConverter.mContext!!, color))
        // Both branches agree when status and time are both present or both absent. For a single
        // missing value, the empeo flavor shows the status only, while the other shows the time
        // only. Combinations not matched leave visibility as it was.
        if (AppConstant.PRODICT_FLAVOR_EMPEO == "empeo") {
            when {
                item.timeAttendanceStatusId == null && item.timeAttendance == null -> {
                    holder.linContainer?.visibility = View.GONE
                }

                item.timeAttendanceStatusId != null && item.timeAttendance != null -> {
                    holder.linContainer?.visibility = View.VISIBLE
                    holder.tvContent?.visibility = View.VISIBLE
                    holder.tvContent1?.visibility = View.VISIBLE
                    holder.tvContent?.text = localizeText(
                        item.timeAttendanceStatusName.toString(),
                        item.timeAttendanceStatusName_EN.toString()
                    )
                    holder.tvContent1?.text = item.timeAttendance
                }

                item.timeAttendance == null && item.timeAttendanceStatusId != null -> {
                    holder.linContainer?.visibility = View.VISIBLE
                    holder.tvContent?.visibility = View.VISIBLE
                    holder.tvContent1?.visibility = View.GONE
                    holder.tvContent?.text = localizeText(
                        item.timeAttendanceStatusName.toString(),
                        item.timeAttendanceStatusName_EN.toString()
                    )
                }
            }
        } else {
            when {
                item.timeAttendanceStatusId == null && item.timeAttendance == null -> {
                    holder.linContainer?.visibility = View.GONE
                }

                item.timeAttendanceStatusId != null && item.timeAttendance != null -> {
                    holder.linContainer?.visibility = View.VISIBLE
                    holder.tvContent?.visibility = View.VISIBLE
                    holder.tvContent1?.visibility = View.VISIBLE
                    holder.tvContent?.text = localizeText(
                        item.timeAttendanceStatusName.toString(),
                        item.timeAttendanceStatusName_EN.toString()
                    )
                    holder.tvContent1?.text =
                        item.timeAttendance
                }

                item.timeAttendanceStatusId == null && item.timeAttendance != null -> {
                    holder.linContainer?.visibility = View.VISIBLE
                    holder.tvContent?.visibility = View.GONE
                    holder.tvContent1?.visibility = View.VISIBLE
                    holder.tvContent1?.text =
                        item.timeAttendance
                }
            }
        }

    }

    /**
     * Binds a self-activity row: times, activity and location joined with a colon separator,
     * status text and two icons.
     */
    private fun setupSelfActivity(
        selfActivityViewHolder: SelfActivityViewHolder,
        selfActivityItem: SelfActivityItem
    ) {
        selfActivityViewHolder.tvStartTime?.text = selfActivityItem.startTime
        selfActivityViewHolder.tvEndTime?.text = selfActivityItem.endTime
        selfActivityViewHolder.tvActivityName?.text = AppBuilder.combineStringWithSignBuilder(
            selfActivityItem.keyActivity, selfActivityItem.detailActivity,
            Sign.COLON_WITH_SPACE.rawValue
        )
        selfActivityViewHolder.tvLocationName?.text = AppBuilder.combineStringWithSignBuilder(
            selfActivityItem.locationName, selfActivityItem.location,
            Sign.COLON_WITH_SPACE.rawValue
        )
        selfActivityViewHolder.tvStatus?.text = selfActivityItem.statusName.isBlankToDefault()
        // Both icon resource ids must be non-null, or the assertions throw.
        selfActivityViewHolder.imvLocationName?.setImageResource(selfActivityItem.locationIconResId!!)
        selfActivityViewHolder.imvStatus?.setImageResource(selfActivityItem.statusIconResId!!)
    }
}
