/*
 * Callback that receives the list of TrazadoRuta route tracings.
 */
package com.example.loja.Servicio;

import com.example.loja.Modelo.TrazadoRuta;

import java.util.List;

public interface OnComunicacionTrazadoRuta {
    void respuestaTrazadoRuta(List<TrazadoRuta> trazados);

}
