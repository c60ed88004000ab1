// Stand-in for the unavailable library Estimote Proximity SDK: only the members this app calls.
package com.estimote.proximity_sdk.api

import android.content.Context

/** Builds an observer that cannot scan for beacons here: starting it reports that through onError. */
class ProximityObserverBuilder(context: Context, credentials: EstimoteCloudCredentials) {
    private var errorHandler: (Throwable) -> Unit = {}

    fun withBalancedPowerMode() = this

    fun onError(onError: (Throwable) -> Unit) = apply { errorHandler = onError }

    fun build(): ProximityObserver = object : ProximityObserver {
        override fun startObserving(vararg zones: ProximityZone): ProximityObserver.Handler {
            errorHandler(UnsupportedOperationException("Beacon scanning is not available"))
            return object : ProximityObserver.Handler {
                override fun stop() {}
            }
        }
    }
}
