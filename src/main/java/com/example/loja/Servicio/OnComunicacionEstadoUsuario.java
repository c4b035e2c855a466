/*
 * Reports a user-status ResponseApi, or an error through a no-argument method.
 */
package com.example.loja.Servicio;

import com.example.loja.Response.ResponseApi;

public interface OnComunicacionEstadoUsuario {
    void errorRespuestaEstadoUsuario();
    void respuestaEstadoUsuario(ResponseApi respuesta);
}
