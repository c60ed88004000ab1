package th.co.belviza.venio2.fragment

import com.google.android.gms.maps.GoogleMap

/**
 * Stateless, so one shared instance can serve every map it is attached to.
 */
internal object EmptyCameraMoveListener : GoogleMap.OnCameraMoveListener {
    override fun onCameraMove() {
        // Camera moves need no handling.
    }

}
