/*
 * Robolectric tests of the plan screens: creating and revising plans in PlanEventsActivity, and
 * copying, cancelling and checking in from PlanDetailActivity. A further test covers removing
 * members in the participant bottom sheet. Each test stubs the replies a screen needs, drives its
 * views by tapping, and relays results between the activities it builds. It then checks the exact
 * request bodies the stub server recorded. openDetail sets up the state the detail tests share:
 * the signed-in user's info, permissions and location settings, and a stored plan 56 assigned to
 * that user. checkInAtTheDevice adds a device position.
 */
package th.co.belviza.venio2.activity

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.adapter.model.SearchListItem
import th.co.belviza.venio2.config.AppEnumerator
import android.view.View
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomTextInput
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.preferance.RoboConfig
import com.chibatching.kotpref.Kotpref
import java.text.SimpleDateFormat
import java.util.Calendar
import th.co.belviza.venio2.tap
import th.co.belviza.venio2.row
import th.co.belviza.venio2.sheet
import th.co.belviza.venio2.fragment.DialogListBottomSheetDialogFragment
import th.co.belviza.venio2.fragment.bottomsheetdialog.ParticipantMemberBottomDialog
import th.co.belviza.venio2.model.ActivityModel
import th.co.belviza.venio2.model.vwUserInfoModel

@RunWith(RobolectricTestRunner::class)
class PlanFormTest {

    @After
    fun stopApp() {
        AppRun.settle()
        stopKoin()
    }

    @Test
    fun createdPlanIsSentWithCustomerAndVisitPoint() {
        val server = AppRun.signedIn()
        // selectedDate is passed as a Calendar two days ahead, which travels as a serializable
        // extra.
        val day = Calendar.getInstance().apply { add(Calendar.DATE, 2) }
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), PlanEventsActivity::class.java)
            .putExtra("state", AppEnumerator.PlanEventsActivityState.CREATE_PLAN).putExtra("selectedDate", day)
        val activity = Robolectric.buildActivity(PlanEventsActivity::class.java, intent).setup().get()
        // Waiting until etSubject exists keeps the typing below from running before the form is
        // inflated.
        AppRun.await { activity.findViewById<EditText>(R.id.etSubject) != null }

        activity.findViewById<EditText>(R.id.etSubject).setText("Visit ACME")
        activity.findViewById<EditText>(R.id.etCustomer).tap()
        // Tapping the customer field starts SearchListActivity, and the test answers it with
        // receiveResult as if ACME had been picked. Its string id "77" must reach the body as the
        // number 77.
        val pick = shadowOf(activity).nextStartedActivity
        assertEquals(SearchListActivity::class.java.name, pick.component!!.className)
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
            Intent().putExtra("result", SearchListItem().apply { id = "77"; text = "ACME" }))
        assertEquals("ACME", activity.findViewById<EditText>(R.id.etCustomer).text.toString())

        // These lines set up the visit-point flow. The user's preferences turn on
        // IS_SHOW_VISIT_LOCATION_ONLY, and FindFromText answers with place p-9. Kotpref is
        // initialised before RoboConfig's lat and long are written, because Kotpref needs a
        // context first. The body must later carry 13.75, 100.5 and p-9.
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, preferences = hashMapOf(AppEnumerator.Preference.IS_SHOW_VISIT_LOCATION_ONLY.textId to "true"))
        server.put("ms/location/places/FindFromText", """{"candidates":[{"place_id":"p-9"}]}""")
        Kotpref.init(RuntimeEnvironment.getApplication())
        RoboConfig.lat = "13.75"; RoboConfig.long = "100.5"
        activity.findViewById<android.view.View>(R.id.tvPlaceName).tap()
        val mapIntent = shadowOf(activity).nextStartedActivity
        // Robolectric does not pass a result from one built activity to another. Each result is
        // therefore handed on with receiveResult: first from the picker to the map, then from the
        // map to the plan form.
        val map = Robolectric.buildActivity(MapviewSelectLocationActivity::class.java, mapIntent).setup().get()
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<View>(R.id.btn_visit_point).tap()
        val pickIntent = shadowOf(map).nextStartedActivity
        val picker = Robolectric.buildActivity(PlacePickerChooseLocationActivity::class.java, pickIntent).setup().get()
        // This advances the main looper's clock by 400 ms, so work the picker posted with a delay
        // runs before its location text is awaited.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
        AppRun.await { picker.findViewById<android.widget.TextView>(R.id.tv_location).text.isNotEmpty() }
        picker.findViewById<View>(R.id.rel_choose_map).tap()
        AppRun.await { picker.isFinishing }
        shadowOf(map).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        // The map is expected to finish once its sheet is cancelled, and only then is its result
        // intent handed to the plan form.
        sheet.cancel()
        AppRun.await { map.isFinishing }
        shadowOf(activity).receiveResult(mapIntent, Activity.RESULT_OK, shadowOf(map).resultIntent)

        activity.findViewById<Button>(R.id.btnSubmitPlan).tap()
        AppRun.await { server.callsTo("POST", "api/Plan/Create").isNotEmpty() }
        val body = server.callsTo("POST", "api/Plan/Create").single().body
        assertTrue(body, body.contains("\"Subject\":\"Visit ACME\"") && body.contains("\"CustomerId\":77")
            && body.contains("\"VisitLatitude\":13.75") && body.contains("\"VisitLongitude\":100.5") && body.contains("\"VisitPlaceId\":\"p-9\""))
        AppRun.await { activity.isFinishing }
        // RESULT_OK is what the form reports to whoever opened it after a successful create.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun revisedPlanKeepsTheLoadedVisitPointAndSendsTheNewSubject() {
        val server = AppRun.signedIn()
        server.put("api/Activity/56", """{"ActivityId":56,"Subject":"Visit ACME","CustomerId":77,"CustomerName":"ACME",
            "DateAppointmentStart":"2030-01-02T09:00:00","VisitLatitude":13.75,"VisitLongitude":100.5,"VisitLocationName":"ACME HQ"}""")
        // as PlanDetailActivity opens the form for a plan with a visit point only
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), PlanEventsActivity::class.java)
            .putExtra("activityId", 56L).putExtra("state", AppEnumerator.PlanEventsActivityState.REVISE_PLAN)
            .putExtra("viewType", AppEnumerator.EventFragmentActivityViewType.ONLY_VISIT_LOCATION)
        val activity = Robolectric.buildActivity(PlanEventsActivity::class.java, intent).setup().get()
        // Waiting for the loaded subject means the api/Activity/56 reply has filled the form
        // before the test edits it.
        AppRun.await { activity.findViewById<EditText>(R.id.etSubject)?.text?.toString() == "Visit ACME" }
        assertEquals("ACME", activity.findViewById<EditText>(R.id.etCustomer).text.toString())

        activity.findViewById<EditText>(R.id.etSubject).setText("Visit ACME again")
        activity.findViewById<Button>(R.id.btnSubmitPlan).tap()
        AppRun.await { server.callsTo("POST", "api/Plan/Revise").isNotEmpty() }
        val body = server.callsTo("POST", "api/Plan/Revise").single().body
        // The visit location name must survive from the loaded plan. No StartLatitude may be sent,
        // because the loaded plan had no start point.
        assertTrue(body, body.contains("\"ActivityId\":56") && body.contains("\"Subject\":\"Visit ACME again\"")
            && body.contains("\"CustomerId\":77") && body.contains("\"VisitLocationName\":\"ACME HQ\"") && !body.contains("StartLatitude"))
        AppRun.await { activity.isFinishing }
    }

    @Test
    fun revisedPlanKeepsItsStoredStartPoint() {
        val server = AppRun.signedIn()
        server.put("api/Activity/56", """{"ActivityId":56,"Subject":"Visit ACME","CustomerId":77,"CustomerName":"ACME",
            "DateAppointmentStart":"2030-01-02T09:00:00","VisitLatitude":13.75,"VisitLongitude":100.5,"VisitLocationName":"ACME HQ",
            "StartLatitude":13.8,"StartLongitude":100.6,"StartLocationName":"Branch office"}""")
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), PlanEventsActivity::class.java)
            .putExtra("activityId", 56L).putExtra("state", AppEnumerator.PlanEventsActivityState.REVISE_PLAN)
            .putExtra("viewType", AppEnumerator.EventFragmentActivityViewType.ONLY_VISIT_LOCATION)
        val activity = Robolectric.buildActivity(PlanEventsActivity::class.java, intent).setup().get()
        AppRun.await { activity.findViewById<EditText>(R.id.etSubject)?.text?.toString() == "Visit ACME" }

        // The plan is submitted unchanged, so the stored start point must come back in the body
        // exactly as it was loaded.
        activity.findViewById<Button>(R.id.btnSubmitPlan).tap()
        AppRun.await { server.callsTo("POST", "api/Plan/Revise").isNotEmpty() }
        val body = server.callsTo("POST", "api/Plan/Revise").single().body
        assertTrue(body, body.contains("\"StartLatitude\":13.8") && body.contains("\"StartLongitude\":100.6")
            && body.contains("\"StartLocationName\":\"Branch office\""))
        AppRun.await { activity.isFinishing }
    }

    /** The detail of a plan of the signed-in user, opened as the plan calendar opens it. */
    private fun openDetail(status: Int, daysFromNow: Int, extra: String = ""): PlanDetailActivity {
        val server = AppRun.signedIn()
        // Permissions and location preferences are set before the activity opens, so the detail
        // screen sees them when it loads. commit() writes the CHECK_LOCATION_FIRST flag
        // synchronously, so it is stored before the activity reads it.
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, permission = arrayListOf(1, 3, 4), preferences = hashMapOf(
            AppEnumerator.Preference.IS_ADJUST_LOCATION_ENABLED.textId to "false", AppEnumerator.Preference.ADJUST_LOCATION_RADIUS.textId to "50"))
        RuntimeEnvironment.getApplication().getSharedPreferences("CHECK_LOCATION_FIRST", 0).edit().putBoolean("CHECK_LOCATION_FIRST", true).commit()
        // The pattern has no zone, so times are local. Start and end are the same instant,
        // daysFromNow days from now (0 is today, -1 yesterday).
        val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val start = Calendar.getInstance().apply { add(Calendar.DATE, daysFromNow) }
        // extra is spliced in raw after DateAppointmentEnd, so any non-empty value must begin with
        // a comma, as ","IsCancel":true" does.
        server.put("api/Activity/56", """{"ActivityId":56,"Subject":"Visit ACME","StatusId":$status,"AssignToUserId":"${AppRun.USER_ID}",
            "DateAppointmentStart":"${iso.format(start.time)}","DateAppointmentEnd":"${iso.format(start.time)}"$extra}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), PlanDetailActivity::class.java).putExtra("activityId", 56L)
        return Robolectric.buildActivity(PlanDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun ownerCopiesACancelledPlan() {
        val activity = openDetail(5, -1)
        val copy = activity.findViewById<View>(R.id.imv_copyplan_plan_detail)
        // Waiting for a click listener keeps the tap from landing before one is attached.
        AppRun.await { copy.hasOnClickListeners() }
        copy.tap()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).tap()
        // The test waits for the success dialog's content before counting, so it checks exactly
        // one Copy request after the copy has completed.
        AppRun.await { (ShadowDialog.getLatestDialog() as MaterialDialog).contentView?.text?.toString() == activity.getString(R.string.dialog_copyplansuccess_content) }
        assertEquals(1, StubServer.callsTo("POST", "api/Plan/Copy/56").size)
    }

    @Test
    fun ownerCancelsAPlanWaitingForApprovalWithAReason() {
        val activity = openDetail(1, 2, ""","IsCancel":true""")
        val cancel = activity.findViewById<Button>(R.id.btn_right_action_plan_detail)
        // The right-hand button is tapped only once its label reads as the cancel action.
        AppRun.await { cancel.text == activity.getString(R.string.plandetailactivity_cancelplan_button) }
        cancel.tap()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        (dialog.customView as CustomTextInput).edtInput!!.setText("customer closed")
        dialog.getActionButton(DialogAction.POSITIVE).tap()
        AppRun.await { activity.isFinishing }
        // The body must hold the typed reason and the single id 56, in this exact form.
        assertEquals("""{"Reason":"customer closed","Ids":[56]}""", StubServer.callsTo("POST", "api/Plan/Cancel").single().body)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    /** Checks in on [activity]'s plan, with the device at its fix, once the check-in button offers it; waits for the upload. */
    private fun checkInAtTheDevice(activity: PlanDetailActivity) {
        // These coordinates are the ones the Checkin body must carry as Latitude and Longitude.
        AppRun.deviceAt(13.7563, 100.5018)
        val checkIn = activity.findViewById<Button>(R.id.btn_left_action_plan_detail)
        AppRun.await { checkIn.text == activity.getString(R.string.plandetailactivity_checkin_button) }
        checkIn.tap()
        val sheet = ShadowDialog.getLatestDialog()
        // The sheet's label must read "Checkin" before lin_contain_checkout is tapped to send the
        // check-in.
        AppRun.await { sheet.findViewById<android.widget.TextView>(R.id.tv_checkin).text == "Checkin" }
        sheet.findViewById<View>(R.id.lin_contain_checkout).tap()
        AppRun.await { StubServer.callsTo("POST", "api/Activity/Checkin").isNotEmpty() }
    }

    @Test
    fun ownerChecksInTodaysPlanAtTheDevicePosition() {
        val activity = openDetail(2, 0, ""","Customer":{"CustomerId":77}""")
        checkInAtTheDevice(activity)
        val body = StubServer.callsTo("POST", "api/Activity/Checkin").single().body
        assertTrue(body, body.contains("\"ActivityId\":56") && body.contains("\"Latitude\":13.7563") && body.contains("\"Longitude\":100.5018"))
    }

    @Test
    fun participantRemovedFromAPlanIsNotPassedOnWhenMembersAreAdded() {
        val server = AppRun.signedIn()
        // The stub answers the DELETE for user u-2 on plan 7, which is what removing that member
        // must request.
        server.put("api/Plan/7/Participants/u-2", "{}")
        val host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        val members = arrayListOf(vwUserInfoModel().apply { userId = "u-1"; fullname = "Ann Lee" },
            vwUserInfoModel().apply { userId = "u-2"; fullname = "Bo Chan"; isRemove = true })
        ParticipantMemberBottomDialog.newInstance(7, members, ActivityModel(canAddMember = true)).show(host.supportFragmentManager, "participants")
        val dialog = host.sheet(ParticipantMemberBottomDialog::class.java)
        // Row 1 is Bo Chan (u-2), the member with isRemove set. Choosing Remove in the list sheet
        // must send the DELETE and drop that row, leaving one item.
        dialog.rcvTeamMember!!.row(1).findViewById<View>(R.id.btn_remove).tap()
        host.sheet(DialogListBottomSheetDialogFragment::class.java).onDialogSelectedListener!!.onCallback("1", "Remove")
        AppRun.await { dialog.rcvTeamMember!!.adapter!!.itemCount == 1 }
        assertEquals(1, server.callsTo("DELETE", "api/Plan/7/Participants/u-2").size)

        dialog.linAddMember.tap()
        val add = shadowOf(host).nextStartedActivity
        assertEquals(TeamListActivity::class.java.name, add.component!!.className)
        // The add-member screen gets only u-1, so the removed member is not passed on.
        assertEquals(listOf("u-1"), add.getStringArrayListExtra("listOfSelectedTeamMemberId"))
        dialog.dismiss()
    }

    @Test
    fun participantSheetTurnedWithTheScreenStillRemovesFromItsPlan() {
        val server = AppRun.signedIn()
        server.put("api/Plan/7/Participants/u-2", "{}")
        val host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup()
        ParticipantMemberBottomDialog.newInstance(7, arrayListOf(vwUserInfoModel().apply { userId = "u-2"; fullname = "Bo Chan"; isRemove = true }),
            ActivityModel(canAddMember = true)).show(host.get().supportFragmentManager, "participants")
        host.get().sheet(ParticipantMemberBottomDialog::class.java)
        AppRun.taskOnTop(host.get())
        // The host is recreated as on a screen turn, and the sheet is looked up again on the new
        // activity before removing.
        val activity = host.recreate().get()
        val dialog = activity.sheet(ParticipantMemberBottomDialog::class.java)
        dialog.rcvTeamMember!!.row(0).findViewById<View>(R.id.btn_remove).tap()
        activity.sheet(DialogListBottomSheetDialogFragment::class.java).onDialogSelectedListener!!.onCallback("1", "Remove")
        // The DELETE still names plan 7, so the plan id given to newInstance outlasts the
        // recreation.
        AppRun.await { server.callsTo("DELETE", "api/Plan/7/Participants/u-2").isNotEmpty() }
        dialog.dismiss()
    }

    @Test
    fun checkInThatCannotReachTheServerSaysSo() {
        val activity = openDetail(2, 0, ""","Customer":{"CustomerId":77}""")
        StubServer.put("api/Activity/Checkin", "http://localhost:1/", 307) // the send fails: nothing listens there
        checkInAtTheDevice(activity)
        val content = activity.getString(R.string.dialog_cannotconectwithserver_content)
        // The cannot-connect dialog is matched by its content string and must still be showing.
        AppRun.await { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.let { it.isShowing && it.contentView?.text?.toString() == content } == true }
    }
}
