package com.example.loja.Modelo;

/**
 * Plain answer of the service: success with a message (mensaje on a password change).
 */
public class Respuesta {
    private boolean success;
    private String message;
    private String mensaje;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getMensaje() {
        return mensaje;
    }
}
