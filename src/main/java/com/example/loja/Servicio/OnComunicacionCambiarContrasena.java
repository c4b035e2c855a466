/*
 * Callback that hands back a Respuesta after a password change request.
 */
package com.example.loja.Servicio;

import com.example.loja.Modelo.Respuesta;

public interface OnComunicacionCambiarContrasena {
    void respuestaCambioContrasena(Respuesta respuesta);
}
