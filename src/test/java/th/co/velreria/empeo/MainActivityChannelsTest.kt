/*
 * Builds MainActivity under Robolectric and sends method calls to four of its Flutter channels
 * through the engine's binary messenger. Before each call the test sets the shadow state that the
 * reply should reflect: memory size, fingerprint support, the system time settings. It then checks
 * the value sent back, or the settings screen the call started. Koin is stopped after each test.
 */
package th.co.velreria.empeo

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.provider.Settings
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager

@RunWith(RobolectricTestRunner::class)
class MainActivityChannelsTest {

    /**
     * Koin's context is global and would otherwise carry over into the next test, so it is stopped
     * here.
     */
    @After
    fun stopApp() = stopKoin()

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** What the Dart side would get back: the value, "error:CODE" or "notImplemented". */
    private fun call(channel: String, method: String): Any? {
        // "none" stays only if no reply arrived before send returned. This keeps a missing reply
        // apart from a null success, since the answer is read straight after send.
        var answer: Any? = "none"
        activity.flutterEngine!!.dartExecutor.binaryMessenger.send(channel, MethodCall(method, null), object : MethodChannel.Result {
            override fun success(result: Any?) { answer = result }
            override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { answer = "error:$errorCode" }
            override fun notImplemented() { answer = "notImplemented" }
        })
        return answer
    }

    @Test
    fun eachChannelAnswersItsMethodsAndNotImplementedForOthers() {
        // Sets the total memory in bytes, for example 8 gives 8 * 1024^3 = 8589934592. The two
        // checks below expect 8 GB not to count as low RAM and 6 GB to count.
        fun ram(gb: Long) = shadowOf(activity.getSystemService(ActivityManager::class.java))
            .setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = gb * 1024 * 1024 * 1024 })
        ram(8)
        assertEquals(false, call("device_info_util", "isLowRamDevice"))
        ram(6)
        assertEquals(true, call("device_info_util", "isLowRamDevice"))

        // Only the fingerprint is set up, with one enrolled, so face support and face enrolment
        // are expected to be false.
        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        Shadow.extract<ShadowFingerprintManager>(activity.getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager).setHasEnrolledFingerprints(true)
        assertEquals(
            mapOf("hasFingerprint" to true, "fingerEnrolled" to true, "hasFace" to false, "faceEnrolled" to false),
            call("samples.flutter.dev/biometricInfo", "getBiometricInfo")
        )

        // Each enrol call answers a null success and starts a settings screen. nextStartedActivity
        // takes that intent off the queue, so each check reads the intent its own call started.
        assertEquals(null, call("samples.flutter.dev/biometricEnroll", "openFingerprintEnroll"))
        assertEquals(Settings.ACTION_FINGERPRINT_ENROLL, shadowOf(activity).nextStartedActivity.action)
        assertEquals(null, call("samples.flutter.dev/biometricEnroll", "openFaceEnroll"))
        assertEquals("android.settings.BIOMETRIC_ENROLL", shadowOf(activity).nextStartedActivity.action)

        // Auto time is on and auto time zone is off, so isAllEnabled is expected to be false.
        Settings.Global.putInt(activity.contentResolver, Settings.Global.AUTO_TIME, 1)
        Settings.Global.putInt(activity.contentResolver, Settings.Global.AUTO_TIME_ZONE, 0)
        assertEquals(
            mapOf("isAutoTime" to true, "isAutoTimeZone" to false, "isAllEnabled" to false),
            call("th.co.velreria.empeo/time_settings", "isAutoTimeEnabled")
        )
        assertEquals(null, call("th.co.velreria.empeo/time_settings", "openTimeSettings"))
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        // Any method a channel doesn't handle must answer notImplemented. The channel name is the
        // assertion message, so a failure says which channel it was.
        listOf("device_info_util", "samples.flutter.dev/biometricInfo", "samples.flutter.dev/biometricEnroll", "th.co.velreria.empeo/time_settings")
            .forEach { assertEquals(it, "notImplemented", call(it, "other")) }
    }
}
