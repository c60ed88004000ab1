/*
 * Shows a PDF file: start packs a path and a display name into extras, and onCreate sets the
 * toolbar title from the name, makes the left toolbar action close the screen, then loads the PDF
 * from the URI parsed out of the path.
 */
package th.co.belviza.venio2.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.github.barteksc.pdfviewer.PDFView

import th.co.belviza.venio2.R
import th.co.belviza.venio2.customview.CustomToolbar
import th.co.belviza.venio2.listener.ToolbarClickListener

class PDFPreviewActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context, filePath: String, fileName: String) {
            val intent = Intent(context, PDFPreviewActivity::class.java)
            intent.putExtra("filePath", filePath)
            intent.putExtra("fileName", fileName)
            context.startActivity(intent)
        }
    }

    private fun initToolbar() {
        val fileName = intent.getStringExtra("fileName")
        // A missing name shows an empty title.
        findViewById<CustomToolbar>(R.id.ctv_toolbar_pdf_preview).setTextTitle(fileName ?: "")
        findViewById<CustomToolbar>(R.id.ctv_toolbar_pdf_preview)?.setToolbarClickListener(object : ToolbarClickListener {
            override fun onLHSClickListener(view: View) {
                finish()
            }
        })
    }

    private fun initView() {
        initToolbar()
    }

    private fun showPdf() {
        val fileName = intent.getStringExtra("filePath")

        findViewById<PDFView>(R.id.pdfView).fromUri(
            Uri.parse(fileName)
        ).load()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_p_d_f_preview)

        initView()
        showPdf()
    }
}
