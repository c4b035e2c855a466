/*
 * Describes a route as a plain bean with an int id and six String fields, each set and read
 * through its own accessor. Nothing is computed or checked, and unset Strings stay null.
 */
package com.example.loja.Modelo;

public class Ruta {
    private int idRuta;
    private String color;
    private String icono;
    private String rango;
    /**
     * minutosantes and minutosdespues are Strings, so any numeric use requires parsing by the
     * caller, which must also handle a null or blank value.
     */
    private String minutosantes;
    private String minutosdespues;
    private String ruta;

    public int getIdRuta() {
        return idRuta;
    }

    public void setIdRuta(int idRuta) {
        this.idRuta = idRuta;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getIcono() {
        return icono;
    }

    public void setIcono(String icono) {
        this.icono = icono;
    }

    public String getRango() {
        return rango;
    }

    public void setRango(String rango) {
        this.rango = rango;
    }

    public String getMinutosantes() {
        return minutosantes;
    }

    public void setMinutosantes(String minutosantes) {
        this.minutosantes = minutosantes;
    }

    public String getMinutosdespues() {
        return minutosdespues;
    }

    public void setMinutosdespues(String minutosdespues) {
        this.minutosdespues = minutosdespues;
    }

    public String getRuta() {
        return ruta;
    }

    public void setRuta(String ruta) {
        this.ruta = ruta;
    }

    /**
     * Quotes every String field and prints idRuta bare, so a route whose id was never set shows
     * idRuta=0.
     */
    @Override
    public String toString() {
        return "Ruta{" +
                "idRuta=" + idRuta +
                ", color='" + color + '\'' +
                ", icono='" + icono + '\'' +
                ", rango='" + rango + '\'' +
                ", minutosantes='" + minutosantes + '\'' +
                ", minutosdespues='" + minutosdespues + '\'' +
                ", ruta='" + ruta + '\'' +
                '}';
    }
}
