/*
 * Exercises visit check-in, ad hoc check-in, check-out, and the to-do after check-out under
 * Robolectric. Each test signs in through AppRun, pins the device position with deviceAt where the
 * body must carry it, and registers stub answers. It then opens the screen with the extras its
 * caller passes. The checks look at the JSON bodies the stub server recorded, at the result or
 * read-only state of the screen, or at the dialog shown when an answer fails. Two helpers open the
 * to-do screen for visit 55, one of them waiting until its location has loaded.
 */
package th.co.belviza.venio2.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.junit.After
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.maps.model.LatLng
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.model.PlaceModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.tap

@RunWith(RobolectricTestRunner::class)
class VisitEventsTest {

    @After
    fun stopApp() {
        AppRun.settle()
        stopKoin()
    }

    @Test
    fun checkInOfAPlanSendsTheDevicePosition() {
        val server = AppRun.signedIn()
        // The posted body must carry these exact coordinates, so the device position is pinned
        // before the screen opens.
        AppRun.deviceAt(13.7563, 100.5018)
        server.put("api/Activity/55", """{"ActivityId":55,"Subject":"Visit ACME","CustomerName":"ACME","StatusId":2}""")
        // as the to-do list opens it for a plan waiting for check-in
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityEventsActivity::class.java)
            .putExtra("state", AppEnumerator.CheckInOutActivityState.CHECK_IN).putExtra("activityId", 55L)
        val activity = Robolectric.buildActivity(ActivityEventsActivity::class.java, intent).setup().get()
        // The subject is filled from the stubbed activity 55, which shows the screen has loaded
        // the plan before submitting.
        AppRun.await { activity.findViewById<EditText>(R.id.edt_subject)?.text?.toString() == "Visit ACME" }

        activity.findViewById<View>(R.id.btn_submit).tap()
        AppRun.await { activity.isFinishing }
        // single() makes the test fail if the check-in is posted more than once, as well as if it
        // is never posted.
        val body = server.callsTo("POST", "api/Activity/Checkin").single().body
        assertTrue(body, body.contains("\"ActivityId\":55") && body.contains("\"Latitude\":13.7563") && body.contains("\"Longitude\":100.5018"))
        // The caller receives RESULT_OK once the check-in has been sent.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun pendingCheckInOfTheCustomerIsCheckedInFromTheList() {
        val server = AppRun.signedIn()
        // Location adjusting is turned off, with a radius of 50 given alongside.
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, preferences = hashMapOf(
            AppEnumerator.Preference.IS_ADJUST_LOCATION_ENABLED.textId to "false", AppEnumerator.Preference.ADJUST_LOCATION_RADIUS.textId to "50"))
        // The CHECK_LOCATION_FIRST flag is written with commit, which stores it synchronously
        // before the activity reads preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("CHECK_LOCATION_FIRST", 0).edit().putBoolean("CHECK_LOCATION_FIRST", true).commit()
        AppRun.deviceAt(13.7563, 100.5018)
        server.put("api/Activity/WaitingCheckins", """[{"Id":55,"ActivityId":55,"Subject":"Visit ACME","CustomerName":"ACME","StatusName":"Waiting Check-in"}]""")
        // The activity answer points at customer 77, which matches both the customerId extra and
        // the customer answer below.
        server.put("api/Activity/55", """{"ActivityId":55,"Subject":"Visit ACME","CustomerId":77,"Customer":{"CustomerId":77}}""")
        server.put("api/Customer/77", """{"CustomerId":77,"CustomerName":"ACME"}""")
        // as the customer's detail opens it
        val intent = Intent(RuntimeEnvironment.getApplication(), PendingCheckInActivity::class.java).putExtra("customerId", 77L).putExtra("customerName", "ACME")
        val activity = Robolectric.buildActivity(PendingCheckInActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rcvPendingCheckin)
        // Adapter position 1 is awaited and tapped for the single waiting visit, not position 0.
        AppRun.await { list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.tap()
        // Tapping the row adds a fragment tagged Checkin; its view must exist before the check-in
        // control inside it can be tapped.
        AppRun.await { activity.supportFragmentManager.findFragmentByTag("Checkin")?.view != null }
        activity.supportFragmentManager.findFragmentByTag("Checkin")!!.requireView().findViewById<View>(R.id.lin_contain_checkout).tap()
        // This screen is not checked for finishing, so the test instead waits until the check-in
        // POST has been recorded.
        AppRun.await { server.callsTo("POST", "api/Activity/Checkin").isNotEmpty() }
        val body = server.callsTo("POST", "api/Activity/Checkin").single().body
        assertTrue(body, body.contains("\"ActivityId\":55") && body.contains("\"Latitude\":13.7563"))
    }

    @Test
    fun adHocCheckInAtTheHeldCustomerSendsTheVisitAndThePosition() {
        val server = AppRun.signedIn()
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, fullname = "Somchai", role = "Sales")
        AppRun.deviceAt(13.7563, 100.5018)
        // The key-activity list has a single choice, which the dialog below must show as one item.
        server.put("api/Plan/GetKeyActivity", """[{"ActivityTypeId":3,"ActivityTypeName":"Demo"}]""")
        // as the pending check-in list of a customer opens it
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityEventsActivity::class.java)
            .putExtra("state", AppEnumerator.CheckInOutActivityState.CREATE_ADHOC).putExtra("customerId", 77L).putExtra("customerName", "ACME")
        val activity = Robolectric.buildActivity(ActivityEventsActivity::class.java, intent).setup().get()
        // The customer name comes from the extra, with no customer request stubbed.
        AppRun.await { activity.findViewById<EditText>(R.id.edt_customer_name)?.text?.toString() == "ACME" }

        activity.findViewById<EditText>(R.id.edt_subject).setText("Demo visit")
        activity.findViewById<View>(R.id.edt_key_activity).tap()
        AppRun.await { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.items?.size == 1 }
        (ShadowDialog.getLatestDialog() as MaterialDialog).let { it.onItemSelected(it, View(activity), 0, "Demo", false) }
        activity.findViewById<View>(R.id.edt_visit_point).tap()
        // Tapping the visit point starts the map picker, which is captured here instead of being
        // run.
        val map = shadowOf(activity).nextStartedActivity
        assertEquals(MapviewSelectLocationActivity::class.java.name, map.component!!.className)
        // Hands back a RESULT_OK with the chosen place under pointB, as the map picker would.
        shadowOf(activity).receiveResult(map, Activity.RESULT_OK, Intent().putExtra("pointB", PlaceModel().apply { name = "ACME HQ"; latLng = LatLng(13.75, 100.5) }))

        activity.findViewById<View>(R.id.btn_submit).tap()
        AppRun.await { activity.isFinishing }
        val body = server.callsTo("POST", "api/Activity/Checkin").single().body
        // The body must carry the ad hoc flag, the customer id from the extra, the typed subject,
        // and the picked place's name. Its latitude is the device's 13.7563, not the picked
        // place's 13.75.
        listOf("\"IsAdHoc\":true", "\"CustomerId\":77", "\"Subject\":\"Demo visit\"", "\"VisitLocationName\":\"ACME HQ\"", "\"Latitude\":13.7563")
            .forEach { assertTrue(body, body.contains(it)) }
    }

    @Test
    fun checkOutScreenShowsTheVisitReadOnlyWithExpenseAndFeedbackTabs() {
        val server = AppRun.signedIn()
        // Grants three permission ids and turns on the expense and feedback preferences that the
        // extra tabs are checked against.
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, permission = arrayListOf(13, 22, 32), preferences = hashMapOf(
            AppEnumerator.Preference.IS_ALLOW_USING_EXPENSE.textId to "true", AppEnumerator.Preference.IS_ALLOW_USING_FEEDBACK.textId to "true"))
        server.put("api/Activity/55", """{"ActivityId":55,"Subject":"Visit ACME","CustomerName":"ACME","StatusId":3}""")
        // The check-out screen also reads the v2 activity path for the same visit.
        server.put("api/v2/Activity/55/Activity", """{"Activity":{"ActivityId":55,"Subject":"Visit ACME"}}""")
        // as invokeToCheckout opens it
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityEventsActivity::class.java)
            .putExtra("state", AppEnumerator.CheckInOutActivityState.CHECK_OUT).putExtra("activityId", 55L)
        val activity = Robolectric.buildActivity(ActivityEventsActivity::class.java, intent).setup().get()
        AppRun.await { activity.findViewById<EditText>(R.id.edt_subject)?.text?.toString() == "Visit ACME" }
        // A disabled subject field is how the read-only state is checked.
        assertFalse(activity.findViewById<EditText>(R.id.edt_subject).isEnabled)
        // Three pager pages are expected, including the expense and feedback tabs.
        assertEquals(3, activity.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
    }

    /** Visit 55's to-do after check-out, opened as the check-out sheet opens it. */
    private fun openToDoAfterCheckOut() = Robolectric.buildActivity(TodoAfterCheckOutActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), TodoAfterCheckOutActivity::class.java).putExtra("activityId", 55L)).setup()

    /** The to-do of visit 55 at ACME HQ, once it shows the place the server answers for it. */
    private fun openAcmeVisitToDo(server: StubServer): ActivityController<TodoAfterCheckOutActivity> {
        // The to-do answer nests the visit, an empty next step, and the customer location whose
        // name and coordinates later tests expect back.
        server.put("api/Activity/55/checkout/todo", """{"Data":{"Activity":{"ActivityId":55,"Subject":"Visit ACME"},"NextStep":{},
            "Location":{"LocationName":"ACME HQ","Location":"1 Sukhumvit Rd","Latitude":13.7563,"Longitude":100.5018}}}""")
        val controller = openToDoAfterCheckOut()
        // The location name shows only after the to-do answer has been read, so callers get a
        // fully loaded screen.
        AppRun.await { controller.get().findViewById<TextView>(R.id.textViewTitleNameLocation)?.text?.toString() == "ACME HQ" }
        // The controller is returned rather than the activity so a caller can recreate it.
        return controller
    }

    @Test
    fun toDoAfterCheckOutUpdatesTheCustomerLocation() {
        val server = AppRun.signedIn()
        val activity = openAcmeVisitToDo(server).get()

        activity.findViewById<View>(R.id.constraintLayoutViewButtonUpdate).tap()
        AppRun.await { server.callsTo("PUT", "api/customer/checkout/55/location").isNotEmpty() }
        val body = server.callsTo("PUT", "api/customer/checkout/55/location").single().body
        // The PUT body must carry the place name and latitude that came from the to-do answer.
        assertTrue(body, body.contains("\"LocationName\":\"ACME HQ\"") && body.contains("\"Latitude\":13.7563"))
    }

    @Test
    fun toDoAfterCheckOutSaysSoWhenTheLocationUpdateFails() {
        val server = AppRun.signedIn()
        // The failing answer, an empty body with status 500, is registered before the screen opens
        // so the first update meets it.
        server.put("api/customer/checkout/55/location", "", 500)
        val activity = openAcmeVisitToDo(server).get()

        activity.findViewById<View>(R.id.constraintLayoutViewButtonUpdate).tap()
        AppRun.await { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.isShowing == true }
        // The dialog's content must be the cannot-connect-with-server message.
        assertEquals(activity.getString(R.string.dialog_cannotconectwithserver_content),
            (ShadowDialog.getLatestDialog() as MaterialDialog).contentView?.text.toString())
    }

    @Test
    fun toDoAfterCheckOutSaysSoWhenItsToDoCannotBeLoaded() {
        val server = AppRun.signedIn()
        // The to-do itself fails with 500, so the location never loads and openToDoAfterCheckOut
        // is used without waiting for it.
        server.put("api/Activity/55/checkout/todo", "", 500)
        val activity = openToDoAfterCheckOut().get()
        AppRun.await { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.isShowing == true }
        assertEquals(activity.getString(R.string.dialog_cannotconectwithserver_content),
            (ShadowDialog.getLatestDialog() as MaterialDialog).contentView?.text.toString())
        // After the failure the progress overlay must be hidden, not left spinning behind the
        // dialog.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.constraintLayoutProgressBar).visibility)
    }

    @Test
    fun toDoAfterCheckOutTurnedStillShowsItsActivity() {
        val controller = openAcmeVisitToDo(AppRun.signedIn())
        AppRun.taskOnTop(controller.get())
        // The recreated activity has to load and show the location again.
        val activity = controller.recreate().get()
        AppRun.await { activity.findViewById<TextView>(R.id.textViewTitleNameLocation)?.text?.toString() == "ACME HQ" }
    }
}
