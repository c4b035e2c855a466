/*
 * Shows, for one of the session user's vehicles and a chosen day, one row per expense type with
 * its recorded amount and a total, and lets a row's amount be saved. Pressing the query button
 * opens a progress dialog and asks PresenterListaTipoGasto for the types. respuestaListaTipoGasto
 * keeps those types and asks PresenterListaGasto for that day's expenses, then respuestaListaGasto
 * hands both lists to datos, which fills the list and the total. Tapping a row opens
 * dialogEditarGasto, whose button sends the value through PresenterGuardarGasto, and
 * respuestaGuardarGasto handles the answer. The callbacks share idVehiculo, arrayTipoGasto and the
 * two dialog fields, so each one dismisses whatever the previous step left open.
 */
package com.example.loja.Clases;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.example.loja.Util.SesionManager;
import com.kradac.kbusapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Gastos extends Fragment implements OnComunicacionListaTipoGasto, OnComunicacionListaGasto, OnComunicacionGuardarGasto {
    public static final String TAG = "GastosFragment";
    protected RecyclerView recycler_gastos;
    protected Spinner spinnerBus;
    protected Button btn_consultar;
    protected TextView txt_fecha,txt_total;
    /**
     * Id of the vehicle chosen in the spinner; it stays 0 until the spinner reports a selection,
     * and every request made here sends it.
     */
    protected int idVehiculo;
    protected PresenterListaTipoGasto presenterListaTipoGasto;
    protected PresenterListaGasto presenterListaGasto;
    protected PresenterGuardarGasto presenterGuardarGasto;
    /**
     * Progress dialog created by dialogAviso; each response callback dismisses it when it is
     * non-null.
     */
    protected ProgressDialog progressDialog;
    /**
     * Edit dialog currently open, kept so that a new tap or its own save button can close it
     * before another one appears.
     */
    protected AlertDialog alertDialog;
    protected AdaptadorGasto adaptadorGasto;
    protected SesionManager sesionManager;
    /**
     * Expense types from the last non-empty type response, read later by respuestaListaGasto; it
     * starts as an empty list so that size check works before any response.
     */
    protected List<TipoGasto> arrayTipoGasto;

    private OnClickOptions onClickOptions;
    protected LinearLayout cont_info;

    public interface OnClickOptions {
    }

    public static Gastos newInstance() {
        Gastos fragment = new Gastos();
        return fragment;
    }


    public void setListener(OnClickOptions onClickOptions) {
        this.onClickOptions = onClickOptions;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v =inflater.inflate(R.layout.gastos_fragment ,container,false);
        arrayTipoGasto = new ArrayList<>();
        sesionManager = new SesionManager(getActivity());
        // The presenters get this fragment as their callback target, so the three respuesta
        // methods receive each result.
        presenterListaTipoGasto = new PresenterListaTipoGasto(this);
        presenterListaGasto = new PresenterListaGasto(this);
        presenterGuardarGasto = new PresenterGuardarGasto(this);
        spinnerBus = (Spinner) v.findViewById(R.id.spinner_bus);
        btn_consultar = (Button) v.findViewById(R.id.btn_generar);
        txt_fecha = (TextView) v.findViewById(R.id.txt_fecha);
        txt_total = (TextView) v.findViewById(R.id.txt_total);
        cont_info = (LinearLayout) v.findViewById(R.id.cont_info);
        recycler_gastos = (RecyclerView) v.findViewById(R.id.recycler_gastos);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recycler_gastos.setLayoutManager(layoutManager);


        Calendar calendario = Calendar.getInstance();
        int anio = calendario.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, hence the +1; month and day are padded to two digits so
        // the text matches the dd-MM-yyyy pattern the picker writes, for example month 3 becomes
        // "03".
        int mes = calendario.get(Calendar.MONTH)+1;
        int dia = calendario.get(Calendar.DAY_OF_MONTH);
        String mesConsulta ="";
        String diaConsulta ="";
        if(mes<10){mesConsulta="0"+mes;}else {mesConsulta=String.valueOf(mes);}
        if(dia<10){diaConsulta="0"+dia;}else {diaConsulta= String.valueOf(dia);}

        // Later code splits this text on '-' and expects day, month and year in that order.
        txt_fecha.setText(diaConsulta+"-"+mesConsulta+"-"+anio);

        txt_fecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //declaramos un objeto java.util.Calendar para mostrar la fecha en el dialog
                Calendar cal=Calendar.getInstance();
                //creamos un objeto DatePickerDialog pasándole el listener y la fecha del calendar
                DatePickerDialog dpd=new DatePickerDialog(getActivity(), R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        //creamos un objeto Calendar con la fecha seleccionada en el DatePickerDialog
                        Calendar calendar=Calendar.getInstance();
                        // The picker gives a 0-based month, the same convention Calendar.set
                        // takes, so no +1 is needed here.
                        calendar.set(year,month,dayOfMonth);
                        //creamos un objeto SimpleDateFormat para mostrar la fecha en el formato deseado
                        SimpleDateFormat sdf=new SimpleDateFormat("dd-MM-yyyy");
                        //obtenemos la fecha en el formato deseado y la mostramos
                        txt_fecha.setText(sdf.format(calendar.getTime()));
                    }

                },
                        cal.get(Calendar.YEAR),
                        cal.get(Calendar.MONTH),
                        cal.get(Calendar.DAY_OF_MONTH));
                // The picker opens on today's date, not on the date currently shown in the text.
                dpd.show();
            }
        });

        // Spinner labels are the vehicles' getRegMuni values in the session's vehicle order, so a
        // spinner position is also an index into getVehiculos().
        ArrayList<String> listaBuses = new ArrayList<>();
        for (Vehiculo vehiculo : sesionManager.obtenerUsuario().getVehiculos()) {
            listaBuses.add(vehiculo.getRegMuni());
        }
        ArrayAdapter<String> adapterListItem = new ArrayAdapter<>(getActivity(), R.layout.item_spinner, listaBuses);
        adapterListItem.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBus.setAdapter(adapterListItem);

        spinnerBus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Maps the position back through the same list to that vehicle's id.
                idVehiculo = sesionManager.obtenerUsuario().getVehiculos().get(pos).getIdVehiculo();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        btn_consultar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The progress dialog is shown before the first request; the chain ends in one of
                // the callbacks, and each of them dismisses it.
                dialogAviso();presenterListaTipoGasto.listaTipoGasto(idVehiculo, sesionManager.obtenerClave().getClave(), sesionManager.obtenerUsuario().getIdEmpresa());
            }

        });

        return  v;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.agregar_gasto) {
            // The add-expense item is consumed here with no further action in this fragment.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void respuestaListaTipoGasto(List<TipoGasto> arrayTipoGasto) {
        if (arrayTipoGasto != null) {
            if (arrayTipoGasto.size() > 0) {
                // Turns the shown day-month-year text into year-month-day for the request: the
                // parts are split on '-' and joined in reverse order.
                String fechaSeleccionadaConsulta = txt_fecha.getText().toString().trim();
                String[] fechaConsulta = fechaSeleccionadaConsulta.split("-");
                // The types are stored before the second request so that respuestaListaGasto can
                // pair them with the expenses.
                this.arrayTipoGasto=arrayTipoGasto;
                presenterListaGasto.listaGasto(idVehiculo, sesionManager.obtenerClave().getClave(), idVehiculo,fechaConsulta[2]+"-"+fechaConsulta[1]+"-"+fechaConsulta[0]);
            } else {
                // An empty or null type list ends the chain here: both dialogs close, the result
                // area is hidden and a message is shown.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                cont_info.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "No hay datos que mostrar", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            cont_info.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "No hay datos que mostrar", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void respuestaListaGasto(List<Gasto> arrayGasto) {
        if (arrayGasto != null) {
            if (arrayGasto.size() > 0) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The result area is made visible before datos fills it.
                cont_info.setVisibility(View.VISIBLE);

                // Reads the field saved by respuestaListaTipoGasto, not a parameter of this
                // callback.
                if (arrayTipoGasto.size() > 0) {
                    datos(arrayTipoGasto, arrayGasto);
                    Log.e("prueba5", arrayGasto.toString());
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    cont_info.setVisibility(View.GONE);
                    Toast.makeText(getActivity(), "No hay datos que mostrar", Toast.LENGTH_SHORT).show();
                }

            } else {
                // An empty or null expense list hides the result area; unlike the type callback,
                // this path leaves the edit dialog as it is.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                cont_info.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "No hay datos que mostrar", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            cont_info.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "No hay datos que mostrar", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds one DatosGasto per expense type, in the order of arrayTipoGasto. A type with no
     * matching expense still gets a row with its type, the queried vehicle and a value of 0. If
     * several expenses share a type, the row keeps the last one's values, but all of them are
     * added to the total.
     */
    public void datos(List<TipoGasto> arrayTipoGasto ,List<Gasto> arrayGasto){

        List<DatosGasto> listaGastos = new ArrayList<>();
        double valorTotal = 0;
        // As in MainActivity's add-expense spinner, a type whose id repeats the previous one is skipped.
        int idAnterior = 0;
        for (TipoGasto tipoGasto : arrayTipoGasto ) {
            // Only a type equal to the one just before it is skipped, so repeats that are not
            // adjacent still give separate rows; since idAnterior starts at 0, a first type with
            // id 0 is skipped too.
            if (tipoGasto.getIdGasto() == idAnterior) {
                continue;
            }
            idAnterior = tipoGasto.getIdGasto();
            DatosGasto datosGasto = new DatosGasto();
            datosGasto.setIdGasto(tipoGasto.getIdGasto());
            datosGasto.setIdVehiculo(idVehiculo);
            datosGasto.setTipoGastos(tipoGasto.getGasto());
                 for(Gasto gasto : arrayGasto){
                     // Matches on the id inside the expense's getGastoVehiculoPK(); each match
                     // overwrites the row and adds to the total, so amounts 10 and 5 under one
                     // type leave the row at 5 and add 15.
                     if(tipoGasto.getIdGasto()==gasto.getGastoVehiculoPK().getIdGasto()){
                         datosGasto.setIdGasto(tipoGasto.getIdGasto());
                         datosGasto.setIdVehiculo(gasto.getGastoVehiculoPK().getIdVehiculo());
                         datosGasto.setTipoGastos(tipoGasto.getGasto());
                         datosGasto.setValorGasto(gasto.getValorGasto());
                         valorTotal = valorTotal + gasto.getValorGasto();
                     }
                 }
                 listaGastos.add(datosGasto);
                }
                Log.e("listaGastos", listaGastos.toString());

                // Formats with two decimals in the device's default locale, so a total of 12.5
                // shows as "$ 12.50" where the point is the decimal separator.
                txt_total.setText("$ "+String.format("%.2f", valorTotal));

                // A new adapter is built for each query, replacing the previous list.
                adaptadorGasto = new AdaptadorGasto(getActivity(), listaGastos, new AdaptadorGasto.OnClicklistener() {
                    @Override
                    public void onClic(DatosGasto datosGasto) {
                        // Closes any edit dialog still open so that only one is shown at a time.
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                        // The vehicle id comes from the expense record, or for a type with no
                        // expense from the queried vehicle.
                        alertDialog = dialogEditarGasto(datosGasto.getIdGasto(),datosGasto.getIdVehiculo() ,datosGasto.getTipoGastos());
                        // Stored in alertDialog so that the dialog's save button and
                        // respuestaGuardarGasto can close it.
                        alertDialog.show();
                    }
                });
                 recycler_gastos.setAdapter(adaptadorGasto);
    }


    /**
     * Shows a cancelable progress dialog and replaces the field with it; the save path dismisses
     * the earlier one before calling this.
     */
    public void dialogAviso() {
        progressDialog = ProgressDialog.show(getActivity(),
                "Consultando",
                "Espere por favor...");
        progressDialog.setCancelable(true);
    }
    /**
     * Builds, but does not show, the dialog for entering a new amount for one expense type; the
     * caller shows it and keeps the reference.
     */
    public AlertDialog dialogEditarGasto(final int idGasto, final int idVehiculo, String tipoGasto) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setCancelable(true);

        final View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_editar_gasto, null);

        // The save button reuses the id btn_generar inside the dialog's own layout.
        Button btn_editar = (Button) v.findViewById(R.id.btn_generar);
        TextView txt_tipo_gasto = (TextView) v.findViewById(R.id.txt_tipo_gasto);
        final EditText edit_valor = (EditText) v.findViewById(R.id.edit_valor);
        txt_tipo_gasto.setText(tipoGasto);

        btn_editar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The date is read at click time, so the amount is saved for the date shown at
                // that moment, reordered to year-month-day as in the query.
                String fechaSeleccionadaConsulta = txt_fecha.getText().toString().trim();
                String[] fechaConsulta = fechaSeleccionadaConsulta.split("-");
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                dialogAviso();
                // Here idVehiculo is the parameter from the tapped row, which hides the field of
                // the same name; the amount is sent as trimmed text without parsing.
                presenterGuardarGasto.guardarGasto(idVehiculo,sesionManager.obtenerClave().getClave(),idGasto,edit_valor.getText().toString().trim(),idVehiculo,fechaConsulta[2]+"-"+fechaConsulta[1]+"-"+fechaConsulta[0]);
            }
        });

        alertDialogBuilder.setView(v);
        return alertDialogBuilder.create();
    }

    @Override
    public void respuestaGuardarGasto(Respuesta respuesta) {
        // A success closes both dialogs and shows the server's message; a failure response closes
        // only the progress dialog; a null response closes both and shows a fixed message.
        if (respuesta != null) {
            if (respuesta.isSuccess()) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
               Toast.makeText(getActivity(),respuesta.getMessage(), Toast.LENGTH_SHORT).show();
            }else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getActivity(), respuesta.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
          Toast.makeText(getActivity(),"No se pudo guardar el gasto", Toast.LENGTH_SHORT).show();
        }
    }
}
