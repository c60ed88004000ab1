/*
 * Checks the push paths against the stub server. A data message must become a notification whose
 * tap leads to the customer detail. A push token, whether newly issued or already held at device
 * sign-in, must be posted to the notification registration endpoint. Each test signs in through
 * AppRun, drives services and activities by hand with Robolectric, and waits on started intents or
 * recorded server calls.
 */
package th.co.belviza.venio2

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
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
import th.co.belviza.venio2.activity.AuthenWithDeviceActivity
import th.co.belviza.venio2.activity.CustomerDetailActivity
import th.co.belviza.venio2.activity.MainActivity
import th.co.belviza.venio2.activity.NotificationEventsBackgroundActivity
import th.co.belviza.venio2.activity.SplashScreenActivity

@RunWith(RobolectricTestRunner::class)
class VenioFirebaseMessagingServiceTest {

    @After
    fun stopApp() {
        AppRun.settle()
        stopKoin()
    }

    @Test
    fun pushShowsNotificationThatOpensItsCustomer() {
        AppRun.signedIn()
        // The message asks for the customer view with CustomerId "42". The checks below trace that
        // value from the "id" extra of the notification's content intent to the long customerId of
        // the customer detail intent.
        Robolectric.setupService(VenioFirebaseMessagingService::class.java).onMessageReceived(
            RemoteMessage.Builder("app").addData("ClickAction", "VIEW_CUSTOMER").addData("CustomerId", "42")
                .addData("title", "New visit").addData("badge", "3").build())

        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("New visit", notification.extras.getString(Notification.EXTRA_TITLE))
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals("42", open.getStringExtra("id"))

        // The content intent can lead to a routing activity first. When it is
        // NotificationEventsBackgroundActivity, the test waits until it starts MainActivity and
        // builds that instead, so both routes end on the screen that starts the customer detail.
        var screen: Activity = Robolectric.buildActivity(Class.forName(open.component!!.className).asSubclass(Activity::class.java), open).setup().get()
        if (screen is NotificationEventsBackgroundActivity) {
            val splash = screen
            AppRun.await { shadowOf(splash).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
            screen = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        }
        // Drains every intent the screen started. single then requires exactly one customer detail
        // among them, carrying the string "42" turned into the long 42.
        val started = generateSequence { shadowOf(screen).nextStartedActivity }.toList()
        val customer = started.single { it.component?.className == CustomerDetailActivity::class.java.name }
        assertEquals(42L, customer.getLongExtra("customerId", 0))
    }

    @Test
    fun newPushTokenIsRegistered() {
        val server = AppRun.signedIn()
        Robolectric.setupService(VenioFirebaseInstanceIDService::class.java).onNewToken("fcm-3")
        // Registration happens asynchronously, so the test polls until the call is recorded before
        // it reads the call's body.
        AppRun.await { server.callsTo("POST", "api/User/Notification/Register").isNotEmpty() }
        assertTrue("\"Token\":\"fcm-3\"" in server.callsTo("POST", "api/User/Notification/Register").single().body)
    }

    @Test
    fun deviceSignInRegistersThePushToken() {
        val server = AppRun.signedIn()
        val first = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        AppRun.await { shadowOf(first).peekNextStartedActivity() != null }
        // Called only for its effect, before the static store field is read reflectively below.
        FirebaseInstanceId.getInstance()
        // FCM has issued a token: firebase-iid 20.1.5 keeps it in its store (subtype, sender, scope, token, app version)
        val store = FirebaseInstanceId::class.java.getDeclaredField("zzb").apply { isAccessible = true }.get(null)
        store.javaClass.getDeclaredMethod("zza", *Array(5) { String::class.java }).apply { isAccessible = true }.invoke(store, "", "000000000000", "*", "fcm-2", "1")
        // Clearing the saved user token sends the second splash run to the device sign-in screen,
        // which the next line builds from the intent the splash started.
        Prefs.putString("user_token", "")

        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        AppRun.await { shadowOf(splash).peekNextStartedActivity() != null }
        // Tapping the profile image signs in with the device. That sign-in must register the token
        // written into the store above, fcm-2, and not the fcm-3 used by the other test.
        Robolectric.buildActivity(AuthenWithDeviceActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
            .findViewById<View>(R.id.img_profile).tap()
        AppRun.await { server.callsTo("POST", "api/User/Notification/Register").isNotEmpty() }
        assertTrue("\"Token\":\"fcm-2\"" in server.callsTo("POST", "api/User/Notification/Register").single().body)
    }
}
