/*
 * Exercises the case screens against stub server answers. It covers creating a case from a
 * customer, creating one ad hoc with a customer picked from the search list, answering a case from
 * its detail, recovering when the answer cannot be sent, editing a case, and filling the customer
 * search list. Each test signs in through AppRun, stubs the endpoints its screen reads, builds the
 * activity with Robolectric, and acts through the hosted fragment's binding and view model. The
 * recorded request bodies are then checked for the fields each form must send.
 */
package th.co.belviza.venio2.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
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
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.row
import th.co.belviza.venio2.fragment.CaseDetailFragment
import th.co.belviza.venio2.fragment.CreateCaseFragment
import th.co.belviza.venio2.fragment.EditCaseFragment
import th.co.belviza.venio2.model.FeedbackConversationModel
import th.co.belviza.venio2.model.CustomerModel
import th.co.belviza.venio2.tap

@RunWith(RobolectricTestRunner::class)
class CaseTest {

    @After
    fun stopApp() {
        // Settling comes before stopKoin, so pending work still finds Koin running.
        AppRun.settle()
        stopKoin()
    }

    @Test
    fun caseCreatedFromCustomerIsSentWithCategoryAndType() {
        val server = AppRun.signedIn()
        server.put("api/Case/Categories", """{"Data":[{"FeedbackCategoryId":3,"FeedbackCategoryName":"Complaint"}]}""")
        server.put("api/Case/FeedbackTypes", """{"Data":[{"FeedbackTypeId":1,"FeedbackTypeName":"Request"}]}""")
        val customer = CustomerModel(customerId = 77L, customerName = "ACME")
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateCaseActivity::class.java)
            .putExtra("customerId", 77L).putExtra("customerName", "ACME")
            .putExtra("customerModel", customer).putExtra("fromCustomerDetail", true)
        val activity = Robolectric.buildActivity(CreateCaseActivity::class.java, intent).setup().get()
        val form = activity.supportFragmentManager.findFragmentById(R.id.fl_container_create_case) as CreateCaseFragment
        // Waiting for the one stubbed case type to reach its adapter means both lists are filled
        // before their first rows are tapped.
        AppRun.await { form.viewModel.rcvCaseTypeAdapter.itemCount == 1 }

        // A submit with no type picked must show the type validation message instead of sending.
        form.bindingView.btnSubmit.tap()
        AppRun.await { form.bindingView.linValidationChooseType.visibility == android.view.View.VISIBLE }

        form.bindingView.cedtSubject.edtInput!!.setText("Pump broken")
        // Idling the main looper lets any work posted by the text change run before the rows are
        // tapped.
        shadowOf(Looper.getMainLooper()).idle()
        form.bindingView.rcvCaseCategory.row(0).tap()
        form.bindingView.rcvCaseType.row(0).tap()
        form.bindingView.btnSubmit.tap()
        // Finishing shows the save went through. Only then is the recorded POST read, and single()
        // fails if the submit sent none or several.
        AppRun.await { activity.isFinishing }

        val body = server.callsTo("POST", "api/Case").single().body
        // CustomerId 77 comes from the intent extras, and CategoryId 3 and FeedbackTypeId 1 from
        // the first row of each stubbed list.
        listOf("\"Subject\":\"Pump broken\"", "\"CustomerId\":77", "\"CategoryId\":3", "\"FeedbackTypeId\":1")
            .forEach { assertTrue(body, it in body) }
    }

    @Test
    fun adHocCaseTakesTheCustomerPickedFromTheSearchList() {
        AppRun.signedIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateCaseActivity::class.java)
            .putExtra("state", AppEnumerator.CreateFeedbackActivityState.CREATE_ADHOC)
        val activity = Robolectric.buildActivity(CreateCaseActivity::class.java, intent).setup().get()
        val form = activity.supportFragmentManager.findFragmentById(R.id.fl_container_create_case) as CreateCaseFragment

        form.bindingView.linClickCustomer.tap()
        // The customer row starts the search list for a result. The test answers that request
        // itself with a picked customer instead of running the search screen.
        val search = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SearchListActivity::class.java.name, search.intent.component!!.className)
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK,
            Intent().putExtra("customerSelected", CustomerModel(customerId = 77L, customerName = "ACME")))
        AppRun.await { form.bindingView.cedtCustomer.getText() == "ACME" }
        // Besides the shown name, the view model must hold the picked customer's id.
        assertEquals(77L, form.viewModel.customerModel.value!!.customerId)
    }

    /** Opens case 41, once its conversation has loaded, and sends the answer "Technician sent". */
    private fun answerCase41(server: stubserver.StubServer) {
        server.put("api/Case/41/Conversations", """{"Data":{"CaseId":41,"Subjects":"Pump broken","IsOwner":true,"FeedbackAnswers":[]}}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), CaseDetailActivity::class.java).putExtra("feedbackId", 41L)
        val activity = Robolectric.buildActivity(CaseDetailActivity::class.java, intent).setup().get()
        val detail = activity.supportFragmentManager.findFragmentById(R.id.fl_container) as CaseDetailFragment
        // The answer is typed and sent only after a conversation item is in the adapter, so the
        // case has loaded before the send.
        AppRun.await { detail.viewModel.caseDetailAdapter.itemList.any { it is FeedbackConversationModel } }

        detail.bindingView.editText.setText("Technician sent")
        detail.bindingView.imgSend.tap()
    }

    @Test
    fun caseDetailShowsTheCaseAndSendsAnAnswer() {
        val server = AppRun.signedIn()
        answerCase41(server)
        AppRun.await { server.callsTo("POST", "api/Case/Answer/41").isNotEmpty() }
        val body = server.callsTo("POST", "api/Case/Answer/41").single().body
        assertTrue(body, "\"Answer\":\"Technician sent\"" in body)
    }

    @Test
    fun anAnswerThatCannotBeSentFreesTheCaseScreen() {
        val server = AppRun.signedIn()
        server.put("api/Case/Answer/41", "http://localhost:1/", 307) // the send fails: nothing listens there
        answerCase41(server)
        // The test passes once at least one dialog has been shown and none is still showing, so
        // the dialog opened around the send must be dismissed after the failure.
        AppRun.await { ShadowDialog.getShownDialogs().isNotEmpty() && ShadowDialog.getShownDialogs().none { it.isShowing } }
    }

    @Test
    fun caseEditedFromItsDetailIsSentToItsRecord() {
        val server = AppRun.signedIn()
        server.put("api/Case/Categories", """{"Data":[{"FeedbackCategoryId":3,"FeedbackCategoryName":"Complaint"}]}""")
        server.put("api/Case/FeedbackTypes", """{"Data":[{"FeedbackTypeId":1,"FeedbackTypeName":"Request"}]}""")
        server.put("api/Case/41", """{"Data":{"FeedbackId":41,"Subject":"Pump broken","CustomerId":77,"CustomerName":"ACME","FeedbackTypeId":1,
            "FeedbackCategoryDetails":[{"FeedbackCategoryId":3}],"IsEdit":true,"IsOwner":true,"AssignTo":{"UserId":"${AppRun.USER_ID}"}}}""")
        // The cast to Long? makes Kotlin pick the Serializable overload of putExtra rather than
        // the primitive long one.
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateCaseActivity::class.java).putExtra("caseId", 41L as Long?)
        val activity = Robolectric.buildActivity(CreateCaseActivity::class.java, intent).setup().get()
        // A case id in the intent makes the activity host the edit fragment rather than the create
        // one, which the cast checks.
        val form = activity.supportFragmentManager.findFragmentById(R.id.fl_container_create_case) as EditCaseFragment
        // The form is changed only after the view model holds the loaded case.
        AppRun.await { form.viewModel.feedbackModel.value != null }

        form.bindingView.cedtSubject.edtInput!!.setText("Pump replaced")
        shadowOf(Looper.getMainLooper()).idle()
        form.bindingView.btnSubmit.tap()
        AppRun.await { activity.isFinishing }

        // The edit goes out as a PUT to the case's own path. The customer, category and type are
        // those of the loaded case, since none of them is picked again.
        val body = server.callsTo("PUT", "api/Case/41").single().body
        listOf("\"Subject\":\"Pump replaced\"", "\"CustomerId\":77", "\"CategoryId\":3", "\"FeedbackTypeId\":1")
            .forEach { assertTrue(body, it in body) }
    }

    @Test
    fun searchListInTheCustomerStyleShowsTheCustomers() {
        // The customer list endpoint answers with a bare JSON array, not the Data wrapper the case
        // endpoints use.
        AppRun.signedIn().put("api/Plan/GetCustomer", """[{"CustomerId":77,"CustomerName":"ACME"}]""")
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchListActivity::class.java)
            .putExtra("state", AppEnumerator.SearchActivityState.GET_CUSTOMER)
            .putExtra(SearchListActivity.IntentVariable.SEARCH_STYLE.value, SearchListActivity.LayoutStyle.CUSTOMER_STYLE)
        val activity = Robolectric.buildActivity(SearchListActivity::class.java, intent).setup().get()
        // The item count counts as zero while the RecyclerView or its adapter is not there yet, so
        // the wait ends only once rows exist.
        AppRun.await { (activity.findViewById<RecyclerView>(R.id.rcvListData)?.adapter?.itemCount ?: 0) > 0 }
    }
}
