/*
 * Lists a customer's attachments as header thumbnails and opens each one on tap. PDF rows show a
 * fixed PDF icon. Tapping a PDF row shows the shared progress dialog and starts an asynchronous
 * download. The response is copied into a cache file and opened in PDFPreviewActivity. Image rows
 * load the remote file with Glide and open a preview dialog on tap. Rows with no extension, or
 * with a MIME type outside the listed ones, get no image and no listener.
 */
package th.co.belviza.venio2.adapter.reyclerview

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.documentfile.provider.DocumentFile
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.PDFPreviewActivity
import th.co.belviza.venio2.adapter.holder.tabcustomer.ImageHeaderCustomerDetailViewHolder
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.helper.MaterialDialogHelper
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.model.AttachmentModel
import th.co.belviza.venio2.util.DialogImagePreviewUtil
import th.co.belviza.venio2.util.buildFontSize

class ImageHeaderCustomerDetailAdapter(
    context: Context,
    private val imageList: Array<AttachmentModel>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built once from the constructor context and reused for every PDF tap; both download
     * callbacks dismiss it.
     */
    private var dialogProgress: MaterialDialog? = MaterialDialogHelper.instance.dialogProgressBuilder(context, null, R.string.dialog_progress_pleasewait_content).buildFontSize()

    private fun showPdf(fileName: String, fileUrl: String, context: Context) {
        dialogProgress?.show()

        val endpointurl = URL(fileUrl)
        val baseUrl = endpointurl.protocol + "://" + endpointurl.host
        val path = endpointurl.path + "?" + (endpointurl.query?.let { "$it&" } ?: "")
        try {
            val apiService = APIClient.getClientGCS(true, baseUrl).create(APIInterface::class.java)

            // path ends with "?" or with the URL's own query and "&", so the extra parameters follow it.
            val call = apiService.downloadFileWithDynamicUrlSync(path + "type=false" + "&token=" + AppStorage.getUserLoginData().accessToken)
            // Runs asynchronously, so this method returns while the dialog is still showing.
            call.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    dialogProgress?.dismiss()
                    if (response.isSuccessful) {
                        Log.d("Downloadfile", "server contacted and has file")

                        // Only a non-null file is previewed; a failed copy just leaves the dialog
                        // dismissed.
                        val tempFilePdf = writeResponseBodyToDisk(context, response.body()!!)
                        if (tempFilePdf != null) {
                            // The local file's URI string and the display name are handed to the
                            // preview activity.
                            val uri = DocumentFile.fromFile(tempFilePdf).uri.toString()
                            PDFPreviewActivity.start(context, uri, fileName)
                        }

                    }
                    else {
                        Toast.makeText(context, context.getString(R.string.toast_unable_to_download_file_please_try_again), Toast.LENGTH_LONG).show()
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    dialogProgress?.dismiss()
                    Toast.makeText(context, context.getString(R.string.toast_unable_to_download_file_please_try_again), Toast.LENGTH_LONG).show()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun writeResponseBodyToDisk(context: Context, body: ResponseBody): File? {
        try {
            // The name is fixed, so each download overwrites the previous temp.pdf in the cache
            // directory.
            val pdfFile = File(context.cacheDir, "temp.pdf")

            var inputStream: InputStream? = null
            var outputStream: FileOutputStream? = null

            try {
                val fileReader = ByteArray(4096)

                body.contentLength()

                inputStream = body.byteStream()
                outputStream = FileOutputStream(pdfFile)

                // Copies the body in chunks of up to 4096 bytes. Each write uses only the count
                // just read, and the loop stops when read returns -1 at the end of the stream.
                while (true) {
                    val read = inputStream!!.read(fileReader)

                    if (read == -1) {
                        break
                    }

                    outputStream.write(fileReader, 0, read)
                }

                outputStream.flush()

                return pdfFile
            } catch (e: IOException) {
                // A failed copy returns null so no partial file is previewed
                return null
            } finally {
                // The streams are closed whether or not the copy succeeded. An IOException thrown
                // while closing reaches the outer catch and turns the result into null.
                if (inputStream != null) {
                    inputStream.close()
                }

                if (outputStream != null) {
                    outputStream.close()
                }
            }
        } catch (e: IOException) {
            return null
        }

    }


    /**
     * Counts every attachment, including ones that onBindViewHolder leaves unbound.
     */
    override fun getItemCount(): Int {
        return imageList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        var holder = holder
        // The cast assumes onCreateViewHolder only ever creates this holder type.
        holder = holder as ImageHeaderCustomerDetailViewHolder
        val extension = imageList[position].extension ?: return
        // Matches exact MIME strings; for any other value the holder is not touched.
        when (extension) {
            "application/pdf" -> {
                val options = RequestOptions().centerCrop()
                val btnImageHeaderPDF = holder.imgHeader
                if (null != btnImageHeaderPDF) btnImageHeaderPDF.setImageResource(R.drawable.ic_pdf)
                if (null != holder.imgHeader) holder.imgHeader!!.setBackgroundResource(R.drawable.bg_transparent)
                // Loads the same icon center-cropped over a transparent background.
                Glide.with(holder.imgHeader!!.context)
                        .load(R.drawable.ic_pdf)
                        .apply(options)
                        .into(holder.imgHeader!!)

                val btnImageHeader1 = holder.imgHeader ?: return
                // The click captures the bound position. The download URL is the endpoint constant
                // followed by the attachment's relative url.
                btnImageHeader1.setOnClickListener { showPdf(imageList[position].filename.toString(), AppConstant.MAIN_VENIO_ENDPOINT + imageList[position].url, holder.itemView.context)
                }
            }
            "image/heic", "image/jpeg", "image/tiff", "image/jpg", "image/png" -> {
                // Images come from the same endpoint-plus-relative-url address that the tap
                // preview uses.
                Glide.with(holder.imgHeader!!)
                    .load(AppConstant.MAIN_VENIO_ENDPOINT + imageList[position].url)
                    .into(holder.imgHeader!!)

                holder.imgHeader!!.setOnClickListener { DialogImagePreviewUtil.instance.load(holder.imgHeader!!.context, AppConstant.MAIN_VENIO_ENDPOINT + imageList[position].url ?: "").show() }
            }
        }

    }

    /**
     * Every view type inflates the same item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ImageHeaderCustomerDetailViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_image_header_customer_detail, parent, false))
    }
}
