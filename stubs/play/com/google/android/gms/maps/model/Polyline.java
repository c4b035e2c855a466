// Stand-in for Google Play services' maps Polyline: a line on the stand-in GoogleMap, readable by a run.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<LatLng> points;
    private final int color;
    private boolean visible;
    /** The live line list of the map that holds this line. */
    private final List<Polyline> lineasDelMapa;

    public Polyline(PolylineOptions opciones, List<Polyline> lineasDelMapa) {
        this.points = new ArrayList<>(opciones.points);
        this.color = opciones.color;
        this.visible = opciones.visible;
        this.lineasDelMapa = lineasDelMapa;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void remove() {
        lineasDelMapa.remove(this);
    }
}
