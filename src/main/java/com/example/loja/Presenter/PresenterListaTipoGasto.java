/*
 * Loads the expense types available to a company and passes the list to the listener. The listener
 * gets the List<TipoGasto> after a 200 reply with a body. It gets null after any other code, an
 * empty body or a transport failure.
 */
package com.example.loja.Presenter;

import android.util.Log;

import com.example.loja.Api.ApiKbus;
import com.example.loja.Modelo.TipoGasto;
import com.example.loja.Servicio.OnComunicacionListaTipoGasto;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresenterListaTipoGasto extends Presenter {
    private OnComunicacionListaTipoGasto onComunicacionListaTipoGasto;

    public PresenterListaTipoGasto(OnComunicacionListaTipoGasto onComunicacionListaTipoGasto) {
        this.onComunicacionListaTipoGasto = onComunicacionListaTipoGasto;
    }

    public void listaTipoGasto(int lmnKbus, String nmlKbus, int idEmpresa) {
        // The log labels lmnKbus as idv and nmlKbus as clave, and it prints nmlKbus in full before
        // the request is queued.
        Log.e("INFO_GASTOS", "listaTipoGasto: idv: " + lmnKbus + "  clave: " + nmlKbus + "  ide: " + idEmpresa);
        retrofit.create(ApiKbus.class).listaTipoGasto(lmnKbus, nmlKbus, idEmpresa).enqueue(new Callback<List<TipoGasto>>() {
            @Override
            public void onResponse(Call<List<TipoGasto>> call, Response<List<TipoGasto>> response) {
                // An empty JSON array yields an empty list, not null, and is passed on as a normal
                // result.
                List<TipoGasto> repuesta = response.body();
                if (repuesta != null) {
                    if (response.code() == 200) {
                        onComunicacionListaTipoGasto.respuestaListaTipoGasto(repuesta);
                    } else {
                        onComunicacionListaTipoGasto.respuestaListaTipoGasto(null);
                    }
                } else {
                    onComunicacionListaTipoGasto.respuestaListaTipoGasto(null);
                }
            }

            @Override
            public void onFailure(Call<List<TipoGasto>> call, Throwable t) {
                onComunicacionListaTipoGasto.respuestaListaTipoGasto(null);
            }
        });
    }
}
