/*
 * Enqueues the large row widget's data worker on demand and keeps a periodic refresh job. A
 * per-process throttle means repeated calls within ten seconds enqueue nothing. A Mutex guards the
 * file-level lastRun timestamp, and only a caller that passes the time check sets it and goes on
 * to enqueue.
 */
@file:JvmName("RefreshActionLargeRowKt")

package th.co.velreria.empeo.workinwidget

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.time.Instant
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.toJavaDuration
import kotlinx.coroutines.sync.Mutex
import th.co.velreria.empeo.workinwidget.worker.WorkInLargeRowWidgetWorker

private val mutex = Mutex()
/**
 * Starting at the epoch lets the first call in each process pass the check.
 */
private var lastRun = Instant.EPOCH

private const val REFRESH_INTERVAL_SECONDS = 10L
private fun getWorkInLargeRowWidgetWorker(): OneTimeWorkRequest =
    OneTimeWorkRequest.Builder(WorkInLargeRowWidgetWorker::class.java).setConstraints(
        Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).build()

suspend fun refreshDataLargeRow(context: Context) {
    mutex.lock()
    var shouldRun = false
    try {
        // Example: with lastRun at 12:00:00, a call at 12:00:11 passes and one at 12:00:05 is
        // skipped; a call at exactly 12:00:10 is also skipped because isBefore is strict.
        if (lastRun.plusSeconds(REFRESH_INTERVAL_SECONDS).isBefore(Instant.now())) {
            lastRun = Instant.now()
            shouldRun = true
        }
    } finally {
        mutex.unlock()
    }

    if (shouldRun) {
        val workRequest = WorkManager.getInstance(context)
        // REPLACE cancels any pending or running job with this name and enqueues the new one,
        // which waits for a connected network.
        workRequest.beginUniqueWork("getWorkInLargeRowWidgetWorker",
            ExistingWorkPolicy.REPLACE,
            getWorkInLargeRowWidgetWorker()).enqueue()

        // UPDATE keeps a single periodic job under this name instead of stacking duplicates, and
        // its first run waits 15 minutes after the immediate one-time job.
        WorkManager
            .getInstance(context)
            .enqueueUniquePeriodicWork("WorkInLargeRowWidgetWorker",
                ExistingPeriodicWorkPolicy.UPDATE,
                PeriodicWorkRequest.Builder(WorkInLargeRowWidgetWorker::class.java, 15.toDuration(DurationUnit.MINUTES).toJavaDuration())
                    .setInitialDelay(15.toDuration(DurationUnit.MINUTES).toJavaDuration())
                    .build())
    }

}
