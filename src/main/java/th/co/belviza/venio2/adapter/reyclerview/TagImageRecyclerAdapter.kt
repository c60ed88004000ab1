/*
 * Shows tag image items in a RecyclerView, loading each thumbnail with Glide from a server path, a
 * local file or a fixed PDF icon, and forwarding taps to three optional callbacks.
 * onCreateViewHolder builds a TagImageViewHolder only for TYPE_IMAGE_TAG. onBindViewHolder sets up
 * the image and delete button, registers the adapter as the holder's listener and routes image
 * taps to the preview callback. Delete and image-click events come back through the
 * OnTagImageViewClickListener methods, which look up the item in itemList by position, so the list
 * must still match what was bound.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.io.File

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.TagImageViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.OnTagImageViewClickListener
import th.co.belviza.venio2.manager.ApplicationContext

class TagImageRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnTagImageViewClickListener {

    /**
     * The image-click and delete callbacks receive an ArrayList of [position, item]; the preview
     * callback receives only the Int position.
     */
    var onImageClickedCallback: OnRecyclerClickCallback<Any>? = null
    var onImageDeleteClickCallback: OnRecyclerClickCallback<Any>? = null
    var onImagePreviewClickedCallback: OnRecyclerClickCallback<Any>? = null

    var itemList: ArrayList<BaseItem> = arrayListOf()

    /**
     * Read once when the adapter is built, and Glide dereferences it with !!, so
     * ApplicationContext must already hold mContext at that point.
     */
    private val context: Context? = ApplicationContext.instance.mContext

    private fun getMContext(): Context = ApplicationContext.instance.mContext!!

    private fun setupTagImageView(tagImageViewHolder: TagImageViewHolder, tagImageItem: TagImageItem) {

        // centerCrop applies to both branches below, including the PDF icon.
        var requestOptions: RequestOptions = RequestOptions().centerCrop()

        //Load images
        val imageSource: Any =
            if (tagImageItem.isUrl!!) {
                //If imageData is from the server
                AppConstant.MAIN_VENIO_ENDPOINT + tagImageItem.imageData
            } else {
                //If imageData is from local storage
                Uri.fromFile(File(tagImageItem.imageFilePathOrUrl).absoluteFile)
            }

        //Load images using Glide
        val requestBuilder = if (tagImageItem.fileType == TagImageItem.FileType.PDF) {
            //set background transparent
            tagImageViewHolder.imvImage?.setBackgroundResource(R.drawable.bg_transparent)
            // PDF items always show the static icon, whatever their imageData or file path.
            Glide.with(context!!).load(R.drawable.ic_pdf)
        } else {
            Glide.with(context!!).load(imageSource)
        }
        requestBuilder.apply(requestOptions).into(tagImageViewHolder.imvImage!!)

        // Server images hide the button with INVISIBLE, which keeps its space; local files show
        // it.
        if (tagImageItem.isUrl!!) {
            tagImageViewHolder.imvDeleteButton?.visibility = View.INVISIBLE
        } else {
            tagImageViewHolder.imvDeleteButton?.visibility = View.VISIBLE
        }

        //Check deletable
        tagImageItem.isDeletable?.let {
            if (it) {
                tagImageViewHolder.imvDeleteButton?.visibility = View.VISIBLE
            } else {
                tagImageViewHolder.imvDeleteButton?.visibility = View.GONE
            }
        }
    }

    override fun getItemCount(): Int {
        return this.itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Must be non-null, and only TYPE_IMAGE_TAG is accepted by onCreateViewHolder.
        return itemList[position].itemType!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val baseItem: BaseItem = itemList[position]

        holder.let {
            when (holder) {
                is TagImageViewHolder -> {
                    // Assumes every item of image-tag type is a TagImageItem; any other BaseItem
                    // throws ClassCastException.
                    val tagImageItem = baseItem as TagImageItem
                    val tagImageViewHolder = holder as TagImageViewHolder
                    setupTagImageView(tagImageViewHolder, tagImageItem)
                    tagImageViewHolder.onTagViewClickListener = this

                    //Handling on view click
                    tagImageViewHolder.imvImage?.setOnClickListener {
                        // Sends the position captured at bind time, not the holder's current
                        // adapter position.
                        onImagePreviewClickedCallback?.onRecyclerClickCallback(position)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null

        when (viewType) {
            // Every other view type throws, so itemList must hold only image-tag items.
            ItemType.TYPE_IMAGE_TAG -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tagimageview, parent, false)
                viewHolder = TagImageViewHolder(view)
            }
            else -> throw NullPointerException("View Type $viewType doesn't match with any existing item type")
        }

        return viewHolder
    }

    override fun onDeleteButtonClicked(v: View?, pos: Int?) {

        // The order is fixed: index 0 is the position and index 1 is the item; pos must be
        // non-null and within itemList.
        val returnedObjs: ArrayList<Any> = ArrayList()
        returnedObjs.add(pos!!)
        returnedObjs.add(itemList[pos])
        if (onImageDeleteClickCallback != null) {
            onImageDeleteClickCallback!!.onRecyclerClickCallback(returnedObjs)
        }
    }

    override fun onImageClicked(v: View?, pos: Int?, viewObject: ImageView?) {

        val returnedObjs: ArrayList<Any> = ArrayList()
        // Same [position, item] layout as the delete callback, and the ImageView argument is not
        // passed on.
        returnedObjs.add(pos!!)
        returnedObjs.add(itemList[pos])

        if (onImageClickedCallback != null) {
            onImageClickedCallback!!.onRecyclerClickCallback(returnedObjs)
        }
    }
}
