/*
 * Callback that receives a list of PuntoControl checkpoints.
 */
package com.example.loja.Servicio;

import com.example.loja.Modelo.PuntoControl;

import java.util.List;

public interface OnComunicacionPuntoControl {
    void respuestaPuntoControl(List<PuntoControl> puntos);
}
