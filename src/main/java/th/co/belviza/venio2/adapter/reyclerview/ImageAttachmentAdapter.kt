/*
 * Shows a list of attachments as thumbnails in a RecyclerView and opens each one in a viewer that
 * fits its type when tapped. onBindViewHolder picks a branch from the item's extension string.
 * Audio and video open VideoPlayerActivity, and images open DialogImagePreviewUtil. PDFs go
 * through showPdf, which downloads the file with Retrofit, copies it into the cache with
 * writeResponseBodyToDisk, and then starts PDFPreviewActivity. The shared dialogProgress is shown
 * when a download starts and hidden in both async callbacks.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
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
import th.co.belviza.venio2.adapter.holder.tabcustomer.ImageHeaderCustomerDetailViewHolder
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.util.DialogImagePreviewUtil
import th.co.belviza.venio2.util.buildFontSize

/**
 * Binds every row with ImageHeaderCustomerDetailViewHolder and reads items by position from
 * imageList, which the adapter keeps but never changes.
 */
class ImageAttachmentAdapter(var context: Context, private val imageList: java.util.ArrayList<AttachmentModel>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One progress dialog, built once per adapter and reused for every PDF download.
     */
    private var dialogProgress =
        MaterialDialogHelper.instance.dialogProgressBuilder(
            context,
            null,
            R.string.dialog_progress_pleasewait_content
        ).buildFontSize()

    /**
     * Starts an async PDF download and opens the preview only if the body was written to disk.
     * Otherwise it shows a retry toast.
     */
    private fun showPdf(fileName: String, fileUrl: String, ctx: Context) {
        dialogProgress?.show()
        val myUrl = URL(fileUrl)
        // Keeps only the scheme and host as the Retrofit base URL, so the path and query are
        // passed separately as a dynamic URL below.
        val mainUrl = "${myUrl.protocol}://${myUrl.host}"
        try {
            val apiService = APIClient.getClientGCS(true,mainUrl).create(
                APIInterface::class.java
            )
            // Adds type=false and the access token to any existing query. For example, query x=1
            // becomes x=1&type=false&token=…, and a URL with no query gets just
            // type=false&token=….
            val responseBodyCall: Call<ResponseBody> = apiService.downloadFileWithDynamicUrlSync("${myUrl.path}?${myUrl.query?.let { "$it&" } ?: ""}type=false&token=${AppStorage.getUserLoginData().accessToken}")

            // Runs off the calling thread, so the try/catch around it does not catch network
            // errors; those arrive in onFailure.
            responseBodyCall.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    // Hides the dialog before branching, so it is cleared whether the write
                    // succeeds or not.
                    dialogProgress?.hide()
                    // Null here means either a non-success HTTP status or a failed disk write.
                    // Both lead to the same toast.
                    val writtenToDisk = if (response.isSuccessful) {
                        Log.d("Downloadfile", "server contacted and has file")
                        writeResponseBodyToDisk(ctx, response.body()!!)
                    } else null
                    if(writtenToDisk != null){
                        val documentFile = DocumentFile.fromFile(writtenToDisk)
                        // Passes the cached file as a file URI string, together with the display
                        // name.
                        PDFPreviewActivity.start(ctx, documentFile.uri.toString(), fileName)
                    } else {
                        Toast.makeText(
                            ctx,
                            ctx.getString(R.string.toast_unable_to_download_file_please_try_again),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }

                // Reached for transport errors such as no connection. The dialog is hidden here
                // too, so it never stays on screen.
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    dialogProgress?.hide()
                    Toast.makeText(
                        ctx,
                        ctx.getString(R.string.toast_unable_to_download_file_please_try_again), Toast.LENGTH_LONG
                    ).show()
                }
            })
        } catch (e: Exception) {
            // Catches exceptions thrown while building the client or the call, for example a
            // malformed base URL.
            e.printStackTrace()
        }
    }

    /**
     * Copies the response stream into a fixed file in the app cache dir and returns that file, or
     * null on any IOException.
     */
    private fun writeResponseBodyToDisk(
        context: Context,
        body: ResponseBody
    ): File? {
        return try {
            // The same name is used for every download, so each PDF replaces the one before.
            val futureStudioIconFile =
                File(context.cacheDir, "temp.pdf")

            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null

            try {
                // Copy buffer. A body of 10,000 bytes could, for example, arrive as reads of 4096,
                // 4096 and 1808 bytes before -1.
                val fileReader = ByteArray(4096)
                body.contentLength()
                inputStream = body.byteStream()
                outputStream = FileOutputStream(futureStudioIconFile)

                // read returns -1 only at the end of the stream. Each chunk writes only the count
                // actually read.
                while (true) {
                    val read = inputStream!!.read(fileReader)
                    if (read == -1) {
                        break
                    }
                    outputStream.write(fileReader, 0, read)
                }

                outputStream.flush()

                futureStudioIconFile
            } catch (e: IOException) {
                null
            } finally {
                // Closes both streams whether or not the copy succeeded.
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            // Catches IOExceptions that close() throws inside the finally block.
            null
        }
    }

    override fun getItemCount(): Int {
        return imageList.size
    }

    /**
     * Each branch sets the thumbnail, the progress overlay and the click action. An extension not
     * listed leaves the row with the overlay hidden and no new click listener.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ImageHeaderCustomerDetailViewHolder).apply {
            // Default state, because recycled holders may still carry the overlay from an audio or
            // video row.
            relProgress.visibility = View.INVISIBLE
            when (imageList[position].extension) {
                "audio/mp3" -> {
                    // Audio has no thumbnail of its own, so a fixed background drawable is loaded
                    // and a microphone icon is drawn over it.
                    relProgress.visibility = View.VISIBLE
                    imgIcon.setBackgroundResource(R.drawable.ic_microphone)
                    val options =
                        RequestOptions()
                            .placeholder(R.color.bg_soft_gray)
                    Glide.with(imgHeader!!.context)
                        .load(R.drawable.backgroup_venio_over_3_1_4)
                        .apply(options)
                        .into(imgHeader!!)

                    imgHeader?.setOnClickListener {
                        VideoPlayerActivity.startWithHeader(
                            imgHeader!!.context,
                            imageList[position].resourceUrl.toString()
                        )
                    }
                }
                "video/mp4" -> {
                    relProgress.visibility = View.VISIBLE
                    imgIcon.setBackgroundResource(R.drawable.ic_play)

                    // Loads the video frame from the resource URL with Google Cloud Storage
                    // customer-supplied encryption headers. A missing key or hash is sent as an
                    // empty string.
                    val url = GlideUrl(imageList[position].resourceUrl, LazyHeaders.Builder()
                        .addHeader("x-goog-encryption-key", AppStorage.getUserInfo().storageEncryptionKey ?: "")
                        .addHeader("x-goog-encryption-key-sha256", AppStorage.getUserInfo().storageEncryptionKeyHash ?: "")
                        .addHeader("x-goog-encryption-algorithm", "AES256")
                        .build())

                    val options =
                        RequestOptions()
                            .placeholder(R.color.bg_soft_gray)
                    Glide.with(imgHeader!!.context)
                        .load(url)
                        .apply(options)
                        .into(imgHeader!!)
                    imgHeader?.setOnClickListener {
                        VideoPlayerActivity.startWithHeader(
                            imgHeader!!.context,
                            imageList[position].resourceUrl.toString()
                        )
                    }
                }
                "application/pdf" -> {
                    // PDFs show a static icon and take no network thumbnail.
                    relProgress.visibility = View.INVISIBLE
                    val options =
                        RequestOptions()
                            .centerCrop()

                    imgHeader?.setImageResource(R.drawable.ic_pdf)
                    imgHeader?.setBackgroundResource(R.drawable.bg_transparent)

                    Glide.with(imgHeader!!.context)
                        .load(R.drawable.ic_pdf)
                        .apply(options)
                        .into(imgHeader!!)

                    imgHeader?.setOnClickListener {
                        try {
                            // When resourceUrl is null or blank, the item's relative url is joined
                            // to the main endpoint instead.
                            val fileUrl = if(imageList[position].resourceUrl.isNullOrBlank())
                                "${AppConstant.MAIN_VENIO_ENDPOINT}${imageList[position].url}"
                            else
                                imageList[position].resourceUrl.toString()
                            // Uses the row's own context for the toast and for starting the
                            // activity.
                            showPdf(imageList[position].filename.toString(), fileUrl,holder.itemView.context)
                        }catch (e: Exception){
                            e.printStackTrace()
                        }
                    }
                }
                "image/jpeg", "image/png" -> {
                    relProgress.visibility = View.INVISIBLE
                    // A blank resourceUrl loads from the main endpoint with no extra headers.
                    // Otherwise the encrypted storage URL is loaded with headers and a gray
                    // placeholder.
                    val request: RequestBuilder<Drawable?> = if(imageList[position].resourceUrl.isNullOrBlank()){
                        Glide.with(imgHeader!!).load("${AppConstant.MAIN_VENIO_ENDPOINT}${imageList[position].url}")
                    }else {
                        val url = GlideUrl(imageList[position].resourceUrl, LazyHeaders.Builder()
                            .addHeader("x-goog-encryption-key", AppStorage.getUserInfo().storageEncryptionKey ?: "")
                            .addHeader("x-goog-encryption-key-sha256", AppStorage.getUserInfo().storageEncryptionKeyHash ?: "")
                            .addHeader("x-goog-encryption-algorithm", "AES256")
                            .build())

                        val options =
                            RequestOptions()
                                .placeholder(R.color.bg_soft_gray)
                        Glide.with(imgHeader!!.context)
                            .load(url)
                            .apply(options)
                    }

                    request.into(imgHeader!!)

                    imgHeader?.setOnClickListener {
                        // The same blank check as the thumbnail chooses between a plain preview
                        // and a preview with headers, so the preview loads from the same source as
                        // the thumbnail.
                        if(imageList[position].resourceUrl.isNullOrBlank()){
                            DialogImagePreviewUtil
                                .instance
                                .load(
                                    imgHeader!!.context,
                                    "${AppConstant.MAIN_VENIO_ENDPOINT}${imageList[position].url}"
                                ).show()
                        }else{
                            DialogImagePreviewUtil
                                .instance
                                .loadWithHeader(
                                    imgHeader!!.context,
                                    imageList[position].resourceUrl ?: ""
                                ).show()
                        }
                    }
                }
            }
        }
    }

    /**
     * All attachment types share one layout, and getItemViewType is not overridden, so viewType is
     * ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_image_attachment_contract_detail, parent, false)
        return ImageHeaderCustomerDetailViewHolder(view)
    }

}
