package th.co.belviza.venio2

import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stands in for Google Play services' fused location on the device (the served client hands its
 * requests to that app, which Robolectric's device lacks): it answers from the locations that
 * Robolectric's ShadowLocationManager holds (simulateLocation / setLastKnownLocation in a test).
 */
@Implements(FusedLocationProviderClient::class, isInAndroidSdk = false)
class ShadowFusedLocationProviderClient {
    private val listeners = HashMap<LocationCallback, LocationListener>()
    private val manager get() = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)

    private fun newest(): Location? = manager.allProviders.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }

    @Implementation
    protected fun getLastLocation(): Task<Location> = Tasks.forResult(newest())

    /** The newest known fix comes at once, then every new one, on [looper]. */
    @Implementation
    protected fun requestLocationUpdates(request: LocationRequest?, callback: LocationCallback, looper: Looper?): Task<Void> {
        removeLocationUpdates(callback)
        val handler = Handler(looper ?: Looper.myLooper()!!)
        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
        listeners[callback] = listener
        manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L, 0f, listener, handler.looper)
        newest()?.let { handler.post { if (listeners[callback] === listener) listener.onLocationChanged(it) } }
        return Tasks.forResult(null)
    }

    @Implementation
    protected fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
        listeners.remove(callback)?.let { manager.removeUpdates(it) }
        return Tasks.forResult(null)
    }
}

/** Stands in for Google Play services' location settings check: the device's settings suffice. */
@Implements(SettingsClient::class, isInAndroidSdk = false)
class ShadowSettingsClient {
    @Implementation
    protected fun checkLocationSettings(request: LocationSettingsRequest?): Task<LocationSettingsResponse> =
        Tasks.forResult(LocationSettingsResponse())
}
