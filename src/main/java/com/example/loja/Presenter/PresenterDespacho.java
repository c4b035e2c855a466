/*
 * Fetches the dispatch list for one vehicle on a given date and hands it to the listener. The
 * listener receives the ResponseDespacho after a 200 reply with a body. It receives null after any
 * other code, an empty body or a network failure, so it must treat null as the error case.
 */
package com.example.loja.Presenter;

import android.util.Log;

import com.example.loja.Api.ApiKbus;
import com.example.loja.Response.ResponseDespacho;
import com.example.loja.Servicio.OnComunicacionListaDespacho;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresenterDespacho extends Presenter {
    private OnComunicacionListaDespacho onComunicacionListaDespacho;

    public PresenterDespacho(OnComunicacionListaDespacho onComunicacionListaDespacho) {
        this.onComunicacionListaDespacho = onComunicacionListaDespacho;
    }

    public void listaDespacho(int idVehiculo, String fecha, int lmnKbus, String nmlKbus) {
        // All four arguments, nmlKbus included, are written to the log before the request is
        // queued.
        Log.e("INFO_DESPACHO", "onResponse:  listaDespacho " + idVehiculo + "  " + fecha + "  " + lmnKbus + "  " + nmlKbus);
        retrofit.create(ApiKbus.class).listaDespacho(idVehiculo, fecha, lmnKbus, nmlKbus).enqueue(new Callback<ResponseDespacho>() {
            @Override
            public void onResponse(Call<ResponseDespacho> call, Response<ResponseDespacho> response) {
                ResponseDespacho repuesta = response.body();
                if (repuesta != null) {
                    if (response.code() == 200) {
                        onComunicacionListaDespacho.respuestaListaDespacho(repuesta);
                    } else {
                        onComunicacionListaDespacho.respuestaListaDespacho(null);
                    }
                } else {
                    onComunicacionListaDespacho.respuestaListaDespacho(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseDespacho> call, Throwable t) {
                // getMessage() can be null; string concatenation then logs the word null instead
                // of throwing.
                Log.e("INFO_DESPACHO", "onResponse: onFailure " + t.getMessage());
                onComunicacionListaDespacho.respuestaListaDespacho(null);
            }
        });
    }
}
