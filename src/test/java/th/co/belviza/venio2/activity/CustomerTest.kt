/*
 * Covers the customer screens against stub server answers: customer, lead, prospect and contact
 * forms, the customer detail with its conversations and calls, the customer tab's groups, search,
 * filters and map, address and place picking, and the failure paths. session signs in with a fixed
 * user and also writes that user to AppStorage. formRecords, detailRecords and conversationRecords
 * add the stubs their screens read. Screens started by a tap are built from the started intent and
 * answered with receiveResult. Assertions read the recorded request bodies, the views' texts and
 * the activities' result intents.
 */
package th.co.belviza.venio2.activity

import android.Manifest
import android.app.Activity
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.chibatching.kotpref.Kotpref
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.google.gson.Gson
import com.akexorcist.snaptimepicker.SnapTimePickerDialog
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import io.reactivex.plugins.RxJavaPlugins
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
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.sharefragment.ShareFragmentConversationActivity
import th.co.belviza.venio2.customview.CustomTopicLabelView
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.SearchMapLocationModel
import th.co.belviza.venio2.adapter.holder.tabcustomer.CallPhoneCustomerBottomSheetDialogFragment
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.fragment.CallHangUpBottomSheetDialogFragment
import th.co.belviza.venio2.model.UserInfoModel
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.theartofdev.edmodo.cropper.CropImage
import org.robolectric.shadows.ShadowToast
import th.co.belviza.venio2.activity.sharefragment.ShareFragmentShowDetailActivity
import th.co.belviza.venio2.adapter.model.SearchListItem
import th.co.belviza.venio2.customview.CustomBottomDialogCustomerFilter
import th.co.belviza.venio2.customview.CustomEditTextHintOver
import th.co.belviza.venio2.fragment.DialogListBottomSheetDialogFragment
import th.co.belviza.venio2.fragment.tabCustomerCentric.redesign.TabCustomerCentricLeadFragment
import th.co.belviza.venio2.fragment.bottomsheetdialog.CustomerDuplicateBottomSheetDialogFragment
import th.co.belviza.venio2.model.GroupCountModel
import th.co.belviza.venio2.model.PlaceModel
import th.co.belviza.venio2.model.AddressModel
import th.co.belviza.venio2.fragment.CustomerCentricMapFragment
import th.co.belviza.venio2.fragment.bottomsheetdialog.CustomerCentricMapDetailBottomSheet
import th.co.belviza.venio2.preferance.RoboConfig
import th.co.belviza.venio2.sheet
import th.co.belviza.venio2.tap
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.robolectric.util.ReflectionHelpers
import th.co.belviza.venio2.fragment.tabFragment.TabConversationFragment
import th.co.belviza.venio2.fragment.bottomsheetdialog.SaveLocationBottomSheetFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import androidx.appcompat.app.AppCompatActivity

@RunWith(RobolectricTestRunner::class)
class CustomerTest {

    @After
    fun stopApp() {
        // Settling comes before stopKoin, so pending work still finds Koin running.
        AppRun.settle()
        stopKoin()
    }

    /**
     * The signed-in user as JSON, with permissions 41, 42 and 43 and one preference, key 14 set to
     * true. session parses this same string into AppStorage.
     */
    private val user = """{"UserId":"${AppRun.USER_ID}","Firstname":"Somchai","Permission":[41,42,43],"Preferences":{"14":"true"}}"""

    /**
     * Kotpref is initialised with this test's application before AppStorage.userInfo is written.
     * The user stored there is the same JSON given to signedIn.
     */
    private fun session(): StubServer = AppRun.signedIn(user).also {
        Kotpref.init(RuntimeEnvironment.getApplication())
        AppStorage.userInfo = Gson().fromJson(user, UserInfoModel::class.java)
    }

    /**
     * Stubs five list endpoints with empty answers on the given server, or on a new session when
     * none is given. Three answer an empty Data wrapper and two a bare empty array. apply returns
     * that server so callers can add more stubs.
     */
    private fun formRecords(server: StubServer = session()) = server.apply {
        put("api/Customer/IncomeRange", """{"Data":[]}""")
        put("api/Customer/SourceOfLead", """{"Data":[]}""")
        put("ms/customer/v1/customer/fields", """{"Data":[]}""")
        put("api/Company/CustomerClassification", "[]")
        put("api/Customer/TopicInterest", "[]")
    }

    /**
     * Builds the create/edit form for the given state. When no customerId is given, the extra is
     * still put, with a null value.
     */
    private fun startForm(state: AppEnumerator.CreateEditCustomerContactActivityState, customerId: Long? = null) =
        Robolectric.buildActivity(CreateEditCustomerContactActivity::class.java,
            Intent().putExtra("state", state).putExtra("customerId", customerId)).setup().get()

    /**
     * Stubs customer 501 on a new session: its record, its detail with a mobile number, an empty
     * activity plan and one conversation with a picture.
     */
    private fun detailRecords() = session().apply {
        put("api/Customer/501", """{"CustomerId":501,"CustomerName":"Siam Steel","CustomerType":1}""")
        put("api/Customer/CustomerDetail/501", """{"CustomerId":501,"CustomerName":"Siam Steel","Mobile":"0812345678"}""")
        put("api/Customer/ActivityPlan/501", "[]")
        put("api/Customer/CustomerConversation/501", """[{"ConversationId":9,"CustomerId":501,"Type":1,"Description":"Asked for a price list","PictureUrl":"u/1.png"}]""")
    }

    /**
     * Returns the controller rather than the activity, so a test can drive the detail's lifecycle.
     */
    private fun startDetail() = Robolectric.buildActivity(CustomerDetailActivity::class.java,
        Intent().putExtra("customerId", 501L)).setup()

    /**
     * Collects the text of every TextView under a view, depth first, so assertions can look for a
     * string without knowing which view holds it. Views that are neither text nor groups add
     * nothing.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun createCustomerSendsTheFormAndReturnsTheCustomer() {
        val server = formRecords()
        server.put("api/Customer/Add", """{"CustomerId":501,"CustomerName":"Siam Steel"}""")
        val activity = startForm(AppEnumerator.CreateEditCustomerContactActivityState.CREATE_CUSTOMER)
        AppRun.await { server.calls.isEmpty() }
        // The name is typed only after the wait above has passed.
        activity.findViewById<EditText>(R.id.edt_customer_name_fragment_create_customer).setText("Siam Steel")
        activity.findViewById<Button>(R.id.btn_submit_fragment_create_customer).tap()
        AppRun.await { activity.isFinishing }
        // The create answer is stubbed, and the form must finish with RESULT_OK once the POST
        // carrying the typed name has been sent.
        assertTrue(server.callsTo("POST", "api/Customer/Add").single().body.contains("\"CustomerName\":\"Siam Steel\""))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun editFromCustomerDetailSavesTheChangedName() {
        // formRecords is given the detail's server, so one server holds both the detail stubs and
        // the form stubs.
        val server = formRecords(detailRecords())
        val detail = startDetail().get()
        AppRun.await { detail.findViewById<TextView>(R.id.toolbar_title).text == "Siam Steel" }
        detail.findViewById<View>(R.id.img_toolbar_edit).tap()
        // The edit icon on the detail starts the form. Building it from that intent gives it the
        // customer the detail passed.
        val form = Robolectric.buildActivity(CreateEditCustomerContactActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val name = form.findViewById<EditText>(R.id.edt_customer_name_fragment_create_customer)
        // The loaded name must show before it is changed, so the edit replaces the loaded value
        // rather than racing it.
        AppRun.await { name.text.toString() == "Siam Steel" }
        name.setText("Siam Steel Co")
        form.findViewById<Button>(R.id.btn_submit_fragment_create_customer).tap()
        AppRun.await { form.isFinishing }
        // Edits go to the customer's own Edit path as a POST, not a PUT.
        assertTrue(server.callsTo("POST", "api/Customer/Edit/501").single().body.contains("\"CustomerName\":\"Siam Steel Co\""))
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
    }

    @Test
    fun createCustomerRefusesAnEmptyName() {
        val server = formRecords()
        val activity = startForm(AppEnumerator.CreateEditCustomerContactActivityState.CREATE_CUSTOMER)
        activity.findViewById<Button>(R.id.btn_submit_fragment_create_customer).tap()
        // An empty name must raise a dialog and leave the form open with nothing sent.
        AppRun.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(server.callsTo("POST", "api/Customer/Add").isEmpty())
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun addContactRefusesAnEmptyNameThenSavesItToTheCustomer() {
        val server = session()
        val activity = Robolectric.buildActivity(CreateEditCustomerContactActivity::class.java, Intent()
            .putExtra("state", AppEnumerator.CreateEditCustomerContactActivityState.CREATE_CONTACT)
            .putExtra("customerId", 501L).putExtra("customerName", "Siam Steel")).setup().get()
        // Camera and storage are granted before the picture tap, so the tap goes on to the chooser
        // the next lines check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.findViewById<View>(R.id.cl_image_profile_fragment_create_contact).tap()
        AppRun.await { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // The chooser is only checked for its title and is never answered.
        assertEquals("Choose from", shadowOf(activity).nextStartedActivityForResult.intent.getCharSequenceExtra(Intent.EXTRA_TITLE)?.toString())
        val create = activity.findViewById<Button>(R.id.btn_create_contact_fragment_create_contact)
        create.tap()
        // The first create, with no name, must show a dialog, which is dismissed before the fields
        // are filled.
        AppRun.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().dismiss()
        activity.findViewById<EditText>(R.id.edt_contact_name_fragment_create_contact).setText("Malee")
        activity.findViewById<EditText>(R.id.edt_mobile_fragment_create_contact).setText("0899999999")
        create.tap()
        AppRun.await { activity.isFinishing }
        val body = server.callsTo("POST", "api/Contact/Add").single().body
        // The contact goes to customer 501 from the intent extras, with the typed name and mobile.
        assertTrue(body, "\"CustomerId\":501" in body && "\"ContactName\":\"Malee\"" in body && "0899999999" in body)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun contactDetailShowsTheContactAndItsEditIsSaved() {
        val server = session()
        server.put("api/Contact/31", """{"ContactId":31,"CustomerId":501,"ContactName":"Malee","Mobile":"0899999999"}""")
        val detail = Robolectric.buildActivity(ContactDetailActivity::class.java, Intent().putExtra("contactId", 31L)).setup().get()
        AppRun.await { detail.findViewById<TextView>(R.id.tv_contact_name_activity_contact_detail).text == "Malee" }
        // The edit menu item starts the form, which is built from that intent and filled from
        // contact 31.
        shadowOf(detail).clickMenuItem(R.id.action_edit)
        val edit = Robolectric.buildActivity(CreateEditCustomerContactActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val name = edit.findViewById<EditText>(R.id.edt_contact_name_fragment_create_contact)
        AppRun.await { name.text.toString() == "Malee" }
        edit.findViewById<EditText>(R.id.edt_mobile_fragment_create_contact).setText("0811111111")
        edit.findViewById<Button>(R.id.btn_create_contact_fragment_create_contact).tap()
        AppRun.await { edit.isFinishing }
        // The contact edit is a POST to the contact's Edit path and carries the new mobile.
        assertTrue(server.callsTo("POST", "api/Contact/Edit/31").single().body.contains("0811111111"))
    }

    @Test
    fun contactDetailTheServerRefusesTakesDownTheLoadingDialog() {
        val server = session()
        server.put("api/Contact/31", "", 500)
        Robolectric.buildActivity(ContactDetailActivity::class.java, Intent().putExtra("contactId", 31L)).setup()
        // The latest dialog right after setup is taken as the loading dialog, and it must be
        // dismissed once the refused load returns.
        val loading = ShadowDialog.getLatestDialog()
        AppRun.await { !loading.isShowing }
    }

    /** The add-conversation screen as Siam Steel's customer detail opens it. */
    private fun conversationAddedFromSiamSteelDetail(): ShareFragmentConversationActivity =
        Robolectric.buildActivity(ShareFragmentConversationActivity::class.java, Intent()
            .putExtra("customerId", 501L).putExtra("state", ShareFragmentConversationActivity.State.ADD_CONVERSATION)
            .putExtra("customerName", "Siam Steel")
            .putExtra("flagCheckPageCustomerDetail", AppEnumerator.FlagCheckPageCustomerDetail.FLAG_CHECK_PAGE_CUSTOMER_DETAIL.id)
            .putExtra("customerType", 1)).setup().get()

    @Test
    fun conversationAddedFromCustomerDetailIsSent() {
        val server = conversationRecords(detailRecords())
        val activity = conversationAddedFromSiamSteelDetail()
        val body = submitConversation(activity, server, "POST", "api/Customer/AddConversation")
        // Type 3 is the first stubbed conversation type, the row submitConversation taps, and
        // CustomerId 501 comes from the intent.
        assertTrue(body, "\"Type\":3" in body && "\"CustomerId\":501" in body)
    }

    @Test
    fun aConversationDatedInAnEarlierYearIsSentWithThatYear() {
        val server = conversationRecords(detailRecords())
        val activity = conversationAddedFromSiamSteelDetail()
        // The year is read when the test runs, one before the current year, so the check does not
        // rest on a fixed year.
        val lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1
        val field = activity.findViewById<CustomEditTextHintOver>(R.id.cedt_conversation_date)
        // The field's click handler is called directly. It opens the date picker, and the chosen
        // date opens the time picker after it.
        field.onClick!!.onClick(field)
        lateinit var date: DatePickerDialog
        AppRun.await { (activity.supportFragmentManager.findFragmentByTag("dateSelected") as? DatePickerDialog)?.also { date = it } != null }
        date.onDayOfMonthSelected(lastYear, Calendar.JANUARY, 10)
        date.notifyOnDateListener()
        lateinit var time: SnapTimePickerDialog
        AppRun.await { (activity.supportFragmentManager.findFragmentByTag("timeSelected") as? SnapTimePickerDialog)?.also { time = it }?.dialog?.isShowing == true }
        (time.dialog as TimePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val body = submitConversation(activity, server, "POST", "api/Customer/AddConversation")
        // Only the date part and the T separator are checked, so the confirmed time does not
        // matter.
        assertTrue(body, "\"DateConversation\":\"$lastYear-01-10T" in body)
    }

    @Test
    fun placeSearchGoesThroughTheBackendAndReturnsThePickedPlace() {
        val server = session()
        // Place search goes to the backend's location path, and the single result carries the
        // place id p-1.
        server.put("ms/location/places/TextSearch", """[{"name":"Central World","formatted_Address":"Rama I Rd, Bangkok","place_Id":"p-1"}]""")
        val activity = Robolectric.buildActivity(SearchMapLocationActivity::class.java).setup().get()
        val search = activity.findViewById<EditText>(R.id.edt_search)
        search.setText("Central")
        // onEditorAction with the search action runs the search as the keyboard's search key
        // would.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        val list = activity.findViewById<RecyclerView>(R.id.rcv_location)
        AppRun.await { list.childCount == 1 }
        list.getChildAt(0).tap()
        // A tap on the place row finishes the screen at once, with no wait needed.
        assertTrue(activity.isFinishing)
        val place = shadowOf(activity).resultIntent.getParcelableExtra<SearchMapLocationModel>("searchMapLocationModel")!!
        assertEquals("p-1", place.placeId)
    }

    @Test
    fun customerTabListsEachGroupsCustomersAndOpensTheMap() {
        val server = session()
        // Preferences are emptied before the tab loads, so the preference session stored does not
        // apply here.
        AppStorage.userInfo.preferences = hashMapOf()
        // Seven groups are set for the tab, and only group 3 has a name and a count.
        server.put("api/Customer/SettingFilters/1", """{"Group":[{"Id":0},{"Id":1},{"Id":4},{"Id":5},{"Id":6},{"Id":2},{"Id":3,"Name":"Recently visited","Count":1}]}""")
        server.put("api/Customer/CustomerGroups", """{"Id":3,"Name":"Recently visited","Count":1,"Customers":[{"CustomerId":501,"CustomerName":"Siam Steel"}]}""")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, th.co.belviza.venio2.fragment.CustomerCentricFragment()).commitNow()
        // The tab's content is searched as a whole for the customer name, whichever group view
        // holds it.
        AppRun.await { host.findViewById<View>(android.R.id.content).texts().any { "Siam Steel" in it } }
        // At least one POST for customer groups must ask for group 3.
        assertTrue(server.callsTo("POST", "api/Customer/CustomerGroups").any { "\"groupId\":3" in it.body })
        // The CHECK_LOCATION_FIRST preference is set to true and RoboConfig is given a current
        // position before the map opens.
        host.getSharedPreferences("CHECK_LOCATION_FIRST", 0).edit().putBoolean("CHECK_LOCATION_FIRST", true).commit()
        RoboConfig.lat = "13.75"; RoboConfig.long = "100.54"
        server.put("api/Customer/Map/Setting", """{"Data":[]}""")
        server.put("api/Customer/Map/Filter", """{"Data":[{"CustomerId":501,"Latitude":13.76,"Longitude":100.55,"Customer":{"CustomerId":501,"CustomerName":"Siam Steel","PictureUrl":"u/501.png"}}]}""")
        // The marker picture is served under api/ followed by the customer's PictureUrl.
        server.put("api/u/501.png", "png")
        host.findViewById<View>(R.id.img_map).tap()
        val map = Robolectric.buildActivity(CustomerCentricMapActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val fragment = map.supportFragmentManager.fragments.filterIsInstance<CustomerCentricMapFragment>().single()
        // Markers appear only after the filter answer has been applied to the map.
        AppRun.await { fragment.googleMap?.markers?.isNotEmpty() == true }
        // The filter request carries the RoboConfig latitude 13.75, not the customer's 13.76.
        assertTrue(server.callsTo("POST", "api/Customer/Map/Filter").any { "\"Latitude\":13.75" in it.body })
        val marker = fragment.googleMap!!.markers.single()
        // The marker sits at the customer's own coordinates from the filter answer.
        assertEquals(LatLng(13.76, 100.55), marker.position)
        fragment.googleMap!!.clickMarker(marker)
        AppRun.await { map.supportFragmentManager.fragments.any { it is CustomerCentricMapDetailBottomSheet } }
        val sheet = map.supportFragmentManager.fragments.first { it is CustomerCentricMapDetailBottomSheet }
        // Clicking the marker opens the detail sheet, whose texts must include the customer name.
        assertTrue("Siam Steel" in sheet.requireView().texts())
    }

    @Test
    fun aCustomerGroupThatCannotBeLoadedStopsShowingItsPlaceholderAndKeepsItsCount() {
        val server = session()
        AppStorage.userInfo.preferences = hashMapOf()
        server.put("api/Customer/SettingFilters/1", """{"Group":[{"Id":0},{"Id":1},{"Id":4},{"Id":5},{"Id":6},{"Id":2},{"Id":3,"Name":"Recently visited","Count":4}]}""")
        // The 307 answer redirects to a port where nothing listens, so the group load fails to
        // connect.
        server.put("api/Customer/CustomerGroups", "http://localhost:1/", 307)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, th.co.belviza.venio2.fragment.CustomerCentricFragment()).commitNow()
        AppRun.await { host.findViewById<View>(R.id.shimmer_recently_visit).visibility == View.GONE }
        // The count 4 comes only from the settings answer, since the group load failed, and it
        // must still show after the placeholder is gone.
        assertEquals("4", host.findViewById<View>(R.id.ctl_topic_recently_visit).findViewById<TextView>(R.id.tv_count).text.toString())
    }

    /** The customer search as the customer tab opens it, to go on to a customer's detail. */
    private fun openCustomerSearch(): CustomerCentricSearchRedesignActivity =
        Robolectric.buildActivity(CustomerCentricSearchRedesignActivity::class.java,
            Intent().putExtra("StateId", AppEnumerator.NewCustomerPicker.GotoDetail.id)).setup().get()

    @Test
    fun searchFindsACustomerAndOpensItsDetail() {
        val server = session()
        // The filter answer holds one group, TypeId 4, holding the single customer 501.
        server.put("api/Customer/Filter", """{"Data":[{"TypeId":4,"Customers":[{"CustomerId":501,"CustomerName":"Siam Steel","CustomerType":1}]}]}""")
        val activity = openCustomerSearch()
        val search = activity.findViewById<EditText>(R.id.edt_search)
        search.setText("Siam")
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        val list = activity.findViewById<RecyclerView>(R.id.rcv_customer)
        // Rows are matched by their texts because the list also holds header rows, as the header
        // test below shows.
        AppRun.await { (0 until list.childCount).any { "Siam Steel" in list.getChildAt(it).texts() } }
        (0 until list.childCount).map { list.getChildAt(it) }.first { "Siam Steel" in it.texts() }.tap()
        AppRun.await { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CustomerDetailActivity::class.java.name, next.component!!.className)
        // The detail is started with the tapped customer's id as a long extra, where -1 is the
        // default if it is missing.
        assertEquals(501L, next.getLongExtra("customerId", -1))
    }

    @Test
    fun customerDetailShowsTheCustomerAndItsConversations() {
        detailRecords()
        val activity = startDetail().get()
        AppRun.await { activity.findViewById<TextView>(R.id.toolbar_title).text == "Siam Steel" }
        // The conversation text is looked for across the whole pager, whichever page holds it.
        AppRun.await { activity.findViewById<View>(R.id.vp_activity_customer_detail).texts().any { "Asked for a price list" in it } }
    }

    @Test
    fun callFromCustomerDetailLogsStartAndEnd() {
        val server = detailRecords()
        // Make-A-Call and Call-End both answer history id 77, and the call history info is stubbed
        // for that id.
        server.put("ms/customer/v1/Customer/Make-A-Call", """{"Data":{"HistoryId":77}}""")
        server.put("ms/customer/v1/Customer/Call-End", """{"Data":{"HistoryId":77}}""")
        server.put("ms/customer/v1/Customer/77/CallHistoryInfo", """{"Data":{"Customer":{"CustomerId":501,"CustomerName":"Siam Steel"},
            "CanAddConversation":true,"CanMakeAppointment":false,"CanOpenCase":false}}""")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        val controller = startDetail()
        val activity = controller.get()
        AppRun.await { activity.findViewById<View>(R.id.lin_call).visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.lin_call).tap()
        AppRun.await { activity.supportFragmentManager.fragments.any { it.view?.findViewById<View>(R.id.lin_first_mobile) != null } }
        val sheet = activity.supportFragmentManager.fragments.first { it.view?.findViewById<View>(R.id.lin_first_mobile) != null }
        // Tapping the first mobile must start an ACTION_CALL intent, which the CALL_PHONE grant
        // above allows.
        sheet.requireView().findViewById<View>(R.id.lin_first_mobile).tap()
        assertEquals(Intent.ACTION_CALL, shadowOf(activity).nextStartedActivity.action)
        AppRun.taskOnTop(activity)
        // The detail is paused and stopped as a call screen would cover it. It is brought back
        // only after the sheet holds its start-of-call record.
        controller.pause().stop()
        AppRun.await { (sheet as CallPhoneCustomerBottomSheetDialogFragment).startCallHistoryModel != null }
        controller.restart().start().resume()
        // On return the hang-up sheet must show, filled with the customer name from call history
        // 77.
        AppRun.await { activity.supportFragmentManager.fragments.any { it is CallHangUpBottomSheetDialogFragment &&
            it.view?.findViewById<TextView>(R.id.tvCustomerName)?.text == "Siam Steel" } }
        val start = server.callsTo("POST", "ms/customer/v1/Customer/Make-A-Call").single().body
        // The start of the call carries the customer id and the mobile from the customer detail.
        // The end is a PUT carrying the history id from the start.
        assertTrue(start, "\"CustomerId\":501" in start && "0812345678" in start)
        assertTrue(server.callsTo("PUT", "ms/customer/v1/Customer/Call-End").single().body.contains("\"HistoryId\":77"))
    }

    /**
     * Stubs two conversation types, 3 and 6, an empty list for master type 15 and no deals. The
     * two types are what submitConversation waits for.
     */
    private fun conversationRecords(server: StubServer) = server.apply {
        put("api/MasterType/1", """[{"TypeId":3,"TypeName":"Email"},{"TypeId":6,"TypeName":"Other"}]""")
        put("api/MasterType/15", "[]")
        put("api/Customer/conversation-deals", """{"Data":[]}""")
    }

    /**
     * Waits for the two stubbed types, taps the first, submits and waits for the screen to finish.
     * It returns the single recorded body for the given method and path, and single() fails on
     * zero or several calls.
     */
    private fun submitConversation(activity: Activity, server: StubServer, method: String, path: String): String {
        val types = activity.findViewById<RecyclerView>(R.id.rcv_conversation_type)
        AppRun.await { types.childCount == 2 }
        types.getChildAt(0).tap()
        AppRun.await { true }
        activity.findViewById<Button>(R.id.btn_submit).tap()
        AppRun.await { activity.isFinishing }
        return server.callsTo(method, path).single().body
    }

    @Test
    fun duplicateNameOnCreateShowsTheExistingCustomer() {
        val server = formRecords()
        // A 409 whose ModelState names CustomerName and gives CustomerId 700 is the duplicate
        // answer, and customer 700 is stubbed on its Lite path for the sheet.
        server.put("api/Customer/Add", """{"Message":"Conflict","ModelState":{"409":["CustomerName"],"CustomerId":["700"]}}""", 409)
        server.put("api/Customer/700/Lite", """{"Data":{"CustomerId":700,"CustomerName":"Siam Steel","CustomerCode":"C-700","CustomerType":1}}""")
        val activity = startForm(AppEnumerator.CreateEditCustomerContactActivityState.CREATE_CUSTOMER)
        activity.findViewById<EditText>(R.id.edt_customer_name_fragment_create_customer).setText("Siam Steel")
        activity.findViewById<Button>(R.id.btn_submit_fragment_create_customer).tap()
        val sheet = activity.sheet(CustomerDuplicateBottomSheetDialogFragment::class.java)
        // The duplicate sheet shows the existing customer's code from the Lite answer.
        assertEquals("C-700", sheet.requireView().findViewById<TextView>(R.id.tv_customer_code).text.toString())
        // The category label reads Customer for CustomerType 1.
        assertEquals("Customer", sheet.requireView().findViewById<TextView>(R.id.tv_category).text.toString())
        // A duplicate must keep the form open instead of finishing.
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun duplicateOnEditOrPictureChangeIsRefusedWithAToast() {
        val server = formRecords(detailRecords())
        // The edit is refused first with a 409 naming CustomerName and later with one naming
        // CustomerCode, and each must bring its own toast.
        server.put("api/Customer/Edit/501", """{"ModelState":{"409":["CustomerName"]}}""", 409)
        val detail = startDetail().get()
        AppRun.await { detail.findViewById<TextView>(R.id.toolbar_title).text == "Siam Steel" }
        detail.findViewById<View>(R.id.img_toolbar_edit).tap()
        val form = Robolectric.buildActivity(CreateEditCustomerContactActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val name = form.findViewById<EditText>(R.id.edt_customer_name_fragment_create_customer)
        AppRun.await { name.text.toString() == "Siam Steel" }
        form.findViewById<Button>(R.id.btn_submit_fragment_create_customer).tap()
        AppRun.await { ShadowToast.getTextOfLatestToast() == "This customer already exists." }
        assertTrue(!form.isFinishing)
        server.put("api/Customer/Edit/501", """{"ModelState":{"409":["CustomerCode"]}}""", 409)
        // A temporary file holding three bytes is passed to the detail as the crop result.
        val photo = java.io.File.createTempFile("crop", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The crop result goes to the detail's onActivityResult, which sends the picture through
        // the same Edit path and meets the code conflict.
        shadowOf(detail).callOnActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        AppRun.await { ShadowToast.getTextOfLatestToast() == "This customer code already exists." }
        assertTrue(server.callsTo("POST", "api/Customer/Edit/501").last().body.contains("\"Data\":\"AQID\""))
    }

    @Test
    fun leadAndProspectTabsListTheirGroupsAndTheFabCreatesALead() {
        val server = formRecords()
        // groups is a JSON array of seven groups with ids 0 to 6, used for both the lead and the
        // prospect settings.
        val groups = (0..6).joinToString(",", "[", "]") { """{"Id":$it}""" }
        server.put("api/Customer/SettingFilters/1", """{"Group":[{"Id":0},{"Id":1},{"Id":4},{"Id":5},{"Id":6},{"Id":2},{"Id":3}]}""")
        server.put("api/Customer/SettingFilters/2", """{"Group":$groups}""")
        server.put("api/Customer/SettingFilters/3", """{"Group":$groups}""")
        server.put("api/Customer/CustomerGroups", """{"Id":3,"Customers":[]}""")
        // Lead groups answer group 2 and prospect groups group 1, with one customer each, so both
        // names must show in the tab.
        server.put("api/Customer/LeadGroups", """{"Id":2,"Count":1,"Customers":[{"CustomerId":601,"CustomerName":"Lead Co"}]}""")
        server.put("api/Customer/ProspectGroups", """{"Id":1,"Count":1,"Customers":[{"CustomerId":602,"CustomerName":"Prospect Co"}]}""")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val centric = th.co.belviza.venio2.fragment.CustomerCentricFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, centric).commitNow()
        val content = host.findViewById<View>(android.R.id.content)
        AppRun.await { content.texts().containsAll(listOf("Lead Co", "Prospect Co")) }
        // See all on the lead tab's new group starts the search screen with the lead filter id as
        // typeId.
        centric.childFragmentManager.fragments.first { it is TabCustomerCentricLeadFragment }.requireView()
            .findViewById<View>(R.id.ctl_topic_new).findViewById<View>(R.id.lin_see_all).tap()
        val seeAll = shadowOf(host).nextStartedActivity
        assertEquals(CustomerCentricSearchActivity::class.java.name, seeAll.component!!.className)
        assertEquals(AppEnumerator.Filter.LEAD.id, seeAll.getIntExtra("typeId", 0))
        host.findViewById<View>(R.id.fab_customer_centric).tap()
        // The fab opens a list sheet. Its callback is called directly with id 1, which must start
        // the form for a lead.
        host.sheet(DialogListBottomSheetDialogFragment::class.java).onDialogSelectedListener!!.onCallback("1", "Add Lead")
        val form = Robolectric.buildActivity(CreateEditCustomerContactActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        form.findViewById<EditText>(R.id.edt_customer_name_fragment_create_customer).setText("Lead Co")
        form.findViewById<Button>(R.id.btn_submit_fragment_create_customer).tap()
        AppRun.await { form.isFinishing }
        val body = server.callsTo("POST", "api/Customer/Add").single().body
        // A lead is sent as CustomerType 2, and its name also goes out as ContactName.
        assertTrue(body, "\"CustomerType\":2" in body && "\"ContactName\":\"Lead Co\"" in body)
    }

    @Test
    fun createProspectSendsTheProspectType() {
        val server = formRecords()
        val form = startForm(AppEnumerator.CreateEditCustomerContactActivityState.CREATE_PROSPECT)
        form.findViewById<EditText>(R.id.edt_customer_name_fragment_create_customer).setText("Prospect Co")
        form.findViewById<Button>(R.id.btn_submit_fragment_create_customer).tap()
        AppRun.await { form.isFinishing }
        val body = server.callsTo("POST", "api/Customer/Add").single().body
        // A prospect is sent as CustomerType 3.
        assertTrue(body, "\"CustomerType\":3" in body && "\"CustomerName\":\"Prospect Co\"" in body)
    }

    /** The customer search list of the "Recently visited" group. */
    private fun openRecentlyVisited(): CustomerCentricSearchActivity =
        Robolectric.buildActivity(CustomerCentricSearchActivity::class.java, Intent().putExtra("typeId", 1)
            .putExtra("groupModel", GroupCountModel().apply { id = 3; name = "Recently visited"; count = 1 })).setup().get()

    @Test
    fun filterPickedInTheSheetNarrowsTheCustomerList() {
        val server = session()
        // One group and one filter with two values, All under key 0 and a second value under key
        // 11.
        server.put("api/Customer/SettingFilters/1", """{"Group":[{"Id":3,"Name":"Recently visited","Count":1}],
            "Filters":[{"FilterId":5,"FilterName":"Province","FilterKeyValue":[{"Key":"0","Value":"All"},{"Key":"11","Value":"Bangkok"}]}]}""")
        server.put("api/Customer/CustomerGroups", """{"Id":3,"Count":1,"Customers":[{"CustomerId":501,"CustomerName":"Siam Steel"}]}""")
        val activity = openRecentlyVisited()
        val filters = activity.findViewById<RecyclerView>(R.id.rcv_sort_by)
        // The filter row appears once the settings have loaded, and tapping its background opens
        // the filter sheet.
        AppRun.await { filters.childCount == 1 }
        filters.getChildAt(0).findViewById<View>(R.id.lin_bg).tap()
        val rows = activity.sheet(CustomBottomDialogCustomerFilter::class.java).requireView().findViewById<RecyclerView>(R.id.rcv_filter)
        AppRun.await { rows.childCount == 1 }
        // Only the value under key 11 is listed, so the All entry is left out of the sheet's rows.
        assertEquals(listOf("Bangkok"), rows.getChildAt(0).texts())
        rows.getChildAt(0).tap()
        // Without running the looper ahead, the posted pick would not yet have reached the list.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250)) // the pick is posted as the sheet closes
        // The group reload must send FilterValue 11, the key of the picked value.
        AppRun.await { server.callsTo("POST", "api/Customer/CustomerGroups").any { "\"FilterValue\":\"11\"" in it.body } }
        val customers = activity.findViewById<RecyclerView>(R.id.rcv_customer)
        AppRun.await { customers.texts().contains("Siam Steel") }
    }

    @Test
    fun aCustomerListWhoseStatisticsCountQuotationsIsShown() {
        val server = session()
        server.put("api/Customer/SettingFilters/1", """{"Group":[{"Id":3,"Name":"Recently visited","Count":1}],"Filters":[]}""")
        server.put("api/Customer/CustomerGroups", """{"Id":3,"Count":1,"Customers":[{"CustomerId":501,"CustomerName":"Siam Steel",
            "CustomerStatistics":[{"PlanQty":2,"QuotationQty":3}]}]}""")
        val activity = openRecentlyVisited()
        val customers = activity.findViewById<RecyclerView>(R.id.rcv_customer)
        AppRun.await { customers.texts().contains("Siam Steel") }
    }

    @Test
    fun aCustomerListTheServerRefusesShowsTheEmptyState() {
        val server = session()
        server.put("api/Customer/SettingFilters/1", """{"Group":[{"Id":3,"Name":"Recently visited","Count":1}],"Filters":[]}""")
        server.put("api/Customer/CustomerGroups", "", 500)
        val activity = openRecentlyVisited()
        // A group load refused with status 500 must end in the empty state view.
        AppRun.await { activity.findViewById<View>(R.id.empty_state).visibility == View.VISIBLE }
    }

    @Test
    fun chooseContactReturnsTheTappedContact() {
        val server = session()
        server.put("api/Customer/Contact/501", """[{"ContactId":31,"ContactName":"Malee"},{"ContactId":32,"ContactName":"Somsri"}]""")
        val activity = Robolectric.buildActivity(ChooseContactActivity::class.java, Intent().putExtra("customerId", 501L)
            .putExtra("listOfSelectedContact", arrayListOf<SearchListItem>()).putExtra("isSelectPattern", AppEnumerator.PatternSelectContact.ONE_BY_ONE.id)
            .putExtra("TypeOfCallBack", AppEnumerator.TypeOfCallBack.LIST_OF_SELECT_CONTACT.id)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rcv_team_member)
        AppRun.await { list.childCount == 2 }
        // In ONE_BY_ONE mode a single tap on the second row finishes the picker, returning that
        // contact, id 32, as its only pick.
        list.getChildAt(1).findViewById<View>(R.id.lin_root).tap()
        assertTrue(activity.isFinishing)
        val picked = shadowOf(activity).resultIntent.getParcelableArrayListExtra<SearchListItem>("listOfSelectedContact")!!
        assertEquals(listOf(32L), picked.map { it.itemId })
    }

    @Test
    fun contactAddedFromThePickerComesBackChosen() {
        val server = session()
        server.put("api/Customer/Contact/501", """[{"ContactId":31,"ContactName":"Malee"}]""")
        // The add answer gives the new contact id 33 under customer 501.
        server.put("api/Contact/Add", """{"ContactId":33,"CustomerId":501,"ContactName":"Wichai"}""")
        val picker = Robolectric.buildActivity(ChooseContactActivity::class.java, Intent().putExtra("customerId", 501L)
            .putExtra("listOfSelectedContact", arrayListOf<SearchListItem>()).putExtra("isSelectPattern", AppEnumerator.PatternSelectContact.NORMAL.id)
            .putExtra("TypeOfCallBack", AppEnumerator.TypeOfCallBack.LIST_OF_SELECT_CONTACT.id)).setup().get()
        AppRun.await { picker.findViewById<RecyclerView>(R.id.rcv_team_member).childCount == 1 }
        // In NORMAL mode the picker waits for its choose button, and the add button starts the
        // add-contact screen.
        picker.findViewById<View>(R.id.fl_add_contact).tap()
        val request = shadowOf(picker).nextStartedActivity
        val add = Robolectric.buildActivity(AddCustomerContactActivity::class.java, request).setup().get()
        add.findViewById<EditText>(R.id.edt_contact_name_fragment_addcontact).setText("Wichai")
        add.findViewById<Button>(R.id.btn_submit_fragment_addcontact).tap()
        AppRun.await { add.isFinishing }
        assertTrue(server.callsTo("POST", "api/Contact/Add").single().body.contains("\"CustomerId\":501"))
        // The add screen's result intent is handed back as the answer to the picker's request, so
        // the new contact is among the picks when choose is tapped.
        shadowOf(picker).receiveResult(request, Activity.RESULT_OK, shadowOf(add).resultIntent)
        picker.findViewById<Button>(R.id.btn_choose).tap()
        val chosen = shadowOf(picker).resultIntent.getParcelableArrayListExtra<SearchListItem>("listOfSelectedContact")!!
        // Only the added contact is chosen, because the listed contact was never tapped.
        assertEquals(listOf("Wichai"), chosen.map { it.text })
    }

    /**
     * Builds the address screen the form started and runs act on it once its submit button exists.
     * It then waits for the screen to finish and hands its result back to the form as an OK
     * answer.
     */
    private fun passAddress(form: Activity, act: (Activity) -> Unit) {
        val request = shadowOf(form).nextStartedActivity
        val address = Robolectric.buildActivity(ShareFragmentShowDetailActivity::class.java, request).setup().get()
        AppRun.await { address.findViewById<View>(R.id.btn_submit) != null }
        act(address)
        AppRun.await { address.isFinishing }
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, shadowOf(address).resultIntent)
    }

    /**
     * Adds one address to the form. The place picker request is answered with a fixed place, the
     * address screen that follows is submitted unchanged, and the form's address list is returned
     * once it shows one row.
     */
    private fun addAddress(form: Activity): RecyclerView {
        form.findViewById<View>(R.id.linAddAddress).tap()
        val picker = shadowOf(form).nextStartedActivity
        assertEquals(PlacePickerChooseLocationActivity::class.java.name, picker.component!!.className)
        val place = PlaceModel().apply { name = "Central World"; address = "Rama I Rd"; latLng = LatLng(13.75, 100.54); id = "p-1" }
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, Intent().putExtra("placeModel", place))
        passAddress(form) { it.findViewById<Button>(R.id.btn_submit).tap() }
        return form.findViewById<RecyclerView>(R.id.rcv_address_information).also { rows -> AppRun.await { rows.childCount == 1 } }
    }

    @Test
    fun placePickedOnTheMapComesBackWithTheCameraCentreAndItsPlaceId() {
        val server = formRecords()
        // The lookup by text answers one candidate, p-9, whose id the picked place must take.
        server.put("ms/location/places/FindFromText", """{"candidates":[{"place_id":"p-9"}]}""")
        RoboConfig.lat = "13.75"; RoboConfig.long = "100.54"
        val form = startForm(AppEnumerator.CreateEditCustomerContactActivityState.CREATE_CUSTOMER)
        form.findViewById<View>(R.id.linAddAddress).tap()
        val picker = Robolectric.buildActivity(PlacePickerChooseLocationActivity::class.java, shadowOf(form).nextStartedActivity).setup().get()
        // The main looper is run 400 ms ahead so that delayed work posted by the picker runs
        // before the location text is awaited.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
        AppRun.await { picker.findViewById<TextView>(R.id.tv_location).text.isNotEmpty() }
        // The choose button is tapped only after the location text has been filled.
        picker.findViewById<View>(R.id.rel_choose_map).tap()
        AppRun.await { picker.isFinishing }
        val place = shadowOf(picker).resultIntent.getParcelableExtra<PlaceModel>("placeModel")!!
        // The place comes back at the camera centre, which is the RoboConfig position set above,
        // and with the id from the lookup.
        assertEquals(LatLng(13.75, 100.54), place.latLng)
        assertEquals("p-9", place.id)
    }

    @Test
    fun addressPickedAndEditedInTheCreateFormIsSentWithTheCustomer() {
        val server = formRecords()
        server.put("api/Customer/Add", """{"CustomerId":501}""")
        val form = startForm(AppEnumerator.CreateEditCustomerContactActivityState.CREATE_CUSTOMER)
        // Tapping the added row opens the address screen again, where its location name is
        // changed.
        addAddress(form).getChildAt(0).tap()
        passAddress(form) {
            it.findViewById<CustomEditTextHintOver>(R.id.cedt_location_name).edtInput!!.setText("Central World Tower")
            it.findViewById<Button>(R.id.btn_submit).tap()
        }
        form.findViewById<EditText>(R.id.edt_customer_name_fragment_create_customer).setText("Siam Steel")
        form.findViewById<Button>(R.id.btn_submit_fragment_create_customer).tap()
        AppRun.await { form.isFinishing }
        val body = server.callsTo("POST", "api/Customer/Add").single().body
        // The sent address has the edited location name and keeps place id p-1, and the picked
        // place's own name appears nowhere in the body.
        assertTrue(body, "\"LocationName\":\"Central World Tower\"" in body && "\"PlaceId\":\"p-1\"" in body && "\"Central World\"" !in body)
    }

    @Test
    fun addressRemovedInTheCreateFormLeavesTheList() {
        formRecords()
        val form = startForm(AppEnumerator.CreateEditCustomerContactActivityState.CREATE_CUSTOMER)
        val rows = addAddress(form)
        rows.getChildAt(0).tap()
        passAddress(form) {
            // imv_rtb on the address screen asks to remove the address, and the confirm dialog's
            // positive button agrees.
            it.findViewById<View>(R.id.imv_rtb).tap()
            (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).tap()
        }
        // The removed address must leave the form's list empty.
        AppRun.await { rows.childCount == 0 }
    }

    /** The edit screen of a saved address of Siam Steel, submitted as it is. */
    private fun submitSavedAddress(saved: AddressModel): Activity {
        // Only a session is needed, since the address screen gets the saved address and the edit
        // mode from its intent.
        session()
        val address = Robolectric.buildActivity(ShareFragmentShowDetailActivity::class.java, Intent().putExtra("addressModel", saved)
            .putExtra("fragmentReplaceId", ShareFragmentShowDetailActivity.FragmentReplace.EDIT_PLACE_INFO.id)).setup().get()
        AppRun.await { address.findViewById<View>(R.id.btn_submit) != null }
        address.findViewById<Button>(R.id.btn_submit).tap()
        AppRun.await { address.isFinishing }
        return address
    }

    /**
     * A saved address with every field the unchanged-submit test checks, coordinates included, so
     * a test can null out the coordinates.
     */
    private fun savedAddress() = AddressModel().apply {
        addressId = 7L; branch = "HQ"; locationName = "Siam Steel HQ"; location = "99 Rama I Rd"
        addressPart1 = "99 Rama I Rd"; province = "Bangkok"; zipCode = "10330"; latitude = 13.75; longitude = 100.54
    }

    @Test
    fun aSavedAddressSubmittedUnchangedKeepsItsTitleLinesProvinceAndZipCode() {
        val address = submitSavedAddress(savedAddress())
        val result = shadowOf(address).resultIntent.getParcelableExtra<AddressModel>("addressModel")!!
        // Branch, first address line, province and zip code must come back exactly as they went
        // in.
        assertEquals(listOf("HQ", "99 Rama I Rd", "Bangkok", "10330"), listOf(result.branch, result.addressPart1, result.province, result.zipCode))
    }

    @Test
    fun aSubmittedAddressIsBroadcastOnlyToThisApp() {
        val address = submitSavedAddress(savedAddress())
        // The last broadcast with the update action must be limited to this app's package.
        val sent = shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.last { it.action == "venio.update_customer" }
        assertEquals(address.packageName, sent.`package`)
    }

    @Test
    fun aSavedAddressWithoutCoordinatesCanBeSubmitted() {
        val address = submitSavedAddress(savedAddress().apply { latitude = null; longitude = null })
        // With both coordinates null the submit must still finish and return a null latitude.
        assertEquals(null, shadowOf(address).resultIntent.getParcelableExtra<AddressModel>("addressModel")!!.latitude)
    }

    @Test
    fun conversationEditedFromTheCustomerTabIsSaved() {
        val server = conversationRecords(detailRecords())
        server.put("api/Customer/Conversation/9", """{"ConversationId":9,"CustomerId":501,"CustomerName":"Siam Steel","Type":3,"Description":"Asked for a price list"}""")
        val detail = startDetail().get()
        val pager = detail.findViewById<View>(R.id.vp_activity_customer_detail)
        // The edit button sits in the conversation row, which shows once the conversation tab
        // inside the pager has loaded.
        AppRun.await { pager.findViewById<View>(R.id.lin_single_button_edit) != null }
        pager.findViewById<View>(R.id.lin_single_button_edit).tap()
        val edit = Robolectric.buildActivity(ShareFragmentConversationActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val note = edit.findViewById<View>(R.id.cedt_note)
        // The note must show the loaded description before it is replaced.
        AppRun.await { note.texts().contains("Asked for a price list") }
        (note as CustomEditTextHintOver).edtInput!!.setText("Sent the price list")
        val body = submitConversation(edit, server, "PUT", "api/Customer/Conversation")
        // The edit is a PUT carrying conversation id 9 and the new note.
        assertTrue(body, "\"ConversationId\":9" in body && "Sent the price list" in body)
    }

    @Test
    fun conversationEditRestoredAfterTheAppWasKilledLoadsTheSameConversation() {
        val server = conversationRecords(detailRecords())
        server.put("api/Customer/Conversation/9", """{"ConversationId":9,"CustomerId":501,"CustomerName":"Siam Steel","Type":3,"Description":"Asked for a price list"}""")
        val intent = Intent().putExtra("customerId", 501L).putExtra("conversationId", 9L).putExtra("customerType", 1)
            .putExtra("state", ShareFragmentConversationActivity.State.EDIT_CONVERSATION)
        // The first run is kept as a controller so its lifecycle can be driven after it loads.
        val first = Robolectric.buildActivity(ShareFragmentConversationActivity::class.java, intent).setup()
        AppRun.await { first.get().findViewById<View>(R.id.cedt_note).texts().contains("Asked for a price list") }
        val saved = android.os.Bundle()
        AppRun.taskOnTop(first.get())
        // The screen is paused, stopped, saved and destroyed, as before the app is killed, and the
        // saved bundle goes to the second run.
        first.pause().stop().saveInstanceState(saved).destroy()
        // only a fresh load of conversation 9 shows its new note; the saved view state holds the old one
        server.put("api/Customer/Conversation/9", """{"ConversationId":9,"CustomerId":501,"CustomerName":"Siam Steel","Type":3,"Description":"Sent the price list"}""")
        // The rebuilt screen uses the same intent with the saved state and must show the note from
        // the new answer.
        val again = Robolectric.buildActivity(ShareFragmentConversationActivity::class.java, intent).setup(saved).get()
        AppRun.await { again.findViewById<View>(R.id.cedt_note).texts().contains("Sent the price list") }
    }

    @Test
    fun dealLinksTheSelectedConversation() {
        val server = session()
        // One deal date with one conversation, id 9.
        server.put("api/Customer/conversation-deals", """{"Data":[{"Date":"2026-12-01T00:00:00","VwConversations":[{"ConversationId":9,"Type":3,"Description":"Asked for a price list"}]}]}""")
        val activity = Robolectric.buildActivity(DealLinkConversationActivity::class.java, Intent()
            .putExtra("customerId", 501L).putExtra("customerName", "Siam Steel").putExtra("dealId", 12)).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rcvDetail)
        AppRun.await { list.findViewById<View>(R.id.conLayout) != null }
        list.findViewById<View>(R.id.conLayout).tap()
        activity.findViewById<Button>(R.id.btnSave).tap()
        AppRun.await { activity.isFinishing }
        // The link body is just the JSON array of the picked conversation ids, posted to deal 12's
        // path.
        assertEquals("[9]", server.callsTo("POST", "api/OM/12/conversations").single().body)
    }

    @Test
    fun conversationLoggedAfterHangUpCarriesTheCall() {
        val server = conversationRecords(detailRecords())
        // The call history gives history 77 for customer 501 and allows adding a conversation as
        // the only next step.
        server.put("ms/customer/v1/Customer/77/CallHistoryInfo", """{"Data":{"Customer":{"CustomerId":501,"CustomerName":"Siam Steel","CustomerType":1},
            "CallHistory":{"HistoryId":77,"CustomerId":501},"CanAddConversation":true,"CanMakeAppointment":false,"CanOpenCase":false}}""")
        val detail = startDetail().get()
        AppRun.await { detail.findViewById<TextView>(R.id.toolbar_title).text == "Siam Steel" }
        // The hang-up sheet is shown directly for history 77 instead of after a real call.
        CallHangUpBottomSheetDialogFragment.newInstance(77L, "").show(detail.supportFragmentManager.beginTransaction(), "ContentValues")
        val steps = detail.sheet(CallHangUpBottomSheetDialogFragment::class.java).requireView().findViewById<RecyclerView>(R.id.rcvNextStep)
        AppRun.await { steps.childCount == 1 }
        // The single next step starts the conversation screen, which the test builds from the
        // started intent.
        steps.getChildAt(0).findViewById<View>(R.id.constraintLayoutCardNextStep).tap()
        val conversation = Robolectric.buildActivity(ShareFragmentConversationActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        val body = submitConversation(conversation, server, "POST", "api/Customer/AddConversation")
        // The conversation carries the history id 77 from the call along with the customer.
        assertTrue(body, "\"HistoryId\":77" in body && "\"CustomerId\":501" in body)
    }

    @Test
    fun customerMapWhoseCustomersCannotBeLoadedStopsShowingItsProgress() {
        val server = session()
        RoboConfig.lat = "13.75"; RoboConfig.long = "100.54"
        server.put("api/Customer/Map/Setting", """{"Data":[]}""")
        server.put("api/Customer/Map/Filter", "", 500)
        val map = Robolectric.buildActivity(CustomerCentricMapActivity::class.java).setup().get()
        AppRun.await { server.callsTo("POST", "api/Customer/Map/Filter").isNotEmpty() }
        // The progress bar must be gone once the refused filter call has been answered.
        AppRun.await { map.findViewById<View>(R.id.pgb).visibility == View.GONE }
    }

    @Test
    fun customerMapTurnedWhileACustomerSheetIsShownDoesNotCrash() {
        val server = session()
        RoboConfig.lat = "13.75"; RoboConfig.long = "100.54"
        server.put("api/Customer/Map/Setting", """{"Data":[]}""")
        server.put("api/Customer/Map/Filter", """{"Data":[{"CustomerId":501,"Latitude":13.76,"Longitude":100.55,"Customer":{"CustomerId":501,"CustomerName":"Siam Steel","PictureUrl":"u/501.png"}}]}""")
        server.put("api/u/501.png", "png")
        val controller = Robolectric.buildActivity(CustomerCentricMapActivity::class.java).setup()
        val map = controller.get()
        val fragment = map.supportFragmentManager.fragments.filterIsInstance<CustomerCentricMapFragment>().single()
        AppRun.await { fragment.googleMap?.markers?.isNotEmpty() == true }
        // A marker click opens the detail sheet, and the sheet lookup below returns once it shows.
        fragment.googleMap!!.clickMarker(fragment.googleMap!!.markers.single())
        map.sheet(CustomerCentricMapDetailBottomSheet::class.java)
        AppRun.taskOnTop(map)
        // Stopping, saving and destroying the map while the sheet is shown must not throw. The
        // test has no other assertion.
        controller.pause().stop().saveInstanceState(android.os.Bundle()).destroy()
    }

    @Test
    fun saveLocationSheetTurnedWithTheScreenStillShowsItsPlace() {
        session()
        val place = PlaceModel().apply { name = "Central World"; address = "Rama I Rd"; latLng = LatLng(13.75, 100.54); id = "p-1" }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // The sheet is built with the host and the place, shown, and found before the host is
        // recreated.
        SaveLocationBottomSheetFragment.newInstance(host.get(), place)
            .show(host.get().supportFragmentManager, "saveLocation")
        host.get().sheet(SaveLocationBottomSheetFragment::class.java)
        AppRun.taskOnTop(host.get())
        // After the recreate, the sheet is looked up again on the new activity, since the earlier
        // instance belonged to the destroyed one.
        val sheet = host.recreate().get().sheet(SaveLocationBottomSheetFragment::class.java)
        var shown: GoogleMap? = null
        // The sheet's map is read through getMapAsync, and its single marker must carry the
        // place's address as title and the place's position.
        sheet.requireView().findViewById<MapView>(R.id.mv_map).getMapAsync { shown = it }
        AppRun.await { shown?.markers?.isNotEmpty() == true }
        val marker = shown!!.markers.single()
        assertEquals(listOf<Any?>("Rama I Rd", LatLng(13.75, 100.54)), listOf<Any?>(marker.title, marker.position))
    }

    @Test
    fun aConversationTabRefreshThatCannotReachTheServerStopsItsSpinner() {
        AppRun.signedIn().put("api/Customer/CustomerConversation/501", "http://localhost:1/", 307) // the load fails: nothing listens there
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The conversation tab for customer 501 is hosted alone, so only its own loading runs.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, TabConversationFragment.newInstance(501L)).commitNow()
        shadowOf(Looper.getMainLooper()).idle() // the tab takes its customer id
        val spinner = host.findViewById<SwipeRefreshLayout>(R.id.srl_container)
        // a pull on the list runs the tab's refresh listener, which shows the spinner and reloads
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(spinner, "mListener").onRefresh()
        AppRun.await { !spinner.isRefreshing }
    }

    @Test
    fun customerMapThatCannotReachTheServerStopsShowingItsProgress() {
        val server = session()
        RoboConfig.lat = "13.75"; RoboConfig.long = "100.54"
        server.put("api/Customer/Map/Setting", """{"Data":[]}""")
        server.put("api/Customer/Map/Filter", "http://localhost:1/", 307) // the load fails: nothing listens there
        val map = Robolectric.buildActivity(CustomerCentricMapActivity::class.java).setup().get()
        AppRun.await { server.callsTo("POST", "api/Customer/Map/Filter").isNotEmpty() }
        AppRun.await { map.findViewById<View>(R.id.pgb).visibility == View.GONE }
    }

    @Test
    fun initializingATopicLabelShowsItsLayoutOnce() {
        AppRun.server()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val label = CustomTopicLabelView(host, Robolectric.buildAttributeSet().build()).initialize("Tag")
        // initialize must add its layout as exactly one child.
        assertEquals(1, label.childCount)
    }

    @Test
    fun aConversationCustomerWhoseRecordCannotBeLoadedStillLetsTheConversationBeSent() {
        val server = conversationRecords(session())
        server.put("api/Customer/501", "http://localhost:1/", 307) // the load fails: nothing listens there
        val undelivered = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { undelivered += it } // on a device an error no one handles ends the app
        try {
            val activity = Robolectric.buildActivity(ShareFragmentConversationActivity::class.java, Intent()
                .putExtra("state", ShareFragmentConversationActivity.State.ADD_CONVERSATION)).setup().get()
            // The customer row starts the customer search. The test answers it with customer 501
            // as both a search item and a customer model.
            activity.findViewById<View>(R.id.lin_click_customer).tap()
            shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivity, Activity.RESULT_OK, Intent()
                .putExtra("result", SearchListItem().apply { id = "501"; itemId = 501L; text = "Siam Steel" })
                .putExtra("customerSelected", CustomerModel(customerId = 501L, customerName = "Siam Steel")))
            val body = submitConversation(activity, server, "POST", "api/Customer/AddConversation")
            // Settling before the checks lets the failed customer load finish, so any error it
            // raises has reached the handler.
            AppRun.settle()
            assertTrue(body, "\"CustomerId\":501" in body)
            // No error may have reached RxJava's global error handler.
            assertEquals(emptyList<Throwable>(), undelivered)
        } finally {
            // reset restores RxJava's default plugins, so the handler set here does not carry into
            // other tests.
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun aPlaceWhoseLookupFindsNothingIsSavedWithTheCoordinatesItsFieldsGoBackTo() {
        val server = session()
        server.put("ms/location/places/FindFromText", """{"candidates":[]}""")
        val place = PlaceModel().apply { name = "Central World"; address = "Rama I Rd"; latLng = LatLng(13.75, 100.54); id = "p-1" }
        val address = Robolectric.buildActivity(ShareFragmentShowDetailActivity::class.java, Intent().putExtra("placeModel", place)
            .putExtra("fragmentReplaceId", ShareFragmentShowDetailActivity.FragmentReplace.CREATE_PLACE_INFO.id)).setup().get()
        AppRun.await { address.findViewById<View>(R.id.btn_submit) != null }
        // The edit link in the location detail starts a place picker, which is answered with a
        // second place at other coordinates.
        address.findViewById<View>(R.id.ctl_location_detail).findViewById<View>(R.id.tv_edit).tap()
        val other = PlaceModel().apply { name = "Siam Paragon"; this.address = "Rama I Rd"; latLng = LatLng(13.8, 100.6); id = "p-2" }
        shadowOf(address).receiveResult(shadowOf(address).nextStartedActivity, Activity.RESULT_OK, Intent().putExtra("placeModel", other))
        val lat = address.findViewById<CustomEditTextHintOver>(R.id.cedt_latitude)
        // Right after the result, the field shows the new place's latitude, before the empty
        // lookup answers.
        assertEquals("13.8", lat.getText())
        AppRun.await { lat.getText() == "13.75" } // the lookup found no place, so the field goes back
        address.findViewById<Button>(R.id.btn_submit).tap()
        AppRun.await { address.isFinishing }
        // The saved address keeps the original latitude, 13.75, that the field went back to.
        assertEquals(13.75, shadowOf(address).resultIntent.getParcelableExtra<AddressModel>("addressModel")!!.latitude)
    }

    @Test
    fun browsingCustomersShowsTheFirstGroupUnderItsHeader() {
        val server = session()
        server.put("api/Customer/Filter", """{"Data":[{"TypeId":4,"Customers":[{"CustomerId":501,"CustomerName":"Siam Steel","CustomerType":1}]}]}""")
        val activity = openCustomerSearch()
        val list = activity.findViewById<RecyclerView>(R.id.rcv_customer)
        // The rows are checked only after the customer has loaded, so the header is looked for in
        // a filled list.
        AppRun.await { list.texts().contains("Siam Steel") }
        // the group's header names it (YourCustomer) above its rows
        assertTrue(list.texts().toString(), list.texts().contains("YourCustomer"))
    }

    @Test
    fun customerBrowseThatCannotReachTheServerShowsTheEmptyStateInsteadOfPlaceholders() {
        session().put("api/Customer/Filter", "http://localhost:1/", 307) // the load fails: nothing listens there
        val activity = openCustomerSearch()
        val screen = activity.findViewById<View>(R.id.fl_container)
        // The empty state view inside the screen's container must show after the failed load.
        AppRun.await { screen.findViewById<View>(R.id.empty_state).visibility == View.VISIBLE }
    }
}
