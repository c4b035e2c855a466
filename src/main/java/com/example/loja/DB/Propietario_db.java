/*
 * SQLite helper for the local propietario_db database, whose only table is the notifications table
 * defined by NotificacionDB.
 */
package com.example.loja.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.loja.DB.modelos.NotificacionDB;

public class Propietario_db extends SQLiteOpenHelper {

    /**
     * Raising this makes onUpgrade run on existing installs, and that drops the table and
     * recreates it empty, so stored notifications are lost.
     */
    private static final int VERSION_BASE_DE_DATOS = 1;
    private static final String NOMBRE_BASE_DE_DATOS = "propietario_db";

    public Propietario_db(Context context) {
        super(context, NOMBRE_BASE_DE_DATOS, null, VERSION_BASE_DE_DATOS);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(NotificacionDB.CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + NotificacionDB.TABLE_NAME);
        onCreate(db);
    }
}
