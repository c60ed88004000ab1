/*
 * Keeps one app-wide StateFlow of today's time-attendance state, starting at Loading. Callers
 * invoke updateTimeAttendance, which uses a mutex-guarded timestamp to throttle fetches to at most
 * one per ten-second window. It then either marks the state Unavailable when there is no login, or
 * starts a background Retrofit call for today's date. A successful body is mapped and emitted as
 * Available, and any failure emits Unavailable with a message.
 */
package th.co.velreria.empeo.workinwidget.data.repo

import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.IOException
import java.time.Instant
import java.util.Calendar
import th.co.velreria.empeo.workinwidget.data.mapper.TimeAttendanceMapper
import th.co.velreria.empeo.workinwidget.model.TimeAttendanceInfo
import th.co.velreria.empeo.workinwidget.service.RetrofitClient
import th.co.velreria.empeo.workinwidget.service.TimeAttendanceService
import th.co.velreria.empeo.workinwidget.ui.isLogin
import th.co.velreria.empeo.workinwidget.util.toStringDateTime

object TimeAttendanceRepo {
    /**
     * Starting at EPOCH means the first call always passes the interval check.
     */
    private var lastRun = Instant.EPOCH
    private val mutex = Mutex()

    private val _timeAttendanceInfo = MutableStateFlow<TimeAttendanceInfo>(TimeAttendanceInfo.Loading)
    val timeAttendanceInfo: StateFlow<TimeAttendanceInfo> = _timeAttendanceInfo

    private suspend fun fetchAndUpdateTimeAttendance(context: Context) {
        val dateToday = Calendar.getInstance().time.toStringDateTime("yyyy-MM-dd")

        val service = getTimeAttendanceService(context)
        val mapper = TimeAttendanceMapper()

        try {
            // execute() blocks the thread, so the call runs on the IO dispatcher launched in
            // updateTimeAttendance.
            val response = service.getTimeAttendance(dateToday).execute()
            if (response.isSuccessful) {
                response.body()?.let { body ->
                    mapper
                        .map(body)
                        .also {
                            _timeAttendanceInfo.emit(TimeAttendanceInfo.Available(it))
                        }
                } ?: getOldDataIfNeeded("Error: ${response.errorBody()}")
            } else {
                getOldDataIfNeeded("Network error: failure")
            }
        } catch (e: IOException) {
            getOldDataIfNeeded("Network error: ${e.message}")
        } catch (e: Exception) {
            getOldDataIfNeeded("Unexpected error: ${e.message}")
        }
    }

    private suspend fun getOldDataIfNeeded(msg: String) {
        Log.e("TimeAttendanceRepo", "getOldDataIfNeeded: $msg")
        _timeAttendanceInfo.emit(TimeAttendanceInfo.Unavailable(msg))
    }

    private fun getTimeAttendanceService(context: Context): TimeAttendanceService {
        val retrofitClient = RetrofitClient(context)
        return TimeAttendanceService(retrofitClient)
    }

    private suspend fun shouldFetch(): Boolean {
        mutex.withLock {
            // For example, with lastRun at 12:00:00, a call at 12:00:08 returns false because
            // 12:00:10 is not yet past. A call at 12:00:11 returns true. The timestamp is set
            // before the fetch, so a failed fetch still counts toward the interval.
            val fetch = lastRun.plusSeconds(REFRESH_INTERVAL_SECONDS).isBefore(Instant.now())
            if (fetch) {
                lastRun = Instant.now()
            }
            return fetch
        }
    }

    suspend fun updateTimeAttendance(context: Context) {
        if (!shouldFetch()) {
            return
        }
        if (context.isLogin()) {
            // Launching in a new scope lets this method return without waiting, and results arrive
            // only through the flow.
            CoroutineScope(Dispatchers.IO).launch {
                fetchAndUpdateTimeAttendance(context)
            }
        } else {
            _timeAttendanceInfo.emit(TimeAttendanceInfo.Unavailable("No Account"))
        }
    }

    private const val REFRESH_INTERVAL_SECONDS = 10L
}
