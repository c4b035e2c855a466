package com.example.loja.Modelo;

/**
 * The user name and the password hash kept for later calls to the service.
 */
public class Clave {
    private String clave;
    private String usuario;

    public String getClave() {
        return clave;
    }

    public void setClave(String clave) {
        this.clave = clave;
    }

    public String getUsuario() {
        return usuario;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }
}
