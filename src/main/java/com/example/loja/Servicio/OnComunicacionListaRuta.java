/*
 * Callback that receives the loaded list of Ruta objects.
 */
package com.example.loja.Servicio;

import com.example.loja.Modelo.Ruta;

import java.util.List;

public interface OnComunicacionListaRuta {
    void respuestaListaRuta(List<Ruta> rutas);

}
