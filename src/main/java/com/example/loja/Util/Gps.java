/*
 * Tracks the device location for one listener: the constructor checks permissions and Google Play
 * services, builds a GoogleApiClient, a high-accuracy request and a settings request, then
 * connects. Once connected, onConnected asks the fused provider for updates, and each fix is
 * stored as the last location and forwarded to the listener. When the GPS provider is off, a
 * settings check runs whose result either starts updates or passes the Status to the listener.
 * Callers end tracking with stopLocationUpdates before onstop, since removing updates needs a live
 * connection.
 */
package com.example.loja.Util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

/**
 * Implements the Play services location listener to receive fixes, but calls back through the
 * nested LocationListener interface; the sensor callbacks are left empty.
 */
public class Gps implements com.google.android.gms.location.LocationListener, SensorEventListener, ResultCallback<LocationSettingsResult>, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    private LocationManager locationManager;
    private GoogleApiClient mGoogleApiClient;

    private LocationRequest mLocationRequest;
    private LocationSettingsRequest mLocationSettingsRequest;
    public static final int REQUEST_CHECK_SETTINGS = 1;
    private Context context;
    /**
     * Stays null until either the GPS provider's last known fix or a fused update arrives.
     */
    private Location lastLocation;
    /**
     * Typed as the nested Gps.LocationListener, not the Play services listener this class
     * implements.
     */
    LocationListener locationListener;

    /**
     * Both intervals are 4000 ms: updates are requested roughly every 4 s, and the
     * fastest-interval cap is the same 4 s.
     */
    private static final long UPDATE_INTERVAL_IN_MILLISECONDS = 4000;
    private static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = 4000;

    public Gps(Context context, LocationListener locationListener) {
        this.locationListener = locationListener;
        this.context = context;

        locationManager = (LocationManager) context.getSystemService(context.LOCATION_SERVICE);

        Location l;
        // Without fine or coarse permission the constructor stops here, leaving the client null,
        // so start, stopLocationUpdates and onstop do nothing and getLastLocation returns null.
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED)
            return;
        // Obtener la última ubicación conocida del GPS.
        l = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (l != null)
            lastLocation = l;


        int isGoogleServices = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        // Any non-SUCCESS code is passed on as the reason and no client is built, so updates never
        // start.
        if (isGoogleServices != ConnectionResult.SUCCESS) {
            locationListener.onGooglePlayServicesDisable(isGoogleServices);
            return;
        }
        buildGoogleApiClient();
        // Order matters: the settings request wraps mLocationRequest, so createLocationRequest
        // must run before buildLocationSettingsRequest.
        createLocationRequest();
        buildLocationSettingsRequest();


        // connect is asynchronous; updates begin in onConnected, not here.
        start();

        // Only the GPS provider is tested; on Lollipop and later the Play services settings check
        // decides, while older versions just get onGpsDisable.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                checkLocationSettings();
            } else {
                locationListener.onGpsDisable();
            }
        }
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    private void buildLocationSettingsRequest() {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(mLocationRequest).setAlwaysShow(true);
        mLocationSettingsRequest = builder.build();
    }


    private synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }


    private void checkLocationSettings() {
        // Does nothing if the client was never built; the outcome arrives later in onResult.
        if (mGoogleApiClient != null) {
            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(
                            mGoogleApiClient,
                            mLocationSettingsRequest
                    );
            result.setResultCallback(this);
        }
    }


    /**
     * Can be called again after onstop to reconnect; a no-op when no client was built.
     */
    public void start() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }


    private void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Overwrites lastLocation before forwarding, so getLastLocation already returns the new fix
     * inside the listener's onLocationChange.
     */
    @Override
    public void onLocationChanged(@NonNull Location location) {
        // Cada vez que cambia la localización, almacenar también dicha localización en la variable global.
        lastLocation = location;

        if (locationListener != null) {
            locationListener.onLocationChange(location);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onResult(@NonNull LocationSettingsResult result) {
        final Status status = result.getStatus();
        Log.e("status", status.getStatusCode() + "");
        // SUCCESS starts updates, RESOLUTION_REQUIRED hands the Status to the listener, and
        // SETTINGS_CHANGE_UNAVAILABLE only logs; any other code is ignored.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                startLocationUpdates();
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                if (locationListener != null) {
                    locationListener.onGpsDisableNewApi(status);
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                Log.e("status", "1");
                break;
        }
    }


    /**
     * Re-checks permission because it runs from onConnected and onResult after construction;
     * without permission updates are simply not requested.
     */
    private void startLocationUpdates() {
        if (mGoogleApiClient != null) {
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                return;
            }
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    mGoogleApiClient,
                    mLocationRequest,
                    this
            );
        }
    }

    /**
     * Runs after start() connects; this is where location updates are first requested.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        startLocationUpdates();
    }

    /**
     * Suspension and connection failure are only logged; nothing retries or notifies the listener.
     */
    @Override
    public void onConnectionSuspended(int i) {
        Log.e("status", "2");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.e("status", "3");
    }

    /**
     * Must run before onstop, because it only removes updates while the client is still connected.
     */
    public void stopLocationUpdates() {

        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(
                    mGoogleApiClient,
                    this
            );
        }
    }

    /**
     * Disconnects only a connected client; a later start reconnects, and updates resume through
     * onConnected.
     */
    public void onstop() {

        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {

            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Callbacks the owner implements: new fixes, the Play services error code, the Status needing
     * resolution on newer APIs, and the GPS-off notice on older ones.
     */
    public interface LocationListener {
        void onLocationChange(Location location);

        void onGooglePlayServicesDisable(int reason);

        void onGpsDisableNewApi(Status status);

        void onGpsDisable();
    }


}
