package com.example.loja.Clases;

import com.example.loja.Base;
import com.example.loja.DB.controllers.NotificacionController;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.navigation.NavigationView;
import com.kradac.kbusapp.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ConfiguracionesTest extends Base {

    /** The server's answers to the app's token requests, as the app logs them. */
    static List<String> respuestas(String presenter) {
        List<String> r = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith(presenter + " onResponse: 200")) {
                r.add(item.msg);
            }
        }
        return r;
    }

    static Configuraciones abrirConfiguraciones(MainActivity main) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_configuracion));
        return siguiente(main);
    }

    /** The titles of the user's bus markers after tapping the Mapa tab's bus button. */
    static List<String> titulos(MainActivity main) {
        Mapa mapa = (Mapa) main.getFragmentManager().findFragmentByTag("MapaFragment");
        esperar(() -> mapa.mapGoogle != null);
        List<Marker> antes = mapa.mapGoogle.getMarkers();
        mapa.getView().findViewById(R.id.btn_nav).performClick();
        List<String> r = new ArrayList<>();
        esperar(() -> {
            r.clear();
            for (Marker m : mapa.mapGoogle.getMarkers()) {
                if (!antes.contains(m)) {
                    r.add(m.getTitle());
                }
            }
            return r.size() >= 2;
        });
        return r;
    }

    @Test
    public void configuracionesNotificacionesYEtiquetas() {
        MainActivity main = ingresar("propietario", "Loja2026");
        // MainActivity registers this device's token when it opens.
        esperar(() -> respuestas("PresenterRegistroToken").size() == 1);
        assertTrue(respuestas("PresenterRegistroToken").get(0).contains("Token registrado."));
        NotificacionTest.push("11");
        assertEquals(1, NotificacionTest.mostradas().size());
        assertFalse(titulos(main).contains("B-101"));

        Configuraciones conf = abrirConfiguraciones(main);
        assertTrue(conf.swNotificaciones.isChecked());
        assertFalse(conf.swSniper.isChecked());
        // Notifications off: the token (same device id) is deactivated, stored and shown ones go.
        conf.swNotificaciones.performClick();
        assertEquals(0, NotificacionTest.mostradas().size());
        assertEquals(0, new NotificacionController(RuntimeEnvironment.getApplication()).obtenerNumeroNotificaicones());
        esperar(() -> respuestas("PresenterDesactivarToken").size() == 1);
        assertTrue(respuestas("PresenterDesactivarToken").get(0), respuestas("PresenterDesactivarToken").get(0).contains("Token desactivado."));
        conf.swSniper.performClick();

        // Reopened, both switches show what was stored; notifications on registers the same device again.
        conf = abrirConfiguraciones(main);
        assertFalse(conf.swNotificaciones.isChecked());
        assertTrue(conf.swSniper.isChecked());
        conf.swNotificaciones.performClick();
        esperar(() -> respuestas("PresenterRegistroToken").size() == 2);
        assertTrue(respuestas("PresenterRegistroToken").get(1).contains("Token actualizado."));

        // The map's bus markers are labelled with their registration now.
        assertTrue(titulos(main).contains("B-101"));
        conf.swSniper.performClick();
        assertFalse(titulos(main).contains("B-101"));
    }
}
