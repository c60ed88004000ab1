// Stand-in for play-services-maps' CircleOptions (the served map needs the Play services app): only what this app calls.
package com.google.android.gms.maps.model;

public final class CircleOptions {
    private LatLng center;
    private double radius;

    public CircleOptions center(LatLng latLng) { center = latLng; return this; }

    public CircleOptions radius(double metres) { radius = metres; return this; }

    public CircleOptions strokeWidth(float width) { return this; }

    public CircleOptions strokeColor(int color) { return this; }

    public LatLng getCenter() { return center; }

    public double getRadius() { return radius; }
}
