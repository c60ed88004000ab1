/*
 * Drives the team screens end to end under Robolectric. Each test signs in through AppRun,
 * registers canned JSON answers on the returned stub server, and launches one activity with the
 * extras its callers pass. It then taps views and checks what the screen lists, what it returns as
 * a result, or which request it builds. State is shared through AppStorage and the stub server, so
 * a test sets any user info it needs before launching. The @After hook settles pending work and
 * stops Koin, which each test's application starts again.
 */
package th.co.belviza.venio2.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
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
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.helper.APIClient
import th.co.belviza.venio2.listener.APIInterface
import th.co.belviza.venio2.row
import th.co.belviza.venio2.adapter.reyclerview.TeamParticipantViewHolder
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.feature.peoplepicker.TeamMemberListActivity
import th.co.belviza.venio2.fragment.MyTeamActivityRedesignFragment
import th.co.belviza.venio2.tap
import th.co.belviza.venio2.util.toStringDateTime
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.fragment.TabTeamActivityMyWorkInFragment
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.adapter.model.UserProfileImageWithNameItem

@RunWith(RobolectricTestRunner::class)
class TeamTest {

    @After
    fun stopApp() {
        // Pending work is settled while Koin is still running; stopKoin then clears the global
        // container this test's application started.
        AppRun.settle()
        stopKoin()
    }

    @Test
    fun teamMemberLookedUpFromTheHubShowsTheirProfileAndTheTeamTab() {
        val server = AppRun.signedIn()
        // The profile answer sits on the UserInfo path built from the member's id, which is the
        // same id passed below as memberUserId.
        server.put("api/Users/UserInfo/u-2002", """{"UserId":"u-2002","Fullname":"Suda Dee","Email":"suda@example.com"}""")
        server.put("api/Team/GroupTeams", """[{"TeamId":5,"Team":"Field","User":[{"UserId":"u-2002","Fullname":"Suda Dee"}]}]""")
        val intent = Intent(RuntimeEnvironment.getApplication(), MyTeamActivity::class.java).putExtra("memberUserId", "u-2002")
        val activity = Robolectric.buildActivity(MyTeamActivity::class.java, intent).setup().get()
        val name = activity.findViewById<TextView>(R.id.tv_fullname_myactivity_fragment)
        // The full name only appears once the stubbed profile has been read, so the check waits
        // for it rather than reading it once.
        AppRun.await { name.text.toString() == "Suda Dee" }

        activity.findViewById<View>(R.id.imv_teamtab_myactivity_fragment).tap()
        // The tab's RecyclerView is fetched inside the condition with safe calls because it can be
        // absent until the tab is shown; the answer holds one team, so one item is expected.
        AppRun.await { activity.findViewById<RecyclerView>(R.id.rcv_tabteam_myactivity)?.adapter?.itemCount == 1 }
    }

    @Test
    fun teamMemberChosenFromMyActivityOpensTheirRecords() {
        val server = AppRun.signedIn()
        // This screen reads the member's profile from the activity service path keyed by userId,
        // not from the UserInfo path the hub uses.
        server.put("ms/activity/v1/Activity/InformationProfile?userId=u-2002", """{"Data":{"UserId":"u-2002","FullName":"Suda Dee","PositionName":"Technician"}}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), MyTeamActivityRedesignActivity::class.java)
            .putExtra("userId", "u-2002").putExtra("fullName", "Suda Dee")
        val activity = Robolectric.buildActivity(MyTeamActivityRedesignActivity::class.java, intent).setup().get()
        // The fragment may not be attached or bound yet, so singleOrNull and safe calls keep the
        // condition false until its name view is filled.
        AppRun.await { activity.supportFragmentManager.fragments.filterIsInstance<MyTeamActivityRedesignFragment>()
            .singleOrNull()?.bindingView?.tvFullname?.text?.toString() == "Suda Dee" }
        val pages = activity.supportFragmentManager.fragments.filterIsInstance<MyTeamActivityRedesignFragment>().single().bindingView.vpNewFeeds.adapter!!
        // Page 0 of the feed pager must be titled with the summary string.
        assertEquals(activity.getString(R.string.tabselfmyactivity_summary_text), pages.getPageTitle(0).toString())
    }

    @Test
    fun staffPickedInThePeoplePickerIsReturned() {
        val server = AppRun.signedIn()
        // The team-users path carries the same number as the moduleType extra below, so the list
        // request is expected under that module's path.
        server.put("api/Team/100101/Users", """{"Data":[{"TeamId":1,"Team":"Sales","GroupTypeId":2,"Staffs":[{"UserId":"u-2002","Fullname":"Suda Dee"}]}]}""")
        // Start and finish are both the current time formatted with FORMAT_5.
        val now = Calendar.getInstance().time.toStringDateTime(AppEnumerator.DateTimeStringFormat.FORMAT_5.rawValue)
        val intent = Intent(RuntimeEnvironment.getApplication(), TeamMemberListActivity::class.java)
            .putExtra("activityHeader", "Staff").putExtra("startDateTime", now).putExtra("finishDateTime", now)
            .putExtra("isHideStatus", false).putExtra("isSelectPattern", AppEnumerator.PatternSelect.SELECT_ONE_BY_ONE_THEN_FINISH.id)
            .putExtra("isGetAll", true).putExtra("moduleType", 100101)
        val activity = Robolectric.buildActivity(TeamMemberListActivity::class.java, intent).setup().get()
        // Measures and lays out the window at 1000 by 2000 pixels so the RecyclerView has a size
        // and attaches child rows that row(1) can reach.
        activity.window.decorView.run { measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY)); layout(0, 0, 1000, 2000) }
        // One team with one staff makes two items; row 1 is then cast to the participant holder
        // and its root is tapped.
        AppRun.await { (activity.findViewById<RecyclerView>(R.id.rcvTeamList)?.adapter?.itemCount ?: 0) == 2 }
        val list = activity.findViewById<RecyclerView>(R.id.rcvTeamList)
        (list.getChildViewHolder(list.row(1)) as TeamParticipantViewHolder).linRoot.tap()
        // With SELECT_ONE_BY_ONE_THEN_FINISH, a single pick is expected to finish the picker.
        AppRun.await { activity.isFinishing }
        // The result carries the picked staff's id, and only that id, under
        // listOfSelectedTeamMemberId.
        assertEquals(arrayListOf("u-2002"), shadowOf(activity).resultIntent.getStringArrayListExtra("listOfSelectedTeamMemberId"))
    }

    @Test
    fun ownProfileInTheRecentlyPickedStripIgnoresTapsWhenItsEditIsBarred() {
        val server = AppRun.signedIn()
        // The stored user id equals the id of the only staff in the answer below, so the strip's
        // one entry is the signed-in user's own profile.
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID)
        server.put("api/Team/100101/Users", """{"Data":[{"TeamId":0,"Team":"Recently","GroupTypeId":1,"Staffs":[{"UserId":"${AppRun.USER_ID}","Fullname":"Somchai Jaidee"}]}]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), TeamListActivity::class.java)
            .putStringArrayListExtra("listOfSelectedTeamMemberId", arrayListOf())
            .putParcelableArrayListExtra("listOfUserProfileImageWithName", arrayListOf<UserProfileImageWithNameItem>())
            .putExtra("isSelectPattern", AppEnumerator.PatternSelect.NOT_EDIT_MY_PROFILE.id).putExtra("moduleType", 100101)
        val activity = Robolectric.buildActivity(TeamListActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rcv_team_member)
        // Two items are awaited; row 1 is the one that holds the nested recently-picked strip used
        // next.
        AppRun.await { list.adapter?.itemCount == 2 }

        // Taps the own profile's container inside the nested strip of row 1.
        list.row(1).findViewById<RecyclerView>(R.id.rcv_recently).row(0).findViewById<View>(R.id.cl_container).tap()
        // With NOT_EDIT_MY_PROFILE the tap adds nothing, so the selected list, which was passed in
        // empty, stays at zero.
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rcv_team_selected).adapter!!.itemCount)
    }

    @Test
    fun teamListIsSearchedAndAMemberOpened() {
        val server = AppRun.signedIn()
        // Two members with different roles let the search narrow the list from two items to one.
        server.put("api/Team/GroupTeams", """[{"TeamId":5,"Team":"Field","User":[{"UserId":"u-2002","Fullname":"Suda Dee","Role":"Technician"},
            {"UserId":"u-2003","Fullname":"Anan Ruk","Role":"Sales"}]}]""")
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchListMyActivityActivity::class.java).putExtra("TeamId", 5)
        val activity = Robolectric.buildActivity(SearchListMyActivityActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rcv_listdata_myactivity_searchlist)
        AppRun.await { list.adapter?.itemCount == 2 }

        // The count is checked right after setText with no wait, so the filter has to apply on the
        // text change itself. Lower-case "tech" must match only the member whose role is
        // Technician.
        activity.findViewById<EditText>(R.id.edt_search_myactivity_searchlist).setText("tech")
        assertEquals(1, list.adapter!!.itemCount)
        list.row(0).tap()
        // The tapped row starts MyTeamActivity for that member, passing the id in memberUserId.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MyTeamActivity::class.java.name, next.component!!.className)
        assertEquals("u-2002", next.getStringExtra("memberUserId"))
    }

    @Test
    fun teamMembersWorkInTabShowsTheMembersWorkIns() {
        val server = AppRun.signedIn()
        // Grants the work-in view permission and turns on the work-in preference before the screen
        // opens.
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, permission = arrayListOf(AppEnumerator.UserPermissions.WORK_IN_VIEW.rawValue),
            preferences = hashMapOf(AppEnumerator.Preference.IS_ALLOW_USING_WORK_IN.textId to "true"))
        server.put("api/Activity/WorkIn", """[{"Month":"2026-11-01T00:00:00","Activities":[{"ActivityId":80,"LocationName":"Head office","DateCheckin":"2026-11-03T08:00:00"}]}]""")
        // Two work-in answers differ only by the userId query; the check below expects the
        // member's visit, which appears only in the userId answer.
        server.put("api/Activity/WorkIn?userId=u-2002", """[{"Month":"2026-11-01T00:00:00","Activities":[{"ActivityId":81,"LocationName":"Site survey","DateCheckin":"2026-11-04T08:00:00"}]}]""")
        val intent = Intent(RuntimeEnvironment.getApplication(), MyTeamActivityRedesignActivity::class.java)
            .putExtra("userId", "u-2002").putExtra("fullName", "Suda Dee")
        val activity = Robolectric.buildActivity(MyTeamActivityRedesignActivity::class.java, intent).setup().get()
        // The pager adapter is set only after the fragment has bound its views, so the test waits
        // for it before selecting a tab.
        AppRun.await { activity.supportFragmentManager.fragments.filterIsInstance<MyTeamActivityRedesignFragment>().singleOrNull()?.bindingView?.vpNewFeeds?.adapter != null }
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<MyTeamActivityRedesignFragment>().single()
        // Tab index 1 opens the work-in page.
        screen.bindingView.stlNewFeed.getTabAt(1).tap()

        // The work-in page is a child fragment of the screen fragment, so it is looked up in
        // childFragmentManager, not the activity's manager.
        val page = screen.childFragmentManager.fragments.filterIsInstance<TabTeamActivityMyWorkInFragment>().single()
        val list = page.requireView().findViewById<RecyclerView>(R.id.rcv_tabactivity_myworkin)
        AppRun.await { list.adapter?.itemCount == 2 }
        // One month with one visit yields two rows, and row 1 must show the member's location from
        // the userId answer.
        assertEquals("Site survey", list.row(1).findViewById<TextView>(th.co.velreria.empeo.R.id.tv_description).text.toString())
    }

    @Test
    fun staffWithStatusByTeamIsAskedForWithTheDatesAlone() {
        AppRun.signedIn()
        // Builds the Retrofit call without executing it; only its request URL is inspected.
        val call = APIClient.getClient(true).create(APIInterface::class.java)
            .getStaffWithStatusGroupTeam(mapOf("Start" to "2024-05-01", "End" to "2024-05-02"))
        val url = call.request().url.toString()
        // The URL must end with Start and End alone, in that order, with no other query
        // parameters; the URL is the failure message so a mismatch shows it.
        assertTrue(url, url.endsWith("Plan/StaffsWithStatusGroupTeam?Start=2024-05-01&End=2024-05-02"))
    }
}
