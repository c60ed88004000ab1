// Stand-in for the unavailable library Estimote Proximity SDK: only the members this app calls.
package com.estimote.proximity_sdk.api

interface ProximityObserver {
    fun startObserving(vararg zones: ProximityZone): Handler

    interface Handler {
        fun stop()
    }
}
