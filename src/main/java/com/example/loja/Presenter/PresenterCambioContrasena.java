/*
 * Sends a password change request through ApiKbus and reports the outcome to the listener given at
 * construction. The request runs asynchronously. The listener receives the Respuesta on success
 * and null after an error status, an empty body or a transport failure, so null is its only
 * failure signal.
 */
package com.example.loja.Presenter;

import com.example.loja.Api.ApiKbus;
import com.example.loja.Modelo.Respuesta;
import com.example.loja.Servicio.OnComunicacionCambiarContrasena;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresenterCambioContrasena extends Presenter {

    private OnComunicacionCambiarContrasena onComunicacionCambiarContrasena;

    public PresenterCambioContrasena(OnComunicacionCambiarContrasena onComunicacionCambiarContrasena) {
        this.onComunicacionCambiarContrasena = onComunicacionCambiarContrasena;
    }

    /**
     * Returns at once; later, exactly one of onResponse or onFailure calls
     * respuestaCambioContrasena.
     */
    public void cambioContrasena(String usuario,String contrasenaActual, String contrasenaNueva){
        retrofit.create(ApiKbus.class).cambioContrasena(usuario, contrasenaActual, contrasenaNueva).enqueue(new Callback<Respuesta>() {
            @Override
            public void onResponse(Call<Respuesta> call, Response<Respuesta> response) {
                Respuesta respuesta = response.body();
                if (respuesta != null) {
                    // Retrofit leaves body() null for codes outside 2xx, so this else branch
                    // covers only other 2xx codes such as 201.
                    if (response.code() == 200) {
                        onComunicacionCambiarContrasena.respuestaCambioContrasena(respuesta);
                    } else {
                        onComunicacionCambiarContrasena.respuestaCambioContrasena(null);
                    }
                } else {
                    onComunicacionCambiarContrasena.respuestaCambioContrasena(null);
                }
            }

            @Override
            public void onFailure(Call<Respuesta> call, Throwable t) {
                onComunicacionCambiarContrasena.respuestaCambioContrasena(null);
            }
        });
    }
}
