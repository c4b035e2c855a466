/*
 * Holds one expense entry as four mutable fields with plain getters, setters and a toString.
 * Nothing is validated or computed, so callers may set any value in any order.
 */
package com.example.loja.Modelo;

public class DatosGasto {
    /**
     * Both int ids default to 0 until set, so an unset id cannot be told apart from a real id of
     * 0.
     */
    private int idVehiculo;
    private int idGasto;
    private String tipoGastos;
    private double valorGasto;

    public int getIdVehiculo() {
        return idVehiculo;
    }

    public void setIdVehiculo(int idVehiculo) {
        this.idVehiculo = idVehiculo;
    }

    public int getIdGasto() {
        return idGasto;
    }

    public void setIdGasto(int idGasto) {
        this.idGasto = idGasto;
    }

    public String getTipoGastos() {
        return tipoGastos;
    }

    public void setTipoGastos(String tipoGastos) {
        this.tipoGastos = tipoGastos;
    }

    public double getValorGasto() {
        return valorGasto;
    }

    public void setValorGasto(double valorGasto) {
        this.valorGasto = valorGasto;
    }

    @Override
    public String toString() {
        // Strings print single-quoted and numbers bare. A null tipoGastos prints as 'null', which
        // looks the same as the text null.
        return "DatosGasto{" +
                "idVehiculo=" + idVehiculo +
                ", idGasto=" + idGasto +
                ", tipoGastos='" + tipoGastos + '\'' +
                ", valorGasto=" + valorGasto +
                '}';
    }
}
