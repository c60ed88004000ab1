/*
 * Tracks whether the device is inside one tagged proximity zone. Building the object starts
 * observing at once through the model's observer, and the enter and exit callbacks set inZone and
 * log the change.
 */
package th.co.belviza.venio2.activity

import com.estimote.proximity_sdk.api.ProximityObserver
import com.estimote.proximity_sdk.api.ProximityZoneBuilder
import th.co.belviza.venio2.util.callLog

class Beacon(beaconModel: BeaconModel?) {

    var mBeacon: BeaconModel? = beaconModel
    var inZone = false
    private var observationHandler: ProximityObserver.Handler? = null

    init {
        onDetectBeacon()
    }

    private fun onDetectBeacon() {
        val devBlueberryZone = ProximityZoneBuilder()
            .forTag("Dev Blueberry")
            .inCustomRange(1.0)
            .onEnter{ inZone = true; callLog("in zone") }
            .onExit{ inZone = false; callLog("out zone") }
            .onContextChange{ }
            .build()

        // If the model or its observer is null, nothing is observed and inZone stays false, so
        // initBeaconModel must run before this object is built.
        observationHandler = mBeacon?.proximityObserver?.startObserving(devBlueberryZone)

    }
}
