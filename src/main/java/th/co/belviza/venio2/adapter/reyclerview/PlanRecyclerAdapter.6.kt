package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import java.util.Date
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.holder.AgendaNewShareViewDetailViewHolder
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.AgendaViewInfoItem
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringFormat
import th.co.belviza.venio2.config.AppEnumerator.DateTimeStringPattern
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.venionew.AgendaItemModel
import th.co.belviza.venio2.util.DateDiffUtil
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.callLog
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.isSameDay
import th.co.belviza.venio2.util.toCalendar
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.util.toTimeString

class PlanRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick, HeaderItemDecoration.StickyHeaderInterface {

    private val context: Context? = ApplicationContext.getInstance().mContext
    /**
     * Set this before calling setItemList: the filter there reads it, and changing it later does
     * not re-filter the list already held.
     */
    var viewItemType = ViewItemType.AGENDA
    private var mItemList: ArrayList<BaseItem> = arrayListOf()
    private var dayAgendaClickListener: DayAgendaClickListener? = null
    private var onItemClickListener: OnItemClickListener? = null
    private var onClickItemInterface: OnClickItemInterface? = null

    interface OnClickItemInterface {
        fun onClickItem(item: BaseItem, view: View)
    }

    interface OnItemClickListener {
        fun onItemClicked(startDate: Date, listOfBaseItemModel: ArrayList<BaseItemModel>)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    fun setOnClickItemInterface(onClickItemInterface: OnClickItemInterface) {
        this.onClickItemInterface = onClickItemInterface
    }

    fun setDayAgendaClickListener(agendaClickListener: DayAgendaClickListener) {
        this.dayAgendaClickListener = agendaClickListener
    }

    fun setItemList(itemList: ArrayList<BaseItem>) {
        // Date headers are always kept. Agenda items are all kept in CALENDAR and TIMELINE modes.
        // In other modes an item is kept only if its startDate falls on the same day as its
        // baseItemDate, so a null startDate drops it and a null baseItemDate throws.
        this.mItemList = itemList.filter {
            it.itemTypeId == BaseItem.ItemType.EVENT_DATE.id
                    || (it is AgendaItemModel) && (viewItemType == ViewItemType.CALENDAR || viewItemType == ViewItemType.TIMELINE)
                    || (it is AgendaItemModel) && (viewItemType != ViewItemType.CALENDAR && viewItemType != ViewItemType.TIMELINE) && it.startDate?.isSameDay(it.baseItemDate!!) ?: false
        } as ArrayList<BaseItem>
        if (itemList.isNotEmpty()) {
            setHasStableIds(true)
        }
        notifyItemRangeChanged(0, itemCount)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return mItemList[position].itemTypeId
    }

    override fun getItemCount(): Int {
        return mItemList.size
    }

    /**
     * The id is the item's hashCode, so two items with equal hashes share an id.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).hashCode().toLong()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only EVENT_DATE gets the date layout; every other view type gets the agenda holder.
        return when (viewType) {
            BaseItem.ItemType.EVENT_DATE.id -> {
                val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.view_item_date, parent, false)
                DateViewHolder(itemView)
            }
            else -> {
                val itemView = LayoutInflater.from(parent.context)
                        .inflate(R.layout.view_plan_info_item_empeo, parent, false)

                AgendaNewShareViewDetailViewHolder.AgendaNewViewInfoViewHolder(itemView)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only AGENDA_NEW and EVENT_DATE are bound. Any other view type keeps whatever its holder
        // last showed.
        when (getItemViewType(position)) {
            BaseItem.ItemType.AGENDA_NEW.id -> {
                setUpNewAgendaDetail(holder as AgendaNewShareViewDetailViewHolder.AgendaNewViewInfoViewHolder, getItem(position) as AgendaItemModel)
            }
            BaseItem.ItemType.EVENT_DATE.id -> {
                setUpDateEvent(holder as DateViewHolder, getItem(position) as DateEventModel)
            }
        }
    }

    /**
     * Both info values zero gives hours and minutes. Hours above zero with zero minutes gives
     * hours only. Anything else gives minutes only. Each info string must parse as an integer or
     * toInt throws.
     */
    private fun convertEstimateTime(timeHour: String, timeMinute: String, timeHourInfo: String, timeMinuteInfo: String): String {
        return when {
            timeHourInfo.toInt() == 0 && timeMinuteInfo.toInt() == 0 -> {
                "$timeHour ${DownloadImageUtil.getInstance().getString(R.string.hr)} $timeMinute ${DownloadImageUtil.getInstance().getString(R.string.min_empeo)}"
            }
            timeHourInfo.toInt() > 0 && timeMinuteInfo.toInt() == 0 -> {
                "$timeHour ${DownloadImageUtil.getInstance().getString(R.string.hr)}"
            }
            else -> {
                "$timeMinute ${DownloadImageUtil.getInstance().getString(R.string.min_empeo)}"
            }
        }
    }

    private fun getItem(position: Int): BaseItem {
        return mItemList[position]
    }

    /**
     * Walks back to the nearest DateEventModel and returns 0 if none is found. With headers at 0
     * and 4, item 6 returns 4.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        var headerPosition = 0
        var position = itemPosition
        do {
            if (this.isHeader(position)) {
                headerPosition = position
                break
            }
            position -= 1
        } while (position >= 0)
        return headerPosition
    }

    override fun getHeaderLayout(headerPosition: Int): Int {
        return R.layout.view_item_date
    }

    override fun bindHeaderData(header: View, headerPosition: Int) {
        // Skips binding when the list is empty or the position is past its end.
        if (mItemList.size != 0 && mItemList.size > headerPosition)
            DateViewHolder(header).bind(mItemList[headerPosition] as DateEventModel)
    }

    /**
     * Positions outside the list count as non-headers instead of throwing, so the backward walk
     * can start anywhere.
     */
    private fun isHeader(itemPosition: Int): Boolean {
        return try {
            mItemList[itemPosition] is DateEventModel
        } catch (exception: IndexOutOfBoundsException) {
            false
        }

    }

    override fun onItemClick(item: BaseItem, position: Int) {
    }

    /**
     * Only this overload forwards clicks; the other two do nothing.
     */
    override fun onItemClick(item: BaseItem, view: View) {
        this.onClickItemInterface?.onClickItem(item, view)
    }

    override fun onItemClick(item: BaseItem, view: View, position: Int) {
    }

    @SuppressLint("WrongConstant")
    private fun setUpNewAgendaDetail(holder: AgendaNewShareViewDetailViewHolder.AgendaNewViewInfoViewHolder, item: AgendaItemModel) {
        // Requires ApplicationContext to hold a context and the holder to have a profile view;
        // either being null throws here.
        DownloadImageUtil.getInstance().setProfilePicture(this.context!!, holder.imvProfile!!, item.picture, false)
        // These are reset on every bind because holders are reused and the branches below may
        // change them.
        holder.vTab?.visibility = View.INVISIBLE
        holder.imgStatusLeadFollowUp?.visibility = View.GONE
        holder.imvStatus?.visibility = View.VISIBLE
        holder.imgWorkFromHome?.visibility = View.GONE

        val userProfileItems = arrayListOf<BaseItem>()
        item.participants?.forEach {
            // A participant with no userId is passed an empty id rather than being skipped.
            userProfileItems.add(ItemConverter.createUserProfileImageWithName(it.userId ?: "", "", "", it.pictureUrl, true,
                    it.statusId, true))
        }
        val todoRecyclerAdapter = TodoRecyclerAdapter()
        todoRecyclerAdapter.itemList = userProfileItems

        // The layout manager and adapter are only attached when there are participants. Visibility
        // is set in both cases so a reused holder does not keep a stale list.
        if (item.participants?.isNotEmpty() == true) {
            holder.rcvTeamMember?.layoutManager = LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
            holder.rcvTeamMember?.adapter = todoRecyclerAdapter
        }
        when {
            (item.participants == null) || (item.participants?.isEmpty() == true) -> holder.rcvTeamMember?.visibility = View.GONE
            else -> holder.rcvTeamMember?.visibility = View.VISIBLE
        }

        if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.EMPEO.rawValue && item.thisFunctionId == AppEnumerator.AgendaPlan.TimeAttendance.id) {
            agendaNewEmpeoHasActivity(holder, item)
        }

        if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.EMPEO.rawValue && item.thisFunctionId == AppEnumerator.AgendaPlan.CompanyHoliday.id) {
            agendaNewEmpeoHasHoliday(holder, item)
        }

        if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.VENIO.rawValue && item.thisFunctionId == AppEnumerator.AgendaPlan.Activity.id) {
            agendaNewVenioHasActivity(holder, item)
        }

        if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.VENIO.rawValue && item.thisFunctionId == AppEnumerator.AgendaPlan.Workin.id) {
            agendaNewVenioHasWorkin(holder, item)
        }


        setNewStateDisplay(holder, item)

        // Lead, deal and overdue follow-ups all share the same setup.
        if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.VENIO.rawValue && item.thisFunctionId == AppEnumerator.AgendaPlan.LeadFollowup.id) {
            agendaNewVenioHasLeadFollowUp(holder, item)
        }

        if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.VENIO.rawValue && item.thisFunctionId == AppEnumerator.AgendaPlan.DealFollowup.id) {
            agendaNewVenioHasLeadFollowUp(holder, item)
        }

        if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.VENIO.rawValue && item.thisFunctionId == AppEnumerator.AgendaPlan.OverDueFollowup.id) {
            agendaNewVenioHasLeadFollowUp(holder, item)
        }

        if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.VENIO.rawValue && item.thisFunctionId == AppEnumerator.AgendaPlan.BirthDayContact.id) {
            agendaNewBirthDay(holder, item)
        }

        if (item.thisApp == AppEnumerator.ThisAppTimeAttendance.VENIO.rawValue && item.thisFunctionId == AppEnumerator.AgendaPlan.CompanyHoliday.id) {
            agendaNewEmpeoHasHoliday(holder, item)
        }

        setNewEventOnClick(holder, item)
    }

    private fun setUpNewAgendaFromCalendarDetail(holder: AgendaNewShareViewDetailViewHolder.AgendaNewViewFromCalendarInfoViewHolder, item: AgendaItemModel, position: Int) {
        holder.tvSubject?.text = item.subject
        holder.imvProfile?.visibility = View.GONE
        if (item.description.isNullOrBlank()) {
            callLog("position= $position, ${item.description}")
            holder.tvDescription?.visibility = View.GONE
        } else {
            callLog("position= $position, ${item.description}")
            holder.tvDescription?.visibility = View.VISIBLE
            holder.tvDescription?.text = item.description
        }

        holder.imvStatus?.visibility = View.GONE
        holder.tvCustomerName?.visibility = View.GONE

        val startDate = item.startDate
        val endDate = item.endDate
        val localTimeStartDate = item.startDate?.toCalendar()?.toTimeString(DateTimeStringFormat.FORMAT_9.rawValue, DateTimeStringPattern.PATTERN_1.rawValue)
        val localTimeEndDate = item.endDate?.toCalendar()?.toTimeString(DateTimeStringFormat.FORMAT_9.rawValue, DateTimeStringPattern.PATTERN_1.rawValue)


        // A same-day item shows "start  - end"; the inner " - " leaves a double space. An item
        // that began before the base day shows "0:00 - end". Anything else shows "start - 23:59".
        val timeString = when {
            startDate != null && startDate.isSameDay(endDate) -> {
                "$localTimeStartDate ${if (localTimeEndDate != null) " - $localTimeEndDate" else ""}"
            }
            startDate != null && startDate.before(item.baseItemDate) -> {
                "${"0:00"} - $localTimeEndDate"
            }
            else -> {
                "$localTimeStartDate - ${"23:59"}"
            }
        }

        // This match needs the double space from the same-day branch. Only a same-day item whose
        // times format as 00:00 and 23:59 becomes "All day"; the other two branches never match.
        var timeStringEditAllDay = when (timeString) {
            "00:00  - 23:59" -> {
                "All day"
            }
            else -> {
                timeString
            }
        }

        holder.hideSelfLinearLayout = false

        when (item.state) {
            AgendaViewInfoItem.State.SELF -> {
                holder.tvTimeTeam?.text = timeStringEditAllDay

                // The base day at 00:00, or the current time when there is no baseItemDate.
                val currentDate = item.baseItemDate?.let { date ->
                    date.toCalendar()?.apply {
                        set(Calendar.HOUR_OF_DAY, 0)
                        set(Calendar.MINUTE, 0)
                    }?.time
                } ?: Calendar.getInstance().time
                // The duration is measured on the shown day only. Same day: start to end. Begun
                // earlier: 00:00 of the base day to end. Otherwise: start to 00:00 of the next
                // day, so a 22:30 start gives 1 hr 30 min. The first two branches throw if endDate
                // is null.
                val diffEstimateMap = when {
                    startDate?.isSameDay(endDate) == true -> DateDiffUtil.getMap(item.startDate!!, item.endDate!!)
                    startDate?.before(item.baseItemDate) == true -> DateDiffUtil.getMap(currentDate, item.endDate!!)
                    else -> {
                        val endTime = currentDate.toCalendar().apply {
                            add(Calendar.DAY_OF_MONTH, 1)
                        }.time
                        DateDiffUtil.getMap(item.startDate ?: Calendar.getInstance().time, endTime)
                    }
                }
                DateDiffUtil.getMap(item.startDate ?: Calendar.getInstance().time, item.endDate ?: Calendar.getInstance().time)

                // Assumes DateDiffUtil always returns day, hour and minute keys; a missing one
                // throws.
                val day = diffEstimateMap[DateDiffUtil.Key.DAY.string]!!.toInt()
                val hour = diffEstimateMap[DateDiffUtil.Key.HOUR.string]!!.toInt()
                val min = diffEstimateMap[DateDiffUtil.Key.MINUTE.string]!!.toInt()
                // A full one-day span shows All Day. Otherwise the parts are combined: hour 1 and
                // min 30 gives "1 hr 30 min", hour 2 and min 0 gives "2 hr", and both zero gives
                // "0 min".
                val estimateTimeString = when {
                    day == 1 -> {
                        " ${getString(R.string.All_Day)}"
                    }
                    hour != 0 && min != 0 -> {
                        "$hour ${getString(R.string.hr)} $min ${getString(R.string.min_empeo)}"
                    }
                    hour != 0 && min == 0 -> {
                        "$hour ${getString(R.string.hr)}"
                    }
                    min == 0 -> {
                        "0 ${getString(R.string.min_empeo)}"
                    }
                    else -> {
                        "$min ${getString(R.string.min_empeo)}"
                    }
                }

                holder.tvEstimateTime?.text = estimateTimeString
                // INVISIBLE rather than GONE keeps the row layout the same for all-day items.
                if (timeStringEditAllDay == "All day") {
                    holder.tvEstimateTime?.visibility = View.INVISIBLE
                } else {
                    holder.tvEstimateTime?.visibility = View.VISIBLE
                }
                holder.tvTime?.text = item.startDate?.toStringDateTime(DateTimeStringFormat.FORMAT_9.rawValue)
                holder.tvName?.visibility = View.GONE
            }
            else -> {
            }
        }
        holder.imageViewBgEventCalendar?.visibility = View.VISIBLE
        holder.bind()
    }

    private fun setDotProjectStatus(tvSchedule: TextView, tvProjectName: TextView, item: AgendaItemModel) {
        when {
            // With a status name, the status and a project label are shown. The label falls back
            // from project name to contact name to empty. Without a status name, both views are
            // hidden.
            !item.projectStatusName.isNullOrEmpty() -> {
                tvSchedule.text = item.projectStatusName
                tvSchedule.setImageDrawable(Image.getDrawable(ApplicationContext.getInstance().mContext, R.drawable.status_empeo_schedule))

                tvProjectName.visibility = View.VISIBLE
                tvProjectName.text = when {
                    !item.projectName.isNullOrEmpty() -> item.projectName
                    !item.contactName.isNullOrBlank() -> item.contactName
                    else -> ""
                }
            }
            else -> {
                tvSchedule.visibility = View.GONE
                tvProjectName.visibility = View.GONE
            }
        }

        when {
            // Each known status needs projectId and projectName, or the !! throws. NO_START also
            // hides the project name that the block above may have shown.
            item.projectStatusId == AppEnumerator.ProjectStatus.NO_START.number -> {
                tvProjectName.visibility = View.GONE
                tvSchedule.healthCheckStatus(R.color.color_status_green, AppEnumerator.ProjectStatus.NO_START.number, item.projectId!!, R.drawable.status_empeo_schedule, item.projectName!!)
            }
            item.projectStatusId == AppEnumerator.ProjectStatus.ON_TRACK.number -> {
                tvSchedule.healthCheckStatus(R.color.color_status_green, AppEnumerator.ProjectStatus.ON_TRACK.number, item.projectId!!, R.drawable.status_empeo_schedule, item.projectName!!)
            }
            item.projectStatusId == AppEnumerator.ProjectStatus.AT_RISK.number -> {
                tvSchedule.healthCheckStatus(R.color.color_status_yellow, AppEnumerator.ProjectStatus.AT_RISK.number, item.projectId!!, R.drawable.status_empeo_schedule, item.projectName!!)
            }
            item.projectStatusId == AppEnumerator.ProjectStatus.OFF_TRACK.number -> {
                tvSchedule.healthCheckStatus(R.color.color_status_red, AppEnumerator.ProjectStatus.OFF_TRACK.number, item.projectId!!, R.drawable.status_empeo_schedule, item.projectName!!)
            }
        }
    }

    private fun setUpDateEvent(holder: DateViewHolder, item: DateEventModel) {
        holder.bind(item)
    }

    /**
     * Inner so that bind can read the adapter's viewItemType.
     */
    inner class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var mDate: TextView = itemView.findViewById(R.id.txt_date_label)
        private var mDateOfMonth: TextView = itemView.findViewById(R.id.txt_date_month)
        private var mDateOfWeek: TextView = itemView.findViewById(R.id.txt_description_label)

        @SuppressLint("SetTextI18n")
        fun bind(dateEventModel: DateEventModel) {
            mDate.text = dateEventModel.itemDateTime.toStringDateTime(DateTimeStringFormat.FORMAT_28.rawValue)
            mDateOfWeek.text = dateEventModel.itemDateTime.toStringDateTime(DateTimeStringFormat.FORMAT_44.rawValue)
            // AGENDA mode shows the weekday line and hides the month line; every other mode does
            // the reverse, so exactly one of the two is visible.
            mDateOfWeek.visibility = when (viewItemType) {
                ViewItemType.AGENDA -> View.VISIBLE
                else -> View.GONE
            }
            mDateOfMonth.text = dateEventModel.itemDateTime.toStringDateTime(DateTimeStringFormat.FORMAT_45.rawValue)
            mDateOfMonth.visibility = when (viewItemType) {
                ViewItemType.AGENDA -> View.GONE
                else -> View.VISIBLE
            }
        }
    }

    private fun TextView.healthCheckStatus(color: Int, status: Int, projectId: Long, icon: Int, projectName: String) {
        transformDrawableColor(color)
        // The tapped view is passed with its status, together with the icon and project name, so
        // the listener knows which view and status were tapped.
        setOnClickListener {
            dayAgendaClickListener?.onItemStatusSubClick(projectId, Pair(this, status), icon, projectName)
        }
    }

    interface DayAgendaClickListener {
        fun onItemClick(agendaItem: AgendaItemModel)
        fun onItemStatusSubClick(projectId: Long, view: Pair<TextView, Int>, icon: Int, projectName: String)
        fun onSecondaryClick(agendaItem: AgendaItemModel)
        fun onItemVenioInfoObjectClick(agendaItem: AgendaItemModel)
    }
}
