/*
 * Saves one expense for a vehicle on the server and returns the server's Respuesta to the
 * listener. The listener gets that Respuesta after a 200 reply with a body, and null in every
 * other case, network failure included.
 */
package com.example.loja.Presenter;

import com.example.loja.Api.ApiKbus;
import com.example.loja.Modelo.Respuesta;
import com.example.loja.Servicio.OnComunicacionGuardarGasto;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresenterGuardarGasto extends Presenter {
    private OnComunicacionGuardarGasto onComunicacionGuardarGasto;

    public PresenterGuardarGasto(OnComunicacionGuardarGasto onComunicacionGuardarGasto) {
        this.onComunicacionGuardarGasto = onComunicacionGuardarGasto;
    }

    /**
     * valorGasto travels as a String, so the caller must do any number formatting before this
     * call.
     */
    public void guardarGasto(int lmnKbus, String nmlKbus, int idGasto, String valorGasto, int idVehiculo, String fecha) {
        retrofit.create(ApiKbus.class).guardarGasto(lmnKbus, nmlKbus, idGasto, valorGasto, idVehiculo, fecha).enqueue(new Callback<Respuesta>() {
            @Override
            public void onResponse(Call<Respuesta> call, Response<Respuesta> response) {
                Respuesta repuesta = response.body();
                // An empty body maps to null just like an error code, so the listener cannot tell
                // the two apart.
                if (repuesta != null) {
                    if (response.code() == 200) {
                        onComunicacionGuardarGasto.respuestaGuardarGasto(repuesta);
                    } else {
                        onComunicacionGuardarGasto.respuestaGuardarGasto(null);
                    }
                } else {
                    onComunicacionGuardarGasto.respuestaGuardarGasto(null);
                }
            }

            @Override
            public void onFailure(Call<Respuesta> call, Throwable t) {
                onComunicacionGuardarGasto.respuestaGuardarGasto(null);
            }
        });
    }
}
