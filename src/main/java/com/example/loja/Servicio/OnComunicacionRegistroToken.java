/*
 * Delivers the token-registration ResponseApi, or reports an error with no data.
 */
package com.example.loja.Servicio;

import com.example.loja.Response.ResponseApi;

public interface OnComunicacionRegistroToken {
    void respuestaRegistroToken(ResponseApi respuesta);
    void errorRespuestaToken();
}
