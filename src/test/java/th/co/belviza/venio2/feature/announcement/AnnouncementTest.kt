/*
 * Follows announcements from MainActivity's home card to the detail screen and the see-all screen,
 * counting the acknowledge POSTs recorded on the stub server. It relies on MainActivityTest's
 * companion helpers to start the main screen, reach its home, collect texts under a view, click a
 * view by its text, and list started intents. The shared list JSON holds one unacknowledged
 * announcement, a-7. acknowledgeFromTheSheet walks see-all, the detail sheet and its choice list,
 * leaving the final check to each test.
 */
package th.co.belviza.venio2.feature.announcement

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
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
import stubserver.StubServer
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.AnnouncementDetailActivity
import th.co.belviza.venio2.activity.MainActivity
import th.co.belviza.venio2.activity.MainActivityTest
import th.co.belviza.venio2.activity.MainActivityTest.Companion.click
import th.co.belviza.venio2.activity.MainActivityTest.Companion.home
import th.co.belviza.venio2.activity.MainActivityTest.Companion.startMain
import th.co.belviza.venio2.activity.MainActivityTest.Companion.started
import th.co.belviza.venio2.activity.MainActivityTest.Companion.texts
import th.co.belviza.venio2.feature.announcement.activity.ShowAllAnnouncementActivity
import th.co.belviza.venio2.fragment.DialogListBottomSheetDialogFragment
import th.co.belviza.venio2.sheet
import th.co.belviza.venio2.tap

@RunWith(RobolectricTestRunner::class)
class AnnouncementTest {

    @After
    fun stopApp() {
        AppRun.settle()
        stopKoin()
    }

    /**
     * The one announcement is unacknowledged, so its acknowledge control is shown and the POST for
     * a-7 can be counted.
     */
    private val list = """{"Data":[{"Id":"a-7","Subject":"Office closed","Description":"Closed on Friday","IsAcknowledged":false,"CreatedByUser":{"Fullname":"HR Team"}}]}"""

    /** The home card, once the server's announcements have filled it. */
    private fun card(main: MainActivity): View {
        // The card is captured inside the wait so the view found on the passing try is the one
        // returned.
        var card: View? = null
        AppRun.await {
            // Scrolling to position 3 on every try brings the announcement card into the home list
            // so it gets bound.
            home(main).findViewById<RecyclerView>(R.id.rcv_card_container).scrollToPosition(3)
            card = home(main).findViewById<View?>(R.id.custom_announcement)
            // Elvis binds tighter than >, so this reads (childCount ?: 0) > 0, and a missing card
            // or list counts as no rows.
            card?.findViewById<RecyclerView>(R.id.rcv_announcement)?.childCount ?: 0 > 0
        }
        return card!!
    }

    @Test
    fun homeCardOpensAnAnnouncementThatIsAcknowledged() {
        val server = AppRun.signedIn(MainActivityTest.USER)
        server.put("ms/announcement/v1/Announcements", list)
        val main = startMain()
        val card = card(main)
        assertTrue("HR Team" in texts(card))

        card.findViewById<View>(R.id.lin_mark_down).tap()
        // The detail is started by intent; the test finds that intent among the ones main started
        // and builds the activity from it.
        val open = started(main).single { it.component?.className == AnnouncementDetailActivity::class.java.name }
        val detail = Robolectric.buildActivity(AnnouncementDetailActivity::class.java, open).setup().get()
        detail.findViewById<View>(R.id.lin_acknownlage).tap()
        // The acknowledge control hides once the acknowledge has been answered.
        AppRun.await { detail.findViewById<View>(R.id.lin_acknownlage).visibility == View.GONE }
        // Exactly one acknowledge must be posted for a-7.
        assertEquals(1, server.callsTo("POST", "ms/announcement/v1/Announcements/a-7/Acknowledge").size)
    }

    /** The see-all screen opened from the home's card, where the "Office closed" sheet's acknowledge is chosen. */
    private fun acknowledgeFromTheSheet(server: StubServer): Pair<ShowAllAnnouncementActivity, AnnouncementDetailBottomSheetDialogFragment> {
        server.put("ms/announcement/v1/Announcements", list)
        // An empty what's-new answer lets see-all load without other content.
        server.put("ms/announcement/v1/Announcements/whats-new", """{"Data":[]}""")
        val main = startMain()
        card(main).findViewById<View>(R.id.textViewShowAll).tap()
        val open = started(main).single { it.component?.className == ShowAllAnnouncementActivity::class.java.name }

        val all = Robolectric.buildActivity(ShowAllAnnouncementActivity::class.java, open).setup().get()
        AppRun.await { "Office closed" in texts(all.window.decorView) }
        click(all.window.decorView, "Office closed")
        // Choosing the announcement opens its detail sheet, whose acknowledge opens a choice list
        // next.
        val sheet = all.sheet(AnnouncementDetailBottomSheetDialogFragment::class.java)
        sheet.requireView().findViewById<View>(R.id.linearLayoutAcknowledge).tap()
        var choices: DialogFragment? = null
        // The choice list is found by its class-name tag, and its dialog must exist before its
        // decor view can be searched.
        AppRun.await { choices = all.supportFragmentManager.findFragmentByTag(DialogListBottomSheetDialogFragment::class.java.name) as DialogFragment?; choices?.dialog != null }
        click(choices!!.dialog!!.window!!.decorView, all.getString(R.string.txt_acknowledge))
        // The sheet is returned alongside see-all so a test can dismiss it before the acknowledge
        // answers.
        return all to sheet
    }

    @Test
    fun seeAllListsAnnouncementsAndAcknowledgesFromTheSheet() {
        val server = AppRun.signedIn(MainActivityTest.USER)
        val (all, _) = acknowledgeFromTheSheet(server)
        // See-all finishes once the acknowledge has gone through.
        AppRun.await { all.isFinishing }
        assertEquals(1, server.callsTo("POST", "ms/announcement/v1/Announcements/a-7/Acknowledge").size)
    }

    @Test
    fun sheetClosedBeforeTheAcknowledgeAnswersStillSendsIt() {
        val server = AppRun.signedIn(MainActivityTest.USER)
        val (_, sheet) = acknowledgeFromTheSheet(server)
        // The sheet is dismissed straight after the choice, before the acknowledge request has
        // been answered.
        sheet.dismiss()
        AppRun.await { server.callsTo("POST", "ms/announcement/v1/Announcements/a-7/Acknowledge").isNotEmpty() }
        // the answer arrives after the sheet has gone
        AppRun.settle()
        // Dismissing the sheet must neither drop the acknowledge nor send it twice.
        assertEquals(1, server.callsTo("POST", "ms/announcement/v1/Announcements/a-7/Acknowledge").size)
    }

    @Test
    fun seeAllListsAnnouncementsAgainWhenRestoredAfterTheProcessDied() {
        val server = AppRun.signedIn(MainActivityTest.USER)
        server.put("ms/announcement/v1/Announcements", list)
        server.put("ms/announcement/v1/Announcements/whats-new", """{"Data":[]}""")
        val open = Intent(RuntimeEnvironment.getApplication(), ShowAllAnnouncementActivity::class.java)
        val first = Robolectric.buildActivity(ShowAllAnnouncementActivity::class.java, open).setup()
        AppRun.await { "Office closed" in texts(first.get().window.decorView) }
        val state = Bundle()
        // State is saved only after the list has shown, so the bundle reflects a loaded screen.
        first.saveInstanceState(state)

        // a new activity from the saved state gets fresh view models, as after the process died
        val restored = Robolectric.buildActivity(ShowAllAnnouncementActivity::class.java, open).setup(state).get()
        // The restored screen must fetch and show the announcement again rather than stay empty.
        AppRun.await { "Office closed" in texts(restored.window.decorView) }
    }
}
