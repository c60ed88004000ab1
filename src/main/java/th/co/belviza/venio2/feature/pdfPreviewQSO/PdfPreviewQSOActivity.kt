/*
 * Hosts the QSO PDF preview screen. On a fresh start it reads the "id", "feature" and "title"
 * intent extras and puts a PdfPreviewQSOFragment built from them into the fragment container.
 */
package th.co.belviza.venio2.feature.pdfPreviewQSO

import android.os.Bundle

import th.co.belviza.venio2.R
import th.co.belviza.venio2.core.platform.BaseActivity

class PdfPreviewQSOActivity : BaseActivity() {
    var id = 0
    var feature = 0
    var title = ""


    private fun addFragment(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(
                            R.id.fragmentContainer,
                            PdfPreviewQSOFragment.newInstance(id, feature, title)
                    )
                    .commit()

        }
    }

    override fun layout(): Int {
        return R.layout.activity_pdf_preview_q_s_o
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment with its own arguments, so
        // the extras are only read on a fresh start. A missing "title" extra becomes the text
        // "null", and a missing int extra becomes -1.
        if (savedInstanceState == null) {
            val intent = intent
            this.id = intent.getIntExtra("id", -1)
            this.feature = intent.getIntExtra("feature", -1)
            this.title = intent.getStringExtra("title").toString()
            addFragment(savedInstanceState)
        }
    }
}
