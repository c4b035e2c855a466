/*
 * Callback that receives the papeleta list as a ResponsePuntos reply.
 */
package com.example.loja.Servicio;

import com.example.loja.Response.ResponsePuntos;

public interface OnComunicacionListaPapeleta {
    void respuestaListaPapeleta(ResponsePuntos respuesta);
}
