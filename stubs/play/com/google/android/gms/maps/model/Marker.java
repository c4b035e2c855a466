// Stand-in for Google Play services' maps Marker: a marker on the stand-in GoogleMap, readable by a run.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    /** The live marker list of the map that holds this marker. */
    private final List<Marker> marcadoresDelMapa;
    private boolean ventanaAbierta;

    public Marker(MarkerOptions opciones, List<Marker> marcadoresDelMapa) {
        this.position = opciones.position;
        this.title = opciones.title;
        this.snippet = opciones.snippet;
        this.icon = opciones.icon;
        this.marcadoresDelMapa = marcadoresDelMapa;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    /** Opens this marker's info window; a map shows one at a time, so any other closes. */
    public void showInfoWindow() {
        if (!marcadoresDelMapa.contains(this)) {
            return;
        }
        for (Marker otro : marcadoresDelMapa) {
            otro.ventanaAbierta = false;
        }
        ventanaAbierta = true;
    }

    public boolean isInfoWindowShown() {
        return ventanaAbierta;
    }

    public void remove() {
        marcadoresDelMapa.remove(this);
        ventanaAbierta = false;
    }
}
