/*
 * Holds one row of a point-by-point view for a vehicle: the control point, its times, position,
 * speed, battery and any fine. Almost every field is a String, including latitud, longitud,
 * velocidad and the point's id and order, so callers get text exactly as stored and must parse it
 * before doing any math. Only idVehicleView (int) and valorMulta (double) are numeric. The class
 * only stores and returns values.
 */
package com.example.loja.Modelo;

public class Puntos{
    /**
     * idVehicleView defaults to 0 and valorMulta to 0.0 when not set.
     */
    private int idVehicleView;
    private double valorMulta;
    /**
     * idPointView and orderPointView are strings. If rows are ordered by orderPointView as text,
     * "10" comes before "9".
     */
    private String idPointView;
    private String orderPointView;
    /**
     * fecha is text with no date parsing, kept apart from the time fields below.
     */
    private String fecha;
    private String pointView;
    /**
     * timeView, timeDebView, timeLlView and timeDifView are separate strings; timeDifView is not
     * computed from the others here.
     */
    private String timeView;
    private String timeDebView;
    private String timeLlView;
    /**
     * tipoMulta, multa and sancion are text, while valorMulta holds an amount as a double. Nothing
     * keeps multa and valorMulta in step.
     */
    private String tipoMulta;
    private String timeDifView;
    /**
     * latitud and longitud are strings here, unlike the doubles in PuntoControl, so a null or
     * non-numeric value is only caught when a caller parses it.
     */
    private String latitud;
    private String longitud;
    private String multa;
    /**
     * velocidad and bateria are text with no unit or range check.
     */
    private String velocidad;
    private String sancion;
    private String bateria;

    public int getIdVehicleView() {
        return idVehicleView;
    }

    public void setIdVehicleView(int idVehicleView) {
        this.idVehicleView = idVehicleView;
    }

    public double getValorMulta() {
        return valorMulta;
    }

    public void setValorMulta(double valorMulta) {
        this.valorMulta = valorMulta;
    }

    public String getIdPointView() {
        return idPointView;
    }

    public void setIdPointView(String idPointView) {
        this.idPointView = idPointView;
    }

    public String getOrderPointView() {
        return orderPointView;
    }

    public void setOrderPointView(String orderPointView) {
        this.orderPointView = orderPointView;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getPointView() {
        return pointView;
    }

    public void setPointView(String pointView) {
        this.pointView = pointView;
    }

    public String getTimeView() {
        return timeView;
    }

    public void setTimeView(String timeView) {
        this.timeView = timeView;
    }

    public String getTimeDebView() {
        return timeDebView;
    }

    public void setTimeDebView(String timeDebView) {
        this.timeDebView = timeDebView;
    }

    public String getTimeLlView() {
        return timeLlView;
    }

    public void setTimeLlView(String timeLlView) {
        this.timeLlView = timeLlView;
    }

    public String getTipoMulta() {
        return tipoMulta;
    }

    public void setTipoMulta(String tipoMulta) {
        this.tipoMulta = tipoMulta;
    }

    public String getTimeDifView() {
        return timeDifView;
    }

    public void setTimeDifView(String timeDifView) {
        this.timeDifView = timeDifView;
    }

    public String getLatitud() {
        return latitud;
    }

    public void setLatitud(String latitud) {
        this.latitud = latitud;
    }

    public String getLongitud() {
        return longitud;
    }

    public void setLongitud(String longitud) {
        this.longitud = longitud;
    }

    public String getMulta() {
        return multa;
    }

    public void setMulta(String multa) {
        this.multa = multa;
    }

    public String getVelocidad() {
        return velocidad;
    }

    public void setVelocidad(String velocidad) {
        this.velocidad = velocidad;
    }

    public String getSancion() {
        return sancion;
    }

    public void setSancion(String sancion) {
        this.sancion = sancion;
    }

    public String getBateria() {
        return bateria;
    }

    public void setBateria(String bateria) {
        this.bateria = bateria;
    }

    @Override
    public String toString() {
        // Apart from idVehicleView and valorMulta, every field prints quoted, in declaration
        // order, so unset fields show as 'null'.
        return "Puntos{" +
                "idVehicleView=" + idVehicleView +
                ", valorMulta=" + valorMulta +
                ", idPointView='" + idPointView + '\'' +
                ", orderPointView='" + orderPointView + '\'' +
                ", fecha='" + fecha + '\'' +
                ", pointView='" + pointView + '\'' +
                ", timeView='" + timeView + '\'' +
                ", timeDebView='" + timeDebView + '\'' +
                ", timeLlView='" + timeLlView + '\'' +
                ", tipoMulta='" + tipoMulta + '\'' +
                ", timeDifView='" + timeDifView + '\'' +
                ", latitud='" + latitud + '\'' +
                ", longitud='" + longitud + '\'' +
                ", multa='" + multa + '\'' +
                ", velocidad='" + velocidad + '\'' +
                ", sancion='" + sancion + '\'' +
                ", bateria='" + bateria + '\'' +
                '}';
    }
}
