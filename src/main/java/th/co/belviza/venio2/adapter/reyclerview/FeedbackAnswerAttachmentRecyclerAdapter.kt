/*
 * Shows a list of attachment items as tag-image cells in a RecyclerView, loading pictures with
 * Glide and showing a fixed icon for PDFs. Each position's itemType picks the view type, every
 * cell is a TagImageViewHolder, and binding is delegated to setupTagImage. Taps leave through the
 * nullable listener fields. Picture cells get a listener built at bind time that reaches
 * onFileClicked, onImagePreviewClicked and onImagePreviewPassingUrlBack. PDF cells use the adapter
 * itself, which forwards image taps to onAttachFileClicked and onFileClicked. Callers fill
 * itemList and notify the adapter themselves.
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

import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.TagImageViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.listener.OnImagePreviewPassingUrlBack
import th.co.belviza.venio2.listener.OnTagImageViewClickListener
import th.co.belviza.venio2.manager.ApplicationContext

class FeedbackAnswerAttachmentRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> () , OnTagImageViewClickListener {
    private val context = ApplicationContext.instance.mContext
    var onFileClicked: OnTagImageViewClickListener? = null
    var itemList: ArrayList<BaseItem> = ArrayList()
    var onAttachFileClicked: OnTagImageViewClickListener? = null
    var onImagePreviewClicked: OnTagImageViewClickListener? = null
    var onImagePreviewPassingUrlBack: OnImagePreviewPassingUrlBack<String>? = null
    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun getItemViewType(position: Int): Int {
        // itemType is force-unwrapped, so an item without a type throws here before any view is
        // created.
        return itemList.get(position).itemType!!
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]

        // Only TagImageViewHolder is accepted, and the item is cast to TagImageItem, so any other
        // BaseItem subclass at this position throws a ClassCastException.
        when (holder) {
            is TagImageViewHolder -> item.let { setupTagImage(holder, it as TagImageItem) }
            else -> throw NullPointerException("type doesn't match")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
       // Every view type, known or not, inflates the same item_tagimageview layout.
       return when (viewType) {
            ItemType.TYPE_IMAGE_TAG -> {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_tagimageview, parent, false)
                TagImageViewHolder(view)
            }
            else -> run {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_tagimageview, parent, false)
                TagImageViewHolder(view)
            }
        }
    }

    /**
     * viewObject is not passed on, and onAttachFileClicked is called before onFileClicked.
     */
    override fun onImageClicked(v: View?, pos: Int?,viewObject:ImageView?) {
        onAttachFileClicked?.onImageClicked(v, pos)
        onFileClicked?.onImageClicked(v, pos)
    }

    override fun onDeleteButtonClicked(v: View?, pos: Int?) {

    }

    private fun setupTagImage(imageViewHolder: TagImageViewHolder, item: TagImageItem) {
        imageViewHolder.let {

            // A null isDeletable is treated like false, so both delete views are hidden.
            item.isDeletable?.let {
                if (it) {
                    imageViewHolder.imvDeleteButton?.visibility = View.VISIBLE
                    imageViewHolder.relDelete?.visibility = View.VISIBLE
                } else {
                    imageViewHolder.imvDeleteButton?.visibility = View.GONE
                    imageViewHolder.relDelete?.visibility = View.GONE
                }
            } ?:run {
                imageViewHolder.imvDeleteButton?.visibility = View.GONE
                imageViewHolder.relDelete?.visibility = View.GONE
            }

            when (item.fileType) {
                TagImageItem.FileType.PICTURE -> {
                    val options = RequestOptions()
                        .centerCrop()


                    // For a URL item, imageData is appended to MAIN_VENIO_ENDPOINT, giving a
                    // String. Otherwise imageData is Base64-decoded into a ByteArray, which Glide
                    // also accepts. A null isUrl or null imageData throws.
                    val imageLoadingData =
                        if (item.isUrl!!) {
                            AppConstant.MAIN_VENIO_ENDPOINT+ item.imageData
                        } else {
                            Base64.decode(item.imageData!!, Base64.DEFAULT)
                        }

                    // Remote images are shown through their thumbnail when one exists
                    val imageLoadingData2 = if (item.isUrl!!) {
                            // When thumbnailPath is null, imageFilePathOrUrl is used instead, so
                            // remote cells never load imageData. Local cells reuse the decoded
                            // bytes.
                            AppConstant.MAIN_VENIO_ENDPOINT+ (item.thumbnailPath ?:run{item.imageFilePathOrUrl})
                    }else{
                        imageLoadingData
                    }
                    // The Glide request is tied to the image view's own context. A holder without
                    // imvImage throws here.
                    Glide.with(imageViewHolder.imvImage?.context!!)
                        .load(imageLoadingData2)
                        .apply(options)
                        .into(imageViewHolder.imvImage!!)

                    // The listener is rebuilt on every bind, so it reads the adapter's listener
                    // fields at the time of the tap. The pos it receives is used to index
                    // itemList.
                    imageViewHolder.onTagViewClickListener = object : OnTagImageViewClickListener {
                        override fun onDeleteButtonClicked(v: View?, pos: Int?) {
                            onFileClicked?.onDeleteButtonClicked(v, pos)
                        }

                        override fun onImageClicked(v: View?, pos: Int?,viewObject:ImageView?) {
                            onFileClicked?.onImageClicked(v, pos)
                            onImagePreviewClicked?.onImageClicked(v, pos, viewObject)
                            // The raw imageFilePathOrUrl is passed back without the endpoint
                            // prefix. A null pos or null path throws.
                            onImagePreviewPassingUrlBack?.onCallback((itemList[pos!!] as? TagImageItem)?.imageFilePathOrUrl!!)
                        }
                    }

                }
                TagImageItem.FileType.PDF -> {
                    // The background is cleared first, so only the PDF icon shows in the cell.
                    imageViewHolder.imvImage?.setBackgroundResource(R.drawable.bg_transparent)

                    val options = RequestOptions()
                        .centerCrop()

                    Glide.with(imageViewHolder.imvImage?.context!!)
                        .load(imageViewHolder.imvImage?.context?.getDrawable(R.drawable.ic_pdf))
                        .apply(options)
                        .into(imageViewHolder.imvImage!!)

                    // With the adapter as listener, image taps go through onImageClicked above,
                    // while delete taps reach the empty onDeleteButtonClicked.
                    imageViewHolder.onTagViewClickListener = this

                }
                else -> {}
            }
        }
    }

}
