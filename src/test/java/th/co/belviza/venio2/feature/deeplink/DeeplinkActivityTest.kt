/*
 * Drives DeeplinkActivity under Robolectric with view intents on the app's link scheme and follows
 * each activity it starts, answering it with a result by hand. A well-formed link must resolve to
 * DeeplinkActivity through the manifest, ask for the passcode first, then open the detail sheet
 * with the numeric id and finally start MainActivity. A link whose id is not a number must stop
 * after the passcode. Each test starts from a signed-in state, and the shared teardown calls
 * AppRun.settle and then stops Koin so the next test can start it again.
 */
package th.co.belviza.venio2.feature.deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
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
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.activity.ActivityDetailSheetActivity
import th.co.belviza.venio2.activity.MainActivity
import th.co.belviza.venio2.activity.PasscodeActivity

@RunWith(RobolectricTestRunner::class)
class DeeplinkActivityTest {

    @After
    fun stopApp() {
        AppRun.settle()
        stopKoin()
    }

    @Test
    fun linkOpensItsActivityAfterThePasscode() {
        AppRun.signedIn()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("empeo://activity?type=activity&id=42"))
        // Resolving through the package manager checks the manifest's intent filter, so a filter
        // that no longer matches this scheme and host fails here even if the activity itself could
        // handle the link.
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(link, 0)!!.activityInfo.name
        assertEquals(DeeplinkActivity::class.java.name, target)

        val deeplink = Robolectric.buildActivity(DeeplinkActivity::class.java, link).setup().get()
        // The passcode screen is started asynchronously, so the test waits until a start for
        // result is queued; popping before that would return null.
        AppRun.await { shadowOf(deeplink).peekNextStartedActivityForResult() != null }
        val passcode = shadowOf(deeplink).nextStartedActivityForResult
        assertEquals(PasscodeActivity::class.java.name, passcode.intent.component!!.className)
        // RESULT_OK stands for a correct passcode, and the detail sheet is only expected after
        // this result.
        shadowOf(deeplink).receiveResult(passcode.intent, Activity.RESULT_OK, null)

        val detail = shadowOf(deeplink).nextStartedActivityForResult
        assertEquals(ActivityDetailSheetActivity::class.java.name, detail.intent.component!!.className)
        // The query value "42" must arrive as a Long extra; the default 0 would mean it is missing
        // or was put as another type.
        assertEquals(42L, detail.intent.getLongExtra("id", 0))
        shadowOf(deeplink).receiveResult(detail.intent, Activity.RESULT_OK, null)
        // nextStartedActivity pops one intent per call and returns null when none is left, so
        // generateSequence walks every plain start until MainActivity is found or the queue is
        // empty.
        assertTrue(generateSequence { shadowOf(deeplink).nextStartedActivity }.any { it.component!!.className == MainActivity::class.java.name })
    }

    @Test
    fun linkWithAnIdThatIsNotANumberIsIgnored() {
        AppRun.signedIn()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("empeo://activity?type=activity&id=abc"))
        val deeplink = Robolectric.buildActivity(DeeplinkActivity::class.java, link).setup().get()
        AppRun.await { shadowOf(deeplink).peekNextStartedActivityForResult() != null }
        val passcode = shadowOf(deeplink).nextStartedActivityForResult
        shadowOf(deeplink).receiveResult(passcode.intent, Activity.RESULT_OK, null)

        // With id=abc nothing further is started for result after the passcode, so the peek at the
        // empty queue returns null.
        assertNull(shadowOf(deeplink).nextStartedActivityForResult)
    }
}
