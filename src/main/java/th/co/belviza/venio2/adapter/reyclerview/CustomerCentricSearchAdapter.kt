/*
 * Shows a mixed list of customer-search rows (topic chips with counts, filter chips and a remove
 * row) in a RecyclerView, choosing a layout and holder from each item's itemType. Data flows from
 * itemList through getItemViewType and onCreateViewHolder to onBindViewHolder, which sends each
 * holder to a setup method by its runtime class. Topic taps are posted on the default EventBus,
 * filter taps open a bottom dialog through the host activity, and remove-row clicks go through
 * this adapter to onRemoveRecyclerClick.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.content.ContentValues.TAG
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.tabCustomerCentric.CustomerCentricSearchFilterViewHolder
import th.co.belviza.venio2.adapter.holder.tabCustomerCentric.CustomerCentricSearchRemove
import th.co.belviza.venio2.adapter.holder.tabCustomerCentric.CustomerCentricSearchTopicViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.customview.CustomBottomDialogCustomerFilter
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.model.GroupCountModel
import th.co.belviza.venio2.model.NewCustomerCentricFilterModel
import th.co.belviza.venio2.model.eventbus.CustomerCentricSearchTopicEventBus
import th.co.belviza.venio2.util.setTextViewColor

class CustomerCentricSearchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick {
    /**
     * Holds topic, filter and remove items together; each item's concrete class must match its
     * itemType, because binding casts by holder type.
     */
    var itemList: ArrayList<BaseItem> = ArrayList()

    // View types: 3216 = topic, 3217 = filter, 3219 = remove; unknown types fall back to filter
    override fun getItemViewType(position: Int): Int {
        // The loop body returns on its first pass, so the result depends only on
        // itemList[position].
        for (item in itemList) {
            return when (itemList[position].itemType) {
                ItemType.TYPE_CUSTOMER_CENTRIC_SEARCH_TOPIC -> ItemType.TYPE_CUSTOMER_CENTRIC_SEARCH_TOPIC
                ItemType.TYPE_CUSTOMER_CENTRIC_SERACH_REMOVE -> ItemType.TYPE_CUSTOMER_CENTRIC_SERACH_REMOVE
                else -> ItemType.TYPE_CUSTOMER_CENTRIC_SERACH_FILTER
            }
        }
        // Reached only when itemList is empty; onCreateViewHolder maps 0 to the topic layout
        // through its else branch.
        return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = itemList[position]
        // A topic holder needs a GroupCountModel and a filter holder needs a
        // NewCustomerCentricFilterModel at that position, or the cast throws ClassCastException.
        when (holder) {
            is CustomerCentricSearchTopicViewHolder -> setupTopic(holder, model as GroupCountModel, position)
            is CustomerCentricSearchFilterViewHolder -> setupFilter(holder, model as NewCustomerCentricFilterModel, position)
            is CustomerCentricSearchRemove -> setupRemove(holder)
        }
    }

    override fun getItemCount(): Int {
        return itemList.count()
    }

    /**
     * The holder reports clicks to this adapter, which forwards them to onRemoveRecyclerClick.
     */
    private fun setupRemove(holder: CustomerCentricSearchRemove) {
        holder.onRemoveRecyclerClick = this
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ItemType.TYPE_CUSTOMER_CENTRIC_SERACH_FILTER -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_customer_centric_search_filter, parent, false)
                CustomerCentricSearchFilterViewHolder(view)
            }
            ItemType.TYPE_CUSTOMER_CENTRIC_SERACH_REMOVE -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_customer_centric_search_remove, parent, false)
                CustomerCentricSearchRemove(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_customer_centric_search_topic, parent, false)
                CustomerCentricSearchTopicViewHolder(view)
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    private fun setupTopic(holder: CustomerCentricSearchTopicViewHolder, model: GroupCountModel, position: Int) {
        // Both branches set both backgrounds and both text colours, so a recycled holder shows no
        // state left over from an earlier row.
        if (model.isSelected) {
            holder.linBg?.setBackgroundResource(R.drawable.bg_customer_selected)
            holder.linTotal?.setBackgroundResource(R.drawable.bg_chip_view_primary_light)
            setTextViewColor(holder.tvTopic!!, holder.tvTopic!!.context, R.color.colorAccent)
            setTextViewColor(holder.tvTotal!!, holder.tvTotal!!.context, R.color.colorAccent)


        } else {
            holder.linBg?.setBackgroundResource(R.drawable.bg_customer_un_selected)
            holder.linTotal?.setBackgroundResource(R.drawable.bg_boder_circle)

            setTextViewColor(holder.tvTopic!!, holder.tvTopic!!.context, R.color.todo_button_space_gray)
            setTextViewColor(holder.tvTotal!!, holder.tvTotal!!.context, R.color.todo_button_space_gray)

        }

        holder.tvTopic?.text = model.name ?: ""
        // Shrinks the count text by digit count, e.g. 250 has 3 digits and gets 10sp, 1200 gets
        // 9sp, while 7 or 12345 stays at 14sp.
        if (model.count.toString().length == 3) {
            holder.tvTotal?.textSize = 10F
        } else if (model.count.toString().length == 4) {
            holder.tvTotal?.textSize = 9F
        } else {
            holder.tvTotal?.textSize = 14F
        }
        holder.tvTotal?.text = (model.count ?: 0).toString()

        // The event carries the position captured at bind time together with the model.
        holder.linBg?.setOnClickListener {
            EventBus.getDefault().post(CustomerCentricSearchTopicEventBus(position = position, groupModel =  model))
        }

    }


    /**
     * Stays null until set from outside; while null, remove clicks are dropped by the safe call.
     */
    var onRemoveRecyclerClick: OnItemRecyclerClick? = null
    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        onRemoveRecyclerClick?.onItemRecyclerClick(v, pos)
    }

    private fun setupFilter(holder: CustomerCentricSearchFilterViewHolder, model: NewCustomerCentricFilterModel, position: Int) {
        // The sort icon is hidden for every filter row.
        holder.imgSort?.visibility = View.GONE
        if (model.isSelected) {
            holder.linBg?.setBackgroundResource(R.drawable.bg_border_circle_image_with_text_checkout)
            holder.imgDown?.setBackgroundResource(R.drawable.ic_keyboard_arrow_down)
            // Selected chips show referenceString in white and unselected ones show filterName in
            // gray; the static CustomerCentricRecyclerAdapter.context must be non-null here or !!
            // throws.
            setTextViewColor(holder.tvName!!, CustomerCentricRecyclerAdapter.context!!, R.color.angel_white)
            holder.tvName?.text = model.referenceString ?: ""
        } else {
            holder.linBg?.setBackgroundResource(R.drawable.bg_border_circle_image_with_text)
            holder.imgDown?.setBackgroundResource(R.drawable.ic_keyboard_arrow_down_blue)
            setTextViewColor(holder.tvName!!, CustomerCentricRecyclerAdapter.context!!, R.color.intensive_space_gray)
            holder.tvName?.text = model.filterName ?: ""
        }

        // view.context must be an AppCompatActivity or the cast throws; the dialog gets the model
        // and bind-time position and is shown on a new transaction of the activity's
        // supportFragmentManager, tagged with ContentValues.TAG.
        holder.linBg?.setOnClickListener { view ->
            val filterDialogCusFragment = CustomBottomDialogCustomerFilter.newInstance(model, position)
             (view.context as AppCompatActivity).supportFragmentManager
                 .beginTransaction().apply {
                    filterDialogCusFragment.show(this, TAG)

                }
        }

    }



}
