/*
 * Callback receiving whether the notifications switch is now on or off.
 */
package com.example.loja.Servicio;

public interface EstadoNotificaciones {
    void estadoSwichNotificaciones(boolean activo);
}
