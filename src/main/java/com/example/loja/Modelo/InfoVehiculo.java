/*
 * Bundles summary data about one vehicle: empresa, muniRegLast, equipo, a passenger count and
 * ruta. Each field has a getter and setter, and a toString is provided for display or logging.
 */
package com.example.loja.Modelo;

public class InfoVehiculo {
    private String empresa;
    private String muniRegLast;
    private String equipo;
    /**
     * pasajeros is the only numeric field and reads 0 when unset; the String fields are null until
     * set.
     */
    private int pasajeros;
    private String ruta;

    public String getEmpresa() {
        return empresa;
    }

    public void setEmpresa(String empresa) {
        this.empresa = empresa;
    }

    public String getMuniRegLast() {
        return muniRegLast;
    }

    public void setMuniRegLast(String muniRegLast) {
        this.muniRegLast = muniRegLast;
    }

    public String getEquipo() {
        return equipo;
    }

    public void setEquipo(String equipo) {
        this.equipo = equipo;
    }

    public int getPasajeros() {
        return pasajeros;
    }

    public void setPasajeros(int pasajeros) {
        this.pasajeros = pasajeros;
    }

    public String getRuta() {
        return ruta;
    }

    public void setRuta(String ruta) {
        this.ruta = ruta;
    }

    @Override
    public String toString() {
        // Strings print single-quoted and pasajeros bare, for example pasajeros=0 for a count that
        // was never set.
        return "InfoVehiculo{" +
                "empresa='" + empresa + '\'' +
                ", muniRegLast='" + muniRegLast + '\'' +
                ", equipo='" + equipo + '\'' +
                ", pasajeros=" + pasajeros +
                ", ruta='" + ruta + '\'' +
                '}';
    }
}
