/*
 * Gathers the fine summary for one vehicle: a failure flag and message, two paid flags, three fine
 * amounts, a list of extra fine details, delay and justification data, dates and payment totals.
 * Fields are only stored and returned, and none is derived from another. For example, no total is
 * recomputed from multaExtraDetalle. toString prints every field, including each nested
 * MultaExtraDetalle through the list's own toString.
 */
package com.example.loja.Modelo;

import java.util.ArrayList;

public class Multas {
    /**
     * failure is set to false explicitly, which matches the default. A caller marks a failed
     * result by setting it and can put explanatory text in message.
     */
    private boolean failure=false;
    private String message;

    private int idVehiculo;
    /**
     * multapagada and multaextrapagada both default to false, so a record with neither set reads
     * as unpaid.
     */
    private boolean multapagada;
    private boolean multaextrapagada;

    /**
     * multaDespacho, multaExceso and multaOperacion are doubles starting at 0.0 and are set
     * independently of one another.
     */
    private double multaDespacho;
    private double multaExceso;
    private double multaOperacion;
    /**
     * multaExtraDetalle is null until set, not an empty list, so callers must check for null
     * before iterating. The getter hands back the same list object the setter received, so changes
     * made through either reference show up here.
     */
    private ArrayList<MultaExtraDetalle> multaExtraDetalle;


    /**
     * tiempoTotalAtraso, fechaVence and fechaRegistro are strings with no format or ordering
     * check, for instance that the due date follows the register date.
     */
    private String tiempoTotalAtraso;
    private String fechaVence;
    private String fechaRegistro;
    /**
     * justificado is a double, separate from the String tiempoJustifocado; neither is set from the
     * other.
     */
    private double justificado;
    private String tiempoJustifocado;

    /**
     * totalAbono and totalAbonoMultaExtra are strings, unlike the double fine amounts, so
     * comparing a total with those amounts needs parsing first.
     */
    private String totalAbono;
    private String totalAbonoMultaExtra;


    public ArrayList<MultaExtraDetalle> getMultaExtraDetalle() {
        return multaExtraDetalle;
    }

    public void setMultaExtraDetalle(ArrayList<MultaExtraDetalle> multaExtraDetalle) {
        this.multaExtraDetalle = multaExtraDetalle;
    }

    public boolean isFailure() {
        return failure;
    }

    public void setFailure(boolean failure) {
        this.failure = failure;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getIdVehiculo() {
        return idVehiculo;
    }

    public void setIdVehiculo(int idVehiculo) {
        this.idVehiculo = idVehiculo;
    }

    public void setMultapagada(boolean multapagada) {
        this.multapagada = multapagada;
    }

    public boolean isMultapagada() {
        return multapagada;
    }

    public boolean isMultaextrapagada() {
        return multaextrapagada;
    }

    public void setMultaextrapagada(boolean multaextrapagada) {
        this.multaextrapagada = multaextrapagada;
    }

    public String getTiempoTotalAtraso() {
        return tiempoTotalAtraso;
    }

    public void setTiempoTotalAtraso(String tiempoTotalAtraso) {
        this.tiempoTotalAtraso = tiempoTotalAtraso;
    }

    public String getFechaVence() {
        return fechaVence;
    }

    public void setFechaVence(String fechaVence) {
        this.fechaVence = fechaVence;
    }

    public String getFechaRegistro() {
        return fechaRegistro;
    }

    public void setFechaRegistro(String fechaRegistro) {
        this.fechaRegistro = fechaRegistro;
    }

    public String getTiempoJustifocado() {
        return tiempoJustifocado;
    }

    public void setTiempoJustifocado(String tiempoJustifocado) {
        this.tiempoJustifocado = tiempoJustifocado;
    }

    public double getMultaDespacho() {
        return multaDespacho;
    }

    public void setMultaDespacho(double multaDespacho) {
        this.multaDespacho = multaDespacho;
    }

    public double getMultaExceso() {
        return multaExceso;
    }

    public void setMultaExceso(double multaExceso) {
        this.multaExceso = multaExceso;
    }

    public double getMultaOperacion() {
        return multaOperacion;
    }

    public void setMultaOperacion(double multaOperacion) {
        this.multaOperacion = multaOperacion;
    }

    public double getJustificado() {
        return justificado;
    }

    public void setJustificado(double justificado) {
        this.justificado = justificado;
    }

    public String getTotalAbono() {
        return totalAbono;
    }

    public void setTotalAbono(String totalAbono) {
        this.totalAbono = totalAbono;
    }

    public String getTotalAbonoMultaExtra() {
        return totalAbonoMultaExtra;
    }

    public void setTotalAbonoMultaExtra(String totalAbonoMultaExtra) {
        this.totalAbonoMultaExtra = totalAbonoMultaExtra;
    }

    @Override
    public String toString() {
        // A null list prints as multaExtraDetalle=null. A list prints in brackets with each item's
        // own text, and an empty list prints as [].
        return "Multas{" +
                "failure=" + failure +
                ", message='" + message + '\'' +
                ", idVehiculo=" + idVehiculo +
                ", multapagada=" + multapagada +
                ", multaextrapagada=" + multaextrapagada +
                ", multaDespacho=" + multaDespacho +
                ", multaExceso=" + multaExceso +
                ", multaOperacion=" + multaOperacion +
                ", multaExtraDetalle=" + multaExtraDetalle +
                ", tiempoTotalAtraso='" + tiempoTotalAtraso + '\'' +
                ", fechaVence='" + fechaVence + '\'' +
                ", fechaRegistro='" + fechaRegistro + '\'' +
                ", justificado=" + justificado +
                ", tiempoJustifocado='" + tiempoJustifocado + '\'' +
                ", totalAbono='" + totalAbono + '\'' +
                ", totalAbonoMultaExtra='" + totalAbonoMultaExtra + '\'' +
                '}';
    }
}
