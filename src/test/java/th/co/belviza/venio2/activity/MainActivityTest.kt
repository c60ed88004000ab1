/*
 * Robolectric tests drive the main screen against a stub server: its tabs, the home screen's
 * work-in card, the To Do badge, the store version check, the clock check, the first location
 * permission request, the help chat and the quick menu. Each test signs in, then startMain stores
 * a user and builds MainActivity. The companion's helpers search the view tree. started drains the
 * intents the activity has started so far, find returns the first view that matches, click climbs
 * from a text to its clickable parent, and texts collects the visible strings.
 */
package th.co.belviza.venio2.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.gson.Gson
import com.instacart.library.truetime.TrueTimeRx
import com.karumi.dexter.DexterActivity
import com.pixplicity.easyprefs.library.Prefs
import im.crisp.sdk.Crisp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomQuickMenu
import th.co.belviza.venio2.fragment.DialogListBottomSheetDialogFragment
import th.co.belviza.venio2.fragment.WorkInBottomSheetDialogFragment
import th.co.belviza.venio2.fragment.WorkOutBottomSheetDialogFragment
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.tap

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @After
    fun stopApp() {
        AppRun.settle()
        stopKoin()
    }

    @Test
    fun signedInMainShowsTabsAndTheWorkInCardOpensWorkOut() {
        val server = AppRun.signedIn(USER)
        // A work-in activity for today, id 7, is stubbed so the home screen shows the work-in
        // card.
        server.put("api/Activity/WorkInToday", """{"ActivityId":7,"Subject":"Work in","StatusId":3}""")

        val main = startMain()

        val tabs = main.findViewById<AHBottomNavigation>(R.id.bottomNavigation)
        assertEquals(listOf("Home", "Plan", "To Do", "My Activity"),
            (0 until tabs.itemsCount).map { tabs.getItem(it).getTitle(main) })
        // The home fragment loads after setup, so the test waits until the user's full name and
        // the card are both visible.
        AppRun.await { "Somchai Jaidee" in texts(home(main)) && home(main).findViewById<View>(R.id.ctv_work_in)?.visibility == View.VISIBLE }

        // The work-out button sits inside the work-in card; tapping it opens the work-out sheet.
        home(main).findViewById<View>(R.id.ctv_work_in).findViewById<View>(R.id.lin_work_out).tap()
        AppRun.await { main.supportFragmentManager.fragments.any { it is WorkOutBottomSheetDialogFragment } }
    }

    @Test
    fun todoBadgeCountsTheTodoGroupAndFollowsPushes() {
        val server = AppRun.signedIn(USER)
        server.put("api/User/Notification/AppBadge", """[{"Group":"Todo","Badge":2},{"Group":"Todo","Badge":3},{"Group":"Chat","Badge":9}]""")
        val main = startMain()
        val tabs = main.findViewById<AHBottomNavigation>(R.id.bottomNavigation)
        AppRun.await { "5" in texts(tabs) }
        // The total is also saved under "noti_number"; -1 as the default would show that nothing
        // was saved.
        assertEquals(5, Prefs.getInt("noti_number", -1))

        server.put("api/User/Notification/AppBadge", """[{"Group":"Todo","Badge":1}]""")
        // The broadcast makes the screen fetch the badges again; the new reply gives 1, both on
        // the tab and in the saved number.
        main.sendBroadcast(Intent("UpdateBadgeBottomNavigation"))
        AppRun.await { "1" in texts(tabs) }
        assertEquals(1, Prefs.getInt("noti_number", -1))
    }

    @Test
    fun newerStoreVersionOpensTheUpdateScreenOnATabTap() {
        val server = AppRun.signedIn(USER)
        // The stubbed store page reports version 99.0.0, which the test expects to be newer than
        // the app's own version.
        server.put("store/apps/details", """<div class="IQ1z0d"><span class="htlgb">99.0.0</span></div>""")
        val main = startMain()
        // The version check is expected to run on a tab change, so the second tab is selected.
        main.findViewById<AHBottomNavigation>(R.id.bottomNavigation).currentItem = 1
        val seen = mutableListOf<Intent>()
        // started drains the recorded intents, so every poll adds the newly started ones to seen
        // before it looks for the update screen.
        AppRun.await { seen += started(main); seen.any { it.component?.className == RequireNewVersionUpdateActivity::class.java.name } }
    }

    @Test
    fun clockFarFromTheTimeSourceBlocksTheApp() {
        AppRun.signedIn(USER)
        // The system property sets a clock offset of 2 × 3600000 = 7200000 ms, two hours.
        System.setProperty(TrueTimeRx.OFFSET_PROPERTY, "${2 * 3600_000L}")
        try {
            val main = startMain()
            val title = main.getString(R.string.dialog_datetimediffoverthelimit_title)
            AppRun.await { ShadowDialog.getShownDialogs().any { title in texts(it.window!!.decorView) } }
            val dialog = ShadowDialog.getShownDialogs().single { title in texts(it.window!!.decorView) }
            assertTrue(dialog.isShowing)
            // The warning dialog cannot be cancelled, so the user cannot dismiss it and go on.
            assertFalse(shadowOf(dialog).isCancelable)
        } finally {
            // The property is cleared even when an assertion fails, so later tests run with no
            // offset.
            System.clearProperty(TrueTimeRx.OFFSET_PROPERTY)
        }
    }

    @Test
    fun firstStartExplainsLocationThenAsksTheSystem() {
        AppRun.signedIn(USER)
        val main = startMain()
        // The first start explains location before asking for it, through
        // RequirePermissionActivity and the LOCATION request code.
        val explain = shadowOf(main).nextStartedActivityForResult
        assertEquals(RequirePermissionActivity::class.java.name, explain.intent.component!!.className)
        assertEquals(AppEnumerator.RequireCodePermission.LOCATION.value, explain.requestCode)

        val screen = Robolectric.buildActivity(RequirePermissionActivity::class.java, explain.intent).setup().get()
        // Allowing finishes the explanation screen; its result is then handed back to the main
        // screen by hand.
        screen.findViewById<View>(R.id.tv_allow).tap()
        assertTrue(screen.isFinishing)
        shadowOf(main).receiveResult(explain.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        val seen = mutableListOf<Intent>()
        // After that result the main screen starts Dexter's activity, which asks the system for
        // the permission.
        AppRun.await { seen += started(main); seen.any { it.component?.className == DexterActivity::class.java.name } }
    }

    @Test
    fun helpContactUsOpensTheChatForTheUser() {
        AppRun.signedIn(USER)
        val main = startMain()
        home(main).findViewById<View>(R.id.img_help_center).tap()
        // The help center icon opens the list sheet; its tag is the sheet's class name.
        AppRun.await { main.supportFragmentManager.findFragmentByTag(DialogListBottomSheetDialogFragment::class.java.name) != null }
        clickInDialog(main.getString(R.string.setting_centact_us))
        // single() also asserts that exactly one chat screen was started.
        val chat = started(main).single { it.component?.className == CrispActivity::class.java.name }

        Robolectric.buildActivity(CrispActivity::class.java, chat).setup()
        // Building the chat screen hands the user's id to the Crisp SDK as its token.
        assertEquals(AppRun.USER_ID, Crisp.getInstance().tokenId)
    }

    @Test
    fun quickMenuOpensTheLeaveFormAndTheWorkInSheet() {
        // "null" as the work-in reply means there is no work-in today.
        AppRun.signedIn(USER).put("api/Activity/WorkInToday", "null")
        // dropLast(1) removes USER's closing brace, so the permission list is appended as one more
        // field and the braces stay balanced.
        val main = startMain(USER.dropLast(1) + ""","EmpeoPermissions":[{"FunctionCode":"ESS001","AllowAdd":true},{"FunctionCode":"ESS003","AllowAdd":true}]}""")
        val leave = main.getString(R.string.txt_quick_menu_leave)
        val workIn = main.getString(R.string.fragmenthome_workin_text)
        // Until the quick menu exists, the whole home view is searched instead, so the wait can
        // keep polling.
        AppRun.await { texts(find(home(main)) { it is CustomQuickMenu } ?: home(main)).containsAll(listOf(leave, workIn)) }
        val menu = find(home(main)) { it is CustomQuickMenu }!!
        click(menu, leave)
        AppRun.await { started(main).any { it.component?.className == CreateLeaveActivity::class.java.name } }
        click(menu, workIn)
        AppRun.await { main.supportFragmentManager.fragments.any { it is WorkInBottomSheetDialogFragment } }
    }

    companion object {
        /**
         * The base user for every test: its id and e-mail match AppRun's, and it holds the names
         * the home screen shows.
         */
        const val USER = """{"UserId":"${AppRun.USER_ID}","Email":"${AppRun.USERNAME}","Firstname":"Somchai","Fullname":"Somchai Jaidee","EmployeePDPA":{"PrivacyAccepted":true}}"""

        /** Starts the main screen as the splash screen does once it has read the signed-in [user]. */
        fun startMain(user: String = USER): MainActivity {
            // The user is stored before the activity is built, so the main screen sees it from its
            // first lifecycle step.
            AppStorage.userInfo = Gson().fromJson(user, UserInfoModel::class.java)
            return Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)).setup().get()
        }

        /**
         * The home screen is the fragment tagged "Home"; requireView fails if it has no view yet.
         */
        fun home(main: MainActivity): View = main.supportFragmentManager.findFragmentByTag("Home")!!.requireView()

        /**
         * generateSequence stops at the first null, so this returns every intent recorded since
         * the last call and leaves none behind.
         */
        fun started(activity: Activity): List<Intent> = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        /**
         * The search is depth-first and checks a view before its children, so the first match in
         * layout order is returned.
         */
        fun find(view: View, match: (View) -> Boolean): View? = if (match(view)) view
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), match) } }

        /** Clicks the clickable view around the text [text] under [root]. */
        fun click(root: View, text: String) {
            // The text view itself is often not the clickable part, so the loop walks up to the
            // nearest clickable ancestor.
            var target = find(root) { it is TextView && it.text.toString() == text }!!
            while (!target.isClickable) target = target.parent as View
            target.tap()
        }

        fun clickInDialog(text: String) {
            var root: View? = null
            // The dialogs are polled until one holds a text view with exactly this text; root
            // keeps that dialog's decor view.
            AppRun.await { root = ShadowDialog.getShownDialogs().map { it.window!!.decorView }.firstOrNull { d -> find(d) { it is TextView && it.text.toString() == text } != null }; root != null }
            click(root!!, text)
        }

        /**
         * Invisible views are skipped with their whole subtree, so texts that are laid out but
         * hidden never match.
         */
        fun texts(view: View): List<String> = when {
            view.visibility != View.VISIBLE -> emptyList()
            // A text is split on ", ", so "A, B" gives ["A", "B"], and joined labels can be
            // matched one at a time.
            view is TextView -> view.text.toString().split(", ")
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
    }
}
