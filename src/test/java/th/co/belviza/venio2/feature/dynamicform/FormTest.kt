/*
 * Exercises the dynamic form screens end to end against the stub server: filling a text field and
 * a signature, uploading the signature, and posting the form value for a visit. signAndSave drives
 * the signature path that both form tests share. It opens the pad from the form and primes the
 * storage upload answer for the exact file the pad will write. It then draws a stroke, saves,
 * hands the pad's result back to the form and taps the form's save row. The first test expects the
 * signature PUT and one form-value POST; the second makes the PUT fail and expects no POST. The
 * last test checks that the web form keeps its URL and title across recreation.
 */
package th.co.belviza.venio2.feature.dynamicform

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.gcacace.signaturepad.views.SignaturePad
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
import stubserver.StubServer
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.DynamicFormWebViewActivity
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.fragment.bottomsheetdialog.ResponseWarningBottomSheetDialogFragment
import th.co.belviza.venio2.sheet
import th.co.belviza.venio2.model.UserInfoModel
import th.co.belviza.venio2.feature.signaturecapture.SignaturePadActivity
import th.co.belviza.venio2.feature.signaturecapture.SignaturePadFragment
import java.io.File
import th.co.belviza.venio2.model.FormModel
import th.co.belviza.venio2.tap

@RunWith(RobolectricTestRunner::class)
class FormTest {

    @After
    fun stopApp() {
        AppRun.settle()
        stopKoin()
    }

    /**
     * Builds one continuous gesture, a down, two moves and an up, each 20 ms after the previous
     * one from a single down time. For example, the up event is at t + 60 with x = y = 150. The
     * diagonal path gives the pad a non-empty stroke to save.
     */
    private fun stroke(pad: View) {
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 120f, MotionEvent.ACTION_UP to 150f)
            .forEachIndexed { i, (action, x) -> pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, x, x, 0)) }
    }

    /** Signs the form's signature on the pad, whose file the storage service gives an upload slot, and taps save. */
    private fun signAndSave(server: StubServer, form: FormActivity) {
        // The upload slot URL in the stubbed answer is built from this base, with a local default
        // when the property is unset, so the client's signature PUT lands on the stub at
        // gcs/sign.jpeg.
        val base = System.getProperty("venio.server.url", "http://localhost:8089/")
        form.findViewById<View>(R.id.vSignaturePreview).tap()
        val padIntent = shadowOf(form).nextStartedActivity
        assertTrue(padIntent.component!!.className == SignaturePadActivity::class.java.name)
        val pad = Robolectric.buildActivity(SignaturePadActivity::class.java, padIntent).setup().get()
        // the storage service answers the upload slot of the file the pad saves
        val saved = File(RuntimeEnvironment.getApplication().getDir(SignaturePadFragment.FOLDER_NAME, 0),
            "saved-signature-${pad.supportFragmentManager.fragments.filterIsInstance<SignaturePadFragment>().single().currentDate}.jpeg")
        // Filename and LocalFileURL come from the same file the pad writes, named from the
        // fragment's currentDate, so the answer refers to the signature just saved; 701 is the
        // attachment id the posted form value is later checked for.
        server.put("ms/storage/v1/Storage/UploadFile/40025", """{"Data":[{"AttachmentId":701,"Filename":"${saved.name}",
            "Extension":"image/jpeg","LocalFileURL":"${saved.absolutePath}","UrlUpload":"${base}gcs/sign.jpeg"}]}""")
        // Waits for the canvas to be laid out; touch events dispatched while its height is still
        // zero would fall outside its bounds.
        AppRun.await { pad.findViewById<View>(R.id.signatureCanvas).height > 0 }
        stroke(pad.findViewById<SignaturePad>(R.id.signatureCanvas))
        pad.findViewById<View>(R.id.saveButton).tap()
        // The pad finishing means its result intent is set and can be handed back.
        AppRun.await { pad.isFinishing }
        // Robolectric does not deliver the pad's result on its own, so the pad's own result intent
        // is passed to the form here.
        shadowOf(form).receiveResult(padIntent, Activity.RESULT_OK, shadowOf(pad).resultIntent)
        val rows = form.findViewById<RecyclerView>(R.id.rcvFormComponentList)
        // The save button is in the list's last row; scrolling there makes RecyclerView bind that
        // row, because a row that is off screen has no view to find.
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        AppRun.await { rows.findViewById<View>(R.id.btnSave) != null }
        rows.findViewById<View>(R.id.btnSave).tap()
    }

    @Test
    fun filledFormWithASignatureIsSentForTheVisit() {
        val server = AppRun.signedIn()
        // Stores a user with a storage encryption key and hash in AppStorage before the form
        // opens, since the signature upload in these tests runs with that user.
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, storageEncryptionKey = "a2V5", storageEncryptionKeyHash = "aGFzaA==")
        // A canned answer for the form-value POST, so a send can complete and the form can finish.
        server.put("api/dynamicform/form-value", """{"FormValueId":31}""")
        // One section holding a required text field with order 1 and a required signature with
        // order 2.
        val template = """{"sections":[{"section":"Visit","sectionDetails":{
            "note":{"type":"TextField","order":1,"templateOptions":{"title":"Note","required":true}},
            "sign":{"type":"Signature","order":2,"templateOptions":{"title":"Customer","required":true}}}}]}"""
        // as the check-in sheet's form list opens a form of the visit
        val intent = Intent(RuntimeEnvironment.getApplication(), FormActivity::class.java)
            .putExtra("formTemplate", FormModel(formTemplateId = 9, name = "Visit form", template = template)).putExtra("refId", 55L)
        val form = Robolectric.buildActivity(FormActivity::class.java, intent).setup().get()
        // The text field row appears only after the form has built its list, so the test waits for
        // it before typing.
        AppRun.await { form.findViewById<EditText>(R.id.fciEditTextInput) != null }

        form.findViewById<EditText>(R.id.fciEditTextInput).setText("Buyer signed the order")
        signAndSave(server, form)
        // The form finishing is the signal that sending completed.
        AppRun.await { form.isFinishing }
        assertTrue(server.callsTo("PUT", "gcs/sign.jpeg").isNotEmpty())
        val body = server.callsTo("POST", "api/dynamicform/form-value").single().body
        // The body doubles as the failure message, so a failed check prints what was posted; 701
        // is the attachment id from the stubbed upload answer.
        assertTrue(body, body.contains("\"RefId\":55") && body.contains("\"FormTemplateId\":9")
            && body.contains("Buyer signed the order") && body.contains("701"))
    }

    @Test
    fun formIsNotSentWhenItsSignatureFailsToUpload() {
        val server = AppRun.signedIn()
        AppStorage.userInfo = UserInfoModel(userId = AppRun.USER_ID, storageEncryptionKey = "a2V5", storageEncryptionKeyHash = "aGFzaA==")
        server.put("api/dynamicform/form-value", """{"FormValueId":31}""")
        // The signature PUT answers 400, so the upload fails after the slot was granted.
        server.put("gcs/sign.jpeg", """{"error":"upload_refused"}""", 400)
        val template = """{"sections":[{"section":"Visit","sectionDetails":{
            "sign":{"type":"Signature","order":1,"templateOptions":{"title":"Customer","required":true}}}}]}"""
        val intent = Intent(RuntimeEnvironment.getApplication(), FormActivity::class.java)
            .putExtra("formTemplate", FormModel(formTemplateId = 9, name = "Visit form", template = template)).putExtra("refId", 55L)
        val form = Robolectric.buildActivity(FormActivity::class.java, intent).setup().get()
        AppRun.await { form.findViewById<View>(R.id.vSignaturePreview) != null }
        signAndSave(server, form)
        // Expects the response warning sheet on the form after the failed upload.
        form.sheet(ResponseWarningBottomSheetDialogFragment::class.java)
        assertTrue(server.callsTo("PUT", "gcs/sign.jpeg").isNotEmpty())
        assertTrue(server.callsTo("POST", "api/dynamicform/form-value").isEmpty())
        // The form stays open after the failed upload.
        assertFalse(form.isFinishing)
    }

    @Test
    fun webFormKeepsItsPageAndTitleWhenTheScreenTurns() {
        AppRun.signedIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), DynamicFormWebViewActivity::class.java)
            .putExtra("formValueId", 12).putExtra("formTitle", "Visit form")
        val turning = Robolectric.buildActivity(DynamicFormWebViewActivity::class.java, intent).setup()
        AppRun.taskOnTop(turning.get())
        // recreate destroys the activity and creates a new one from its saved state, as a screen
        // rotation does, and returns the new instance.
        val screen = turning.recreate().get()
        val url = shadowOf(screen.findViewById<WebView>(R.id.webViewDynamicForm)).lastLoadedUrl
        // The reloaded URL must still carry form value 12 with a token query; the URL string
        // doubles as the failure message.
        assertTrue(url.toString(), url.orEmpty().contains("form/12?token="))
        assertEquals("Visit form", screen.findViewById<TextView>(R.id.tv_title_custom_toolbar).text.toString())
    }
}
