package com.example.loja.Presenter;

import com.example.loja.Api.ApiKbus;
import com.example.loja.Response.ResponseApi;
import com.example.loja.Servicio.OnComunicacionRegistroIngresos;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends one income record. Success and failure go to separate listener methods instead of a null
 * result.
 */
public class PresenterRegistroIngresos extends Presenter {
    private OnComunicacionRegistroIngresos onComunicacionRegistroIngresos;

    public PresenterRegistroIngresos(OnComunicacionRegistroIngresos onComunicacionRegistroIngresos) {
        this.onComunicacionRegistroIngresos = onComunicacionRegistroIngresos;
    }

    /**
     * ingresos is sent as the given double, with no rounding applied here.
     */
    public void registrarIngresos(int lmnKbus, String nmlKbus, int idVehiculo, String fecha, double ingresos) {
        Call<ResponseApi> call = retrofit.create(ApiKbus.class).registroIngreso(lmnKbus, nmlKbus, idVehiculo, fecha, ingresos);
        call.enqueue(new Callback<ResponseApi>() {
            @Override
            public void onResponse(Call<ResponseApi> call, Response<ResponseApi> response) {
                ResponseApi responseApi = response.body();
                if(responseApi!=null){
                    // Retrofit has no body for non-2xx codes, so errorRespuestaIngresos fires here
                    // only for another 2xx; a null body reaches it through the outer else.
                    if(response.code()==200){
                        onComunicacionRegistroIngresos.respuestaRegistroIngresos(responseApi);
                    }else onComunicacionRegistroIngresos.errorRespuestaIngresos();
                }else onComunicacionRegistroIngresos.errorRespuestaIngresos();
            }

            @Override
            public void onFailure(Call<ResponseApi> call, Throwable t) {
                onComunicacionRegistroIngresos.errorRespuestaIngresos();
            }
        });
    }
}
