/*
 * Shows tag-image attachments in a RecyclerView and passes taps on an item's delete button or
 * image to two optional callbacks. onCreateViewHolder builds a TagImageViewHolder only for
 * ItemType.TYPE_IMAGE_TAG. onBindViewHolder casts the item to TagImageItem, fills the holder
 * through setupTagImageAttachment and registers the adapter as the holder's click listener. The
 * holder then calls onDeleteButtonClicked or onImageClicked, which forward the position or the
 * ImageView to onImageDeletedClick or onImagePreviewedClick.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.io.File
import java.io.Serializable
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.TagImageViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.OnTagImageViewClickListener
import th.co.belviza.venio2.util.BitmapUtil

class ContactAttachmentRecyclerAdapter(itemList: ArrayList<BaseItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnTagImageViewClickListener {

    /**
     * Backing list read by position at bind time. Each item's itemType must be non-null and equal
     * TYPE_IMAGE_TAG. Reassigning it does not refresh the view by itself.
     */
    var itemList = itemList
    /**
     * Receives the clicked position when a delete button is tapped; while it is null, such taps
     * are ignored.
     */
    var onImageDeletedClick: OnRecyclerClickCallback<Any>? = null
    /**
     * Receives the tapped ImageView itself, not its position, so the caller can preview from that
     * view.
     */
    var onImagePreviewedClick: OnRecyclerClickCallback<Any>? = null

    /**
     * Shows the delete button only when isDeletable is exactly true, so null counts as false. It
     * then picks a Glide source: either a server URL built from MAIN_VENIO_ENDPOINT plus
     * imageData, or the decoded bytes of a resized local file.
     */
    private fun setupTagImageAttachment(holder: TagImageViewHolder, item: TagImageItem) {
        // Handle delete button ( X )
        if (item.isDeletable == true) {
            holder.imvDeleteButton?.visibility = View.VISIBLE
        } else {
            holder.imvDeleteButton?.visibility = View.GONE
        }


        // isUrl must be non-null. The type is Serializable because one branch yields a String and
        // the other a ByteArray, and Glide can load both.
        val url: Serializable = if (item.isUrl!!) {
            "${AppConstant.MAIN_VENIO_ENDPOINT}${item.imageData}"
        } else {
            // Only a NullPointerException is caught, for example when resizeImage returns null and
            // the !! fails. The fallback also sets isUrl to true, so later binds of this item go
            // straight to the server path.
            try {
                // Resize the local image into a smaller one and load it as raw bytes
                val resizedImage = BitmapUtil.resizeImage(File(item.imageData))
                // The bitmap is Base64-encoded and then decoded straight back, so Glide receives
                // raw bytes.
                Base64.decode(BitmapUtil.bitmapToStringBase64(resizedImage!!), Base64.DEFAULT)
            } catch (e: java.lang.NullPointerException) {
                // The local file can't be used, so fall back to the server path
                item.isUrl = true
               "${AppConstant.MAIN_VENIO_ENDPOINT}${item.imageData}"
            }
        }

        // centerCrop fills the image view and crops any overflow; imvImage must be non-null.
        Glide.with(holder.itemView.context)
            .load(url)
            .apply(RequestOptions().centerCrop())
            .into(holder.imvImage!!)
    }


    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        // The item's own itemType is the view type, so a null itemType throws here.
        return itemList[position].itemType!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]

        if (holder is TagImageViewHolder) {
            setupTagImageAttachment(holder, item as TagImageItem)
            // Set on every bind so that a recycled holder reports to this adapter.
            holder.onTagViewClickListener = this
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only TYPE_IMAGE_TAG is supported; any other view type throws a NullPointerException.
        return when (viewType) {
            ItemType.TYPE_IMAGE_TAG -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_tagimageview, parent, false)
                TagImageViewHolder(view)
            }
            else -> throw NullPointerException("type doesn't match.")
        }
    }

    override fun onDeleteButtonClicked(v: View?, pos: Int?) {
        // pos must be non-null.
        onImageDeletedClick?.onRecyclerClickCallback(pos!!)
    }

    override fun onImageClicked(v: View?, pos: Int?, viewObject: ImageView?) {
        // Forwards the ImageView, which must be non-null; pos is not used.
        onImagePreviewedClick?.onRecyclerClickCallback(viewObject!!)
    }
}
