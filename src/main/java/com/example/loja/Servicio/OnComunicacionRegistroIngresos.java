/*
 * Delivers the income-registration ResponseApi, or reports an error without data.
 */
package com.example.loja.Servicio;

import com.example.loja.Response.ResponseApi;

public interface OnComunicacionRegistroIngresos {
    void respuestaRegistroIngresos(ResponseApi respuesta);
    void errorRespuestaIngresos();
}
