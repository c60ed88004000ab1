// Stand-in for play-services-maps' Circle (the served map needs the Play services app): a circle kept on the map, drawn nowhere.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {
    private final List<Circle> map;
    private final LatLng center;
    private final double radius;

    /** Made by GoogleMap.addCircle, which keeps it in map. */
    public Circle(CircleOptions options, List<Circle> map) {
        this.map = map;
        center = options.getCenter();
        radius = options.getRadius();
    }

    public LatLng getCenter() { return center; }

    public double getRadius() { return radius; }

    public void remove() { map.remove(this); }
}
