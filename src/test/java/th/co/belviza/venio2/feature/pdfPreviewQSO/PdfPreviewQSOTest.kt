/*
 * Tests the quotation PDF preview against a stubbed quotation service that answers with a Base64
 * PDF and its report settings. openPreview primes that answer, opens the preview for quotation 7
 * and waits until the share bar shows. The tests check that the PDF is written to the cache under
 * its title and shared through a content URI. They also check that unticking a setting posts the
 * new settings and replaces the cached file, and that an empty settings list posts nothing.
 * Finally they check that a title with a slash still finishes loading and that a ticked setting
 * survives a parcel round trip of the sheet's arguments.
 */
package th.co.belviza.venio2.feature.pdfPreviewQSO

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.util.Base64
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import java.io.File
import th.co.belviza.venio2.feature.pdfPreviewQSO.dataView.ReportSettingView
import th.co.belviza.venio2.sheet
import th.co.belviza.venio2.tap

@RunWith(RobolectricTestRunner::class)
class PdfPreviewQSOTest {

    @After
    fun stopApp() {
        AppRun.settle()
        stopKoin()
    }

    /**
     * Encodes plain text as Base64 without line breaks, so the stubbed PDF field decodes back to
     * exactly that text and file contents can be compared as strings.
     */
    private fun pdf(text: String) = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)

    private fun openPreview(title: String = "QT-7", settings: String = """[{"Type":1,"Field":1,"Value":true}]"""): PdfPreviewQSOActivity {
        // Only the default settings hold one ticked entry; a test can pass another JSON list, such
        // as "[]".
        AppRun.signedIn().put("ms/quotation/v1/Quotations/7/pdf",
            """{"Data":{"Pdf":"${pdf("%PDF-1.4 QT-7")}","ReportSettings":$settings}}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), PdfPreviewQSOActivity::class.java)
            .putExtra("id", 7).putExtra("feature", 1).putExtra("title", title)
        val activity = Robolectric.buildActivity(PdfPreviewQSOActivity::class.java, intent).setup().get()
        // Tests rely on the visible share bar as the sign that the PDF was loaded before they read
        // the cached file.
        AppRun.await { activity.findViewById<LinearLayout>(R.id.linSharePdf).visibility == View.VISIBLE }
        return activity
    }

    @Test
    fun quotationPdfIsFetchedSavedAndShared() {
        val activity = openPreview()
        // The cached file is named from the title plus .pdf and sits in the activity's cache
        // directory.
        assertEquals("%PDF-1.4 QT-7", File(activity.cacheDir, "QT-7.pdf").readText())

        activity.findViewById<View>(R.id.linShare).tap()
        val chooser = shadowOf(activity).nextStartedActivity
        // The started intent is a chooser, and the actual send intent is nested in its
        // EXTRA_INTENT.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The stream is a content URI from the app's file provider pointing at the cached file,
        // not a file path.
        assertEquals("content://th.co.velreria.empeo.provider/cache/QT-7.pdf", send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString())
    }

    @Test
    fun untickingASettingRegeneratesThePdfWithIt() {
        val activity = openPreview()
        // The regenerated PDF ends with "without number", which the wait below looks for in the
        // cached file.
        StubServer.put("ms/quotation/v1/Quotations/7/pdf-settings", """{"Data":{"Pdf":"${pdf("%PDF-1.4 QT-7 without number")}"}}""")
        activity.findViewById<View>(R.id.linSetting).tap()
        lateinit var header: RecyclerView
        // The sheet and its list are built asynchronously, so the wait finds the sheet fragment,
        // keeps its header list in header, and stops once position 0 has a view holder.
        AppRun.await {
            activity.supportFragmentManager.fragments.filterIsInstance<PdfSettingDialogBottomSheet>().firstOrNull()?.view
                ?.findViewById<RecyclerView>(R.id.rcvSettingHeader)?.also { header = it }?.findViewHolderForAdapterPosition(0) != null
        }
        header.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.cbItemCheck).tap()
        // rootView reaches the sheet's own window, because the save button is not in the
        // activity's view tree.
        header.rootView.findViewById<View>(R.id.linSave).tap()
        AppRun.await { File(activity.cacheDir, "QT-7.pdf").readText().endsWith("without number") }
        val update = StubServer.callsTo("POST", "ms/quotation/v1/Quotations/7/pdf-settings").single()
        // The posted body is the whole settings list, with the single entry's Value flipped to
        // false.
        assertEquals("[{\"Type\":1,\"Field\":1,\"Value\":false}]", update.body)
        // The query must start with pdf=true followed by a template parameter; the query doubles
        // as the failure message.
        assertTrue(update.query!!, update.query!!.startsWith("pdf=true&template="))
    }

    @Test
    fun savingASheetWithNoSettingsSendsNothing() {
        val activity = openPreview(settings = "[]")
        activity.findViewById<View>(R.id.linSetting).tap()
        // With no settings there is nothing to change, so save must not post.
        activity.sheet(PdfSettingDialogBottomSheet::class.java).requireView().findViewById<View>(R.id.linSave).tap()
        AppRun.settle()
        assertTrue(StubServer.callsTo("POST", "ms/quotation/v1/Quotations/7/pdf-settings").isEmpty())
    }

    @Test
    fun orderNumberThatIsNoFileNameStillOpensThePreview() {
        // A slash cannot be part of a single file name, yet the preview must still finish loading.
        val activity = openPreview("QT/7")
        AppRun.settle()
        // A hidden progress bar shows that loading ended instead of stalling.
        assertEquals(View.GONE, activity.findViewById<ProgressBar>(R.id.progressBar).visibility)
    }

    @Test
    fun aTickedSettingStaysTickedWhenTheSettingsSheetIsRestored() {
        val activity = openPreview()
        activity.findViewById<View>(R.id.linSetting).tap()
        // Writing the sheet's arguments to a parcel and reading them back mimics restoring its
        // saved state.
        val parcel = Parcel.obtain()
        activity.sheet(PdfSettingDialogBottomSheet::class.java).requireArguments().writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // The class loader must be set before reading, or the ReportSettingView parcelables cannot
        // be unmarshalled.
        val restored = Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = ReportSettingView::class.java.classLoader }
        parcel.recycle()
        assertTrue(restored.getParcelableArrayList<ReportSettingView>("model")!!.single().isChecked)
    }
}
