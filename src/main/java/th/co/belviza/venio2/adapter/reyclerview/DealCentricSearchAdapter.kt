/*
 * Shows a mixed list of deal-stage topic chips, filter chips and remove items, all held in
 * itemList. getItemViewType reads each item's itemType, onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder casts the item to its model and styles it by its
 * isSelected flag. Tapping a topic posts a DealCentricSearchTopicEventBus with the model and
 * position to the default EventBus, while tapping a filter opens CustomBottomDialogDealFilter for
 * that filter. The adapter never calls a notify method itself, so whoever changes itemList or an
 * item's selection must refresh it.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView

import org.greenrobot.eventbus.EventBus

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.tabDealCentric.DealCentricSearchFilterViewHolder
import th.co.belviza.venio2.adapter.holder.tabDealCentric.DealCentricSearchRemove
import th.co.belviza.venio2.adapter.holder.tabDealCentric.DealCentricSearchTopicViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.customview.CustomBottomDialogDealFilter
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.model.DealCentricFilterModel
import th.co.belviza.venio2.model.DealStageWithDealsModel
import th.co.belviza.venio2.model.eventbus.DealCentricSearchTopicEventBus
import th.co.belviza.venio2.util.setTextViewColor

class DealCentricSearchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick {
    var onRemoveRecyclerClick: OnItemRecyclerClick? = null

    /**
     * Each item's itemType must match its class: topic items must be DealStageWithDealsModel and
     * filter items DealCentricFilterModel, because onBindViewHolder casts them without checking
     * and a mismatch throws ClassCastException.
     */
    var itemList = arrayListOf<BaseItem>()

    /**
     * A selected filter shows its referenceString with white text on the checkout background. An
     * unselected one shows filterName on the plain bordered background. A null string becomes
     * empty text, but tvName is forced non-null, so a layout without that view throws.
     */
    private fun setupFilter(holder: DealCentricSearchFilterViewHolder, data: DealCentricFilterModel, position: Int) {
        if (data.isSelected) {
            holder.linBg?.setBackgroundResource(R.drawable.bg_border_circle_image_with_text_checkout)
            holder.imgDown?.setBackgroundResource(R.drawable.ic_keyboard_arrow_down)
            setTextViewColor(holder.tvName!!, holder.itemView.context, R.color.angel_white)

            holder.tvName?.text = data.referenceString ?: ""
        } else {
            holder.linBg?.setBackgroundResource(R.drawable.bg_border_circle_image_with_text)
            holder.imgDown?.setBackgroundResource(R.drawable.ic_keyboard_arrow_down_blue)
            setTextViewColor(holder.tvName!!, holder.itemView.context, R.color.intensive_space_gray)
            holder.tvName?.text = data.filterName ?: ""
        }

        // The listener keeps the data and position from this bind, so it goes stale if the list
        // changes without a rebind. The cast requires the view's context to be an
        // AppCompatActivity.
        holder.linBg?.setOnClickListener {
            CustomBottomDialogDealFilter.newInstance(
                    data, position).apply {
                    show((it.context as AppCompatActivity).supportFragmentManager.beginTransaction(), "ContentValues")
            }
        }

    }

    /**
     * A topic chip shows the stage name and its card count. isSelected switches both backgrounds
     * and the colour of both texts together.
     */
    private fun setupTopic(holder: DealCentricSearchTopicViewHolder, data: DealStageWithDealsModel,position: Int) {
        holder.tvTopic?.text = data.statusName
        holder.tvTotal?.text  = data.numberOfCards.toString()
        if(data.isSelected){
            holder.linBg?.setBackgroundResource(R.drawable.bg_customer_selected)
            holder.linTotal?.setBackgroundResource(R.drawable.bg_chip_view_primary_light)
            setTextViewColor(holder.tvTopic!!, holder.tvTopic?.context!!, R.color.colorAccent)
            setTextViewColor(holder.tvTotal!!, holder.tvTotal?.context!!, R.color.colorAccent)
        } else {
            holder.linBg?.setBackgroundResource(R.drawable.bg_customer_un_selected)
            holder.linTotal?.setBackgroundResource(R.drawable.bg_boder_circle)
            setTextViewColor(holder.tvTopic!!, holder.tvTopic?.context!!, R.color.todo_button_space_gray)
            setTextViewColor(holder.tvTotal!!, holder.tvTotal?.context!!, R.color.todo_button_space_gray)
        }
        // Nothing here changes isSelected, so the chip's look only changes if whatever handles
        // this event updates the model and rebinds the row.
        holder.linBg?.setOnClickListener {
            EventBus.getDefault().post(DealCentricSearchTopicEventBus().apply {
                dealStageWithDealsModel = data
                this.position = position }
            )
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    // 1000 = topic, 1001 = filter, 3219 = remove, anything else = 3217
    override fun getItemViewType(position: Int): Int {
        // The body returns on the first pass, so the result depends only on itemList[position].
        // Only an empty list reaches return 0.
        for (displayable in itemList) {
            return when (itemList[position].itemType) {
                ItemType.TYPE_DEAL_CENTRIC_SEARCH_TOPIC -> ItemType.TYPE_DEAL_CENTRIC_SEARCH_TOPIC
                ItemType.TYPE_DEAL_CENTRIC_SERACH_FILTER -> ItemType.TYPE_DEAL_CENTRIC_SERACH_FILTER
                ItemType.TYPE_CUSTOMER_CENTRIC_SERACH_REMOVE -> ItemType.TYPE_CUSTOMER_CENTRIC_SERACH_REMOVE
                else -> 3217

            }
        }
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = itemList[position]
        // Holders of any other class, such as DealCentricSearchRemove, are left exactly as
        // inflated.
        when (holder) {
            is DealCentricSearchTopicViewHolder -> {
                val displayModel = model as DealStageWithDealsModel
                setupTopic(holder,displayModel,position)
            }
            is DealCentricSearchFilterViewHolder -> {
                val displayModel = model as DealCentricFilterModel
                setupFilter(holder, displayModel,position)
            }
        }

    }

    /**
     * Each view type from getItemViewType selects its own layout and holder class here. The
     * returned holder decides which branch of onBindViewHolder runs.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ItemType.TYPE_DEAL_CENTRIC_SEARCH_TOPIC -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_customer_centric_search_topic,
                        parent,
                        false
                )
                DealCentricSearchTopicViewHolder(itemView)
            }

            ItemType.TYPE_DEAL_CENTRIC_SERACH_FILTER -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_customer_centric_search_filter,
                        parent,
                        false
                )
                DealCentricSearchFilterViewHolder(itemView)
            }

            // This holder is created but never bound, so remove rows show only what their layout
            // defines.
            ItemType.TYPE_CUSTOMER_CENTRIC_SERACH_REMOVE -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_customer_centric_search_remove,
                        parent,
                        false
                )
                DealCentricSearchRemove(itemView)
            }

            else -> {
                val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_customer_centric_search_filter,
                        parent,
                        false
                )
                DealCentricSearchTopicViewHolder(itemView)
            }
        }

    }

    override fun onItemRecyclerClick(v: View?, pos: Int?) {

    }
}
