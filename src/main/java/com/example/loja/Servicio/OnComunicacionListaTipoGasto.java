/*
 * Callback that receives the list of TipoGasto expense types.
 */
package com.example.loja.Servicio;

import com.example.loja.Modelo.TipoGasto;

import java.util.List;

public interface OnComunicacionListaTipoGasto {
    void respuestaListaTipoGasto(List<TipoGasto> tiposGasto);
}
