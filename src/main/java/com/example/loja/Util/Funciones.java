/*
 * Gathers helper routines for an Android app on an activity class: an MD5 hex digest of text, the
 * installed app's version name, a per-install random identifier kept in preferences, a lookup from
 * bus marker image file names to Google Maps marker icons, and a rewrite of dash-separated dates
 * using Spanish month names. None of the methods calls another, and they share no state. onCreate
 * fills four helper fields, but none of the methods here reads them. getVersionAppInternal is the
 * only method that uses the activity's own context. SepararPalabrasPorEspacio is static, and
 * obtenerIMEI and getRastreoBuses get what they need from their arguments and from resources.
 */
package com.example.loja.Util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.loja.DB.controllers.NotificacionController;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.kradac.kbusapp.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * As an AppCompatActivity, an instance has a working Context only after the system has created and
 * attached it. An object built with new never has onCreate run and has no base context behind
 * getPackageManager or getPackageName.
 */
public class Funciones extends AppCompatActivity {



    /**
     * Session helper that stays null until onCreate assigns it.
     */
    private SesionManager sesionManager;
    /**
     * Helper built in onCreate from this activity and null before then.
     */
    private MetodosShare metodosShare;
    /**
     * Notification controller created in onCreate with this activity as its Context.
     */
    private NotificacionController mnotificacionController;
    /**
     * System notification service fetched in onCreate. Before that call the field is null.
     */
    private NotificationManager mnotificationManager;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first so the activity is fully set up before it is passed as a
        // Context to the helpers below.
        super.onCreate(savedInstanceState);
        // The helpers exist only after the system has run onCreate. Each one is handed the
        // activity itself as its Context.
        sesionManager = new SesionManager(this);
        metodosShare = new MetodosShare(this);
        mnotificacionController = new NotificacionController(this);
        // getSystemService returns Object, so the cast is required. Passing NOTIFICATION_SERVICE
        // is what makes a NotificationManager the returned type.
        mnotificationManager = (NotificationManager) getSystemService(
                Context.NOTIFICATION_SERVICE);
    }


    /**
     * Returns the MD5 digest of texto as 32 lowercase hex characters, or null if the runtime
     * offers no MD5 MessageDigest. A null texto throws NullPointerException at getBytes.
     */
    public String MD5(String texto) {
        try {
            // A fresh MessageDigest is made on each call, so concurrent callers share no digest
            // state. MD5 always yields 16 bytes, which gives 32 hex characters below.
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The no-argument getBytes encodes with the platform default charset, which is UTF-8
            // on Android. The same text hashes the same only where that charset matches.
            byte[] array = md.digest(texto.getBytes());
            StringBuffer sb = new StringBuffer();
            // Each byte becomes exactly two characters, high nibble first, so the output follows
            // the digest's byte order.
            for (int i = 0; i < array.length; ++i) {
                // & 0xFF turns the signed byte into 0..255, and | 0x100 adds a leading 1 so
                // toHexString always gives three digits. substring(1, 3) then drops that 1,
                // leaving a zero-padded pair. Byte 0x0A gives 10 | 256 = 266, which is "10a" and
                // is kept as "0a". Byte -1 gives 255 | 256 = 511, which is "1ff" and is kept as
                // "ff".
                sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1, 3));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
        }
        // Reached only when no MD5 implementation exists, so callers that hash must be ready for
        // null.
        return null;

    }

    /**
     * Reads the versionName of the running app's own package. It needs the activity to be
     * attached, because both calls go through its Context.
     */
    public String getVersionAppInternal() {
        // Starts as the empty string, so a failed lookup returns "" instead of throwing. A package
        // that declares no versionName can still yield null from the assignment below.
        String version = "";
        try {
            // getPackageName names this app itself. The flags value 0 asks for no extra package
            // details such as activities or signatures.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The exception is only printed. Execution continues to the return of the initial
            // empty string.
            e.printStackTrace();
        }
        return version;
    }


    /**
     * Funcion para reemplazar metodo para obtener el IMEI.
     */

    public String obtenerIMEI(Context context) {
        // A random (version 4) UUID, 36 characters including hyphens, made on the first call and
        // kept in the app's preferences, so every call on this install gives the same identifier.
        SharedPreferences pref = context.getSharedPreferences("dispositivo", Context.MODE_PRIVATE);
        // The preference file "dispositivo" is opened with MODE_PRIVATE, so only this app can read
        // it. Testing contains first means an existing identifier is never overwritten. Without
        // the test, every call would store and return a fresh UUID.
        if (!pref.contains("imei")) {
            // commit updates the in-memory preferences and then writes to storage synchronously on
            // the calling thread. Its boolean result is ignored. Even if the disk write fails, the
            // getString below sees the new value in memory.
            pref.edit().putString("imei", UUID.randomUUID().toString()).commit();
        }
        // The null default is returned only when the "imei" key is missing.
        return pref.getString("imei", null);
    }




    /**
     * Funcion para comvertir de String a un marcador de Color Google Maps Mapa de Rastreo Pasajero.
     */
    public BitmapDescriptor getRastreoBuses(String nombreImg) {
        // A null name goes straight to the generic sin_img icon and never reaches equals, which
        // would throw NullPointerException on null.
        if (nombreImg != null) {
            // Names are compared exactly and case-sensitively in the form "color_state.png". The
            // tests run top to bottom, and the first equal one returns. Each drawable is the file
            // name with ".png" dropped and every hyphen turned into an underscore, because Android
            // resource names allow only lowercase letters, digits and underscores. For example,
            // "amarillo_nor-este.png" maps to R.drawable.amarillo_nor_este.
            if (nombreImg.equals("amarillo_desconectado.png")) {
                // BitmapDescriptorFactory needs the Maps SDK initialised, for instance by a ready
                // map or MapsInitializer, before these calls. This method keeps no cache of its
                // own, so each call builds a new descriptor.
                return BitmapDescriptorFactory.fromResource(R.drawable.amarillo_desconectado);
            } else if (nombreImg.equals("amarillo_este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.amarillo_este);
            } else if (nombreImg.equals("amarillo_nor-este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.amarillo_nor_este);
            } else if (nombreImg.equals("amarillo_nor-oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.amarillo_nor_oeste);
            } else if (nombreImg.equals("amarillo_norte.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.amarillo_norte);
            } else if (nombreImg.equals("amarillo_oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.amarillo_oeste);
            } else if (nombreImg.equals("amarillo_panico.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.amarillo_panico);
            } else if (nombreImg.equals("amarillo_sin-rumbo.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.amarillo_sin_rumbo);
            } else if (nombreImg.equals("amarillo_stop.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.amarillo_stop);
            } else if (nombreImg.equals("amarillo_sur.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.amarillo_sur);
            } else if (nombreImg.equals("amarillo_sur-este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.amarillo_sur_este);
            } else if (nombreImg.equals("amarillo_sur-oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.amarillo_sur_oeste);
            } else if (nombreImg.equals("azul_desconectado.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.azul_desconectado);
            } else if (nombreImg.equals("azul_este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.azul_este);
            } else if (nombreImg.equals("azul_nor-este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.azul_nor_este);
            } else if (nombreImg.equals("azul_nor-oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.azul_nor_oeste);
            } else if (nombreImg.equals("azul_norte.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.azul_norte);
            } else if (nombreImg.equals("azul_oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.azul_oeste);
            } else if (nombreImg.equals("azul_panico.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.azul_panico);
            } else if (nombreImg.equals("azul_sin-rumbo.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.azul_sin_rumbo);
            } else if (nombreImg.equals("azul_stop.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.azul_stop);
            } else if (nombreImg.equals("azul_sur.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.azul_sur);
            } else if (nombreImg.equals("azul_sur-este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.azul_sur_este);
            } else if (nombreImg.equals("azul_sur-oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.azul_sur_oeste);
            } else if (nombreImg.equals("azul-claro_desconectado.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.azul_claro_desconectado);
            } else if (nombreImg.equals("azul-claro_este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.azul_claro_este);
            } else if (nombreImg.equals("azul-claro_nor-este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.azul_claro_nor_este);
            } else if (nombreImg.equals("azul-claro_nor-oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.azul_claro_nor_oeste);
            } else if (nombreImg.equals("azul-claro_norte.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.azul_claro_norte);
            } else if (nombreImg.equals("azul-claro_oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.azul_claro_oeste);
            } else if (nombreImg.equals("azul-claro_panico.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.azul_claro_panico);
            } else if (nombreImg.equals("azul-claro_sin-rumbo.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.azul_claro_sin_rumbo);
            } else if (nombreImg.equals("azul-claro_stop.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.azul_claro_stop);
            } else if (nombreImg.equals("azul-claro_sur.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.azul_claro_sur);
            } else if (nombreImg.equals("azul-claro_sur-este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.azul_claro_sur_este);
            } else if (nombreImg.equals("azul-claro_sur-oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.azul_claro_sur_oeste);
            } else if (nombreImg.equals("cafe_desconectado.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.cafe_desconectado);
            } else if (nombreImg.equals("cafe_este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.cafe_este);
            } else if (nombreImg.equals("cafe_nor-este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.cafe_nor_este);
            } else if (nombreImg.equals("cafe_nor-oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.cafe_nor_oeste);
            } else if (nombreImg.equals("cafe_norte.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.cafe_norte);
            } else if (nombreImg.equals("cafe_oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.cafe_oeste);
            } else if (nombreImg.equals("cafe_panico.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.cafe_panico);
            } else if (nombreImg.equals("cafe_sin-rumbo.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.cafe_sin_rumbo);
            } else if (nombreImg.equals("cafe_stop.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.cafe_stop);
            } else if (nombreImg.equals("cafe_sur.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.cafe_sur);
            } else if (nombreImg.equals("cafe_sur-este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.cafe_sur_este);
            } else if (nombreImg.equals("cafe_sur-oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.cafe_sur_oeste);
            } else if (nombreImg.equals("celeste_desconectado.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.celeste_desconectado);
            } else if (nombreImg.equals("celeste_este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.celeste_este);
            } else if (nombreImg.equals("celeste_nor-este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.celeste_nor_este);
            } else if (nombreImg.equals("celeste_nor-oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.celeste_nor_oeste);
            } else if (nombreImg.equals("celeste_norte.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.celeste_norte);
            } else if (nombreImg.equals("celeste_oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.celeste_oeste);
            } else if (nombreImg.equals("celeste_panico.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.celeste_panico);
            } else if (nombreImg.equals("celeste_sin-rumbo.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.celeste_sin_rumbo);
            } else if (nombreImg.equals("celeste_stop.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.celeste_stop);
            } else if (nombreImg.equals("celeste_sur.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.celeste_sur);
            } else if (nombreImg.equals("celeste_sur-este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.celeste_sur_este);
            } else if (nombreImg.equals("celeste_sur-oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.celeste_sur_oeste);
            } else if (nombreImg.equals("gris_desconectado.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.gris_desconectado);
            } else if (nombreImg.equals("gris_este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.gris_este);
            } else if (nombreImg.equals("gris_nor-este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.gris_nor_este);
            } else if (nombreImg.equals("gris_nor-oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.gris_nor_oeste);
            } else if (nombreImg.equals("gris_norte.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.gris_norte);
            } else if (nombreImg.equals("gris_oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.gris_oeste);
            } else if (nombreImg.equals("gris_panico.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.gris_panico);
            } else if (nombreImg.equals("gris_sin-rumbo.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.gris_sin_rumbo);
            } else if (nombreImg.equals("gris_stop.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.gris_stop);
            } else if (nombreImg.equals("gris_sur.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.gris_sur);
            } else if (nombreImg.equals("gris_sur-este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.gris_sur_este);
            } else if (nombreImg.equals("gris_sur-oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.gris_sur_oeste);
            } else if (nombreImg.equals("naranja_desconectado.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.naranja_desconectado);
            } else if (nombreImg.equals("naranja_este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.naranja_este);
            } else if (nombreImg.equals("naranja_nor-este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.naranja_nor_este);
            } else if (nombreImg.equals("naranja_nor-oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.naranja_nor_oeste);
            } else if (nombreImg.equals("naranja_norte.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.naranja_norte);
            } else if (nombreImg.equals("naranja_oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.naranja_oeste);
            } else if (nombreImg.equals("naranja_panico.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.naranja_panico);
            } else if (nombreImg.equals("naranja_sin-rumbo.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.naranja_sin_rumbo);
            } else if (nombreImg.equals("naranja_stop.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.naranja_stop);
            } else if (nombreImg.equals("naranja_sur.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.naranja_sur);
            } else if (nombreImg.equals("naranja_sur-este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.naranja_sur_este);
            } else if (nombreImg.equals("naranja_sur-oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.naranja_sur_oeste);
            } else if (nombreImg.equals("rosa_desconectado.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rosa_desconectado);
            } else if (nombreImg.equals("rosa_este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rosa_este);
            } else if (nombreImg.equals("rosa_nor-este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rosa_nor_este);
            } else if (nombreImg.equals("rosa_nor-oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rosa_nor_oeste);
            } else if (nombreImg.equals("rosa_norte.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rosa_norte);
            } else if (nombreImg.equals("rosa_oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rosa_oeste);
            } else if (nombreImg.equals("rosa_panico.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rosa_panico);
            } else if (nombreImg.equals("rosa_sin-rumbo.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rosa_sin_rumbo);
            } else if (nombreImg.equals("rosa_stop.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rosa_stop);
            } else if (nombreImg.equals("rosa_sur.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rosa_sur);
            } else if (nombreImg.equals("rosa_sur-este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rosa_sur_este);
            } else if (nombreImg.equals("rosa_sur-oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rosa_sur_oeste);
            } else if (nombreImg.equals("rosa-claro_desconectado.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rosa_claro_desconectado);
            } else if (nombreImg.equals("rosa-claro_este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rosa_claro_este);
            } else if (nombreImg.equals("rosa-claro_nor-este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rosa_claro_nor_este);
            } else if (nombreImg.equals("rosa-claro_nor-oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rosa_claro_nor_oeste);
            } else if (nombreImg.equals("rosa-claro_norte.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rosa_claro_norte);
            } else if (nombreImg.equals("rosa-claro_oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rosa_claro_oeste);
            } else if (nombreImg.equals("rosa-claro_panico.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rosa_claro_panico);
            } else if (nombreImg.equals("rosa-claro_sin-rumbo.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rosa_claro_sin_rumbo);
            } else if (nombreImg.equals("rosa-claro_stop.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rosa_claro_stop);
            } else if (nombreImg.equals("rosa-claro_sur.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rosa_claro_sur);
            } else if (nombreImg.equals("rosa-claro_sur-este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rosa_claro_sur_este);
            } else if (nombreImg.equals("rosa-claro_sur-oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rosa_claro_sur_oeste);
            } else if (nombreImg.equals("verde_desconectado.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.verde_desconectado);
            } else if (nombreImg.equals("verde_este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.verde_este);
            } else if (nombreImg.equals("verde_nor-este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.verde_nor_este);
            } else if (nombreImg.equals("verde_nor-oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.verde_nor_oeste);
            } else if (nombreImg.equals("verde_norte.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.verde_norte);
            } else if (nombreImg.equals("verde_oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.verde_oeste);
            } else if (nombreImg.equals("verde_panico.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.verde_panico);
            } else if (nombreImg.equals("verde_sin-rumbo.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.verde_sin_rumbo);
            } else if (nombreImg.equals("verde_stop.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.verde_stop);
            } else if (nombreImg.equals("verde_sur.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.verde_sur);
            } else if (nombreImg.equals("verde_sur-este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.verde_sur_este);
            } else if (nombreImg.equals("verde_sur-oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.verde_sur_oeste);
            } else if (nombreImg.equals("verde-osc_desconectado.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.verde_osc_desconectado);
            } else if (nombreImg.equals("verde-osc_este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.verde_osc_este);
            } else if (nombreImg.equals("verde-osc_nor-este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.verde_osc_nor_este);
            } else if (nombreImg.equals("verde-osc_nor-oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.verde_osc_nor_oeste);
            } else if (nombreImg.equals("verde-osc_norte.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.verde_osc_norte);
            } else if (nombreImg.equals("verde-osc_oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.verde_osc_oeste);
            } else if (nombreImg.equals("verde-osc_panico.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.verde_osc_panico);
            } else if (nombreImg.equals("verde-osc_sin-rumbo.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.verde_osc_sin_rumbo);
            } else if (nombreImg.equals("verde-osc_stop.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.verde_osc_stop);
            } else if (nombreImg.equals("verde-osc_sur.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.verde_osc_sur);
            } else if (nombreImg.equals("verde-osc_sur-este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.verde_osc_sur_este);
            } else if (nombreImg.equals("verde-osc_sur-oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.verde_osc_sur_oeste);
            } else if (nombreImg.equals("morado_desconectado.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.morado_desconectado);
            } else if (nombreImg.equals("morado_este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.morado_este);
            } else if (nombreImg.equals("morado_nor-este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.morado_nor_este);
            } else if (nombreImg.equals("morado_nor-oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.morado_nor_oeste);
            } else if (nombreImg.equals("morado_norte.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.morado_norte);
            } else if (nombreImg.equals("morado_oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.morado_oeste);
            } else if (nombreImg.equals("morado_panico.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.morado_panico);
            } else if (nombreImg.equals("morado_sin-rumbo.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.morado_sin_rumbo);
            } else if (nombreImg.equals("morado_stop.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.morado_stop);
            } else if (nombreImg.equals("morado_sur.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.morado_sur);
            } else if (nombreImg.equals("morado_sur-este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.morado_sur_este);
            } else if (nombreImg.equals("morado_sur-oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.morado_sur_oeste);
            } else if (nombreImg.equals("morado_desconectado.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.morado_desconectado);
            } else if (nombreImg.equals("morado_este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.morado_este);
            } else if (nombreImg.equals("morado_nor-este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.morado_nor_este);
            } else if (nombreImg.equals("morado_nor-oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.morado_nor_oeste);
            } else if (nombreImg.equals("morado_norte.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.morado_norte);
            } else if (nombreImg.equals("morado_oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.morado_oeste);
            } else if (nombreImg.equals("morado_panico.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.morado_panico);
            } else if (nombreImg.equals("morado_sin-rumbo.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.morado_sin_rumbo);
            } else if (nombreImg.equals("morado_stop.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.morado_stop);
            } else if (nombreImg.equals("morado_sur.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.morado_sur);
            } else if (nombreImg.equals("morado_sur-este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.morado_sur_este);
            } else if (nombreImg.equals("morado_sur-oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.morado_sur_oeste);
            } else if (nombreImg.equals("rojo_desconectado.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rojo_desconectado);
            } else if (nombreImg.equals("rojo_este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rojo_este);
            } else if (nombreImg.equals("rojo_nor-este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rojo_nor_este);
            } else if (nombreImg.equals("rojo_nor-oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rojo_nor_oeste);
            } else if (nombreImg.equals("rojo_norte.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rojo_norte);
            } else if (nombreImg.equals("rojo_oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rojo_oeste);
            } else if (nombreImg.equals("rojo_panico.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rojo_panico);
            } else if (nombreImg.equals("rojo_sin-rumbo.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rojo_sin_rumbo);
            } else if (nombreImg.equals("rojo_stop.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rojo_stop);
            } else if (nombreImg.equals("rojo_sur.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rojo_sur);
            } else if (nombreImg.equals("rojo_sur-este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rojo_sur_este);
            } else if (nombreImg.equals("rojo_sur-oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rojo_sur_oeste);
            } else if (nombreImg.equals("rojo_desconectado.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rojo_desconectado);
            } else if (nombreImg.equals("rojo_este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rojo_este);
            } else if (nombreImg.equals("rojo_nor-este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rojo_nor_este);
            } else if (nombreImg.equals("rojo_nor-oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rojo_nor_oeste);
            } else if (nombreImg.equals("rojo_norte.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rojo_norte);
            } else if (nombreImg.equals("rojo_oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rojo_oeste);
            } else if (nombreImg.equals("rojo_panico.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rojo_panico);
            } else if (nombreImg.equals("rojo_sin-rumbo.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rojo_sin_rumbo);
            } else if (nombreImg.equals("rojo_stop.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rojo_stop);
            } else if (nombreImg.equals("rojo_sur.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rojo_sur);
            } else if (nombreImg.equals("rojo_sur-este.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rojo_sur_este);
            } else if (nombreImg.equals("rojo_sur-oeste.png")) {
                return BitmapDescriptorFactory.fromResource(R.drawable.rojo_sur_oeste);
            } else {
                // Any non-null name that matches no test gets sin_img, and so does a name that
                // differs only in case or lacks ".png", such as "Rojo_sur.png" or "rojo_sur".
                // Every branch returns a descriptor, so this method itself never returns null.
                return BitmapDescriptorFactory.fromResource(R.drawable.sin_img);
            }
        } else {
            // Same generic icon for a null name as for an unknown one, so callers need no separate
            // null check.
            return BitmapDescriptorFactory.fromResource(R.drawable.sin_img);
        }

    }


    /**
     * Rewrites dash-separated text of the form "year-MM-day" as "day Mes. year" with the Spanish
     * month name. For example, "aaaa-03-dd" gives "dd Marzo. aaaa". The method is static and can
     * be called without an activity instance.
     */
    public static String SepararPalabrasPorEspacio(String palabra) {

        // split takes a regular expression, but "-" has no special meaning there and matches a
        // literal dash. Parts after the third are ignored. Trailing empty parts are dropped, so
        // "aaaa-03-" yields only two parts. Text with no dash leaves one part, and separar[1] then
        // throws ArrayIndexOutOfBoundsException. With two parts, a matching month throws on
        // separar[2], while a non-matching month returns "". A null palabra throws
        // NullPointerException.
        String separar[] = palabra.split("-");


        // The month must be exactly two digits with a leading zero, so "3" or "003" matches
        // nothing. For digits, equalsIgnoreCase behaves the same as equals.
        if (separar[1].equalsIgnoreCase("01")) {
            // Day and year are copied as given, with no trimming or validation, so "x-01-y" yields
            // "y Enero. x".
            return separar[2] + " Enero. " + separar[0];
        } else if (separar[1].equalsIgnoreCase("02")) {
            return separar[2] + " Febrero. " + separar[0];
        } else if (separar[1].equalsIgnoreCase("03")) {
            return separar[2] + " Marzo. " + separar[0];
        } else if (separar[1].equalsIgnoreCase("04")) {
            return separar[2] + " Abril. " + separar[0];
        } else if (separar[1].equalsIgnoreCase("05")) {
            return separar[2] + " Mayo. " + separar[0];
        } else if (separar[1].equalsIgnoreCase("06")) {
            return separar[2] + " Junio. " + separar[0];
        } else if (separar[1].equalsIgnoreCase("07")) {
            return separar[2] + " Julio. " + separar[0];
        } else if (separar[1].equalsIgnoreCase("08")) {
            return separar[2] + " Agosto. " + separar[0];
        } else if (separar[1].equalsIgnoreCase("09")) {
            return separar[2] + " Septiembre. " + separar[0];
        } else if (separar[1].equalsIgnoreCase("10")) {
            return separar[2] + " Octubre. " + separar[0];
        } else if (separar[1].equalsIgnoreCase("11")) {
            return separar[2] + " Noviembre. " + separar[0];
        } else if (separar[1].equalsIgnoreCase("12")) {
            return separar[2] + " Diciembre. " + separar[0];
        }
        // Any month text outside "01" to "12", such as "13" or " 03" with a space, falls through
        // here and gives an empty string instead of an exception.
        return "";
    }

}
