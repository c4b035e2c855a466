package com.example.loja.Presenter;

import com.example.loja.Api.ApiKbus;
import com.example.loja.Modelo.RastreoBus;
import com.example.loja.Servicio.OnComunicacionVehiculoUsuario;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresenterVehiculoUsuario extends Presenter {
    private OnComunicacionVehiculoUsuario onComunicacionVehiculoUsuario;

    public PresenterVehiculoUsuario(OnComunicacionVehiculoUsuario onComunicacionVehiculoUsuario) {
        this.onComunicacionVehiculoUsuario = onComunicacionVehiculoUsuario;
    }

    /**
     * Takes the vehicle ids as one comma-separated String, unlike the int codes of the other
     * presenters, and returns vehicles as RastreoBus items.
     */
    public void listaVehiculoUsuario(String idVehiculos) {
        Call<ArrayList<RastreoBus>> call = retrofit.create(ApiKbus.class).vehiculoUsuario(idVehiculos);
        call.enqueue(new Callback<ArrayList<RastreoBus>>() {
            @Override
            public void onResponse(Call<ArrayList<RastreoBus>> call, Response<ArrayList<RastreoBus>> response) {
                ArrayList<RastreoBus> vehiculos = response.body();
                // The listener gets the list on 200 and null on a non-200 success code, a null
                // body (an HTTP error status) or a failure.
                if(vehiculos!=null){
                    if(response.code()==200){
                        onComunicacionVehiculoUsuario.respuestaVehiculoUsuario(vehiculos);
                    }else onComunicacionVehiculoUsuario.respuestaVehiculoUsuario(null);
                }else onComunicacionVehiculoUsuario.respuestaVehiculoUsuario(null);
            }

            @Override
            public void onFailure(Call<ArrayList<RastreoBus>> call, Throwable t) {
                onComunicacionVehiculoUsuario.respuestaVehiculoUsuario(null);

            }
        });
    }
}
