/*
 * Requests the drawn path of one route code and passes the TrazadoRuta list, or null, to the
 * OnComunicacionTrazadoRuta listener given at construction. trazadoRuta enqueues the call and
 * returns at once. The callback logs the raw response and any failure message under the trazado
 * tags.
 */
package com.example.loja.Presenter;

import android.util.Log;

import com.example.loja.Api.ApiKbus;
import com.example.loja.Modelo.TrazadoRuta;
import com.example.loja.Servicio.OnComunicacionTrazadoRuta;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresenterTrazadoRuta extends Presenter {
    private OnComunicacionTrazadoRuta onComunicacionTrazadoRuta;

    public PresenterTrazadoRuta(OnComunicacionTrazadoRuta onComunicacionTrazadoRuta) {
        this.onComunicacionTrazadoRuta = onComunicacionTrazadoRuta;
    }

    public void trazadoRuta(int codigoRuta) {
        Call<ArrayList<TrazadoRuta>> call = retrofit.create(ApiKbus.class).trazadoRuta(codigoRuta);
        call.enqueue(new Callback<ArrayList<TrazadoRuta>>() {
            @Override
            public void onResponse(Call<ArrayList<TrazadoRuta>> call, Response<ArrayList<TrazadoRuta>> response) {
                // Both log lines run before the body is read, so every response, error statuses
                // included, leaves its status line and message in the log.
                Log.e("trazado1", response.toString());
                Log.e("trazado2", response.message());
                ArrayList<TrazadoRuta> trazadoRuta = response.body();
                // Retrofit leaves the body null for non-2xx codes, and then the listener gets
                // null, as it does for another 2xx code.
                if(trazadoRuta!=null){
                    if(response.code()==200){
                        onComunicacionTrazadoRuta.respuestaTrazadoRuta(trazadoRuta);
                    }else onComunicacionTrazadoRuta.respuestaTrazadoRuta(null);
                }else onComunicacionTrazadoRuta.respuestaTrazadoRuta(null);
            }

            @Override
            public void onFailure(Call<ArrayList<TrazadoRuta>> call, Throwable t) {
                onComunicacionTrazadoRuta.respuestaTrazadoRuta(null);
                // The listener is told before this log runs; String.valueOf turns a null failure
                // message into the text null.
                Log.e("trazado4", String.valueOf(t.getMessage()));
            }
        });
    }
}
