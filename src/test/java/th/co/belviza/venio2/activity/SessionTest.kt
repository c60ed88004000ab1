/*
 * Exercises sign-in, session and passcode flows under Robolectric against AppRun's stub server.
 * They cover which screen the splash opens for a stored, expired or missing token, device-token
 * sign-in, setting and checking a passcode, relocking after time away, resetting a forgotten
 * passcode, the security settings, acting on behalf of another user, sign-out, eKYC sign-in and
 * onboarding. Tests share state through Prefs and AppStorage, written before a screen opens and
 * read afterwards, and through the stub server's call log. Robolectric does not chain activities,
 * so each test takes the intent a screen started, builds the next screen from it and hands results
 * back with receiveResult.
 */
package th.co.belviza.venio2.activity

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.RestrictionsManager
import android.os.Bundle
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.GridLayout
import android.widget.Switch
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import android.widget.TextView
import com.pixplicity.easyprefs.library.Prefs
import com.chibatching.kotpref.Kotpref
import java.time.Duration
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAppTask
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import th.co.belviza.venio2.AppRun
import th.co.belviza.venio2.ApplicationLifeCycle
import th.co.belviza.venio2.R
import th.co.belviza.venio2.config.AppEnumerator.PasscodeState
import th.co.belviza.venio2.config.AppConstant
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.config.PrefLastLoginConfig
import th.co.belviza.venio2.feature.forgetpasscode.activity.ForgotPasscodeWithoutPasswordActivity
import th.co.belviza.venio2.preferance.RoboConfig
import th.co.belviza.venio2.feature.login.Login2Activity
import th.co.belviza.venio2.feature.forgetpasscode.activity.ForgotPasscodeActivity
import th.co.belviza.venio2.fragment.bottomsheetdialog.ResponseCheckYourEmailBottomSheetDialogFragment
import th.co.belviza.venio2.tap
import android.Manifest
import android.graphics.Bitmap
import com.theartofdev.edmodo.cropper.CropImageActivity
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SessionTest {

    @After
    fun stopApp() {
        AppRun.settle()
        stopKoin()
    }

    /**
     * A getter, so each use fetches the application of the test running at that moment.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Polls with peekNextStartedActivity, which leaves the intent in place, then takes it with
     * nextStartedActivity, which removes it, so successive calls return successive started
     * screens.
     */
    private fun next(from: Activity): Intent {
        AppRun.await { shadowOf(from).peekNextStartedActivity() != null }
        return shadowOf(from).nextStartedActivity
    }

    /**
     * Each call builds a fresh splash, which picks its next screen from what Prefs and the stub
     * server hold at that moment.
     */
    private fun splash(): Activity = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()

    /**
     * For each digit of pin, taps the keypad child whose text equals it, so "1357" taps 1, 3, 5
     * and 7 in order; every child must be a TextView for the cast, and first throws if no key
     * matches a digit.
     */
    private fun enterPin(screen: Activity, pin: String) {
        val pad = screen.findViewById<GridLayout>(R.id.gl_keypad)
        pin.forEach { digit -> (0 until pad.childCount).map { pad.getChildAt(it) as TextView }.first { it.text.toString() == "$digit" }.tap() }
    }

    @Test
    fun storedTokenOpensMainAndA401IsRefreshed() {
        // Three splash runs: a valid token opens MainActivity, an expired one is renewed with a
        // refresh_token grant and replaced, and when the refresh token is refused as well the
        // device sign-in screen opens.
        val server = AppRun.signedIn()
        assertEquals(MainActivity::class.java.name, next(splash()).component!!.className)
        assertEquals(AppRun.USER_ID, AppStorage.userInfo.userId)

        Prefs.putString("user_token", "expired")
        assertEquals(MainActivity::class.java.name, next(splash()).component!!.className)
        // single shows that the renewal made exactly one token request.
        assertTrue(server.callsTo("POST", "identity/connect/token").single().body.contains("grant_type=refresh_token"))
        assertNotEquals("expired", Prefs.getString("user_token", ""))

        Prefs.putString("user_token", "expired")
        Prefs.putString("refreshToken", "revoked")
        assertEquals(AuthenWithDeviceActivity::class.java.name, next(splash()).component!!.className)
    }

    @Test
    fun legacyTokenWhoseRenewalIsRefusedShowsAWarning() {
        // The user reply marks the token as legacy and the renew endpoint answers 500; the splash
        // must then show a fragment tagged "ContentValues" and start no screen.
        val server = AppRun.signedIn("""{"UserId":"${AppRun.USER_ID}","Email":"${AppRun.USERNAME}","IsLegacyToken":true}""")
        server.put("api/user/accesstoken/renew", "", 500)
        val splash = splash() as AppCompatActivity
        AppRun.await { splash.supportFragmentManager.findFragmentByTag("ContentValues") != null }
        assertNull(shadowOf(splash).peekNextStartedActivity())
    }

    @Test
    fun noUserEndsTheIdentitySessionThenOpensLogin() {
        // With a user reply of null, the splash first starts the identity end-session request with
        // an empty id_token_hint, and only after that request returns, here cancelled, does it
        // start Login2Activity.
        AppRun.signedIn("null")
        val splash = splash()
        val endSession = next(splash)
        assertEquals(AppConstant.IDENTITY_ENDPOINT + "connect/endsession?id_token_hint=&post_logout_redirect_uri=empeo://signout", endSession.dataString)
        shadowOf(splash).receiveResult(endSession, Activity.RESULT_CANCELED, null)
        assertEquals(Login2Activity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun knownDeviceSignsInAgainWithItsDeviceToken() {
        val server = AppRun.signedIn()
        next(splash())
        // With the access token empty but the device already known, the splash must open
        // AuthenWithDeviceActivity.
        Prefs.putString("user_token", "")

        val device = next(splash())
        assertEquals(AuthenWithDeviceActivity::class.java.name, device.component!!.className)
        val screen = Robolectric.buildActivity(AuthenWithDeviceActivity::class.java, device).setup().get()
        assertEquals("Somchai", screen.findViewById<TextView>(R.id.tv_name).text.toString())
        // Tapping the profile picture signs in with a device_token_authen grant carrying the user
        // id, then opens MainActivity.
        screen.findViewById<View>(R.id.img_profile).tap()
        assertEquals(MainActivity::class.java.name, next(screen).component!!.className)
        val grant = server.callsTo("POST", "identity/connect/token").single().body
        assertTrue(grant.contains("grant_type=device_token_authen") && grant.contains("userId=${AppRun.USER_ID}"))

        // A later start uses the device grant again, as the second token request in the log.
        assertEquals(MainActivity::class.java.name, next(splash()).component!!.className)
        assertTrue(server.callsTo("POST", "identity/connect/token")[1].body.contains("grant_type=device_token_authen"))
    }

    @Test
    fun passcodeIsSetThenCheckedAtTheNextStart() {
        AppRun.signedIn()
        // In set mode the PIN is typed twice, the second time to confirm, and then stored under
        // pass_code.
        val set = Robolectric.buildActivity(PasscodeActivity::class.java,
            Intent(app, PasscodeActivity::class.java).putExtra("PasscodeState", PasscodeState.TYPE_SET_PASSCODE)).setup().get()
        enterPin(set, "1357")
        enterPin(set, "1357")
        assertEquals("1357", Prefs.getString("pass_code", ""))
        assertEquals(MainActivity::class.java.name, next(set).component!!.className)

        // With pass_code stored, the next splash must ask for it in check mode.
        val check = next(splash())
        assertEquals(PasscodeState.TYPE_CHECK_PASSCODE, check.getSerializableExtra("PasscodeState"))
        val lock = Robolectric.buildActivity(PasscodeActivity::class.java, check).setup().get()
        // A wrong PIN starts nothing; the right one opens MainActivity.
        enterPin(lock, "2468")
        assertNull(shadowOf(lock).nextStartedActivity)
        enterPin(lock, "1357")
        assertEquals(MainActivity::class.java.name, next(lock).component!!.className)
    }

    @Test
    fun appRelocksOnlyAfterMoreThanFiveMinutesAway() {
        AppRun.signedIn()
        Prefs.putString("pass_code", "1357")
        // The activity manager is given one recent task whose top activity is
        // SecuritySettingActivity.
        val task = ShadowAppTask.newInstance()
        Shadow.extract<ShadowAppTask>(task).setTaskInfo(ActivityManager.RecentTaskInfo().apply { topActivity = ComponentName(app, SecuritySettingActivity::class.java) })
        shadowOf(app.getSystemService(ActivityManager::class.java)).setAppTasks(listOf(task))
        val screen = Robolectric.buildActivity(SecuritySettingActivity::class.java).setup()
        // The app's ApplicationLifeCycle is found among the application's registered lifecycle
        // callbacks by reflection, and single requires exactly one.
        val lifeCycle = ReflectionHelpers.getField<List<Any>>(app, "mActivityLifecycleCallbacks").filterIsInstance<ApplicationLifeCycle>().single()

        // Each round sends the screen to the background, sets datePascode back by the given
        // minutes and brings the screen back: 4 minutes must start nothing, and 65 minutes must
        // start PasscodeActivity; no value in between is checked.
        for ((minutesAway, locks) in listOf(4 to false, 65 to true)) {
            screen.pause().stop()
            lifeCycle.datePascode = Calendar.getInstance().apply { add(Calendar.MINUTE, -minutesAway) }
            screen.start().resume()
            // nextStartedActivity removes what it returns, so the first round leaves nothing
            // behind for the second.
            val started = shadowOf(app).nextStartedActivity
            assertEquals(locks, started?.component?.className == PasscodeActivity::class.java.name)
        }
    }

    @Test
    fun forgottenPasscodeIsResetThroughTheEmailedLink() {
        val server = AppRun.signedIn()
        next(splash())
        Prefs.putString("pass_code", "1357")
        // The forgot-passcode reply carries a token and a device id; tapping forgot and confirming
        // the dialog must show the check-your-email sheet.
        server.put("core/profiles/${AppRun.USER_ID}/forgot-passcode", """{"data":{"userId":"${AppRun.USER_ID}","token":"t-1","deviceId":"d-1"}}""")
        val lock = Robolectric.buildActivity(PasscodeActivity::class.java, Intent(app, PasscodeActivity::class.java)
            .putExtra("PasscodeState", PasscodeState.TYPE_CHECK_PASSCODE).putExtra("isFromSplashScreen", true)).setup().get()
        lock.findViewById<View>(R.id.tv_forgot_pin).tap()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).tap()
        AppRun.await { lock.supportFragmentManager.findFragmentByTag("ContentValues") is ResponseCheckYourEmailBottomSheetDialogFragment }

        // The emailed link arrives as a VIEW intent carrying token mail-7; the reset screen must
        // post that token to the verify endpoint and then open PasscodeActivity in set mode.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("empeo://forgotpasscode?token=mail-7"))
        val reset = Robolectric.buildActivity(ForgotPasscodeActivity::class.java, link).setup().get()
        val set = next(reset)
        assertEquals(PasscodeState.TYPE_SET_PASSCODE, set.getSerializableExtra("PasscodeState"))
        assertTrue(server.callsTo("POST", "core/profiles/${AppRun.USER_ID}/forgot-passcode/verify").single().body.contains("mail-7"))
    }

    @Test
    fun securitySettingsTurnThePinOffAndChangeIt() {
        AppRun.signedIn()
        Prefs.putString("pass_code", "1357")
        // The PIN lock starts on, so the switch tap must turn it off, and the fingerprint tap must
        // store true.
        Prefs.putBoolean("status_switch_pin", true)
        val menu = Robolectric.buildActivity(MyActivitySettingActivity::class.java).setup().get()
        menu.findViewById<View>(R.id.cl_security_activity_my_activity_setting).tap()
        val settings = Robolectric.buildActivity(SecuritySettingActivity::class.java, shadowOf(menu).nextStartedActivity).setup().get()
        settings.findViewById<Switch>(R.id.sw_pin_activity_security_setting).tap()
        assertFalse(Prefs.getBoolean("status_switch_pin", true))
        settings.findViewById<Switch>(R.id.sw_fingerprint_setting).tap()
        assertTrue(Prefs.getBoolean("fingerprint_authentication", false))

        // Changing the PIN first checks the current one in a PasscodeActivity started for a
        // result, handed back here. Only then does the settings screen start
        // SecuritySettingPasscodeActivity, where the new PIN is typed twice.
        settings.findViewById<View>(R.id.cl_change_pin_activity_security_setting).tap()
        val verify = shadowOf(settings).nextStartedActivityForResult
        val check = Robolectric.buildActivity(PasscodeActivity::class.java, verify.intent).setup().get()
        enterPin(check, "1357")
        shadowOf(settings).receiveResult(verify.intent, shadowOf(check).resultCode, shadowOf(check).resultIntent)
        val change = shadowOf(settings).nextStartedActivityForResult.intent
        val newPin = Robolectric.buildActivity(SecuritySettingPasscodeActivity::class.java, change).setup().get()
        enterPin(newPin, "2468")
        enterPin(newPin, "2468")
        assertEquals("2468", Prefs.getString("pass_code", ""))
        assertEquals(Activity.RESULT_OK, shadowOf(newPin).resultCode)
    }

    /**
     * Each poll advances the main looper by 16 milliseconds so the list can lay out its first row;
     * that row's lin_root is then tapped.
     */
    private fun pickFirst(screen: Activity) {
        val list = screen.findViewById<RecyclerView>(R.id.rcv_list)
        AppRun.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.lin_root).tap()
    }

    @Test
    fun superAdminActsOnBehalfOfAUserOfACompany() {
        // A second user is added and signed in so the on-behalf reply carries a token the stub
        // issued for it; the company and user lists each hold one entry.
        val server = AppRun.signedIn()
        server.addUser("nok@example.com", "pw-2", "u-2002")
        val nokToken = server.signIn("nok@example.com")["access_token"]
        server.put("api/Administratives/Companies", """{"Data":[{"Key":"7","Value":"Acme"}]}""")
        server.put("api/Administratives/Users/7/Filter", """{"Data":[{"Key":"u-2002","Value":"Nok"}]}""")
        server.put("api/Administratives/OnBehalfOf/u-2002", """{"Data":"$nokToken"}""")
        // Kotpref is initialised with the application before the admin screens open.
        Kotpref.init(app)
        val companies = Robolectric.buildActivity(SuperAdminActivity::class.java).setup().get()
        pickFirst(companies)
        // Picking the company starts another SuperAdminActivity, built from that intent, which
        // lists that company's users.
        val users = Robolectric.buildActivity(SuperAdminActivity::class.java, shadowOf(companies).nextStartedActivity).setup().get()
        pickFirst(users)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tap()
        // After the confirmation, the super_admin flag must turn true and the stored access token
        // must become the one the on-behalf endpoint returned.
        AppRun.await { Prefs.getBoolean("super_admin", false) }
        assertEquals(nokToken, Prefs.getString("user_token", ""))
        RoboConfig.clear()
    }

    @Test
    fun signOutRedirectUnregistersTheDeviceAndOpensLogin() {
        val server = AppRun.signedIn()
        // The application restrictions are set to an empty bundle before the sign-out screen
        // opens.
        shadowOf(app.getSystemService(RestrictionsManager::class.java)).setApplicationRestrictions(Bundle())
        // The sign-out redirect opens Office365HandlerActivity, which must unregister
        // notifications once and open Login2Activity.
        val signOut = Robolectric.buildActivity(Office365HandlerActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("empeo://signout"))).setup().get()
        assertEquals(Login2Activity::class.java.name, next(signOut).component!!.className)
        assertEquals(1, server.callsTo("POST", "api/User/Notification/UnRegister").size)
    }

    @Test
    fun ekycWebTokenSignsInWithoutPassword() {
        // server() starts the stub without signing in; the account and its user info are added
        // here.
        val server = AppRun.server()
        server.addUser(AppRun.USERNAME, AppRun.PASSWORD, AppRun.USER_ID)
        server.put("api/Users/UserInfo/", """{"UserId":"${AppRun.USER_ID}"}""")
        val screen = Robolectric.buildActivity(SignInWithoutPasswordActivity::class.java).setup().get()
        val web = shadowOf(screen.findViewById<WebView>(R.id.webViewSignInWithoutPassword))
        // The web view must first load the eKYC verify-company page of the identity endpoint.
        assertTrue(web.lastLoadedUrl.startsWith(AppConstant.IDENTITY_ENDPOINT + "ekyc/verify-company"))
        val bridge = web.getJavascriptInterface("javascript_obj")
        // The page's JavaScript bridge is called through reflection with a token the stub issues,
        // as if the page had sent it; setting isAccessible lets this work whatever the method's
        // visibility.
        bridge.javaClass.getDeclaredMethod("tokenFromWeb", String::class.java).apply { isAccessible = true }.invoke(bridge, server.ekycToken(AppRun.USERNAME))
        val setPin = next(screen)
        // The last login type must be recorded as Ekyc.
        assertEquals("Ekyc", PrefLastLoginConfig.loginTypeDecode)
        val skip = Robolectric.buildActivity(SkipablePasscodeActivity::class.java, setPin).setup().get()
        // OK is tapped on the skippable passcode screen and the dialog is confirmed, which must
        // open MainActivity.
        skip.findViewById<View>(R.id.number_ok).tap()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).tap()
        assertEquals(MainActivity::class.java.name, next(skip).component!!.className)
    }

    @Test
    fun onboardingSetsLanguagePasswordAndPinThenFinishes() {
        val server = AppRun.signedIn()
        val onboarding = Robolectric.buildActivity(ActivityOnboardingMain::class.java).setup().get()
        // Choosing English must post the preference and store user_language 1.
        onboarding.findViewById<View>(R.id.imv_english).tap()
        AppRun.await { server.callsTo("POST", "api/User/Preference").isNotEmpty() }
        assertEquals(1, Prefs.getInt("user_language", 0))

        // Next leads to the password page; a matching password and confirmation, then next again,
        // must post ChangePassword and leave that page.
        onboarding.txtNext!!.tap()
        AppRun.await { onboarding.findViewById<EditText?>(R.id.edt_password) != null }
        onboarding.findViewById<EditText>(R.id.edt_password).setText("Secret2024")
        onboarding.findViewById<EditText>(R.id.edt_confirmpassword).setText("Secret2024")
        onboarding.txtNext!!.tap()
        AppRun.await { server.callsTo("POST", "api/Account/ChangePassword").isNotEmpty() && onboarding.findViewById<EditText?>(R.id.edt_password) == null }
        // Skip leads to the PIN page, whose create button starts PasscodeActivity for a result;
        // that result is handed back here, and the PIN page must then be left.
        onboarding.txtSkip!!.tap()
        AppRun.await { onboarding.findViewById<View?>(R.id.btn_create_pin) != null }
        onboarding.findViewById<View>(R.id.btn_create_pin).tap()
        val create = shadowOf(onboarding).nextStartedActivityForResult.intent
        val pin = Robolectric.buildActivity(PasscodeActivity::class.java, create).setup().get()
        enterPin(pin, "1357")
        enterPin(pin, "1357")
        shadowOf(onboarding).receiveResult(create, shadowOf(pin).resultCode, shadowOf(pin).resultIntent)
        AppRun.await { onboarding.findViewById<View?>(R.id.btn_create_pin) == null }
        // Skip again reaches the finish page, whose button must end onboarding with RESULT_OK once
        // the PIN is stored and the password sent.
        onboarding.txtSkip!!.tap()
        AppRun.await { onboarding.findViewById<View?>(R.id.btn_finish) != null }
        onboarding.findViewById<View>(R.id.btn_finish).tap()
        assertEquals(Activity.RESULT_OK, shadowOf(onboarding).resultCode)
        assertEquals("1357", Prefs.getString("pass_code", ""))
        assertTrue(server.callsTo("POST", "api/Account/ChangePassword").single().body.contains("Secret2024"))
    }

    @Test
    fun onboardingUploadsThePickedPhotoCropped() {
        val server = AppRun.signedIn()
        // Camera and storage permissions are granted before the profile photo is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val screen = Robolectric.buildActivity(ActivityOnboardingMain::class.java).setup()
        val onboarding = screen.get()
        onboarding.txtNext!!.tap()
        AppRun.await { onboarding.findViewById<EditText?>(R.id.edt_password) != null }
        onboarding.findViewById<EditText>(R.id.edt_password).setText("Secret2024")
        onboarding.findViewById<EditText>(R.id.edt_confirmpassword).setText("Secret2024")
        onboarding.txtNext!!.tap()
        AppRun.await { onboarding.findViewById<View?>(R.id.imv_profilepicture) != null }

        onboarding.findViewById<View>(R.id.imv_profilepicture).tap()
        lateinit var picker: Intent
        // The picker intent is captured in the same poll that finds it, since
        // nextStartedActivityForResult removes what it returns.
        AppRun.await { shadowOf(onboarding).nextStartedActivityForResult?.also { picker = it.intent } != null }
        // A 40 by 30 PNG is written to the cache directory and returned as the picker's result.
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "beach.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(onboarding).receiveResult(picker, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The picked image then goes to CropImageActivity for a result; its output is handed back
        // and must be uploaded as a JPEG whose file name starts with cropped_.
        val crop = shadowOf(onboarding).nextStartedActivityForResult.intent
        val cropper = Robolectric.buildActivity(CropImageActivity::class.java, crop).setup().get()
        shadowOf(onboarding).receiveResult(crop, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        AppRun.await { server.callsTo("POST", "api/User/Photo").isNotEmpty() }
        val body = server.callsTo("POST", "api/User/Photo").single().body
        assertTrue(body, body.contains("\"Filename\":\"cropped_") && body.contains("\"Extension\":\"image/jpeg\"") && body.contains("\"Data\":\""))
        server.put("api/Users/UserInfo/", """{"UserId":"${AppRun.USER_ID}","PictureUrl":"me.jpg"}""") // asked for once the upload's reply is handled
        AppRun.await { AppStorage.userInfo.pictureUrl == "me.jpg" } // so that reply does not reach the next test
        screen.destroy() // the user leaves: the pages are shared (OnboardingPages) and a later onboarding reuses this one
    }

    @Test
    fun passcodeResetThroughEkycAsksForANewPasscodeOnceOnboardingIsDone() {
        // The user reply sets NeedOnboard to true. After the OTP token reaches the page bridge,
        // the screen must open onboarding first, and only once onboarding returns RESULT_OK may it
        // start SkipablePasscodeActivity in set mode.
        AppRun.signedIn("""{"UserId":"${AppRun.USER_ID}","Email":"${AppRun.USERNAME}","Firstname":"Somchai","NeedOnboard":true}""")
        val intent = Intent(app, ForgotPasscodeWithoutPasswordActivity::class.java)
            .putExtra("token", "otp-token").putExtra("userId", AppRun.USER_ID).putExtra("deviceId", "device-1")
        val screen = Robolectric.buildActivity(ForgotPasscodeWithoutPasswordActivity::class.java, intent).setup().get()
        val bridge = shadowOf(screen.findViewById<WebView>(R.id.webViewForgotPinWithOutPassword)).getJavascriptInterface("javascript_obj")
        bridge.javaClass.getDeclaredMethod("tokenFromWeb", String::class.java).apply { isAccessible = true }.invoke(bridge, "otp-token")

        val onboarding = next(screen)
        assertEquals(ActivityOnboardingMain::class.java.name, onboarding.component!!.className)
        shadowOf(screen).receiveResult(onboarding, Activity.RESULT_OK, null)
        val setPin = shadowOf(screen).nextStartedActivity
        assertEquals(SkipablePasscodeActivity::class.java.name, setPin?.component?.className)
        assertEquals(PasscodeState.TYPE_SET_PASSCODE, setPin.getSerializableExtra("PasscodeState"))
    }
}
