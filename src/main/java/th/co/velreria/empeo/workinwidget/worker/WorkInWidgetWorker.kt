/*
 * Background job that refreshes time attendance data, then redraws every placed WorkInWidget and
 * reports success. The refresh is awaited before updateAll, so the widgets render after it ends,
 * and an exception from either step fails the work.
 */
package th.co.velreria.empeo.workinwidget.worker

import android.content.Context

import androidx.glance.appwidget.updateAll
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters

import th.co.velreria.empeo.workinwidget.WorkInWidget
import th.co.velreria.empeo.workinwidget.data.repo.TimeAttendanceRepo

class WorkInWidgetWorker(
    private val appContext: Context,
    params: WorkerParameters
): CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        TimeAttendanceRepo.updateTimeAttendance(appContext)

        val workInWidget = WorkInWidget()
        workInWidget.updateAll(appContext)

        return Result.success()
    }
}
