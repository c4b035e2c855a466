/*
 * Callback that receives a list of RastreoBus tracking entries.
 */
package com.example.loja.Servicio;

import com.example.loja.Modelo.RastreoBus;

import java.util.List;

public interface OnComunicacionRastreoBus {
    void respuestaRastreoBus(List<RastreoBus> rastreoBus);
}
