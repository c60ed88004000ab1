/*
 * Turns the entries of itemList into dashboard rows of ten holder kinds. onCreateViewHolder maps
 * each view type to a layout and a holder class, and onBindViewHolder then fills the row based on
 * the holder's runtime class rather than the view type. Data comes from AppStorage user info, the
 * item's referenceString and isHide, or the holder's own custom views. Clicks do not act directly:
 * they post events on the default EventBus for subscribers elsewhere. Before rows bind, fragment
 * or fragmentVenio must be set, and so must mActivity and mContext, because each is unwrapped with
 * !!.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemTypeEventBus
import th.co.belviza.venio2.adapter.base.BaseAdapter
import th.co.belviza.venio2.adapter.holder.dashboard.ItemDashBoardAnnouncementViewHolder
import th.co.belviza.venio2.adapter.holder.dashboard.ItemDashBoardCompletedTaskViewHolder
import th.co.belviza.venio2.adapter.holder.dashboard.ItemDashBoardLeaveBenefitViewHolder
import th.co.belviza.venio2.adapter.holder.dashboard.ItemDashBoardLineSpaceViewHolder
import th.co.belviza.venio2.adapter.holder.dashboard.ItemDashBoardMyTaskViewHolder
import th.co.belviza.venio2.adapter.holder.dashboard.ItemDashBoardNewFeedViewHolder
import th.co.belviza.venio2.adapter.holder.dashboard.ItemDashBoardOngingViewHolder
import th.co.belviza.venio2.adapter.holder.dashboard.ItemDashBoardProfileViewHolder
import th.co.belviza.venio2.adapter.holder.dashboard.ItemDashBoardQuickMenuViewHolder
import th.co.belviza.venio2.adapter.holder.dashboard.ItemDashBoardTopicViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.fragment.HomeWorkInFragment
import th.co.belviza.venio2.fragment.HomeWorkinVenioFragment
import th.co.belviza.venio2.model.eventbus.HomeEventBusModel
import th.co.belviza.venio2.model.eventbus.HomeMyTaskEventBus
import th.co.belviza.venio2.util.getString
import th.co.belviza.venio2.util.setCircleImageEmpeo

class HomeDashBoardAdapter : BaseAdapter() {

    /**
     * Host passed to announcement rows when isVenio is false; it must be non-null by then or
     * binding throws NullPointerException.
     */
    var fragment: HomeWorkInFragment? = null
    /**
     * Host passed to announcement rows when isVenio is true; the same non-null rule applies.
     */
    var fragmentVenio: HomeWorkinVenioFragment? = null

    /**
     * mActivity must already be set, because !! throws if it is null.
     */
    private fun setupItemDashBoardOngoingViewHolder(holder: ItemDashBoardOngingViewHolder) {
        holder.ctlHomeWorkInWorkIn.setActivity(mActivity!!)
    }

    /**
     * Calls AppStorage.getUserInfo() once per field; if it returns null, the name and position
     * become empty and setCircleImageEmpeo receives an empty URL.
     */
    private fun setupItemDashBoardProfileViewHolder(holder: ItemDashBoardProfileViewHolder) {
        holder.tvName.text = AppStorage.getUserInfo()?.fullname ?: ""
        holder.tvPosition.text = AppStorage.getUserInfo()?.positionName ?: ""
        setCircleImageEmpeo(holder.imgProfile.context, AppStorage.getUserInfo()?.absolutePictureUrl ?: "", holder.imgProfile)

        // Tapping the profile picture or the topic row opens the profile
        holder.imgProfile.setOnClickListener {
            // Each tap posts a new HomeMyTaskEventBus carrying TYPE_MY_TASK_TO_TAB_MY_SELF; what
            // follows depends entirely on subscribers of the default bus.
            EventBus.getDefault().post(HomeMyTaskEventBus().apply {
                this.event = ItemTypeEventBus.TYPE_MY_TASK_TO_TAB_MY_SELF
            })
        }

        // Posts the same event as the picture, so both views reach one handler.
        holder.linTopic.setOnClickListener {
            EventBus.getDefault().post(HomeMyTaskEventBus().apply {
                this.event = ItemTypeEventBus.TYPE_MY_TASK_TO_TAB_MY_SELF
            })
        }

    }

    private fun setupItemDashBoardQuickMenuViewHolder(holder: ItemDashBoardQuickMenuViewHolder) {

    }

    /**
     * isHide is a nullable Boolean: true hides relMapView, false shows it, and null leaves
     * visibility untouched. Because holders are recycled, a null row inherits the last state; for
     * example, after a row with isHide = true, a reused holder bound to a null row stays GONE.
     */
    private fun setupItemDashBoardTopicViewHolder(holder: ItemDashBoardTopicViewHolder, item: BaseItem) {
        holder.tvMyTask.text = item.referenceString
        when {
            item.isHide == true -> {
                holder.relMapView.visibility = View.GONE

            }
            item.isHide == false -> {
                holder.relMapView.visibility = View.VISIBLE

            }
        }

        // The listener is set again on every bind, so it captures this row's item and not the one
        // a recycled holder last showed.
        holder.relMapView.setOnClickListener {
            setEventOnClickTitleView(holder, item)
        }
    }

    private fun setupItemDashBoardLineSpaceViewHolder(holder: ItemDashBoardLineSpaceViewHolder) {
    }

    private fun setupItemDashBoardMyTaskViewHolder(holder: ItemDashBoardMyTaskViewHolder) {
    }

    private fun setupItemDashBoardCompleteTaskViewHolder(holder: ItemDashBoardCompletedTaskViewHolder) {
    }

    private fun setUpItemDashBoardNewFeedViewHolder(holder: ItemDashBoardNewFeedViewHolder, item: BaseItem) {
    }

    /**
     * Compares item.referenceString with localized strings resolved at click time, so topic titles
     * must come from those same resources to match.
     */
    internal fun setEventOnClickTitleView(holder: ItemDashBoardTopicViewHolder, item: BaseItem) {
        when (item.referenceString) {
            // A title equal to txt_home_topic_my_task posts nothing, and a title matching neither
            // string is ignored as well.
            getString(R.string.txt_home_topic_my_task) -> {

            }
            getString(R.string.txt_home_topic_news_feed) -> {
                // Subscribers must match the numeric event code 100030 to react to a news-feed
                // title tap.
                EventBus.getDefault().post(HomeEventBusModel().apply {
                    event = 100030
                })
            }
        }
    }

    /**
     * Dispatch is by holder class.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only topic and new-feed rows receive itemList[position]; the other kinds use AppStorage
        // or their own views, and a holder of no listed class is left as inflated.
        if (holder is ItemDashBoardTopicViewHolder) {
            setupItemDashBoardTopicViewHolder(holder, itemList[position])
        } else if (holder is ItemDashBoardProfileViewHolder) {
            setupItemDashBoardProfileViewHolder(holder)
        } else if (holder is ItemDashBoardOngingViewHolder) {
            setupItemDashBoardOngoingViewHolder(holder)
        } else if (holder is ItemDashBoardQuickMenuViewHolder) {
            setupItemDashBoardQuickMenuViewHolder(holder)
        } else if (holder is ItemDashBoardLineSpaceViewHolder) {
            setupItemDashBoardLineSpaceViewHolder(holder)
        } else if (holder is ItemDashBoardMyTaskViewHolder) {
            setupItemDashBoardMyTaskViewHolder(holder)
        } else if (holder is ItemDashBoardCompletedTaskViewHolder) {
            setupItemDashBoardCompleteTaskViewHolder(holder)
        } else if (holder is ItemDashBoardNewFeedViewHolder) {
            setUpItemDashBoardNewFeedViewHolder(holder, itemList[position])
        } else if (holder is ItemDashBoardLeaveBenefitViewHolder) {
            val item = itemList[position]
            // The leave-benefit view loads its own data from the context it is given; mContext
            // must be non-null.
            holder.ctvLeaveBenefit.getLeaveBenefit(mContext!!)
        } else if (holder is ItemDashBoardAnnouncementViewHolder) {
            val item = itemList[position]
            // isVenio is true only when VENIO's rawValue equals the literal "empeo"; it decides
            // which fragment field the announcement row receives.
            val isVenio = AppEnumerator.ThisApp.VENIO.rawValue == "empeo"
            val customAnnouncement = holder.customAnnouncement
            if (isVenio) {
                // Throws if fragmentVenio was not assigned before this row binds.
                customAnnouncement.setFragment(fragmentVenio!!)
            } else {
                // Throws if fragment was not assigned before this row binds.
                customAnnouncement.setFragment(fragment!!)
            }
        }

    }

    /**
     * Each layout is inflated against parent with attachToRoot false, so it gets parent layout
     * params while RecyclerView handles attaching it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {
            itemType.TYPE_DASH_BOARD_TOPIC -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dash_board_topic, parent, false)
                ItemDashBoardTopicViewHolder(view)
            }
            itemType.TYPE_DASH_BOARD_PROFILE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dash_board_profile, parent, false)
                ItemDashBoardProfileViewHolder(view)
            }
            itemType.TYPE_DASH_BOARD_ON_GOING -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dash_board_on_going_task, parent, false)
                ItemDashBoardOngingViewHolder(view)
            }
            itemType.TYPE_DASH_BOARD_QUICK_MENU -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dash_board_quick_menu, parent, false)
                ItemDashBoardQuickMenuViewHolder(view)
            }
            itemType.TYPE_DASH_BOARD_LINE_SPACE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dash_board_line_space, parent, false)
                ItemDashBoardLineSpaceViewHolder(view)
            }
            itemType.TYPE_DASH_BOARD_MY_TASK -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dash_board_my_task, parent, false)
                ItemDashBoardMyTaskViewHolder(view)
            }
            itemType.TYPE_DASH_BOARD_COMPLETED_TASK -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dash_board_completed_task, parent, false)
                ItemDashBoardCompletedTaskViewHolder(view)
            }
            itemType.TYPE_DASH_BOARD_NEW_FEED -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dash_board_new_feed, parent, false)
                ItemDashBoardNewFeedViewHolder(view)
            }
            itemType.TYPE_DASH_BOARD_LEAVE_BENEFIT -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home_dash_board_leave_benefit, parent, false)
                ItemDashBoardLeaveBenefitViewHolder(view)
            }
            itemType.TYPE_DASH_BOARD_ANNOUNCEMENT ->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dash_board_announcement, parent, false)
                ItemDashBoardAnnouncementViewHolder(view)
            }
            else -> {
                // Any view type not listed above, including a new one added to itemType without a
                // branch here, renders as a leave-benefit row.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_home_dash_board_leave_benefit, parent, false)
                ItemDashBoardLeaveBenefitViewHolder(view)
            }
        }
    }

}
