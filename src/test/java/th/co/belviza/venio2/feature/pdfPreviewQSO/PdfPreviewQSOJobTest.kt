package th.co.belviza.venio2.feature.pdfPreviewQSO

import android.content.Intent
import android.util.Base64
import android.view.View
import android.widget.LinearLayout
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.SandboxDrawableInflater
import th.co.belviza.venio2.R
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SandboxDrawableInflater::class])
class PdfPreviewQSOJobTest {

    @After
    fun stopApp() = stopKoin()

    @Test
    fun quotationPdfIsFetchedSavedAndShared() {
        val bytes = "%PDF-1.4 quotation QT-7".toByteArray()
        AppRun.signedIn().put("ms/quotation/v1/Quotations/7/pdf",
            """{"Data":{"Pdf":"${Base64.encodeToString(bytes, Base64.NO_WRAP)}","ReportSettings":[{"Type":1,"Field":1,"Value":true}]}}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), PdfPreviewQSOActivity::class.java)
            .putExtra("id", 7).putExtra("feature", 1).putExtra("title", "QT-7")
        val activity = Robolectric.buildActivity(PdfPreviewQSOActivity::class.java, intent).setup().get()
        val share = activity.findViewById<LinearLayout>(R.id.linSharePdf)
        AppRun.await { share.visibility == View.VISIBLE }
        assertArrayEquals(bytes, File(activity.cacheDir, "QT-7.pdf").readBytes())

        activity.findViewById<View>(R.id.linShare).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("content://th.co.velreria.empeo.provider/cache/QT-7.pdf", send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString())
    }
}
