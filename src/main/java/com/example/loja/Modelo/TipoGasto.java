package com.example.loja.Modelo;

/**
 * An expense type of the company.
 */
public class TipoGasto {
    private int idGasto;
    private String gasto;

    public int getIdGasto() {
        return idGasto;
    }

    public String getGasto() {
        return gasto;
    }
}
