/*
 * Requests the route travelled by one vehicle on a date between two times and passes the resulting
 * Recorrido list, or null, to the OnComunicacionRecorrido listener held since construction.
 * recorrido enqueues the call and returns at once; only the callback talks to the listener.
 */
package com.example.loja.Presenter;

import android.util.Log;

import com.example.loja.Api.ApiKbus;
import com.example.loja.Modelo.Recorrido;
import com.example.loja.Servicio.OnComunicacionRecorrido;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresenterRecorrido extends Presenter {
    private OnComunicacionRecorrido onComunicacionRecorrido;

    public PresenterRecorrido(OnComunicacionRecorrido onComunicacionRecorrido) {
        this.onComunicacionRecorrido = onComunicacionRecorrido;
    }

    public void recorrido(int idVehiculo, String fecha, String horaInicio, String horaFin) {
        // The fixed true sits between horaInicio and horaFin, so the argument order differs from
        // this method's parameters; fecha and both times go out unchecked.
        Call<ArrayList<Recorrido>> call = retrofit.create(ApiKbus.class).recorridoGeneral(idVehiculo,fecha,horaInicio,true,horaFin);
        call.enqueue(new Callback<ArrayList<Recorrido>>() {
            @Override
            public void onResponse(Call<ArrayList<Recorrido>> call, Response<ArrayList<Recorrido>> response) {
                ArrayList<Recorrido> recorrido = response.body();
                // A null body, as for an HTTP error status, reaches the listener as null.
                if(recorrido != null){
                    // The whole list is logged before the code check, so a non-200 success body is
                    // logged too.
                    Log.e("RECORRIDO", "onResponse: "+recorrido.toString() );
                    if(response.code()==200){
                        onComunicacionRecorrido.respuestaRecorrido(recorrido);
                    }else onComunicacionRecorrido.respuestaRecorrido(null);
                }else onComunicacionRecorrido.respuestaRecorrido(null);
            }

            @Override
            public void onFailure(Call<ArrayList<Recorrido>> call, Throwable t) {
                onComunicacionRecorrido.respuestaRecorrido(null);
            }
        });
    }
}
