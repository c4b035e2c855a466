package com.example.loja.Presenter;

import com.example.loja.Api.ApiKbus;
import com.example.loja.Modelo.PuntoControl;
import com.example.loja.Servicio.OnComunicacionPuntoControl;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresenterPuntoControl extends Presenter {
    private OnComunicacionPuntoControl onComunicacionPuntoControl;

    public PresenterPuntoControl(OnComunicacionPuntoControl onComunicacionPuntoControl) {
        this.onComunicacionPuntoControl = onComunicacionPuntoControl;
    }

    /**
     * Returns at once; the listener gets the list later, or null after a network or
     * body-conversion failure or an HTTP error status.
     */
    public void obtenerPuntoControl(int idRuta) {
        Call<List<PuntoControl>> call = retrofit.create(ApiKbus.class).obtenerPuntosControl(idRuta);
        call.enqueue(new Callback<List<PuntoControl>>() {
            @Override
            public void onResponse(Call<List<PuntoControl>> call, Response<List<PuntoControl>> response) {
                List<PuntoControl> lista = response.body();
                // Retrofit gives a null body for non-2xx codes; the listener gets null for it as
                // for a 2xx other than 200.
                if (lista != null) {
                    if (response.code() == 200) {
                        onComunicacionPuntoControl.respuestaPuntoControl(lista);
                    } else onComunicacionPuntoControl.respuestaPuntoControl(null);
                } else onComunicacionPuntoControl.respuestaPuntoControl(null);
            }

            @Override
            public void onFailure(Call<List<PuntoControl>> call, Throwable t) {
                onComunicacionPuntoControl.respuestaPuntoControl(null);
            }
        });
    }
}
