/*
 * Callback that receives a user's vehicles as RastreoBus entries.
 */
package com.example.loja.Servicio;

import com.example.loja.Modelo.RastreoBus;

import java.util.ArrayList;

public interface OnComunicacionVehiculoUsuario {
    void respuestaVehiculoUsuario(ArrayList<RastreoBus> vehiculos);
}
