/*
 * Reads and writes small values in one private SharedPreferences file: a notification counter, a
 * notifications on/off flag, a saved latitude and longitude, and a Gson-serialized list of
 * Recorrido. Every write uses commit, so it is saved synchronously before the method returns.
 */
package com.example.loja.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.loja.Modelo.Recorrido;
import com.google.gson.Gson;

import java.util.ArrayList;

public class MetodosShare {

    private Context context;

    public MetodosShare(Context context) {
        this.context = context;
    }

    private void guardarPreferenceInt(int indice) {
        SharedPreferences pref = context.getSharedPreferences("ContadorNoftificaciones", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("count", indice);
        editor.commit();
    }

    /**
     * An index of 0 resets the counter to 1; any other value ignores the argument and stores the
     * current count plus one, e.g. stored 3 with guardarContador(7) gives 4, and with nothing
     * stored it gives 2.
     */
    public void guardarContador(int indice) {
        if (indice == 0)
            guardarPreferenceInt(1);
        else {
            int indic = obtenerContador() + 1;
            guardarPreferenceInt(indic);
        }
    }

    public int obtenerContador() {
        SharedPreferences pref = context.getSharedPreferences("ContadorNoftificaciones", Context.MODE_PRIVATE);
        // Defaults to 1 when nothing has been saved, matching the reset value.
        return pref.getInt("count", 1);
    }

    public boolean getEstadoNotificaciones() {
        SharedPreferences pref = context.getSharedPreferences("ContadorNoftificaciones", Context.MODE_PRIVATE);
        // Notifications count as off until setEstadonotificaciones stores a value.
        return pref.getBoolean("estado", false);
    }

    /**
     * A null Boolean fails when unboxed for putBoolean.
     */
    public void setEstadonotificaciones(Boolean value) {
        SharedPreferences pref = context.getSharedPreferences("ContadorNoftificaciones", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("estado", value);
        editor.commit();
    }

    public void setLocation(double latitud, double longitud) {
        SharedPreferences pref = context.getSharedPreferences("ContadorNoftificaciones", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Coordinates are stored as strings because SharedPreferences has no double type;
        // getLocationLat and getLocationLongi parse them back.
        editor.putString("latitud", String.valueOf(latitud));
        editor.putString("longitud", String.valueOf(longitud));
        editor.commit();
    }

    public double getLocationLat() {
        SharedPreferences pref = context.getSharedPreferences("ContadorNoftificaciones", Context.MODE_PRIVATE);
        // With nothing saved the default "0.00" parses to 0.0, so an unsaved location reads as
        // 0.0.
        return Double.valueOf(pref.getString("latitud", "0.00"));
    }

    public double getLocationLongi() {
        SharedPreferences pref = context.getSharedPreferences("ContadorNoftificaciones", Context.MODE_PRIVATE);
        return Double.valueOf(pref.getString("longitud", "0.00"));
    }

    //alarma
    public void guardarEstado(ArrayList<Recorrido> estado) {
        SharedPreferences pref = context.getSharedPreferences("ContadorNoftificaciones", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        String json = new Gson().toJson(estado);
        editor.putString("posicionalarma", json);
        editor.commit();
    }
}
