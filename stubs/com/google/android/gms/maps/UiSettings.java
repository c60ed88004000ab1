// Stand-in for play-services-maps' UiSettings (the served map needs the Play services app): only what this app calls.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean myLocationButton = true;
    private boolean mapToolbar = true;
    private boolean scrollGestures = true;

    public final boolean isMyLocationButtonEnabled() { return myLocationButton; }

    public final void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }

    public final boolean isMapToolbarEnabled() { return mapToolbar; }

    public final void setMapToolbarEnabled(boolean enabled) { mapToolbar = enabled; }

    public final boolean isScrollGesturesEnabled() { return scrollGestures; }

    public final void setScrollGesturesEnabled(boolean enabled) { scrollGestures = enabled; }

    public final void setAllGesturesEnabled(boolean enabled) { scrollGestures = enabled; }
}
