// Stand-in for play-services-maps' CameraUpdate (the served map needs the Play services app): where the camera goes.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** A missing target or zoom keeps the current one. */
    CameraPosition from(CameraPosition current) {
        return new CameraPosition(target != null ? target : current.target, zoom != null ? zoom : current.zoom, current.tilt, current.bearing);
    }
}
