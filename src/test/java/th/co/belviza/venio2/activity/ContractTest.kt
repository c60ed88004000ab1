/*
 * Covers contracts and their service agreements against stub server answers: the agreement tab of
 * a contract, adding, editing and dating agreements, creating and editing a contract, and screens
 * whose server calls fail. openAgreementTab loads contract 9 and moves its pager to the agreement
 * tab. openPendingAgreementToEdit goes from the tab's first row through the agreement detail to
 * its edit screen. Screens started by a tap are built by the test from the started intent. The
 * contract's ActivityController is kept in a field so a test can stop and resume the contract
 * while another screen covers it.
 */
package th.co.belviza.venio2.activity

import android.app.ActivityManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAppTask
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.customview.CustomEditTextHintOver
import java.util.Calendar
import th.co.belviza.venio2.fragment.ContractManagementDetailFragment
import th.co.belviza.venio2.fragment.CreateContractFragment
import th.co.belviza.venio2.fragment.EditServiceAgreementDetailFragment
import th.co.belviza.venio2.fragment.TabContractFragment
import th.co.belviza.venio2.fragment.TabServiceAgreementFragment
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.tap

@RunWith(RobolectricTestRunner::class)
class ContractTest {

    @After
    fun stopApp() {
        // Settling comes before stopKoin, so pending work still finds Koin running.
        AppRun.settle()
        stopKoin()
    }

    /**
     * Set by openAgreementTab, it keeps the contract detail's controller so lifecycle steps can be
     * driven after the helper returns. It stays unset in tests that build no contract detail.
     */
    private lateinit var contract: ActivityController<ContractManagementDetailActivity>

    /** Contract 9 opened on its service agreement tab, as the customer's Contract tab opens it. */
    private fun openAgreementTab(): Pair<ContractManagementDetailActivity, TabServiceAgreementFragment> {
        val server = AppRun.signedIn()
        // The contract has neither DateStart nor DateEnd, which the empty period test relies on.
        // The agreements answer holds one group with a single pending agreement, 1 of 4 done.
        server.put("ms/contract/v1/Contract/9", """{"Data":{"ContractId":9,"ContractNo":"CT-9","ContractName":"Pump care","StatusId":2}}""")
        server.put("ms/contract/v1/Contract/9/Agreements", """{"Data":{"AgreementType":2,"ContractServiceId":55,"DoneTotal":1,"Total":4,"Percentage":25,
            "AgreementGroups":[{"GroupType":3,"ActivityServices":[{"ActivityServiceId":31,"Title":"Visit 1","StatusId":11,"DateStart":"2026-12-01 09:00:00","DateEnd":"2026-12-01 10:00:00"}]}]}}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), ContractManagementDetailActivity::class.java).putExtra("contractId", 9L)
        val activity = Robolectric.buildActivity(ContractManagementDetailActivity::class.java, intent).also { contract = it }.setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.vp_contract_detail)
        // The pager holds two pages once the contract has loaded, and the service agreement tab is
        // the one at index 1.
        AppRun.await { pager.adapter?.count == 2 }
        pager.currentItem = 1
        lateinit var tab: TabServiceAgreementFragment
        // The wait is on the fragment's view, not only the fragment, so its layout exists before
        // callers look up views in it.
        AppRun.await {
            (activity.supportFragmentManager.fragments.firstOrNull { it is TabServiceAgreementFragment } as? TabServiceAgreementFragment)
                ?.also { tab = it }?.view != null
        }
        return activity to tab
    }

    /** The pending agreement "Visit 1" opened from the tab's first row, then its edit screen from the detail's toolbar, once its subject shows. */
    private fun openPendingAgreementToEdit(activity: ContractManagementDetailActivity, tab: TabServiceAgreementFragment): Pair<ActivityForReplaceFragmentActivity, EditServiceAgreementDetailActivity> {
        // These answers are added through StubServer directly, since the helper is handed only the
        // screens.
        StubServer.put("ms/contract/v1/Contract/Agreements/31", """{"Data":{"Activity":{"ActivityServiceId":31,"Subject":"Visit 1","CustomerName":"ACME","StatusName":"Pending Plan"}}}""")
        StubServer.put("ms/activity/v1/activity/Agreement/31/TimelineIntegration", """{"Data":[]}""")
        val rows = tab.requireView().findViewById<RecyclerView>(R.id.rcv_agreement)
        // The first row is tapped only once a view holder exists at position 0, that is, once the
        // row is laid out.
        AppRun.await { rows.findViewHolderForAdapterPosition(0) != null }
        rows.findViewHolderForAdapterPosition(0)!!.itemView.tap()
        // The row's tap starts the agreement detail, built here from that started intent. The
        // detail's toolbar button then starts the edit screen the same way.
        val detail = Robolectric.buildActivity(ActivityForReplaceFragmentActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        AppRun.await { detail.findViewById<TextView>(R.id.tv_subject)?.text == "Visit 1" }
        detail.findViewById<View>(R.id.ctv_toolbar_blue).findViewById<View>(R.id.imv_rtb).tap()
        val edit = Robolectric.buildActivity(EditServiceAgreementDetailActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        // A subject in the edit form that matches the agreement's subject shows the agreement has
        // loaded into the form.
        AppRun.await { edit.findViewById<CustomEditTextHintOver>(R.id.cedt_subject).getText() == "Visit 1" }
        return detail to edit
    }

    @Test
    fun aContractShowsItsServiceAgreementAndTakesANewAgreement() {
        val (activity, tab) = openAgreementTab()
        // StubServer is used as the server here because the helper does not return the one it
        // signed in with.
        val server = StubServer
        // 1/4 is DoneTotal 1 over Total 4 from the stubbed agreements.
        AppRun.await { tab.requireView().findViewById<TextView>(R.id.tv_agreement_done).text == "1/4" }
        // The type label is derived from AgreementType 2 in the stub, and this test expects it to
        // read as quarterly.
        assertEquals("Quarterly Agreement", tab.requireView().findViewById<TextView>(R.id.tv_agreement_type).text.toString())
        assertEquals("Pump care", tab.requireView().findViewById<TextView>(R.id.tv_subject).text.toString())
        assertEquals(1, tab.viewModel.rcvServiceAgreementAdapter.itemList.size)

        tab.requireView().findViewById<View>(R.id.lin_add_agreement).tap()
        val add = Robolectric.buildActivity(EditServiceAgreementDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // A first submit with an empty subject must show a dialog and send nothing, so the later
        // submit with a subject is the only POST.
        add.findViewById<View>(R.id.btn_submit).tap()
        AppRun.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(server.callsTo("POST", "ms/contract/v1/Contract/Agreements/").isEmpty())
        add.findViewById<CustomEditTextHintOver>(R.id.cedt_subject).setText("Visit 2")
        add.findViewById<View>(R.id.btn_submit).tap()
        AppRun.await { add.isFinishing }
        val body = server.callsTo("POST", "ms/contract/v1/Contract/Agreements/").single().body
        // ContractServiceId 55 comes from the loaded agreements and ties the new agreement to the
        // contract's service.
        assertTrue(body, body.contains("\"ContractServiceId\":55") && body.contains("\"Title\":\"Visit 2\""))
    }

    @Test
    fun aNewAgreementIsDueOneMonthAfterTheStartDatePicked() {
        val (activity, tab) = openAgreementTab()
        tab.requireView().findViewById<View>(R.id.lin_add_agreement).tap()
        val add = Robolectric.buildActivity(EditServiceAgreementDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        add.findViewById<CustomEditTextHintOver>(R.id.cedt_subject).setText("Visit 2")
        (add.findViewById<View>(R.id.lin_contract_information_date).parent as View).tap()
        lateinit var picker: DatePickerDialog
        AppRun.await { (add.supportFragmentManager.findFragmentByTag("CONTRACT_DATE") as DatePickerDialog?)?.also { picker = it } != null }
        picker.onDayOfMonthSelected(Calendar.getInstance().get(Calendar.YEAR) + 1, Calendar.MARCH, 10)
        // notifyOnDateListener hands the selected date to the screen's date listener without going
        // through the dialog's buttons.
        picker.notifyOnDateListener()
        add.findViewById<View>(R.id.btn_submit).tap()
        AppRun.await { add.isFinishing }
        val body = StubServer.callsTo("POST", "ms/contract/v1/Contract/Agreements/").single().body
        // Example: a start on 10 March of next year must give a DateEnd of 10 April that year, one
        // month later. The regex checks the date part only.
        val year = Calendar.getInstance().get(Calendar.YEAR) + 1
        assertTrue(body, Regex("\"DateEnd\":\"$year-04-10").containsMatchIn(body))
    }

    @Test
    fun anAgreementAddedWhileTheContractWaitsBehindIsListedOnReturn() {
        val (activity, tab) = openAgreementTab()
        AppRun.await { tab.viewModel.rcvServiceAgreementAdapter.itemList.size == 1 }
        tab.requireView().findViewById<View>(R.id.lin_add_agreement).tap()
        // the add screen covers the contract, which stops until the add screen closes (the app reads its task as a screen stops)
        shadowOf(activity.getSystemService(ActivityManager::class.java)).setAppTasks(listOf(ShadowAppTask.newInstance()))
        contract.pause().stop()
        // The agreements answer is swapped while the contract is stopped and now lists two
        // agreements, so a second row can only come from a reload after the contract resumes.
        StubServer.put("ms/contract/v1/Contract/9/Agreements", """{"Data":{"AgreementType":2,"ContractServiceId":55,"DoneTotal":1,"Total":4,"Percentage":25,
            "AgreementGroups":[{"GroupType":3,"ActivityServices":[{"ActivityServiceId":31,"Title":"Visit 1","StatusId":11},{"ActivityServiceId":32,"Title":"Visit 2","StatusId":11}]}]}}""")
        val add = Robolectric.buildActivity(EditServiceAgreementDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        add.findViewById<CustomEditTextHintOver>(R.id.cedt_subject).setText("Visit 2")
        add.findViewById<View>(R.id.btn_submit).tap()
        AppRun.await { add.isFinishing }
        // The contract is started and resumed only after the add screen has finished, as on
        // returning to it.
        contract.start().resume()
        AppRun.await { tab.viewModel.rcvServiceAgreementAdapter.itemList.size == 2 }
    }

    @Test
    fun aContractWithoutDatesShowsAnEmptyPeriodRatherThanNull() {
        val (activity, _) = openAgreementTab()
        lateinit var detail: ContractManagementDetailFragment
        AppRun.await { activity.supportFragmentManager.fragments.filterIsInstance<ContractManagementDetailFragment>().singleOrNull()
            ?.also { detail = it }?.bindingView?.tvSubject?.text?.toString() == "Pump care" }
        // With neither date set the period must read as the bare separator, not as the word null.
        assertEquals(" - ", detail.bindingView.tvPlanDatetime.text.toString())
    }

    @Test
    fun aPendingAgreementOpensItsDetailWhoseEditSavesTheNewSubject() {
        val (activity, tab) = openAgreementTab()
        val (detail, edit) = openPendingAgreementToEdit(activity, tab)
        // The company name on the agreement detail comes from CustomerName in the stubbed
        // agreement.
        assertEquals("ACME", detail.findViewById<TextView>(R.id.tv_company_name).text.toString())
        val subject = edit.findViewById<CustomEditTextHintOver>(R.id.cedt_subject)
        subject.setText("Visit 1: pumps")
        edit.findViewById<View>(R.id.btn_submit).tap()
        AppRun.await { edit.isFinishing }
        // An existing agreement is saved with a PUT to its own id, 31, carrying the new title.
        val body = StubServer.callsTo("PUT", "ms/contract/v1/Contract/Agreements/31").single().body
        assertTrue(body, body.contains("\"Title\":\"Visit 1: pumps\""))
    }

    @Test
    fun anAgreementStartPickedInAnotherMonthPutsItsDueDateAMonthAfterIt() {
        val (activity, tab) = openAgreementTab()
        val (_, edit) = openPendingAgreementToEdit(activity, tab)
        // The fragment is taken directly so the test can call its date callback and read its view
        // model.
        val form = edit.supportFragmentManager.fragments.filterIsInstance<EditServiceAgreementDetailFragment>().single()

        // the agreement runs from 1 Dec 2026; its start is moved to 10 Mar 2027
        // the date section opens the start date picker
        (edit.findViewById<View>(R.id.lin_contract_information_date).parent as View).tap()
        AppRun.await { edit.supportFragmentManager.findFragmentByTag("CONTRACT_DATE") != null }
        // onDateSet is called on the fragment with the dialog as its source, as the dialog's
        // listener would be called.
        form.onDateSet(edit.supportFragmentManager.findFragmentByTag("CONTRACT_DATE") as DatePickerDialog, 2027, Calendar.MARCH, 10)
        // Example: a start moved to 10 March puts the due date at 10 April of the same year, one
        // month on, although the agreement's stored dates lie in December. Calendar months are
        // zero-based, so the comparison uses Calendar.APRIL, not 4.
        val due = form.viewModel.agreementDueDate.value!!
        assertEquals(listOf(2027, Calendar.APRIL, 10), listOf(due.get(Calendar.YEAR), due.get(Calendar.MONTH), due.get(Calendar.DAY_OF_MONTH)))
    }

    @Test
    fun aContractCreatedForACustomerIsSentWithItsTypeAndOwner() {
        val server = AppRun.signedIn()
        server.put("ms/contract/v1/ContractType", """{"Data":[{"ContractTypeId":2,"ContractTypeName":"Service"}]}""")
        // The create answer gives the new contract id 10 and no attachments.
        server.put("ms/contract/v1/Contract", """{"Data":{"ContractId":10,"Attachments":[]}}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityForReplaceFragmentActivity::class.java)
            .putExtra("state", 100030).putExtra("customerModel", CustomerModel(customerId = 3L, customerName = "ACME"))
        val activity = Robolectric.buildActivity(ActivityForReplaceFragmentActivity::class.java, intent).setup().get()
        // The subject and value are typed only after the one stubbed contract type is listed.
        AppRun.await { activity.findViewById<RecyclerView>(R.id.rcv_contract_type)?.adapter?.itemCount == 1 }
        activity.findViewById<CustomEditTextHintOver>(R.id.cedt_subject).setText("Pump care")
        activity.findViewById<CustomEditTextHintOver>(R.id.cedt_value).setText("5000")
        // The arrow in the owner row starts the member picker for a result. The test answers it
        // with the signed-in user's id as the only selection.
        activity.findViewById<View>(R.id.fl_container_contract_owner).findViewById<View>(R.id.imv_arrow).tap()
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, android.app.Activity.RESULT_OK,
            Intent().putStringArrayListExtra("listOfSelectedTeamMemberId", arrayListOf(AppRun.USER_ID)))
        AppRun.await { true }
        activity.findViewById<View>(R.id.btn_submit).tap()
        AppRun.await { activity.isFinishing }
        val body = server.callsTo("POST", "ms/contract/v1/Contract").single().body
        // The typed 5000 is sent as the decimal 5000.0, and ContractType 2 is the one stubbed
        // type. The owner id is checked as a literal.
        assertTrue(body, body.contains("\"ContractName\":\"Pump care\"") && body.contains("\"CustomerId\":3") && body.contains("\"ContractType\":2")
            && body.contains("\"ContractValue\":5000.0") && body.contains("\"OwnerUserId\":\"u-1001\""))
    }

    @Test
    fun pickingTheStartDateOfANewContractSetsItsDueDateOneMonthLater() {
        val server = AppRun.signedIn()
        server.put("ms/contract/v1/ContractType", """{"Data":[{"ContractTypeId":2,"ContractTypeName":"Service"}]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityForReplaceFragmentActivity::class.java)
            .putExtra("state", 100030).putExtra("customerModel", CustomerModel(customerId = 3L, customerName = "ACME"))
        val activity = Robolectric.buildActivity(ActivityForReplaceFragmentActivity::class.java, intent).setup().get()
        AppRun.await { activity.findViewById<RecyclerView>(R.id.rcv_contract_type)?.adapter?.itemCount == 1 }
        // The view model's date picker handler is called with null for the clicked view. The
        // picker is then found by its fragment tag.
        activity.supportFragmentManager.fragments.filterIsInstance<CreateContractFragment>().single().viewModel.onClickedContractDatePicker(null)
        lateinit var picker: DatePickerDialog
        // The wait is on the picker's view, so the dialog is laid out before a date is set on it.
        AppRun.await { (activity.supportFragmentManager.findFragmentByTag("CONTRACT_DATE") as? DatePickerDialog)?.also { picker = it }?.view != null }
        picker.onDayOfMonthSelected(2027, Calendar.JULY, 20)
        picker.notifyOnDateListener()
        // Example: a start of 20 Jul shows an expiry of 20 Aug, one month later, written as day,
        // short month and year.
        assertEquals("20 Jul 2027", activity.findViewById<TextView>(R.id.tv_date_start).text.toString())
        assertEquals("20 Aug 2027", activity.findViewById<TextView>(R.id.tv_date_expire).text.toString())
    }

    @Test
    fun editingAContractLoadsItAndSendsTheNewValueWithItsService() {
        val server = AppRun.signedIn()
        server.put("ms/contract/v1/ContractType", """{"Data":[{"ContractTypeId":2,"ContractTypeName":"Service"}]}""")
        server.put("ms/contract/v1/Contract/9/editor", """{"Data":{"ContractId":9,"ContractName":"Pump care","CustomerId":3,"CustomerName":"ACME","ContractType":2,
            "ContractValue":5000,"DateStart":"2026-12-01 00:00:00","DateEnd":"2027-11-30 00:00:00","Attachments":[],"VwUserInfo":{"UserId":"u-1001"},
            "ContractServices":[{"ContractServiceId":55,"Frequency":0}]}}""")
        // The plain contract path answers the save, while the editor path above fills the form.
        server.put("ms/contract/v1/Contract/9", """{"Data":{"ContractId":9,"Attachments":[]}}""")
        // The contract id goes in as an Int here, where the detail screen gets it as a Long.
        val intent = Intent(RuntimeEnvironment.getApplication(), EditContractActivity::class.java).putExtra("contractId", 9)
        val activity = Robolectric.buildActivity(EditContractActivity::class.java, intent).setup().get()
        val value = activity.findViewById<CustomEditTextHintOver>(R.id.cedt_value)
        // The loaded value 5000 shows as 5000.0 in the field. Waiting for it and the subject means
        // the form is filled before it is changed.
        AppRun.await { value.getText() == "5000.0" && activity.findViewById<CustomEditTextHintOver>(R.id.cedt_subject).getText() == "Pump care" }
        value.setText("6000")
        AppRun.await { true }
        activity.findViewById<View>(R.id.btn_submit).tap()
        AppRun.await { activity.isFinishing }
        val body = server.callsTo("PUT", "ms/contract/v1/Contract/9").single().body
        // The PUT must keep ContractServiceId 55 and the owner from VwUserInfo, which the form
        // loaded but the test never touched.
        assertTrue(body, body.contains("\"ContractValue\":6000.0") && body.contains("\"ContractServiceId\":55") && body.contains("\"OwnerUserId\":\"u-1001\""))
    }

    @Test
    fun aNewAgreementThatCannotReachTheServerSaysSoAndStaysOpen() {
        val (activity, tab) = openAgreementTab()
        StubServer.put("ms/contract/v1/Contract/Agreements/", "http://localhost:1/", 307) // the send fails: nothing listens there
        tab.requireView().findViewById<View>(R.id.lin_add_agreement).tap()
        val add = Robolectric.buildActivity(EditServiceAgreementDetailActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        add.findViewById<CustomEditTextHintOver>(R.id.cedt_subject).setText("Visit 2")
        // The toast count is read before the submit, so only a toast shown after the failed send
        // ends the wait.
        val toasts = ShadowToast.shownToastCount()
        add.findViewById<View>(R.id.btn_submit).tap()
        AppRun.await { ShadowToast.shownToastCount() > toasts }
        // The failed send must leave the add screen open.
        assertTrue(!add.isFinishing)
    }

    @Test
    fun aContractTabRefreshThatCannotReachTheServerStopsItsSpinnerAndKeepsTheContracts() {
        val server = AppRun.signedIn()
        server.put("ms/contract/v1/Contract/Customer/501", """{"Data":[{"ContractId":9,"ContractNo":"CT-9","ContractName":"Pump care"}]}""")
        // A bare FragmentActivity hosts the contract tab for customer 501, so only the tab's own
        // loading is exercised.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow adds the fragment synchronously, so it is in the manager on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, TabContractFragment.newInstance(501L)).commitNow()
        val tab = host.supportFragmentManager.fragments.filterIsInstance<TabContractFragment>().single()
        AppRun.await { tab.viewModel.rcvContractAdapter.itemCount == 1 }
        server.put("ms/contract/v1/Contract/Customer/501", "http://localhost:1/", 307) // the reload fails: nothing listens there
        val spinner = host.findViewById<SwipeRefreshLayout>(R.id.srl_container)
        // a pull shows the spinner and runs the tab's refresh listener
        spinner.isRefreshing = true
        // SwipeRefreshLayout keeps its listener in the private mListener field, which is read here
        // by reflection.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(spinner, "mListener").onRefresh()
        AppRun.await { !spinner.isRefreshing }
        // After the failed reload, the one contract from the first load must still be listed.
        assertEquals(1, tab.viewModel.rcvContractAdapter.itemCount)
    }
}
