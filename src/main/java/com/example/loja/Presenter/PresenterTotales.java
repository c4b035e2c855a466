/*
 * Fetches the totals of one vehicle for a date and hands the ResponseTotales, or null, to the
 * OnComunicacionObtenerTotales listener stored at construction. listaTotales enqueues the request
 * built from the retrofit instance that Presenter supplies and returns at once. Only the callback
 * reports back, and it passes the body only for a 200 code.
 */
package com.example.loja.Presenter;

import android.util.Log;

import com.example.loja.Api.ApiKbus;
import com.example.loja.Response.ResponseTotales;
import com.example.loja.Servicio.OnComunicacionObtenerTotales;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresenterTotales extends Presenter {
    private OnComunicacionObtenerTotales onComunicacionObtenerTotales;

    public PresenterTotales(OnComunicacionObtenerTotales onComunicacionObtenerTotales) {
        this.onComunicacionObtenerTotales = onComunicacionObtenerTotales;
    }

    /**
     * Fetches the totals of one vehicle and date; nmlKbus is passed through unchanged.
     */
    public void listaTotales(int idVehiculo, String fecha, int lmnKbus, String nmlKbus) {
        // Arguments keep the order of this method's parameters: vehicle, date, then lmnKbus and
        // nmlKbus.
        Call<ResponseTotales> call = retrofit.create(ApiKbus.class).obtenerTotales(idVehiculo, fecha, lmnKbus, nmlKbus);
        call.enqueue(new Callback<ResponseTotales>() {
            @Override
            public void onResponse(Call<ResponseTotales> call, Response<ResponseTotales> response) {
                ResponseTotales responseTotales = response.body();
                // Logs every response code, including non-2xx ones whose null body reaches the
                // listener as null.
                Log.e("respuestaObtenerTotales", Integer.toString(response.code()));
                if(responseTotales!=null){
                    if(response.code()==200){
                        onComunicacionObtenerTotales.respuestaObtenerTotales(responseTotales);
                    }else onComunicacionObtenerTotales.respuestaObtenerTotales(null);
                }else onComunicacionObtenerTotales.respuestaObtenerTotales(null);
            }

            @Override
            public void onFailure(Call<ResponseTotales> call, Throwable t) {
                // Failures are not logged, unlike responses, so a failed call leaves no code in
                // the log.
                onComunicacionObtenerTotales.respuestaObtenerTotales(null);
            }
        });
    }
}
