/*
 * Describes one control point on a route: id, coordinates, orden, route id, a sancionable flag, a
 * radius, and text fields for geocerca, tiempo, tipo and punto. Values are stored exactly as set.
 * Nothing checks coordinate ranges, the sign of radio, or whether orden is unique within a route.
 */
package com.example.loja.Modelo;

public class PuntoControl {
    private int idPunto;
    /**
     * longitud and latitud are doubles here, whereas Puntos keeps its coordinates as strings, so
     * moving data between the two needs conversion.
     */
    private double longitud;
    private double latitud;
    /**
     * orden is an int position; this class neither sorts nor renumbers points.
     */
    private int orden;
    /**
     * ruta is an int here, unlike the text ruta in Despacho and InfoVehiculo.
     */
    private int ruta;
    /**
     * sancionable defaults to false, so a point reads as not sancionable until set.
     */
    private boolean sancionable;
    /**
     * radio is an int with no unit stated in this code, and it defaults to 0.
     */
    private int radio;
    /**
     * geocerca is a plain String; no shape or geometry is parsed from it.
     */
    private String geocerca;
    private String tiempo;
    private String tipo;
    private String punto;

    public int getIdPunto() {
        return idPunto;
    }

    public void setIdPunto(int idPunto) {
        this.idPunto = idPunto;
    }

    public double getLongitud() {
        return longitud;
    }

    public void setLongitud(double longitud) {
        this.longitud = longitud;
    }

    public double getLatitud() {
        return latitud;
    }

    public void setLatitud(double latitud) {
        this.latitud = latitud;
    }

    public int getOrden() {
        return orden;
    }

    public void setOrden(int orden) {
        this.orden = orden;
    }

    public int getRuta() {
        return ruta;
    }

    public void setRuta(int ruta) {
        this.ruta = ruta;
    }

    public boolean isSancionable() {
        return sancionable;
    }

    public void setSancionable(boolean sancionable) {
        this.sancionable = sancionable;
    }

    public int getRadio() {
        return radio;
    }

    public void setRadio(int radio) {
        this.radio = radio;
    }

    public String getGeocerca() {
        return geocerca;
    }

    public void setGeocerca(String geocerca) {
        this.geocerca = geocerca;
    }

    public String getTiempo() {
        return tiempo;
    }

    public void setTiempo(String tiempo) {
        this.tiempo = tiempo;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getPunto() {
        return punto;
    }

    public void setPunto(String punto) {
        this.punto = punto;
    }

    @Override
    public String toString() {
        // Numbers and the boolean print bare and strings quoted. longitud comes before latitud,
        // following field declaration order.
        return "PuntoControl{" +
                "idPunto=" + idPunto +
                ", longitud=" + longitud +
                ", latitud=" + latitud +
                ", orden=" + orden +
                ", ruta=" + ruta +
                ", sancionable=" + sancionable +
                ", radio=" + radio +
                ", geocerca='" + geocerca + '\'' +
                ", tiempo='" + tiempo + '\'' +
                ", tipo='" + tipo + '\'' +
                ", punto='" + punto + '\'' +
                '}';
    }
}
