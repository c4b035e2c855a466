/*
 * Carries one reported reading for a vehicle (coordinates, heading, battery and signal text,
 * dates, version strings and two int ids) and can be passed between Android components as a
 * Parcelable. A caller builds it with the no-argument constructor and the setters. writeToParcel
 * flattens the 21 fields in a fixed order, and CREATOR rebuilds an instance through the protected
 * Parcel constructor, which reads them back in that same order. Because parcel values carry no
 * names, those two sequences must always change together.
 */
package com.example.loja.Modelo;

import android.os.Parcel;
import android.os.Parcelable;

public class Recorrido implements Parcelable {

    /**
     * Only idPunto, idVehiculo, latitud, longitud and rumbo are numeric; every other field,
     * including velocidad and temperatura, is a String, so any arithmetic on them needs parsing by
     * the caller, and an unset one is null.
     */
    private String acurry;
    private String bateria;
    private String consumomegas;
    private String fecha;
    private String fecharegistro;
    private String gps;
    private String gsm;
    private String hora;
    private int idPunto;
    private String ignition;
    private String intensidadSenial;
    private double latitud;
    private double longitud;
    private String nivelbateria;
    private double rumbo;
    private String skyevento;
    private String temperatura;
    private String velocidad;
    private String versionapp;
    private String versiontrama;
    private int idVehiculo;

    /**
     * Needed alongside the Parcel constructor because declaring that one removes Java's implicit
     * default constructor; instances built here start with null Strings and zero numbers.
     */
    public Recorrido() {
    }

    /**
     * Reads fields strictly in the order writeToParcel wrote them: eight Strings, an int, two
     * Strings, two doubles, a String, a double, five Strings and a final int. Adding or moving a
     * field in only one of the two methods makes every later read pick up a value written for a
     * different field.
     */
    protected Recorrido(Parcel in) {
        // readString returns null where null was written, so unset String fields come back as null
        // after the round trip.
        acurry = in.readString();
        bateria = in.readString();
        consumomegas = in.readString();
        fecha = in.readString();
        fecharegistro = in.readString();
        gps = in.readString();
        gsm = in.readString();
        hora = in.readString();
        idPunto = in.readInt();
        ignition = in.readString();
        intensidadSenial = in.readString();
        latitud = in.readDouble();
        longitud = in.readDouble();
        nivelbateria = in.readString();
        rumbo = in.readDouble();
        skyevento = in.readString();
        temperatura = in.readString();
        velocidad = in.readString();
        versionapp = in.readString();
        versiontrama = in.readString();
        // Last read, matching the final writeInt in writeToParcel; anything appended must be added
        // after it on both sides.
        idVehiculo = in.readInt();
    }

    public String getAcurry() {
        return acurry;
    }

    public void setAcurry(String acurry) {
        this.acurry = acurry;
    }

    public String getBateria() {
        return bateria;
    }

    public void setBateria(String bateria) {
        this.bateria = bateria;
    }

    public String getConsumomegas() {
        return consumomegas;
    }

    public void setConsumomegas(String consumomegas) {
        this.consumomegas = consumomegas;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getFecharegistro() {
        return fecharegistro;
    }

    public void setFecharegistro(String fecharegistro) {
        this.fecharegistro = fecharegistro;
    }

    public String getGps() {
        return gps;
    }

    public void setGps(String gps) {
        this.gps = gps;
    }

    public String getGsm() {
        return gsm;
    }

    public void setGsm(String gsm) {
        this.gsm = gsm;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public int getIdPunto() {
        return idPunto;
    }

    public void setIdPunto(int idPunto) {
        this.idPunto = idPunto;
    }

    public String getIgnition() {
        return ignition;
    }

    public void setIgnition(String ignition) {
        this.ignition = ignition;
    }

    public String getIntensidadSenial() {
        return intensidadSenial;
    }

    public void setIntensidadSenial(String intensidadSenial) {
        this.intensidadSenial = intensidadSenial;
    }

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

    public String getNivelbateria() {
        return nivelbateria;
    }

    public void setNivelbateria(String nivelbateria) {
        this.nivelbateria = nivelbateria;
    }

    public double getRumbo() {
        return rumbo;
    }

    public void setRumbo(double rumbo) {
        this.rumbo = rumbo;
    }

    public String getSkyevento() {
        return skyevento;
    }

    public void setSkyevento(String skyevento) {
        this.skyevento = skyevento;
    }

    public String getTemperatura() {
        return temperatura;
    }

    public void setTemperatura(String temperatura) {
        this.temperatura = temperatura;
    }

    public String getVelocidad() {
        return velocidad;
    }

    public void setVelocidad(String velocidad) {
        this.velocidad = velocidad;
    }

    public String getVersionapp() {
        return versionapp;
    }

    public void setVersionapp(String versionapp) {
        this.versionapp = versionapp;
    }

    public String getVersiontrama() {
        return versiontrama;
    }

    public void setVersiontrama(String versiontrama) {
        this.versiontrama = versiontrama;
    }

    public int getIdVehiculo() {
        return idVehiculo;
    }

    public void setIdVehiculo(int idVehiculo) {
        this.idVehiculo = idVehiculo;
    }

    /**
     * Lists all 21 fields in declaration order, with Strings in single quotes and numbers bare.
     */
    @Override
    public String toString() {
        return "Recorrido{" +
                "acurry='" + acurry + '\'' +
                ", bateria='" + bateria + '\'' +
                ", consumomegas='" + consumomegas + '\'' +
                ", fecha='" + fecha + '\'' +
                ", fecharegistro='" + fecharegistro + '\'' +
                ", gps='" + gps + '\'' +
                ", gsm='" + gsm + '\'' +
                ", hora='" + hora + '\'' +
                ", idPunto=" + idPunto +
                ", ignition='" + ignition + '\'' +
                ", intensidadSenial='" + intensidadSenial + '\'' +
                ", latitud=" + latitud +
                ", longitud=" + longitud +
                ", nivelbateria='" + nivelbateria + '\'' +
                ", rumbo=" + rumbo +
                ", skyevento='" + skyevento + '\'' +
                ", temperatura='" + temperatura + '\'' +
                ", velocidad='" + velocidad + '\'' +
                ", versionapp='" + versionapp + '\'' +
                ", versiontrama='" + versiontrama + '\'' +
                ", idVehiculo=" + idVehiculo +
                '}';
    }

    /**
     * Android finds this field by the exact name CREATOR and needs it public and static.
     * createFromParcel delegates to the protected constructor so the read order lives in one
     * place, and newArray lets the framework allocate typed arrays; for example, size 3 gives
     * three null slots.
     */
    public static final Creator<Recorrido> CREATOR = new Creator<Recorrido>() {
        @Override
        public Recorrido createFromParcel(Parcel in) {
            return new Recorrido(in);
        }

        @Override
        public Recorrido[] newArray(int size) {
            return new Recorrido[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor, which is the only case the
     * CONTENTS_FILE_DESCRIPTOR flag marks.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is ignored. Every field is written in declaration order, and
     * writeString accepts null, so unset Strings need no special case.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(acurry);
        parcel.writeString(bateria);
        parcel.writeString(consumomegas);
        parcel.writeString(fecha);
        parcel.writeString(fecharegistro);
        parcel.writeString(gps);
        parcel.writeString(gsm);
        parcel.writeString(hora);
        parcel.writeInt(idPunto);
        parcel.writeString(ignition);
        parcel.writeString(intensidadSenial);
        parcel.writeDouble(latitud);
        parcel.writeDouble(longitud);
        parcel.writeString(nivelbateria);
        parcel.writeDouble(rumbo);
        parcel.writeString(skyevento);
        parcel.writeString(temperatura);
        parcel.writeString(velocidad);
        parcel.writeString(versionapp);
        parcel.writeString(versiontrama);
        parcel.writeInt(idVehiculo);
    }
}
