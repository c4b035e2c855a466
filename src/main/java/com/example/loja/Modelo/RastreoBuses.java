/*
 * Holds one position record for a vehicle as a plain mutable bean: coordinates, heading, speed,
 * timestamp text and several identifiers, each with a matching getter and setter. No constructor
 * is declared, so a new instance starts with 0 or 0.0 in every numeric field and null in every
 * String field until a setter runs. No setter validates or converts its argument, and toString
 * only reads the fields.
 */
package com.example.loja.Modelo;

public class RastreoBuses {
    /**
     * Coordinates are kept as raw doubles with no range check, so a value outside -90..90 or
     * -180..180 is stored unchanged.
     */
    private double latitudLast;
    private double longitudLast;
    private String deviceLast;
    private double rumbo;
    /**
     * The timestamp is text, not a date type; the class never parses it, so its format is whatever
     * the caller supplies.
     */
    private String dateTimeLast;
    private double speedLast;
    /**
     * Although named as an id, this is a String, unlike the int fields id_sky_evento and idpunto,
     * so code comparing it with a number must parse it first.
     */
    private String idCompanyLast;
    /**
     * Accessor names copy the underscore spelling of this field and of id_rutaDispach, so the
     * getter is getId_sky_evento, not getIdSkyEvento.
     */
    private int id_sky_evento;
    private int id_rutaDispach;
    private String muniRegLast;
    private String iconLast;
    private String addressLast;
    private int idpunto;
    private String idVehicleLast;
    /**
     * Stored as an int, so it reads 0 when never set, which cannot be told apart from a real count
     * of zero.
     */
    private int pasajeros;
    private String punto;


    public double getLatitudLast() {
        return latitudLast;
    }

    public void setLatitudLast(double latitudLast) {
        this.latitudLast = latitudLast;
    }

    public double getLongitudLast() {
        return longitudLast;
    }

    public void setLongitudLast(double longitudLast) {
        this.longitudLast = longitudLast;
    }

    public String getDeviceLast() {
        return deviceLast;
    }

    public void setDeviceLast(String deviceLast) {
        this.deviceLast = deviceLast;
    }

    public double getRumbo() {
        return rumbo;
    }

    public void setRumbo(double rumbo) {
        this.rumbo = rumbo;
    }

    public String getDateTimeLast() {
        return dateTimeLast;
    }

    public void setDateTimeLast(String dateTimeLast) {
        this.dateTimeLast = dateTimeLast;
    }

    public double getSpeedLast() {
        return speedLast;
    }

    public void setSpeedLast(double speedLast) {
        this.speedLast = speedLast;
    }

    public String getIdCompanyLast() {
        return idCompanyLast;
    }

    public void setIdCompanyLast(String idCompanyLast) {
        this.idCompanyLast = idCompanyLast;
    }

    public int getId_sky_evento() {
        return id_sky_evento;
    }

    public void setId_sky_evento(int id_sky_evento) {
        this.id_sky_evento = id_sky_evento;
    }

    public int getId_rutaDispach() {
        return id_rutaDispach;
    }

    public void setId_rutaDispach(int id_rutaDispach) {
        this.id_rutaDispach = id_rutaDispach;
    }

    public String getMuniRegLast() {
        return muniRegLast;
    }

    public void setMuniRegLast(String muniRegLast) {
        this.muniRegLast = muniRegLast;
    }

    public String getIconLast() {
        return iconLast;
    }

    public void setIconLast(String iconLast) {
        this.iconLast = iconLast;
    }

    public String getAddressLast() {
        return addressLast;
    }

    public void setAddressLast(String addressLast) {
        this.addressLast = addressLast;
    }

    public int getIdpunto() {
        return idpunto;
    }

    public void setIdpunto(int idpunto) {
        this.idpunto = idpunto;
    }

    public String getIdVehicleLast() {
        return idVehicleLast;
    }

    public void setIdVehicleLast(String idVehicleLast) {
        this.idVehicleLast = idVehicleLast;
    }

    public int getPasajeros() {
        return pasajeros;
    }

    public void setPasajeros(int pasajeros) {
        this.pasajeros = pasajeros;
    }

    public String getPunto() {
        return punto;
    }

    public void setPunto(String punto) {
        this.punto = punto;
    }


    /**
     * Builds a single-line description in which String fields are wrapped in single quotes, so an
     * unset one prints as 'null', while numbers print bare, for example pasajeros=0.
     */
    @Override
    public String toString() {
        return "RastreoBuses{" +
                "latitudLast=" + latitudLast +
                ", longitudLast=" + longitudLast +
                ", deviceLast='" + deviceLast + '\'' +
                ", rumbo=" + rumbo +
                ", dateTimeLast='" + dateTimeLast + '\'' +
                ", speedLast=" + speedLast +
                ", idCompanyLast='" + idCompanyLast + '\'' +
                ", id_sky_evento=" + id_sky_evento +
                ", id_rutaDispach=" + id_rutaDispach +
                ", muniRegLast='" + muniRegLast + '\'' +
                ", iconLast='" + iconLast + '\'' +
                ", addressLast='" + addressLast + '\'' +
                ", idpunto=" + idpunto +
                ", idVehicleLast='" + idVehicleLast + '\'' +
                ", pasajeros=" + pasajeros +
                ", punto='" + punto + '\'' +
                '}';
    }
}
