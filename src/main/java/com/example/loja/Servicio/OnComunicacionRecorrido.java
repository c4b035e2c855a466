/*
 * Callback that receives the Recorrido entries as an ArrayList.
 */
package com.example.loja.Servicio;

import com.example.loja.Modelo.Recorrido;

import java.util.ArrayList;

public interface OnComunicacionRecorrido {
    void respuestaRecorrido(ArrayList<Recorrido> recorridos);
}
