// Stand-in for play-services-maps' OnMapReadyCallback (the served map needs the Play services app): only what this app calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
