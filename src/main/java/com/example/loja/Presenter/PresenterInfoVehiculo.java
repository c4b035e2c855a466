/*
 * Loads details for one vehicle by id and forwards them to the listener. On a 200 reply with a
 * body the listener receives the ResponseInfoVehiculo. On any other code, an empty body or a
 * transport failure it receives null.
 */
package com.example.loja.Presenter;

import android.util.Log;

import com.example.loja.Api.ApiKbus;
import com.example.loja.Response.ResponseInfoVehiculo;
import com.example.loja.Servicio.OnComunicacionInfoVehiculo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresenterInfoVehiculo extends Presenter {
    private OnComunicacionInfoVehiculo onComunicacionInfoVehiculo;

    public PresenterInfoVehiculo(OnComunicacionInfoVehiculo onComunicacionInfoVehiculo) {
        this.onComunicacionInfoVehiculo = onComunicacionInfoVehiculo;
    }

    public void infoVehiculo(int idVehiculo) {
        retrofit.create(ApiKbus.class).infoVehiculo(idVehiculo).enqueue(new Callback<ResponseInfoVehiculo>() {
            @Override
            public void onResponse(Call<ResponseInfoVehiculo> call, Response<ResponseInfoVehiculo> response) {
                ResponseInfoVehiculo respuesta = response.body();
                if (respuesta != null) {
                    // The body is logged before the status check, so it is logged even when the
                    // listener ends up receiving null.
                    Log.e("CONSULTAR", "onResponse: " + String.valueOf(response.body()));
                    if (response.code() == 200) {
                        onComunicacionInfoVehiculo.respuestaInfoVehiculo(respuesta);
                    } else {
                        onComunicacionInfoVehiculo.respuestaInfoVehiculo(null);
                    }
                } else {
                    onComunicacionInfoVehiculo.respuestaInfoVehiculo(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseInfoVehiculo> call, Throwable t) {
                // The Throwable is dropped without logging; only the null argument marks the
                // failure.
                onComunicacionInfoVehiculo.respuestaInfoVehiculo(null);
            }
        });
    }
}
