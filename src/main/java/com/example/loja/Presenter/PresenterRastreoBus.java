/*
 * Asks the ApiKbus service for the tracking records of one vehicle code and hands the outcome to
 * the OnComunicacionRastreoBus listener given at construction. rastreoBus builds the call from the
 * retrofit instance that Presenter supplies, enqueues it and returns at once. The callback later
 * passes the list on a 200 code and null in every other case, logging each branch under the
 * INFO_RASTREO tag.
 */
package com.example.loja.Presenter;

import android.util.Log;

import com.example.loja.Api.ApiKbus;
import com.example.loja.Modelo.RastreoBus;
import com.example.loja.Servicio.OnComunicacionRastreoBus;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresenterRastreoBus extends Presenter {
    private OnComunicacionRastreoBus onComunicacionRastreoBus;

    public PresenterRastreoBus(OnComunicacionRastreoBus onComunicacionRastreoBus) {
        this.onComunicacionRastreoBus = onComunicacionRastreoBus;
    }

    /**
     * Runs asynchronously. The listener receives the tracking list, or null after a failure or a
     * non-200 code.
     */
    public void rastreoBus(int codigoVehiculo) {
        Call<ArrayList<RastreoBus>> call = retrofit.create(ApiKbus.class).rastreoBus(codigoVehiculo);
        call.enqueue(new Callback<ArrayList<RastreoBus>>() {
            @Override
            public void onResponse(Call<ArrayList<RastreoBus>> call, Response<ArrayList<RastreoBus>> response) {
                ArrayList<RastreoBus> rastreoBus = response.body();
                // A null body, which Retrofit yields for every non-2xx code, reaches the listener
                // as null without logging.
                if(rastreoBus!=null){
                    Log.e("INFO_RASTREO", "onResponse: NO NULL" );
                    // The listener is called before the "200" log line, so an exception thrown by
                    // the listener skips that log.
                    if(response.code()==200){
                        onComunicacionRastreoBus.respuestaRastreoBus(rastreoBus);
                        Log.e("INFO_RASTREO", "onResponse: 200" );
                    }else{
                        Log.e("INFO_RASTREO", "onResponse: NO 200 "+response.code() );
                        onComunicacionRastreoBus.respuestaRastreoBus(null);
                    }
                }else onComunicacionRastreoBus.respuestaRastreoBus(null);
            }

            @Override
            public void onFailure(Call<ArrayList<RastreoBus>> call, Throwable t) {
                // String concatenation turns a null message into the text null, so this log line
                // still runs when the Throwable has no message.
                Log.e("INFO_RASTREO", "onFailure: NULL "+t.getMessage() );
                onComunicacionRastreoBus.respuestaRastreoBus(null);
            }
        });
    }
}
