package com.example.loja.Presenter;

import android.util.Log;

import com.example.loja.Api.ApiKbus;
import com.example.loja.Response.ResponseRastreoBuses;
import com.example.loja.Servicio.OnComunicacionRastreoBuses;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresenterRastreoBuses extends Presenter {
    private OnComunicacionRastreoBuses onComunicacionRastreoBuses;

    public PresenterRastreoBuses(OnComunicacionRastreoBuses onComunicacionRastreoBuses) {
        this.onComunicacionRastreoBuses = onComunicacionRastreoBuses;
    }

    /**
     * Fetches the tracking summary for the buses of one company. Returns before the response,
     * which later reaches the listener.
     */
    public void listaRastreoBuses(int idEmpresa) {
        Call<ResponseRastreoBuses> call = retrofit.create(ApiKbus.class).obtenerRastreoBuses(idEmpresa);
        call.enqueue(new Callback<ResponseRastreoBuses>() {
            @Override
            public void onResponse(Call<ResponseRastreoBuses> call, Response<ResponseRastreoBuses> response) {
                ResponseRastreoBuses responseRastreoBuses = response.body();
                if(responseRastreoBuses!=null){
                    // Reached only with a parsed body. Retrofit has no body for non-2xx codes, so
                    // the null case here is a 2xx other than 200; a null body gets null below.
                    if(response.code()==200){
                        Log.e("RASTREO", "onResponse: "+responseRastreoBuses.toString() );
                        onComunicacionRastreoBuses.respuestaRastreoBuses(responseRastreoBuses);
                    }else onComunicacionRastreoBuses.respuestaRastreoBuses(null);
                }else onComunicacionRastreoBuses.respuestaRastreoBuses(null);
            }

            @Override
            public void onFailure(Call<ResponseRastreoBuses> call, Throwable t) {
                onComunicacionRastreoBuses.respuestaRastreoBuses(null);
            }
        });
    }

}
