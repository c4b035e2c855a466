package com.example.loja.Response;

import com.example.loja.Modelo.Puntos;

import java.util.List;

/**
 * Answer of the dispatch slip: its control points.
 */
public class ResponsePuntos {
    private boolean success;
    private List<Puntos> puntos;

    public boolean isSuccess() {
        return success;
    }

    public List<Puntos> getPuntos() {
        return puntos;
    }
}
