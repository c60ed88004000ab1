/*
 * Handles taps on the small row widget and throttles the refresh that follows. Logged-in users get
 * a one-time WorkInSmallRowWidgetWorker enqueued at most once per ten seconds per process; others
 * are sent to openApp. refreshDataSmallRow checks lastRun under a Mutex and enqueues unique work
 * only when the interval has passed.
 */
package th.co.velreria.empeo.workinwidget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import th.co.velreria.empeo.workinwidget.ui.isLogin
import th.co.velreria.empeo.workinwidget.ui.openApp
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import th.co.velreria.empeo.workinwidget.worker.WorkInSmallRowWidgetWorker
import java.time.Instant

class RefreshActionSmallRow: ActionCallback{

    override suspend fun onAction(
        context: Context, glanceId: GlanceId, parameters: ActionParameters
    ) {
        if (context.isLogin()){
            refreshDataSmallRow(context)
        }else{
            openApp(context)
        }
    }
}

/**
 * These private top-level values are file-scoped, so they are separate from the same-named
 * throttle state in the other refresh files.
 */
private var lastRun: Instant = Instant.EPOCH
private const val REFRESH_INTERVAL_SECONDS = 10L
private val mutex = Mutex()

private fun getWorkInSmallRowWidgetWorker() = OneTimeWorkRequest.Builder(WorkInSmallRowWidgetWorker::class.java)
    .setConstraints(
        Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED).build()
    ).build()

suspend fun refreshDataSmallRow(context: Context) {
    // withLock releases the mutex even when the block throws, and returns the block's Boolean as
    // shouldRun.
    val shouldRun = mutex.withLock {
        // Refresh at most every 10 seconds
        if (lastRun.plusSeconds(REFRESH_INTERVAL_SECONDS).isBefore(Instant.now())) {
            lastRun = Instant.now()
            true
        } else {
            false
        }
    }

    if (shouldRun) {
        // REPLACE cancels any pending or running job with this name; the new job waits for a
        // connected network.
        WorkManager.getInstance(context).beginUniqueWork(
            "getWorkInSmallRowWidgetWorker",
            ExistingWorkPolicy.REPLACE,
            getWorkInSmallRowWidgetWorker()
        ).enqueue()
    }
}
