/*
 * Shows a sale order's attachments as rows and opens whichever one is tapped. Binding loads a
 * server thumbnail with Glide for the four image MIME types and clears the image view for anything
 * else. A tap on an image opens a preview dialog. A tap on any other type goes through showPdf: it
 * shows the shared progress dialog, downloads the file with Retrofit, writes it to the cache
 * through writeResponseBodyToDisk and opens PDFPreviewActivity. The progress dialog is built once
 * with the adapter and dismissed in both Retrofit callbacks.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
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
import th.co.belviza.venio2.adapter.holder.SaleOrderDetailAttactmentViewHolder
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.util.DialogImagePreviewUtil
import th.co.belviza.venio2.util.buildFontSize

/**
 * The constructor context is used only to build the progress dialog, while downloads and toasts
 * use the tapped row's view context.
 */
class SaleOrderDetailAttachmentAdapter(
    var context: Context,
    val attachment: ArrayList<AttachmentModel>,
    sview: Activity
) : RecyclerView.Adapter<SaleOrderDetailAttactmentViewHolder>() {

    /**
     * The image preview dialog is built on this activity, so it must still be set when an image
     * row is tapped.
     */
    var sview: Activity? = sview

    /**
     * One dialog instance is reused for every download from this adapter, so overlapping taps show
     * and dismiss the same dialog.
     */
    private var dialogProgress: MaterialDialog? = MaterialDialogHelper.instance.dialogProgressBuilder(context, null, R.string.dialog_progress_pleasewait_content).buildFontSize()

    override fun getItemCount(): Int {
        return attachment.size
    }

    override fun onBindViewHolder(
        holder: SaleOrderDetailAttactmentViewHolder,
        position: Int
    ) {
        // Only these four MIME types get a thumbnail from the server; any other extension clears
        // the image view.
        if(attachment[position].extension == "image/png" || attachment[position].extension == "image/jpg" || attachment[position].extension == "image/jpeg" || attachment[position].extension == "image/heic") {
            // The stored url is relative and is appended directly to the main endpoint constant.
            Glide.with(holder.imgAttachment!!.context).load("${AppConstant.MAIN_VENIO_ENDPOINT}${attachment[position].url}").into(holder.imgAttachment!!)
        } else if (holder.imgAttachment != null) {
            // Holders are recycled, so without this clear a reused row could keep the previous
            // attachment's thumbnail.
            Glide.with(holder.imgAttachment!!.context).clear(holder.imgAttachment!!)
        }

        // The listener captures the bind-time position and reads the list again when tapped. Every
        // non-image type, not just PDFs, goes to the download-and-PDF-preview path.
        holder.imgAttachment?.setOnClickListener {
            if(attachment[position].extension == "image/png" || attachment[position].extension == "image/jpg" || attachment[position].extension == "image/jpeg" || attachment[position].extension == "image/heic"){
                DialogImagePreviewUtil.instance.load(this.sview!!,"${AppConstant.MAIN_VENIO_ENDPOINT}${this.attachment[position].url}").show()
            }else{
                showPdf(this.attachment[position].filename.toString(),"${AppConstant.MAIN_VENIO_ENDPOINT}${this.attachment[position].url}",holder.itemView.context)
            }
        }
    }

    /**
     * The download is asynchronous, so this returns at once and the result arrives in the
     * callback, which writes the file and starts the preview.
     */
    private fun showPdf(fileName:String,fileUrl:String,viewContext:Context) {

        if (dialogProgress != null){
            dialogProgress!!.show()
        }

        // The client is built on the URL's base; the path and query are passed as the dynamic URL
        val downloadFileUrl = URL(fileUrl)
        val host = "${downloadFileUrl.protocol}://${downloadFileUrl.host}"
        try {
            val apiInterface = APIClient.getClientGCS(true, host).create(
                APIInterface::class.java)

            // The type and token parameters are joined with '&' after the URL's own query string, if any.
            // The current login's access token is sent on every download.
            val call = apiInterface.downloadFileWithDynamicUrlSync("${downloadFileUrl.path}?${downloadFileUrl.query?.let { "$it&" } ?: ""}type=false&token=${AppStorage.userLoginData.accessToken}")
            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>
                ) {
                    dialogProgress?.dismiss()
                    if (response.isSuccessful) {

                        Log.d("Downloadfile", "server contacted and has file")

                        // A null result means the write failed with an IOException, and then
                        // neither a preview nor a toast appears.
                        val writtenToDisk = writeResponseBodyToDisk(viewContext,response.body()!!)

                        if (writtenToDisk != null) {
                            // The preview receives a file URI string for the cached copy, plus the
                            // attachment's filename for display.
                            val calFileLink = DocumentFile.fromFile(writtenToDisk).uri.toString()
                            PDFPreviewActivity.start(viewContext, calFileLink, fileName)
                        }
                    } else {
                        Toast.makeText(viewContext,viewContext.getString(R.string.toast_unable_to_download_file_please_try_again), Toast.LENGTH_LONG).show()
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    dialogProgress?.dismiss()
                    Toast.makeText(viewContext,viewContext.getString(R.string.toast_unable_to_download_file_please_try_again), Toast.LENGTH_LONG).show()
                }
            })
        }catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Streams the body in 4096-byte chunks into the fixed file cacheDir/temp.pdf, so each download
     * overwrites the last one. Returns the file, or null on any IOException.
     */
    private fun writeResponseBodyToDisk(context: Context,body: ResponseBody): File? {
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
                    // read returns -1 only at end of stream. Any other value is the count of bytes
                    // filled in the buffer this pass.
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
                inputStream?.close()
                outputStream?.close()
            }
        } catch (e: IOException) {
            null
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SaleOrderDetailAttactmentViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val root = inflater.inflate(R.layout.item_sale_order_detail_attachment, parent, false)
        return SaleOrderDetailAttactmentViewHolder(root)
    }
}
