/*
 * Tests the login screen against a stub identity server holding one user. A wrong password must
 * raise the invalid email or password dialog. After that the right password must store a user
 * token and open the passcode screen in its set-passcode state. A user whose info has NeedOnboard
 * set is sent to onboarding for result, and cancelling it must leave no dialog showing. The forgot
 * password link must load the identity server's reset page in a web view.
 */
package th.co.belviza.venio2.feature.login

import android.app.Activity
import android.webkit.WebView
import android.widget.EditText
import com.afollestad.materialdialogs.MaterialDialog
import com.pixplicity.easyprefs.library.Prefs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.R
import th.co.belviza.venio2.activity.ActivityOnboardingMain
import th.co.belviza.venio2.activity.ForgotPasswordActivity
import th.co.belviza.venio2.activity.PasscodeActivity
import th.co.belviza.venio2.config.AppEnumerator.PasscodeState
import th.co.belviza.venio2.tap

@RunWith(RobolectricTestRunner::class)
class Login2ActivityTest {

    @After
    fun stopApp() {
        AppRun.settle()
        stopKoin()
    }

    @Test
    fun wrongPasswordShowsTheErrorThenTheRightOneOpensPasscodeSetup() {
        val server = AppRun.server()
        server.addUser(AppRun.USERNAME, AppRun.PASSWORD, AppRun.USER_ID)
        server.put("api/Users/UserInfo/", """{"UserId":"${AppRun.USER_ID}","Preferences":{"2":"true"}}""")
        val login = Robolectric.buildActivity(Login2Activity::class.java).setup().get()
        login.findViewById<EditText>(R.id.edtEmailAddress).setText(AppRun.USERNAME)

        login.findViewById<EditText>(R.id.edtPassword).setText("wrong")
        login.findViewById<android.view.View>(R.id.btnSignIn).tap()
        // The dialog is matched by its title against the string resource, so a wording change in
        // resources keeps passing while a different dialog does not.
        AppRun.await { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.titleView?.text == login.getString(R.string.dialog_invalidemailpassword_text) }

        login.findViewById<EditText>(R.id.edtPassword).setText(AppRun.PASSWORD)
        login.findViewById<android.view.View>(R.id.btnSignIn).tap()
        // The passcode screen opens only after the sign-in round trip, so the test waits for a
        // queued start before popping it.
        AppRun.await { shadowOf(login).peekNextStartedActivity() != null }
        val next = shadowOf(login).nextStartedActivity
        assertEquals(PasscodeActivity::class.java.name, next.component!!.className)
        // The state is read back as a Serializable extra, so the enum value has to be put that
        // way.
        assertEquals(PasscodeState.TYPE_SET_PASSCODE, next.getSerializableExtra("PasscodeState"))
        // A non-empty token in preferences shows that the sign-in was stored and not only shown.
        assertTrue(Prefs.getString("user_token", "").isNotEmpty())
    }

    @Test
    fun forgotPasswordOpensTheIdentityServersPage() {
        val login = Robolectric.buildActivity(Login2Activity::class.java).setup().get()
        login.findViewById<android.view.View>(R.id.tvForgotPassword).tap()
        val page = Robolectric.buildActivity(ForgotPasswordActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        assertTrue(shadowOf(page.findViewById<WebView>(R.id.wv_forgot_password_activity)).lastLoadedUrl.startsWith("https://login.identity.example/Account/ForgotPassword"))
    }

    @Test
    fun backingOutOfOnboardingLeavesTheLoginScreenUsable() {
        val server = AppRun.server()
        server.addUser(AppRun.USERNAME, AppRun.PASSWORD, AppRun.USER_ID)
        // NeedOnboard true sends the signed-in user to onboarding instead of the passcode screen.
        server.put("api/Users/UserInfo/", """{"UserId":"${AppRun.USER_ID}","NeedOnboard":true}""")
        val login = Robolectric.buildActivity(Login2Activity::class.java).setup().get()
        login.findViewById<EditText>(R.id.edtEmailAddress).setText(AppRun.USERNAME)
        login.findViewById<EditText>(R.id.edtPassword).setText(AppRun.PASSWORD)
        login.findViewById<android.view.View>(R.id.btnSignIn).tap()
        AppRun.await { shadowOf(login).peekNextStartedActivityForResult() != null }
        val onboarding = shadowOf(login).nextStartedActivityForResult
        assertEquals(ActivityOnboardingMain::class.java.name, onboarding.intent.component!!.className)

        // Cancelling stands for the user backing out of onboarding.
        shadowOf(login).receiveResult(onboarding.intent, Activity.RESULT_CANCELED, null)
        AppRun.settle()
        // The latest dialog must no longer be showing; a dialog still up here would cover the
        // login screen.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
