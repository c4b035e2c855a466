/*
 * Callback that hands back a Respuesta after sending a suggestion.
 */
package com.example.loja.Servicio;

import com.example.loja.Modelo.Respuesta;

public interface OnComunicacionSugerencia {
    void respuestaSugerencia(Respuesta respuesta);
}
