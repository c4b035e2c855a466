/*
 * Delivers a ResponseLogin, or calls validacionLogin with no arguments.
 */
package com.example.loja.Servicio;

import com.example.loja.Response.ResponseLogin;

public interface OnComunicacionLogin {
    void respuestaLogin(ResponseLogin respuesta);
    void validacionLogin();
}
