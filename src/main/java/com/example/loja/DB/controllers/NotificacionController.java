/*
 * Reads and writes the notifications stored in the local notificaciones table through
 * Propietario_db. Each method gets its own database handle from the helper, so no call order is
 * needed between them. Notifications can be counted, listed by id, inserted, loaded or deleted by
 * id.
 */
package com.example.loja.DB.controllers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.loja.DB.Propietario_db;
import com.example.loja.DB.modelos.NotificacionDB;

import java.util.ArrayList;

public class NotificacionController {

    private Propietario_db propietariodb;
    /**
     * Must match NotificacionDB.TABLE_NAME, the name under which the helper creates the table.
     */
    private String NOMBRE_TABLA = "notificaciones";

    public NotificacionController(Context context) {
        propietariodb = new Propietario_db(context);
    }

    //Método que retorna el número de notificaciones que existen en la db
    public int obtenerNumeroNotificaicones() {
        SQLiteDatabase bd = propietariodb.getReadableDatabase();
        String[] columnas = {"id"};
        // Selects only the id column and counts rows by stepping the cursor. For example, three
        // stored rows give 3, and an empty table returns 0 before the loop starts.
        Cursor cursor = bd.query(NOMBRE_TABLA, columnas, null, null, null, null, null);
        if (cursor == null) {
            return 0;
        } else if (!cursor.moveToFirst()) {
            cursor.close();
            return 0;
        }
        int contador = 0;
        do {
            contador += 1;
        } while (cursor.moveToNext());
        cursor.close();
        return contador;
    }

    //Método que devuelve la lista de ids de las notificaciones
    public ArrayList idsNotificacionesDB() {
        // A raw list of Integer ids in the order the query returns them, and empty when the table
        // has no rows.
        ArrayList array_notificaciones_db = new ArrayList();
        SQLiteDatabase bd = propietariodb.getReadableDatabase();
        String[] columnas = {"id"};
        Cursor cursor = bd.query(NOMBRE_TABLA, columnas, null, null, null, null, null);
        if (cursor == null) {
            return array_notificaciones_db;
        } else if (!cursor.moveToFirst()) {
            cursor.close();
            return array_notificaciones_db;
        }
        do {
            array_notificaciones_db.add(cursor.getInt(cursor.getColumnIndex("id")));
        } while (cursor.moveToNext());
        cursor.close();
        return array_notificaciones_db;
    }

    //Método que elimina una notificación
    public int eliminarNotificacion(int id) {
        SQLiteDatabase db = propietariodb.getWritableDatabase();
        String[] id_notificaciones = new String[]{String.valueOf(id)};
        // Returns the number of rows removed: 1 when the id exists, 0 when it does not.
        return db.delete(NOMBRE_TABLA, "id = ?", id_notificaciones);
    }

    //Método que guarda una notificación en la db
    public long nuevaNotificacion(NotificacionDB nuevaNotificacion) {
        Log.e("INFO_ERROR", "nuevaNotificacion: " + nuevaNotificacion.getId());
        SQLiteDatabase db = propietariodb.getWritableDatabase();
        ContentValues valores = new ContentValues();
        // The id is stored as given, so the caller chooses the primary key. insert returns the new
        // row id, or -1 when the row can't be inserted, for example when the id is already used.
        valores.put(NotificacionDB.COLUMN_ID, nuevaNotificacion.getId());
        valores.put(NotificacionDB.COLUMN_IDVEHICULO, nuevaNotificacion.getIdvehiculo());
        valores.put(NotificacionDB.COLUMN_FECHA, nuevaNotificacion.getFecha());
        valores.put(NotificacionDB.COLUMN_HORA, nuevaNotificacion.getHora());
        valores.put(NotificacionDB.COLUMN_VEHICULO, nuevaNotificacion.getVehiculo());
        return db.insert(NOMBRE_TABLA, null, valores);
    }

    public NotificacionDB getNotificacion(int id) {
        SQLiteDatabase db = this.propietariodb.getReadableDatabase();
        // The id column is not selected, so the returned object keeps id 0, and the caller already
        // holds the id it asked for.
        Cursor cursor = db.query(NOMBRE_TABLA,
                new String[]{NotificacionDB.COLUMN_IDVEHICULO, NotificacionDB.COLUMN_FECHA, NotificacionDB.COLUMN_HORA, NotificacionDB.COLUMN_VEHICULO},
                NotificacionDB.COLUMN_ID + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor != null) {
            // Assumes a row with this id exists, because with no match the cursor isn't on a row
            // and the reads below fail.
            cursor.moveToFirst();
        }
        NotificacionDB noti = new NotificacionDB(
                cursor.getString(cursor.getColumnIndex(NotificacionDB.COLUMN_IDVEHICULO)),
                cursor.getString(cursor.getColumnIndex(NotificacionDB.COLUMN_FECHA)),
                cursor.getString(cursor.getColumnIndex(NotificacionDB.COLUMN_HORA)),
                cursor.getString(cursor.getColumnIndex(NotificacionDB.COLUMN_VEHICULO)));
        cursor.close();
        return noti;
    }
}
