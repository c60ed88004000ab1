// Stand-in for play-services-maps' BitmapDescriptorFactory (the served map needs the Play services app): only what this app calls.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {}

    public static BitmapDescriptor fromBitmap(Bitmap image) { return new BitmapDescriptor(image, 0); }

    public static BitmapDescriptor fromResource(int resourceId) { return new BitmapDescriptor(null, resourceId); }
}
