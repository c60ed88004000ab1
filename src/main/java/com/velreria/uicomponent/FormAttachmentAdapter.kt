/*
 * Shows attached items as thumbnail rows in a RecyclerView and passes row taps and delete taps to
 * two callback properties. The mutating methods cast items to ArrayList, change it in place, then
 * notify the adapter. Every row is inflated from the same layout and bound as an image item, so
 * each entry is expected to be an AttachedImageItem. ImageItemViewHolder wires the callbacks and
 * chooses the image source and the delete button's visibility from the item's resourceType.
 */
package com.velreria.uicomponent

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class FormAttachmentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    internal var onItemClickListener: (AttachedItem) -> Unit = {}
    /**
     * Receives the tapped item and its adapter position at the moment of the click. The adapter
     * does not remove the row itself here.
     */
    internal var onItemRemovedListener: (AttachedItem, Int) -> Unit = {_,_ -> }
    /**
     * Must hold an ArrayList whenever a mutator runs, because each mutator casts it. The default
     * is an empty ArrayList.
     */
    var items: List<AttachedItem> = ArrayList()

    fun addItem(item: AttachedItem) {
        (items as ArrayList<AttachedItem>).add(item)
        notifyDataSetChanged()
    }

    fun addItemList(list: List<AttachedItem>) {
        (items as ArrayList<AttachedItem>).addAll(list)
        notifyDataSetChanged()
    }

    fun clearItemList() {
        (items as ArrayList<AttachedItem>).clear()
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // A null type throws here. The value is returned to RecyclerView but never used to pick a
        // layout.
        return items[position].type!!
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ImageItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_image, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when  {
            holder is ImageItemViewHolder -> {
                holder.bind(items, item as AttachedImageItem, onItemClickListener, onItemRemovedListener)
            }
        }

    }

    /**
     * Removes the first equal item and animates the removal at the given position, so the caller
     * must pass the item's current index.
     */
    fun removeItem(item: AttachedItem, position: Int) {
        (items as ArrayList<AttachedItem>).remove(item)
        notifyItemRemoved(position)
    }

    class ImageItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            items: List<AttachedItem>,
            item: AttachedImageItem,
            onItemClickListener: (AttachedItem) -> Unit,
            onItemRemovedListener: (AttachedItem, Int) -> Unit
        ) {
            setEventListener(items, item,onItemClickListener, onItemRemovedListener)
            setImage(item)
        }

        private fun setEventListener(
            list: List<AttachedItem>,
            _item: AttachedImageItem,
            onItemClickListener: (AttachedItem) -> Unit,
            onItemRemovedListener: (AttachedItem, Int) -> Unit
        ) {
            itemView.setOnClickListener {
                onItemClickListener.invoke(_item)
            }

            itemView.findViewById<RelativeLayout>(R.id.relDelete).setOnClickListener {
                // adapterPosition is read when the tap happens, not at bind time, so it reflects
                // earlier removals.
                onItemRemovedListener.invoke(_item, adapterPosition)
            }
        }

        private fun setImage(_item: AttachedImageItem) {
            // Only "new" items load from localUrl and show the delete button. Any other value,
            // including null, loads resourceUrl and hides the button.
            when( _item.resourceType ) {
                "new" -> {
                    Glide.with(itemView.context)
                        .load(_item.localUrl)
                        .apply(RequestOptions().placeholder(R.color.bg_soft_gray))
                        .into(itemView.findViewById<ImageView>(R.id.imvThumbnail))
                    itemView.findViewById<RelativeLayout>(R.id.relDelete).visibility = View.VISIBLE
                }
                else -> {
                    Glide.with(itemView.context)
                        .load(_item.resourceUrl)
                        .apply(RequestOptions().placeholder(R.color.bg_soft_gray))
                        .into(itemView.findViewById<ImageView>(R.id.imvThumbnail))
                    itemView.findViewById<RelativeLayout>(R.id.relDelete).visibility = View.GONE
                }
            }
        }
    }
}
