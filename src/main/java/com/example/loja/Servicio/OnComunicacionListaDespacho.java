/*
 * Callback that delivers a ResponseDespacho holding the dispatch list.
 */
package com.example.loja.Servicio;

import com.example.loja.Response.ResponseDespacho;

public interface OnComunicacionListaDespacho {
    void respuestaListaDespacho(ResponseDespacho respuesta);
}
