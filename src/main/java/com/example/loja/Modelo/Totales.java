/*
 * Groups summary figures for a vehicle into one mutable bean: passenger, dispatch and trip counts,
 * tariffs, cash amounts, door entry and exit counts, and route and shift names. Every field has a
 * getter and setter that store and return the value as given. No method derives one total from
 * another, so whether the numbers agree depends entirely on the code that fills them in. toString
 * only reads the fields.
 */
package com.example.loja.Modelo;

public class Totales {
   /**
    * Field spacing and casing are irregular, and each accessor copies its field's spelling, so the
    * getter is getPasajerosdespacho rather than getPasajerosDespacho.
    */
   private  int idVehiculo;
   private String conductoresDia;
   private  int pasajerosdespacho;
   private  int salidasdespacho;
   /**
    * recaudodespacho, descuento, both valorCajaComun fields and the three tarifa fields are
    * doubles that default to 0.0. toString prints them with Double.toString, so 1500.5 shows as
    * 1500.5 but 12000000.0 shows as 1.2E7.
    */
   private double recaudodespacho;
   private int iditinerario;
   /**
    * The vplanificadas/vrealizadas and puntosplanificados/puntosatravesados pairs are stored
    * independently; nothing keeps the second count at or below the first, and no ratio is computed
    * here.
    */
   private  int vplanificadas;
   private  int vrealizadas;
   /**
    * kilometraje is an int, so a fractional distance cannot be stored and must already be rounded
    * or truncated by whoever sets it.
    */
   private  int kilometraje;
   private int minatrasados;
   private  int puntosplanificados;
   private int puntosatravesados;
   private double descuento;
   /**
    * ruta is a single int while listIdRutas is a String; the class never parses listIdRutas or
    * checks that ruta appears in it.
    */
   private int ruta;
   /**
    * horaIni and horaFin are free text; nothing checks their format or that the start comes before
    * the end.
    */
   private String horaIni;
   private String horaFin;
   private double valorCajaComun;
   private double valorCajaComun2;
   private String nombreRuta;
   private String listIdRutas;
   private String nombreTurno;
   /**
    * tarifaPonderada is stored, not computed, so setting tarifanormal, tarifanmedia, numeronormal
    * or numeromedia leaves it unchanged.
    */
   private double tarifaPonderada;
   private double tarifanormal;
   private double tarifanmedia;
   private int numeronormal;
   private int numeromedia;

   /**
    * The door counters are independent ints, and totalDia is never recalculated from them. For
    * example, entradasPuerta1=10 and entradasPuerta2=5 still leave totalDia at 0 until setTotalDia
    * is called. There are three entry counters but only two exit counters.
    */
   private int entradasPuerta1;
   private int entradasPuerta2;
   private int entradasPuerta3;
   private int salidasPuerta1;
   private int totalDia;
   private int salidasPuerta2;


    public int getIdVehiculo() {
        return idVehiculo;
    }

    public void setIdVehiculo(int idVehiculo) {
        this.idVehiculo = idVehiculo;
    }

    public String getConductoresDia() {
        return conductoresDia;
    }

    public void setConductoresDia(String conductoresDia) {
        this.conductoresDia = conductoresDia;
    }

    public int getPasajerosdespacho() {
        return pasajerosdespacho;
    }

    public void setPasajerosdespacho(int pasajerosdespacho) {
        this.pasajerosdespacho = pasajerosdespacho;
    }

    public int getSalidasdespacho() {
        return salidasdespacho;
    }

    public void setSalidasdespacho(int salidasdespacho) {
        this.salidasdespacho = salidasdespacho;
    }

    public double getRecaudodespacho() {
        return recaudodespacho;
    }

    public void setRecaudodespacho(double recaudodespacho) {
        this.recaudodespacho = recaudodespacho;
    }

    public int getIditinerario() {
        return iditinerario;
    }

    public void setIditinerario(int iditinerario) {
        this.iditinerario = iditinerario;
    }

    public int getVplanificadas() {
        return vplanificadas;
    }

    public void setVplanificadas(int vplanificadas) {
        this.vplanificadas = vplanificadas;
    }

    public int getVrealizadas() {
        return vrealizadas;
    }

    public void setVrealizadas(int vrealizadas) {
        this.vrealizadas = vrealizadas;
    }

    public int getKilometraje() {
        return kilometraje;
    }

    public void setKilometraje(int kilometraje) {
        this.kilometraje = kilometraje;
    }

    public int getMinatrasados() {
        return minatrasados;
    }

    public void setMinatrasados(int minatrasados) {
        this.minatrasados = minatrasados;
    }

    public int getPuntosplanificados() {
        return puntosplanificados;
    }

    public void setPuntosplanificados(int puntosplanificados) {
        this.puntosplanificados = puntosplanificados;
    }

    public int getPuntosatravesados() {
        return puntosatravesados;
    }

    public void setPuntosatravesados(int puntosatravesados) {
        this.puntosatravesados = puntosatravesados;
    }

    public double getDescuento() {
        return descuento;
    }

    public void setDescuento(double descuento) {
        this.descuento = descuento;
    }

    public int getRuta() {
        return ruta;
    }

    public void setRuta(int ruta) {
        this.ruta = ruta;
    }

    public String getHoraIni() {
        return horaIni;
    }

    public void setHoraIni(String horaIni) {
        this.horaIni = horaIni;
    }

    public String getHoraFin() {
        return horaFin;
    }

    public void setHoraFin(String horaFin) {
        this.horaFin = horaFin;
    }

    public double getValorCajaComun() {
        return valorCajaComun;
    }

    public void setValorCajaComun(double valorCajaComun) {
        this.valorCajaComun = valorCajaComun;
    }

    public String getNombreRuta() {
        return nombreRuta;
    }

    public void setNombreRuta(String nombreRuta) {
        this.nombreRuta = nombreRuta;
    }

    public String getListIdRutas() {
        return listIdRutas;
    }

    public void setListIdRutas(String listIdRutas) {
        this.listIdRutas = listIdRutas;
    }

    public String getNombreTurno() {
        return nombreTurno;
    }

    public void setNombreTurno(String nombreTurno) {
        this.nombreTurno = nombreTurno;
    }

    public double getTarifaPonderada() {
        return tarifaPonderada;
    }

    public void setTarifaPonderada(double tarifaPonderada) {
        this.tarifaPonderada = tarifaPonderada;
    }

    public double getTarifanormal() {
        return tarifanormal;
    }

    public void setTarifanormal(double tarifanormal) {
        this.tarifanormal = tarifanormal;
    }

    public int getNumeronormal() {
        return numeronormal;
    }

    public void setNumeronormal(int numeronormal) {
        this.numeronormal = numeronormal;
    }

    public int getNumeromedia() {
        return numeromedia;
    }

    public void setNumeromedia(int numeromedia) {
        this.numeromedia = numeromedia;
    }

    public int getEntradasPuerta1() {
        return entradasPuerta1;
    }

    public void setEntradasPuerta1(int entradasPuerta1) {
        this.entradasPuerta1 = entradasPuerta1;
    }

    public int getEntradasPuerta2() {
        return entradasPuerta2;
    }

    public void setEntradasPuerta2(int entradasPuerta2) {
        this.entradasPuerta2 = entradasPuerta2;
    }

    public int getEntradasPuerta3() {
        return entradasPuerta3;
    }

    public void setEntradasPuerta3(int entradasPuerta3) {
        this.entradasPuerta3 = entradasPuerta3;
    }

    public int getSalidasPuerta1() {
        return salidasPuerta1;
    }

    public void setSalidasPuerta1(int salidasPuerta1) {
        this.salidasPuerta1 = salidasPuerta1;
    }

    public int getTotalDia() {
        return totalDia;
    }

    public void setTotalDia(int totalDia) {
        this.totalDia = totalDia;
    }

    public int getSalidasPuerta2() {
        return salidasPuerta2;
    }

    public void setSalidasPuerta2(int salidasPuerta2) {
        this.salidasPuerta2 = salidasPuerta2;
    }

    public double getValorCajaComun2() {
        return valorCajaComun2;
    }

    public void setValorCajaComun2(double valorCajaComun2) {
        this.valorCajaComun2 = valorCajaComun2;
    }

    public double getTarifanmedia() {
        return tarifanmedia;
    }

    public void setTarifanmedia(double tarifanmedia) {
        this.tarifanmedia = tarifanmedia;
    }

    /**
     * Prints every field on one line in declaration order with String fields quoted, so unset
     * Strings appear as 'null' and unset numbers as 0 or 0.0.
     */
    @Override
    public String toString() {
        return "Totales{" +
                "idVehiculo=" + idVehiculo +
                ", conductoresDia='" + conductoresDia + '\'' +
                ", pasajerosdespacho=" + pasajerosdespacho +
                ", salidasdespacho=" + salidasdespacho +
                ", recaudodespacho=" + recaudodespacho +
                ", iditinerario=" + iditinerario +
                ", vplanificadas=" + vplanificadas +
                ", vrealizadas=" + vrealizadas +
                ", kilometraje=" + kilometraje +
                ", minatrasados=" + minatrasados +
                ", puntosplanificados=" + puntosplanificados +
                ", puntosatravesados=" + puntosatravesados +
                ", descuento=" + descuento +
                ", ruta=" + ruta +
                ", horaIni='" + horaIni + '\'' +
                ", horaFin='" + horaFin + '\'' +
                ", valorCajaComun=" + valorCajaComun +
                ", valorCajaComun2=" + valorCajaComun2 +
                ", nombreRuta='" + nombreRuta + '\'' +
                ", listIdRutas='" + listIdRutas + '\'' +
                ", nombreTurno='" + nombreTurno + '\'' +
                ", tarifaPonderada=" + tarifaPonderada +
                ", tarifanormal=" + tarifanormal +
                ", tarifanmedia=" + tarifanmedia +
                ", numeronormal=" + numeronormal +
                ", numeromedia=" + numeromedia +
                ", entradasPuerta1=" + entradasPuerta1 +
                ", entradasPuerta2=" + entradasPuerta2 +
                ", entradasPuerta3=" + entradasPuerta3 +
                ", salidasPuerta1=" + salidasPuerta1 +
                ", totalDia=" + totalDia +
                ", salidasPuerta2=" + salidasPuerta2 +
                '}';
    }
}
