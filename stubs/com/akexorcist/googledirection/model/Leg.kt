// Stand-in for the unavailable library google-direction-library (com.akexorcist.googledirection): only the members this app calls.
package com.akexorcist.googledirection.model

import com.google.android.gms.maps.model.LatLng

class Leg(val distance: Distance, val directionPoint: ArrayList<LatLng>) {
    class Distance(val value: Int)
}
