/*
 * Holds a user preference set made of a count and three on/off switches, each with a getter and
 * setter. Unlike the other model classes, it overrides no toString.
 */
package com.example.loja.Modelo;

public class Preferencia {
    /**
     * count starts at 0 and every boolean at false, so a new Preferencia has every switch off
     * until a setter turns it on.
     */
    private int count;
    private boolean mostrarSniper;
    private boolean recibirNotificacion;
    private boolean estadoCuenta;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isEstadoCuenta() {
        return estadoCuenta;
    }

    public void setEstadoCuenta(boolean estadoCuenta) {
        this.estadoCuenta = estadoCuenta;
    }

    public boolean isRecibirNotificacion() {
        return recibirNotificacion;
    }

    public void setRecibirNotificacion(boolean recibirNotificacion) {
        this.recibirNotificacion = recibirNotificacion;
    }

    public boolean isMostrarSniper() {
        return mostrarSniper;
    }

    public void setMostrarSniper(boolean mostrarSniper) {
        this.mostrarSniper = mostrarSniper;
    }
}
