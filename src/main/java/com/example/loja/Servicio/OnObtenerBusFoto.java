/*
 * Callback that delivers a ResponseObtenerFoto with bus photos.
 */
package com.example.loja.Servicio;

import com.example.loja.Response.ResponseObtenerFoto;

public interface OnObtenerBusFoto {
    void respuestaObtenerFotoBus(ResponseObtenerFoto respuesta);
}
