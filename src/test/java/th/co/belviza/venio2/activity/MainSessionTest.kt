/*
 * Robolectric tests of how MainActivity handles the session, run against the stub server that
 * AppRun.signedIn returns. One test follows a QR sign-in deep link into MainActivity through
 * SignInWithQRCodeActivity and SplashScreenActivity. The others cover the PDPA dialog, where
 * accepting and declining each end in server calls. Each test builds its activities by hand and
 * passes every started intent on to the next screen. It then uses AppRun.await until the request
 * it expects appears among the server's recorded calls.
 */
package th.co.belviza.venio2.activity

import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.pixplicity.easyprefs.library.Prefs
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
import th.co.belviza.venio2.feature.login.Login2Activity
import th.co.belviza.venio2.feature.signinwithqrcode.SignInWithQRCodeActivity
import th.co.belviza.venio2.tap

@RunWith(RobolectricTestRunner::class)
class MainSessionTest {

    @After
    fun stopApp() {
        // settle comes before stopKoin, so whatever it waits out still has the app's Koin context.
        // stopKoin then clears that global context, so the next test can start the app again.
        AppRun.settle()
        stopKoin()
    }

    /**
     * A test may build MainActivity twice, so more than one PDPA dialog can exist. Taking the last
     * showing dialog that has the accept button targets the newest one.
     */
    private fun pdpaDialog() = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.btn_accept_pdpa) != null }

    @Test
    fun qrLinkApprovesTheWebSignInOnceTheAppIsOpen() {
        val server = AppRun.signedIn()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("empeo://signinwithqrcode?token=qr-42"))
        val qr = Robolectric.buildActivity(SignInWithQRCodeActivity::class.java, link).setup().get()
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, shadowOf(qr).nextStartedActivity).setup().get()
        // peek leaves the started intent queued, so the nextStartedActivity on the next line still
        // receives it for MainActivity.
        AppRun.await { shadowOf(splash).peekNextStartedActivity() != null }
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
        AppRun.await { server.callsTo("POST", "identity/account/sign-in/qr-code/approval").isNotEmpty() }
        // single() fails if the approval was posted more than once, so the link must be approved
        // exactly once.
        val approval = server.callsTo("POST", "identity/account/sign-in/qr-code/approval").single().body
        assertTrue(approval.contains("\"token\":\"qr-42\"") && approval.contains("\"application\":\"empeo\""))
    }

    @Test
    fun pdpaAcceptIsSentAndDeclineSignsOut() {
        val server = AppRun.signedIn()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        pdpaDialog().findViewById<View>(R.id.btn_accept_pdpa).tap()
        AppRun.await { server.callsTo("PUT", "api/User/PDPA").isNotEmpty() }

        // A second MainActivity is built to show the PDPA dialog again. This time the test
        // declines, and the confirmation's positive button signs the user out.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        pdpaDialog().findViewById<View>(R.id.tv_decline).tap()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tap()
        AppRun.await { server.callsTo("POST", "api/User/Notification/UnRegister").isNotEmpty() }
        // If user_token were missing, getString would return "x" and the check would fail, so the
        // token must be stored as empty rather than removed.
        assertEquals("", Prefs.getString("user_token", "x"))
        // generateSequence drains every queued started intent until it hits null, so
        // Login2Activity is found wherever it sits in the queue.
        AppRun.await { generateSequence { shadowOf(main).nextStartedActivity }.any { it.component?.className == Login2Activity::class.java.name } }
    }

    @Test
    fun declineOnAnotherTabSignsOutOnce() {
        val server = AppRun.signedIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The decline is made while the bottom navigation is on index 1 rather than the first tab.
        main.findViewById<AHBottomNavigation>(R.id.bottomNavigation).currentItem = 1
        pdpaDialog().findViewById<View>(R.id.tv_decline).tap()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tap()
        AppRun.await { server.callsTo("POST", "api/User/Notification/UnRegister").isNotEmpty() }
        val seen = mutableListOf<Intent>()
        // Intents go into seen on every poll, so none taken off the queue while waiting is lost
        // before the count.
        AppRun.await { seen += MainActivityTest.started(main); seen.any { it.component?.className == Login2Activity::class.java.name } }
        // After settle, any later starts are gathered too. Exactly one Login2Activity start shows
        // that declining on another tab signs out only once.
        AppRun.settle()
        seen += MainActivityTest.started(main)
        assertEquals(1, seen.count { it.component?.className == Login2Activity::class.java.name })
    }
}
