package th.co.belviza.venio2.activity

import android.content.Intent
import th.co.belviza.venio2.config.AppEnumerator

/**
 * Carries the notification action and id through the splash flow into whichever screen it opens
 * next.
 */
class NotificationEventsBackgroundActivity : SplashScreenActivity() {

    // Store notification parameters
    private lateinit var notificationAction: String
    private var id: String? = null

    // Called when notification is sent from Firebase and the state of application is Background
    public override fun initial() {
        super.initial()

        // Get notification data
        intent?.apply {
            // toString turns a missing extra into the text "null", so notificationAction is never
            // null.
            notificationAction = getStringExtra("notificationAction").toString()
            id =  getStringExtra("id")
        }
    }

    // Invoke main activity (auto sign in)
    override fun invokeMainActivity() {
        // Start main activity
        Intent(this, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK // Clear all of activity
            putExtra("notificationAction", notificationAction)
            // The id is forwarded under the key "notificationActionId", not "id".
            putExtra("notificationActionId", id)
        }.run { startActivity(this) }
    }

    // Invoke passcode activity
    override fun invokePasscodeActivity(passcodeState: AppEnumerator.PasscodeState) {

        // Start passcode activity for validating passcode
        Intent(this, PasscodeActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK // Clear all of activity
            putExtra("PasscodeState", AppEnumerator.PasscodeState.TYPE_CHECK_PASSCODE)
            putExtra("isFromSplashScreen", true)
            putExtra("notificationAction", notificationAction)
            // It uses the same "notificationActionId" key as the main activity path.
            putExtra("notificationActionId", id)
        }.run { startActivity(this) }
    }


}
