/*
 * Covers the feedback and case screens: the feedback detail with its edit and delete actions, the
 * answer list and reply box, the create and edit form with its MaterialDialog pickers, and the
 * my-feedback and my-case tabs, hosted in a bare FragmentActivity. Each test stubs server replies
 * and builds the screen, then waits with AppRun.await until a RecyclerView reaches the row count
 * it expects. It then acts through taps and checks one of three things: the next started intent,
 * the result handed back to the opener, or the body that was POSTed. slowDeliveryDetail and
 * pickFirst are shared steps. slowDeliveryDetail opens feedback 55 for a user holding one
 * permission, and pickFirst drives one picker dialog.
 */
package th.co.belviza.venio2.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import th.co.belviza.venio2.row
import th.co.belviza.venio2.adapter.holder.FeedbackAnswerViewHolder
import th.co.belviza.venio2.adapter.reyclerview.FeedbackAnswerRecyclerAdapter
import th.co.belviza.venio2.config.AppEnumerator
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.fragment.TabCaseMyActivityFragment
import th.co.belviza.venio2.fragment.TabFeedbackMyActivityFragment
import th.co.belviza.venio2.model.FeedbackModel
import th.co.belviza.venio2.model.FeedbackTypeModel
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.tap

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {

    @After
    fun stopApp() {
        // Pending work is settled before stopKoin so that it still finds the Koin context started.
        AppRun.settle()
        stopKoin()
    }

    @Test
    fun feedbackDetailShowsTheFeedbackAndOpensItsAnswers() {
        val server = AppRun.signedIn()
        server.put("api/Feedback/55", """{"FeedbackId":55,"Note":"Slow delivery","CreatedByUserId":"${AppRun.USER_ID}"}""")
        server.put("api/Users/UserInfo/${AppRun.USER_ID}", """{"UserId":"${AppRun.USER_ID}","Firstname":"Somchai"}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), FeedbackDetailActivity::class.java)
            .putExtra("state", AppEnumerator.TabFeedbackDetailState.FEEDBACK_DETAIL).putExtra("feedbackId", 55L)
        val activity = Robolectric.buildActivity(FeedbackDetailActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rcv_tabfeedback_detail)
        // Two rows once the feedback and its creator have loaded; row 1 carries the container that
        // opens the answers.
        AppRun.await { list.adapter?.itemCount == 2 }

        list.row(1).findViewById<android.view.View>(R.id.lin_feedback_container).tap()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(ActivityFeedbackAnswer::class.java.name, next.component!!.className)
        // The answers screen receives the whole FeedbackModel under feedbackDetail, not only its
        // id.
        assertEquals(55L, next.getParcelableExtra<FeedbackModel>("feedbackDetail")!!.feedbackId)
    }

    @Test
    fun answerTypedOnAFeedbackIsSent() {
        val server = AppRun.signedIn()
        server.put("api/Feedback/AnswersList/55", """{"Feedback":{"Subject":"Slow delivery"}}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityFeedbackAnswer::class.java)
            .putExtra("feedbackDetail", FeedbackModel(feedbackId = 55L))
        val activity = Robolectric.buildActivity(ActivityFeedbackAnswer::class.java, intent).setup().get()
        AppRun.await { activity.findViewById<RecyclerView>(R.id.rcv_feedback_answer).adapter != null }

        activity.findViewById<EditText>(R.id.edt_reply).setText("Sent a new driver")
        activity.findViewById<android.view.View>(R.id.imv_commit).tap()
        // Advances the main looper by 700 ms so that anything the tap posted with a delay can run
        // before the wait for the POST.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        AppRun.await { server.callsTo("POST", "api/Feedback/Answer/55").isNotEmpty() }
        val body = server.callsTo("POST", "api/Feedback/Answer/55").single().body
        // single() also fails if the answer was sent twice.
        assertTrue(body, "\"Answer\":\"Sent a new driver\"" in body)
        // The reply box emptying shows that the screen handled the reply to the POST.
        AppRun.await { activity.findViewById<EditText>(R.id.edt_reply).text.isEmpty() }
        // Forty rounds of idling and sleeping let follow-up work from the send finish before
        // stopApp runs.
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(25) }
    }

    @Test
    fun answerWithAPictureFromAUserWithoutAProfilePictureIsListed() {
        val server = AppRun.signedIn()
        // The answer has an attachment, and its user has no profile picture field; the test passes
        // once at least two rows are listed without throwing.
        server.put("api/Feedback/AnswersList/55", """{"Feedback":{"Subject":"Slow delivery"},"FeedbackStates":[{"StatusId":201,
            "DateCreated":"2024-05-01T10:00:00","FeedbackAnswers":[{"HasAttachment":true,"DateCreated":"2024-05-01T10:05:00",
            "CreatedByUser":{"Fullname":"Anan"},"Attachments":[{"Url":"http://localhost/a.jpg","Extension":"image/jpeg"}]}]}]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityFeedbackAnswer::class.java)
            .putExtra("feedbackDetail", FeedbackModel(feedbackId = 55L))
        val activity = Robolectric.buildActivity(ActivityFeedbackAnswer::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rcv_feedback_answer)
        AppRun.await { (list.adapter?.itemCount ?: 0) >= 2 }
    }

    @Test
    fun aRowReboundFromTheRightAnswerToAnotherAnswerLosesTheRightAnswerBorder() {
        val server = AppRun.signedIn()
        server.put("api/Feedback/AnswersList/55", """{"Feedback":{"Subject":"Slow delivery"},"FeedbackStates":[{"StatusId":201,
            "DateCreated":"2024-05-01T10:00:00","FeedbackAnswers":[{"Answer":"Sent a new driver","IsTrue":true,"DateCreated":"2024-05-01T10:05:00",
            "CreatedByUser":{"Fullname":"Anan"}},{"Answer":"Called the customer","DateCreated":"2024-05-01T10:06:00","CreatedByUser":{"Fullname":"Anan"}}]}]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityFeedbackAnswer::class.java)
            .putExtra("feedbackDetail", FeedbackModel(feedbackId = 55L))
        val activity = Robolectric.buildActivity(ActivityFeedbackAnswer::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rcv_feedback_answer)
        // Three rows for one state with two answers; row 1 is the answer marked IsTrue and row 2
        // is the other one.
        AppRun.await { list.adapter?.itemCount == 3 }

        val adapter = list.adapter as FeedbackAnswerRecyclerAdapter
        // The holder is created and bound by hand so that the same holder can be bound to the
        // right answer and then rebound to the other answer.
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(1)) as FeedbackAnswerViewHolder
        adapter.bindViewHolder(holder, 1)
        adapter.bindViewHolder(holder, 2)
        // After the rebind the background must be null, not the border left over from the first
        // bind.
        assertNull(holder.clAnswerBackground!!.background)
    }

    @Test
    fun editedFeedbackIsRefusedWithoutACategoryAndSavedWithOne() {
        val server = AppRun.signedIn()
        server.put("api/Feedback/FeedbackSources", """[{"TypeId":1,"TypeName":"Phone"}]""")
        server.put("api/Case/Categories", """{"Data":[{"FeedbackCategoryId":3,"FeedbackCategoryName":"Complaint"}]}""")
        val feedback = FeedbackModel(feedbackId = 55L, feedbackType = FeedbackTypeModel(feedbackTypeId = 1), feedbackFromId = 1, feedbackFrom = "Phone", feedbackFromName = "Anan")
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateFeedbackActivity::class.java)
            .putExtra("activityId", -1L).putExtra("feedbackModel", feedback).putExtra("feedbackNumber", 1)
            .putExtra("state", AppEnumerator.CreateFeedbackActivityState.EDIT)
        val activity = Robolectric.buildActivity(CreateFeedbackActivity::class.java, intent).setup().get()
        // Waits for the dialog shown on opening to close before any tap.
        AppRun.await { !ShadowDialog.getLatestDialog().isShowing }
        val save = activity.findViewById<android.view.View>(R.id.btn_save_create_feedback)

        // Saving with no category must show a dialog and POST nothing to api/Feedback.
        save.tap()
        AppRun.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(server.callsTo("POST", "api/Feedback").isEmpty())
        ShadowDialog.getLatestDialog().dismiss()
        // The category picker lists the one stubbed category (id 3); its first row is picked and
        // confirmed.
        activity.findViewById<android.view.View>(R.id.cl_tagview_main_container).tap()
        AppRun.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        val picker = ShadowDialog.getLatestDialog() as MaterialDialog
        picker.window!!.decorView.findViewById<RecyclerView>(R.id.rcv_data).row(0).tap()
        picker.getActionButton(DialogAction.POSITIVE).tap()
        // Two seconds of looper time let the picker close and the choice reach the form before the
        // second save.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        save.tap()
        AppRun.await { activity.isFinishing }
        val body = server.callsTo("POST", "api/Feedback").single().body
        // The body must keep the edited feedback's id 55 and carry the picked category 3.
        listOf("\"FeedbackId\":55", "\"FeedbackCategoryId\":3").forEach { assertTrue(body, it in body) }
    }

    /** Feedback 55 ("Slow delivery", by the signed-in user) opened on its detail screen for a user with [permission]. */
    private fun slowDeliveryDetail(permission: Int): Pair<FeedbackDetailActivity, RecyclerView> {
        // AppStorage.userInfo is replaced by a user holding only the given permission, so the
        // detail row shows the action that matches it.
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, permission = arrayListOf(permission))
        // StubServer is called directly here, while the calling test holds the handle it got from
        // AppRun.signedIn().
        StubServer.put("api/Feedback/55", """{"FeedbackId":55,"Note":"Slow delivery","StatusId":201,"CreatedByUserId":"${AppRun.USER_ID}"}""")
        StubServer.put("api/Users/UserInfo/${AppRun.USER_ID}", """{"UserId":"${AppRun.USER_ID}","Firstname":"Somchai"}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), FeedbackDetailActivity::class.java)
            .putExtra("state", AppEnumerator.TabFeedbackDetailState.FEEDBACK_DETAIL).putExtra("feedbackId", 55L)
        val activity = Robolectric.buildActivity(FeedbackDetailActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rcv_tabfeedback_detail)
        AppRun.await { list.adapter?.itemCount == 2 }
        return activity to list
    }

    @Test
    fun removedFeedbackTellsTheScreenThatOpenedItToReload() {
        val server = AppRun.signedIn()
        val (activity, list) = slowDeliveryDetail(AppEnumerator.UserPermissions.FEEDBACK_DELETE.rawValue)

        // Delete asks for confirmation first; only the positive button leads to the POST.
        list.row(1).findViewById<android.view.View>(R.id.imv_delete_itemfeedback).tap()
        AppRun.await { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).tap()
        AppRun.await { activity.isFinishing }
        // Exactly one delete call, then RESULT_OK with forceUpdate set, which tells the opener to
        // reload.
        assertEquals(1, server.callsTo("POST", "api/Feedback/Delete/55").size)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("forceUpdate", false))
    }

    @Test
    fun editedFeedbackIsHandedBackAsReloadedAfterTheEdit() {
        val server = AppRun.signedIn()
        val (activity, list) = slowDeliveryDetail(AppEnumerator.UserPermissions.FEEDBACK_UPDATE.rawValue)

        list.row(1).findViewById<android.view.View>(R.id.imv_edit_itemfeedback).tap()
        val edit = shadowOf(activity).nextStartedActivity
        assertEquals(CreateFeedbackActivity::class.java.name, edit.component!!.className)
        // The stub for feedback 55 is swapped before the edit result arrives, so the reload that
        // follows must return the new note.
        server.put("api/Feedback/55", """{"FeedbackId":55,"Note":"Late delivery","StatusId":201,"CreatedByUserId":"${AppRun.USER_ID}"}""")
        // An empty RESULT_OK intent from the edit screen is enough to make the detail reload and
        // finish.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, Intent())
        AppRun.await { activity.isFinishing }
        assertTrue(shadowOf(activity).resultIntent.getBooleanExtra("forceUpdate", false))
        // The reloaded model, not the one opened first, is handed back under feedbackDetail.
        assertEquals("Late delivery", shadowOf(activity).resultIntent.getParcelableExtra<FeedbackModel>("feedbackDetail")!!.note)
    }

    @Test
    fun newFeedbackFromMyFeedbackTabIsNumberedAfterAllListedFeedbacks() {
        val server = AppRun.signedIn()
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, permission = arrayListOf(AppEnumerator.UserPermissions.FEEDBACK_ADD.rawValue))
        // Two status groups holding three feedbacks in all; with a header for each group, that
        // gives the 5 rows awaited below.
        server.put("api/Feedback/MyFeedbackGroupByStatusName?userId=${AppRun.USER_ID}", """[
            {"StatusId":201,"StatusName":"Open","Feedbacks":[{"Id":71,"Subject":"Slow delivery"},{"Id":72,"Subject":"Broken seal"}]},
            {"StatusId":202,"StatusName":"Closed","Feedbacks":[{"Id":73,"Subject":"Wrong invoice"}]}]""")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, TabFeedbackMyActivityFragment()).commitNow()
        AppRun.await { host.findViewById<RecyclerView>(R.id.rcv_tabfeedback_myactivity).adapter?.itemCount == 5 }

        host.findViewById<android.view.View>(R.id.fab_tabfeedback_myactivity).tap()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(CreateFeedbackActivity::class.java.name, next.component!!.className)
        // Worked number: three feedbacks are listed, so the new one is numbered 4.
        assertEquals(4, next.getIntExtra("feedbackNumber", 0))
    }

    @Test
    fun myCaseTabListsMyCasesAndOpensOne() {
        val server = AppRun.signedIn()
        // One group with one case gives 2 rows (the group, then the case), so row 1 is the case
        // with FeedbackId 41.
        server.put("api/Case", """{"Data":[{"GroupId":1,"Case":[{"FeedbackId":41,"Subject":"Pump broken","CustomerName":"ACME"}]}]}""")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = TabCaseMyActivityFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        AppRun.await { tab.rcvAdapter.itemList.size == 2 }

        tab.rcvData!!.row(1).tap()
        val next = shadowOf(host).nextStartedActivity
        assertEquals(CaseDetailActivity::class.java.name, next.component!!.className)
        // The case detail is opened by the case's FeedbackId passed as a long extra.
        assertEquals(41L, next.getLongExtra("feedbackId", 0))
    }

    /** Opens the picker [field] brings up once its choices have loaded, picks the first row and confirms. */
    private fun pickFirst(field: android.view.View) {
        // The dialog that was latest before the tap is kept, so that a new picker can be told
        // apart from it by identity.
        val before = ShadowDialog.getLatestDialog()
        // The field is tapped again on each poll while no new dialog is latest, which covers taps
        // made before the choices were ready.
        AppRun.await { if (ShadowDialog.getLatestDialog() === before) field.tap(); ShadowDialog.getLatestDialog() !== before }
        val picker = ShadowDialog.getLatestDialog() as MaterialDialog
        picker.window!!.decorView.findViewById<RecyclerView>(R.id.rcv_data).row(0).tap()
        picker.getActionButton(DialogAction.POSITIVE).tap()
    }

    @Test
    fun newFeedbackIsSavedWithThePickedType() {
        val server = AppRun.signedIn()
        server.put("api/Feedback/FeedbackSources", """[{"TypeId":1,"TypeName":"Phone"}]""")
        server.put("api/Case/Categories", """{"Data":[{"FeedbackCategoryId":3,"FeedbackCategoryName":"Complaint"}]}""")
        // A single type, Suggestion with id 2; the field text and the POST body must both reflect
        // it.
        server.put("api/Case/FeedbackTypes", """{"Data":[{"FeedbackTypeId":2,"FeedbackTypeName":"Suggestion"}]}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), CreateFeedbackActivity::class.java)
            .putExtra("feedbackNumber", 1).putExtra("state", AppEnumerator.CreateFeedbackActivityState.CREATE_ADHOC)
        val activity = Robolectric.buildActivity(CreateFeedbackActivity::class.java, intent).setup().get()
        // Waits for the dialog shown on opening to close, so that pickFirst records it as the one
        // to tell apart.
        AppRun.await { !ShadowDialog.getLatestDialog().isShowing }

        pickFirst(activity.findViewById(R.id.edt_feedback_type_create_feedback))
        // Picking a type writes its name into the type field.
        assertEquals("Suggestion", activity.findViewById<EditText>(R.id.edt_feedback_type_create_feedback).text.toString())
        pickFirst(activity.findViewById(R.id.cl_tagview_main_container))
        pickFirst(activity.findViewById(R.id.edt_feedback_from_create_feedback))
        activity.findViewById<EditText>(R.id.edt_from_name_create_feedback).setText("Anan")
        // Saving with the three picks and a from-name must finish the screen.
        activity.findViewById<android.view.View>(R.id.btn_save_create_feedback).tap()
        AppRun.await { activity.isFinishing }
        val body = server.callsTo("POST", "api/Feedback").single().body
        // The body must carry the id of each pick: type 2, category 3 and source 1.
        listOf("\"FeedbackTypeId\":2", "\"FeedbackCategoryId\":3", "\"FeedbackFromId\":1").forEach { assertTrue(body, it in body) }
    }
}
