/*
 * Robolectric tests of the Mapa fragment inside MainActivity. They cover map style and type,
 * following one bus, company and per-user tracking with their Timer, the route and bus pickers
 * started for result, the vehicle info panel, the GPS settings request, and icon lookup in
 * Funciones. Each test logs in through Base, gets the fragment with mapa(), and acts through
 * vista() clicks and results fed back with receiveResult. The other helpers read map markers,
 * laid-out RecyclerView rows and drawable resource IDs. detenido checks a Timer by trying to
 * schedule on it; because it cancels a live timer, it is used only as a final check. The tracking
 * period is stored in the session via SesionManager and read when tracking starts.
 */
package com.example.loja.Clases;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.loja.Base;
import com.example.loja.Modelo.Usuario;
import com.example.loja.Presenter.PresenterInfoVehiculo;
import com.example.loja.Response.ResponseInfoVehiculo;
import com.example.loja.Util.Funciones;
import com.example.loja.Util.SesionManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.kradac.kbusapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MapaTest extends Base {

    /**
     * The company name shown beside the selected bus in the title and in the drawer header.
     */
    private static final String EMPRESA = "Cooperativa de Transporte Urbano Ciudad de Loja";
    /**
     * Positions at which the test data places buses B-101 and B-102; markers are looked up by
     * these exact coordinates.
     */
    private static final LatLng BUS_101 = new LatLng(-3.9931, -79.2042);
    private static final LatLng BUS_102 = new LatLng(-3.9872, -79.2071);

    @Test
    public void abrirMapaConEstiloVistaInicialYCambiarTipo() throws Exception {
        Mapa mapa = mapa(ingresar("propietario", "Loja2026"));
        GoogleMap mapGoogle = mapa.mapGoogle;
        // The \A delimiter matches only the start of input, so next() returns the whole raw style
        // file for comparison with the applied style.
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.style_json)) {
            assertEquals(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next(), mapGoogle.getMapStyle());
        }
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, mapGoogle.getMapType());
        assertEquals(new LatLng(-4.014765, -79.205271), mapGoogle.getCameraPosition().target);
        assertEquals(17f, mapGoogle.getCameraPosition().zoom, 0f);
        // The propietario account's stored period; the socio account shows 15 seconds instead.
        assertEquals("10 segundos", texto(mapa, R.id.txt_tiempo_rastreo));

        vista(mapa, R.id.map_satelital).performClick();
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, mapGoogle.getMapType());
        // The active map type gets design_active and the other button falls back to
        // design_cont_bus; the two always swap.
        assertEquals(R.drawable.design_active, fondo(mapa, R.id.map_satelital));
        assertEquals(R.drawable.design_cont_bus, fondo(mapa, R.id.map_normal));
        vista(mapa, R.id.map_normal).performClick();
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, mapGoogle.getMapType());
        assertEquals(R.drawable.design_active, fondo(mapa, R.id.map_normal));
        assertEquals(R.drawable.design_cont_bus, fondo(mapa, R.id.map_satelital));
    }

    /** One-bus tracking, then btn_nav: the user's buses (old answers' markers go) and the followed bus. */
    @Test
    public void rastreoDeUnBusYBusesDelUsuario() {
        Mapa mapa = mapa(ingresar("propietario", "Loja2026"));
        GoogleMap mapGoogle = mapa.mapGoogle;
        vista(mapa, R.id.cont_rastreo).performClick();
        assertEquals(View.VISIBLE, vista(mapa, R.id.cont_nav_info).getVisibility());
        // Following one bus shows only that bus's marker.
        esperar(() -> mapGoogle.getMarkers().size() == 1);
        assertEquals(BUS_101, mapGoogle.getMarkers().get(0).getPosition());
        assertEquals(R.drawable.azul_norte, icono(mapGoogle.getMarkers().get(0)));
        assertEquals(BUS_101, mapGoogle.getCameraPosition().target);
        assertEquals(18f, mapGoogle.getCameraPosition().zoom, 0f);

        // Each tap answers twice (the user's buses, the followed bus); each answer counts in contRastreoBus.
        for (int vez = 1; vez <= 2; vez++) {
            // One answer from starting the tracking, then two per tap: 3 after the first tap and 5
            // after the second; >= allows for extra timer answers.
            int respuestas = 1 + 2 * vez;
            vista(mapa, R.id.btn_nav).performClick();
            esperar(() -> mapa.contRastreoBus >= respuestas);
        }
        // The followed bus (its own marker) and one marker per bus of the user's answer, no leftovers.
        assertEquals(3, mapGoogle.getMarkers().size());
        assertEquals(R.drawable.verde_nor_oeste, icono(marcadorEn(mapGoogle, BUS_102)));
        // The camera stays on the followed bus, not on the user's other buses.
        assertEquals(BUS_101, mapGoogle.getCameraPosition().target);

        // With the panel open, a tap on cont_rastreo stops the tracking.
        vista(mapa, R.id.btn_info).performClick();
        vista(mapa, R.id.cont_rastreo).performClick();
        assertEquals(View.GONE, vista(mapa, R.id.cont_informacion).getVisibility());
        // The tap that closes the panel also stops the timer.
        assertTrue(detenido(mapa.mTimer1));
    }

    @Test
    public void elegirRutaTrazaLineasYPuntosDeControl() {
        MainActivity main = ingresar("propietario", "Loja2026");
        Mapa mapa = mapa(main);
        vista(mapa, R.id.txt_ruta).performClick();
        ShadowActivity.IntentForResult pedido = shadowOf(main).getNextStartedActivityForResult();
        // The route picker uses request code 3 and the bus picker uses 1, which keeps their
        // results apart.
        assertEquals(3, pedido.requestCode);
        Ruta ruta = abrir(pedido.intent);
        RecyclerView lista = ruta.findViewById(R.id.recycler_ruta);
        // The rows exist only after a layout pass, so filas lays the list out again on each poll.
        esperar(() -> filas(lista).size() == 2);
        assertEquals("Línea 2 Sauces Norte - Argelia", ((TextView) filas(lista).get(0).findViewById(R.id.txt_nombre_ruta)).getText().toString());
        assertEquals(Color.parseColor("#1E88E5"), ((ColorDrawable) filas(lista).get(0).findViewById(R.id.cont_color_ruta).getBackground()).getColor());
        assertEquals(Color.parseColor("#E53935"), ((ColorDrawable) filas(lista).get(1).findViewById(R.id.cont_color_ruta).getBackground()).getColor());
        filas(lista).get(1).performClick();
        assertTrue(ruta.isFinishing());
        // The second row carries idRuta 2; 0 would mean the extra is missing.
        assertEquals(2, shadowOf(ruta).getResultIntent().getIntExtra("idRuta", 0));

        // The picker was started from the activity, so the result goes to MainActivity.
        shadowOf(main).receiveResult(pedido.intent, shadowOf(ruta).getResultCode(), shadowOf(ruta).getResultIntent());
        GoogleMap mapGoogle = mapa.mapGoogle;
        // Two polylines for the outbound and return legs, plus three control-point markers.
        esperar(() -> mapGoogle.getPolylines().size() == 2 && mapGoogle.getMarkers().size() == 3);
        assertEquals("Línea 7 Época - Zamora Huayco", texto(mapa, R.id.txt_ruta));
        Polyline ida = mapGoogle.getPolylines().get(0), regreso = mapGoogle.getPolylines().get(1);
        assertEquals(5, ida.getPoints().size());
        assertEquals(new LatLng(-3.995, -79.225), ida.getPoints().get(0));
        assertEquals(new LatLng(-4.0, -79.185), ida.getPoints().get(4));
        // The drawn colours differ from the list colours checked above; each leg has its own
        // colour.
        assertEquals(Color.parseColor("#333333"), ida.getColor());
        assertEquals(5, regreso.getPoints().size());
        assertEquals(new LatLng(-4.0, -79.185), regreso.getPoints().get(0));
        assertEquals(Color.parseColor("#42A5F5"), regreso.getColor());
        // The camera fits from the first outbound point to the last return point (both the terminal here).
        assertEquals(new LatLng(-3.995, -79.225), mapGoogle.getCameraPosition().target);
        List<String> puntos = new ArrayList<>();
        for (Marker m : mapGoogle.getMarkers()) {
            assertEquals("Punto de control", m.getTitle());
            assertEquals(R.mipmap.pin_control, icono(m));
            puntos.add(m.getSnippet());
        }
        // containsAll ignores order, because marker order is not part of the contract.
        assertTrue(puntos.containsAll(List.of("La Época", "Mercado Centro Comercial", "Zamora Huayco")));
        assertEquals(new LatLng(-4.0, -79.2), marcadorConSnippet(mapGoogle, "Mercado Centro Comercial").getPosition());
    }

    /** Company tracking (role 2) redrawn each tick; the period dialog stores and restarts; a second tap stops. */
    @Test
    public void rastreoDeEmpresaConRangoDeTiempoYSegundoToque() {
        Mapa mapa = mapa(ingresar("propietario", "Loja2026"));
        GoogleMap mapGoogle = mapa.mapGoogle;
        // The first tap starts company tracking and shows the period control.
        vista(mapa, R.id.cont_rastreo_buses).performClick();
        esperar(() -> mapGoogle.getMarkers().size() == 6);
        assertEquals(View.VISIBLE, vista(mapa, R.id.cont_tiempo_rastreo).getVisibility());
        // The icon depends on each bus's state and heading, for example a grey disconnected icon
        // or a green north-west one.
        assertEquals(R.drawable.gris_desconectado, icono(marcadorEn(mapGoogle, new LatLng(-3.9765, -79.204))));
        assertEquals(R.drawable.verde_nor_oeste, icono(marcadorEn(mapGoogle, BUS_102)));
        // Keeps the first markers so the test can check that later answers replace them with new
        // Marker objects.
        List<Marker> primeros = mapGoogle.getMarkers();

        vista(mapa, R.id.cont_tiempo_rastreo).performClick();
        AlertDialog dialogo = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Rangos de tiempo", shadowOf(dialogo).getTitle().toString());
        assertEquals("5 segundos", shadowOf(dialogo).getItems()[0].toString());
        // Taken before the period is chosen so the measured gap starts when the timer restarts.
        long reinicio = System.currentTimeMillis();
        shadowOf(dialogo).clickOnItem(0);
        assertEquals("5 segundos", texto(mapa, R.id.txt_tiempo_rastreo));
        assertEquals("Rango de tiempo actualizado", ShadowToast.getTextOfLatestToast());
        // The chosen period is saved in the session's user, not only in the label.
        assertEquals(5, new SesionManager(RuntimeEnvironment.getApplication()).obtenerUsuario().getTimRastreoEmp());
        // The restarted timer asks at once, then again after 5 s: each answer replaces the markers.
        esperar(() -> mapGoogle.getMarkers().size() == 6 && !mapGoogle.getMarkers().contains(primeros.get(0)));
        List<Marker> segundos = mapGoogle.getMarkers();
        esperar(() -> mapGoogle.getMarkers().size() == 6 && !mapGoogle.getMarkers().contains(segundos.get(0)));
        long transcurrido = System.currentTimeMillis() - reinicio;
        // A 5 s period lands between 4.9 s and 9 s; the old 10 s period would take at least 10 s
        // and fail.
        assertTrue("período " + transcurrido, transcurrido >= 4900 && transcurrido < 9000);

        vista(mapa, R.id.cont_rastreo_buses).performClick();
        assertEquals(View.GONE, vista(mapa, R.id.cont_tiempo_rastreo).getVisibility());
        assertTrue(mapGoogle.getMarkers().isEmpty());
        // The second tap clears every marker and stops the timer.
        assertTrue(detenido(mapa.mTimer1));
    }

    /** Other roles: the company timer asks for the user's buses only, and a second tap stops it too. */
    @Test
    public void rastreoDeSocioPideSusBusesYSeDetiene() {
        // The socio account stores 15 seconds, shown before tracking starts.
        Mapa mapa = mapa(ingresar("socio", "Socio2026"));
        GoogleMap mapGoogle = mapa.mapGoogle;
        assertEquals("15 segundos", texto(mapa, R.id.txt_tiempo_rastreo));
        vista(mapa, R.id.cont_rastreo_buses).performClick();
        // Only the socio's own two buses appear, not the six of the company.
        esperar(() -> mapGoogle.getMarkers().size() == 2);
        assertEquals(R.drawable.rojo_stop, icono(marcadorEn(mapGoogle, new LatLng(-4.0015, -79.1998))));
        assertEquals(R.drawable.naranja_sur, icono(marcadorEn(mapGoogle, new LatLng(-4.0123, -79.2025))));
        assertEquals(View.VISIBLE, vista(mapa, R.id.cont_tiempo_rastreo).getVisibility());

        vista(mapa, R.id.cont_rastreo_buses).performClick();
        assertEquals(View.GONE, vista(mapa, R.id.cont_tiempo_rastreo).getVisibility());
        assertTrue(mapGoogle.getMarkers().isEmpty());
        assertTrue(detenido(mapa.mTimer1));
    }

    /**
     * No period chosen yet (0): each tracking asks once. Picking a route stops the company timer, a period chosen
     * while one bus is followed keeps that bus's timer, and leaving the tab stops it.
     */
    @Test
    public void rastreoSinPeriodoYDetencionDelTemporizador() {
        MainActivity main = ingresar("propietario", "Loja2026");
        SesionManager sesion = new SesionManager(RuntimeEnvironment.getApplication());
        Usuario usuario = sesion.obtenerUsuario();
        // The period must be saved before mapa() builds the fragment's tracking from the session.
        usuario.setTimRastreoEmp(0);
        sesion.guardarUsuario(usuario);
        Mapa mapa = mapa(main);
        GoogleMap mapGoogle = mapa.mapGoogle;
        vista(mapa, R.id.cont_rastreo_buses).performClick();
        esperar(() -> mapGoogle.getMarkers().size() == 6);
        // Picking a route hides the period control and stops the company timer.
        vista(mapa, R.id.txt_ruta).performClick();
        assertEquals(View.GONE, vista(mapa, R.id.cont_tiempo_rastreo).getVisibility());
        assertTrue(detenido(mapa.mTimer1));

        vista(mapa, R.id.cont_rastreo_buses).performClick();
        esperar(() -> mapGoogle.getMarkers().size() == 6);
        vista(mapa, R.id.cont_rastreo).performClick();
        esperar(() -> mapGoogle.getMarkers().size() == 1);
        assertEquals(BUS_101, mapGoogle.getMarkers().get(0).getPosition());
        // The Timer of single-bus tracking, kept to check that choosing a period leaves it in
        // place.
        Timer unBus = mapa.mTimer1;
        vista(mapa, R.id.cont_tiempo_rastreo).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        // assertSame: the period dialog keeps the same Timer object while one bus is followed.
        assertSame(unBus, mapa.mTimer1);

        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_general);
        // Leaving the tab destroys the fragment's view, and with it the following stops.
        esperar(() -> mapa.getView() == null);
        assertTrue(detenido(unBus));
    }

    @Test
    public void elegirBusFiltraYMuestraloEnElTitulo() {
        MainActivity main = ingresar("propietario", "Loja2026");
        Mapa mapa = mapa(main);
        // cont_buses starts Buses from the activity with request code 1.
        vista(mapa, R.id.cont_buses).performClick();
        ShadowActivity.IntentForResult pedido = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, pedido.requestCode);
        Buses buses = abrir(pedido.intent);
        RecyclerView lista = buses.findViewById(R.id.recycler_buses);
        esperar(() -> filas(lista).size() == 2);
        assertEquals("B-101", nombreBus(filas(lista).get(0)));
        assertEquals("B-102", nombreBus(filas(lista).get(1)));
        ((EditText) buses.findViewById(R.id.edit_buscador)).setText("102");
        esperar(() -> filas(lista).size() == 1);
        assertEquals("B-102", nombreBus(filas(lista).get(0)));
        filas(lista).get(0).performClick();
        assertTrue(buses.isFinishing());

        shadowOf(main).receiveResult(pedido.intent, shadowOf(buses).getResultCode(), shadowOf(buses).getResultIntent());
        // The title shows the owner's name, a line break, then the company and the chosen bus.
        assertEquals("Carlos Jaramillo\nEmp: " + EMPRESA + " - B-102", ((TextView) main.findViewById(R.id.txt_usuario)).getText().toString());
        View cabecera = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals(EMPRESA + " - B-102", ((TextView) cabecera.findViewById(R.id.txt_correo)).getText().toString());
        GoogleMap mapGoogle = mapa.mapGoogle;
        // Choosing a bus follows it: one marker, with the camera on it.
        esperar(() -> mapGoogle.getMarkers().size() == 1);
        assertEquals(BUS_102, mapGoogle.getMarkers().get(0).getPosition());
        assertEquals(BUS_102, mapGoogle.getCameraPosition().target);
        assertEquals(View.VISIBLE, vista(mapa, R.id.cont_nav_info).getVisibility());
    }

    /** With labels on, a tap on a bus fills the panel from datosMarkersMap; an unknown vehicle leaves it. */
    @Test
    public void tocarMarcadorMuestraLaInformacionDelVehiculo() {
        MainActivity main = ingresar("propietario", "Loja2026");
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_configuracion, 0);
        Configuraciones configuraciones = siguiente(main);
        // Turns on the sw_sniper setting before the map fragment is built.
        configuraciones.findViewById(R.id.sw_sniper).performClick();

        Mapa mapa = mapa(main);
        GoogleMap mapGoogle = mapa.mapGoogle;
        vista(mapa, R.id.cont_rastreo_buses).performClick();
        esperar(() -> mapGoogle.getMarkers().size() == 6);
        Marker b102 = marcadorEn(mapGoogle, BUS_102);
        // The marker title is the bus name, as used by the info window.
        assertEquals("B-102", b102.getTitle());
        // clickMarker runs the map's marker click listener, as a tap would.
        mapGoogle.clickMarker(b102);
        View panel = vista(mapa, R.id.cont_informacion);
        esperar(() -> panel.getVisibility() == View.VISIBLE);
        // Vehicle, speed, route, date and passengers, one per line, in soloValores' order.
        assertEquals("B-102\n24.0 km/h\nLínea 7 Época - Zamora Huayco\n2026-12-15 10:41:55\n9\n", soloValores(mapa));
        assertTrue(b102.isInfoWindowShown());

        ResponseInfoVehiculo[] respuesta = new ResponseInfoVehiculo[1];
        // Asks about vehicle 999 and sends the unsuccessful answer straight to the fragment.
        new PresenterInfoVehiculo(r -> {
            respuesta[0] = r;
            mapa.respuestaInfoVehiculo(r);
        }).infoVehiculo(999);
        esperar(() -> respuesta[0] != null);
        assertFalse(respuesta[0].isSuccess());
        // An unsuccessful answer leaves the panel exactly as it was.
        assertEquals("B-102\n24.0 km/h\nLínea 7 Época - Zamora Huayco\n2026-12-15 10:41:55\n9\n", soloValores(mapa));

        vista(mapa, R.id.cont_rastreo_buses).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(detenido(mapa.mTimer1));
    }

    /** GPS off: the settings screen is asked for; once on, the first fix centres the map. */
    @Test
    public void gpsApagadoPideAjustesYLuegoCentraEnLaUbicacion() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Turned off before login so that every GPS check finds it disabled.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainActivity main = ingresar("propietario", "Loja2026");
        Mapa mapa = mapa(main);
        List<ShadowActivity.IntentForResult> ajustes = new ArrayList<>();
        // MainActivity's own Gps, the fragment's Gps and the fragment's settings check each ask.
        esperar(() -> {
            ShadowActivity.IntentForResult p;
            while ((p = shadowOf(main).getNextStartedActivityForResult()) != null) {
                if (Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(p.intent.getAction()) && p.requestCode == 199) {
                    ajustes.add(p);
                }
            }
            return ajustes.size() == 3;
        });

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Only the first request is answered, after the provider is turned back on.
        shadowOf(main).receiveResult(ajustes.get(0).intent, Activity.RESULT_OK, null);
        assertEquals("GPS activado", ShadowToast.getTextOfLatestToast());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-3.9990);
        fix.setLongitude(-79.2010);
        fix.setTime(System.currentTimeMillis());
        // Delivered to location listeners as a GPS fix.
        shadowOf(lm).simulateLocation(fix);
        // The first fix moves the camera to its exact coordinates at zoom 17.
        esperar(() -> new LatLng(-3.9990, -79.2010).equals(mapa.mapGoogle.getCameraPosition().target));
        assertEquals(17f, mapa.mapGoogle.getCameraPosition().zoom, 0f);
        assertTrue(mapa.mapGoogle.isMyLocationEnabled());
    }

    /** Icon names: a colour and heading give its drawable; an unknown or missing name gives sin_img. */
    @Test
    public void iconoPorNombre() {
        // build().get() creates the activity without running its lifecycle; getRastreoBuses needs
        // no view.
        Funciones funciones = Robolectric.buildActivity(Funciones.class).get();
        // Hyphens in file names become underscores and the .png suffix is dropped:
        // "verde_nor-oeste.png" gives verde_nor_oeste.
        assertEquals(R.drawable.verde_nor_oeste, funciones.getRastreoBuses("verde_nor-oeste.png").getResourceId());
        assertEquals(R.drawable.azul_claro_sur_este, funciones.getRastreoBuses("azul-claro_sur-este.png").getResourceId());
        assertEquals(R.drawable.naranja_nor_este, funciones.getRastreoBuses("naranja_nor-este.png").getResourceId());
        // A name without a matching drawable, and null too, give sin_img instead of failing.
        assertEquals(R.drawable.sin_img, funciones.getRastreoBuses("blanco_norte.png").getResourceId());
        assertEquals(R.drawable.sin_img, funciones.getRastreoBuses(null).getResourceId());
    }

    // ---------------------------------------------------------------- helpers

    private static Mapa mapa(MainActivity main) {
        // Found by Mapa.TAG; the wait covers the asynchronous map callback that sets mapGoogle.
        Mapa mapa = (Mapa) main.getFragmentManager().findFragmentByTag(Mapa.TAG);
        esperar(() -> mapa.mapGoogle != null);
        return mapa;
    }

    private static View vista(Mapa mapa, int id) {
        // getView is null once the fragment's view is destroyed, so this needs the fragment to be
        // showing.
        return mapa.getView().findViewById(id);
    }

    private static String texto(Mapa mapa, int id) {
        return ((TextView) vista(mapa, id)).getText().toString();
    }

    private static String soloValores(Mapa mapa) {
        // Returns each field's text followed by '\n'; a field, or any parent up to
        // cont_informacion, that is not VISIBLE fails the test.
        StringBuilder sb = new StringBuilder();
        for (int id : new int[]{R.id.txt_vehiculo, R.id.txt_velocidad, R.id.txt_ruta_bus, R.id.txt_fecha, R.id.txt_pasajero}) {
            View v = vista(mapa, id);
            for (View p = v; p != vista(mapa, R.id.cont_informacion); p = (View) p.getParent()) {
                assertEquals(View.VISIBLE, p.getVisibility());
            }
            sb.append(texto(mapa, id)).append('\n');
        }
        return sb.toString();
    }

    private static int fondo(Mapa mapa, int id) {
        // The resource ID Robolectric recorded when it inflated the background, which lets
        // drawables be compared by ID.
        return shadowOf(vista(mapa, id).getBackground()).getCreatedFromResId();
    }

    private static int icono(Marker marker) {
        // The resource ID that the marker's BitmapDescriptor was built from.
        return marker.getIcon().getResourceId();
    }

    /**
     * Exact LatLng equality; returns the first match, or null when no marker is at that point.
     */
    private static Marker marcadorEn(GoogleMap mapa, LatLng posicion) {
        for (Marker m : mapa.getMarkers()) {
            if (m.getPosition().equals(posicion)) {
                return m;
            }
        }
        return null;
    }

    /**
     * Finds a marker by snippet, since several control points share the same title; returns null
     * when none match.
     */
    private static Marker marcadorConSnippet(GoogleMap mapa, String snippet) {
        for (Marker m : mapa.getMarkers()) {
            if (snippet.equals(m.getSnippet())) {
                return m;
            }
        }
        return null;
    }

    private static List<View> filas(RecyclerView lista) {
        // Measures and lays out at a fixed 1080 x 1920 so the adapter binds rows; only rows that
        // fit are returned, and the call refreshes them after the data or filter changes.
        lista.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 1080, 1920);
        List<View> filas = new ArrayList<>();
        for (int i = 0; i < lista.getChildCount(); i++) {
            filas.add(lista.getChildAt(i));
        }
        return filas;
    }

    private static String nombreBus(View fila) {
        return ((TextView) fila.findViewById(R.id.txt_nombre_bus)).getText().toString();
    }

    /** A cancelled Timer refuses new tasks: true when the app's timer has been stopped. */
    private static boolean detenido(Timer timer) {
        // Scheduling on a cancelled Timer throws IllegalStateException, and that is the true
        // branch.
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 60000);
        } catch (IllegalStateException e) {
            return true;
        }
        // A live timer is cancelled here, so the check stops it too; the probe task 60 s ahead
        // never runs.
        timer.cancel();
        return false;
    }
}
