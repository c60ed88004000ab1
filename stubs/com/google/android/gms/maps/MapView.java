// Stand-in for play-services-maps' MapView (the served map needs the Play services app): a view that draws nothing and hands out its GoogleMap.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The map is handed over on the main looper, as the served view does once it is ready. */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    public final void onCreate(Bundle savedInstanceState) {}

    public final void onStart() {}

    public final void onResume() {}

    public final void onPause() {}

    public final void onStop() {}

    public final void onDestroy() {}

    public final void onLowMemory() {}

    public final void onSaveInstanceState(Bundle outState) {}
}
