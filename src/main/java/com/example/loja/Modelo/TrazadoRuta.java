/*
 * Holds one point of a route trace (its coordinates, the int regreso and a LineaRutas reference),
 * each with a plain getter and setter that do no checking.
 */
package com.example.loja.Modelo;

public class TrazadoRuta {
    private  double latitud;
    private double longitud;
    private  int regreso;
    /**
     * toString embeds this object's own toString output, or null when it is unset, so the printed
     * trace point depends on LineaRutas.
     */
    private LineaRutas lineaRutasPK;

    public double getLatitud() {
        return latitud;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public double getLongitud() {
        return longitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public int getRegreso() {
        return regreso;
    }

    public void setRegreso(int regreso) {
        this.regreso = regreso;
    }

    public LineaRutas getLineaRutasPK() {
        return lineaRutasPK;
    }

    public void setLineaRutasPK(LineaRutas lineaRutasPK) {
        this.lineaRutasPK = lineaRutasPK;
    }

    @Override
    public String toString() {
        return "TrazadoRuta{" +
                "latitud=" + latitud +
                ", longitud=" + longitud +
                ", regreso=" + regreso +
                ", lineaRutasPK=" + lineaRutasPK +
                '}';
    }
}
