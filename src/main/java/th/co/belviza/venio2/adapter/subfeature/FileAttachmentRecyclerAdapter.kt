/*
 * Shows attached files (pictures, videos, audio and PDFs) as thumbnails in a RecyclerView and
 * opens them when tapped. onCreateViewHolder builds a TagImageViewHolder for each item, and
 * onBindViewHolder hands each TagImageItem to setupView. setupView picks the thumbnail, overlay
 * icon and click action from the file type and from whether isHeader is set, which marks files
 * fetched with storage encryption headers. Image and delete clicks from the holders come back to
 * this adapter and are passed on to onFileClicked. A PDF tap goes to showPdf, which downloads the
 * file behind the shared progress dialog, writes it to the cache with writeResponseBodyToDisk and
 * opens PDFPreviewActivity.
 */
package th.co.belviza.venio2.adapter.subfeature

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.URL

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.PDFPreviewActivity
import th.co.belviza.venio2.activity.VideoPlayerActivity
import th.co.belviza.venio2.adapter.ItemType
import th.co.belviza.venio2.adapter.holder.TagImageViewHolder
import th.co.belviza.venio2.adapter.model.BaseItem
import th.co.belviza.venio2.adapter.model.TagImageItem
import th.co.belviza.venio2.adapter.model.TagImageItem.FileType
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.OnTagImageViewClickListener
import th.co.belviza.venio2.util.DialogImagePreviewUtil
import th.co.belviza.venio2.util.buildFontSize

class FileAttachmentRecyclerAdapter(var context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), OnTagImageViewClickListener {
    /**
     * Backing list that every position in binding and in click callbacks indexes into, so a caller
     * that changes it must notify the adapter.
     */
    var itemList = ArrayList<BaseItem>()
    /**
     * Receives forwarded image and delete clicks; while it is null those clicks are dropped.
     */
    var onFileClicked: OnTagImageViewClickListener? = null
    /**
     * Built once with the adapter's context and reused by every PDF download: showPdf shows it and
     * both download callbacks hide it.
     */
    private var dialogProgress: MaterialDialog? =
        MaterialDialogHelper.instance.dialogProgressBuilder(
            context,
            null,
            R.string.dialog_progress_pleasewait_content
        ).buildFontSize()

    override fun getItemViewType(position: Int): Int {
        // Every item must have itemType set, because a null here throws NullPointerException; the
        // value selects the holder in onCreateViewHolder.
        return itemList[position].itemType!!
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList[position]
        // Only TagImageViewHolder is bound; other holder types are left untouched.
        when (holder) {
            is TagImageViewHolder -> {
                setupView(holder, item as TagImageItem, position)
                // The adapter is the holder's listener, so holder clicks pass through
                // onImageClicked and onDeleteButtonClicked before reaching onFileClicked.
                holder.onTagViewClickListener = this
            }
            else -> {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // TYPE_IMAGE_TAG is the only supported view type; any other value throws.
            ItemType.TYPE_IMAGE_TAG ->
                TagImageViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_tagimageview,
                        parent,
                        false
                    )
                )
            else -> throw Exception("")
        }
    }

    /**
     * Holders are recycled, so each branch sets its own overlay, icon and click handling; the
     * delete view and imgIcon are reset first for every type because the PDF branch hides imgIcon.
     */
    private fun setupView(holder: TagImageViewHolder, item: TagImageItem, position: Int) {
        val options = RequestOptions()
            .centerCrop()

        // A null isDeletable counts as not deletable and hides the delete area.
        holder.relDelete?.visibility = if (item.isDeletable == true) View.VISIBLE else View.INVISIBLE
        holder.imgIcon?.visibility = View.VISIBLE
        when (item.fileType) {
            FileType.PICTURE -> {
                if (item.isHeader) {
                    try {
                        // The request carries Google Cloud Storage customer-supplied encryption
                        // headers (key, its SHA-256 hash and the AES256 algorithm), read from the
                        // stored user info.
                        val glideUrl = GlideUrl(
                            item.imageFilePathOrUrl, LazyHeaders.Builder()
                                .addHeader(
                                    "x-goog-encryption-key",
                                    AppStorage.getUserInfo().storageEncryptionKey ?: ""
                                )
                                .addHeader(
                                    "x-goog-encryption-key-sha256",
                                    AppStorage.getUserInfo().storageEncryptionKeyHash ?: ""
                                )
                                .addHeader(
                                    "x-goog-encryption-algorithm",
                                    "AES256"
                                )
                                .build()
                        )

                        Glide.with(holder.imvImage!!.context)
                            .load(glideUrl)
                            .apply(
                                RequestOptions().placeholder(R.color.bg_soft_gray)
                            )
                            .into(holder.imvImage!!)
                        holder.relPlay?.visibility = View.INVISIBLE
                    } catch (ex: Exception) {
                    }
                    holder.imvImage?.setOnClickListener {
                        // Only an isDeletable of exactly false opens the preview dialog; null or
                        // true goes to onFileClicked. The preview path is used as is only when
                        // isUrl is false, so an isUrl of null with the path "a.jpg" becomes
                        // MAIN_VENIO_ENDPOINT + "a.jpg".
                        if (item.isDeletable == false) {
                            DialogImagePreviewUtil.instance.load(
                                holder.imvImage!!.context,
                                if (item.isUrl == false) item.imageFilePathOrUrl!! else AppConstant.MAIN_VENIO_ENDPOINT + item.imageFilePathOrUrl
                            ).show()
                        } else {
                            onFileClicked?.onImageClicked(
                                it,
                                position,
                                holder.imvImage
                            )
                        }
                    }
                } else {
                    // The delete button is gone only when isDeletable is exactly false, so null
                    // shows it.
                    holder.imvDeleteButton?.visibility =
                        if (item.isDeletable == false) View.GONE else View.VISIBLE
                    // Here the endpoint is prefixed only when isUrl is true, so a null isUrl
                    // leaves the path as is, unlike the preview branch above.
                    var src =
                        if (item.isUrl == true) AppConstant.MAIN_VENIO_ENDPOINT + item.imageFilePathOrUrl else item.imageFilePathOrUrl
                    Glide.with(context)
                        .load(src)
                        .apply(options)
                        .into(holder.imvImage!!)
                    holder.relPlay?.visibility = View.INVISIBLE
                    // The holder handles the tap itself and reports it back through this adapter
                    // as its listener.
                    holder.imvImage?.setOnClickListener(holder)
                }
            }
            FileType.VIDEO -> {
                if (item.isHeader) {
                    // Same encryption headers as header pictures, but this load is not wrapped in
                    // a try block.
                    val glideUrl = GlideUrl(
                        item.imageFilePathOrUrl, LazyHeaders.Builder()
                            .addHeader(
                                "x-goog-encryption-key",
                                AppStorage.getUserInfo().storageEncryptionKey ?: ""
                            )
                            .addHeader(
                                "x-goog-encryption-key-sha256",
                                AppStorage.getUserInfo().storageEncryptionKeyHash ?: ""
                            )
                            .addHeader(
                                "x-goog-encryption-algorithm",
                                "AES256"
                            )
                            .build()
                    )

                    Glide.with(holder.imvImage!!.context)
                        .load(glideUrl)
                        .apply(
                            RequestOptions().placeholder(R.color.bg_soft_gray)
                        )
                        .into(holder.imvImage!!)

                    holder.imvImage?.setOnClickListener {
                        // The player gets the raw path with no endpoint prefix; a null path is
                        // passed as an empty string.
                        VideoPlayerActivity.startWithHeader(
                            holder.imvImage!!.context,
                            item.imageFilePathOrUrl ?: ""
                        )
                    }
                    holder.relPlay?.visibility = View.VISIBLE
                    holder.imgIcon?.setImageResource(R.drawable.ic_play)
                } else {
                    // Non-header videos take their thumbnail from item.uri, not from
                    // imageFilePathOrUrl.
                    Glide.with(context)
                        .load(item.uri)
                        .apply(options)
                        .into(holder.imvImage!!)
                    holder.relPlay?.visibility = View.VISIBLE
                    holder.imvImage?.setOnClickListener(holder)
                    holder.imgIcon?.setImageResource(R.drawable.ic_play)
                }
            }
            FileType.AUDIO -> {
                if (item.isHeader) {
                    // Audio has no preview image, so a fixed drawable fills the tile and the
                    // microphone icon marks the type; header audio also opens in
                    // VideoPlayerActivity.
                    Glide.with(holder.imvImage!!.context)
                        .load(R.drawable.backgroup_venio_over_3_1_4)
                        .apply(
                            RequestOptions().placeholder(R.color.bg_soft_gray)
                        )
                        .into(holder.imvImage!!)

                    holder.imvImage?.setOnClickListener {
                        VideoPlayerActivity.startWithHeader(
                            holder.imvImage!!.context,
                            item.imageFilePathOrUrl ?: ""
                        )
                    }
                    holder.relPlay?.visibility = View.VISIBLE
                    holder.imgIcon?.setImageResource(R.drawable.ic_microphone)
                } else {
                    Glide.with(context)
                        .load(R.drawable.backgroup_venio_over_3_1_4)
                        .apply(options)
                        .into(holder.imvImage!!)
                    holder.relPlay?.visibility = View.VISIBLE
                    holder.imgIcon?.setImageResource(R.drawable.ic_microphone)
                }
            }
            FileType.PDF -> {
                if (item.isHeader) {
                    // This local options shadows the outer one with the same centre-crop setting.
                    val options = RequestOptions()
                        .centerCrop()

                    // The PDF icon is set at once and the background cleared before Glide loads
                    // the same drawable.
                    holder.imvImage?.setImageResource(R.drawable.ic_pdf)
                    holder.imvImage?.setBackgroundResource(R.drawable.bg_transparent)
                    Glide.with(holder.imvImage!!.context)
                        .load(R.drawable.ic_pdf)
                        .apply(options)
                        .into(holder.imvImage!!)

                    holder.imvImage?.setOnClickListener {
                        // The tap downloads the file through showPdf and opens the preview with
                        // the item's file name.
                        showPdf(
                            item.fileName.toString(),
                            item.imageFilePathOrUrl.toString(), holder.itemView.context
                        )
                    }
                    holder.relPlay?.visibility = View.INVISIBLE
                } else {
                    Glide.with(context)
                        .load(R.drawable.ic_pdf)
                        .apply(options)
                        .into(holder.imvImage!!)
                    holder.relPlay?.visibility = View.INVISIBLE
                }
                // PDF tiles hide the overlay icon in both cases; the reset at the top of setupView
                // shows it again when the holder is reused.
                holder.imgIcon?.visibility = View.INVISIBLE
            }
            else -> {
                // Any other file type only gets a thumbnail from item.uri.
                Glide.with(context)
                    .load(item.uri)
                    .apply(options)
                    .into(holder.imvImage!!)
            }
        }
    }

    /**
     * Relays the holder's click unchanged to the outside listener.
     */
    override fun onImageClicked(v: View?, pos: Int?, viewObject: ImageView?) {
        onFileClicked?.onImageClicked(v, pos, viewObject)
    }

    override fun onDeleteButtonClicked(v: View?, pos: Int?) {
        onFileClicked?.onDeleteButtonClicked(v, pos)
    }

    private fun showPdf(
        fileName: String,
        fileUrl: String, context: Context
    ) {

        dialogProgress?.show()
        val url = URL(fileUrl)
        var baseUrl = url.protocol + "://" + url.host

        try {
            val api = APIClient.getClientGCS(true, baseUrl)
                .create(APIInterface::class.java)

            // An existing query is kept and followed by "&". For path "/b/a.pdf" with query "x=1"
            // and token T the request is "/b/a.pdf?x=1&type=false&token=T"; with no query it is
            // "/b/a.pdf?type=false&token=T".
            api.downloadFileWithDynamicUrlSync(
                url.path
                        + "?"
                        + (url.query?.let { "$it&" } ?: "")
                        + "type=false&token="
                        + AppStorage.getUserLoginData().accessToken
            ).enqueue(object :
                Callback<ResponseBody> {
                // Network errors hide the dialog and show a retry toast.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    dialogProgress?.hide()
                    Toast.makeText(
                        context,
                        context.getString(R.string.toast_unable_to_download_file_please_try_again),
                        Toast.LENGTH_LONG
                    )
                        .show()
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {

                    dialogProgress?.hide()
                    // A non-successful HTTP status gets the same toast as a network failure.
                    if (response.isSuccessful) {

                        Log.d("Downloadfile", "server contacted and has file")
                        // The whole body is copied to disk inside the callback before the preview
                        // opens; if the copy fails the result is null and nothing opens, with no
                        // toast.
                        val file = writeResponseBodyToDisk(context, response.body()!!)

                        file?.let {

                            // Wraps the cached file so that its file Uri can be passed to the
                            // preview activity as a string.
                            val mfile = DocumentFile.fromFile(it)

                            PDFPreviewActivity.start(context, mfile.uri.toString(), fileName)
                        }
                    } else {
                        Toast.makeText(
                            context,
                            context.getString(R.string.toast_unable_to_download_file_please_try_again),
                            Toast.LENGTH_LONG
                        )
                            .show()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies the body to the fixed name temp.pdf in the cache directory, so each download
     * overwrites the previous one; any IOException makes the result null.
     */
    private fun writeResponseBodyToDisk(context: Context, body: ResponseBody): File? {
        return try {

            val file =
                File(context.cacheDir, "temp.pdf")

            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            try {
                // The body is copied in chunks of up to 4096 bytes.
                val fileReader = ByteArray(4096)
                body.contentLength()
                inputStream = body.byteStream()
                outputStream = FileOutputStream(file)
                while (true) {
                    val read = inputStream?.read(fileReader)
                    // read returns -1 at the end of the stream, which ends the copy.
                    if (read == -1) {
                        break
                    }
                    outputStream.write(fileReader, 0, read ?: 0)
                }
                outputStream.flush()
            } catch (e: IOException) {
                // a failed copy is passed on so that the caller gets null
                throw e
            } finally {
                // Both streams are closed in the finally block on success and on failure.
                inputStream?.close()
                outputStream?.close()
            }
            // The file is returned only after a full copy, flush and close.
            file
        } catch (e: IOException) {
            null
        }
    }
}
