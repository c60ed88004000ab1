/*
 * Shows a list of BaseItem rows in a RecyclerView. Each item's itemType picks the layout and
 * holder, and each row is styled from the item's flags for selection, clickability, icons and
 * custom colors. Items come in through setItemToList or addItem, and both rebind the whole list.
 * Holders get this adapter as their click listener, and onItemRecyclerClick turns a click position
 * back into an item for onRecyclerClickCallbacks. Colors are resolved against the context held by
 * ApplicationContext.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.CheckListChoicesViewHolder
import th.co.belviza.venio2.adapter.holder.TagTextCustomerMeasure
import th.co.belviza.venio2.adapter.holder.TagTextViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CheckListChoicesItem
import th.co.belviza.venio2.adapter.model.TagTextItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.listener.OnItemRecyclerClick
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.ApplicationContext

class ListDialogRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnItemRecyclerClick {
    /**
     * Read once when the adapter is built; every color lookup uses it with !!, so a null context
     * throws at bind time.
     */
    private val context = ApplicationContext.instance.mContext
    /**
     * setItemToList stores the caller's list object itself, so later changes the caller makes to
     * that list appear on the next notify.
     */
    var itemList: ArrayList<BaseItem> = arrayListOf()
    /**
     * Receives the BaseItem found at the clicked position, typed as Any.
     */
    var onRecyclerClickCallbacks: OnRecyclerClickCallback<Any>? = null

    /**
     * notifyDataSetChanged rebinds every row, not just the appended one.
     */
    fun addItem(item: BaseItem) {
        itemList.add(item)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        // A null itemType throws here. The value must be one of the four types that
        // onCreateViewHolder handles.
        return itemList[position].itemType!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        if (holder is CheckListChoicesViewHolder) {
            // as? yields null for a non-checklist item, and setupCheckListChoicesItem then throws
            // on isSelected!!.
            setupCheckListChoicesItem(holder, item as? CheckListChoicesItem)
            holder.onItemRecyclerClick = this
        }
        if (holder is TagTextViewHolder) {
            // TagTextViewHolder serves both tag-text layouts. A non-TagTextItem in such a row
            // throws ClassCastException.
            setupRectangleTagText(holder, item as TagTextItem)
        } else if (holder is TagTextCustomerMeasure) {
            serupMeasureText(holder, item as TagTextItem)
            // Measure rows always get the listener. Rectangle tags get it only when clickable,
            // inside setupRectangleTagText.
            holder.onItemRecyclerClick = this
        }
    }

    private fun setupCheckListChoicesItem(
        holder: CheckListChoicesViewHolder,
        item: CheckListChoicesItem?
    ) {
        holder.tvText?.text = item?.text

        if (item?.isSelected!!) {
            holder.imvCheckState?.setBackgroundResource(R.drawable.ic_check_state)
        } else {
            holder.imvCheckState?.setBackgroundResource(R.drawable.ic_uncheck_state)
        }

        // The icon is hidden when absent so a recycled row does not keep the previous item's icon.
        if (item.iconResInt != null) {
            holder.imvProfile?.visibility = View.VISIBLE
            holder.imvProfile?.setImageResource(item.iconResInt!!)
        } else {
            holder.imvProfile?.visibility = View.GONE
        }
    }

    /**
     * A selected measure tag uses the checkout border with white text; otherwise it uses the plain
     * border with gray text.
     */
    private fun serupMeasureText(holder: TagTextCustomerMeasure, item: TagTextItem) {
        holder.tvText?.text = item.text
        if (item.isSelected) {
            holder.linParent?.setBackgroundResource(R.drawable.bg_border_circle_image_with_text_checkout)
            holder.tvText?.setTextColor(ContextCompat.getColor(context!!, R.color.angel_white))
        } else {
            holder.linParent?.setBackgroundResource(R.drawable.bg_border_circle_image_with_text)
            holder.tvText?.setTextColor(ContextCompat.getColor(context!!, R.color.space_gray))
        }
    }

    /**
     * Styles the row in three passes: right-icon visibility, then the clickable/selected state,
     * then the left-icon override when resourceIconId is set. Later passes overwrite earlier
     * visibility.
     */
    private fun setupRectangleTagText(holder: TagTextViewHolder, item: TagTextItem) {
        holder.tvText?.text = item.text
        // A recycled holder may still carry the tint applied further down, so it is cleared before
        // restyling.
        holder.imvLeft?.clearColorFilter()
        if (item.allowShowRightResource) {
            holder.imvRight?.visibility = View.VISIBLE
        } else {
            holder.imvRight?.visibility = View.GONE
        }

        // Comparing with false treats a null flag as clickable. Non-clickable tags are greyed out
        // and are not given the listener in this method.
        if (item.isClickAbleForProductProperty == false) {
            if (item.allowShowRightResource) holder.imvRight?.visibility = View.GONE
            holder.imvLeft?.visibility = View.GONE
            holder.linParent?.setBackgroundResource(R.drawable.bg_tagview_useless)
            holder.tvText?.setTextColor(ContextCompat.getColor(context!!, R.color.color_Gray))

        } else {
            if (item.isSelected) {
                holder.imvLeft?.visibility =
                    if (item.allowShowLeftResource) View.VISIBLE else View.GONE
                holder.imvRight?.visibility =
                    if (item.allowShowRightResource) View.VISIBLE else View.GONE

                holder.imvLeft?.setImageResource(R.drawable.ic_icon_choose_blue)

                holder.linParent?.setBackgroundResource(R.drawable.bg_tagview_selected)
                holder.tvText?.setTextColor(ContextCompat.getColor(context!!, R.color.colorPrimary))

                // For Set Custom Color to View
                item.textColorResId?.let {
                    // setTextColor takes the value as a packed color int, replacing the primary
                    // color set just above.
                    holder.tvText?.setTextColor(it)
                }
                item.colorResourceDeal?.let {
                    val colorResourceDeal = it
                    val drawable = GradientDrawable()
                    // Color.parseColor expects a string such as "#RRGGBB" and throws
                    // IllegalArgumentException on anything else. The stroke width and corner
                    // radius are in pixels.
                    drawable.setStroke(2, Color.parseColor(colorResourceDeal)) // border width and color
                    drawable.cornerRadius = 8F
                    holder.linParent?.setBackgroundDrawable(drawable)
                }
            } else {
                // An unselected clickable tag hides both icons and uses the selectable background.
                if (item.allowShowRightResource) holder.imvRight?.visibility = View.GONE
                holder.imvLeft?.visibility = View.GONE
                holder.linParent?.setBackgroundResource(R.drawable.bg_tagview_select)
                holder.tvText?.setTextColor(ContextCompat.getColor(context!!, R.color.color_Gray))
            }

            holder.onItemRecyclerClick = this
        }

        // Runs after the state styling, so a set resourceIconId shows the left icon even on
        // non-clickable or unselected rows.
        if (item.resourceIconId != null) {
            holder.imvLeft?.visibility = View.VISIBLE
            // Handle Custom Color Image
            if (item.colorResourceDeal != null) {
                // Unselected rows get the custom icon tinted with the deal color. Selected rows
                // keep the image already set above and only tint it. SRC_IN keeps the icon's shape
                // and replaces its color.
                if (!item.isSelected) {
                    holder.imvLeft?.setImageResource(item.resourceIconId!!)
                    holder.imvLeft?.setColorFilter(
                        Color.parseColor(item.colorResourceDeal ?: "#ffffff"),
                        PorterDuff.Mode.SRC_IN
                    )
                } else {
                    holder.imvLeft?.setColorFilter(
                        Color.parseColor(item.colorResourceDeal ?: "#ffffff"),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            } else {
                holder.imvLeft?.visibility = View.VISIBLE
                holder.imvLeft?.setImageResource(item.resourceIconId!!)

                // Show the customer-type icon at the left side of a selected tag
                if (item.isSelected) {
                    // item.id is parsed as an int, so a non-numeric id throws
                    // NumberFormatException. Ids other than the two customer types keep
                    // resourceIconId.
                    val id: Int? = if (item.id != null) Integer.parseInt(item.id!!) else null

                    if (id != null && id == AppEnumerator.CustomerType.BUSINESS.id) {
                        holder.imvLeft?.setImageResource(R.drawable.ic_business)
                    } else if (id != null && id == AppEnumerator.CustomerType.INDIVIDUAL.id) {
                        holder.imvLeft?.setImageResource(R.drawable.ic_individual)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each view type maps to one layout. The two tag-text types share one holder class with
        // different layouts.
        if (viewType == ItemType.TYPE_CHECKLIST_CHOICES) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_checklist_choices, parent, false)
            return CheckListChoicesViewHolder(view)
        } else if (viewType == ItemType.TYPE_TAG_TEXT) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_tagtext, parent, false)
            return TagTextViewHolder(view)
        } else if (viewType == ItemType.TYPE_RECTANGLE_TAG_TEXT) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_rectangle_tagtext, parent, false)
            return TagTextViewHolder(view)
        } else if (viewType == ItemType.TYPE_CUSTOMER_TARGET_MEASURE) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_measure_tagtext, parent, false)
            return TagTextCustomerMeasure(view)
        }
        // A viewType with no matching branch always ends here with a NullPointerException.
        throw NullPointerException("View Type $viewType doesn't match with any existing item type")
    }

    override fun onItemRecyclerClick(v: View?, pos: Int?) {
        // With no callback registered, clicks are dropped before any list lookup.
        if (onRecyclerClickCallbacks == null) return
        // A null click position falls back to row 0 and a NO_POSITION click is ignored. An empty
        // list then throws on the lookup below.
        var position: Int = pos ?: 0
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val item = itemList[position]
        // A holder reused from a clickable row still holds this listener, so this check keeps
        // non-clickable tags from reaching the callback.
        if (item is TagTextItem && item.isClickAbleForProductProperty == false) return
        onRecyclerClickCallbacks!!.onRecyclerClickCallback(item)
    }

    /**
     * Replaces the list reference and rebinds everything.
     */
    fun setItemToList(list: ArrayList<BaseItem>) {
        this.itemList = list
        notifyDataSetChanged()
    }
}
