/*
 * Binds a list of contact-picture rows and sets only each row's title text; no nested image list
 * is attached here. onCreateViewHolder accepts only TYPE_CONTACT_PICTURE_LITE, and
 * onBindViewHolder fills holders of that class with the matching model.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.ContactPictureLiteViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.ContactPictureLiteItem

class ContactPictureLiteRecyclerAdapter(itemList : ArrayList<BaseItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Items are read by position at bind time. Each itemType must be non-null and equal
     * TYPE_CONTACT_PICTURE_LITE, or view creation throws.
     */
    var itemList = itemList

    private fun setupContactPictureLite(
        holder: ContactPictureLiteViewHolder,
        item: ContactPictureLiteItem
    ) {
        holder.tvTitle?.text = item.title
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        return itemList[position].itemType!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]

        // Holders of any other class are left unbound.
        if (holder is ContactPictureLiteViewHolder) {
            setupContactPictureLite(holder, item as ContactPictureLiteItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any other type throws a NullPointerException.
        return when (viewType) {
            ItemType.TYPE_CONTACT_PICTURE_LITE -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_contact_picture_lite, parent, false)
                ContactPictureLiteViewHolder(view)
            }

            else -> throw NullPointerException("Type doesn't match")
        }
    }
}
