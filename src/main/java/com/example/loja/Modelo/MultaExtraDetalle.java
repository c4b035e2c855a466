/*
 * Describes one extra fine line item: its hora, three ids, the fine text, its amount and an
 * observation. Multas keeps a list of these in multaExtraDetalle, and Multas.toString prints each
 * item through this class's toString via the list's own toString.
 */
package com.example.loja.Modelo;

public class MultaExtraDetalle {
    /**
     * hora is a plain String with no time parsing or format check.
     */
    private String hora;
    /**
     * The three int ids default to 0. The class does not check that they differ or refer to
     * anything.
     */
    private int idMultaExtraDiaria;
    private int idMultaEmpresa;
    private int idMultaExtra;
    private String multa;
    /**
     * valor is a double, so amounts are binary floating point. Summing 0.1 and 0.2 gives
     * 0.30000000000000004 unless the caller rounds.
     */
    private double valor;
    private String observacion;

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public int getIdMultaExtraDiaria() {
        return idMultaExtraDiaria;
    }

    public void setIdMultaExtraDiaria(int idMultaExtraDiaria) {
        this.idMultaExtraDiaria = idMultaExtraDiaria;
    }

    public int getIdMultaEmpresa() {
        return idMultaEmpresa;
    }

    public void setIdMultaEmpresa(int idMultaEmpresa) {
        this.idMultaEmpresa = idMultaEmpresa;
    }

    public int getIdMultaExtra() {
        return idMultaExtra;
    }

    public void setIdMultaExtra(int idMultaExtra) {
        this.idMultaExtra = idMultaExtra;
    }

    public String getMulta() {
        return multa;
    }

    public void setMulta(String multa) {
        this.multa = multa;
    }

    public double getValor() {
        return valor;
    }

    public void setValor(double valor) {
        this.valor = valor;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    @Override
    public String toString() {
        // Ids and valor print bare and the Strings quoted, so a null multa or observacion shows as
        // 'null'.
        return "MultaExtraDetalle{" +
                "hora='" + hora + '\'' +
                ", idMultaExtraDiaria=" + idMultaExtraDiaria +
                ", idMultaEmpresa=" + idMultaEmpresa +
                ", idMultaExtra=" + idMultaExtra +
                ", multa='" + multa + '\'' +
                ", valor=" + valor +
                ", observacion='" + observacion + '\'' +
                '}';
    }
}
