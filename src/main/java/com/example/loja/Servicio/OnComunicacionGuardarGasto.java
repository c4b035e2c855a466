/*
 * Callback handing back a Respuesta after an expense is saved.
 */
package com.example.loja.Servicio;

import com.example.loja.Modelo.Respuesta;

public interface OnComunicacionGuardarGasto {
    void respuestaGuardarGasto(Respuesta respuesta);
}
