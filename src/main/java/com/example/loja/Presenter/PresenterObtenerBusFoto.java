/*
 * Requests the photos captured on a bus for a given app, date, vehicle, user and start time, and
 * hands the result to the listener. It targets its own base address rather than the default one.
 * Only the status code decides the branch: a 200 reply passes body() on as is, while any other
 * code or a transport failure passes null.
 */
package com.example.loja.Presenter;

import android.util.Log;

import com.example.loja.Api.ApiKbus;
import com.example.loja.Response.ResponseObtenerFoto;
import com.example.loja.Servicio.OnObtenerBusFoto;

import java.sql.Time;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresenterObtenerBusFoto extends Presenter {
    private static final String TAG = PresenterObtenerBusFoto.class.getName();

    private OnObtenerBusFoto onObtenerBusFoto;

    public PresenterObtenerBusFoto(OnObtenerBusFoto onObtenerBusFoto) {
        super("https://203.0.113.10:9091");
        this.onObtenerBusFoto = onObtenerBusFoto;
    }

    /**
     * horaIni is a java.sql.Time and is handed to ApiKbus unchanged; the ApiKbus declaration and
     * the Gson converter decide how it is serialized.
     */
    public void obteberfotoscapturadasBus(int idAplicativo, String fecha, int idVehiculo, int idUsuario,
                                    Time horaIni, int enDespacho, int tipo) {
        retrofit.create(ApiKbus.class).postObtenerFoto(idAplicativo, fecha, idVehiculo, idUsuario,
                horaIni, enDespacho, tipo).enqueue(new Callback<ResponseObtenerFoto>()
        {
            @Override
            public void onResponse(Call<ResponseObtenerFoto> call, Response<ResponseObtenerFoto> response)
            {
                if (response.code()==200)
                {
                    Log.e("logcamara", "onResponse: OBTENER_____FOTO  " +response.message());
                    // No null check is made here, so a 200 reply whose JSON is null also reaches
                    // the listener as null.
                    ResponseObtenerFoto obtenerFotoBus = response.body();
                    onObtenerBusFoto.respuestaObtenerFotoBus(obtenerFotoBus);

                }
                else
                {
                    Log.e("logcamara", "onResponse: OBTENER_____FOTO  " +response.code());
                    Log.e("logcamara", "onResponse: OBTENER_____FOTO  " +response.message()); onObtenerBusFoto.respuestaObtenerFotoBus(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseObtenerFoto> call, Throwable t) {
                onObtenerBusFoto.respuestaObtenerFotoBus(null);
            }
        });
    }

}
