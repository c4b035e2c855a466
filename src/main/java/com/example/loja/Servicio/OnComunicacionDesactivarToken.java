/*
 * Delivers the token deactivation ResponseApi, or signals an error without data.
 */
package com.example.loja.Servicio;

import com.example.loja.Response.ResponseApi;

public interface OnComunicacionDesactivarToken {
    void respuestaDesactivarToken(ResponseApi respuesta);
    void errorDesactivarToken();
}
