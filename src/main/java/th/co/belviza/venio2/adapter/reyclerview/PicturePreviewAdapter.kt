/*
 * Loads attachment images into preview rows with Glide, choosing each item's URL and whether its
 * request carries storage encryption headers. An item with a non-empty resourceUrl uses that URL
 * and the header path. Any other item uses a plain load of its url, made absolute against
 * AppConstant.MAIN_VENIO_ENDPOINT when needed. Header requests send the key and key hash from
 * AppStorage.userInfo and show a placeholder color while loading.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.holder.dashboard.ItemPicturePreviewViewHolder
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.model.AttachmentModel

class PicturePreviewAdapter(private val imageList: ArrayList<AttachmentModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var isSendHeader: Boolean = false
    /**
     * When true, resourceUrl items also load without the encryption headers.
     */
    var isAllCompany: Boolean = false

    override fun getItemCount(): Int {
        return imageList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // This is a hard cast, so any other holder type throws ClassCastException.
        // onCreateViewHolder only creates ItemPicturePreviewViewHolder.
        val hd = holder as ItemPicturePreviewViewHolder
        val url = if(imageList[position].resourceUrl.isNullOrEmpty()) {
            isSendHeader = false
            // The prefix check is case-sensitive and also matches "https". For example,
            // "files/a.jpg" becomes MAIN_VENIO_ENDPOINT + "files/a.jpg", with no slash added.
            if(imageList[position].url.startsWith("http")) {
                imageList[position].url
            }else{
              AppConstant.MAIN_VENIO_ENDPOINT + imageList[position].url
            }
        }else{
            // The flag is set per bind. Items without resourceUrl reset it, so only
            // resourceUrl items take the header branch unless isAllCompany is set.
            isSendHeader = true
            imageList[position].resourceUrl
        }
        // A plain load also asks for a half-size thumbnail first. A header load shows bg_soft_gray
        // until the image arrives.
        if(!isSendHeader || isAllCompany){
            Glide.with(hd.imgHeader!!).load(url).thumbnail(0.5f).into(hd.imgHeader!!)
        }else {
            val glideUrl = GlideUrl(
                url, LazyHeaders.Builder()
                    .addHeader("x-goog-encryption-key", AppStorage.userInfo.storageEncryptionKey ?: "")
                    .addHeader("x-goog-encryption-key-sha256", AppStorage.userInfo.storageEncryptionKeyHash ?: "")
                    .addHeader("x-goog-encryption-algorithm", "AES256")
                    .build()
            )

            Glide
                .with(hd.imgHeader!!.context)
                .load(glideUrl)
                .apply(RequestOptions().placeholder(R.color.bg_soft_gray))
                .into(
                    hd.imgHeader!!
                )
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_image_preview, parent, false)
        return ItemPicturePreviewViewHolder(view)
    }
}
