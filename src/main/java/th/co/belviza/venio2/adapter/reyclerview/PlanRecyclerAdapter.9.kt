package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import java.util.Calendar
import java.util.Date

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemConverter
import th.co.belviza.venio2.adapter.holder.AgendaShareViewHolder
import th.co.belviza.venio2.adapter.holder.TeamActivityViewHolder
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.MyActivityHeaderItem
import th.co.belviza.venio2.adapter.model.TeamActivityItem
import th.co.belviza.venio2.config.AppBuilder
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.venionew.AgendaVenioModel
import th.co.belviza.venio2.util.DownloadImageUtil
import th.co.belviza.venio2.util.isBlankToDefault
import th.co.belviza.venio2.util.isSameDay
import th.co.belviza.venio2.util.localizeText
import th.co.belviza.venio2.util.toCalendar

class PlanRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick, HeaderItemDecoration.StickyHeaderInterface {
    /**
     * The context is read once from the ApplicationContext singleton when the adapter is created.
     */
    private val context: Context? = ApplicationContext.getInstance().mContext
    var startTime: Date? = null
    var endTime: Date? = null
    var itemList: ArrayList<BaseItem> = ArrayList()
    var onRecyclerClickCallback: OnRecyclerClickCallback<Any?>? = null
    var onRecyclerScrolling: OnPassingDataBack<Int>? = null
    var blindScrollingEvent: Boolean = false

    /**
     * The context, imvProfilePicture and all three icon resource ids must be non-null, or this
     * throws. The text views are optional.
     */
    private fun setupTeamActivity(teamActivityViewHolder: TeamActivityViewHolder, teamActivityItem: TeamActivityItem) {
        teamActivityViewHolder.let {
            DownloadImageUtil.getInstance()
                    .setProfilePicture(context!!, it.imvProfilePicture!!, teamActivityItem.pictureUrl)
            it.tvName?.text = teamActivityItem.staffName
            it.tvActivityName?.text =
                    AppBuilder.combineStringWithSignBuilder(
                            teamActivityItem.keyActivity,
                            teamActivityItem.detailActivity,
                            AppEnumerator.Sign.COLON_WITH_SPACE.rawValue)
            it.tvTimePlan?.text =
                    AppBuilder.combineStringWithSignBuilder(
                            teamActivityItem.startTime,
                            teamActivityItem.endTime,
                            AppEnumerator.Sign.HYPHEN_WITH_SPACE.rawValue)
            it.tvLocationName?.text =
                    AppBuilder.combineStringWithSignBuilder(
                            teamActivityItem.locationName,
                            teamActivityItem.location,
                            AppEnumerator.Sign.COLON_WITH_SPACE.rawValue)
            it.tvStatus?.text = teamActivityItem.statusName.isBlankToDefault()
            it.imvTimePlan?.setImageResource(teamActivityItem.timeIconResId!!)
            it.imvLocationName?.setImageResource(teamActivityItem.locationIconResId!!)
            it.imvStatus?.setImageResource(teamActivityItem.statusIconResId!!)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupTopicTimeAttendance(holder: AgendaShareViewHolder.AgendaTimeAttendanceViewHolder, item: AgendaVenioModel) {

        val textColor: Int
        // Status ids 2 to 8 each pick their own colour. Any other id falls back to color_normal.
        when (item.timeAttendanceStatusId) {
            2 -> {
                textColor = R.color.color_adsent
            }
            3 -> {
                textColor = R.color.color_late
            }
            4 -> {
                textColor = R.color.color_early
            }
            5 -> {
                textColor = R.color.color_nostampIn
            }
            6 -> {
                textColor = R.color.color_nostampOut
            }
            7 -> {
                textColor = R.color.color_holiday
            }
            8 -> {
                textColor = R.color.color_holidayWork
            }
            else -> {
                textColor = R.color.color_normal
            }
        }

        // This colours with ItemConverter.mContext rather than the adapter's context, so that
        // context must be set before binding.
        holder.tvContent?.setTextColor(ContextCompat.getColor(ItemConverter.mContext!!, textColor))

        // The flavor constant decides what fills tvContent. Empeo shows the status name, while
        // other flavors show the description.
        when (AppConstant.PRODICT_FLAVOR_EMPEO) {
            "empeo" -> {
                // Both the visible and the gone cases are set because holders are reused, and a
                // null value must hide text left over from an earlier item.
                if (item.timeAttendance != null) {
                    holder.tvContent1?.visibility = View.VISIBLE

                    holder.tvContent1?.setText(item.timeAttendance)
                }

                if (item.timeAttendance == null) {
                    holder.tvContent1?.visibility = View.GONE
                }

                if (item.timeAttendanceStatusName != null) {
                    holder.tvContent?.visibility = View.VISIBLE

                    holder.tvContent?.setText(localizeText(item.timeAttendanceStatusName.toString(), item.timeAttendanceStatusName_EN.toString()))
                }

                if (item.timeAttendanceStatusName == null) {
                    holder.tvContent?.visibility = View.GONE
                }
            }
            else -> {
                if (item.timeAttendance != null) {
                    holder.tvContent1?.visibility = View.VISIBLE

                    holder.tvContent1?.setText(item.timeAttendance)
                }

                if (item.timeAttendance == null) {
                    holder.tvContent1?.visibility = View.GONE
                }

                if (item.timeAttendanceDescription != null) {
                    holder.tvContent?.visibility = View.VISIBLE

                    holder.tvContent?.setText(localizeText(item.timeAttendanceDescription.toString(), item.timeAttendanceDescription_EN.toString()))
                }

                if (item.timeAttendanceDescription == null) {
                    holder.tvContent?.visibility = View.GONE
                }
            }
        }

    }

    override fun bindHeaderData(header: View, headerPosition: Int) {
        // Unlike isHeader, this indexes directly, so an out-of-range headerPosition throws. A
        // non-header item leaves the header view unchanged.
        val item: BaseItem = itemList[headerPosition]

        if (item is MyActivityHeaderItem) {
            // tvTitle resolves through the empeo R class, while the other ids use the app's own R.
            val tvTitle = header.findViewById<TextView>(th.co.velreria.empeo.R.id.tvTitle)
            val itRootView = header.findViewById<ConstraintLayout>(R.id.titleLayout)
            val imvIconHeader = header.findViewById<ImageView>(R.id.imv_headericon_myactivityheader_item)

            if (item.bgColorResInt != null)
                itRootView.setBackgroundColor(ContextCompat.getColor(context!!, item.bgColorResInt as Int))

            tvTitle.text = (item as MyActivityHeaderItem).title

            item.getBaseItemDate()?.let {
                val today = Calendar.getInstance()

                // The title turns colorPrimary only when the header's date falls on the current
                // day.
                if (today.isSameDay(it.toCalendar())) {
                    tvTitle.setTextColor(ContextCompat.getColor(context!!, R.color.colorPrimary))
                }
            }

            // The icon is shown or hidden for every header, so a reused header view never keeps an
            // earlier icon.
            if (item.headerIconResInt != null) {
                imvIconHeader.visibility = View.VISIBLE
                imvIconHeader.setBackgroundResource(item.headerIconResInt as Int)
            } else {
                imvIconHeader.visibility = View.GONE
            }
        }
    }

    override fun getHeaderLayout(headerPosition: Int): Int =
            try {
                val item: BaseItem = itemList[headerPosition]
                if (item is MyActivityHeaderItem) {
                    R.layout.item_myactivity_header
                } else throw NullPointerException("Position at $headerPosition isn't header")
            } catch (indexOutOfBoundsException: IndexOutOfBoundsException) {
                -1
            }

    // Nearest header at or above the given position, or -1 if there is none
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        // The map step checks isHeader for every position from itemPosition down to 0 before
        // firstOrNull picks the nearest one. A negative itemPosition gives an empty range and
        // returns -1.
        return (itemPosition downTo 0)
                .map { Pair(isHeader(it), it) }
                .firstOrNull { it.first }
                ?.second ?: -1
    }

    override fun isHeader(itemPosition: Int): Boolean =
            try {
                // An out-of-range index, negative included, reports false instead of throwing.
                val item: BaseItem = itemList[itemPosition]
                item is MyActivityHeaderItem
            } catch (indexOutOfBoundsException: IndexOutOfBoundsException) {
                false
            }

    override fun getItemCount(): Int = itemList.size

    override fun getItemViewType(position: Int): Int {
        // This reports the position to onRecyclerScrolling whenever RecyclerView asks for a view
        // type, not only on scroll. Set blindScrollingEvent to true to silence it.
        if (!blindScrollingEvent)
            onRecyclerScrolling?.onCallback(position)
        val item: BaseItem = itemList[position]
        // Every item in itemList must return a non-null type, or this throws.
        return item.getItemType()!!
    }

}
