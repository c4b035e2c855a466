/*
 * Callback that receives the fetched list of Gasto records.
 */
package com.example.loja.Servicio;

import com.example.loja.Modelo.Gasto;

import java.util.List;

public interface OnComunicacionListaGasto {
        void respuestaListaGasto(List<Gasto> gastos);
    }
