/*
 * Delivers the logout ResponseApi, or signals a failure with no data.
 */
package com.example.loja.Servicio;

import com.example.loja.Response.ResponseApi;

public interface OnComunicacionDesloguear {
    void respuestaDesloguear(ResponseApi respuesta);
    void errorDesloguear();
}
