// Stand-in for Google Play services' GoogleMap: keeps the markers, lines, camera, type, style and listeners the app gives it, so a run can read them.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private static final float ZOOM_MIN = 2f;
    private static final float ZOOM_MAX = 21f;

    public interface OnMarkerClickListener {
        /** True when the listener handled the tap; false lets the map centre on the marker and open its info window. */
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView vista;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> marcadores = new ArrayList<>();
    private final List<Polyline> lineas = new ArrayList<>();
    private CameraPosition camara = new CameraPosition(new LatLng(0, 0), ZOOM_MIN);
    private int mapType = MAP_TYPE_NORMAL;
    private String estilo;
    private boolean myLocationEnabled;
    private OnMarkerClickListener onMarkerClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(MapView vista) {
        this.vista = vista;
    }

    public Marker addMarker(MarkerOptions opciones) {
        Marker marker = new Marker(opciones, marcadores);
        marcadores.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions opciones) {
        Polyline polyline = new Polyline(opciones, lineas);
        lineas.add(polyline);
        return polyline;
    }

    public void moveCamera(CameraUpdate update) {
        LatLng target = camara.target;
        float zoom = camara.zoom;
        if (update.bounds != null) {
            target = update.bounds.getCenter();
            int ancho = update.width > 0 ? update.width : vista.getWidth();
            int alto = update.height > 0 ? update.height : vista.getHeight();
            if (ancho > 0 && alto > 0) {
                zoom = zoomQueAjusta(update.bounds, ancho - 2 * update.padding, alto - 2 * update.padding);
            }
        } else {
            if (update.target != null) {
                target = update.target;
            }
            if (!Float.isNaN(update.zoom)) {
                zoom = update.zoom;
            }
        }
        camara = new CameraPosition(target, Math.max(ZOOM_MIN, Math.min(ZOOM_MAX, zoom)));
    }

    /** Moves straight to the end of the animation. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * The largest zoom at which the bounds fit ancho x alto pixels on a Web Mercator map whose world
     * is 256 dp wide at zoom 0.
     */
    private float zoomQueAjusta(LatLngBounds bounds, int ancho, int alto) {
        float densidad = vista.getResources().getDisplayMetrics().density;
        double anchoDp = Math.max(1, ancho) / densidad;
        double altoDp = Math.max(1, alto) / densidad;
        double fraccionX = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
        double fraccionY = (mercatorY(bounds.northeast.latitude) - mercatorY(bounds.southwest.latitude)) / (2 * Math.PI);
        double zoom = ZOOM_MAX;
        if (fraccionX > 0) {
            zoom = Math.min(zoom, log2(anchoDp / 256.0 / fraccionX));
        }
        if (fraccionY > 0) {
            zoom = Math.min(zoom, log2(altoDp / 256.0 / fraccionY));
        }
        return (float) zoom;
    }

    private static double mercatorY(double latitud) {
        double rad = Math.toRadians(Math.max(-85.05113, Math.min(85.05113, latitud)));
        return Math.log(Math.tan(Math.PI / 4 + rad / 2));
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }

    public CameraPosition getCameraPosition() {
        return camara;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public int getMapType() {
        return mapType;
    }

    /** False, leaving the style as it was, when the JSON is not a style (a JSON array); null clears it. */
    public boolean setMapStyle(MapStyleOptions style) {
        if (style == null) {
            estilo = null;
            return true;
        }
        if (style.getJson() == null) {
            return false;
        }
        try {
            new JSONArray(style.getJson());
        } catch (JSONException e) {
            return false;
        }
        estilo = style.getJson();
        return true;
    }

    /** The style JSON applied, or null. */
    public String getMapStyle() {
        return estilo;
    }

    /** Throws SecurityException when enabling without a location permission, as the real map does. */
    public void setMyLocationEnabled(boolean enabled) {
        Context context = vista.getContext();
        if (enabled && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my-location layer needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** Replaces the previous listener. */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.onMarkerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    /** The markers on the map, in the order added. */
    public List<Marker> getMarkers() {
        return new ArrayList<>(marcadores);
    }

    /** The lines on the map, in the order added. */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(lineas);
    }

    /**
     * What the user's tap on a marker does: the listener first; unless it returns true, the camera
     * centres on the marker and its info window opens.
     */
    public void clickMarker(Marker marker) {
        if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker)) {
            return;
        }
        moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        marker.showInfoWindow();
    }
}
