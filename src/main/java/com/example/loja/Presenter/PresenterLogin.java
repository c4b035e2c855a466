/*
 * Logs a user in against a fixed base address and offers two ways to run the same
 * ApiKbus.logiUsuario request. loginUsuario hands the parsed ResponseLogin, or null, to
 * respuestaLogin. validacionLoginUsuario sends the same request but ignores the reply and only
 * signals validacionLogin when it finishes. Both use the listener given at construction, so a
 * caller running both gets two separate callbacks.
 */
package com.example.loja.Presenter;

import android.util.Log;

import com.example.loja.Api.ApiKbus;
import com.example.loja.Response.ResponseLogin;
import com.example.loja.Servicio.OnComunicacionLogin;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PresenterLogin extends Presenter {

    private OnComunicacionLogin onComunicacionLogin;

    public PresenterLogin(OnComunicacionLogin onComunicacionLogin) {
        // As in the base class, the system property named by SERVIDOR still takes precedence over
        // this address.
        super("https://recursos.example/");
        this.onComunicacionLogin = onComunicacionLogin;

    }

    public void loginUsuario(String usuario, String clave, int sistema, int sOperativo, String imei, String version, int idAppProyecto, String token) {
        // The clave argument is replaced with a fixed mask in this log line; the other arguments,
        // token included, are printed as given.
        Log.e("INFO_LOGIN", "loginUsuario: " + usuario + "  " + "****" + "  " + sistema + "  " + sOperativo + "  " + imei + "  " + version + "  " + idAppProyecto + "  " + token);
        retrofit.create(ApiKbus.class).logiUsuario(usuario, clave, sistema, sOperativo, imei, version, idAppProyecto, token).enqueue(new Callback<ResponseLogin>() {
            @Override
            public void onResponse(Call<ResponseLogin> call, Response<ResponseLogin> response) {
                ResponseLogin repuesta = response.body();
                Log.e("INFO_LOGIN", "onResponseApi: loginUsuario " + response.code());
                // Unlike the other presenters, this method does not check the status code: any
                // reply Retrofit parsed a body from reaches respuestaLogin.
                if (repuesta != null) {
                    Log.e("INFO_LOGIN", "onResponseApi: " + repuesta.toString());
                    onComunicacionLogin.respuestaLogin(repuesta);
                } else {
                    onComunicacionLogin.respuestaLogin(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseLogin> call, Throwable t) {
                Log.e("INFO_LOGIN", "onFailure: " + t.toString());
                onComunicacionLogin.respuestaLogin(null);
            }
        });
    }

    public void validacionLoginUsuario(String usuario, String clave, int sistema, int sOperativo, String imei, String version, int idAppProyecto, String token) {
        retrofit.create(ApiKbus.class).logiUsuario(usuario, clave, sistema, sOperativo, imei, version, idAppProyecto, token).enqueue(new Callback<ResponseLogin>() {
            @Override
            public void onResponse(Call<ResponseLogin> call, Response<ResponseLogin> response) {
                ResponseLogin repuesta = response.body();
                // Every branch, failure included, calls validacionLogin() with no arguments, so
                // the listener learns only that the request has finished.
                if (repuesta != null) {
                    if (response.code() == 200) {
                        onComunicacionLogin.validacionLogin();
                    } else {
                        onComunicacionLogin.validacionLogin();
                    }

                } else {
                    onComunicacionLogin.validacionLogin();
                }
            }

            @Override
            public void onFailure(Call<ResponseLogin> call, Throwable t) {
                onComunicacionLogin.validacionLogin();
            }
        });
    }
}
