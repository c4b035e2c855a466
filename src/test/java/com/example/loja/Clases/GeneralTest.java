/*
 * Robolectric tests of the General tab and of the MapaGeneral screen it opens, built on Base's
 * ingresar, esperar, siguiente, abrir and texto. consultar fills the tab's form through its date
 * and time dialogs and taps btn_generar. marcadores and ruta then read the markers and the newest
 * polyline from mapa.mapGoogle. The tests cover the empty-range toast, drawing and centring the
 * route with GPS off, the default hour range under a shifted default time zone, an answer that
 * arrives after going back, and event markers chosen through Evento. rangoPorDefectoDeLaUltimaHora
 * changes the JVM default time zone, so it restores the saved zone in its finally block.
 */
package com.example.loja.Clases;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.loja.Base;
import com.example.loja.Modelo.Recorrido;
import com.example.loja.Presenter.PresenterRecorrido;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kradac.kbusapp.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GeneralTest extends Base {

    /** On the General tab: picks the bus, the date 2026-12-15 and the two times, then taps consultar. */
    static void consultar(MainActivity main, int bus, int desde, int hasta) {
        BottomNavigationView navigation = main.findViewById(R.id.navigation);
        // setSelectedItemId runs the navigation listener as a user tap would, so the General
        // fragment gets added.
        navigation.setSelectedItemId(R.id.navigation_general);
        // The fragment is added asynchronously; calling findViewById before both the fragment and
        // its view exist would throw a NullPointerException.
        esperar(() -> main.getFragmentManager().findFragmentByTag("GeneralFragment") != null
                && main.getFragmentManager().findFragmentByTag("GeneralFragment").getView() != null);
        View v = main.getFragmentManager().findFragmentByTag("GeneralFragment").getView();
        ((Spinner) v.findViewById(R.id.spinner_bus)).setSelection(bus);
        v.findViewById(R.id.txt_fecha).performClick();
        // The click on txt_fecha opens a DatePickerDialog, and Robolectric records it as the
        // latest dialog.
        DatePickerDialog fecha = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 11 is December; the listener is called directly
        // rather than through the picker's buttons.
        shadowOf(fecha).getOnDateSetListenerCallback().onDateSet(fecha.getDatePicker(), 2026, 11, 15);
        int[] horas = {desde, hasta};
        int[] ids = {R.id.txt_hora_desde, R.id.txt_hora_hasta};
        // Index 0 sets txt_hora_desde from desde and index 1 sets txt_hora_hasta from hasta; each
        // click opens a new TimePickerDialog, which becomes the latest dialog.
        for (int i = 0; i < 2; i++) {
            v.findViewById(ids[i]).performClick();
            TimePickerDialog hora = (TimePickerDialog) ShadowDialog.getLatestDialog();
            // Minutes are always 0, so consultar(main, 0, 6, 7) asks for 6:00 to 7:00.
            hora.updateTime(horas[i], 0);
            hora.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the posted dismiss and text update before the next field is clicked; without it
            // the next getLatestDialog could return the same dialog.
            ShadowLooper.idleMainLooper();
        }
        // Confirms that December (month 11) was shown as 12, in day-month-year order.
        assertEquals("15-12-2026", ((TextView) v.findViewById(R.id.txt_fecha)).getText().toString());
        v.findViewById(R.id.btn_generar).performClick();
    }

    /**
     * Matches exact titles in the map's marker order and returns an empty list when none match; a
     * marker with a null title never matches because equals is called on titulo.
     */
    static List<Marker> marcadores(MapaGeneral mapa, String titulo) {
        List<Marker> r = new ArrayList<>();
        for (Marker m : mapa.mapGoogle.getMarkers()) {
            if (titulo.equals(m.getTitle())) {
                r.add(m);
            }
        }
        return r;
    }

    /**
     * Returns the most recently added polyline and throws IndexOutOfBoundsException when there are
     * none, so callers first wait until getPolylines is non-empty.
     */
    static Polyline ruta(MapaGeneral mapa) {
        List<Polyline> lineas = mapa.mapGoogle.getPolylines();
        return lineas.get(lineas.size() - 1);
    }

    @Test
    public void generalDibujaElRecorridoEnMapaGeneral() {
        MainActivity main = ingresar("propietario", "Loja2026");
        // A range without points: only the toast, no map.
        consultar(main, 0, 8, 9);
        esperar(() -> "No hay datos que mostrar".equals(ShadowToast.getTextOfLatestToast()));
        // No activity was started, so an empty answer only shows the toast.
        assertNull(shadowOf(main).getNextStartedActivity());

        // GPS off: the map screen asks to turn location on (its GoogleApiClient connects).
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // Turned off before the second query so that MapaGeneral finds GPS disabled when it
        // starts.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        consultar(main, 0, 6, 7);
        // siguiente builds the activity that the query started, here the map screen.
        MapaGeneral mapa = siguiente(main);
        esperar(() -> mapa.mapGoogle != null && !mapa.mapGoogle.getPolylines().isEmpty());
        Polyline linea = ruta(mapa);
        assertEquals(12, linea.getPoints().size());
        assertTrue(linea.isVisible());
        assertEquals(new LatLng(-3.96, -79.205), marcadores(mapa, "Inicio").get(0).getPosition());
        assertEquals(new LatLng(-4.03, -79.201), marcadores(mapa, "Final").get(0).getPosition());
        // Only the two end markers exist while no event is chosen.
        assertEquals(2, mapa.mapGoogle.getMarkers().size());
        LatLng centro = mapa.mapGoogle.getCameraPosition().target;
        // The camera targets the midpoint of the end markers: (-3.96 + -4.03) / 2 = -3.995 and
        // (-79.205 + -79.201) / 2 = -79.203; the tolerance absorbs floating-point error.
        assertEquals((-3.96 - 4.03) / 2, centro.latitude, 1e-6);
        assertEquals((-79.205 - 79.201) / 2, centro.longitude, 1e-6);

        // The location-settings intent is started for result from the map activity, not from
        // MainActivity.
        Intent ajustes = shadowOf(mapa).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, ajustes.getAction());
        // Coming back from the settings leaves the route shown.
        shadowOf(mapa).receiveResult(ajustes, android.app.Activity.RESULT_OK, null);
        assertTrue(ruta(mapa).isVisible());
        assertEquals(2, mapa.mapGoogle.getMarkers().size());
    }

    /** The default range is the last hour in 24-hour time; before one in the morning it starts at midnight. */
    @Test
    public void rangoPorDefectoDeLaUltimaHora() {
        // Saved so that the finally block can restore it for the other tests.
        TimeZone zona = TimeZone.getDefault();
        try {
            // At about 00:30 local time, the last hour would begin the day before; the range is
            // clamped so it starts at 0:00.
            TimeZone.setDefault(zonaALas(0, 30));
            MainActivity main = ingresar("propietario", "Loja2026");
            BottomNavigationView navigation = main.findViewById(R.id.navigation);
            navigation.setSelectedItemId(R.id.navigation_general);
            esperar(() -> main.getFragmentManager().findFragmentByTag("GeneralFragment") != null);
            General general = (General) main.getFragmentManager().findFragmentByTag("GeneralFragment");
            esperar(() -> general.getView() != null);
            // The hour is not zero-padded, so midnight shows as "0:00".
            assertEquals("0:00", texto(general.getView(), R.id.txt_hora_desde));
            assertTrue(texto(general.getView(), R.id.txt_hora_hasta).startsWith("0:"));

            // The new zone is used only when the fragment's view is created again, so the test
            // leaves the tab and then returns.
            TimeZone.setDefault(zonaALas(15, 30));
            navigation.setSelectedItemId(R.id.navigation_rutas);
            // Waits until the view is destroyed; otherwise reselecting the tab could reuse the old
            // view and keep the 0:xx defaults.
            esperar(() -> general.getView() == null);
            navigation.setSelectedItemId(R.id.navigation_general);
            esperar(() -> general.getView() != null);
            // At about 15:30 the range is one hour back, 14:xx to 15:xx; only the hour is checked
            // because the minute moves while the test runs.
            assertTrue(texto(general.getView(), R.id.txt_hora_desde).startsWith("14:"));
            assertTrue(texto(general.getView(), R.id.txt_hora_hasta).startsWith("15:"));
        } finally {
            TimeZone.setDefault(zona);
        }
    }

    /** A zone in which it is now about hora:minuto. */
    private static TimeZone zonaALas(int hora, int minuto) {
        // Minutes elapsed since UTC midnight: milliseconds divided by 60000 give total minutes,
        // and % 1440 keeps the minutes of the current day.
        long ahora = System.currentTimeMillis() / 60000 % 1440;
        // Java's % can return a negative value, so 1440 is added and the modulo taken again; for a
        // target of 00:30 (30) at 15:00 UTC (900), (30 - 900) % 1440 = -870, then -870 + 1440 =
        // 570 minutes.
        long desfase = ((hora * 60 + minuto - ahora) % 1440 + 1440) % 1440;
        // The raw offset is in milliseconds: 570 minutes is UTC+9:30, which makes 15:00 UTC read
        // as 00:30. Offsets run from 0 to 1439 minutes, all positive.
        return new SimpleTimeZone((int) desfase * 60000, "prueba");
    }

    /** The user cancels the query and goes back: its answer then shows and opens nothing. */
    @Test
    public void respuestaTrasVolverAtrasSeDescarta() {
        MainActivity main = ingresar("propietario", "Loja2026");
        consultar(main, 0, 6, 7);
        General general = (General) main.getFragmentManager().findFragmentByTag("GeneralFragment");
        // Cancels the dialog that is latest after consultar, so the query runs with no screen
        // waiting for it.
        ShadowDialog.getLatestDialog().cancel();
        // Back as Android does it: the tab's entry is popped (Robolectric's onBackPressed only finishes).
        main.getFragmentManager().popBackStackImmediate();
        // A null activity shows the fragment is detached when the late answer is delivered.
        assertNull(general.getActivity());
        List<ArrayList<Recorrido>> respuesta = new ArrayList<>();
        // A separate presenter records the answer and then hands it to the detached fragment,
        // standing in for the query's own late callback.
        new PresenterRecorrido(r -> {
            respuesta.add(r);
            general.respuestaRecorrido(r);
        }).recorrido(101, "2026-12-15", "6:00:00", "7:00:00");
        esperar(() -> !respuesta.isEmpty());
        assertEquals(12, respuesta.get(0).size());
        // The answer carried 12 points, yet no activity was started, so a detached fragment
        // ignores it.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Taps txt_evento, picks the row in Evento and hands its answer back to the map. */
    static void elegirEvento(MapaGeneral mapa, int fila) {
        // The tap starts Evento with a plain startActivity; its intent is kept so the result can
        // be matched to it later.
        mapa.findViewById(R.id.txt_evento).performClick();
        Intent pedido = shadowOf(mapa).getNextStartedActivity();
        Evento evento = abrir(pedido);
        // fila is the row position in lista_eventos; picking a row must finish Evento, as the next
        // assertion checks.
        shadowOf(evento.lista_eventos).performItemClick(fila);
        assertTrue(evento.isFinishing());
        // Hands Evento's result code and intent to MapaGeneral's onActivityResult.
        shadowOf(mapa).receiveResult(pedido, shadowOf(evento).getResultCode(), shadowOf(evento).getResultIntent());
    }

    @Test
    public void eventoMarcaCadaPuntoDelEventoElegido() {
        MainActivity main = ingresar("propietario", "Loja2026");
        // Spinner position 1 selects the second bus, the one the event rows below are checked
        // against.
        consultar(main, 1, 6, 7);
        MapaGeneral mapa = siguiente(main);
        esperar(() -> mapa.mapGoogle != null && !mapa.mapGoogle.getPolylines().isEmpty());
        TextView txtEvento = mapa.findViewById(R.id.txt_evento);

        // "Exceso velocidad 90 km/h" (14): bus B-102 has no such point.
        elegirEvento(mapa, 7);
        // Choosing any event hides the route, even when it has no points; the two end markers
        // stay.
        assertFalse(ruta(mapa).isVisible());
        assertEquals(2, mapa.mapGoogle.getMarkers().size());
        // An event with no points resets the label to its prompt text instead of showing the
        // event's name.
        assertEquals("Presione aqui para seleccionar un evento.", txtEvento.getText().toString());

        // "Punto de control" (25): a marker on each of its two points.
        elegirEvento(mapa, 8);
        assertEquals("Punto de control", txtEvento.getText().toString());
        List<Marker> puntos = marcadores(mapa, "Punto de control");
        // One marker per point, in the order the answer lists them.
        assertEquals(2, puntos.size());
        assertEquals(new LatLng(-4.0, -79.2), puntos.get(0).getPosition());
        assertEquals(new LatLng(-4.0, -79.185), puntos.get(1).getPosition());
        assertFalse(ruta(mapa).isVisible());

        // "Exceso velocidad 50 km/h" (55) replaces them.
        elegirEvento(mapa, 5);
        assertEquals("Exceso velocidad 50 km/h", txtEvento.getText().toString());
        // A new event removes the previous event's markers before adding its own.
        assertEquals(0, marcadores(mapa, "Punto de control").size());
        List<Marker> excesos = marcadores(mapa, "Exceso de velocidad");
        assertEquals(1, excesos.size());
        assertEquals(new LatLng(-3.999, -79.193), excesos.get(0).getPosition());
        // Two end markers plus one marker for the single speeding point.
        assertEquals(3, mapa.mapGoogle.getMarkers().size());
    }
}
