/*
 * Adapter that shows a list of card-style sheet rows and reports taps back to one listener. It has
 * a single view type: onCreateViewHolder inflates a CardItemSheetViewHolder, and onBindViewHolder
 * styles it through setupCardItemSheet and wires its click callback. Callers fill itemList and set
 * onClickedListener, then trigger the usual RecyclerView refresh. A tap on the final row calls
 * onDismiss. A tap on any other row calls both forms of onCallback: one with the key, and one with
 * the key and the content.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.CardItemSheetViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.CardItemSheetViewItem
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.ApplicationContext

class ItemSheetRecyclerAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every entry must have a non-null itemType equal to ItemType.TYPE_CARD_ITEM_SHEET and must be
     * a CardItemSheetViewItem; anything else throws during layout or binding.
     */
    var itemList: ArrayList<BaseItem> = arrayListOf()
    /**
     * Optional; when it is null, taps are simply ignored.
     */
    var onClickedListener: OnPassingDataBack<in String>? = null

    /**
     * Read on each access from the shared ApplicationContext; it is only needed when a row sets
     * textColorRes, and it must be non-null then.
     */
    val mContext: Context? get() = ApplicationContext.instance.mContext

    /**
     * Each optional style field is applied only when it is set, so a null field leaves that view
     * property as it was from any earlier binding of a recycled holder.
     */
    private fun setupCardItemSheet(holder: CardItemSheetViewHolder, item: CardItemSheetViewItem) {
        if (item.textColorRes != null) holder.tvContent?.setTextColor(
            ContextCompat.getColor(mContext!!,
                item.textColorRes!!
            )
        )
        when (item.isSetTextBold) {
            null -> Unit
            true -> holder.tvContent?.setTypeface(null, Typeface.BOLD)
            false -> holder.tvContent?.setTypeface(null, Typeface.NORMAL)
        }
        if (item.textSizePx != null) holder.tvContent?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            item.textSizePx!!.toFloat()
        )
        // The position type picks the background and the dividers: TOP hides its top line, BOTTOM
        // hides its bottom line, MIDDLE shows both lines and FULL hides both.
        item.type?.let { type ->
            when (type) {
                CardItemSheetViewItem.Type.TOP -> {
                    holder.linContainer?.setBackgroundResource(R.drawable.border_topradius_contact)
                    holder.viewUnderlineTop?.visibility = View.GONE
                    holder.viewUnderlineBottom?.visibility = View.VISIBLE
                }
                CardItemSheetViewItem.Type.MIDDLE -> {
                    holder.linContainer?.setBackgroundResource(R.color.color_bg_contact_card)
                    holder.viewUnderlineTop?.visibility = View.VISIBLE
                    holder.viewUnderlineBottom?.visibility = View.VISIBLE
                }
                CardItemSheetViewItem.Type.BOTTOM -> {
                    holder.linContainer?.setBackgroundResource(R.drawable.border_bottomradius_contact)
                    holder.viewUnderlineTop?.visibility = View.VISIBLE
                    holder.viewUnderlineBottom?.visibility = View.GONE
                }
                CardItemSheetViewItem.Type.FULL -> {
                    // Sets a top margin of 20 raw pixels, because MarginLayoutParams margins are
                    // in px; the container's layout params must be MarginLayoutParams for this
                    // cast to work.
                    holder.linContainer?.layoutParams =
                        holder.linContainer?.layoutParams?.apply { (this as ViewGroup.MarginLayoutParams).topMargin = 20 }
                    holder.linContainer?.setBackgroundResource(R.drawable.border_radius_contact)
                    holder.viewUnderlineTop?.visibility = View.GONE
                    holder.viewUnderlineBottom?.visibility = View.GONE
                }
            }
        }
        holder.tvContent?.text = item.content
    }

    override fun getItemCount(): Int = itemList.size

    /**
     * The !! throws a NullPointerException if an item has no itemType.
     */
    override fun getItemViewType(position: Int): Int {
        return itemList[position].itemType!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        when (holder) {
            is CardItemSheetViewHolder -> {
                // Styles the holder, then keeps the item cast as CardItemSheetViewItem in b so
                // that the click handler can read its contentKey and content later.
                val b =
                    item.also { holder.apply { setupCardItemSheet(this, it as CardItemSheetViewItem) } } as CardItemSheetViewItem
                    with(holder) {
                    // The Int given by the holder's callback is compared with itemList.lastIndex,
                    // so only the final entry's index takes the dismiss path.
                    onRecyclerClicked = object : OnRecyclerClickCallback<Int> {
                        override fun onRecyclerClickCallback(result: Int) {
                            // The last row dismisses the sheet; other rows report their key back.
                            if (result == itemList.lastIndex) onClickedListener?.onDismiss() else {
                                // A null contentKey or content is sent as an empty string.
                                onClickedListener?.apply { onCallback(b.contentKey ?: "") }
                                onClickedListener?.apply { onCallback(b.contentKey ?: "", b.content ?: "") }
                            }
                        }
                    }
                }
            }

            else -> throw NullPointerException("View Type of view holder doesn't match with any existing item type")
        }
    }

    /**
     * Only TYPE_CARD_ITEM_SHEET is supported; for any other type value, getItemViewType's result
     * makes this throw.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ItemType.TYPE_CARD_ITEM_SHEET -> {
                val v = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_card_sheet_view, parent, false)
                CardItemSheetViewHolder(v)
            }

            else -> throw NullPointerException("View Type $viewType doesn't match with any existing item type")
        }
    }
}
