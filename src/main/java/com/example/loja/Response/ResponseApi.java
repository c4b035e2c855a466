/*
 * Carries the status fields common to the service's answers, all read-only: a numeric e and
 * estado, two message texts (msj and message), success and failure flags kept as separate values,
 * and a version number.
 */
package com.example.loja.Response;

/**
 * Common answer of the service. The subclasses declare their own data.
 */
public class ResponseApi {
    private int e;
    private String msj;
    private boolean success;
    private boolean failure;
    private String message;
    private int estado;
    private int version;

    public int getE() {
        return e;
    }

    public String getMsj() {
        return msj;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFailure() {
        return failure;
    }

    public String getMessage() {
        return message;
    }

    public int getEstado() {
        return estado;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Leaves out failure, so a logged answer shows success but not the separate failure flag.
     */
    @Override
    public String toString() {
        return "ResponseApi{" +
                "e=" + e +
                ", msj='" + msj + '\'' +
                ", success=" + success +
                ", message='" + message + '\'' +
                ", estado=" + estado +
                ", version=" + version +
                '}';
    }
}
