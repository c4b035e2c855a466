package com.example.loja.Presenter;

import com.example.loja.Api.ApiKbus;
import com.example.loja.Modelo.Ruta;
import com.example.loja.Servicio.OnComunicacionListaRuta;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresenterRuta extends Presenter {
    private OnComunicacionListaRuta onComunicacionListaRuta;

    public PresenterRuta(OnComunicacionListaRuta onComunicacionListaRuta) {
        this.onComunicacionListaRuta = onComunicacionListaRuta;
    }

    /**
     * Lists the routes of one company. The call is asynchronous, so the list or null arrives later
     * through respuestaListaRuta.
     */
    public void listaRuta(int idEmpresa){
        Call<List<Ruta>> call = retrofit.create(ApiKbus.class).listaRuta(idEmpresa);
        call.enqueue(new Callback<List<Ruta>>() {
            @Override
            public void onResponse(Call<List<Ruta>> call, Response<List<Ruta>> response) {
                List<Ruta> listaRutas = response.body();
                // A null body, which Retrofit returns for non-2xx codes, reaches the listener as
                // null.
                if(listaRutas!=null){
                    if(response.code()==200){
                        onComunicacionListaRuta.respuestaListaRuta(listaRutas);
                    }else onComunicacionListaRuta.respuestaListaRuta(null);
                }else onComunicacionListaRuta.respuestaListaRuta(null);
            }

            @Override
            public void onFailure(Call<List<Ruta>> call, Throwable t) {
                onComunicacionListaRuta.respuestaListaRuta(null);
            }
        });
    }
}
