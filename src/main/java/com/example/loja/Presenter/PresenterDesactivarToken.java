/*
 * Asks the server to deactivate a token tied to a device identifier and tells the listener how it
 * went. Success hands the ResponseApi to respuestaDesactivarToken. A non-200 code, an empty body
 * and a transport failure all end in errorDesactivarToken, which takes no arguments, so the
 * listener gets no detail on what failed.
 */
package com.example.loja.Presenter;

import android.util.Log;

import com.example.loja.Api.ApiKbus;
import com.example.loja.Response.ResponseApi;
import com.example.loja.Servicio.OnComunicacionDesactivarToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresenterDesactivarToken extends Presenter {
    private OnComunicacionDesactivarToken onComunicacionDesactivarToken;

    public PresenterDesactivarToken(OnComunicacionDesactivarToken onComunicacionDesactivarToken) {
        this.onComunicacionDesactivarToken = onComunicacionDesactivarToken;
    }

    /**
     * lmnKbus, nmlKbus and imei are passed to ApiKbus unchanged; the call is queued and this
     * method returns before any callback.
     */
    public void desactivarToken(int lmnKbus, String nmlKbus, String imei) {
        retrofit.create(ApiKbus.class).desactivarToken(lmnKbus, nmlKbus, imei).enqueue(new Callback<ResponseApi>() {
            @Override
            public void onResponse(Call<ResponseApi> call, Response<ResponseApi> response) {
                ResponseApi respuesta = response.body();
                if (respuesta != null) {
                    if (response.code() == 200) {
                        // The body's toString() goes to the error-level log even on success.
                        Log.e("INFO_NOTIFICACIONESS", "PresenterDesactivarToken onResponse: 200 " + respuesta.toString());
                        onComunicacionDesactivarToken.respuestaDesactivarToken(respuesta);
                    } else {
                        Log.e("INFO_NOTIFICACIONESS", "PresenterDesactivarToken onResponse: ERROR " + response.code());
                        onComunicacionDesactivarToken.errorDesactivarToken();
                    }
                } else {
                    onComunicacionDesactivarToken.errorDesactivarToken();
                }
            }

            @Override
            public void onFailure(Call<ResponseApi> call, Throwable t) {
                // t.toString() includes the exception class, which tells a timeout from a
                // connection error in the log.
                Log.e("INFO_NOTIFICACIONES", "PresenterDesactivarToken onResponse: error " + t.toString());
                onComunicacionDesactivarToken.errorDesactivarToken();
            }
        });
    }
}
