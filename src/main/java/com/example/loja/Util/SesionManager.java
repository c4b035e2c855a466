/*
 * Persists session objects as Gson JSON, each kind in its own private SharedPreferences file named
 * by a public constant and always under the key config. Each guardar method serializes and saves
 * with apply, each obtener method reads and deserializes, and the borrar methods wipe a whole
 * file. Reading before anything was saved yields null from Gson, so callers must handle a missing
 * user, key or preference.
 */
package com.example.loja.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.loja.Modelo.Clave;
import com.example.loja.Modelo.Preferencia;
import com.example.loja.Modelo.Usuario;
import com.google.gson.Gson;

public class SesionManager {
    /**
     * Single key reused inside every file; the file name, not this key, tells the stored kinds
     * apart.
     */
    private final String preferenceConfig = "config";
    /**
     * Public, so other classes can reach the same files by name.
     */
    public static final String preferenceLoginUsuario = "loginUsuario";
    public static final String preferenceClave = "clave";
    public static final String preferenceEstadoCuenta = "estadoCuenta";
    public static final String preferenceRecibirNotificaciones = "recibirNotificaciones";
    public static final String preferenceMostrarSniper = "mostrarSniper";

    private Context context;

    public SesionManager(Context context) {
        this.context = context;
    }

    //almacena el usuario en la preferencie
    public void guardarUsuario(Usuario usuario) {
        SharedPreferences preferences = context.getSharedPreferences(preferenceLoginUsuario, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // A null usuario is stored as the JSON text null, which obtenerUsuario reads back as null.
        String json = new Gson().toJson(usuario);
        editor.putString(preferenceConfig, json);
        // apply returns before the write reaches disk, but an obtenerUsuario call right after
        // still sees the new value in memory.
        editor.apply();
    }

    //Consultar el usuario que se encuentra almacenado
    public Usuario obtenerUsuario() {
        SharedPreferences preferences = context.getSharedPreferences(preferenceLoginUsuario, context.MODE_PRIVATE);
        // Defaults to null here but to an empty string in the other getters; Gson turns both into
        // a null result.
        String json = preferences.getString(preferenceConfig, null);
        Usuario us = new Gson().fromJson(json, Usuario.class);
        return us;
    }

    //Guardar valor de preferencia del estado de la cuenta
    public void guardarPreferencia(Preferencia ingresos) {
        SharedPreferences preferences = context.getSharedPreferences(preferenceEstadoCuenta, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String json = new Gson().toJson(ingresos);
        editor.putString(preferenceConfig, json);
        editor.apply();
    }

    //Consultar el valor que se encuentra almacenado del estado de la cuenta
    public Preferencia obtenerPreferencia() {
        SharedPreferences preferences = context.getSharedPreferences(preferenceEstadoCuenta, context.MODE_PRIVATE);
        String json = preferences.getString(preferenceConfig, "");
        // A stored value that is not valid Preferencia JSON makes fromJson throw
        // JsonSyntaxException.
        Preferencia pre = new Gson().fromJson(json, Preferencia.class);
        return pre;
    }

    //Guarda la clave en preferencia
    public void guardarClave(Clave doPassword) {
        SharedPreferences preferences = context.getSharedPreferences(preferenceClave, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String json = new Gson().toJson(doPassword);
        editor.putString(preferenceConfig, json);
        editor.apply();
    }

    //consultar la clave almacenada
    public Clave obtenerClave() {
        SharedPreferences preferences = context.getSharedPreferences(preferenceClave, context.MODE_PRIVATE);
        String json = preferences.getString(preferenceConfig, "");
        Clave clave = new Gson().fromJson(json, Clave.class);
        return clave;

    }

    //Guardar preferencia de recibir las notificaciones
    public void guardarRecibirNotificaciones(Preferencia ingresos) {
        // Reuses the Preferencia type of the account-state store but writes to its own file, so
        // the two values never overwrite each other.
        SharedPreferences preferences = context.getSharedPreferences(preferenceRecibirNotificaciones, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String json = new Gson().toJson(ingresos);
        editor.putString(preferenceConfig, json);
        editor.apply();
    }

    //Consultar el valor que se encuentra almacenado
    public Preferencia obtenerRecibirNotificaciones() {
        SharedPreferences preferences = context.getSharedPreferences(preferenceRecibirNotificaciones, context.MODE_PRIVATE);
        String json = preferences.getString(preferenceConfig, "");
        Preferencia pre = new Gson().fromJson(json, Preferencia.class);
        return pre;
    }

    //Guardar preferencia de mostrar el sniper
    public void guardarMostrarSniper(Preferencia ingresos) {
        SharedPreferences preferences = context.getSharedPreferences(preferenceMostrarSniper, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String json = new Gson().toJson(ingresos);
        editor.putString(preferenceConfig, json);
        editor.apply();
    }

    //Consultar el valor que se encuentra almacenado de mostrar el sniper
    public Preferencia obtenerMostrarSniper() {
        SharedPreferences preferences = context.getSharedPreferences(preferenceMostrarSniper, context.MODE_PRIVATE);
        String json = preferences.getString(preferenceConfig, "");
        Preferencia pre = new Gson().fromJson(json, Preferencia.class);
        return pre;
    }

    public void borrarDatosUsuario() {
        SharedPreferences preferences = context.getSharedPreferences(preferenceLoginUsuario, context.MODE_PRIVATE);
        // clear wipes the whole login file, so obtenerUsuario then returns null.
        preferences.edit().clear().apply();
    }

    public void borrarClave() {
        SharedPreferences preferences = context.getSharedPreferences(preferenceClave, context.MODE_PRIVATE);
        // Wipes only the clave file; the user and account-state files are cleared separately.
        preferences.edit().clear().apply();
    }

    public void borrarEstadoCuenta() {
        SharedPreferences preferences = context.getSharedPreferences(preferenceEstadoCuenta, context.MODE_PRIVATE);
        // Wipes the estadoCuenta file; the notification and sniper files have no matching borrar
        // method and survive these calls.
        preferences.edit().clear().apply();
    }
}
