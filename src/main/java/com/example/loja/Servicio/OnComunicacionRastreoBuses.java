/*
 * Callback that delivers a ResponseRastreoBuses with a success flag.
 */
package com.example.loja.Servicio;

import com.example.loja.Response.ResponseRastreoBuses;

public interface OnComunicacionRastreoBuses {
    void respuestaRastreoBuses(ResponseRastreoBuses respuesta);
}
