/*
 * Fetches a ResponsePuntos for a vehicle on a route, keyed by a start hour and a dispatch date,
 * and forwards it to the listener. A 200 reply with a body delivers the ResponsePuntos. Any other
 * code, an empty body or a transport failure delivers null.
 */
package com.example.loja.Presenter;

import android.util.Log;

import com.example.loja.Api.ApiKbus;
import com.example.loja.Response.ResponsePuntos;
import com.example.loja.Servicio.OnComunicacionListaPapeleta;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresenterPapeleta extends Presenter {
    private OnComunicacionListaPapeleta onComunicacionListaPapeleta;

    public PresenterPapeleta(OnComunicacionListaPapeleta onComunicacionListaPapeleta) {
        this.onComunicacionListaPapeleta = onComunicacionListaPapeleta;
    }

    /**
     * horaIni and fechaDespacho are plain strings passed on unchanged, so the caller sets their
     * format.
     */
    public void listaPapeleta(int idVehiculo, int idRuta, String horaIni,  String fechaDespacho) {
        retrofit.create(ApiKbus.class).listaPapeleta(idVehiculo, idRuta, horaIni, fechaDespacho).enqueue(new Callback<ResponsePuntos>() {
            @Override
            public void onResponse(Call<ResponsePuntos> call, Response<ResponsePuntos> response) {
                ResponsePuntos repuesta = response.body();
                if (repuesta != null) {
                    if (response.code() == 200) {
                        // The estado tag records bien for a delivered result and mal1 for a
                        // non-200 reply; an empty body is not logged.
                        Log.e("estado", "bien");
                        onComunicacionListaPapeleta.respuestaListaPapeleta(repuesta);
                    } else {
                        Log.e("estado", "mal1");
                        onComunicacionListaPapeleta.respuestaListaPapeleta(null);
                    }
                } else {
                    onComunicacionListaPapeleta.respuestaListaPapeleta(null);
                }
            }

            @Override
            public void onFailure(Call<ResponsePuntos> call, Throwable t) {
                // Log rejects a null message, so the exception message is passed through String.valueOf
                Log.e("estado", String.valueOf(t.getMessage()));
                // toString() adds the exception class to the message logged just above.
                Log.e("estado", t.toString());
                onComunicacionListaPapeleta.respuestaListaPapeleta(null);
            }
        });
    }
}
