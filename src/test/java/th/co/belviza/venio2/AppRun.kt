package th.co.belviza.venio2

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.karumi.dexter.Dexter
import com.pixplicity.easyprefs.library.Prefs
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAppTask
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer
import th.co.belviza.venio2.auth.AuthenticationConfig
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.model.TokenModel
import th.co.belviza.venio2.model.UserInfoModel

/** What the app tests share: the local server, a signed-in session and waiting for replies. */
object AppRun {

    const val USER_ID = "u-1001"
    const val USERNAME = "somchai@example.com"
    const val PASSWORD = "secret-1"

    /** The server, emptied, and the app's in-memory session cleared (it outlives a test). */
    fun server(): StubServer {
        StubServer.start()
        StubServer.reset()
        AppStorage.userLoginData = TokenModel()
        AppStorage.userInfo = UserInfoModel()
        // a permission request an earlier test left open (its screen never runs here) blocks Dexter
        ReflectionHelpers.setStaticField(Dexter::class.java, "instance", null)
        // the file provider keeps the folders of the first test that used it; a later test's are another
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        return StubServer
    }

    /** Location permission granted and the device at this fix (what ShadowFusedLocationProviderClient answers). */
    fun deviceAt(latitude: Double, longitude: Double, accuracy: Float = 10f) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setLocationEnabled(true)
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude; it.longitude = longitude; it.accuracy = accuracy; it.time = System.currentTimeMillis()
        })
    }

    /** The app's task with [activity] on top, as the system lists it when an activity of the app stops. */
    fun taskOnTop(activity: Activity) {
        val task = ShadowAppTask.newInstance()
        Shadow.extract<ShadowAppTask>(task).setTaskInfo(ActivityManager.RecentTaskInfo().apply { topActivity = activity.componentName })
        shadowOf(activity.getSystemService(ActivityManager::class.java)).setAppTasks(listOf(task))
    }

    /**
     * A user the server knows, signed in as the sign-in screen leaves it: tokens in the
     * preferences, and the server's record of the user at Users/UserInfo.
     */
    fun signedIn(userJson: String = """{"UserId":"$USER_ID","Email":"$USERNAME","Firstname":"Somchai"}"""): StubServer {
        val server = server()
        server.addUser(USERNAME, PASSWORD, USER_ID)
        val tokens = server.signIn(USERNAME, AuthenticationConfig.scope)
        server.put("api/Users/UserInfo/", userJson)
        Prefs.putString("user_token", tokens["access_token"])
        Prefs.putString("refreshToken", tokens["refresh_token"])
        AppStorage.userLoginData = TokenModel().apply {
            accessToken = tokens["access_token"]
            refreshToken = tokens["refresh_token"]
        }
        return server
    }

    /** Replies still on their way arrive while the test's screens are alive, not in the next test. */
    fun settle() = repeat(10) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }

    /** Runs the main looper until [done] holds, while replies arrive on other threads. */
    fun await(seconds: Int = 15, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "not reached within $seconds s" }
            Thread.sleep(20)
        }
    }
}

/** The row at [position], laid out as a screen would lay out the list once the screen has settled (a later tap redraws nothing). */
fun RecyclerView.row(position: Int): View {
    shadowOf(Looper.getMainLooper()).idle()
    measure(0, 0); layout(0, 0, 1000, 5000)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** The screen's shown sheet (or other fragment) of [type], once its view is made. */
fun <T : Fragment> FragmentActivity.sheet(type: Class<T>): T {
    AppRun.await { supportFragmentManager.fragments.any { type.isInstance(it) && it.view != null } }
    return type.cast(supportFragmentManager.fragments.first { type.isInstance(it) })!!
}

/** Taps the view as a finger does, once the screen is drawn: only a view that is shown and laid out with a size can be hit. */
fun View.tap(): Boolean {
    shadowOf(Looper.getMainLooper()).idle()
    val name = if (id == View.NO_ID) javaClass.simpleName else resources.getResourceEntryName(id)
    check(isShown && width > 0 && height > 0) { "$name can't be tapped: shown=$isShown, ${width}x$height" }
    return performClick()
}
