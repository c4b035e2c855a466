/*
 * Shows one vehicle's totals for a given date and lets the user register an income amount for it.
 * onCreate reads the delay times and fine amounts passed in the Intent, adds them up locally,
 * shows or hides layout rows from two flags of the stored user, and asks PresenterTotales for the
 * server totals. Those totals arrive in respuestaObtenerTotales, which derives the passenger count
 * to settle and the money amounts from them. Registering income goes from dialogRegistrar through
 * PresenterRegistroIngresos to respuestaRegistroIngresos. The alertDialog field is shared: it
 * holds whichever dialog was built last, and the callbacks dismiss that one.
 */
package com.example.loja.Clases;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.loja.Modelo.Preferencia;
import com.example.loja.Presenter.PresenterDesloguear;
import com.example.loja.Presenter.PresenterRegistroIngresos;
import com.example.loja.Presenter.PresenterTotales;
import com.example.loja.Response.ResponseApi;
import com.example.loja.Response.ResponseTotales;
import com.example.loja.Servicio.OnComunicacionDesloguear;
import com.example.loja.Servicio.OnComunicacionObtenerTotales;
import com.example.loja.Servicio.OnComunicacionRegistroIngresos;
import com.example.loja.Util.Funciones;
import com.example.loja.Util.SesionManager;
import com.kradac.kbusapp.R;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Receives the results of the totals, income and logout requests through the implemented callback
 * interfaces.
 */
public class DatosTotales extends Funciones implements OnComunicacionObtenerTotales, OnComunicacionRegistroIngresos,Gastos.OnClickOptions, OnComunicacionDesloguear {

    protected PresenterTotales presenterTotales;
    protected SesionManager sesionManager;
    protected PresenterRegistroIngresos presenterRegistroIngresos;
    protected String fecha, bus;
    protected int idVehiculo;
    protected TextView txt_bus, txt_fecha, txt_total_atraso, txt_total_pasajero_despacho, txt_total_pasajero_dia, txt_descuento,
            txt_total_pasajero_normal, txt_total_pasajero_media, txt_total_recaudo_media, txt_total_recaudo_normal, txt_pasajero_liquidar, txt_total_recaudo,
            txt_caja_comun,txt_caja_comun2, txt_subTotal, txt_info, txt_multa_atraso, txt_multa_velocidad,txt_validadores_valor,txt_validadores;
    protected Button btn_registrar_ingresos, btn_gastos;
    protected List<String> listAtraso, listaMultaAtraso, listaMultaVelocidad;
    /**
     * Accepts only a whole string of exactly two digits, colon, two digits, colon, two digits,
     * such as "01:30:15", because matches() is used rather than find().
     */
    protected Pattern pattern = Pattern.compile("(\\d{2}):(\\d{2}):(\\d{2})");
    /**
     * valor holds the milliseconds of the delay entry being read; total is their running sum over
     * listAtraso and is shown as text through convertirTiempo.
     */
    protected long valor = 0, total = 0;
    protected LinearLayout cont_pasajero_despacho, cont_pasajero_dia, cont_descuento, cont_txt_info, cont_info_caja_comun,
            cont_recaudo_media, cont_recaudo_normal, cont_pasajero_liquidar, cont_total_recaudo, cont_aporte_comun,
            cont_info_pasajero_despacho, cont_info_pasajero_dia, cont_info_descuento, cont_info_liquidar,
            cont_info_total_recaudo,cont_validadores,cont_subTotal;

    /**
     * Sums of the fine lists; as fields they start at 0.0 before onCreate adds to them.
     */
    protected double totalMultaVelocidad, totalMultaAtraso;

    /**
     * Holds the registration dialog or the blocking dialog, whichever was created last, so
     * respuestaRegistroIngresos dismisses that current one.
     */
    protected AlertDialog alertDialog;

    protected ProgressDialog progressDialog;
    protected PresenterDesloguear presenterDesloguear;
    private Preferencia preferencia;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_datos_totales);
        sesionManager = new SesionManager(getApplicationContext());


        presenterTotales = new PresenterTotales(this);
        presenterRegistroIngresos = new PresenterRegistroIngresos(this);
        presenterDesloguear = new PresenterDesloguear(this);
        preferencia = new Preferencia();

        // The extras must carry the three string lists, idVehiculo, bus and fecha; the loops below
        // read every list.
        Bundle extras = getIntent().getExtras();
        listAtraso = extras.getStringArrayList("listaAtraso");
        listaMultaAtraso = extras.getStringArrayList("listaMultaAtraso");
        listaMultaVelocidad = extras.getStringArrayList("listaMultaVelocidad");
        idVehiculo = extras.getInt("idVehiculo");
        bus = extras.getString("bus");
        fecha = extras.getString("fecha");

        Log.e("pruebatotales", "onCreate: " + idVehiculo + "  " + fecha + "  " + sesionManager.obtenerUsuario().getIdUsuario());
        // Starts the totals request with the stored user id and key; its result comes back in
        // respuestaObtenerTotales, which fills the text views looked up below.
        presenterTotales.listaTotales(idVehiculo, fecha, sesionManager.obtenerUsuario().getIdUsuario(), sesionManager.obtenerClave().getClave());

        txt_bus = (TextView) findViewById(R.id.txt_bus);
        txt_fecha = (TextView) findViewById(R.id.txt_fecha);
        txt_total_atraso = (TextView) findViewById(R.id.txt_total_atraso);
        txt_multa_atraso = (TextView) findViewById(R.id.txt_total_multa_atraso);
        txt_multa_velocidad = (TextView) findViewById(R.id.txt_total_multa_velocidad);
        txt_total_pasajero_despacho = (TextView) findViewById(R.id.txt_total_pasajero_despacho);
        txt_total_pasajero_dia = (TextView) findViewById(R.id.txt_total_pasajeros_dia);
        txt_descuento = (TextView) findViewById(R.id.txt_descuento);
        txt_total_recaudo_media = (TextView) findViewById(R.id.txt_total_recaudo_media);
        txt_total_pasajero_media = (TextView) findViewById(R.id.txt_total_pasajero_media);
        txt_total_recaudo_normal = (TextView) findViewById(R.id.txt_total_recaudo_normal);
        txt_total_pasajero_normal = (TextView) findViewById(R.id.txt_total_pasajero_normal);
        txt_pasajero_liquidar = (TextView) findViewById(R.id.txt_pasajero_liquidar);
        txt_total_recaudo = (TextView) findViewById(R.id.txt_total_recaudo);
        txt_caja_comun = (TextView) findViewById(R.id.txt_caja_comun);
        txt_caja_comun2 = (TextView) findViewById(R.id.txt_caja_comun2);
        txt_info = (TextView) findViewById(R.id.txt_info);
        txt_validadores_valor = (TextView) findViewById(R.id.txt_validadores_valor);
        txt_validadores = (TextView) findViewById(R.id.txt_validadores);
        txt_subTotal = (TextView) findViewById(R.id.txt_sub_total);
        btn_gastos = (Button) findViewById(R.id.btn_gastos);
        cont_pasajero_despacho = (LinearLayout) findViewById(R.id.cont_pasajero_despacho);
        cont_pasajero_dia = (LinearLayout) findViewById(R.id.cont_pasajero_dia);
        cont_descuento = (LinearLayout) findViewById(R.id.cont_descuento);
        cont_recaudo_media = (LinearLayout) findViewById(R.id.cont_recaudo_media);
        cont_recaudo_normal = (LinearLayout) findViewById(R.id.cont_recaudo_normal);
        cont_pasajero_liquidar = (LinearLayout) findViewById(R.id.cont_pasajero_liquidar);
        cont_total_recaudo = (LinearLayout) findViewById(R.id.cont_total_recaudo);
        cont_aporte_comun = (LinearLayout) findViewById(R.id.cont_aporte_comun);
        cont_info_pasajero_despacho = (LinearLayout) findViewById(R.id.cont_info_pasajero_despacho);
        cont_info_pasajero_dia = (LinearLayout) findViewById(R.id.cont_info_pasajero_dia);
        cont_info_descuento = (LinearLayout) findViewById(R.id.cont_info_descuento);
        cont_info_liquidar = (LinearLayout) findViewById(R.id.cont_info_liquidar);
        cont_info_total_recaudo = (LinearLayout) findViewById(R.id.cont_info_total_recaudo);
        cont_info_caja_comun = (LinearLayout) findViewById(R.id.cont_info_caja_comun);
        cont_validadores = (LinearLayout) findViewById(R.id.cont_validadores);
        cont_subTotal = (LinearLayout) findViewById(R.id.cont_sub_total);
        btn_registrar_ingresos = (Button) findViewById(R.id.btn_registrar_ingresos);
        cont_txt_info = (LinearLayout) findViewById(R.id.cont_txt_info);
        txt_bus.setText("Bus: "+bus);
        txt_fecha.setText( SepararPalabrasPorEspacio(fecha));

        // With validadorApp equal to 1 the fare rows and the common-fund rows are shown; any other
        // value hides them.
        if (sesionManager.obtenerUsuario().getValidadorApp() == 1) {
            Log.e("INFO_LOGIN", "onCreate: RECAUDO  == TRUE ");
            cont_recaudo_media.setVisibility(View.VISIBLE);
            cont_recaudo_normal.setVisibility(View.VISIBLE);
            cont_aporte_comun.setVisibility(View.VISIBLE);
            cont_info_caja_comun.setVisibility(View.VISIBLE);
        } else {
            Log.e("INFO_LOGIN", "onCreate: RECAUDO  == FALSE ");
            cont_recaudo_media.setVisibility(View.GONE);
            cont_recaudo_normal.setVisibility(View.GONE);
            cont_aporte_comun.setVisibility(View.GONE);
            cont_info_caja_comun.setVisibility(View.GONE);
        }

        // This block runs after the validadorApp block, so its setting of cont_info_caja_comun
        // wins. With contadorPersonas equal to 1 the info, settlement and subtotal rows are shown;
        // otherwise they are hidden, and the total and settlement rows are hidden too. The
        // passenger-dispatch info row is hidden and the validator row is shown in both cases.
        if (sesionManager.obtenerUsuario().getContadorPersonas() == 1) {
            Log.e("INFO_LOGIN", "onCreate: 1 Datos totales  == 1 ");
            cont_txt_info.setVisibility(View.VISIBLE);
            cont_info_caja_comun.setVisibility(View.VISIBLE);
            cont_info_descuento.setVisibility(View.VISIBLE);
            cont_info_liquidar.setVisibility(View.VISIBLE);
            cont_info_pasajero_despacho.setVisibility(View.GONE);
            cont_info_pasajero_dia.setVisibility(View.VISIBLE);
            cont_info_total_recaudo.setVisibility(View.VISIBLE);
            cont_validadores.setVisibility(View.VISIBLE);
            cont_subTotal.setVisibility(View.VISIBLE);

        } else {
            Log.e("INFO_LOGIN", "onCreate: 2 Datos totales  != 1 ");
            cont_txt_info.setVisibility(View.GONE);
            cont_info_caja_comun.setVisibility(View.GONE);
            cont_info_descuento.setVisibility(View.GONE);
            cont_info_liquidar.setVisibility(View.GONE);
            cont_info_pasajero_despacho.setVisibility(View.GONE);
            cont_info_pasajero_dia.setVisibility(View.GONE);
            cont_info_total_recaudo.setVisibility(View.GONE);
            cont_validadores.setVisibility(View.VISIBLE);
            cont_subTotal.setVisibility(View.GONE);
            cont_total_recaudo.setVisibility(View.GONE);
            cont_pasajero_liquidar.setVisibility(View.GONE);

        }

            // Each entry like "01:30:15" becomes 1*3600000 + 30*60000 + 15*1000 = 5415000 ms,
            // which is added to total. A non-matching entry also shows a short toast, once per bad
            // entry.
            for (int i = 0; i <= listAtraso.size() - 1; i++) {
                Matcher matcher = pattern.matcher(listAtraso.get(i));
                if (matcher.matches()) {
                    // Obtiene Horas, minutos y segundos
                    valor = (Long.parseLong(matcher.group(1)) * 3600000)
                            + (Long.parseLong(matcher.group(2)) * 60000)
                            + (Long.parseLong(matcher.group(3)) * 1000);
                } else {
                    // An entry that does not match adds nothing to the total.
                    valor = 0;
                    Toast.makeText(this, "valor no valido", Toast.LENGTH_SHORT).show();
                }
                total = total + valor;
            }

            for (int i = 0; i <= listaMultaAtraso.size() - 1; i++) {
                // Entries whose trimmed text is "null" in any letter case are skipped; any other
                // entry is parsed as a double, and Double.parseDouble ignores surrounding
                // whitespace itself.
                if (!listaMultaAtraso.get(i).trim().equalsIgnoreCase("null")) {
                    totalMultaAtraso = totalMultaAtraso + Double.parseDouble(listaMultaAtraso.get(i));
                }
            }

            // Same rule as the delay fines: "null" entries are skipped and the rest are summed
            // into totalMultaVelocidad.
            for (int i = 0; i <= listaMultaVelocidad.size() - 1; i++) {

                if (!listaMultaVelocidad.get(i).trim().equalsIgnoreCase("null")) {
                    totalMultaVelocidad = totalMultaVelocidad + Double.parseDouble(listaMultaVelocidad.get(i));
                }
            }

            txt_total_atraso.setText(convertirTiempo(total));
            // Both fine totals are shown with two decimals, for example 3.5 becomes "$ 3.50".
            txt_multa_atraso.setText("$ " + String.format("%.2f", totalMultaAtraso));
            txt_multa_velocidad.setText("$ " + String.format("%.2f", totalMultaVelocidad));

            btn_registrar_ingresos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is built on each click and stored in alertDialog, so that
                    // respuestaRegistroIngresos can dismiss it when the reply comes.
                    alertDialog = dialogRegistrar();
                    alertDialog.show();
                }
            });

            btn_gastos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the expenses screen without passing any extras.
                    startActivity(new Intent(DatosTotales.this, ActivityGastos.class));
                }
            });



    }

    /**
     * Builds a cancelable dialog with one amount field. Clicking the button does not close the
     * dialog; it stays open until respuestaRegistroIngresos dismisses alertDialog.
     */
    public AlertDialog dialogRegistrar() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        final View viewInflated = getLayoutInflater().inflate(R.layout.dialog_registrar_ingreso, null);
        Button btn_generar = (Button) viewInflated.findViewById(R.id.btn_generar);
        EditText edit_valor = (EditText) viewInflated.findViewById(R.id.edit_valor);
        btn_generar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty or blank field is rejected here; the trimmed text is parsed as a
                // double and sent with the user id, key, vehicle and date.
                if (edit_valor.getText().toString().trim().isEmpty()) {
                    Toast.makeText(DatosTotales.this, "Ingrese el monto a registrar", Toast.LENGTH_SHORT).show();
                } else {
                    presenterRegistroIngresos.registrarIngresos(sesionManager.obtenerUsuario().getIdUsuario(), sesionManager.obtenerClave().getClave(), idVehiculo, fecha, Double.parseDouble(edit_valor.getText().toString().trim()));
                }
            }
        });
        builder.setView(viewInflated);
        return builder.create();

    }

    /**
     * Splits milliseconds into hours, minutes and seconds, taking away each part before working
     * out the next. For 3723000 ms: hours = 1, 123000 ms remain, minutes = 2, 3000 ms remain,
     * seconds = 3, and the result is "01:02:03".
     */
    public String convertirTiempo(long milliSeconds) {
        long hours = TimeUnit.MILLISECONDS.toHours(milliSeconds);
        milliSeconds -= TimeUnit.HOURS.toMillis(hours);

        long minutes = TimeUnit.MILLISECONDS.toMinutes(milliSeconds);
        milliSeconds -= TimeUnit.MINUTES.toMillis(minutes);

        long seconds = TimeUnit.MILLISECONDS.toSeconds(milliSeconds);

        StringBuilder sb = new StringBuilder(64);

        // Each part below 10 gets a leading zero, while hours above 99 are printed in full, so
        // 360000000 ms gives "100:00:00".
        if (hours < 10) {
            sb.append("0" + hours);
            sb.append(":");
        } else {
            sb.append(hours);
            sb.append(":");
        }
        if (minutes < 10) {
            sb.append("0" + minutes);
            sb.append(":");
        } else {
            sb.append(minutes);
            sb.append(":");
        }
        if (seconds < 10) {
            sb.append("0" + seconds);
        } else {
            sb.append(seconds);
        }

        return sb.toString();
    }

    @Override
    public void respuestaObtenerTotales(ResponseTotales response) {
        // A null response changes nothing. With e equal to 1 and an empty data list, nothing
        // changes either; only the first data element is ever read.
        if (response != null) {
            if (response.getE()== 1) {
                if (response.getData().size() > 0) {
                    Log.e("respuestaObtenerTotales", response.toString());
                    txt_total_pasajero_despacho.setText(response.getData().get(0).getPasajerosdespacho() + "");
                    txt_total_pasajero_dia.setText(response.getData().get(0).getTotalDia() + "");
                    /** obtengo descuentos*/
                    txt_descuento.setText(String.valueOf((int) response.getData().get(0).getDescuento()));


                    txt_total_recaudo_media.setText("$ " + String.format("%.2f", response.getData().get(0).getTarifanmedia()));
                    int numeromedia = response.getData().get(0).getNumeromedia();
                    // A count of -1 hides the passenger label next to the fare amount; exactly 1
                    // uses the singular "Pasajero".
                    if (numeromedia == -1) {
                        txt_total_pasajero_media.setVisibility(View.GONE);
                    } else {
                        txt_total_pasajero_media.setText(numeromedia + (numeromedia == 1 ? " Pasajero" : " Pasajeros"));
                    }
                    int numeronormal = response.getData().get(0).getNumeronormal();
                    if (numeronormal == -1) {
                        txt_total_pasajero_normal.setVisibility(View.GONE);
                    } else {
                        txt_total_pasajero_normal.setText(numeronormal + (numeronormal == 1 ? " Pasajero" : " Pasajeros"));
                    }
                    txt_total_recaudo_normal.setText("$ " + String.format("%.2f", response.getData().get(0).getTarifanormal()));

                    /* calculo la suma de pasajeros para luego obtener el total a liquidart */
                    // A count of -1 means none was reported, so it counts as 0 here and below.
                    int pasajeroLiquidar = (int) (response.getData().get(0).getTotalDia() - (response.getData().get(0).getDescuento() + Math.max(numeromedia, 0) + Math.max(numeronormal, 0)));


                    // The settlement count is written as text and then parsed back from that view
                    // for the amounts below. Example: totalDia 50, descuento 3, numeromedia 5,
                    // numeronormal -1 gives 50 - (3 + 5 + 0) = 42.
                    txt_pasajero_liquidar.setText(pasajeroLiquidar + "");
                    // The first common-fund amount is shown only when the user's idEmpresa is 5 or
                    // between 45 and 48 inclusive; in other cases the view stays in the layout but
                    // is invisible.
                    if ((sesionManager.obtenerUsuario().getIdEmpresa() >= 45 && sesionManager.obtenerUsuario().getIdEmpresa() <= 48) || (sesionManager.obtenerUsuario().getIdEmpresa() == 5)) {
                        txt_caja_comun.setVisibility(View.VISIBLE);
                        // Amount = settlement count times valorCajaComun, so 42 passengers at 0.10
                        // shows "$ 4.20".
                        txt_caja_comun.setText("$ " + String.format("%.2f", Double.parseDouble(txt_pasajero_liquidar.getText().toString().trim()) * response.getData().get(0).getValorCajaComun()));
                    } else {
                        txt_caja_comun.setVisibility(View.INVISIBLE);
                    }
                    // The total collected is the settlement count times the weighted fare; the
                    // second common-fund amount below is always filled, whatever the company.
                    txt_total_recaudo.setText("$ " + String.format("%.2f", Double.parseDouble(txt_pasajero_liquidar.getText().toString().trim()) * response.getData().get(0).getTarifaPonderada()));
                    txt_caja_comun2.setText("$ " + String.format("%.2f", Double.parseDouble(txt_pasajero_liquidar.getText().toString().trim()) * response.getData().get(0).getValorCajaComun2()));
                    /** calculo de los validadores*/

                    int numeroValidadores = Math.max(numeronormal, 0) + Math.max(numeromedia, 0);

                    // Shows the sum of the two fare amounts, tarifanormal plus tarifanmedia, not
                    // the count multiplied by a fare.
                    txt_validadores_valor.setText("$ " + String.format("%.2f",(response.getData().get(0).getTarifanormal()+response.getData().get(0).getTarifanmedia())));

                        // The label is hidden when neither count was reported (both -1). Exactly 1
                        // uses the singular "Pasajero".
                        if (numeronormal == -1 && numeromedia == -1){
                            txt_validadores.setVisibility(View.GONE);
                        }else {
                            txt_validadores.setText(numeroValidadores +(numeroValidadores !=1 ? " Pasajeros" : " Pasajero"));
                        }

                    // The subtotal is the day total minus the validator passengers, with -1 counts
                    // taken as 0; for example 50 - (0 + 5) = 45. Unlike the settlement count, the
                    // discount is not taken away here.
                    txt_subTotal.setText(String.valueOf(response.getData().get(0).getTotalDia()-numeroValidadores));

                }
            } else {
                // Any e other than 1 shows a blocking dialog with the server message, and it
                // replaces whatever alertDialog held before.
                alertDialog = alertDialogBloqueo(response.getMsj());
                alertDialog.show();
            }

        }
    }

    /**
     * Builds a dialog that cannot be cancelled. Its only way out is the button, which returns
     * RESULT_OK with the extra "result" set to 1 to the calling activity and closes this screen.
     */
    public AlertDialog alertDialogBloqueo(String msj) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        final View viewInflated = getLayoutInflater().inflate(R.layout.dialog_deslogueo, null);
        final Button button = (Button) viewInflated.findViewById(R.id.btn_aceptar);
        TextView txt_mensaje = (TextView) viewInflated.findViewById(R.id.txt_mensaje);
        txt_mensaje.setText(msj);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("result", 1);
                setResult(Activity.RESULT_OK, intent);
                finish();

            }
        });
        builder.setView(viewInflated);
        return builder.create();
    }


    @Override
    public void respuestaRegistroIngresos(ResponseApi response) {
        // Every branch dismisses the current alertDialog, even when the response is null, so a
        // failed reply does not leave the registration dialog open.
        if (response != null) {
            if (response.isFailure()) {
                if (alertDialog != null){
                    alertDialog.dismiss();
                }
                // On failure the server message is shown in a separate "Aviso" dialog; on success
                // it is shown only as a short toast.
                dialogAviso(response.getMessage());
            } else {
                if (alertDialog != null){
                    alertDialog.dismiss();
                }
                Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (alertDialog != null){
                alertDialog.dismiss();
            }
        }
    }

    /**
     * The empty click handler is enough here, because an AlertDialog positive button dismisses the
     * dialog after its listener runs.
     */
    public void dialogAviso(String msj) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(msj);
        builder.setTitle("Aviso");
        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.create().show();
    }

    @Override
    public void respuestaDesloguear(ResponseApi responseApi) {
        if (responseApi != null) {
            // With e equal to 1 the account flag is set to false and the stored user data, key and
            // account state are cleared before opening Login. finish() then removes this screen so
            // Back does not come back to it.
            if (responseApi.getE() == 1) {

                Log.e("estado", "bien");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                preferencia.setEstadoCuenta(false);
                sesionManager.borrarDatosUsuario();
                sesionManager.borrarClave();
                sesionManager.borrarEstadoCuenta();
                startActivity(new Intent(DatosTotales.this,Login.class));
                finish();

            } else {
                // Any other e only dismisses the progress dialog, when one exists; the session is
                // kept.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    @Override
    public void errorDesloguear() {

    }

    @Override
    public void errorRespuestaIngresos() {

    }

}
