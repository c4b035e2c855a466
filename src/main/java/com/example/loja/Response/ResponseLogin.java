package com.example.loja.Response;

import com.example.loja.Modelo.Usuario;

/**
 * Answer of the login: the user, or null with a message in m.
 */
public class ResponseLogin {
    private Usuario data;
    private String m;

    public Usuario getData() {
        return data;
    }

    public String getM() {
        return m;
    }

    @Override
    public String toString() {
        return "ResponseLogin{" +
                "data=" + data +
                ", m='" + m + '\'' +
                '}';
    }
}
