/*
 * Reports a logout to the server with the user id and with device, network and location details,
 * then passes the result to the listener. A 200 response with a body reaches respuestaDesloguear.
 * Any other code, an empty body or a transport failure calls errorDesloguear instead, so each
 * request ends in exactly one listener call.
 */
package com.example.loja.Presenter;

import android.util.Log;

import com.example.loja.Api.ApiKbus;
import com.example.loja.Response.ResponseApi;
import com.example.loja.Servicio.OnComunicacionDesloguear;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresenterDesloguear extends Presenter {
    private OnComunicacionDesloguear onComunicacionDesloguear;

    public PresenterDesloguear(OnComunicacionDesloguear onComunicacionDesloguear) {
        this.onComunicacionDesloguear = onComunicacionDesloguear;
    }

    /**
     * No argument is checked here; the values are queued as given, and the method returns before
     * the server answers.
     */
    public void desloguear(int idUsuario, String imei, String ip, double latitud, double longitud, String host, int sOperativo, int plataforma) {
        retrofit.create(ApiKbus.class).desloguear(idUsuario, imei, ip, latitud, longitud, host, sOperativo, plataforma).enqueue(new Callback<ResponseApi>() {
            @Override
            public void onResponse(Call<ResponseApi> call, Response<ResponseApi> response) {
                ResponseApi deslogueado = response.body();
                // The status code is logged before the body check, so a failed response still
                // leaves its code in the log.
                Log.e("INFO_LOGIN", "onResponse: desloguear " + response.code());
                if (deslogueado != null) {
                    if (response.code() == 200) {
                        Log.e("INFO_LOGIN", "onResponse: " + response.code());
                        onComunicacionDesloguear.respuestaDesloguear(deslogueado);
                    } else {
                        Log.e("INFO_LOGIN", "onResponse: " + response.code());
                        onComunicacionDesloguear.errorDesloguear();
                    }

                } else {
                    onComunicacionDesloguear.errorDesloguear();
                }
            }

            @Override
            public void onFailure(Call<ResponseApi> call, Throwable t) {
                Log.e("INFO_LOGIN", "onResponse: " + t.getMessage());
                onComunicacionDesloguear.errorDesloguear();
            }
        });
    }
}
