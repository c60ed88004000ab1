// Stand-in for play-services-maps' PolylineOptions (the served map needs the Play services app): only what this app calls.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng point : latLngs) points.add(point);
        return this;
    }

    public PolylineOptions width(float value) { return this; }

    public PolylineOptions color(int value) { return this; }

    public List<LatLng> getPoints() { return points; }
}
