/*
 * Screen where the user picks a date and one of their vehicles, then loads and edits that
 * vehicle's expenses for the day. The activity hands itself to three presenters and gets their
 * results through the three callback methods it implements. Consulting starts a chain: the
 * expense-type answer, when non-empty, is stored and triggers the expense request, and that answer
 * is merged with the types in datos to build the rows and the total. Tapping a row opens an edit
 * dialog whose save ends in respuestaGuardarGasto. The progressDialog and alertDialog fields are
 * shared by all these steps, and each callback closes them as it needs.
 */
package com.example.loja.Clases;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.loja.Adaptador.AdaptadorGasto;
import com.example.loja.Modelo.DatosGasto;
import com.example.loja.Modelo.Gasto;
import com.example.loja.Modelo.Respuesta;
import com.example.loja.Modelo.TipoGasto;
import com.example.loja.Modelo.Vehiculo;
import com.example.loja.Presenter.PresenterGuardarGasto;
import com.example.loja.Presenter.PresenterListaGasto;
import com.example.loja.Presenter.PresenterListaTipoGasto;
import com.example.loja.Servicio.OnComunicacionGuardarGasto;
import com.example.loja.Servicio.OnComunicacionListaGasto;
import com.example.loja.Servicio.OnComunicacionListaTipoGasto;
import com.example.loja.Util.Funciones;
import com.example.loja.Util.SesionManager;
import com.kradac.kbusapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityGastos extends Funciones implements OnComunicacionListaTipoGasto,
        OnComunicacionListaGasto, OnComunicacionGuardarGasto {

    protected Spinner spinnerBus;
    protected Button btn_consultar, btn_cancelar;
    protected TextView txt_fecha, txt_total;
    protected LinearLayout cont_info;
    protected RecyclerView recycler_gastos;

    /**
     * Set only by the spinner listener, so it keeps 0 until a selection event arrives; it is the
     * first argument of the type and expense list requests.
     */
    protected int idVehiculo;
    /**
     * The edit dialog built for the last tapped row; later taps replace it, and some callbacks
     * dismiss it.
     */
    protected AlertDialog  alertDialog;
    /**
     * Replaced by each dialogAviso call; the callbacks dismiss it when a result arrives.
     */
    protected ProgressDialog progressDialog;

    protected SesionManager sesionManager;
    protected PresenterListaTipoGasto presenterListaTipoGasto;
    protected PresenterListaGasto presenterListaGasto;
    protected PresenterGuardarGasto presenterGuardarGasto;
    protected AdaptadorGasto adaptadorGasto;

    /**
     * Holds the expense types from the last non-empty type answer for datos to pair with expenses.
     * It starts as an empty list so the size check in respuestaListaGasto works before any types
     * arrive.
     */
    protected List<TipoGasto> arrayTipoGasto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gastos_fragment);

        arrayTipoGasto = new ArrayList<>();


        sesionManager = new SesionManager(this);
        presenterListaTipoGasto = new PresenterListaTipoGasto(this);
        presenterListaGasto = new PresenterListaGasto(this);
        presenterGuardarGasto = new PresenterGuardarGasto(this);

        spinnerBus = (Spinner) findViewById(R.id.spinner_bus);
        btn_consultar = (Button) findViewById(R.id.btn_generar);
        txt_fecha = (TextView) findViewById(R.id.txt_fecha);
        txt_total = (TextView) findViewById(R.id.txt_total);
        cont_info = (LinearLayout) findViewById(R.id.cont_info);
        recycler_gastos = (RecyclerView) findViewById(R.id.recycler_gastos);
        btn_cancelar = (Button) findViewById(R.id.btn_cancelar);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycler_gastos.setLayoutManager(layoutManager);

        Calendar calendario = Calendar.getInstance();

        int year = calendario.get(Calendar.YEAR);
        // Calendar months count from 0, so 1 is added for display.
        int mes = (calendario.get(Calendar.MONTH) + 1);
        int dia = calendario.get(Calendar.DAY_OF_MONTH);

        String anio = String.valueOf(year);
        String mes2 = String.valueOf(mes);
        String dia2 = String.valueOf(dia);

        // Zero-pads month and day so the first text matches the dd-MM-yyyy form the picker writes;
        // for example, day 5 of month 3 becomes 05-03.
        if (mes < 10) {


            mes2 = "0" + mes2;

        }

        if (dia < 10) {

            dia2 = "0" + dia2;

        }

        txt_fecha.setText(dia2 + "-" + mes2 + "-" + anio);


        // The picker opens on today rather than on the date already shown, and its 0-based month
        // goes straight into Calendar.set, which expects that form.
        txt_fecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar fecha = Calendar.getInstance();

                DatePickerDialog datePickerDialog = new DatePickerDialog(ActivityGastos.this, R.style.DatePickerDialogTheme,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                                Calendar calendar = Calendar.getInstance();
                                calendar.set(year, monthOfYear, dayOfMonth);

                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                                String dia = dateFormat.format(calendar.getTime());

                                txt_fecha.setText(dia);
                            }
                        }, fecha.get(Calendar.YEAR), fecha.get(Calendar.MONTH), fecha.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });


        // Spinner positions follow the order of the user's vehicle list, and the listener indexes
        // that same list by position, so both reads must return the vehicles in the same order.
        final List<String> listaPlacas = new ArrayList<>();

        for (Vehiculo vehiculo : sesionManager.obtenerUsuario().getVehiculos()) {

            listaPlacas.add(vehiculo.getRegMuni());
        }

        ArrayAdapter<String> spinnerAdapterPlacas = new ArrayAdapter<String>(ActivityGastos.this,
                R.layout.item_spinner, listaPlacas);
        spinnerAdapterPlacas.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBus.setAdapter(spinnerAdapterPlacas);
        spinnerBus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                idVehiculo = sesionManager.obtenerUsuario().getVehiculos().get(position).getIdVehiculo();


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Shows the wait dialog, then asks only for the company's expense types; the expense list
        // is requested later, from respuestaListaTipoGasto.
        btn_consultar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                dialogAviso();
                presenterListaTipoGasto.listaTipoGasto(idVehiculo, sesionManager.obtenerClave().getClave(),
                        sesionManager.obtenerUsuario().getIdEmpresa());
            }
        });


        btn_cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Returns true for agregar_gasto so the parent handler never sees that item; other items go on
     * to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if (item.getItemId() == R.id.agregar_gasto){
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void respuestaListaTipoGasto(List<TipoGasto> tipoGastoList) {

        // Null and empty type lists end the chain the same way: both dialogs close, the panel
        // hides and the total resets, and only the toast text differs.
        if (tipoGastoList != null) {

            Log.e("INFO_GASTOS", "respuestaListaTipoGasto: " + tipoGastoList.size());

            if (tipoGastoList.size() > 0) {

                // Splitting on dashes gives day, month and year at indexes 0, 1 and 2; both the
                // first value and the picker's text contain exactly two dashes.
                String fechaSeleccionada = txt_fecha.getText().toString().trim();

                String[] arrayFecha = fechaSeleccionada.split("-");

                // Stored before the expense request is sent, so datos can read the types when that
                // answer arrives.
                arrayTipoGasto = tipoGastoList;

                // dd-MM-yyyy shown on screen, sent as yyyy-MM-dd
                presenterListaGasto.listaGasto(idVehiculo, sesionManager.obtenerClave().getClave(), idVehiculo,
                        arrayFecha[2] + "-" + arrayFecha[1] + "-" + arrayFecha[0]);

            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                if (alertDialog != null){

                    alertDialog.dismiss();
                }

                cont_info.setVisibility(View.GONE);
                txt_total.setText("$ 0.0");
                Toast.makeText(this, "No existen gastos registrados.", Toast.LENGTH_SHORT).show();
            }
        } else {

            Log.e("INFO_GASTOS", "respuestaListaTipoGasto: null");

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (alertDialog != null){

                alertDialog.dismiss();
            }

            cont_info.setVisibility(View.GONE);
            txt_total.setText("$ 0.0");
            Toast.makeText(this, "No hay datos que mostrar", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void respuestaListaGasto(List<Gasto> listGasto) {

        if (listGasto != null) {
            Log.e("INFO_GASTOS", "respuestaListaGasto: " + listGasto.toString());
            Log.e("INFO_GASTOS", "respuestaListaGasto: " + listGasto.size());

            // A non-empty day shows the panel and passes both lists to datos; this path closes
            // only the progress dialog.
            if (listGasto.size() > 0) {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                cont_info.setVisibility(View.VISIBLE);

                if (arrayTipoGasto.size() > 0) {

                    datos(arrayTipoGasto, listGasto);

                    Log.e("prueba5", listGasto.toString());


                } else {

                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    cont_info.setVisibility(View.GONE);
                    txt_total.setText("$ 0.0");

                    Toast.makeText(this, "No hay gastos que mostrar", Toast.LENGTH_SHORT).show();
                }



            } else {
                // An empty day and a null answer reset the screen the same way and differ only in
                // the toast text.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                cont_info.setVisibility(View.GONE);
                txt_total.setText("$ 0.0");
                Toast.makeText(this, "No existen gastos en la fecha seleccionada", Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.e("INFO_GASTOS", "respuestaListaGasto: NULL");
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            cont_info.setVisibility(View.GONE);
            txt_total.setText("$ 0.0");
            Toast.makeText(this, "No hay datos que mostrar", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Builds one row per expense type, in type-list order, including types with no matching
     * expense. Those rows hold the type and the queried vehicle with a value of 0. When several
     * expenses share a type, the row shows the last one, but all of them count in the total.
     * Example: expenses of 2.5 and 1.0 on type A make row A show 1.0 and the total 3.50.
     */
    public void datos(List<TipoGasto> tipoGastoList, final List<Gasto> listGasto) {

        List<DatosGasto> listaDatos = new ArrayList<>();
        DatosGasto datosGasto;

        double total = 0;
        // As in MainActivity's add-expense spinner, a type whose id repeats the previous one is skipped.
        int idAnterior = 0;

        for (TipoGasto tipoGasto : tipoGastoList) {

            if (tipoGasto.getIdGasto() == idAnterior) {
                continue;
            }
            idAnterior = tipoGasto.getIdGasto();

            datosGasto = new DatosGasto();
            datosGasto.setIdGasto(tipoGasto.getIdGasto());
            datosGasto.setIdVehiculo(idVehiculo);
            datosGasto.setTipoGastos(tipoGasto.getGasto());

            for (Gasto gasto : listGasto) {

                // Matches on the type id inside the expense's composite key; a matched row takes
                // its vehicle id from that key instead of from the field.
                if (tipoGasto.getIdGasto() == gasto.getGastoVehiculoPK().getIdGasto()) {

                    datosGasto.setIdGasto(tipoGasto.getIdGasto());
                    datosGasto.setIdVehiculo(gasto.getGastoVehiculoPK().getIdVehiculo());
                    datosGasto.setTipoGastos(tipoGasto.getGasto());
                    datosGasto.setValorGasto(gasto.getValorGasto());

                    total += gasto.getValorGasto();
                }

            }

            listaDatos.add(datosGasto);
        }


        Log.e("listaGastos", listaDatos.toString());

        // With no Locale argument, %.2f uses the device locale, so a total of 3.5 shows as $ 3.50
        // or as $ 3,50.
        txt_total.setText("$ " + String.format("%.2f", total));

        // Each tap dismisses any open edit dialog before building and showing a new one for the
        // tapped row.
        adaptadorGasto = new AdaptadorGasto(this, listaDatos, new AdaptadorGasto.OnClicklistener() {
            @Override
            public void onClic(DatosGasto gasto) {

                if (alertDialog != null){

                    alertDialog.dismiss();
                }

                alertDialog = dialogEditarGasto(gasto.getIdGasto(), gasto.getIdVehiculo(), gasto.getTipoGastos());

                alertDialog.show();

            }
        });

        // Setting a new adapter replaces the previous rows, so every consult rebuilds the whole
        // list.
        recycler_gastos.setAdapter(adaptadorGasto);

    }

    /**
     * Cancelable, so a back press hides the wait dialog while the request keeps running.
     */
    public void dialogAviso() {

        progressDialog = ProgressDialog.show(this, "Consultando", "Espere por favor...");
        progressDialog.setCancelable(true);
    }

    /**
     * Builds the edit dialog but does not show it; the caller stores the result in alertDialog and
     * shows it. The new value is read as trimmed text and passed on without parsing.
     */
    public AlertDialog dialogEditarGasto(final int idGasto, final int idVehiculo, final String tipoGasto) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);

        View vista = getLayoutInflater().inflate(R.layout.dialog_editar_gasto, null);

        Button btn_generar = (Button) vista.findViewById(R.id.btn_generar);
        TextView txt_tipoGasto = (TextView) vista.findViewById(R.id.txt_tipo_gasto);
        final EditText edit_valor = (EditText) vista.findViewById(R.id.edit_valor);

        txt_tipoGasto.setText(tipoGasto);

        btn_generar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The date is read when the user saves, so the value is saved under whatever date
                // txt_fecha shows at that moment, even if it changed after the consult.
                String fechaConsulta = txt_fecha.getText().toString().trim();

                String[] arrayFecha = fechaConsulta.split("-");

                // Closes both dialogs before the fresh wait dialog for the save appears.
                if (progressDialog != null){
                   progressDialog.dismiss();
                }

                if (alertDialog != null){
                    alertDialog.dismiss();
                }

                dialogAviso();
                // Here idVehiculo is the dialog's parameter, which shadows the field, so the save
                // uses the tapped row's vehicle.
                presenterGuardarGasto.guardarGasto(idVehiculo, sesionManager.obtenerClave().getClave(),
                        idGasto, edit_valor.getText().toString().trim(),
                        idVehiculo, arrayFecha[2] + "-" + arrayFecha[1] + "-" + arrayFecha[0]);

            }
        });
        builder.setView(vista);

        return builder.create();

    }

    @Override
    public void respuestaGuardarGasto(Respuesta respuesta) {


        // Nothing is reloaded after a save, so the rows and the total keep their earlier values
        // until the next consult.
        if (respuesta != null) {
            // Every answer closes the progress dialog and shows the server message as a toast.
            if (respuesta.isSuccess()) {

                if (alertDialog != null){

                    alertDialog.dismiss();
                }

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

                Toast.makeText(this, respuesta.getMessage(), Toast.LENGTH_SHORT).show();

            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(this, respuesta.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {

            // A null answer closes both dialogs and shows a fixed failure text instead of a server
            // message.
            if (alertDialog != null){

                alertDialog.dismiss();
            }

            if (progressDialog != null) {

                progressDialog.dismiss();
            }

            Toast.makeText(this, "No se pudo guardar el gasto", Toast.LENGTH_SHORT).show();

        }
    }
}
