package th.co.belviza.venio2.adapter.reyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import java.util.Date
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.AgendaNewShareViewDetailViewHolder.AgendaNewViewFromCalendarInfoViewHolder
import th.co.belviza.venio2.adapter.holder.AgendaNewShareViewDetailViewHolder.AgendaNewViewInfoViewHolder
import th.co.belviza.venio2.adapter.holder.AgendaNewShareViewDetailViewHolder.AgendaViewInfoViewHolder
import th.co.belviza.venio2.adapter.holder.AgendaShareViewHolder.AgendaTimeAttendanceViewHolder
import th.co.belviza.venio2.adapter.holder.AgendaShareViewHolder.NewAgendaTimeAttendanceViewHolder
import th.co.belviza.venio2.adapter.holder.ContentViewHolder
import th.co.belviza.venio2.adapter.holder.MyActivityHeaderViewHolder
import th.co.belviza.venio2.adapter.holder.SelfActivityViewHolder
import th.co.belviza.venio2.adapter.holder.TeamActivityViewHolder
import th.co.belviza.venio2.adapter.itemdecorator.HeaderItemDecoration
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.ContentItem
import th.co.belviza.venio2.adapter.model.MyActivityHeaderItem
import th.co.belviza.venio2.adapter.model.SelfActivityItem
import th.co.belviza.venio2.adapter.model.TeamActivityItem
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.model.venionew.AgendaItemModel
import th.co.belviza.venio2.model.venionew.AgendaVenioModel
import th.co.belviza.venio2.model.venionew.AgendaViewUserModel
import th.co.belviza.venio2.util.isSameDay
import th.co.belviza.venio2.util.toCalendar

/**
 * Adapter for the plan list: each BaseItem in itemList is shown by the holder chosen from its view
 * type, and the adapter also serves as the sticky-header source for HeaderItemDecoration.
 */
class PlanRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    OnItemRecyclerClick,
    HeaderItemDecoration.StickyHeaderInterface {
    private var blindScrollingEvent = false
    private var endTime: Date? = null
    private var itemList: ArrayList<BaseItem> = arrayListOf()

    /**
     * The context is read once when the adapter is built and may be null; header binding depends
     * on it.
     */
    private val context: Context? = ApplicationContext.instance.getMContext()
    private var onRecyclerClickCallback: OnRecyclerClickCallback<Any>? = null
    private var onRecyclerScrolling: OnPassingDataBack<Int>? = null
    private var startTime: Date? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ItemType.TYPE_SELF_ACTIVITY) {
            val selfActivityView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_selfactivity, parent, false)
            return SelfActivityViewHolder(
                selfActivityView,
            )
        } else if (viewType == ItemType.TYPE_TEAM_ACTIVITY) {
            val teamActivityView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_teamactivity, parent, false)

            return TeamActivityViewHolder(
                teamActivityView,
            )
        } else if (viewType == ItemType.TYPE_MYACTIVITY_HEADER) {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_myactivity_header, parent, false)

            return MyActivityHeaderViewHolder(
                itemView,
            )
        } else if (viewType == 3240) {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_timeattendance_agenda, parent, false)

            return AgendaTimeAttendanceViewHolder(
                itemView,
            )
        } else if(viewType == ItemType.TYPE_AGENDA_VIEW) {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_agenda_view_info, parent, false)

            return AgendaViewInfoViewHolder(
                itemView,
            )
        } else if(viewType == ItemType.TYPE_AGENDA_VIEW) {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_agenda_view_info, parent, false)

            return AgendaViewInfoViewHolder(
                itemView,
            )
        } else if(viewType == 3082) {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_new_timeattendance_agenda, parent, false)

            return NewAgendaTimeAttendanceViewHolder(
                itemView,
            )
        } else if(viewType == 3083) {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_agenda_view_info, parent, false)

            return AgendaNewViewInfoViewHolder(
                itemView,
            )
        } else if(viewType == 3084) {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_agenda_view_info, parent, false)

            return AgendaNewViewFromCalendarInfoViewHolder(
                itemView,
            )
        } else if (viewType == ItemType.TYPE_CONTENT) {
            val itemView =
                LayoutInflater.from(parent.context).inflate(R.layout.item_content, parent, false)

            return ContentViewHolder(
                itemView,
            )
        }

        // Any view type not matched above ends here, so every item type put into itemList needs a
        // branch that creates its holder.
        throw NullPointerException("View Type $viewType doesn't match with any existing item type")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch below casts this item to the model its holder expects, so a holder type and
        // item type that disagree at a position throw ClassCastException.
        val item = itemList[position]

        if (holder is SelfActivityViewHolder) {
            setupSelfActivity(
                holder,
                item as SelfActivityItem
            )

            // The adapter handles this holder's clicks itself, mapping the clicked position back
            // to an item in onItemRecyclerClick.
            holder.setOnItemRecyclerClick(this)
        } else if (holder is TeamActivityViewHolder) {
            setupTeamActivity(
                holder,
                item as TeamActivityItem
            )

            holder.setOnItemRecyclerClick(this)
        }

        // This chain starts a new if rather than continuing the one above; self and team holders
        // match none of its branches, so each holder is still bound once.
        if (holder is MyActivityHeaderViewHolder) {
            MyActivityRecyclerAdapter.setupMyActivityHeader(
                holder,
                item as MyActivityHeaderItem
            )

            val today = Calendar.getInstance()
            // A header with no date falls back to the current time, so it is coloured as today.
            val currentItemDate = item.baseItemDate?.toCalendar() ?: Calendar.getInstance()

            if (today.isSameDay(currentItemDate)) {
                // context is required here; a null context at bind time throws on this line.
                holder.tvTitle?.setTextColor( ContextCompat.getColor(context!!, R.color.colorPrimary))
            } else {
                holder.tvTitle?.setTextColor( ContextCompat.getColor(context!!, R.color.intensive_space_gray))
            }
        } else if (holder is AgendaTimeAttendanceViewHolder) {
            setupTopicTimeAttendance(
                holder,
                item as AgendaVenioModel
            )
            // The click reports the bound item, not the holder's result, and the outer callback is
            // looked up on each click, so a listener set after binding still receives it.
            holder.setOnRecyclerClickCallback(object :
                OnRecyclerClickCallback<Any> {
                override fun onRecyclerClickCallback(result: Any) {
                    getOnRecyclerClickCallback()?.onRecyclerClickCallback(item)
                }
            })
        } else if(holder is AgendaViewInfoViewHolder) {
            // Only the cast is done for this holder, so a wrong model at this position fails here
            // before the click callback is attached.
            item as AgendaItemModel
            holder.setOnRecyclerClickCallback(object :
                OnRecyclerClickCallback<Any> {
                override fun onRecyclerClickCallback(result: Any) {
                    getOnRecyclerClickCallback()?.onRecyclerClickCallback(item)
                }
            })
        }else if (holder is ContentViewHolder) {
            setupContent(
                holder,
                item as ContentItem
            )
        }  else if(holder is NewAgendaTimeAttendanceViewHolder) {
            setupNewAgendaTimeAttendance(holder,item as AgendaViewUserModel)
            holder.setOnRecyclerClickCallback(object :
                OnRecyclerClickCallback<Any> {
                override fun onRecyclerClickCallback(result: Any) {
                    getOnRecyclerClickCallback()?.onRecyclerClickCallback(item)
                }
            })
        } else if(holder is AgendaNewViewInfoViewHolder) {
            val agendaModel = item as AgendaItemModel
            setUpNewAgendaDetail(holder,agendaModel)
            holder.setOnRecyclerClickCallback(object :
                OnRecyclerClickCallback<Any> {
                override fun onRecyclerClickCallback(result: Any) {
                    getOnRecyclerClickCallback()?.onRecyclerClickCallback(item)
                }
            })
        } else if(holder is AgendaNewViewFromCalendarInfoViewHolder) {
            val agendaModel = item as AgendaItemModel;
            // The position is passed along with the model; no click callback is attached for this
            // holder.
            setUpNewAgendaFromCalendarDetail(holder,agendaModel,position)
        }
    }

    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        // pos must be non-null and a valid index into the current itemList; the reported item
        // comes from the list at click time.
        onRecyclerClickCallback?.onRecyclerClickCallback(itemList[pos!!])
    }

    fun setBlindScrollingEvent(blindScrollingEvent: Boolean) {
        this.blindScrollingEvent = blindScrollingEvent
    }

    fun setEndTime(endTime: Date?) {
        this.endTime = endTime
    }

    /**
     * The list is kept by reference, not copied, and nothing is notified here; callers must call a
     * notify method after replacing or changing it.
     */
    fun setItemList(plannerData: ArrayList<BaseItem>) {
        this.itemList = plannerData
    }

    fun setOnRecyclerClickCallback(onRecyclerClickCallback: OnRecyclerClickCallback<Any>?) {
        this.onRecyclerClickCallback = onRecyclerClickCallback
    }

    fun setOnRecyclerScrolling(onRecyclerScrolling: OnPassingDataBack<Int>?) {
        this.onRecyclerScrolling = onRecyclerScrolling
    }

    fun setStartTime(startTime: Date?) {
        this.startTime = startTime
    }
}
