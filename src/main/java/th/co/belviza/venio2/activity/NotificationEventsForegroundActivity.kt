/*
 * Routes a notification while the app is running. It reads the action and id extras. With no
 * stored access token, it forwards both to NotificationEventsBackgroundActivity; otherwise
 * NotificationActionsUtil opens the screen for that action. isAppInForeground is called on a
 * freshly constructed messaging service with this activity.
 */
package th.co.belviza.venio2.activity

import android.content.Intent
import android.os.Bundle
import th.co.belviza.venio2.VenioFirebaseMessagingService
import th.co.belviza.venio2.config.AppStorage
import th.co.belviza.venio2.util.NotificationActionsUtil

class NotificationEventsForegroundActivity : BaseActivity() {

    // Store notification parameters
    private lateinit var notificationAction: String
    private var id: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        VenioFirebaseMessagingService().isAppInForeground(this)
        if (intent != null) {
            // toString turns a missing extra into the text "null", so this lateinit field is set
            // whenever the intent exists.
            notificationAction =
                intent.getStringExtra("notificationAction").toString()
            id = intent.getStringExtra("id")
            if (AppStorage.getUserLoginData().accessToken == null) {
                // Not signed in: hand the notification over to the background flow
                val backgroundIntent =
                    Intent(this, NotificationEventsBackgroundActivity::class.java)
                backgroundIntent.putExtra(
                    "notificationAction",
                    notificationAction
                )
                backgroundIntent.putExtra("id", id)
                startActivity(backgroundIntent)
            } else {
                if (id == null) {
                    finish()
                }
                NotificationActionsUtil.instance
                    .callIntentActivityByAction(this, notificationAction, id)
            }
        }
    }
}
