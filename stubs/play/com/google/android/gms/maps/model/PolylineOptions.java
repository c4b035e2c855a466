// Stand-in for Google Play services' maps PolylineOptions: what the app says a new line shows.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

    final List<LatLng> points = new ArrayList<>();
    int color = 0xff000000;
    boolean visible = true;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    /** The stand-in draws nothing, so the width is not kept. */
    public PolylineOptions width(float width) {
        return this;
    }

    /** Like every option, it counts for lines added afterwards, not for lines already on the map. */
    public PolylineOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
