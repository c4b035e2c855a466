/*
 * Carries one dispatch record as a flat set of mutable fields, read and written only through
 * getters and setters, plus a toString that dumps every field. Times, dates, delays, fines and
 * kilometraje are kept as raw strings, so the class does no parsing, arithmetic or format checks,
 * and callers must interpret those values themselves. The int fields idRuta, idVehiculo, pasajeros
 * and numDisVehiculos default to 0, and every String field is null until its setter is called.
 */
package com.example.loja.Modelo;

public class Despacho {
    private int idRuta;
    private int idVehiculo;
    /**
     * fechaInicio and horaInicio are separate strings. Nothing joins them into one moment or
     * checks that either has a valid format.
     */
    private String fechaInicio;
    private String horaInicio;
    private String ruta;
    private String empresaVehiculo;
    /**
     * placaVehiculo is text kept apart from the int idVehiculo, and nothing here keeps the two
     * consistent.
     */
    private String placaVehiculo;
    /**
     * atraso, justificado, adelanto, multa, multaexceso and kilometraje are all text. Any sum or
     * numeric comparison needs parsing first, and null differs from a value such as "0".
     */
    private String atraso;
    private String justificado;
    private String adelanto;
    private String multa;
    private String multaexceso;
    private String kilometraje;

    /**
     * pasajeros is an int, unlike the text counters above, so it reads as 0 when never set.
     */
    private int pasajeros;
    private String regMunVehiculo;
    /**
     * numDisVehiculos is likewise an int with a default of 0, and no range is enforced on it.
     */
    private int numDisVehiculos;
    /**
     * horaFinProg is another text time, independent of horaInicio; no duration is worked out
     * between them.
     */
    private String horaFinProg;
    /**
     * ip and host are stored exactly as given, with no format check.
     */
    private String ip;
    private String host;

    /**
     * estado is free text; this class enforces no fixed set of allowed values.
     */
    private String estado;

    /**
     * conductor, ayudante and observacion are free text that is only stored and returned.
     */
    private String conductor;
    private String ayudante;
    private String observacion;


    public int getIdRuta() {
        return idRuta;
    }

    public void setIdRuta(int idRuta) {
        this.idRuta = idRuta;
    }

    public int getIdVehiculo() {
        return idVehiculo;
    }

    public void setIdVehiculo(int idVehiculo) {
        this.idVehiculo = idVehiculo;
    }

    public String getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public String getRuta() {
        return ruta;
    }

    public void setRuta(String ruta) {
        this.ruta = ruta;
    }

    public String getEmpresaVehiculo() {
        return empresaVehiculo;
    }

    public void setEmpresaVehiculo(String empresaVehiculo) {
        this.empresaVehiculo = empresaVehiculo;
    }

    public String getPlacaVehiculo() {
        return placaVehiculo;
    }

    public void setPlacaVehiculo(String placaVehiculo) {
        this.placaVehiculo = placaVehiculo;
    }

    public String getAtraso() {
        return atraso;
    }

    public void setAtraso(String atraso) {
        this.atraso = atraso;
    }

    public String getJustificado() {
        return justificado;
    }

    public void setJustificado(String justificado) {
        this.justificado = justificado;
    }

    public String getAdelanto() {
        return adelanto;
    }

    public void setAdelanto(String adelanto) {
        this.adelanto = adelanto;
    }

    public String getMulta() {
        return multa;
    }

    public void setMulta(String multa) {
        this.multa = multa;
    }

    public String getMultaexceso() {
        return multaexceso;
    }

    public void setMultaexceso(String multaexceso) {
        this.multaexceso = multaexceso;
    }

    public String getKilometraje() {
        return kilometraje;
    }

    public void setKilometraje(String kilometraje) {
        this.kilometraje = kilometraje;
    }

    public int getPasajeros() {
        return pasajeros;
    }

    public void setPasajeros(int pasajeros) {
        this.pasajeros = pasajeros;
    }

    public String getRegMunVehiculo() {
        return regMunVehiculo;
    }

    public void setRegMunVehiculo(String regMunVehiculo) {
        this.regMunVehiculo = regMunVehiculo;
    }

    public int getNumDisVehiculos() {
        return numDisVehiculos;
    }

    public void setNumDisVehiculos(int numDisVehiculos) {
        this.numDisVehiculos = numDisVehiculos;
    }

    public String getHoraFinProg() {
        return horaFinProg;
    }

    public void setHoraFinProg(String horaFinProg) {
        this.horaFinProg = horaFinProg;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getConductor() {
        return conductor;
    }

    public void setConductor(String conductor) {
        this.conductor = conductor;
    }

    public String getAyudante() {
        return ayudante;
    }

    public void setAyudante(String ayudante) {
        this.ayudante = ayudante;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    /**
     * The horaInicio accessors sit after the others, but they behave the same as every other
     * getter and setter here.
     */
    public String getHoraInicio() {
        return horaInicio;
    }

    public void setHoraInicio(String horaInicio) {
        this.horaInicio = horaInicio;
    }

    @Override
    public String toString() {
        // Fields are listed in declaration order, with every String quoted and every int bare. A
        // null String prints as 'null' inside the quotes, so an unset field and one holding the
        // text null look identical.
        return "Despacho{" +
                "idRuta=" + idRuta +
                ", idVehiculo=" + idVehiculo +
                ", fechaInicio='" + fechaInicio + '\'' +
                ", horaInicio='" + horaInicio + '\'' +
                ", ruta='" + ruta + '\'' +
                ", empresaVehiculo='" + empresaVehiculo + '\'' +
                ", placaVehiculo='" + placaVehiculo + '\'' +
                ", atraso='" + atraso + '\'' +
                ", justificado='" + justificado + '\'' +
                ", adelanto='" + adelanto + '\'' +
                ", multa='" + multa + '\'' +
                ", multaexceso='" + multaexceso + '\'' +
                ", kilometraje='" + kilometraje + '\'' +
                ", pasajeros=" + pasajeros +
                ", regMunVehiculo='" + regMunVehiculo + '\'' +
                ", numDisVehiculos=" + numDisVehiculos +
                ", horaFinProg='" + horaFinProg + '\'' +
                ", ip='" + ip + '\'' +
                ", host='" + host + '\'' +
                ", estado='" + estado + '\'' +
                ", conductor='" + conductor + '\'' +
                ", ayudante='" + ayudante + '\'' +
                ", observacion='" + observacion + '\'' +
                '}';
    }
}
