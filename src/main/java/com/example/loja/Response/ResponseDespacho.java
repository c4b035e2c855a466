/*
 * Holds a dispatch-list reply: an int code e, an ArrayList of Despacho records and a message
 * string, each with a getter and setter; toString prints all three and shows data as null when no
 * list was set.
 */
package com.example.loja.Response;

import com.example.loja.Modelo.Despacho;

import java.util.ArrayList;

public class ResponseDespacho {
    private int e;
    private ArrayList<Despacho> data;
    private String msj;

    public int getE() {
        return e;
    }

    public void setE(int e) {
        this.e = e;
    }

    public ArrayList<Despacho> getData() {
        return data;
    }

    public void setData(ArrayList<Despacho> data) {
        this.data = data;
    }

    public String getMsj() {
        return msj;
    }

    public void setMsj(String msj) {
        this.msj = msj;
    }

    @Override
    public String toString() {
        return "ResponseDespacho{" +
                "e=" + e +
                ", data=" + data +
                ", msj='" + msj + '\'' +
                '}';
    }
}
