// Stand-in for Google Play services' fused location: hands on to the platform LocationManager's GPS provider.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class FusedLocationProviderApi {

    /** For each app listener, the platform listener registered for it. */
    private final Map<LocationListener, android.location.LocationListener> registros = new HashMap<>();

    FusedLocationProviderApi() {
    }

    /**
     * Registers with the GPS provider at the request's interval; each fix reaches the listener on the
     * main thread. A listener already registered is replaced. Needs a connected client and the
     * location permission (SecurityException otherwise, as on the platform).
     */
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, final LocationListener listener) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        removeLocationUpdates(client, listener);
        android.location.LocationListener plataforma = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }
        };
        locationManager(client).requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0f, plataforma, Looper.getMainLooper());
        registros.put(listener, plataforma);
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener plataforma = registros.remove(listener);
        if (plataforma != null) {
            locationManager(client).removeUpdates(plataforma);
        }
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
