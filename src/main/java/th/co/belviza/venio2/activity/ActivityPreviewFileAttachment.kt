/*
 * Shows a PDF in PDFView. The path extra names either a local file, rendered straight from disk,
 * or a URL that the app's Retrofit client downloads asynchronously and renders from the bytes. The
 * toolbar title is the file name taken from the path, and any download failure ends in a short
 * toast.
 */
package th.co.belviza.venio2.activity

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.github.barteksc.pdfviewer.PDFView
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import th.co.belviza.venio2.R
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.listener.ToolbarClickListener
import java.io.File

/**
 * Shows a PDF attachment, either a local file or a URL that is downloaded first.
 */
class ActivityPreviewFileAttachment : BaseActivity() {

    /**
     * Keys of the intent extras this screen reads.
     */
    enum class IntentVariable(val value: String) {
        PATH("path"),
        IS_URL("isUrl")
    }

    private var pdfView: PDFView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_file_attachment)
        pdfView = findViewById(R.id.pdfView)
        // A missing path becomes an empty string, which gives an empty title and an empty file or
        // URL.
        val path = intent.getStringExtra(IntentVariable.PATH.value) ?: ""
        findViewById<CustomToolbar>(R.id.ctv_toolbar_preview_file_attachment)?.run {
            // The title is the last path segment without its query, e.g. a/b/report.pdf?v=2 gives
            // report.pdf.
            initialize().setTextTitle(path.substringAfterLast('/').substringBefore('?'))
            setToolbarClickListener(object : ToolbarClickListener {
                override fun onLHSClickListener(view: View) {
                    finish()
                }
            })
        }
        // Without the IS_URL extra, the path is treated as a local file.
        if (intent.getBooleanExtra(IntentVariable.IS_URL.value, false)) loadUrl(path)
        else pdfView?.fromFile(File(path))?.load()
    }

    private fun loadUrl(url: String) {
        APIClient.getClient(true).create(APIInterface::class.java)
            .downloadFileWithDynamicUrlSync(url)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val body = response.body()
                    // Non-2xx responses and missing bodies both show the error. body.bytes() reads
                    // the whole file into memory before rendering.
                    if (response.isSuccessful && body != null) pdfView?.fromBytes(body.bytes())?.load()
                    else showLoadError()
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    call.cancel()
                    showLoadError()
                }
            })
    }

    private fun showLoadError() {
        Toast.makeText(this, "Unable to open the file", Toast.LENGTH_SHORT).show()
    }
}
