/*
 * Describes a vehicle as a plain bean with three int fields and two String fields, each read and
 * written through its own accessor without validation; numbers default to 0 and Strings to null.
 */
package com.example.loja.Modelo;

public class Vehiculo {
    private int idVehiculo;
    private String regMuni;
    private String equipo;
    private int timRastreo;
    private int idTipo;

    public int getIdVehiculo() {
        return idVehiculo;
    }

    public void setIdVehiculo(int idVehiculo) {
        this.idVehiculo = idVehiculo;
    }

    public String getRegMuni() {
        return regMuni;
    }

    public void setRegMuni(String regMuni) {
        this.regMuni = regMuni;
    }

    public String getEquipo() {
        return equipo;
    }

    public void setEquipo(String equipo) {
        this.equipo = equipo;
    }

    public int getTimRastreo() {
        return timRastreo;
    }

    public void setTimRastreo(int timRastreo) {
        this.timRastreo = timRastreo;
    }

    public int getIdTipo() {
        return idTipo;
    }

    public void setIdTipo(int idTipo) {
        this.idTipo = idTipo;
    }

    /**
     * Quotes regMuni and equipo, so an unset one prints as 'null', while the int fields print
     * bare, for example timRastreo=0 when never set.
     */
    @Override
    public String toString() {
        return "Vehiculo{" +
                "idVehiculo=" + idVehiculo +
                ", regMuni='" + regMuni + '\'' +
                ", equipo='" + equipo + '\'' +
                ", timRastreo=" + timRastreo +
                ", idTipo=" + idTipo +
                '}';
    }
}
