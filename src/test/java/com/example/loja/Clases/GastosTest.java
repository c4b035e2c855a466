package com.example.loja.Clases;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.loja.Base;
import com.example.loja.Presenter.Presenter;
import com.example.loja.Presenter.PresenterGuardarGasto;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.kradac.kbusapp.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On a phone-sized screen, where the day's rows fit. */
@Config(qualifiers = "w360dp-h800dp")
public class GastosTest extends Base {

    /** Opens a tab of the bottom navigation and returns the view of the fragment that it shows, once drawn. */
    static View pestana(MainActivity main, int item, String etiqueta) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(item);
        esperarVista(() -> main.getFragmentManager().findFragmentByTag(etiqueta) != null
                && main.getFragmentManager().findFragmentByTag(etiqueta).getView() != null
                && main.getFragmentManager().findFragmentByTag(etiqueta).getView().isLaidOut());
        return main.getFragmentManager().findFragmentByTag(etiqueta).getView();
    }

    /** Picks a date in the picker that the date text opens (month 1 to 12). */
    static void fecha(View pantalla, int anio, int mes, int dia) {
        pantalla.findViewById(R.id.txt_fecha).performClick();
        DatePickerDialog dialogo = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialogo.updateDate(anio, mes - 1, dia);
        // OK is drawn in the primary colour, readable on the dialog's white.
        assertEquals(pantalla.getContext().getColor(R.color.colorPrimary), dialogo.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        esperar(() -> !dialogo.isShowing());
    }

    /** Chooses a spinner item; the spinner reports it on its next layout. */
    static void elegir(Spinner spinner, int posicion) {
        spinner.setSelection(posicion);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(posicion, spinner.getSelectedItemPosition());
    }

    /** Presses consultar and waits for the rows that contain the text. */
    static RecyclerView consultar(View pantalla, String esperado) {
        RecyclerView lista = pantalla.findViewById(R.id.recycler_gastos);
        pantalla.findViewById(R.id.btn_generar).performClick();
        esperarVista(() -> textos(lista).contains(esperado));
        return lista;
    }

    /** Edits the value of the row with the given type through its edit icon and returns the toast. */
    static String editar(RecyclerView lista, String tipo, String valor) {
        for (int i = 0; i < lista.getChildCount(); i++) {
            if (textos(lista.getChildAt(i)).contains(tipo)) {
                lista.getChildAt(i).findViewById(R.id.img_editar_gasto).performClick();
            }
        }
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(tipo, ((TextView) dialogo.findViewById(R.id.txt_tipo_gasto)).getText().toString());
        ((EditText) dialogo.findViewById(R.id.edit_valor)).setText(valor);
        ShadowToast.reset();
        dialogo.findViewById(R.id.btn_generar).performClick();
        esperar(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Presses MainActivity's add-expense icon and returns the dialog that the types' answer opens. */
    static AlertDialog dialogoAgregar(MainActivity main) {
        main.findViewById(R.id.img_agregar_gasto).performClick();
        esperar(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.spinner_gasto) != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Waits as esperar does, letting the clock run so that views are laid out. */
    static void esperarVista(BooleanSupplier condicion) {
        esperar(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condicion.getAsBoolean();
        });
    }

    static String total(View pantalla) {
        return ((TextView) pantalla.findViewById(R.id.txt_total)).getText().toString();
    }

    @Test
    public void pestanaGastosListaYEditaPorFecha() {
        MainActivity main = ingresar("propietario", "Loja2026");
        View gastos = pestana(main, R.id.navigation_gastos, "GastosFragment");
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_agregar_gasto).getVisibility());
        fecha(gastos, 2026, 12, 15);
        RecyclerView lista = consultar(gastos, "Lavado");
        // One row per type with an expense (Mantenimiento and Repuestos have none that day).
        assertEquals("Gasto: 1\nCombustible\nValor:\n$ 45.00\nGasto: 2\nLavado\nValor:\n$ 5.00\n", textos(lista));
        assertEquals("$ 50.00", total(gastos));

        // A refused value shows the server's message and closes the progress dialog.
        assertEquals("Ingrese el valor del gasto.", editar(lista, "Lavado", ""));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Gasto actualizado: Lavado $ 7.25", editar(lista, "Lavado", "7.25"));
        consultar(gastos, "$ 7.25");
        assertEquals("$ 52.25", total(gastos));
    }

    @Test
    public void activityGastosListaYEditaPorBusYFecha() {
        ingresar("propietario", "Loja2026");
        ActivityGastos pantalla = abrir(new Intent(RuntimeEnvironment.getApplication(), ActivityGastos.class));
        View raiz = pantalla.findViewById(android.R.id.content);
        elegir(pantalla.findViewById(R.id.spinner_bus), 1);
        fecha(raiz, 2026, 12, 15);
        RecyclerView lista = consultar(raiz, "Combustible");
        assertEquals("Gasto: 1\nCombustible\nValor:\n$ 38.50\n", textos(lista));
        assertEquals("$ 38.50", total(raiz));
        // A row hidden for having no amount takes no room.
        assertEquals(0, lista.getChildAt(1).getHeight());

        assertEquals("Gasto actualizado: Combustible $ 40.00", editar(lista, "Combustible", "40"));
        consultar(raiz, "$ 40.00");
        assertEquals("$ 40.00", total(raiz));
    }

    /** MainActivity's add-expense dialog from the Gastos tab: a refused value keeps it open; a saved one is today's. */
    @Test
    public void agregarGastoDeHoy() {
        MainActivity main = ingresar("propietario", "Loja2026");
        View gastos = pestana(main, R.id.navigation_gastos, "GastosFragment");
        AlertDialog dialogo = dialogoAgregar(main);
        Spinner tipos = dialogo.findViewById(R.id.spinner_gasto);
        assertEquals(4, tipos.getCount());
        assertEquals("Mantenimiento", tipos.getItemAtPosition(2));

        EditText valor = dialogo.findViewById(R.id.edit_valor);
        valor.setText("doce");
        ShadowToast.reset();
        dialogo.findViewById(R.id.btn_generar).performClick();
        esperar(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("El valor \"doce\" no es un número.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialogo.isShowing());

        elegir(tipos, 2);
        valor.setText("12.50");
        dialogo.findViewById(R.id.btn_generar).performClick();
        esperar(() -> !dialogo.isShowing());
        assertEquals("Gasto registrado: Mantenimiento $ 12.50", ShadowToast.getTextOfLatestToast());

        // The tab's date starts on today and its bus on B-101.
        assertTrue(textos(consultar(gastos, "Mantenimiento")).contains("Gasto: 3\nMantenimiento\nValor:\n$ 12.50"));

        // An HTTP error status (a save sent where the server serves nothing) is told, and the dialog stays open.
        AlertDialog otro = dialogoAgregar(main);
        System.setProperty(Presenter.SERVIDOR, servidor.url() + "webresources/ninguna/");
        main.presenterGuardarGasto = new PresenterGuardarGasto(main);
        ((EditText) otro.findViewById(R.id.edit_valor)).setText("8");
        ShadowToast.reset();
        otro.findViewById(R.id.btn_generar).performClick();
        esperar(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Ocurrio un problema al realizar la consulta.", ShadowToast.getTextOfLatestToast());
        assertTrue(otro.isShowing());
    }

    /** A type list with a repeated id (company of catamayo): the chosen name is the type saved, listed and counted once. */
    @Test
    public void agregarGastoConTipoRepetido() {
        MainActivity main = ingresar("catamayo", "Cata2026");
        View gastos = pestana(main, R.id.navigation_gastos, "GastosFragment");
        AlertDialog dialogo = dialogoAgregar(main);
        Spinner tipos = dialogo.findViewById(R.id.spinner_gasto);
        assertEquals(3, tipos.getCount());
        assertEquals("Peaje", tipos.getItemAtPosition(1));
        elegir(tipos, 1);
        ((EditText) dialogo.findViewById(R.id.edit_valor)).setText("3");
        dialogo.findViewById(R.id.btn_generar).performClick();
        esperar(() -> !dialogo.isShowing());
        assertEquals("Gasto registrado: Peaje $ 3.00", ShadowToast.getTextOfLatestToast());

        AlertDialog combustible = dialogoAgregar(main);
        ((EditText) combustible.findViewById(R.id.edit_valor)).setText("20");
        combustible.findViewById(R.id.btn_generar).performClick();
        esperar(() -> !combustible.isShowing());
        assertEquals("Gasto: 1\nCombustible\nValor:\n$ 20.00\nGasto: 2\nPeaje\nValor:\n$ 3.00\n", textos(consultar(gastos, "Peaje")));
        assertEquals("$ 23.00", total(gastos));
    }
}
