/*
 * Tapping the widget finds the app's dynamic shortcut with id action_work_in and launches all its
 * intents as one activity stack; if that shortcut is not published, the tap does nothing.
 */
package th.co.velreria.empeo.workinwidget

import android.content.Context
import android.content.Intent
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import androidx.core.content.pm.ShortcutManagerCompat

class WorkInAction : ActionCallback {
    override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
        val shortcuts = ShortcutManagerCompat.getDynamicShortcuts(context)
        shortcuts.find { it.id == "action_work_in" }?.let {
            val intents = it.intents.toList().map { intent ->
                intent.apply { flags = flags or (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP) }
            }
            context.startActivities(intents.toTypedArray())
        }
    }
}
