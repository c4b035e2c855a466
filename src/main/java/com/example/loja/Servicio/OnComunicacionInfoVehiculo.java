/*
 * Callback that delivers a ResponseInfoVehiculo carrying vehicle information.
 */
package com.example.loja.Servicio;

import com.example.loja.Response.ResponseInfoVehiculo;

public interface OnComunicacionInfoVehiculo {
    void respuestaInfoVehiculo(ResponseInfoVehiculo informacion);
}
