/*
 * Retrieves the expenses recorded for a vehicle on a date and passes the list to the listener. A
 * 200 reply with a body delivers the list, which may be empty. Every other outcome delivers null,
 * so an empty list and null mean different things to the listener.
 */
package com.example.loja.Presenter;

import com.example.loja.Api.ApiKbus;
import com.example.loja.Modelo.Gasto;
import com.example.loja.Servicio.OnComunicacionListaGasto;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresenterListaGasto extends Presenter {
    private OnComunicacionListaGasto onComunicacionListaGasto;

    public PresenterListaGasto(OnComunicacionListaGasto onComunicacionListaGasto) {
        this.onComunicacionListaGasto = onComunicacionListaGasto;
    }

    public void listaGasto(int lmnKbus, String nmlKbus, int idVehiculo, String fecha) {
        // The shared Gson converter turns the JSON array into a List<Gasto>.
        retrofit.create(ApiKbus.class).listaGasto(lmnKbus, nmlKbus, idVehiculo, fecha).enqueue(new Callback<List<Gasto>>() {
            @Override
            public void onResponse(Call<List<Gasto>> call, Response<List<Gasto>> response) {
                List<Gasto> repuesta = response.body();
                if (repuesta != null) {
                    if (response.code() == 200) {
                        onComunicacionListaGasto.respuestaListaGasto(repuesta);
                    } else {
                        onComunicacionListaGasto.respuestaListaGasto(null);
                    }
                } else {
                    onComunicacionListaGasto.respuestaListaGasto(null);
                }
            }

            @Override
            public void onFailure(Call<List<Gasto>> call, Throwable t) {
                // Network errors and timeouts land here and are reported as null.
                onComunicacionListaGasto.respuestaListaGasto(null);
            }
        });
    }
}
