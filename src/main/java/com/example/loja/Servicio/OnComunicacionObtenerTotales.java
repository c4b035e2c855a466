/*
 * Callback that delivers a ResponseTotales with the totals list.
 */
package com.example.loja.Servicio;

import com.example.loja.Response.ResponseTotales;

public interface OnComunicacionObtenerTotales {
    void respuestaObtenerTotales(ResponseTotales respuesta);
}
