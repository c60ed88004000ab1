// Stand-in for the unavailable library TrueTime (com.instacart.library.truetime): only the members this app calls.
package com.instacart.library.truetime

import io.reactivex.Observable
import java.util.Date

/**
 * No network time here: "true" time is the device clock plus the offset in milliseconds set by the
 * system property [OFFSET_PROPERTY] (0 when unset), so a run can choose how far the device clock is off.
 */
class TrueTimeRx private constructor() {

    fun withConnectionTimeout(timeoutInMillis: Int) = this

    fun withRetryCount(retryCount: Int) = this

    fun initializeRx(ntpPool: String): Observable<Date> = Observable.fromCallable {
        Date(System.currentTimeMillis() + (System.getProperty(OFFSET_PROPERTY)?.toLongOrNull() ?: 0L))
    }

    companion object {
        const val OFFSET_PROPERTY = "truetime.offset.millis"

        @JvmStatic
        fun build() = TrueTimeRx()
    }
}
