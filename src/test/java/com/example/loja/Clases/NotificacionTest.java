/*
 * Checks that a push received by the messaging service is stored, shown as a notification and,
 * when opened, leads to the general map. It also checks that the push is dropped for another user
 * or for an inactive account. push builds the message data and hands it straight to
 * onMessageReceived of a service set up by Robolectric. mostradas reads back what the shadowed
 * NotificationManager has posted. Both tests sign in as the owner (user 11) first, so a push's
 * idUsuario is compared with a live session.
 */
package com.example.loja.Clases;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.example.loja.Base;
import com.example.loja.DB.controllers.NotificacionController;
import com.example.loja.DB.modelos.NotificacionDB;
import com.example.loja.Modelo.Preferencia;
import com.example.loja.Notificaciones.MiFirebaseMessagingService;
import com.example.loja.Util.SesionManager;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.messaging.RemoteMessage;
import com.kradac.kbusapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificacionTest extends Base {

    /** A speed-excess push of B-101 at 06:40:00 on 2026-12-15, for the given user, as the server sends it. */
    static void push(String idUsuario) {
        // The idUsuario value decides whether the message is kept: "11" matches the signed-in
        // owner, and "12" is dropped in the second test.
        Map<String, String> datos = new HashMap<>();
        datos.put("title", "B-101");
        datos.put("body", "Exceso de velocidad: 92 km/h");
        datos.put("t", "1");
        datos.put("idUsuario", idUsuario);
        datos.put("idV", "101");
        datos.put("h", "06:40:00");
        datos.put("f", "2026-12-15");
        // The handler runs inside this call, so the tests check the database and the posted
        // notifications as soon as push returns, without waiting.
        Robolectric.setupService(MiFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(datos, null));
    }

    static List<Notification> mostradas() {
        Application app = RuntimeEnvironment.getApplication();
        // Lists every notification posted through this application's NotificationManager, as the
        // Robolectric shadow records them.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void pushSeGuardaSeMuestraYAbreMapaGeneral() {
        ingresar("propietario", "Loja2026");
        push("11");
        NotificacionController db = new NotificacionController(RuntimeEnvironment.getApplication());
        // Exactly one stored id shows the single push was saved once.
        List<Integer> ids = db.idsNotificacionesDB();
        assertEquals(1, ids.size());
        NotificacionDB fila = db.getNotificacion(ids.get(0));
        // The four stored fields are joined into one string, so a mismatch in any of them shows up
        // in a single assertion with its context.
        assertEquals("101 2026-12-15 06:40:00 B-101", fila.getIdvehiculo() + " " + fila.getFecha() + " " + fila.getHora() + " " + fila.getVehiculo());

        assertEquals(1, mostradas().size());
        Notification n = mostradas().get(0);
        assertEquals("kbus-01", n.getChannelId());
        assertEquals("B-101", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Exceso de velocidad: 92 km/h", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The user opens it.
        Intent abre = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MapaGeneral.class.getName(), abre.getComponent().getClassName());
        // The tap intent carries the stored row's id, which ties the opened map to the saved
        // record.
        assertEquals((int) ids.get(0), abre.getIntExtra("idNotificacion", 0));
        MapaGeneral mapa = abrir(abre);
        // The map and its markers load asynchronously, so the test waits until the Google map
        // exists and holds a marker titled B-101.
        esperar(() -> mapa.mapGoogle != null && !GeneralTest.marcadores(mapa, "B-101").isEmpty());
        Marker exceso = GeneralTest.marcadores(mapa, "B-101").get(0);
        assertEquals(new LatLng(-4.026, -79.2013), exceso.getPosition());
        assertEquals(R.mipmap.pin_exceso, exceso.getIcon().getResourceId());
        assertTrue(exceso.getSnippet(), exceso.getSnippet().contains("06:40:00") && exceso.getSnippet().contains("92"));
        // The route five minutes either side: 06:36:00 and 06:40:00.
        assertEquals(2, GeneralTest.ruta(mapa).getPoints().size());
        // The start marker is at the first route point, which differs from the excess marker's
        // position checked above.
        assertEquals(new LatLng(-4.021, -79.2017), GeneralTest.marcadores(mapa, "Inicio").get(0).getPosition());
        // The count is 0 once the notification has been opened, even though idsNotificacionesDB
        // listed the row earlier.
        assertEquals(0, db.obtenerNumeroNotificaicones());
    }

    @Test
    public void pushDeOtroUsuarioODeCuentaInactivaSeDescarta() {
        ingresar("propietario", "Loja2026");
        NotificacionController db = new NotificacionController(RuntimeEnvironment.getApplication());
        // User 12 is not the signed-in user, so nothing is stored and nothing is posted.
        push("12");
        assertEquals(0, db.obtenerNumeroNotificaicones());
        assertEquals(0, mostradas().size());

        // The stored account state no longer active (as the app stores it).
        Preferencia inactiva = new Preferencia();
        // Only the account-state flag is set to false; after saving it, even user 11's own push,
        // which the other test accepts, is dropped.
        inactiva.setEstadoCuenta(false);
        new SesionManager(RuntimeEnvironment.getApplication()).guardarPreferencia(inactiva);
        push("11");
        assertEquals(0, db.obtenerNumeroNotificaicones());
        assertEquals(0, mostradas().size());
    }
}
