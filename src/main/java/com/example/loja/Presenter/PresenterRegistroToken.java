package com.example.loja.Presenter;

import android.util.Log;

import com.example.loja.Api.ApiKbus;
import com.example.loja.Response.ResponseApi;
import com.example.loja.Servicio.OnComunicacionRegistroToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresenterRegistroToken extends Presenter {
    private OnComunicacionRegistroToken onComunicacionRegistroToken;

    public PresenterRegistroToken(OnComunicacionRegistroToken onComunicacionRegistroToken) {
        this.onComunicacionRegistroToken = onComunicacionRegistroToken;
    }

    /**
     * Registers a device token for one user and device (imei). The outcome reaches one of
     * respuestaRegistroToken or errorRespuestaToken.
     */
    public void registroToken(int lmnKbus, String nmlKbus, String token, String imei, int idUsuario) {
        Call<ResponseApi> call = retrofit.create(ApiKbus.class).saveToken(lmnKbus,nmlKbus, token, imei, idUsuario);
        call.enqueue(new Callback<ResponseApi>() {
            @Override
            public void onResponse(Call<ResponseApi> call, Response<ResponseApi> response) {
                ResponseApi responseApi = response.body();
                // A null body, as for an HTTP error status, logs nothing and calls errorRespuestaToken.
                // Retrofit only parses 2xx bodies, so the inner error branch sees other 2xx codes.
                if(responseApi!=null){
                    if(response.code()==200){
                        Log.e("INFO_NOTIFICACIONES", "PresenterRegistroToken onResponse: 200 "+responseApi.toString() );
                        onComunicacionRegistroToken.respuestaRegistroToken(responseApi);
                    }else{
                        Log.e("INFO_NOTIFICACIONES", "PresenterRegistroToken onResponse: ERROR "+response.code() );
                        onComunicacionRegistroToken.errorRespuestaToken();
                    }
                }else onComunicacionRegistroToken.errorRespuestaToken();
            }

            @Override
            public void onFailure(Call<ResponseApi> call, Throwable t) {
                // This failure log carries the onResponse label, so both error paths look alike
                // under INFO_NOTIFICACIONES.
                Log.e("INFO_NOTIFICACIONES", "PresenterRegistroToken onResponse: error "+t.toString() );
                onComunicacionRegistroToken.errorRespuestaToken();
            }
        });
    }
}
