// Stand-in for Google Play services' API token (LocationServices.API) that GoogleApiClient.Builder.addApi takes.
package com.google.android.gms.common.api;

public final class Api {

    private final String nombre;

    public Api(String nombre) {
        this.nombre = nombre;
    }

    @Override
    public String toString() {
        return nombre;
    }
}
