/*
 * Shows tag attachments as thumbnails in a RecyclerView. Remote paths are appended to an endpoint,
 * local files are loaded from disk, and PDFs are shown as a fixed icon. onCreateViewHolder picks
 * one of two layouts by item type. onBindViewHolder passes each TagImageViewHolder to
 * setupTagAttachment, which sizes and loads the image, and makes the adapter its click listener.
 * Clicks come back through onDeleteButtonClicked and onImageClicked, which pack the position and
 * item into a list for the external callbacks. pendingTargets links a holder to its in-flight
 * bitmap load so that a rebind cancels the earlier load.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import java.io.File

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.TagImageViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.listener.OnPassingDataBack
import th.co.belviza.venio2.listener.OnRecyclerClickCallback
import th.co.belviza.venio2.listener.OnTagImageViewClickListener
import th.co.belviza.venio2.manager.ApplicationContext
import th.co.belviza.venio2.util.BitmapUtil
import th.co.belviza.venio2.util.ConvertUnitUtil

class TagAttachmentRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    OnTagImageViewClickListener {

    /**
     * Nullable, which is why the code below uses !! each time it reaches Glide or resources.
     */
    val context = ApplicationContext.instance.mContext

    var itemList: ArrayList<BaseItem> = arrayListOf()

    var onImageClickCallback: OnRecyclerClickCallback<Any>? = null
    var onImageDeleteClickCallback: OnRecyclerClickCallback<Any>? = null
    var onClickedItem: OnPassingDataBack<TagImageItem>? = null

    /**
     * Keyed by holder, so a recycled holder has at most one tracked sized-bitmap load. Only the
     * sized non-PDF path adds entries.
     */
    private val pendingTargets = hashMapOf<TagImageViewHolder, SimpleTarget<Bitmap>>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        when (holder) {
            is TagImageViewHolder -> {
                // Any item bound to a TagImageViewHolder must be a TagImageItem, or this cast
                // throws ClassCastException.
                val tagImageItem = item as TagImageItem
                setupTagAttachment(holder, tagImageItem)
                holder.onTagViewClickListener = this //set click listener
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun setupTagAttachment(
        tagImageViewHolder: TagImageViewHolder,
        tagImageItem: TagImageItem
    ) {
        val options = RequestOptions()
            .centerCrop()

        // Cancels the holder's previous sized load before it is reused, so a late bitmap from the
        // earlier item cannot resize or refill this view.
        pendingTargets.remove(tagImageViewHolder)?.let { Glide.with(context!!).clear(it) }

        // url has type Any. It is a String for remote items, a Uri for an existing local file, or
        // a ByteArray of decoded image data otherwise. Glide's load accepts each of these.
        val url = if (tagImageItem.isUrl!!) {
            "${AppConstant.MAIN_VENIO_ENDPOINT}${tagImageItem.imageData}"
        } else {
            val file = File(tagImageItem.imageData)
            if (file.exists()) {
                Uri.fromFile(file)
            } else {
                val temp =
                    BitmapUtil.resizeImage(File(tagImageItem.imageData))
                val base64 = BitmapUtil.bitmapToStringBase64(temp!!)
                Base64.decode(base64, Base64.DEFAULT)
            }
        }

        // With no size given, the view keeps the size set by its layout.
        if ((tagImageItem.widthDp == null) && (tagImageItem.heightDp == null)) {

            tagImageViewHolder.imvImage?.setBackgroundResource(R.drawable.bg_transparent)

            if (tagImageItem.fileType == TagImageItem.FileType.PDF) {
                val drawable = context!!.getDrawable(R.drawable.ic_pdf)
                Glide.with(context)
                    .load(drawable)
                    .apply(options)
                    .into(tagImageViewHolder.imvImage!!)
            } else {
                Glide.with(context!!)
                    .load(url)
                    .apply(options)
                    .into(tagImageViewHolder.imvImage!!)
            }

            // isDeletable must be non-null here. In this branch the whole relDelete container is
            // shown or hidden.
            if (!tagImageItem.isDeletable!!) {
                tagImageViewHolder.relDelete?.visibility = View.INVISIBLE
            } else {
                tagImageViewHolder.relDelete?.visibility = View.VISIBLE
                if (tagImageViewHolder.imvDeleteButton != null) {
                    tagImageViewHolder.imvDeleteButton!!.visibility = View.VISIBLE
                }
            }
        } else {

            // If the image view has no layout params, binding stops here and nothing is loaded.
            val layoutParams = (tagImageViewHolder.imvImage?.layoutParams ?: return)
            // The width changes only when widthDp is set. For non-PDF items, the bitmap callback
            // later replaces it.
            if (tagImageItem.widthDp != null) {
                layoutParams.width = ConvertUnitUtil.convertDpToPixel(
                    tagImageItem.widthDp?.toFloat() ?: 0f,
                    context!!
                )
                    .toInt()
            }
            // The height is always set, and a null heightDp becomes 0 px.
            layoutParams.height =
                ConvertUnitUtil.convertDpToPixel(
                    tagImageItem.heightDp?.toFloat() ?: 0.0f,
                    context!!
                )
                    .toInt()

            tagImageViewHolder.imvImage?.setBackgroundResource(R.drawable.bg_transparent)

            if (tagImageItem.fileType == TagImageItem.FileType.PDF) {
                val drawable = context.getDrawable(R.drawable.ic_pdf)
                Glide.with(context)
                    .load(drawable)
                    .apply(options)
                    .into(tagImageViewHolder.imvImage!!)

                if (tagImageItem.isDeletable!!) {
                    tagImageViewHolder.relDelete?.visibility = View.VISIBLE
                } else {
                    tagImageViewHolder.relDelete?.visibility = View.INVISIBLE
                }
                // The params are reassigned so the view lays itself out again at the new size.
                tagImageViewHolder.imvImage?.layoutParams = layoutParams
            } else {
                var ratio = 0.0f
                // Loads the bitmap first only to learn its real dimensions, then sizes the view
                // and loads the same url into it.
                pendingTargets[tagImageViewHolder] = Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .apply(options)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // Keep the given height and scale the width to the bitmap's aspect ratio
                            val intrinsicWidth = resource.width
                            val intrinsicHeight = resource.height
                            // Height over width. For example, an 800x400 bitmap gives 0.5, so with
                            // heightDp 100 the width becomes 100 / 0.5 = 200 dp, converted to
                            // pixels.
                            ratio = (intrinsicHeight.toFloat()) / (intrinsicWidth.toFloat())
                            layoutParams.width = ConvertUnitUtil.convertDpToPixel(
                                (tagImageItem.heightDp!!.toFloat()) / ratio, context
                            ).toInt()
                            tagImageViewHolder.imvImage?.layoutParams = layoutParams
                            Glide.with(context)
                                .load(url)
                                .apply(options)
                                .into(tagImageViewHolder.imvImage!!)
                        }
                    })

                // In this branch only the delete button's visibility changes, and relDelete keeps
                // its current state.
                if (!tagImageItem.isDeletable!!) {
                    tagImageViewHolder.imvDeleteButton?.visibility = View.INVISIBLE
                } else {
                    if (tagImageViewHolder.imvDeleteButton != null) {
                        tagImageViewHolder.imvDeleteButton?.visibility = View.VISIBLE
                    }
                }
            }
        }

    }

    override fun getItemViewType(position: Int): Int {
        // Every item must have an itemType, or !! throws here.
        return itemList[position].itemType!!
    }

    /**
     * Both known types use TagImageViewHolder and differ only in the inflated layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ItemType.TYPE_IMAGE_TAG -> {
                val view =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_tagimageview, parent, false)
                TagImageViewHolder(view)
            }
            ItemType.TYPE_IMAGE_TAG_EXTENSION_ACTIVITY_DETAIL_ATTACHMENT -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_tagimageview_extension_activitydetail,
                        parent,
                        false
                    )
                TagImageViewHolder(view)
            }
            else -> {
                // Any type other than the two handled above fails fast here.
                throw NullPointerException("View Type $viewType doesn't match with any existing item type")
            }
        }
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    /**
     * The callback gets a list of [position, item]. A null pos throws.
     */
    override fun onDeleteButtonClicked(v: View?, pos: Int?) {
        val list = arrayListOf<Any>()
        list.add(pos!!)
        list.add(itemList[pos])
        onImageDeleteClickCallback?.onRecyclerClickCallback(list)
    }

    /**
     * The first callback gets [position, item, clicked view]. The item is then passed again, cast
     * to TagImageItem, to onClickedItem.
     */
    override fun onImageClicked(v: View?, pos: Int?, viewObject: ImageView?) {
        val list = arrayListOf<Any>()
        list.add(pos!!)
        list.add(itemList[pos])
        list.add(v!!)
        onImageClickCallback?.onRecyclerClickCallback(list)
        onClickedItem?.onCallback(itemList[pos] as TagImageItem)
    }
}
