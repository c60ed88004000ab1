/*
 * Drives the deal screens through Robolectric against a stub HTTP server and checks the request
 * bodies those screens send. Each test signs in through AppRun, stores canned JSON replies in
 * StubServer keyed by path, launches an activity or fragment, and taps views. It then uses
 * AppRun.await to wait for a recorded call or a view state before asserting on the body or the
 * screen. The private helpers open deal 7 and press a button on its detail view, and callers fill
 * the sheet that appears. Koin is stopped after every test.
 */
package th.co.belviza.venio2.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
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
import org.robolectric.shadows.ShadowDialog
import com.afollestad.materialdialogs.MaterialDialog
import stubserver.StubServer
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.customview.CustomBottomDialogUnit
import th.co.belviza.venio2.customview.CustomEditTextHintOver
import th.co.belviza.venio2.fragment.CreateDealFragment
import th.co.belviza.venio2.fragment.DealCentricFragment
import th.co.belviza.venio2.fragment.DealDetailFragment
import th.co.belviza.venio2.fragment.tabFragment.CustomAttachmentFragment
import th.co.belviza.venio2.fragment.bottomsheetdialog.BoardDealBottomSheetDialogFragment
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.fragment.bottomsheetdialog.SaveInputCloseDealBottomSheetDialogFragment
import th.co.belviza.venio2.fragment.bottomsheetdialog.SaveInputUpdateDealBottomSheetDialogFragment
import th.co.belviza.venio2.row
import th.co.belviza.venio2.sheet
import th.co.belviza.venio2.tap
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DealPipelineTest {

    /**
     * Runs after every test, whether it passed or failed, so each test starts from a fresh app
     * setup.
     */
    @After
    fun stopApp() {
        // Lets pending work finish before Koin is torn down, so nothing still running looks up a
        // dependency after the container is gone.
        AppRun.settle()
        // Koin keeps one global application, so it has to be stopped here or the next test's app
        // start would find it already running.
        stopKoin()
    }

    /**
     * Opens deal 7 as the My Activity deal tab does and presses [button]; returns the sheet it shows. With [rotate],
     * the screen is then recreated as on a rotation, and the restored sheet is returned.
     */
    private inline fun <reified T : Fragment> pressOnDeal(deal: String, button: Int, rotate: Boolean = false): View {
        // The caller's JSON fragment is spliced in after IsAction. Callers write it as a raw
        // string that opens with four quotes: three start the literal and the fourth is the
        // fragment's own first character. For example, passing "DealsValue":12000 yields a deal
        // object that ends with ,"DealsValue":12000}.
        StubServer.put("api/OM/Deal/7/Quotation", """{"Data":{"Deal":{"DealsId":7,"DealsName":"Pumps","StatusId":201,"IsEdit":true,"IsAction":true,$deal}}}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), QuotationDetailActivity::class.java)
            .putExtra("dealId", 7).putExtra("isFromTabDeal", true)
        val screen = Robolectric.buildActivity(QuotationDetailActivity::class.java, intent).setup()
        // The detail fragment is added after setup, so the button lookup below must wait until
        // that fragment's view exists.
        AppRun.await { screen.get().supportFragmentManager.fragments.filterIsInstance<DealDetailFragment>().firstOrNull()?.view != null }
        screen.get().supportFragmentManager.fragments.filterIsInstance<DealDetailFragment>().first().requireView().findViewById<View>(button).tap()
        // Fetched here with the result unused, so the sheet is already shown before any rotation;
        // the final lookup runs again because a recreated activity holds its own restored sheet.
        screen.get().sheet(T::class.java)
        if (rotate) {
            AppRun.taskOnTop(screen.get())
            // ActivityController.recreate replaces the activity instance, so screen.get() below
            // returns the new one and the sheet is looked up in it.
            screen.recreate()
        }
        return screen.get().sheet(T::class.java).requireView()
    }

    /** The deal closed as missed for its price, noted "too expensive", from its close sheet (turned first when [rotate]): the status sent. */
    private fun closeAsMissedForItsPrice(rotate: Boolean = false): String {
        AppRun.signedIn()
        // Only one miss category, Price with id 3, is offered, and the note typed below becomes
        // the reason.
        val view = pressOnDeal<SaveInputCloseDealBottomSheetDialogFragment>(
            """"DealMissCategories":[{"DealCategoryId":3,"DealCategoryName":"Price"}]""", R.id.btn_close_deal, rotate)
        view.findViewById<View>(R.id.rel_missed).tap()
        view.findViewById<CustomEditTextHintOver>(R.id.textEdit_next_action_note).setText("too expensive")
        view.findViewById<View>(R.id.lin_left_button).tap()
        // The change-status call goes out asynchronously, so the helper waits for it; single()
        // then also fails if the sheet posted the status twice.
        AppRun.await { StubServer.callsTo("POST", "api/OM/ChangeStatus/7/0").isNotEmpty() }
        return StubServer.callsTo("POST", "api/OM/ChangeStatus/7/0").single().body
    }

    @Test
    fun closingADealAsMissedSendsTheStatusWithItsCategoryAndReason() {
        val body = closeAsMissedForItsPrice()
        // The body is passed as the assertion message, so a failure prints exactly what was sent.
        assertTrue(body, body.contains("\"StatusId\":704") && body.contains("\"DealCategoryId\":3") && body.contains("\"Reason\":\"too expensive\""))
    }

    /** Updates deal 7, in stage 11, with the next [steps] ticked and stage 12 chosen; the body of the edit sent. */
    private fun updateToTheSecondStage(vararg steps: Int): String {
        // Two stages are served in order, so stage 12 sits at adapter position 1 of the stage list
        // that is tapped below.
        AppRun.signedIn().put("api/OM/DealStage", """{"Data":[{"DealStageId":11,"StageName":"Proposal"},{"DealStageId":12,"StageName":"Negotiation"}]}""")
        // The deal starts in stage 11 on board 4, so a body carrying DealStageId 12 shows that the
        // chosen stage replaced the loaded one.
        val view = pressOnDeal<SaveInputUpdateDealBottomSheetDialogFragment>(""""DealsValue":12000,"BoardId":4,"DealStageId":11""", R.id.btn_update_deal)
        val nextSteps = view.findViewById<RecyclerView>(R.id.rcv_deal_next_step)
        for (step in steps) {
            // Rows are bound lazily, so each step's view holder is awaited before it is tapped; a
            // position the list never binds keeps the wait from ending.
            AppRun.await { nextSteps.findViewHolderForAdapterPosition(step) != null }
            nextSteps.findViewHolderForAdapterPosition(step)!!.itemView.tap()
        }
        val stages = view.findViewById<RecyclerView>(R.id.rcv_deal_update_state_to)
        // Position 1 is the second stage served above, the one with id 12.
        AppRun.await { stages.findViewHolderForAdapterPosition(1) != null }
        stages.findViewHolderForAdapterPosition(1)!!.itemView.tap()
        view.findViewById<View>(R.id.lin_left_button).tap()
        AppRun.await { StubServer.callsTo("POST", "api/OM/EditDeal").isNotEmpty() }
        // single() rejects a save that was sent more than once.
        return StubServer.callsTo("POST", "api/OM/EditDeal").single().body
    }

    @Test
    fun updatingADealMovesItToTheChosenStage() {
        val body = updateToTheSecondStage(1) // update stage
        assertTrue(body, body.contains("\"DealsId\":7") && body.contains("\"DealStageId\":12"))
    }

    @Test
    fun updatingADealWhileTheServerCannotBeReachedClosesTheProgressAndSaysSo() {
        // The edit endpoint answers with an HTTP 307 redirect to another address instead of a
        // reply, which is the unreachable-server case this test sets up.
        AppRun.signedIn().put("api/OM/EditDeal", "http://localhost:1/", 307)
        val view = pressOnDeal<SaveInputUpdateDealBottomSheetDialogFragment>(""""DealsValue":12000,"BoardId":4""", R.id.btn_update_deal)
        view.findViewById<View>(R.id.lin_left_button).tap()
        AppRun.await { StubServer.callsTo("POST", "api/OM/EditDeal").isNotEmpty() }
        // The error dialog appears only after the failed request comes back, so the test waits for
        // a MaterialDialog to be showing.
        AppRun.await { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.isShowing == true }
        // Exactly one dialog may still be showing, which means the progress dialog was dismissed
        // when the error dialog appeared.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.isShowing })
        // The expected text is the shared error string followed by a single trailing space.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_somethingwrong_content) + " ",
            (ShadowDialog.getLatestDialog() as MaterialDialog).contentView?.text.toString())
    }

    @Test
    fun searchingPendingDealsByTheirNoteOpensTheChosenDeal() {
        // One status group holding two deals; each deal carries a note that the search below
        // matches against.
        AppRun.signedIn().put("api/OM/DealGroupTodo", """[{"StatusId":201,"StatusName":"Open","Deals":[
            {"DealsId":7,"DealsName":"Pumps","Notes":"pump upgrade"},{"DealsId":8,"DealsName":"Valves","Notes":"valve swap"}]}]""")
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchListItemActivity::class.java)
            .putExtra("type", SearchListItemActivity.Type.DEAL)
        val activity = Robolectric.buildActivity(SearchListItemActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rcvListData)
        // Three rows are expected for one group with two deals; after the search, two remain, and
        // the tapped row at position 1 must be the valve deal, id 8.
        AppRun.await { list.adapter?.itemCount == 3 }
        activity.findViewById<EditText>(R.id.edt_search).setText("valve")
        AppRun.await { list.adapter?.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }
        list.findViewHolderForAdapterPosition(1)!!.itemView.tap()
        // Starting the next activity may be posted, so the test waits until Robolectric has
        // recorded it before it takes the intent.
        AppRun.await { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(QuotationDetailActivity::class.java.name, next.component!!.className)
        assertEquals(8, next.getIntExtra("dealId", 0))
    }

    @Test
    fun aDealCreatedForACustomerIsSentWithItsOwner() {
        val server = AppRun.signedIn()
        // The owner that is sent comes from the stored user info, so it is set before the form
        // opens.
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, firstname = "Somchai")
        server.put("api/Unit/Units", """{"Data":[{"UnitId":1,"Name":"Piece"},{"UnitId":2,"Name":"Box"}]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateDealActivity::class.java)
            .putExtra("customerModel", CustomerModel(customerId = 3L, customerName = "ACME"))
        val activity = Robolectric.buildActivity(CreateDealActivity::class.java, intent).setup().get()
        activity.findViewById<CustomEditTextHintOver>(R.id.cedt_deal_name).setText("Pumps")
        activity.findViewById<CustomEditTextHintOver>(R.id.cedt_deal_value).setText("12000")
        val unit = activity.findViewById<TextView>(R.id.edtDealUnit)
        // The unit field fills in with the first served unit, Piece, once the units arrive;
        // tapping it earlier could open an empty sheet.
        AppRun.await { unit.text == "Piece" }
        unit.tap()
        val units = activity.sheet(CustomBottomDialogUnit::class.java).requireView().findViewById<RecyclerView>(R.id.rcv_filter)
        AppRun.await { units.adapter?.itemCount == 2 }
        // Row 1 is Box, so the body must carry UnitId 2.
        units.row(1).tap()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)) // the pick is posted as the sheet closes
        AppRun.await { unit.text == "Box" }
        activity.findViewById<View>(R.id.btn_submit).tap()
        // The activity finishes only after a successful create, so waiting on isFinishing also
        // waits for the POST.
        AppRun.await { activity.isFinishing }
        val body = server.callsTo("POST", "api/OM/Deals").single().body
        // The value typed as 12000 is expected to be sent as the decimal 12000.0.
        assertTrue(body, body.contains("\"DealsName\":\"Pumps\"") && body.contains("\"DealsValue\":12000.0")
            && body.contains("\"CustomerId\":3") && body.contains("\"UserId\":[\"u-1001\"]") && body.contains("\"UnitId\":2"))
    }

    @Test
    fun theDealBoardShowsEachStageWithItsDealsAndSwitchesBoard() {
        val server = AppRun.signedIn()
        server.put("api/OM/Deal/Board", """{"Data":[{"BoardId":4,"BoardName":"Sales","IsDefault":true},{"BoardId":5,"BoardName":"Service"}]}""")
        server.put("api/OM/HeaderDealTable", """[{"StatusId":201,"StatusName":"Open","NumberOfCards":1},{"StatusId":202,"StatusName":"Won","NumberOfCards":0}]""")
        server.put("api/OM/DealTable", """[{"DealsId":7,"DealsName":"Pumps"}]""")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        // commitNow adds the fragment synchronously, so its views can be found on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, DealCentricFragment()).commitNow()
        val stages = host.findViewById<RecyclerView>(R.id.rcv_list_deal_centric)
        // The wait ends only when the first stage's nested deal list holds the one served deal.
        AppRun.await { stages.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<RecyclerView>(R.id.rcv_list_deal)?.adapter?.itemCount == 1 }
        assertEquals(1, stages.adapter!!.itemCount)
        assertEquals("Sales", host.findViewById<TextView>(R.id.textViewNameBoard).text.toString())

        host.findViewById<View>(R.id.constraintLayoutFilterBoard).tap()
        // Assigned inside the wait through also, so the list found by the last successful poll can
        // be used after the loop.
        lateinit var boards: RecyclerView
        AppRun.await {
            // The board sheet and its list are created asynchronously, so every link in the chain
            // is null-safe until row 1, the Service board, is bound.
            host.supportFragmentManager.fragments.filterIsInstance<BoardDealBottomSheetDialogFragment>().firstOrNull()?.view
                ?.findViewById<RecyclerView>(R.id.recyclerViewListBoard)?.also { boards = it }?.findViewHolderForAdapterPosition(1) != null
        }
        boards.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.constraintLayoutListFilterBoardDeal).tap()
        // Picking a board re-requests the stage headers; the wait ends when the latest request
        // names board 5.
        AppRun.await { server.callsTo("POST", "api/OM/HeaderDealTable").last().body.contains("\"BoardId\":5") }
        assertEquals("Service", host.findViewById<TextView>(R.id.textViewNameBoard).text.toString())
        AppRun.await { stages.findViewHolderForAdapterPosition(0) != null }
        stages.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.lin_see_all).tap()
        val seeAll = shadowOf(host).nextStartedActivity
        assertEquals(DealCentricSearchActivity::class.java.name, seeAll.component!!.className)
        // The stage id is read as an Int and the board id as a Long; the getter has to match the
        // type the extra was put with, or the default 0 is returned.
        assertEquals(201, seeAll.getIntExtra("stageId", 0))
        assertEquals(5L, seeAll.getLongExtra("boardId", 0))
    }

    @Test
    fun searchingAStageOfTheBoardSendsTheKeywordAndListsTheDeals() {
        val server = AppRun.signedIn()
        server.put("api/OM/HeaderDealTable", """[{"StatusId":201,"StatusName":"Open","NumberOfCards":2}]""")
        server.put("api/OM/DealTable", """[{"DealsId":7,"DealsName":"Pumps"},{"DealsId":8,"DealsName":"Pump seals"}]""")
        // The boardId extra is put as a Long, 5L, and the request body is expected to carry
        // BoardId 5.
        val intent = Intent(RuntimeEnvironment.getApplication(), DealCentricSearchActivity::class.java).putExtra("stageId", 201).putExtra("boardId", 5L)
        val activity = Robolectric.buildActivity(DealCentricSearchActivity::class.java, intent).setup().get()
        val deals = activity.findViewById<RecyclerView>(R.id.rcv_deal)
        AppRun.await { deals.adapter?.itemCount == 2 }
        val search = activity.findViewById<EditText>(R.id.edt_search)
        search.setText("pump")
        // The keyword is submitted through the editor's search action, and the wait below checks
        // the next DealTable request for it.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        AppRun.await { server.callsTo("POST", "api/OM/DealTable").last().body.contains("\"Search\":\"pump\"") }
        val body = server.callsTo("POST", "api/OM/DealTable").last().body
        // The search keeps the screen's stage and board, with the stage sent as a one-element
        // list.
        assertTrue(body, body.contains("\"Stage\":[201]") && body.contains("\"BoardId\":5"))
        assertEquals(2, deals.adapter!!.itemCount)
    }

    @Test
    fun theDealBoardListsTheDealsOfAStageWithoutAStatus() {
        val server = AppRun.signedIn()
        server.put("api/OM/Deal/Board", """{"Data":[{"BoardId":4,"BoardName":"Sales","IsDefault":true}]}""")
        // A stage whose StatusId is null, which the deal request below is expected to send as an
        // empty Stage list.
        server.put("api/OM/HeaderDealTable", """[{"StatusId":null,"StatusName":"Unsorted","NumberOfCards":1}]""")
        server.put("api/OM/DealTable", """[{"DealsId":7,"DealsName":"Pumps"}]""")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, DealCentricFragment()).commitNow()
        val stages = host.findViewById<RecyclerView>(R.id.rcv_list_deal_centric)
        AppRun.await { stages.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<RecyclerView>(R.id.rcv_list_deal)?.adapter?.itemCount == 1 }
        assertTrue(server.callsTo("POST", "api/OM/DealTable").single().body.contains("\"Stage\":[]"))
    }

    @Test
    fun loadingMoreDealsOfAStageWhenNoneAreLeftKeepsTheListedDealsWithoutTheEmptyState() {
        val server = AppRun.signedIn()
        server.put("api/OM/HeaderDealTable", """[{"StatusId":201,"StatusName":"Open","NumberOfCards":25}]""")
        // Builds a JSON array of 25 deals, numbered 1 through 25, to fill the first page.
        server.put("api/OM/DealTable", (1..25).joinToString(",", "[", "]") { """{"DealsId":$it,"DealsName":"Deal $it"}""" })
        val intent = Intent(RuntimeEnvironment.getApplication(), DealCentricSearchActivity::class.java).putExtra("stageId", 201).putExtra("boardId", 5L)
        val activity = Robolectric.buildActivity(DealCentricSearchActivity::class.java, intent).setup().get()
        val deals = activity.findViewById<RecyclerView>(R.id.rcv_deal)
        AppRun.await { deals.adapter?.itemCount == 25 }
        // From here every DealTable call gets an empty list, so the next page comes back empty.
        server.put("api/OM/DealTable", "[]")
        shadowOf(Looper.getMainLooper()).idle()
        // Scrolls far past the end so the list reaches its last row and asks for more, with Skip
        // equal to the 25 rows already shown.
        deals.scrollBy(0, 100000)
        AppRun.await { server.callsTo("POST", "api/OM/DealTable").any { it.body.contains("\"Skip\":25") } }
        // The empty page is handled after the call is recorded, so pending work is let finish
        // before the count and the empty state are checked.
        AppRun.settle()
        assertEquals(25, deals.adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.empty_state).visibility)
    }

    @Test
    fun aConversationSearchThatFindsNothingForADealShowsNoResult() {
        val server = AppRun.signedIn()
        server.put("api/Customer/conversation-deals", """{"Data":[{"VwConversations":[{"ConversationId":1,"Description":"Called about pumps"}]}]}""")
        // Keyed by the full query string, so the stub answers with no data only if the search for
        // valve builds exactly this URL.
        server.put("api/Customer/conversation-deals?smartSearch=valve&customerId=3&skip=0&take=1000000", """{"Data":[]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), DealLinkConversationActivity::class.java)
            .putExtra("customerId", 3L).putExtra("customerName", "ACME").putExtra("dealId", 7)
        val activity = Robolectric.buildActivity(DealLinkConversationActivity::class.java, intent).setup().get()
        val conversations = activity.findViewById<RecyclerView>(R.id.rcvDetail)
        // Elvis binds tighter than >=, so a missing adapter counts as 0 and the wait goes on.
        AppRun.await { conversations.adapter?.itemCount ?: 0 >= 2 }
        val empty = activity.findViewById<View>(R.id.linEmptyState)
        assertEquals(View.GONE, empty.visibility)

        activity.findViewById<EditText>(R.id.search).setText("valve")
        // Advances the main looper one second so the typed search text is acted on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppRun.await { empty.visibility == View.VISIBLE }
    }

    @Test
    fun editingADealSendsItsChangedValueWithTheLoadedDeal() {
        val server = AppRun.signedIn()
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID)
        server.put("api/Customer/TopicInterest", """[{"TopicId":1,"TopicName":"Pumps"}]""")
        // One owner is loaded with the deal, and the edit is expected to send that owner's id back
        // unchanged.
        server.put("api/OM/Deal/7", """{"Data":{"DealsId":7,"CustomerId":3,"DealsName":"Pumps","DealsValue":12000,"IsDelete":false,
            "UserOwners":[{"User":{"UserId":"u-1001","Firstname":"Somchai"}}]}}""")
        server.put("api/Customer/3", """{"CustomerId":3,"CustomerName":"ACME"}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), EditDealActivity::class.java).putExtra("dealId", 7)
        val activity = Robolectric.buildActivity(EditDealActivity::class.java, intent).setup().get()
        val name = activity.findViewById<CustomEditTextHintOver>(R.id.cedt_deal_name)
        val form = activity.supportFragmentManager.fragments.filterIsInstance<CreateDealFragment>().first()
        // The form is ready only when both the deal name and the separately fetched customer have
        // been applied; editing earlier could be overwritten by the late load.
        AppRun.await { name.getText() == "Pumps" && form.viewModel.customer.value?.customerName == "ACME" }
        activity.findViewById<CustomEditTextHintOver>(R.id.cedt_deal_value).setText("15000")
        AppRun.await { true }
        activity.findViewById<View>(R.id.btn_submit).tap()
        AppRun.await { server.callsTo("POST", "api/OM/EditDeal").isNotEmpty() }
        val body = server.callsTo("POST", "api/OM/EditDeal").single().body
        assertTrue(body, body.contains("\"DealsId\":7") && body.contains("\"DealsValue\":15000.0")
            && body.contains("\"CustomerId\":3") && body.contains("\"UserId\":[\"u-1001\"]"))
        // The screen closes once the edit is accepted.
        AppRun.await { activity.isFinishing }
    }

    /** Deal 7 of customer ACME with [fields], opened for editing as the deal screen opens it, once its name shows. */
    private fun openDealToEdit(fields: String): EditDealActivity {
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID)
        // Callers add their fields after IsDelete, so a fragment that repeats a key given here
        // would produce duplicate keys.
        StubServer.put("api/OM/Deal/7", """{"Data":{"DealsId":7,"CustomerId":3,"DealsName":"Pumps","IsDelete":false,$fields,
            "UserOwners":[{"User":{"UserId":"u-1001","Firstname":"Somchai"}}]}}""")
        StubServer.put("api/Customer/3", """{"CustomerId":3,"CustomerName":"ACME"}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), EditDealActivity::class.java).putExtra("dealId", 7)
        val activity = Robolectric.buildActivity(EditDealActivity::class.java, intent).setup().get()
        val form = activity.supportFragmentManager.fragments.filterIsInstance<CreateDealFragment>().first()
        // The same readiness check as in the edit test: both the name and the customer must have
        // loaded.
        AppRun.await { activity.findViewById<CustomEditTextHintOver>(R.id.cedt_deal_name).getText() == "Pumps"
            && form.viewModel.customer.value?.customerName == "ACME" }
        return activity
    }

    @Test
    fun aDealOpenedWhileTheInterestListFailsIsStillSavedAsAnEdit() {
        val server = AppRun.signedIn()
        // The interest list call fails with status 500 and an empty body.
        server.put("api/Customer/TopicInterest", "", 500)
        val activity = openDealToEdit(""""DealsValue":12000""")
        activity.findViewById<View>(R.id.btn_submit).tap()
        AppRun.await { server.callsTo("POST", "api/OM/EditDeal").isNotEmpty() }
        assertTrue(server.callsTo("POST", "api/OM/EditDeal").single().body.contains("\"DealsId\":7"))
        // No create call may be made, so the failed interest load must not turn the save into a
        // new deal.
        assertTrue(server.callsTo("POST", "api/OM/Deals").isEmpty())
    }

    @Test
    fun aDealWithoutAValueOpensWithAnEmptyValueAndAsksForOneOnSave() {
        val server = AppRun.signedIn()
        server.put("api/Customer/TopicInterest", """[{"TopicId":1,"TopicName":"Pumps"}]""")
        // A null value must leave the value field empty rather than showing some text for it.
        val activity = openDealToEdit(""""DealsValue":null""")
        assertEquals("", activity.findViewById<CustomEditTextHintOver>(R.id.cedt_deal_value).getText())
        activity.findViewById<View>(R.id.btn_submit).tap()
        // The dialog asking for a value is shown instead of a request being sent.
        AppRun.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Settles first so a request sent late would still be recorded before the check below.
        AppRun.settle()
        assertTrue(server.callsTo("POST", "api/OM/EditDeal").isEmpty())
    }

    @Test
    fun savingADealAgainAfterAServerErrorSendsAllItsAttachments() {
        val server = AppRun.signedIn()
        server.put("api/Customer/TopicInterest", """[{"TopicId":1,"TopicName":"Pumps"}]""")
        // Every edit save fails with a 500, so the first tap below always hits the error path.
        server.put("api/OM/EditDeal", "", 500)
        val activity = openDealToEdit(""""DealsValue":12000,"Attachments":[{"AttachmentId":51,"Url":"u/51.png"},{"AttachmentId":52,"Url":"u/52.png"}]""")
        // Waits until the attachment list has loaded the deal's attachments before saving.
        AppRun.await { activity.supportFragmentManager.fragments.filterIsInstance<CustomAttachmentFragment>().lastOrNull()?.listOfAttachment?.size == 3 }
        val submit = activity.findViewById<View>(R.id.btn_submit)
        submit.tap()
        // The submit button is visible again only after the failed save has been handled, so the
        // second tap is a real retry.
        AppRun.await { server.callsTo("POST", "api/OM/EditDeal").size == 1 && submit.visibility == View.VISIBLE }
        submit.tap()
        AppRun.await { server.callsTo("POST", "api/OM/EditDeal").size == 2 }
        val body = server.callsTo("POST", "api/OM/EditDeal").last().body
        // The retry must still carry both loaded attachments; the first failed attempt must not
        // consume them.
        assertTrue(body, body.contains("\"AttachmentId\":51") && body.contains("\"AttachmentId\":52"))
    }

    @Test
    fun closingADealAsMissedAfterARotationSendsItsCategory() {
        // The same close flow as above, but the sheet is filled after the screen is recreated, so
        // the chosen category has to survive the restore.
        val body = closeAsMissedForItsPrice(rotate = true)
        assertTrue(body, body.contains("\"StatusId\":704") && body.contains("\"DealCategoryId\":3"))
    }

    @Test
    fun updatingADealAfterARotationSendsTheDeal() {
        AppRun.signedIn()
        // Rotates with the update sheet open, then saves without changing anything; the restored
        // sheet must still know which deal it is for.
        val view = pressOnDeal<SaveInputUpdateDealBottomSheetDialogFragment>(""""DealsValue":12000""", R.id.btn_update_deal, rotate = true)
        view.findViewById<View>(R.id.lin_left_button).tap()
        AppRun.await { StubServer.callsTo("POST", "api/OM/EditDeal").isNotEmpty() }
        val body = StubServer.callsTo("POST", "api/OM/EditDeal").single().body
        assertTrue(body, body.contains("\"DealsId\":7"))
    }

    @Test
    fun aDealWithoutAnExpectedCloseDateOpensItsDatePicker() {
        AppRun.signedIn()
        val view = pressOnDeal<SaveInputUpdateDealBottomSheetDialogFragment>(""""DealsValue":12000""", R.id.btn_update_deal)
        view.findViewById<View>(R.id.lin_expect_deal).tap()
        // FragmentManager.findFragment walks up from the view to the fragment that owns it, here
        // the restored update sheet.
        val sheet = androidx.fragment.app.FragmentManager.findFragment<SaveInputUpdateDealBottomSheetDialogFragment>(view)
        // The date picker is added to the activity's fragment manager under the sheet's tag, so
        // finding that tag shows the picker opened.
        AppRun.await { sheet.requireActivity().supportFragmentManager.findFragmentByTag(sheet.tagDatePickerExpectedDateDeal) != null }
    }

    @Test
    fun updatingADealWithFollowUpStageAndLinkActivityChosenMovesItToTheChosenStage() {
        // Ticks three next steps in order before picking the stage; the body must still carry the
        // chosen stage, 12.
        val body = updateToTheSecondStage(0, 1, 2) // follow up, update stage, link with activity
        assertTrue(body, body.contains("\"DealsId\":7") && body.contains("\"DealStageId\":12"))
    }
}
