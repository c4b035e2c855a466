/*
 * Fetches the fines for a vehicle, filtered by a date string, and reports them through the
 * listener. A 200 reply with a body delivers the Multas object. Any other code, an empty body or a
 * network failure delivers null.
 */
package com.example.loja.Presenter;

import android.util.Log;

import com.example.loja.Api.ApiKbus;
import com.example.loja.Modelo.Multas;
import com.example.loja.Servicio.OnComunicacionListaMultas;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresenterListaMultas extends Presenter {
    private OnComunicacionListaMultas onComunicacionListaMultas;

    public PresenterListaMultas(OnComunicacionListaMultas onComunicacionListaMultas) {
        this.onComunicacionListaMultas = onComunicacionListaMultas;
    }

    /**
     * fechaMulta is passed on unparsed.
     */
    public void listaMultas(int idVehiculo, String fechaMulta) {
        retrofit.create(ApiKbus.class).listaMultas(idVehiculo, fechaMulta).enqueue(new Callback<Multas>() {
            @Override
            public void onResponse(Call<Multas> call, Response<Multas> response) {
                Multas respuesta = response.body();
                if (respuesta != null) {
                    if (response.code() == 200) {
                        // These caperror entries are logged at error level on both branches, so a
                        // success also shows up in the error log.
                        Log.e("caperror", "onResponse: 200 ");
                        onComunicacionListaMultas.respuestaListaMultas(respuesta);
                    } else {
                        Log.e("caperror", "onResponse: null ");
                        onComunicacionListaMultas.respuestaListaMultas(null);
                    }
                } else {
                    onComunicacionListaMultas.respuestaListaMultas(null);
                }
            }

            @Override
            public void onFailure(Call<Multas> call, Throwable t) {
                // Failures are not logged here, unlike the non-200 branch.
                onComunicacionListaMultas.respuestaListaMultas(null);
            }
        });
    }
}
