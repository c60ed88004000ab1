/*
 * Binds a list of attachments to thumbnail tiles in a RecyclerView and picks each tile's look and
 * tap action from the MIME type held in extension. Images load through Glide, either from the main
 * endpoint plus the relative url or from resourceUrl with encryption headers built from
 * AppStorage.userInfo, and a tap opens a preview dialog. PDFs show a fixed icon. Tapping one
 * downloads the file with Retrofit into the cache directory and opens it in PDFPreviewActivity,
 * with a shared progress dialog shown while the request runs. Audio and video tiles reveal an
 * overlay icon and pass resourceUrl to VideoPlayerActivity.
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

import com.afollestad.materialdialogs.MaterialDialog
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
 * The list is read both at bind time and inside click listeners, so later changes to it affect
 * what a tap opens.
 */
class ImageCommentDetailAdapter(private val imageList: ArrayList<AttachmentModel>, private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Defaults to a no-op so callers need not assign it before binding.
     */
    internal var onPdfFileClickListener: ((String) -> Unit) = {}

    /**
     * One progress dialog is built once with the adapter's context and reused by every PDF
     * download; showPdf shows it and both network callbacks hide it.
     */
    private var dialogProgress: MaterialDialog?
            = MaterialDialogHelper.instance.dialogProgressBuilder(context, null, R.string.dialog_progress_pleasewait_content).buildFontSize()

    override fun getItemCount(): Int = imageList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder always returns
        // ImageHeaderCustomerDetailViewHolder.
        val finalHolder = holder as ImageHeaderCustomerDetailViewHolder

        // init default
        finalHolder.relProgress.visibility = View.INVISIBLE

        // Dispatch is an exact string match, so values such as "image/jpg" or "audio/mpeg" match
        // no branch and leave the tile as last bound apart from the hidden overlay.
        when(imageList[position].extension) {
            "image/png", "image/jpeg" -> {
                finalHolder.relProgress.visibility = View.INVISIBLE

                val glideReq: RequestBuilder<Drawable>
                // A null or blank resourceUrl means the file sits under the main endpoint; for
                // example, url "files/a.png" loads MAIN_VENIO_ENDPOINT + "files/a.png".
                if (imageList[position].resourceUrl.isNullOrBlank()) {
                    glideReq = Glide.with(finalHolder.imgHeader!!)
                            .load(AppConstant.MAIN_VENIO_ENDPOINT + imageList[position].url)
                }
                else {
                    // LazyHeaders sends the user's storage encryption key, its SHA-256 hash and
                    // the algorithm name with the request; a missing key or hash is sent as an
                    // empty value.
                    val glideUrl = GlideUrl(imageList[position].resourceUrl, LazyHeaders.Builder()
                            .addHeader("x-goog-encryption-key", AppStorage.userInfo.storageEncryptionKey ?: "")
                            .addHeader("x-goog-encryption-key-sha256", AppStorage.userInfo.storageEncryptionKeyHash ?: "")
                            .addHeader("x-goog-encryption-algorithm", "AES256")
                            .build())

                    glideReq = Glide.with(finalHolder.imgHeader!!.context).load(glideUrl)
                        .apply(RequestOptions().placeholder(R.color.bg_soft_gray))
                }
                glideReq.into(finalHolder.imgHeader!!)

                // The preview follows the same source rule as the thumbnail: the endpoint URL
                // without headers, or loadWithHeader for resourceUrl.
                finalHolder.imgHeader!!.setOnClickListener {

                    // without a resource URL the image is served from the main endpoint
                    if (imageList[position].resourceUrl.isNullOrBlank()) {
                        DialogImagePreviewUtil.instance.load(holder.imgHeader!!.context, AppConstant.MAIN_VENIO_ENDPOINT + imageList[position].url).show()
                    }
                    else {
                        DialogImagePreviewUtil.instance.loadWithHeader(holder.imgHeader!!.context, imageList[position].resourceUrl ?: "").show()
                    }
                }
            }
            "application/pdf" -> {
                finalHolder.relProgress.visibility = View.INVISIBLE
                val options = RequestOptions().centerCrop()
                finalHolder.imgHeader?.setImageResource(R.drawable.ic_pdf)

                finalHolder.imgHeader?.setBackgroundResource(R.drawable.bg_transparent)
                // Loading through Glide, not only setImageResource, replaces any pending Glide
                // request on this recycled view, so an earlier image load cannot overwrite the
                // icon.
                Glide.with(finalHolder.imgHeader!!.context).load(R.drawable.ic_pdf).apply(options).into(finalHolder.imgHeader!!)
                finalHolder.imgHeader?.setOnClickListener {

                    try {
                        // This uses the same source rule as images: endpoint plus url when
                        // resourceUrl is blank, otherwise resourceUrl itself.
                        val url1 = if (imageList[position].resourceUrl.isNullOrBlank())
                            AppConstant.MAIN_VENIO_ENDPOINT + imageList[position].url else imageList[position].resourceUrl

                        // The filename passes through toString, so a null filename reaches the
                        // preview as the text "null".
                        showPdf(imageList[position].filename.toString(), url1 ?: "", holder.itemView.context)
                    }
                    catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            "audio/mp3" -> {
                // Audio and video tiles show the overlay with a type icon on top of the thumbnail.
                finalHolder.relProgress.visibility = View.VISIBLE
                finalHolder.imgIcon.setBackgroundResource(R.drawable.ic_microphone)
                // Audio has no picture of its own, so a fixed drawable fills the tile.
                Glide.with(finalHolder.imgHeader!!.context).load(R.drawable.backgroup_venio_over_3_1_4)
                        .apply(RequestOptions().placeholder(R.color.bg_soft_gray))
                        .into(finalHolder.imgHeader!!)
                finalHolder.imgHeader?.setOnClickListener {
                    // The player always gets the raw resourceUrl, with no endpoint fallback, and a
                    // null value arrives as "null".
                    VideoPlayerActivity.startWithHeader(holder.imgHeader!!.context, imageList[position].resourceUrl.toString())
                }
            }
            "video/mp4" -> {
                finalHolder.relProgress.visibility = View.VISIBLE
                finalHolder.imgIcon.setBackgroundResource(R.drawable.ic_play)
                val glideUrl = GlideUrl(imageList[position].resourceUrl, LazyHeaders.Builder()
                        .addHeader("x-goog-encryption-key", AppStorage.userInfo.storageEncryptionKey ?: "")
                        .addHeader("x-goog-encryption-key-sha256", AppStorage.userInfo.storageEncryptionKeyHash ?: "")
                        .addHeader("x-goog-encryption-algorithm", "AES256")
                        .build())

                Glide.with(finalHolder.imgHeader!!.context).load(glideUrl)
                        .apply(RequestOptions().placeholder(R.color.bg_soft_gray))
                        .into(finalHolder.imgHeader!!)

                finalHolder.imgHeader?.setOnClickListener {
                    VideoPlayerActivity.startWithHeader(holder.imgHeader!!.context, imageList[position].resourceUrl.toString())
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_image_header_customer_detail, parent, false)
        return ImageHeaderCustomerDetailViewHolder(view)
    }

    private fun showPdf(fileName: String, fileUrl: String, ctx: Context) {
        dialogProgress?.show()
        val u: URL = URL(fileUrl)
        val ur = u.protocol + "://" + u.host

        try {
            // An existing query is kept and followed by "&" only when present, and the login
            // access token is added as a query parameter.
            APIClient.getClientGCS(true, ur).create(APIInterface::class.java).downloadFileWithDynamicUrlSync(u.path + "?" + (u.query?.let { "$it&" } ?: "") + "type=false&token=" + AppStorage.getUserLoginData().accessToken)
                    .enqueue(object : Callback<ResponseBody> {
                        override fun onResponse(call: Call<ResponseBody?>, response: Response<ResponseBody?>) {
                            // The dialog is hidden before the status is checked, so it closes on
                            // every response, whether it succeeded or not.
                            dialogProgress?.hide()
                            if (response.isSuccessful) {
                                Log.d("Downloadfile", "server contacted and has file")

                                // The body is written to disk inside the callback; if the write
                                // returns null, nothing opens and no message is shown.
                                val writtenToDisk = writeResponseBodyToDisk(ctx, response.body()!!)
                                if (writtenToDisk != null){
                                    // DocumentFile.fromFile wraps the cached file so its Uri can
                                    // be passed to the preview as a string.
                                    val outputFile = DocumentFile.fromFile(writtenToDisk)

                                    PDFPreviewActivity.start(ctx, outputFile.uri.toString(), fileName)
                                }

                            }
                            else {
                                Toast.makeText(ctx, ctx.getString(R.string.toast_unable_to_download_file_please_try_again), Toast.LENGTH_LONG).show()
                            }
                        }

                        override fun onFailure(call: Call<ResponseBody?>, t: Throwable) {
                            dialogProgress?.hide()
                            Toast.makeText(ctx, ctx.getString(R.string.toast_unable_to_download_file_please_try_again), Toast.LENGTH_LONG).show()

                        }
                    })

        }
        catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * The body stream is copied in 4096-byte chunks into cacheDir/temp.pdf, overwriting any
     * earlier download, so every opened PDF shares this one file; it returns the file, or null
     * when reading, writing or closing throws IOException.
     */
    private fun writeResponseBodyToDisk(context: Context, body: ResponseBody): File? {
        return try {
            val futureStudioIconFile = File(context.cacheDir, "temp.pdf")

            var inputStream: InputStream? = null
            var outputStream: OutputStream? = null
            try {
                val fileReader = ByteArray(4096)
                body.contentLength()
                inputStream = body.byteStream()
                outputStream = FileOutputStream(futureStudioIconFile)
                while (true) {
                    val read = inputStream.read(fileReader)
                    // read returns -1 only at end of stream; a short read writes just the bytes
                    // received, for example 1000 of 4096.
                    if (read == -1) {
                        break
                    }
                    outputStream.write(fileReader, 0, read)
                }
                outputStream.flush()
            }
            catch (e: IOException){
                return null
            }
            finally {
                // Both streams are closed however the loop ends, and an IOException from close
                // reaches the outer catch, which also returns null.
                inputStream?.close()
                outputStream?.close()
            }
            futureStudioIconFile
        }
        catch (e: IOException){
            null
        }
    }
}
