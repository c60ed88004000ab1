/*
 * Hosts the Flutter UI and answers four method channels from Dart: a low-RAM check, a biometric
 * capability report, shortcuts into system enrollment screens, and automatic time settings.
 * configureFlutterEngine registers plugins first and then installs one handler per channel. Each
 * handler matches call.method and replies through result, or calls notImplemented for unknown
 * methods. The handlers either read system services and Settings directly or call the activity's
 * helper methods, which start settings activities. The channels share no state with each other.
 */
package th.co.velreria.empeo

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.provider.Settings
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity: FlutterActivity() {

    /**
     * Each of these names must equal the name the Dart side opens; otherwise calls from Dart find
     * no handler and fail with a missing-plugin error.
     */
    val deviceInfoChannel = "device_info_util"
    val biometricInfoChannel = "samples.flutter.dev/biometricInfo"
    val biometricEnrollChannel = "samples.flutter.dev/biometricEnroll"
    val timeSettingsChannel = "th.co.velreria.empeo/time_settings"

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        // Registers the app's generated plugins on this engine before the custom channels below
        // are attached.
        GeneratedPluginRegistrant.registerWith(flutterEngine)

        // Method channel to check if device is low RAM device
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, deviceInfoChannel)
            .setMethodCallHandler { call, result ->
                when (call.method) {
                    "isLowRamDevice" -> result.success(isLowRamDevice())
                    else -> result.notImplemented()
                }
            }

        // The has flags come from declared hardware features and the enrolled flags from the
        // managers, so a device can report hasFace true while faceEnrolled is false.
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, biometricInfoChannel)
        .setMethodCallHandler { call, result ->
            if (call.method == "getBiometricInfo") {
                val pm = packageManager

                // Fingerprint feature
                val hasFingerprint = pm.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)
                // The as? cast yields null when the service is absent, and the && chain
                // short-circuits, so hasEnrolledFingerprints is called only on a non-null manager
                // of a device that declares the feature.
                val fingerprintManager =
                    getSystemService(Context.FINGERPRINT_SERVICE) as? FingerprintManager
                val fingerEnrolled =
                    hasFingerprint &&
                    fingerprintManager != null &&
                    fingerprintManager.hasEnrolledFingerprints()

                // Face feature (Android 10+)
                val faceFeatureDetected =
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    pm.hasSystemFeature("android.hardware.biometrics.face")

                // Enrollment is probed only when the face feature was detected; on API 29 (Q) the
                // feature can be reported, but faceEnrolled stays false because the check below
                // needs API 30 (R).
                val faceFeatureEnrolled = if(faceFeatureDetected){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // Android 11+: face counts as enrolled only when a strong
                        // biometric can authenticate.
                        val ok = androidx.biometric.BiometricManager.from(this)
                            .canAuthenticate(
                                androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
                            )
                        // Any other canAuthenticate status, such as none enrolled or no hardware,
                        // maps to false.
                        ok == androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
                    }
                    else {
                        false
                    }
                } else { false }

                // These keys are what Dart reads from the returned map, so renaming one here
                // leaves the old name missing on the Dart side.
                val resultMap = mapOf(
                    "hasFingerprint" to hasFingerprint,
                    "fingerEnrolled" to fingerEnrolled,
                    "hasFace" to faceFeatureDetected,
                    "faceEnrolled" to faceFeatureEnrolled
                )

                result.success(resultMap)
            } else {
                result.notImplemented()
            }
        }

        // Biometric enroll channel (fingerprint / face)
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, biometricEnrollChannel)
            .setMethodCallHandler { call, result ->
                when (call.method) {
                    "openFingerprintEnroll" -> {
                        // Replies right after launching the screen, so Dart learns only that the
                        // screen was started, not whether the user enrolled.
                        openFingerprintEnroll()
                        result.success(null)
                    }
                    "openFaceEnroll" -> {
                        openFaceEnroll()
                        result.success(null)
                    }
                    else -> result.notImplemented()
                }
            }

        // Time settings channel
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, timeSettingsChannel)
            .setMethodCallHandler { call, result ->
                when (call.method) {
                    "isAutoTimeEnabled" -> {
                        try {
                            // The default 0 makes a missing setting count as off; only the stored
                            // value 1 counts as on.
                            val autoTime = Settings.Global.getInt(
                                contentResolver,
                                Settings.Global.AUTO_TIME,
                                0
                            ) == 1
                            
                            val autoTimeZone = Settings.Global.getInt(
                                contentResolver,
                                Settings.Global.AUTO_TIME_ZONE,
                                0
                            ) == 1
                            
                            // Example: automatic time on and automatic zone off gives isAutoTime
                            // true, isAutoTimeZone false and isAllEnabled false.
                            result.success(mapOf(
                                "isAutoTime" to autoTime,
                                "isAutoTimeZone" to autoTimeZone,
                                "isAllEnabled" to (autoTime && autoTimeZone)
                            ))
                        } catch (e: Exception) {
                            // The failure reaches Dart as a platform error with code ERROR and the
                            // exception message as details.
                            result.error("ERROR", "Cannot check auto time settings", e.message)
                        }
                    }
                    "openTimeSettings" -> {
                        try {
                            val intent = Intent(Settings.ACTION_DATE_SETTINGS)
                            startActivity(intent)
                            result.success(null)
                        } catch (e: Exception) {
                            // As in the check above, a failure to start the screen is returned to
                            // Dart as an error rather than thrown.
                            result.error("ERROR", "Cannot open time settings", e.message)
                        }
                    }
                    else -> result.notImplemented()
                }
            }
    }

    /**
     * ตรวจสอบว่าเครื่องมี RAM ต่ำหรือไม่ (โดยนิยามเป็น < 7GB)
     */
    fun isLowRamDevice(): Boolean {
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        // getMemoryInfo fills the passed object in place, so totalMem is read only after this
        // call.
        activityManager.getMemoryInfo(memoryInfo)
        val totalRam = memoryInfo.totalMem
        // 7 * 1024 * 1024 is evaluated as Int (7,340,032), and only the last factor 1024L widens
        // the product to Long, giving 7,516,192,768 bytes; dropping the L would overflow Int. A
        // device reporting 6 GiB (6,442,450,944 bytes) returns true.
        return totalRam < 7 * 1024 * 1024 * 1024L // < 7GB
    }

    // ---------- Biometric UI ----------

    fun openFingerprintEnroll() {
        // ACTION_FINGERPRINT_ENROLL is used from API 28 (P) on; older versions fall back to the
        // general security settings screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            startActivity(Intent(Settings.ACTION_FINGERPRINT_ENROLL))
        } else {
            startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
        }
    }

    fun openFaceEnroll() {
        // From API 30 on, the biometric enroll screen opens limited to strong authenticators;
        // below that, the security settings screen opens.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Android 11+ → open biometric enrollment, limited to strong biometrics
            Intent("android.settings.BIOMETRIC_ENROLL").putExtra(
                "android.provider.extra.BIOMETRIC_AUTHENTICATORS_ALLOWED",
                androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
            )
        } else {
            Intent(Settings.ACTION_SECURITY_SETTINGS)
        }
        startActivity(intent)
    }

}
