// Stand-in for play-services-maps' GoogleMap (the served map needs the Play services app): keeps what is drawn and the camera, draws nothing.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition(new LatLng(0.0, 0.0), 2f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private OnCameraMoveStartedListener moveStarted;
    private OnCameraMoveListener move;
    private OnCameraChangeListener change;
    private OnCameraIdleListener idle;
    private OnMarkerClickListener markerClick;
    private OnMarkerDragListener markerDrag;

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public final Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles);
        circles.add(circle);
        return circle;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public final void clear() {
        markers.clear();
        circles.clear();
        polylines.clear();
    }

    /** What is on the map now (the stand-in's own view of it, as nothing is drawn). */
    public final List<Marker> getMarkers() { return new ArrayList<>(markers); }

    public final List<Circle> getCircles() { return new ArrayList<>(circles); }

    public final List<Polyline> getPolylines() { return new ArrayList<>(polylines); }

    /** A tap on the marker: the app's listener first; unhandled, the marker shows its info window. */
    public final boolean clickMarker(Marker marker) {
        if (markerClick != null && markerClick.onMarkerClick(marker)) return true;
        // Only the info window opens here; when there is no listener or it returns false, the
        // served map also moves the camera to the marker, which this stub does not.
        marker.showInfoWindow();
        return false;
    }

    /** A drag of a draggable marker to the position, told to the app's listener. */
    public final void dragMarker(Marker marker, LatLng to) {
        if (!marker.isDraggable()) return;
        if (markerDrag != null) markerDrag.onMarkerDragStart(marker);
        marker.setPosition(to);
        if (markerDrag != null) {
            markerDrag.onMarkerDrag(marker);
            markerDrag.onMarkerDragEnd(marker);
        }
    }

    public final CameraPosition getCameraPosition() { return camera; }

    public final void moveCamera(CameraUpdate update) { goTo(update); }

    public final void animateCamera(CameraUpdate update) { goTo(update); }

    /** The camera is there at once; the listeners hear of the move on the main looper, as from the map. */
    private void goTo(CameraUpdate update) {
        CameraPosition position = update.from(camera);
        camera = position;
        main.post(() -> {
            if (moveStarted != null) moveStarted.onCameraMoveStarted(OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION);
            if (move != null) move.onCameraMove();
            if (change != null) change.onCameraChange(position);
            if (idle != null) idle.onCameraIdle();
        });
    }

    public final UiSettings getUiSettings() { return uiSettings; }

    public final int getMapType() { return mapType; }

    public final void setMapType(int type) { mapType = type; }

    /**
     * The padding is dropped here; the served map uses it to inset its controls and the point the
     * camera centres on.
     */
    public final void setPadding(int left, int top, int right, int bottom) {}

    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener listener) { moveStarted = listener; }

    public final void setOnCameraMoveListener(OnCameraMoveListener listener) { move = listener; }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) { change = listener; }

    public final void setOnCameraIdleListener(OnCameraIdleListener listener) { idle = listener; }

    /** Moves are never interrupted here, so nothing is cancelled. */
    public final void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener listener) {}

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) { markerClick = listener; }

    public final void setOnMarkerDragListener(OnMarkerDragListener listener) { markerDrag = listener; }

    /** Nothing to load: the callback runs on the main looper. */
    public final void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        if (callback != null) main.post(callback::onMapLoaded);
    }

    public interface OnCameraMoveStartedListener {
        int REASON_GESTURE = 1;
        int REASON_API_ANIMATION = 2;
        int REASON_DEVELOPER_ANIMATION = 3;

        void onCameraMoveStarted(int reason);
    }

    public interface OnCameraMoveListener {
        void onCameraMove();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnCameraMoveCanceledListener {
        void onCameraMoveCanceled();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }
}
