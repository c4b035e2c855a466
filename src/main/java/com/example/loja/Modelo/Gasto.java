/*
 * Holds one recorded expense with a soft-delete flag, the registering user and time, an amount, a
 * version counter and a nested GastoVehiculoPK key object. The fields are plain and unchecked.
 * toString embeds the key by calling the key's own toString.
 */
package com.example.loja.Modelo;

public class Gasto {
    /**
     * eliminado defaults to false, so a newly built Gasto reads as not deleted.
     */
    private boolean eliminado;
    /**
     * fechaHoraRegistro is a String, not a date type; its format is whatever the caller supplies.
     */
    private String fechaHoraRegistro;
    private int idUsuarioRegistro;
    private double valorGasto;
    /**
     * version is only stored; nothing here increments or compares it.
     */
    private int version;
    /**
     * gastoVehiculoPK stays null until set, and toString then prints gastoVehiculoPK=null.
     */
    private GastoVehiculoPK gastoVehiculoPK;

    public boolean isEliminado() {
        return eliminado;
    }

    public void setEliminado(boolean eliminado) {
        this.eliminado = eliminado;
    }

    public String getFechaHoraRegistro() {
        return fechaHoraRegistro;
    }

    public void setFechaHoraRegistro(String fechaHoraRegistro) {
        this.fechaHoraRegistro = fechaHoraRegistro;
    }

    public int getIdUsuarioRegistro() {
        return idUsuarioRegistro;
    }

    public void setIdUsuarioRegistro(int idUsuarioRegistro) {
        this.idUsuarioRegistro = idUsuarioRegistro;
    }

    public double getValorGasto() {
        return valorGasto;
    }

    public void setValorGasto(double valorGasto) {
        this.valorGasto = valorGasto;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public GastoVehiculoPK getGastoVehiculoPK() {
        return gastoVehiculoPK;
    }

    public void setGastoVehiculoPK(GastoVehiculoPK gastoVehiculoPK) {
        this.gastoVehiculoPK = gastoVehiculoPK;
    }

    @Override
    public String toString() {
        return "Gasto{" +
                "eliminado=" + eliminado +
                ", fechaHoraRegistro='" + fechaHoraRegistro + '\'' +
                ", idUsuarioRegistro=" + idUsuarioRegistro +
                ", valorGasto=" + valorGasto +
                ", version=" + version +
                ", gastoVehiculoPK=" + gastoVehiculoPK +
                '}';
    }
}
