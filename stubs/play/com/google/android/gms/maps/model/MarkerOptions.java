// Stand-in for Google Play services' maps MarkerOptions: what the app says a new marker shows.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    LatLng position;
    String title;
    String snippet;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** Where the icon is pinned to the position: a drawing detail, and nothing here draws. */
    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    /** Which marker draws on top: a drawing detail, and nothing here draws. */
    public MarkerOptions zIndex(float zIndex) {
        return this;
    }
}
