/*
 * Throttles on-demand refreshes of the small widget to one per ten seconds per process, then
 * enqueues a one-time WorkInWidgetWorker that needs a connected network. Unlike
 * refreshDataLargeRow, it schedules no periodic job.
 */
@file:JvmName("RefreshActionSmallKt")

package th.co.velreria.empeo.workinwidget

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.time.Instant
import kotlinx.coroutines.sync.Mutex
import th.co.velreria.empeo.workinwidget.worker.WorkInWidgetWorker

private val mutex = Mutex()
private var lastRun = Instant.EPOCH

private const val REFRESH_INTERVAL_SECONDS = 10L
private fun getWorkInWidgetWorker(): OneTimeWorkRequest =
    OneTimeWorkRequest.Builder(WorkInWidgetWorker::class.java).setConstraints(
        Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()).build()

suspend fun refreshDataSmall(context: Context) {
    mutex.lock()
    var shouldRun = false
    try {
        if (lastRun.plusSeconds(REFRESH_INTERVAL_SECONDS).isBefore(Instant.now())) {
            // lastRun is updated while the lock is still held, so a concurrent caller sees the new
            // time and skips.
            lastRun = Instant.now()
            shouldRun = true
        }
    } finally {
        // Unlocking in finally keeps an exception during the check from leaving the mutex held and
        // blocking every later refresh.
        mutex.unlock()
    }

    if (shouldRun) {
        // REPLACE drops any earlier job with this name that is still pending or running, so at
        // most one fetch is active.
        WorkManager
            .getInstance(context)
            .beginUniqueWork("getWorkInWidgetWorker", ExistingWorkPolicy.REPLACE,
            getWorkInWidgetWorker()).enqueue()
    }


}
