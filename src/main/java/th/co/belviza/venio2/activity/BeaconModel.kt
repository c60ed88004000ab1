/*
 * Holds beacon settings and builds an Estimote proximity observer from the app id and token.
 * Callers set the context, then call initBeaconModel, which fills cloudCredentials and
 * proximityObserver for a Beacon to use.
 */
package th.co.belviza.venio2.activity

import android.content.Context
import android.util.Log
import com.estimote.proximity_sdk.api.EstimoteCloudCredentials
import com.estimote.proximity_sdk.api.ProximityObserver
import com.estimote.proximity_sdk.api.ProximityObserverBuilder

class BeaconModel(appId:String? = null, appToken:String? = null, uuid:String? = null, radiusiBeacon:Int? = null, context:Context? = null, cloudCredentials: EstimoteCloudCredentials? = null, proximityObserver: ProximityObserver? = null
) {
    var appId: String? = appId
    var appToken: String? = appToken
    var uuid: String? = uuid
    var radiusiBeacon: Int? = radiusiBeacon
    var context: Context? = context
    var cloudCredentials: EstimoteCloudCredentials? = cloudCredentials
    var proximityObserver: ProximityObserver? = proximityObserver

    /**
     * Replaces any credentials or observer passed to the constructor.
     */
    fun initBeaconModel() {
        // Calling toString on a null id or token yields the text "null" rather than failing, so
        // credentials are always built even when the id or token is missing.
        cloudCredentials = EstimoteCloudCredentials(
            appId.toString(),
            appToken.toString()
        )

        // Requires a non-null context, else this throws; cloudCredentials is always set just
        // above. Observer errors are logged.
        proximityObserver = ProximityObserverBuilder(context!!, cloudCredentials!!)
            .withBalancedPowerMode()
            .onError { Log.e("BeaconModel", "Proximity observer error", it) }
            .build()
    }
}
