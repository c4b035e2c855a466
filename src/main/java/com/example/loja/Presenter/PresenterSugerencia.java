/*
 * Sends a user suggestion with contact details to the ApiKbus service and reports the parsed
 * Respuesta, or null, to the OnComunicacionSugerencia listener given at construction.
 */
package com.example.loja.Presenter;

import com.example.loja.Api.ApiKbus;
import com.example.loja.Modelo.Respuesta;
import com.example.loja.Servicio.OnComunicacionSugerencia;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresenterSugerencia extends Presenter {
    private OnComunicacionSugerencia onComunicacionSugerencia;

    public PresenterSugerencia(OnComunicacionSugerencia onComunicacionSugerencia) {
        this.onComunicacionSugerencia = onComunicacionSugerencia;
    }

    public void enviarSugerencia(int idCiudad, int idAplicativo, String sugerencia, String correo, String telefono, String nombre, int idUsuario) {
        // All seven values pass through unchanged and in the same order; empty or null text fields
        // are not checked here.
        Call<Respuesta> call = retrofit.create(ApiKbus.class).envioSugerencia(idCiudad, idAplicativo, sugerencia, correo, telefono, nombre, idUsuario);
        call.enqueue(new Callback<Respuesta>() {
            @Override
            public void onResponse(Call<Respuesta> call, Response<Respuesta> response) {
                Respuesta respuesta = response.body();
                // The listener gets the parsed Respuesta on 200 and null on any other outcome,
                // a null body included.
                if(respuesta!=null){
                    if(response.code()==200){
                        onComunicacionSugerencia.respuestaSugerencia(respuesta);
                    }else onComunicacionSugerencia.respuestaSugerencia(null);
                }else onComunicacionSugerencia.respuestaSugerencia(null);
            }

            @Override
            public void onFailure(Call<Respuesta> call, Throwable t) {
                // A network failure or a body that cannot be converted lands here, and the
                // listener cannot tell it from a non-200 reply, since both give null.
                onComunicacionSugerencia.respuestaSugerencia(null);
            }
        });
    }
}
