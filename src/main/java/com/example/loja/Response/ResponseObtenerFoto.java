/*
 * Carries a photo reply: an int code en and a list of FotoBus items, both set through the
 * constructor and replaceable with setters; the list reference is stored as given, so callers
 * share it.
 */
package com.example.loja.Response;

import com.example.loja.Objetos.FotoBus;

import java.util.List;

public class ResponseObtenerFoto {
    private int en;
    private List<FotoBus> fB;

    public ResponseObtenerFoto(int en, List<FotoBus> fB) {
        this.en = en;
        this.fB = fB;
    }

    public int getEn() {
        return en;
    }

    public void setEn(int en) {
        this.en = en;
    }


    public List<FotoBus> getfB() {
        return fB;
    }

    public void setfB(List<FotoBus> fB) {
        this.fB = fB;
    }

    @Override
    public String toString() {
        return "ResponseObtenerFoto{" +
                "en=" + en +
                ", fB=" + fB +
                '}';
    }
}
