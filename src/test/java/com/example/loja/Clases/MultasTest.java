package com.example.loja.Clases;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.example.loja.Base;
import com.kradac.kbusapp.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class MultasTest extends Base {

    /** Presses consultar and waits until the answer closes the progress dialog. */
    static void consultar(View multas) {
        ShadowToast.reset();
        multas.findViewById(R.id.btn_generar).performClick();
        Dialog progreso = ShadowDialog.getLatestDialog();
        esperar(() -> !progreso.isShowing());
    }

    /** The amount that a "ver abono" link shows in dialog_detalle_multa; Aceptar closes it. */
    static String abono(View multas, int id) {
        multas.findViewById(id).performClick();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        String monto = texto(dialogo.getWindow().getDecorView(), R.id.txt_bono);
        dialogo.findViewById(R.id.btn_aceptar).performClick();
        assertFalse(dialogo.isShowing());
        return monto;
    }

    /** The day's fines, owed total and paid shares, in the order the screen shows them. */
    static String resumen(View multas) {
        return texto(multas, R.id.txt_atrasos) + " " + texto(multas, R.id.txt_exceso) + " " + texto(multas, R.id.txt_justificadas)
                + " " + texto(multas, R.id.txt_total) + " " + texto(multas, R.id.txt_porcentajemultas) + " | "
                + texto(multas, R.id.txt_total_extra) + " " + texto(multas, R.id.txt_porcentajemultasextra) + " | "
                + texto(multas, R.id.txt_fecha_vencimiento);
    }

    @Test
    public void multasDelDiaYAbonos() {
        MainActivity main = ingresar("propietario", "Loja2026");
        View multas = GastosTest.pestana(main, R.id.navigation_multas, "MultasFragment");
        GastosTest.fecha(multas, 2026, 12, 15);
        consultar(multas);
        assertEquals(View.VISIBLE, multas.findViewById(R.id.cont_info).getVisibility());
        // B-101: delays 2.00, speeding 2.00, 0.50 justified and 1.00 paid of them; extra 5.0 with 2.00 paid.
        assertEquals("$ 2.00 $ 2.00 $ 0.50 $ 3.50 % 75 | $ 5.0 % 40 | 2026-12-22", resumen(multas));
        assertEquals("$ 1.00", abono(multas, R.id.txt_ver_abono));
        assertEquals("$ 2.00", abono(multas, R.id.txt_ver_abono_extra));
    }

    /** After a day with payments, B-102's day without payments or extras; then a day without fines. */
    @Test
    public void consultaSinAbonosYDiaSinMultas() {
        MainActivity main = ingresar("propietario", "Loja2026");
        View multas = GastosTest.pestana(main, R.id.navigation_multas, "MultasFragment");
        GastosTest.fecha(multas, 2026, 12, 15);
        consultar(multas);
        GastosTest.elegir(multas.findViewById(R.id.spinner_bus), 1);
        consultar(multas);
        assertEquals("$ 3.50 $ 0.00 $ 0.00 $ 3.50 % 0 | $ 0.0 % 100 | 2026-12-22", resumen(multas));
        assertEquals("$ 0.0", abono(multas, R.id.txt_ver_abono));
        assertEquals("$ 0.0", abono(multas, R.id.txt_ver_abono_extra));

        GastosTest.fecha(multas, 2026, 12, 16);
        consultar(multas);
        assertEquals("No existen multas del vehículo en la fecha 2026-12-16.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, multas.findViewById(R.id.cont_info).getVisibility());
        // The previous day's payment is not offered any more.
        multas.findViewById(R.id.txt_ver_abono).performClick();
        assertEquals("Consulte una multa Primero", ShadowToast.getTextOfLatestToast());
    }
}
