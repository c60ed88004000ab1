/*
 * Drives the enquiry search screen against the stub server from AppRun.signedIn(). Typing into the
 * search field is the only trigger in these tests, and the assertions look at the POSTs to
 * api/Enquiry/Search and at texts found in the view tree. The third test takes the screen through
 * its whole teardown straight after typing, so any search that was still pending would show up as
 * a late POST.
 */
package th.co.belviza.venio2.activity

import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.tap

@RunWith(RobolectricTestRunner::class)
class EnquiryActivityTest {

    @After
    fun stopApp() {
        // Settling comes before stopKoin, so work the screen still has queued runs while the Koin
        // context is started.
        AppRun.settle()
        stopKoin()
    }

    @Test
    fun typedKeywordSearchesAndShowsWhatIsFound() {
        val server = AppRun.signedIn()
        // One result group with Count 1 and one row; the await further down looks for this row's
        // staff name.
        server.put("api/Enquiry/Search", """[{"Type":2,"Count":1,"Data":[{"Id":9,"StaffName":"Somchai Jaidee","KeyActivity":"Taxi","DetailActivity":"Acme visit"}]}]""")
        val enquiry = Robolectric.buildActivity(EnquiryActivity::class.java).setup().get()

        enquiry.findViewById<EditText>(R.id.edtSearch).setText("Acme")
        // No button is pressed, so the test waits for the POST to appear.
        AppRun.await { server.callsTo("POST", "api/Enquiry/Search").isNotEmpty() }
        AppRun.await { "Somchai" in MainActivityTest.texts(enquiry.window.decorView) }
        // single() also fails if typing sent more than one search.
        val search = server.callsTo("POST", "api/Enquiry/Search").single()
        assertTrue(search.body, search.body.contains("\"keyword\":\"Acme\""))
    }

    @Test
    fun requestOfAStaffWithAOneWordNameIsListedAndSeenInFull() {
        val server = AppRun.signedIn()
        val request = """{"Id":4,"StaffName":"Admin","Subject":"Printer paper","DateCreated":"2026-12-01T09:00:00","StatusId":1}"""
        server.put("api/Enquiry/Search", """[{"Type":5,"Count":1,"Data":[$request]}]""")
        // The same one-word-name request is served in the search group and by api/Enquiry/More.
        server.put("api/Enquiry/More", """{"Type":5,"Count":1,"Data":[$request]}""")
        val enquiry = Robolectric.buildActivity(EnquiryActivity::class.java).setup().get()

        enquiry.findViewById<EditText>(R.id.edtSearch).setText("Printer")
        AppRun.await { "Printer paper" in MainActivityTest.texts(enquiry.window.decorView) }
        MainActivityTest.click(enquiry.window.decorView, enquiry.getString(R.string.enquiryactivity_seeall_text))
        val seeAll = shadowOf(enquiry).nextStartedActivity
        // The see-all intent is replayed into EnquiryPaginationActivity, so the page gets the
        // extras the search screen sent.
        val page = Robolectric.buildActivity(EnquiryPaginationActivity::class.java, seeAll).setup().get()
        AppRun.await { "Printer paper" in MainActivityTest.texts(page.window.decorView) }
    }

    @Test
    fun leavingTheSearchScreenRightAfterTypingSearchesNothingAfterwards() {
        val server = AppRun.signedIn()
        server.put("api/Enquiry/Search", "[]")
        val screen = Robolectric.buildActivity(EnquiryActivity::class.java).setup()

        screen.get().findViewById<EditText>(R.id.edtSearch).setText("Acme")
        screen.get().findViewById<android.view.View>(R.id.imvBackButton).tap()
        AppRun.taskOnTop(screen.get())
        screen.pause().stop().destroy()
        // The sleep and the two settle calls give a delayed search time to fire; the assert allows
        // none.
        Thread.sleep(2000)
        AppRun.settle()
        AppRun.settle()
        assertTrue(server.callsTo("POST", "api/Enquiry/Search").isEmpty())
    }
}
