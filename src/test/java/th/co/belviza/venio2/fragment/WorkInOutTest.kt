/*
 * Robolectric tests of the work-in tab for the signed-in user. They cover starting a work-in and
 * then a work-out, editing an existing work-from-home work-in, and the status tag in the work-in
 * sheet. Each test stores a user with the WORK_IN_ADD permission and the work-in preference set to
 * "true". Each also stubs today's work-in and the month list before the tab is added. A sheet
 * opens either from the floating button or from a MyTabWorkinEventBusModel posted on the default
 * EventBus. Stubs are replaced before a submit, so the refresh after saving sees the new state.
 */
package th.co.belviza.venio2.fragment

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.WorkInItem
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.model.eventbus.MyTabWorkinEventBusModel
import th.co.belviza.venio2.sheet
import th.co.belviza.venio2.tap

@RunWith(RobolectricTestRunner::class)
class WorkInOutTest {

    @After
    fun stopApp() {
        AppRun.settle()
        stopKoin()
    }

    @Test
    fun workInThenOutIsSentAndTheDayIsListed() {
        val server = AppRun.signedIn()
        // Without this permission and preference the work-in button would not be set up to open a
        // sheet.
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, permission = arrayListOf(AppEnumerator.UserPermissions.WORK_IN_ADD.rawValue),
            preferences = hashMapOf(AppEnumerator.Preference.IS_ALLOW_USING_WORK_IN.textId to "true"))
        // No work-in today, so the first press of the button opens the work-in sheet.
        server.put("api/Activity/WorkInToday", "null")
        server.put("api/Activity/WorkIn", "[]")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val tab = TabActivityMyWorkInFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val fab = tab.requireView().findViewById<View>(R.id.fab_work_in)
        // The button gets its click listener only after the tab has loaded, so tapping earlier
        // would do nothing.
        AppRun.await { fab.hasOnClickListeners() }

        fab.tap()
        AppRun.await { activity.supportFragmentManager.fragments.any { it is WorkInBottomSheetDialogFragment } }
        val workIn = activity.supportFragmentManager.fragments.filterIsInstance<WorkInBottomSheetDialogFragment>().single()
        // Re-stubbed before submit, so the reload after saving finds work-in 7 for today.
        server.put("api/Activity/WorkInToday", """{"ActivityId":7,"StatusId":1}""")
        server.put("api/Activity/WorkIn", """[{"Month":"2026-12-01T00:00:00","Activities":[{"ActivityId":7,"StatusId":1,"Notes":"At the office"}]}]""")
        workIn.edtDescription!!.setText("At the office")
        // Without Play services no location fix arrives to enable the button; it is pressed as it is.
        workIn.tvSubmit!!.tap()
        AppRun.await { server.callsTo("POST", "api/Activity/WorkIn").isNotEmpty() }
        // The work-in is posted with the query isWorkin=true and carries the typed notes in its
        // body.
        assertEquals("isWorkin=true", server.callsTo("POST", "api/Activity/WorkIn").single().query)
        assertTrue(server.callsTo("POST", "api/Activity/WorkIn").single().body.contains("\"Notes\":\"At the office\""))
        // The sheet must close, and the reload must show two items: one month group plus its one
        // activity.
        AppRun.await { activity.supportFragmentManager.fragments.none { it is WorkInBottomSheetDialogFragment } && tab.getRcvData()!!.adapter!!.itemCount == 2 }

        // With a work-in now open for today, the same button opens the work-out sheet instead.
        fab.tap()
        AppRun.await { activity.supportFragmentManager.fragments.any { it is WorkOutBottomSheetDialogFragment } }
        activity.supportFragmentManager.fragments.filterIsInstance<WorkOutBottomSheetDialogFragment>().single().tvSubmit!!.tap()
        AppRun.await { server.callsTo("POST", "api/Activity/WorkOut").isNotEmpty() }
        // The work-out refers to the work-in it closes, ActivityId 7.
        assertTrue(server.callsTo("POST", "api/Activity/WorkOut").single().body.contains("\"ActivityId\":7"))
    }

    @Test
    fun editingAWorkInFromHomeSavesThatWorkInNotANewOne() {
        val server = AppRun.signedIn()
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, permission = arrayListOf(AppEnumerator.UserPermissions.WORK_IN_ADD.rawValue),
            preferences = hashMapOf(AppEnumerator.Preference.IS_ALLOW_USING_WORK_IN.textId to "true"))
        // An existing work-from-home work-in with id 7 is already stored for today.
        server.put("api/Activity/WorkInToday", """{"ActivityId":7,"StatusId":1,"IsWorkFromHome":true}""")
        server.put("api/Activity/WorkIn", """[{"Month":"2026-12-01T00:00:00","Activities":[{"ActivityId":7,"StatusId":1,"IsWorkFromHome":true}]}]""")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, TabActivityMyWorkInFragment()).commitNow()

        // as a work-in row's edit asks the tab for the sheet
        EventBus.getDefault().post(MyTabWorkinEventBusModel(WorkInItem(activity = ActivityModel(activityId = 7, isWorkFromHome = true))))
        // activity.sheet returns the single open sheet of the given class.
        val edit = activity.sheet(WorkInBottomSheetDialogFragment::class.java)
        // Submitted unchanged, so the only difference from a new work-in is that the sheet was
        // opened for activity 7.
        edit.tvSubmit!!.tap()
        AppRun.await { server.callsTo("PUT", "api/Activity/WorkIn").isNotEmpty() }
        assertTrue(server.callsTo("PUT", "api/Activity/WorkIn").single().body.contains("\"ActivityId\":7"))
        // The edit must update work-in 7 with a PUT, not post a new work-from-home entry.
        assertTrue(server.callsTo("POST", "api/Activity/WorkIn/Home").isEmpty())
    }

    @Test
    fun tapOnTheWorkInStatusTagReachesTheListenerAssignedAfterTheSheetIsMade() {
        val server = AppRun.signedIn()
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, permission = arrayListOf(AppEnumerator.UserPermissions.WORK_IN_ADD.rawValue),
            preferences = hashMapOf(AppEnumerator.Preference.IS_ALLOW_USING_WORK_IN.textId to "true"))
        server.put("api/Activity/WorkInToday", """{"ActivityId":7,"StatusId":1}""")
        server.put("api/Activity/WorkIn", """[{"Month":"2026-12-01T00:00:00","Activities":[{"ActivityId":7,"StatusId":1}]}]""")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, TabActivityMyWorkInFragment()).commitNow()
        // Opens the sheet through the event bus, the same way a row's edit does.
        EventBus.getDefault().post(MyTabWorkinEventBusModel(WorkInItem(activity = ActivityModel(activityId = 7))))
        val tag = activity.sheet(WorkInBottomSheetDialogFragment::class.java).ctvActionState!!
        var tapped = false
        // The listener is assigned only after the sheet is built, so the tag must look up
        // onItemClick when it is clicked, not when it is created.
        tag.onItemClick = View.OnClickListener { tapped = true }
        tag.tap()
        assertTrue(tapped)
    }
}
