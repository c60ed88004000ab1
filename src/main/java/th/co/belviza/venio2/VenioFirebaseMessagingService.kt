/*
 * Turns incoming Firebase messages into a system notification, a broadcast and a launcher badge
 * update. onMessageReceived copies the data payload into a map and calls sendNotification. That
 * method picks a foreground or background handler activity through isAppInForeground and posts the
 * notification. onMessageReceived then sends the UpdateBadgeBottomNavigation broadcast and sets
 * the badge from the badge key. isAppInForeground also writes displayState, which sendNotification
 * reads right after, so the check must run before that extra is added.
 */
package th.co.belviza.venio2

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.Locale
import me.leolin.shortcutbadger.ShortcutBadger
import th.co.belviza.venio2.activity.NotificationEventsBackgroundActivity
import th.co.belviza.venio2.activity.NotificationEventsForegroundActivity
import th.co.belviza.venio2.config.AppEnumerator.NotificationAction
import th.co.belviza.venio2.util.BitmapUtil

class VenioFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Creates the high-importance channel that the builder in sendNotification names; CHANNEL_ID
     * must stay equal to the builder's channel id, or notifications on Android O and later are not
     * shown. Creating a channel whose id already exists does not reset its settings, so later
     * edits to lights or vibration here do not reach devices that already have the channel.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun initNotificationChannel(notificationManager: NotificationManager) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val CHANNEL_ID = "channel_id"
            val channelName = "channel_name"
            val channelDescription = "channel description"
            val mNotificationManager =
                notificationManager
            val mChannel =
                NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH)
            mChannel.description = channelDescription
            mChannel.setShowBadge(true)
            mChannel.canShowBadge()
            mChannel.enableLights(true)
            mChannel.lightColor = Color.RED
            mChannel.enableVibration(true)
            // Alternating off and on times in milliseconds: wait 100, vibrate 200, wait 300,
            // vibrate 400, wait 500.
            mChannel.vibrationPattern =
                longArrayOf(100, 200, 300, 400, 500)
            mNotificationManager.createNotificationChannel(mChannel)
        }
    }


    /**
     * Text form of the last process importance seen by isAppInForeground, for example
     * "IMPORTANCE_FOREGROUND 100"; it is passed to the tapped activity as the state extra.
     */
    var displayState: String = ""

    private fun sendNotification(notification: RemoteMessage.Notification?, data: Map<String, String>?) {

        var intent: Intent? = null


        // This call also refreshes displayState, so it must come before the state extra is put
        // below.
        if (isAppInForeground(this)) {

            intent = Intent(this, NotificationEventsForegroundActivity::class.java)

        } else {

            intent = Intent(this, NotificationEventsBackgroundActivity::class.java)

        }

        intent.putExtra("state", displayState)

        // ClickAction decides which data key supplies the id extra; an absent or unknown action,
        // as well as SWITCH_COMPANY, leaves id unset.
        var notificationAction = data?.get("ClickAction")
        intent.putExtra("notificationAction", notificationAction)


        // Several actions share a key: to-do, plan, pending check-in and activity all read
        // ActivityId, while customer and conversation both read CustomerId.
        when {
            notificationAction == NotificationAction.VIEW_TODO.value || notificationAction == NotificationAction.VIEW_PLAN.value -> {
                intent.putExtra("id", data?.get("ActivityId"))
            }
            notificationAction == NotificationAction.VIEW_EXPENSE.value -> {
                intent.putExtra("id", data?.get("ExpenseId"))
            }
            notificationAction == NotificationAction.VIEW_FEEDBACK.value -> {
                intent.putExtra("id", data?.get("FeedbackId"))
            }
            notificationAction == NotificationAction.VIEW_PENDING_CHECK_IN.value || notificationAction == NotificationAction.VIEW_ACTIVITY.value -> {
                intent.putExtra("id", data?.get("ActivityId"))
            }
            notificationAction == NotificationAction.VIEW_CUSTOMER.value -> {
                intent.putExtra("id", data?.get("CustomerId"))
            }
            notificationAction == NotificationAction.VIEW_MEMO.value -> {
                intent.putExtra("id", data?.get("MemoId"))
            }
            notificationAction == NotificationAction.SWITCH_COMPANY.value -> {
            }
            // Quotations are looked up by OrderId rather than by a quotation key.
            notificationAction == NotificationAction.VIEW_QUOTATION.value -> {
                intent.putExtra("id", data?.get("OrderId"))
            }
            notificationAction == NotificationAction.VIEW_DEAL.value -> {
                intent.putExtra("id", data?.get("DealId"))
            }
            notificationAction == NotificationAction.VIEW_CONVERSATION.value -> {
                intent.putExtra("id", data?.get("CustomerId"))
            }
            else -> {
                print("")
            }
        }

        // Request code 0 is shared by every notification, so with FLAG_UPDATE_CURRENT the newest
        // extras replace those of any matching pending intent still held. FLAG_ONE_SHOT lets it
        // fire once, and FLAG_IMMUTABLE is added from API 23 on.
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0))

        // Title and body come from the data payload; the notification payload's title is used only
        // as content info.
        val notificationBuilder =
                NotificationCompat.Builder(this, "channel_id")
                        .setContentTitle(data?.get("title"))
                        .setContentText(data?.get("body"))
                        .setAutoCancel(true)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(pendingIntent)
                        .setContentInfo(notification?.title)
                        .setPriority(Notification.PRIORITY_MAX)
                        .setColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary))
                        .setLights(ContextCompat.getColor(applicationContext, R.color.colorPrimary), 1000, 300)
                        .setDefaults(Notification.DEFAULT_VIBRATE)
                        .setSmallIcon(R.drawable.ic_noti_small)
                        .setLargeIcon(BitmapUtil.convertDrawableToBitmap(R.drawable.ic_noti_large))

        val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // A notification channel is required from Android O on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Runs on every message, which is why the channel setup must tolerate an existing
            // channel.
            initNotificationChannel(notificationManager)
        }
        // The fixed id 0 means each new message replaces the previous notification instead of
        // stacking.
        notificationManager.notify(0, notificationBuilder.build())
    }

    private fun updateAppBadgeCount(data: Map<String, String>?) {
        // A badge of "0" clears the launcher badge, any other number sets it, and a missing key
        // leaves the badge as it is.
        var badge: String? = data?.get("badge")
        if (badge != null) {
            val badgeCount: Int = badge.toInt()
            if (badgeCount != 0)
                ShortcutBadger.applyCount(this, badgeCount)
            else
                ShortcutBadger.removeCount(this)
        }

    }


    @SuppressLint("ObsoleteSdkInt", "SwitchIntDef")
    fun isAppInForeground(context: Context): Boolean {
        // Before Lollipop, the top activity of the first running task is compared with this
        // package, case-insensitively in the default locale; that path never updates displayState.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            val mActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val foregroundTaskInfo = mActivityManager.getRunningTasks(1)[0].topActivity
            val foregroundTaskPackageName = foregroundTaskInfo?.packageName
                    ?.lowercase(Locale.getDefault())
            val thisPackageName = context.packageName.lowercase(Locale.getDefault())
            return if (foregroundTaskPackageName == thisPackageName) {
                true
            } else {
                false
            }
        }
        // getMyMemoryState fills appProcess with this process's current state, including its
        // importance.
        val appProcess = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(appProcess)

        displayState = when (appProcess.importance) {
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND -> "IMPORTANCE_FOREGROUND "
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE -> "IMPORTANCE_FOREGROUND_SERVICE "
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE -> "IMPORTANCE_VISIBLE "
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED -> "IMPORTANCE_CACHED "
            else -> "else "
        }
        // Appending the raw importance keeps values that fall into else distinguishable, for
        // example "else 300" for a service process.
        displayState += appProcess.importance
        println("display_state : $displayState")

        // Only foreground (100) and visible (200) count; a foreground service (125) or a cached
        // process returns false, so a tap opens the background activity.
        if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND || appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
            return true
        }

        return false
    }

    override fun onMessageReceived(p0: RemoteMessage) {
        super.onMessageReceived(p0)
        val notification = p0.notification
        val data = p0.data
        // toMap copies the payload, so later steps work on a plain read-only map.
        val pushMessage = data.toMap()

        this.sendNotification(notification, pushMessage)
        // The broadcast goes out after the notification is posted and carries no extras, so
        // receivers get only the UpdateBadgeBottomNavigation action.
        val intent = Intent("UpdateBadgeBottomNavigation")
        sendBroadcast(intent)
        this.updateAppBadgeCount(pushMessage)
    }
}
