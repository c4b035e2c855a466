// Stand-in for Google Play services' maps BitmapDescriptor: names the image a marker shows, so a run can read it.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The drawable/mipmap resource id the icon was made from. */
    public int getResourceId() {
        return resourceId;
    }
}
