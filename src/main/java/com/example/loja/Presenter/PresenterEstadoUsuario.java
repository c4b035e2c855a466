/*
 * Queries the server for the status of one user and reports back through the listener. A 200 reply
 * with a body goes to respuestaEstadoUsuario. Every other outcome, including a network failure,
 * calls errorRespuestaEstadoUsuario, which carries no reason.
 */
package com.example.loja.Presenter;

import com.example.loja.Api.ApiKbus;
import com.example.loja.Response.ResponseApi;
import com.example.loja.Servicio.OnComunicacionEstadoUsuario;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresenterEstadoUsuario extends Presenter {
    private OnComunicacionEstadoUsuario onComunicacionEstadoUsuario;

    public PresenterEstadoUsuario(OnComunicacionEstadoUsuario onComunicacionEstadoUsuario) {
        this.onComunicacionEstadoUsuario = onComunicacionEstadoUsuario;
    }

    /**
     * Returns immediately; one of the two listener methods runs later, once per call, so calling
     * this twice yields two independent callbacks.
     */
    public void estadoUsuario(int idUsuario) {
        // A new ApiKbus proxy is created from the shared Retrofit on each call.
        retrofit.create(ApiKbus.class).estadoUsuario(idUsuario).enqueue(new Callback<ResponseApi>() {
            @Override
            public void onResponse(Call<ResponseApi> call, Response<ResponseApi> response) {
                ResponseApi respuesta = response.body();
                if (respuesta != null) {
                    if (response.code() == 200) {
                        onComunicacionEstadoUsuario.respuestaEstadoUsuario(respuesta);
                    } else {
                        onComunicacionEstadoUsuario.errorRespuestaEstadoUsuario();
                    }
                } else {
                    onComunicacionEstadoUsuario.errorRespuestaEstadoUsuario();
                }
            }

            @Override
            public void onFailure(Call<ResponseApi> call, Throwable t) {
                onComunicacionEstadoUsuario.errorRespuestaEstadoUsuario();
            }
        });
    }
}
