/*
 * Drives the activity detail screen end to end against the stub server. It covers showing the
 * detail and its timeline, approving, accepting and declining plans, and check-in and check-out
 * with their location rules. It also covers the side screens for attachments, expenses, feedback,
 * reports and forms, including screens recreated as if the device turned. Every test starts from
 * open, which signs in, stores a user with the given permissions and preferences, stubs activity
 * 55 and its timeline, and builds the detail; openSheet and the helpers after it add the check-in
 * or check-out sheet on top. Side screens are followed by building the activity from the intent
 * the detail started and passing its result back with receiveResult.
 */
package th.co.belviza.venio2.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import com.afollestad.materialdialogs.DialogAction
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.afollestad.materialdialogs.MaterialDialog
import stubserver.StubServer
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.row
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.fragment.CheckinBottomSheetDialogFragment
import th.co.belviza.venio2.fragment.CreateCaseFragment
import th.co.belviza.venio2.fragment.CheckoutBottomSheetDialogFragment
import th.co.belviza.venio2.fragment.DialogListBottomSheetDialogFragment
import th.co.belviza.venio2.fragment.bottomsheetdialog.SaveInputBottomSheetDialogFragment
import th.co.belviza.venio2.room.RoomExtension.RoomHelper
import th.co.belviza.venio2.room.checkin.AppDatabase
import java.util.concurrent.Executors
import th.co.belviza.venio2.model.PlaceModel
import th.co.belviza.venio2.model.UserInfoModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import th.co.belviza.venio2.tap
import th.co.belviza.venio2.feature.dynamicform.FormActivity

@RunWith(RobolectricTestRunner::class)
class ActivityDetailSheetTest {

    @After
    fun stopApp() {
        AppRun.settle()
        stopKoin()
    }

    /**
     * Collects the text of every TextView under v, depth first, whether or not it is visible, so
     * the checks match text anywhere in the tree. Views that are neither TextView nor ViewGroup
     * add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * The pattern has no zone, so times are written in the device's default zone and locale, the
     * same way the app reads them back.
     */
    private val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")

    /** A plan of someone else, with the signed-in user allowed to view activities. */
    private fun open(status: Int, extra: String = "", assignee: String = "u-2002",
                     type: AppEnumerator.ActivityDetailType = AppEnumerator.ActivityDetailType.ACTIVITY, top: String = "", prefs: Map<String, String> = emptyMap(),
                     permission: ArrayList<Int> = arrayListOf(11, 4)): Pair<StubServer, Activity> {
        // signedIn returns the stub server, and the later put and callsTo calls on this test's
        // data are made on it.
        val server = AppRun.signedIn()
        // Location adjusting starts off, with radius 50. The caller's prefs are added afterwards,
        // so a caller key replaces these defaults. The permission list defaults to 11 and 4.
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, permission = permission,
            preferences = hashMapOf(AppEnumerator.Preference.IS_ADJUST_LOCATION_ENABLED.textId to "false", AppEnumerator.Preference.ADJUST_LOCATION_RADIUS.textId to "50").apply { putAll(prefs) })
        val now = System.currentTimeMillis()
        // The appointment runs from an hour before now to an hour after, so now always falls
        // inside it. extra is spliced into the Activity object and top after it, at the reply's
        // top level; for example, ","IsApproved":true" becomes a field of the activity.
        server.put("api/v2/Activity/55/Activity", """{"Activity":{"ActivityId":55,"Subject":"Visit ACME","CustomerName":"ACME",
            "StatusId":$status,"AssignToUserId":"$assignee","DateAppointmentStart":"${iso.format(Date(now - 3600_000))}",
            "DateAppointmentEnd":"${iso.format(Date(now + 3600_000))}"$extra}$top}""")
        server.put("ms/activity/v1/activity/Activity/55/TimelineIntegration",
            """{"Data":[{"Comment":"Plan created","UserInfo":{"Fullname":"Somchai"}}]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityDetailSheetActivity::class.java)
            .putExtra("id", 55L).putExtra("activityDetailType", type)
        // setup() creates, starts and resumes the detail before it is returned, so its requests
        // have already begun.
        return server to Robolectric.buildActivity(ActivityDetailSheetActivity::class.java, intent).setup().get()
    }

    @Test
    fun detailShowsTheActivityAndItsTimeline() {
        val (_, activity) = open(2)
        val root = activity.window.decorView
        // Both replies arrive asynchronously, so the test waits for the subject and the timeline
        // comment before it checks the customer name.
        AppRun.await { "Visit ACME" in texts(root) && "Plan created" in texts(root) }
        assertTrue("ACME" in texts(root))
    }

    @Test
    fun approverApprovesAWaitingPlan() {
        // Status 1 with IsApproved true must put Approve on the left button. The test waits for
        // that label before tapping.
        val (server, activity) = open(1, ""","IsApproved":true""")
        AppRun.await { activity.findViewById<TextView>(R.id.btn_left).text == activity.getString(R.string.Approve) }
        activity.findViewById<View>(R.id.btn_left).tap()
        // The approve tap opens a list sheet whose rows load later, so the test waits for the
        // fragment and then for its rows. Tapping the first row sends the approval.
        AppRun.await { (activity as ActivityDetailSheetActivity).supportFragmentManager.fragments.any { it is DialogListBottomSheetDialogFragment } }
        val sheet = (activity as ActivityDetailSheetActivity).supportFragmentManager.fragments.first { it is DialogListBottomSheetDialogFragment }
        val rows = sheet.requireView().findViewById<RecyclerView>(R.id.rcv_contact_list)
        AppRun.await { rows.childCount > 0 }
        rows.getChildAt(0).tap()
        AppRun.await { activity.isFinishing }
        // The body holds only the id list, and the detail finishes with RESULT_OK.
        assertEquals("""{"Ids":[55]}""", server.callsTo("POST", "api/Plan/Approve").single().body)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun inviteeDeclinesAPlanWithAReason() {
        // Status 8 opened as WAITING_ACCEPT must show Decline on the right button, and Accept on
        // the left as in the next test.
        val (server, activity) = open(8, type = AppEnumerator.ActivityDetailType.WAITING_ACCEPT)
        AppRun.await { activity.findViewById<TextView>(R.id.btn_right).text == activity.getString(R.string.Decline) }
        activity.findViewById<View>(R.id.btn_right).tap()
        val fm = (activity as ActivityDetailSheetActivity).supportFragmentManager
        // The reason sheet is found by its class-name tag and can only be used once its view
        // exists.
        AppRun.await { fm.findFragmentByTag(SaveInputBottomSheetDialogFragment::class.java.name)?.view != null }
        val sheet = fm.findFragmentByTag(SaveInputBottomSheetDialogFragment::class.java.name)!!.requireView()
        sheet.findViewById<EditText>(R.id.edt_input_layout).setText("on leave")
        // The sheet's left button submits the reason, which is sent ahead of the ids.
        sheet.findViewById<View>(R.id.lin_left_button).tap()
        AppRun.await { activity.isFinishing }
        assertEquals("""{"Reason":"on leave","Ids":[55]}""", server.callsTo("POST", "api/Plan/DeclinePlans").single().body)
    }

    @Test
    fun inviteeAcceptsAPlan() {
        val (server, activity) = open(8, type = AppEnumerator.ActivityDetailType.WAITING_ACCEPT)
        AppRun.await { activity.findViewById<TextView>(R.id.btn_left).text == activity.getString(R.string.Accept) }
        activity.findViewById<View>(R.id.btn_left).tap()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).tap()
        AppRun.await { activity.isFinishing }
        assertEquals("""{"Ids":[55]}""", server.callsTo("POST", "api/Plan/AcceptPlans").single().body)
    }

    /** The check-in (status 2) or check-out (3) sheet of a plan of the signed-in user, opened from its detail at the device's position. */
    private fun <T : Fragment> openSheet(status: Int = 2, tag: String = "Checkin", label: Int = R.string.Checkin, extra: String = ""): Pair<ActivityDetailSheetActivity, T> {
        RuntimeEnvironment.getApplication().getSharedPreferences("CHECK_LOCATION_FIRST", 0).edit().putBoolean("CHECK_LOCATION_FIRST", true).commit()
        // Passing the signed-in user as assignee makes the plan the user's own, unlike open's
        // default of another user.
        val activity = open(status, extra, AppRun.USER_ID).second as ActivityDetailSheetActivity
        // The device is placed before the tap so that the sheet reads this fix, and the sent
        // coordinates are checked against 13.7563 and 100.5018.
        AppRun.deviceAt(13.7563, 100.5018)
        val button = activity.findViewById<TextView>(R.id.btn_single)
        // The test waits for both the label and the subject, so the tap lands on a fully loaded
        // detail.
        AppRun.await { button.text == activity.getString(label) && "Visit ACME" in texts(activity.window.decorView) }
        button.tap()
        AppRun.await { activity.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        @Suppress("UNCHECKED_CAST")
        return activity to activity.supportFragmentManager.findFragmentByTag(tag) as T
    }

    /** The check-in sheet, with the activity and customer that the detail reads again once a check-in is sent. */
    private fun openCheckinSheet() = openSheet<CheckinBottomSheetDialogFragment>().also {
        // Customer 77 links the two replies. checkInIsNotSentWhenTheCustomerCannotBeReadAgain
        // replaces the second reply with a 500.
        StubServer.put("api/Activity/55", """{"ActivityId":55,"Subject":"Visit ACME","CustomerId":77,"Customer":{"CustomerId":77}}""")
        StubServer.put("api/Customer/77", """{"CustomerId":77,"CustomerName":"ACME"}""")
    }

    /** The body of the one check-in the app sent, once it has arrived. */
    private fun sentCheckIn(): String {
        // single() also fails the test if more than one check-in was posted.
        AppRun.await { StubServer.callsTo("POST", "api/Activity/Checkin").isNotEmpty() }
        return StubServer.callsTo("POST", "api/Activity/Checkin").single().body
    }

    /** With location adjusting on and a coarse fix, the check-in sheet's check-in: the screen and the map it opens first. */
    private fun checkInWithACoarseFix(): Pair<ActivityDetailSheetActivity, Intent> {
        val (activity, sheet) = openCheckinSheet()
        // Adjusting is turned on by writing into the stored user's preference map directly, after
        // the detail has loaded with it off.
        AppStorage.userInfo.preferences!![AppEnumerator.Preference.IS_ADJUST_LOCATION_ENABLED.textId] = "true"
        // A fix with accuracy 80, against the radius of 50 set by open, must send the check-in to
        // the map instead of the server; the callers assert that the map opens and that nothing is
        // posted.
        AppRun.deviceAt(13.7563, 100.5018, accuracy = 80f)
        // Running the main looper delivers the new fix before the check-in is tapped.
        shadowOf(Looper.getMainLooper()).idle()
        sheet.requireView().findViewById<View>(R.id.lin_contain_checkout).tap()
        return activity to shadowOf(activity).nextStartedActivity
    }

    /** The place on [map] confirmed, and handed back to [activity] as the result of [pick]. */
    private fun confirmOnTheMap(activity: Activity, pick: Intent, map: Activity) {
        // Select asks for confirmation, and the positive button finishes the map with its result.
        // Because the two activities are built separately, that result is then passed to the
        // detail by hand.
        map.findViewById<View>(R.id.btn_select_location).tap()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).tap()
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(map).resultIntent)
    }

    @Test
    fun checkInSendsTheDevicePositionAndClosesTheDetail() {
        val (activity, sheet) = openCheckinSheet()
        sheet.requireView().findViewById<View>(R.id.lin_contain_checkout).tap()
        val body = sentCheckIn()
        assertTrue(body, body.contains("\"ActivityId\":55") && body.contains("\"Latitude\":13.7563") && body.contains("\"Longitude\":100.5018"))
        AppRun.await { activity.isFinishing }
    }

    @Test
    fun aCoarseFixIsConfirmedOnTheMapBeforeTheCheckIn() {
        val (activity, pick) = checkInWithACoarseFix()
        assertEquals(SelectCheckInLocationActivity::class.java.name, pick.component!!.className)
        assertTrue(StubServer.callsTo("POST", "api/Activity/Checkin").isEmpty())

        val map = Robolectric.buildActivity(SelectCheckInLocationActivity::class.java, pick).setup().get()
        lateinit var googleMap: GoogleMap
        // The map arrives through a callback, so the test waits for its marker to appear before it
        // drags.
        map.findViewById<MapView>(R.id.map_view).getMapAsync { googleMap = it }
        AppRun.await { googleMap.markers.isNotEmpty() }
        // Dragging the single marker moves it from 13.7563 to 13.7566, and the check-in must then
        // send 13.7566.
        googleMap.dragMarker(googleMap.markers.single(), LatLng(13.7566, 100.5018))
        confirmOnTheMap(activity, pick, map)
        assertTrue(sentCheckIn().contains("\"Latitude\":13.7566"))
    }

    @Test
    fun placePickedOnTheMapFromTheCheckInSheetIsWhereTheCheckInIsSent() {
        val (activity, sheet) = openCheckinSheet()
        sheet.requireView().findViewById<View>(R.id.lin_view_location_container).tap()
        val pick = shadowOf(activity).nextStartedActivity
        assertEquals(SelectCheckInLocationActivity::class.java.name, pick.component!!.className)
        // The result carries a PlaceModel under checkInLocation at 13.7566, and the check-in must
        // use it instead of the device's 13.7563.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra("checkInLocation", PlaceModel().apply { latLng = LatLng(13.7566, 100.5018) }))
        sheet.requireView().findViewById<View>(R.id.lin_contain_checkout).tap()
        assertTrue(sentCheckIn().contains("\"Latitude\":13.7566"))
    }

    /** The device's geocoder knows the place by its name only: the address it gives has no address line. */
    @Implements(Geocoder::class)
    class NameOnlyGeocoder {
        /**
         * Used in place of Geocoder.getFromLocation: it returns one address with a feature name
         * and the given coordinates but no address line, whatever maxResults is.
         */
        @Implementation
        protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
            listOf(Address(Locale.US).also { it.featureName = "ACME Tower"; it.latitude = latitude; it.longitude = longitude })
    }

    /**
     * The shadow applies to this test only, so here LocationName can only come from the feature
     * name.
     */
    @Test
    @Config(shadows = [NameOnlyGeocoder::class])
    fun checkInIsSentWithThePlaceNameWhenTheGeocoderGivesNoAddressLine() {
        val (_, sheet) = openCheckinSheet()
        sheet.requireView().findViewById<View>(R.id.lin_contain_checkout).tap()
        val body = sentCheckIn()
        assertTrue(body, body.contains("\"LocationName\":\"ACME Tower\""))
    }

    @Test
    fun checkInIsNotSentWhenTheCustomerCannotBeReadAgain() {
        val (activity, sheet) = openCheckinSheet()
        // A 500 reply on the customer read. The detail still finishes, but no check-in may be
        // posted.
        StubServer.put("api/Customer/77", "{}", 500)
        sheet.requireView().findViewById<View>(R.id.lin_contain_checkout).tap()
        AppRun.await { activity.isFinishing }
        // Settling five times lets a check-in queued behind further asynchronous steps be recorded
        // before the empty check.
        repeat(5) { AppRun.settle() }
        assertTrue(StubServer.callsTo("POST", "api/Activity/Checkin").isEmpty())
    }

    /** Taps the sheet's add-attachment row with camera and storage allowed: the picture chooser opens. */
    private fun attachmentChooserOpens(activity: Activity, sheet: Fragment) {
        // Both permissions are granted first, so the tap does not stop at a runtime permission
        // request and the chooser is the next started activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        sheet.requireView().findViewById<View>(R.id.lin_add_attachment_container).tap()
        lateinit var chooser: Intent
        // Polls the started queue and keeps the first intent found; nextStartedActivity removes it
        // as it reads it.
        AppRun.await { shadowOf(activity).nextStartedActivity?.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
    }

    @Test
    fun attachmentOfTheCheckInSheetOpensThePictureChooser() {
        val (activity, sheet) = openCheckinSheet()
        attachmentChooserOpens(activity, sheet)
    }

    @Test
    fun attachmentOfTheCheckOutSheetOpensThePictureChooser() {
        // Status 3 with StatusName In Progress must label the single button Checkout, and every
        // check-out test uses the same extra.
        val (activity, sheet) = openSheet<CheckoutBottomSheetDialogFragment>(3, "Checkout", R.string.Checkout, ""","StatusName":"In Progress"""")
        attachmentChooserOpens(activity, sheet)
    }

    @Test
    fun checkOutSendsThePositionAndOpensTheToDoList() {
        val (activity, sheet) = openSheet<CheckoutBottomSheetDialogFragment>(3, "Checkout", R.string.Checkout, ""","StatusName":"In Progress"""")
        // The activity reply is replaced with status 3 for any further read of the activity during
        // check-out.
        StubServer.put("api/Activity/55", """{"ActivityId":55,"Subject":"Visit ACME","StatusId":3}""")
        sheet.requireView().findViewById<EditText>(R.id.edt_description).setText("demo booked")
        sheet.requireView().findViewById<View>(R.id.lin_contain_checkout).tap()
        AppRun.await { StubServer.callsTo("POST", "api/Activity/Checkout").isNotEmpty() }
        val body = StubServer.callsTo("POST", "api/Activity/Checkout").single().body
        // The check-out coordinates come from the same fix the sheet opened with, and the
        // description typed above is sent as Notes.
        assertTrue(body, body.contains("\"CheckoutLatitude\":13.7563") && body.contains("\"CheckoutLongitude\":100.5018") && body.contains("\"Notes\":\"demo booked\""))
        lateinit var next: Intent
        // The to-do screen starts only after the call returns, so the test polls for it. The
        // default of -1 makes a missing activityId extra fail the check for 55.
        AppRun.await { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        assertEquals(TodoAfterCheckOutActivity::class.java.name, next.component!!.className)
        assertEquals(55L, next.getLongExtra("activityId", -1))
    }

    @Test
    fun checkOutThatCannotReachTheServerClosesItsProgress() {
        val (_, sheet) = openSheet<CheckoutBottomSheetDialogFragment>(3, "Checkout", R.string.Checkout, ""","StatusName":"In Progress"""")
        StubServer.put("api/Activity/55", """{"ActivityId":55,"Subject":"Visit ACME","StatusId":3}""")
        // the check-out is sent on to a port where nothing listens
        StubServer.put("api/Activity/Checkout", "http://127.0.0.1:1/Activity/Checkout", 307)
        sheet.requireView().findViewById<View>(R.id.lin_contain_checkout).tap()
        AppRun.await { StubServer.callsTo("POST", "api/Activity/Checkout").isNotEmpty() }
        // Passes once no MaterialDialog is still showing, meaning the progress dialog was closed
        // after the failed send.
        AppRun.await { ShadowDialog.getShownDialogs().filterIsInstance<MaterialDialog>().none { it.isShowing } }
    }

    @Test
    fun expenseAddedDuringCheckOutIsSavedForTheVisitAndShownBeforeTheCheckOut() {
        val (activity, sheet) = openSheet<CheckoutBottomSheetDialogFragment>(3, "Checkout", R.string.Checkout, ""","StatusName":"In Progress"""")
        // One fuel category gives the edit screen a row to tap, and the visit's own expense reply
        // is empty.
        StubServer.put("api/Expense/Categories", """{"Data":[{"Id":1,"TypeId":1,"Name":"Fuel","Status":true}]}""")
        StubServer.put("api/v2/Activity/Expense/55", "{}")
        StubServer.put("api/Activity/55", """{"ActivityId":55,"Subject":"Visit ACME","StatusId":3}""")
        sheet.requireView().findViewById<View>(R.id.lin_edit_expense).tap()
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals(CheckoutEditDetailActivity::class.java.name, edit.component!!.className)

        val screen = Robolectric.buildActivity(CheckoutEditDetailActivity::class.java, edit).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rcvExpense)
        // The test waits for the adapter's count rather than the views, because the rows come from
        // the categories reply.
        AppRun.await { (list.adapter?.itemCount ?: 0) > 0 }
        list.row(0).tap()
        val item = shadowOf(screen).nextStartedActivity
        assertEquals(CreateExpenseActivity::class.java.name, item.component!!.className)
        // The edited item comes back as a JSON array under expenseModelString. Its amount of 140
        // must reach AddEditExpense together with activity 55.
        shadowOf(screen).receiveResult(item, Activity.RESULT_OK, Intent().putExtra("expenseModelString", """[{"ExpenseTypeId":1,"Quantity":40.0,"Amount1":140.0}]"""))
        screen.findViewById<View>(R.id.inc_item_submit_button).findViewById<View>(R.id.btnSubmit).tap()
        AppRun.await { screen.isFinishing }
        val expense = StubServer.callsTo("POST", "api/Expense/AddEditExpense").single().body
        assertTrue(expense, expense.contains("\"ActivityId\":55") && expense.contains("\"Amount1\":140.0"))
        // After the edit screen closes, the sheet's total must show 140, and check-out must still
        // post afterwards.
        AppRun.await { sheet.requireView().findViewById<TextView>(R.id.tv_total_expense).text.contains("140") }

        sheet.requireView().findViewById<View>(R.id.lin_contain_checkout).tap()
        AppRun.await { StubServer.callsTo("POST", "api/Activity/Checkout").isNotEmpty() }
    }

    @Test
    fun feedbackWrittenDuringCheckOutIsLinkedToTheVisit() {
        val (activity, sheet) = openSheet<CheckoutBottomSheetDialogFragment>(3, "Checkout", R.string.Checkout, ""","StatusName":"In Progress"""")
        // One category and one feedback type, so each list in the form has a single row to pick.
        StubServer.put("api/Case/Categories", """{"Data":[{"FeedbackCategoryId":3,"FeedbackCategoryName":"Complaint"}]}""")
        StubServer.put("api/Case/FeedbackTypes", """{"Data":[{"FeedbackTypeId":1,"FeedbackTypeName":"Request"}]}""")
        sheet.requireView().findViewById<View>(R.id.lin_edit_feedback).tap()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CreateCaseActivity::class.java.name, next.component!!.className)

        val screen = Robolectric.buildActivity(CreateCaseActivity::class.java, next).setup().get()
        val form = screen.supportFragmentManager.findFragmentById(R.id.fl_container_create_case) as CreateCaseFragment
        // The test waits for the case-type list to load before filling in the form.
        AppRun.await { form.viewModel.rcvCaseTypeAdapter.itemCount == 1 }
        form.bindingView.cedtSubject.edtInput!!.setText("Pump broken")
        // Idling the main looper applies the typed subject before the rows are tapped.
        shadowOf(Looper.getMainLooper()).idle()
        form.bindingView.rcvCaseCategory.row(0).tap()
        form.bindingView.rcvCaseType.row(0).tap()
        form.bindingView.btnSubmit.tap()
        AppRun.await { screen.isFinishing }
        val body = StubServer.callsTo("POST", "api/Case").single().body
        // The case is linked to the visit through ActivityIds containing 55.
        assertTrue(body, body.contains("\"ActivityIds\":[55]") && body.contains("\"Subject\":\"Pump broken\""))
    }

    /** The visit's expense tab, with a fuel category, and the edit screen that its edit button starts. */
    private fun openExpenseEdit(): Pair<StubServer, Intent> {
        // Status 3, ExpensesIsEdit at the reply's top level, expense usage allowed and permission
        // 21 must give the detail two tabs. The expense replies are stubbed after opening because
        // the edit screen is what reads them.
        val (server, activity) = open(3, top = ""","ExpensesIsEdit":true""", prefs = mapOf(AppEnumerator.Preference.IS_ALLOW_USING_EXPENSE.textId to "true"),
            permission = arrayListOf(11, 4, 21))
        server.put("api/Expense/Categories", """{"Data":[{"Id":1,"TypeId":1,"Name":"Fuel","Status":true}]}""")
        server.put("api/v2/Activity/Expense/55", "{}")
        val pager = activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_activity_detail)
        AppRun.await { pager.adapter?.count == 2 }
        // Jumps to the expense tab without animation, then waits for its edit button to be shown
        // before tapping it.
        pager.setCurrentItem(1, false)
        activity.findViewById<View>(R.id.imv_rtb).also { b -> AppRun.await { b.isShown } }.tap()
        return server to shadowOf(activity).nextStartedActivity
    }

    /** Takes back a fuel item edited from the first row of [screen]'s list and saves; the body of the save sent. */
    private fun saveAnEditedFuelItem(server: StubServer, screen: CreateEditTabDetailActivity): String {
        val list = screen.findViewById<RecyclerView>(R.id.rcvExpense)
        AppRun.await { (list.adapter?.itemCount ?: 0) > 0 }
        list.row(0).tap()
        val item = shadowOf(screen).nextStartedActivity
        shadowOf(screen).receiveResult(item, Activity.RESULT_OK, Intent().putExtra("expenseModelString", """[{"ExpenseTypeId":1,"Quantity":40.0,"Amount1":140.0}]"""))
        screen.findViewById<View>(R.id.inc_item_submit_button).findViewById<View>(R.id.btnSubmit).tap()
        AppRun.await { screen.isFinishing }
        // single() fails if the save was posted more than once.
        return server.callsTo("POST", "api/Expense/AddEditExpense").single().body
    }

    @Test
    fun expenseOfTheVisitIsAddedFromTheDetailsExpenseTab() {
        val (server, edit) = openExpenseEdit()
        assertEquals(CreateEditTabDetailActivity::class.java.name, edit.component!!.className)

        val screen = Robolectric.buildActivity(CreateEditTabDetailActivity::class.java, edit).setup().get()
        val body = saveAnEditedFuelItem(server, screen)
        assertTrue(body, body.contains("\"ActivityId\":55") && body.contains("\"Amount1\":140.0"))
    }

    @Test
    fun feedbackTabOfAVisitWithNoFeedbackOffersANewOneWhenFeedbackIsEditable() {
        // Adding feedback permission 31 and allowing feedback must give a third tab. The test only
        // checks that the edit button shows there when the visit has no feedback.
        val (_, activity) = open(3, top = ""","ExpensesIsEdit":true,"FeedbackIsEdit":true""", prefs = mapOf(
            AppEnumerator.Preference.IS_ALLOW_USING_EXPENSE.textId to "true", AppEnumerator.Preference.IS_ALLOW_USING_FEEDBACK.textId to "true"),
            permission = arrayListOf(11, 4, 21, 31))
        val pager = activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_activity_detail)
        AppRun.await { pager.adapter?.count == 3 }
        pager.setCurrentItem(2, false)
        activity.findViewById<View>(R.id.imv_rtb).also { b -> AppRun.await { b.isShown } }
    }

    @Test
    fun checkInDraftIsKeptWhenTheSheetIsLeft() {
        val (activity, sheet) = openCheckinSheet()
        sheet.requireView().findViewById<EditText>(R.id.tv_desciption).setText("met the buyer")
        // Dismissing the sheet is what must store the typed description in the local check-in
        // table.
        sheet.dismiss()

        // Opens the CheckInStorage database through RoomHelper, with the activity as its context.
        val dao = RoomHelper.instance.apply { mContext = activity }.initial(AppDatabase::class.java, "CheckInStorage").checkInDao()
        // Room rejects queries on the main thread by default, so each poll runs getAll on a fresh
        // single-thread executor and blocks until it answers.
        AppRun.await { Executors.newSingleThreadExecutor().submit<Boolean> { dao.getAll().any { it.desc == "met the buyer" } }.get() }
    }

    @Test
    fun reportWrittenFromTheCheckInSheetIsSavedAndShown() {
        val (activity, sheet) = openCheckinSheet()
        // The report reply repeats the text that the editor is about to save.
        StubServer.put("ms/activity/v1/Activity/ActivityReport", """{"Data":{"ActivityId":55,"ActivityReport":"Buyer wants a demo"}}""")
        sheet.requireView().findViewById<View>(R.id.tv_message_report).tap()
        val editor = shadowOf(activity).nextStartedActivity
        assertEquals(CreateReportActivityDetailActivity::class.java.name, editor.component!!.className)

        val report = Robolectric.buildActivity(CreateReportActivityDetailActivity::class.java, editor).setup().get()
        AppRun.await { report.findViewById<EditText>(R.id.edt_report) != null }
        report.findViewById<EditText>(R.id.edt_report).setText("Buyer wants a demo")
        // Saving posts the report as Comment with the activity id, then finishes the editor.
        report.findViewById<View>(R.id.btn_save_report).tap()
        AppRun.await { report.isFinishing }
        val body = StubServer.callsTo("POST", "ms/activity/v1/Activity/ActivityReport").single().body
        assertTrue(body, body.contains("\"ActivityId\":55") && body.contains("\"Comment\":\"Buyer wants a demo\""))

        // The timeline is stubbed again before the result goes back, so the detail's next read
        // shows the new comment.
        StubServer.put("ms/activity/v1/activity/Activity/55/TimelineIntegration", """{"Data":[{"Comment":"Report written","UserInfo":{"Fullname":"Somchai"}}]}""")
        // The editor's result intent is passed to the detail, which must then put the report text
        // into the sheet.
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, shadowOf(report).resultIntent)
        AppRun.await { "Buyer wants a demo" in texts(sheet.requireView()) }
        // the detail reads the visit and its timeline again; their replies are handled before the test ends
        AppRun.await { "Report written" in texts(activity.window.decorView) }
    }

    @Test
    fun formOfTheVisitIsOpenedFromTheCheckInSheet() {
        // The template is JSON embedded as a string inside JSON, hence the escaped quotes. It
        // holds one Visit section with a single optional Note text field.
        val template = """{\"sections\":[{\"section\":\"Visit\",\"sectionDetails\":{\"note\":{\"type\":\"TextField\",\"order\":1,\"templateOptions\":{\"title\":\"Note\",\"required\":false}}}}]}"""
        // The form template is spliced into the activity reply, and the sheet must list exactly
        // one form.
        val (activity, sheet) = openSheet<CheckinBottomSheetDialogFragment>(extra = ""","FormTemplate":[{"FormTemplateId":9,"Name":"Visit form","IsRequired":true,"Usages":[102],"Template":"$template"}]""")
        val forms = sheet.requireView().findViewById<RecyclerView>(R.id.rcvFormList)
        AppRun.await { forms.adapter?.itemCount == 1 }
        forms.row(0).findViewById<View>(R.id.rlFormItem).tap()
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(FormActivity::class.java.name, open.component!!.className)
        // The form is opened with refId 55, the visit's id.
        assertEquals(55L, open.getLongExtra("refId", -1))
        val form = Robolectric.buildActivity(FormActivity::class.java, open).setup().get()
        // The Note field appears as an EditText once the form has read the template.
        AppRun.await { form.findViewById<EditText>(R.id.fciEditTextInput) != null }
    }

    @Test
    fun aCoarseFixConfirmedOnTheMapAfterItTurnedStillChecksIn() {
        val (activity, pick) = checkInWithACoarseFix()
        // After AppRun.taskOnTop, the map is recreated as when the device turns. Confirming on the
        // new instance must still send the coarse fix of 13.7563, since no marker was dragged.
        val controller = Robolectric.buildActivity(SelectCheckInLocationActivity::class.java, pick).setup()
        AppRun.taskOnTop(controller.get())
        val map = controller.recreate().get()
        confirmOnTheMap(activity, pick, map)
        assertTrue(sentCheckIn().contains("\"Latitude\":13.7563"))
    }

    @Test
    fun expenseTabTurnedWithTheDeviceStillTakesBackAnEditedItem() {
        val (server, edit) = openExpenseEdit()
        // answered, so no warning is due on the screen that the turn closes
        server.put("api/Activity/55/distance", """{"Data":{}}""")
        val turning = Robolectric.buildActivity(CreateEditTabDetailActivity::class.java, edit).setup()
        // The list has loaded before the turn, so the recreated screen must still take back the
        // edited item and save it for activity 55.
        AppRun.await { (turning.get().findViewById<RecyclerView>(R.id.rcvExpense).adapter?.itemCount ?: 0) > 0 }
        AppRun.taskOnTop(turning.get())
        val body = saveAnEditedFuelItem(server, turning.recreate().get())
        assertTrue(body, body.contains("\"ActivityId\":55") && body.contains("\"Amount1\":140.0"))
    }
}
