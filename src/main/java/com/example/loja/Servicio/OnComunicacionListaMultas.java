/*
 * Callback that receives one Multas object with the fines result.
 */
package com.example.loja.Servicio;

import com.example.loja.Modelo.Multas;

public interface OnComunicacionListaMultas {
    void respuestaListaMultas(Multas multas);
}
