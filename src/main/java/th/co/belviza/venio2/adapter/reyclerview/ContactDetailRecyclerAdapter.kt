/*
 * Lists contact details as rows of two kinds: plain title and content text rows, and picture rows
 * that hold a nested list of tag images. onCreateViewHolder picks the layout from the item's
 * itemType. onBindViewHolder dispatches on the holder class and casts the item to the matching
 * model. Each picture row gets a new TagImageRecyclerAdapter and FlexboxLayoutManager on every
 * bind. Image-preview taps from that nested adapter are forwarded to callback.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.ContactDetailLiteViewHolder
import th.co.belviza.venio2.adapter.holder.ContactPictureLiteViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.ContactDetailLiteItem
import th.co.belviza.venio2.adapter.model.ContactPictureLiteItem
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.manager.ApplicationContext

class ContactDetailRecyclerAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Application context from the shared ApplicationContext instance, used only to build the
     * FlexboxLayoutManager for picture rows.
     */
    private val context = ApplicationContext.instance.mContext
    /**
     * Starts empty; callers fill it or replace it before or after attaching the adapter.
     */
    var itemList = ArrayList<BaseItem>()
    /**
     * Receives whatever the nested image adapter reports on a preview tap. It is read at tap time,
     * so setting it after binding still takes effect.
     */
    var callback : OnRecyclerClickCallback<Any>? = null

    private fun setupContactDetailLite(
        holder: ContactDetailLiteViewHolder,
        item: ContactDetailLiteItem
    ) {
        holder.tvTitle?.text = item.title
        holder.tvContent?.text = item.content
    }

    private fun setupContactPictureLite(
        holder : ContactPictureLiteViewHolder,
        item : ContactPictureLiteItem)
    {
        holder.tvTitle?.text = item.title

        // Organize the Flexbox layout

        val flexboxLayoutManager = FlexboxLayoutManager(context)
        // Tags are laid out left to right, and each line is centered in the row.
        flexboxLayoutManager.flexDirection = FlexDirection.ROW
        flexboxLayoutManager.justifyContent = JustifyContent.CENTER

        // A new adapter is built on each bind, so a recycled holder shows the current item's
        // images. item.itemList must be non-null.
        val imageAdapter = TagImageRecyclerAdapter()
        imageAdapter.itemList = item.itemList!!
        holder.rcvContactPicture?.run {
            adapter = imageAdapter
            layoutManager = flexboxLayoutManager
        }

        // Wraps the outer callback so that a preview tap inside the nested list comes out through
        // this adapter's callback. If callback is null, the tap is dropped.
        imageAdapter.onImagePreviewClickedCallback = object : OnRecyclerClickCallback<Any>{
            override fun onRecyclerClickCallback(result: Any) {
                callback?.onRecyclerClickCallback(result)
            }
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        // itemType must be non-null; it selects the layout in onCreateViewHolder.
        return itemList[position].itemType!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]

        // Dispatch is by holder class. The cast assumes the item at this position has the model
        // that matches its itemType.
        if (holder is ContactDetailLiteViewHolder) {
            setupContactDetailLite(holder, item as ContactDetailLiteItem)
        } else if (holder is ContactPictureLiteViewHolder) {
            setupContactPictureLite(holder, item as ContactPictureLiteItem)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the two lite types throws a NullPointerException that names the
        // type.
        return when (viewType) {
            ItemType.TYPE_CONTACT_DETAIL_LITE -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_contact_detail_lite, parent, false)
                ContactDetailLiteViewHolder(view)
            }
            ItemType.TYPE_CONTACT_PICTURE_LITE -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_contact_picture_lite, parent, false)
                ContactPictureLiteViewHolder(view)
            }
            else -> throw NullPointerException("View Type $viewType doesn't match with any existing item type")
        }
    }

}
