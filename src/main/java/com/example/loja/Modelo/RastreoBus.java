/*
 * Holds one vehicle's last known position as read-only values with getters only: coordinates are
 * doubles, while vehicle, municipal registration, iconLast, speed and date-time stay strings, so
 * callers parse speed or time themselves.
 */
package com.example.loja.Modelo;

/**
 * Last known position of one vehicle (element of the posicionVehiculo answer).
 */
public class RastreoBus {
    private double latitud;
    private double longitud;
    private String iconLast;
    private String vehiculo;
    private String regMunicipal;
    private String velocidad;
    private String fechaHora;

    public double getLatitud() {
        return latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public String getIconLast() {
        return iconLast;
    }

    public String getVehiculo() {
        return vehiculo;
    }

    public String getRegMunicipal() {
        return regMunicipal;
    }

    public String getVelocidad() {
        return velocidad;
    }

    public String getFechaHora() {
        return fechaHora;
    }
}
