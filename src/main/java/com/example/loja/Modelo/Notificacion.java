/*
 * Holds a push message's title, body, user id and the t, idV, h and f values as text, each set
 * through its own setter; the class offers no getter to read them back.
 */
package com.example.loja.Modelo;

/**
 * The data of a push message.
 */
public class Notificacion {
    private String title;
    private String body;
    private String t;
    private String idUsuario;
    private String idV;
    private String h;
    private String f;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setT(String t) {
        this.t = t;
    }

    public void setIdUsuario(String idUsuario) {
        this.idUsuario = idUsuario;
    }

    public void setIdV(String idV) {
        this.idV = idV;
    }

    public void setH(String h) {
        this.h = h;
    }

    public void setF(String f) {
        this.f = f;
    }
}
