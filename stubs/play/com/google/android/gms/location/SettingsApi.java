// Stand-in for Google Play services' location-settings check: answers from the platform LocationManager's providers.
package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class SettingsApi {

    SettingsApi() {
    }

    /**
     * SUCCESS when the providers the requests need are on (GPS for high accuracy, GPS or network
     * otherwise); else RESOLUTION_REQUIRED, whose resolution opens the system location settings.
     */
    public PendingResult<LocationSettingsResult> checkLocationSettings(GoogleApiClient client, LocationSettingsRequest request) {
        LocationManager locationManager = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean necesitaGps = false;
        for (LocationRequest locationRequest : request.requests) {
            if (locationRequest.priority == LocationRequest.PRIORITY_HIGH_ACCURACY) {
                necesitaGps = true;
            }
        }
        boolean activo = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || (!necesitaGps && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        Status status = activo
                ? new Status(LocationSettingsStatusCodes.SUCCESS, null)
                : new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        return new PendingResult<>(new LocationSettingsResult(status));
    }
}
