/*
 * Drives the Despacho tab, the dispatch slip and the day totals screen end to end against the
 * replacement server, logging in as propietario each time. Helpers open the tab, pick bus and date
 * through the real date picker and force RecyclerView layout so rows exist; tests then check row
 * texts, started intents, local and server totals, income registration and the logout after a
 * refused stored key.
 */
package com.example.loja.Clases;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.loja.Base;
import com.example.loja.Modelo.Clave;
import com.example.loja.Util.SesionManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kradac.kbusapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DespachoTest extends Base {

    /**
     * Set by abrirDespacho or by the test itself; tests read its views and the activities it
     * starts.
     */
    private MainActivity main;
    /**
     * Assigned inside the wait condition of abrirDespacho, so it is only non-null once the
     * fragment is found.
     */
    private Despacho despacho;

    /** Logs in as propietario and opens the Despacho tab. */
    private View abrirDespacho() {
        main = ingresar("propietario", "Loja2026");
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_despacho);
        // Looks the fragment up by tag on each pass and checks its view too, since both may appear
        // only after the main thread has run.
        esperar(() -> (despacho = (Despacho) main.getFragmentManager().findFragmentByTag("DespachoFragment")) != null
                && despacho.getView() != null);
        return despacho.getView();
    }

    /** Picks the bus and the date (through the date picker) and taps btn_generar. */
    private void consultar(View v, int posicionBus, int anio, int mes, int dia) {
        ((Spinner) v.findViewById(R.id.spinner_bus)).setSelection(posicionBus);
        v.findViewById(R.id.txt_fecha).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from 0, so December, mes 12, is set as 11.
        picker.updateDate(anio, mes - 1, dia);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Expected text of txt_fecha, day and month zero-padded: 15, 12, 2026 gives "15-12-2026".
        String fecha = String.format("%02d-%02d-%d", dia, mes, anio);
        // Waits until the picked date is shown, so btn_generar is pressed only after the fragment
        // has taken it.
        esperar(() -> texto(v, R.id.txt_fecha).equals(fecha));
        v.findViewById(R.id.btn_generar).performClick();
    }

    private static RecyclerView lista(View v, int id, int filas) {
        RecyclerView r = v.findViewById(id);
        esperar(() -> {
            // Measures 1080 px wide and up to 4000 px high, then lays out, on every pass: rows
            // exist only after layout and the data may arrive after an earlier pass.
            r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            r.layout(0, 0, 1080, r.getMeasuredHeight());
            // getChildCount counts the laid-out rows, so a hidden list or one still loading keeps
            // waiting until esperar fails after 10 s.
            return r.getVisibility() == View.VISIBLE && r.getChildCount() == filas;
        });
        return r;
    }

    @Test
    public void despachosDelDiaYVerTotales() {
        View v = abrirDespacho();
        consultar(v, 0, 2026, 12, 15);
        RecyclerView r = lista(v, R.id.recycler_despacho, 2);
        View fila = r.getChildAt(0);
        assertEquals("Línea 2 Sauces Norte - Argelia", texto(fila, R.id.txt_ruta));
        assertEquals("06:00:00", texto(fila, R.id.txt_hora_inicio));
        assertEquals("06:40:00", texto(fila, R.id.txt_hora_fin));
        assertEquals("$ 1.50", texto(fila, R.id.txt_multa));
        assertEquals("$ 2.00", texto(fila, R.id.txt_multa_velocidad));
        assertEquals("00:01:00", texto(fila, R.id.txt_adelanto));
        assertEquals("00:02:30", texto(fila, R.id.txt_atraso));
        assertEquals("64", texto(fila, R.id.txt_pasajero));
        assertEquals(View.VISIBLE, fila.findViewById(R.id.cont_pasajero).getVisibility());
        assertEquals(0xFFFEF8A9, ((ColorDrawable) fila.findViewById(R.id.cont_izq).getBackground()).getColor());
        // The second row shows "---" for the advance and a $ 0.50 fine, which adds to the first
        // row's $ 1.50 in DatosTotales.
        assertEquals("---", texto(r.getChildAt(1), R.id.txt_adelanto));
        assertEquals("$ 0.50", texto(r.getChildAt(1), R.id.txt_multa));
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_ver_totales).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.linear_contador_refresh).getVisibility());

        // A day without dispatches: toast, "ver totales" hidden and the bus's passenger count instead.
        consultar(v, 1, 2026, 12, 16);
        // Waits for the panel that replaces the list on an empty day before checking the toast.
        esperar(() -> v.findViewById(R.id.linear_contador_refresh).getVisibility() == View.VISIBLE);
        assertEquals("No hay datos que mostrar", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.txt_ver_totales).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.recycler_despacho).getVisibility());
        // Passenger count for the bus at position 1 on that day.
        assertEquals("9", texto(v, R.id.txtconteorefresh));

        // btn_refreshconteo asks again, for the bus now chosen.
        ((Spinner) v.findViewById(R.id.spinner_bus)).setSelection(0);
        // The refresh button asks again for the bus at position 0 without pressing btn_generar;
        // its count is 18.
        v.findViewById(R.id.btnrefereshconteo).performClick();
        esperar(() -> texto(v, R.id.txtconteorefresh).equals("18"));
    }

    @Test
    public void papeletaDeUnDespacho() {
        View v = abrirDespacho();
        consultar(v, 0, 2026, 12, 15);
        // Taps the first row's slip link; the Papeleta intent is checked, then started by hand as
        // the host does not start activities itself.
        lista(v, R.id.recycler_despacho, 2).getChildAt(0).findViewById(R.id.txt_generar_papeleta).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Papeleta.class.getName(), intent.getComponent().getClassName());
        assertEquals(101, intent.getIntExtra("idVehicle", 0));
        assertEquals(1, intent.getIntExtra("idRoute", 0));
        assertEquals("06:00:00", intent.getStringExtra("horaIni"));
        // The slip gets the date as yyyy-MM-dd, while txt_fecha showed 15-12-2026.
        assertEquals("2026-12-15", intent.getStringExtra("fechaDespacho"));
        Papeleta papeleta = abrir(intent);
        // The slip for that dispatch has three control-point rows; only rows 1 and 2 are checked.
        RecyclerView r = lista(papeleta.getWindow().getDecorView(), R.id.recycler_papeleta, 3);
        // Due 06:20:00, arrived 06:22:30: the difference +00:02:30 is a late arrival, sanctioned
        // "Si" with a $ 1.50 fine.
        assertEquals("Parque Central\n06:20:00\n06:22:30\n+00:02:30\nSi\n$ 1.50\n",
                valores(r.getChildAt(1)));
        // Arrived one minute before 06:40:00: the difference is -00:01:00, with no sanction and $
        // 0.00.
        assertEquals("La Argelia UNL\n06:40:00\n06:39:00\n-00:01:00\nNo\n$ 0.00\n",
                valores(r.getChildAt(2)));
    }

    /** Opens DatosTotales through "ver totales" after listing B-101 on 2026-12-15. */
    private DatosTotales abrirTotales() {
        View v = abrirDespacho();
        consultar(v, 0, 2026, 12, 15);
        lista(v, R.id.recycler_despacho, 2);
        // Opens DatosTotales from MainActivity, which the next line then starts as Android would.
        main.findViewById(R.id.txt_ver_totales).performClick();
        return siguiente(main);
    }

    @Test
    public void datosTotalesSumasYTotalesDelDia() {
        DatosTotales t = abrirTotales();
        // Local sums of the listed dispatches: delays 00:02:30 + 00:00:45, fines 1.50 + 0.50, speed fines 2.00 + 0.00.
        assertEquals("Bus: B-101", texto(t, R.id.txt_bus));
        // 150 s + 45 s = 195 s, written as 00:03:15.
        assertEquals("00:03:15", texto(t, R.id.txt_total_atraso));
        assertEquals("$ 2.00", texto(t, R.id.txt_total_multa_atraso));
        assertEquals("$ 2.00", texto(t, R.id.txt_total_multa_velocidad));
        // The server's day totals.
        esperar(() -> texto(t, R.id.txt_total_pasajeros_dia).equals("130"));
        assertEquals("122", texto(t, R.id.txt_total_pasajero_despacho));
        assertEquals("4", texto(t, R.id.txt_descuento));
        assertEquals("71", texto(t, R.id.txt_pasajero_liquidar));
        assertEquals("$ 21.30", texto(t, R.id.txt_total_recaudo));
        assertEquals("$ 3.55", texto(t, R.id.txt_caja_comun));
        assertEquals("$ 1.42", texto(t, R.id.txt_caja_comun2));
        assertEquals("55 Pasajeros", texto(t, R.id.txt_validadores));
        assertEquals("$ 14.25", texto(t, R.id.txt_validadores_valor));
        assertEquals("75", texto(t, R.id.txt_sub_total));
        assertEquals("40 Pasajeros", texto(t, R.id.txt_total_pasajero_normal));
        assertEquals("$ 12.00", texto(t, R.id.txt_total_recaudo_normal));
        assertEquals(View.VISIBLE, t.findViewById(R.id.cont_sub_total).getVisibility());
        assertEquals(View.GONE, t.findViewById(R.id.cont_info_pasajero_despacho).getVisibility());

        // btn_gastos opens the expenses screen.
        t.findViewById(R.id.btn_gastos).performClick();
        assertEquals(ActivityGastos.class.getName(), shadowOf(t).getNextStartedActivity().getComponent().getClassName());
    }

    /** A delay that is not written hh:mm:ss adds nothing to the total delay. */
    @Test
    public void datosTotalesAtrasoNoValido() {
        main = ingresar("propietario", "Loja2026");
        Intent intent = new Intent(main, DatosTotales.class);
        // "0:45" lacks the hh:mm:ss form, so only "00:02:30" is summed and a toast reports the bad
        // value.
        intent.putStringArrayListExtra("listaAtraso", new ArrayList<>(Arrays.asList("00:02:30", "0:45")));
        intent.putStringArrayListExtra("listaMultaAtraso", new ArrayList<>());
        intent.putStringArrayListExtra("listaMultaVelocidad", new ArrayList<>());
        intent.putExtra("idVehiculo", 101);
        intent.putExtra("bus", "B-101");
        intent.putExtra("fecha", "2026-12-15");
        DatosTotales t = abrir(intent);
        assertEquals("valor no valido", ShadowToast.getTextOfLatestToast());
        assertEquals("00:02:30", texto(t, R.id.txt_total_atraso));
    }

    @Test
    public void registrarIngresos() {
        DatosTotales t = abrirTotales();
        t.findViewById(R.id.btn_registrar_ingresos).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // Pressing with no amount shows a toast and the dialog stays open for the retry below.
        d.findViewById(R.id.btn_generar).performClick();
        assertEquals("Ingrese el monto a registrar", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.edit_valor)).setText("25.5");
        d.findViewById(R.id.btn_generar).performClick();
        // Waiting for the dialog to close marks the save as done before the toast is read.
        esperar(() -> !d.isShowing());
        assertEquals("Ingresos de $ 25.50 registrados para B-101 el 2026-12-15.", ShadowToast.getTextOfLatestToast());

        // The amount is kept on the server for that vehicle and day: a second entry reports it.
        t.findViewById(R.id.btn_registrar_ingresos).performClick();
        Dialog d2 = ShadowDialog.getLatestDialog();
        ((EditText) d2.findViewById(R.id.edit_valor)).setText("30");
        d2.findViewById(R.id.btn_generar).performClick();
        esperar(() -> !d2.isShowing());
        assertEquals("Ingresos de B-101 el 2026-12-15 actualizados: $ 30.00 (antes $ 25.50).", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void totalesConClaveRechazadaCierraSesion() {
        View v = abrirDespacho();
        consultar(v, 0, 2026, 12, 15);
        lista(v, R.id.recycler_despacho, 2);
        // The password was changed elsewhere: the stored key no longer matches.
        SesionManager sesion = new SesionManager(main);
        // The stored key is read, changed and saved back so the next request made with it is
        // refused.
        Clave clave = sesion.obtenerClave();
        clave.setClave("00000000000000000000000000000000");
        sesion.guardarClave(clave);
        main.findViewById(R.id.txt_ver_totales).performClick();
        // The same intent is kept for receiveResult below, which matches the result to the request
        // MainActivity made.
        Intent intent = shadowOf(main).getNextStartedActivity();
        DatosTotales t = abrir(intent);
        // Waits for the dialog holding btn_aceptar, since another dialog may be the latest one
        // before it.
        esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_aceptar) != null);
        Dialog bloqueo = ShadowDialog.getLatestDialog();
        assertEquals("Usuario o contraseña incorrectos, inicie sesión nuevamente.", texto(bloqueo.findViewById(android.R.id.content), R.id.txt_mensaje));
        // Not cancelable, so the back key does not dismiss it.
        assertFalse(shadowOf(bloqueo).isCancelable());
        bloqueo.findViewById(R.id.btn_aceptar).performClick();
        assertTrue(t.isFinishing());
        // Finishing with RESULT_OK is what tells MainActivity to log out.
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());

        // MainActivity gets the result and logs out.
        shadowOf(main).receiveResult(intent, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        // The result makes MainActivity start Login and finish, and the stored user is cleared.
        assertTrue(siguiente(main) instanceof Login);
        assertTrue(main.isFinishing());
        assertNull(sesion.obtenerUsuario());
    }

    private static String texto(Activity a, int id) {
        return texto(a.getWindow().getDecorView(), id);
    }

    private static String valores(View fila) {
        // Order of the slip row's columns, matching the lines of the expected strings in
        // papeletaDeUnDespacho.
        int[] ids = {R.id.txt_punto_control, R.id.txt_dedio_llegar, R.id.txt_llego, R.id.txt_diferencia, R.id.txt_sancion, R.id.txt_multa};
        StringBuilder sb = new StringBuilder();
        for (int id : ids) sb.append(texto(fila, id)).append('\n');
        return sb.toString();
    }
}
