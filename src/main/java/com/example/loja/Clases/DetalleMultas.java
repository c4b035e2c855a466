/*
 * Fragment that lets a user pick one of their buses and a date, asks the presenter for that bus's
 * fines and shows the result when the presenter calls respuestaListaMultas back. The click on the
 * query button opens a progress dialog that the callback later dismisses. The callback stores the
 * fine amounts and amounts paid in fields, which pMulta, pMultaextra and multaExtraTotal then read
 * to choose which progress bar to show and what percentage to print. The abono strings it leaves
 * behind feed the paid-amount dialogs, so those dialogs only open after a successful query.
 */
package com.example.loja.Clases;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.loja.Modelo.MultaExtraDetalle;
import com.example.loja.Modelo.Multas;
import com.example.loja.Modelo.Vehiculo;
import com.example.loja.Presenter.PresenterListaMultas;
import com.example.loja.Servicio.OnComunicacionListaMultas;
import com.example.loja.Util.SesionManager;
import com.kradac.kbusapp.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DetalleMultas extends Fragment implements OnComunicacionListaMultas {
    public static final String TAG = "MultasFragment";

    protected Spinner spinnerBus;
    protected SesionManager sesionManager;
    protected PresenterListaMultas presenterListaMultas;
    protected Button btn_consultar;
    protected TextView txt_atrasos;
    protected TextView txt_exceso;
    protected TextView txt_total;
    protected TextView txt_total_extra;
    protected TextView txt_justificadas;
    protected TextView txt_fecha;
    protected TextView txt_ver_detalle_atraso;
    protected TextView txt_ver_detalle_exceso;
    protected TextView txt_fecha_vencimiento;
    protected TextView txt_ver_abono;
    protected TextView txt_ver_abono_extra;
    protected ProgressDialog progressDialog;
    protected LinearLayout cont_info;

    private TextView porcentajemultas, porcentajemultaextra;
    private ProgressBar progresbar1,progresbar2,progresbar3,progresbarextra1,progresbarextra2,progresbarextra3;
    protected AlertDialog alertDialog;

    /**
     * Starts at 0 and only changes when the spinner reports a selection; this is the id sent to
     * the presenter.
     */
    protected int idVehiculo;

    /**
     * Dispatch fine, speeding fine and justified amount from the last successful response, each
     * rounded to at most two decimals; pMulta reads them.
     */
    private  double atrasos, excesos,justificados;
    /**
     * Amounts paid towards regular and extra fines, plus the sum of the extra fines; pMultaextra
     * reads abonomultaextra and totalextra.
     */
    private  double abonomulta,abonomultaextra,totalextra;
    private  ArrayList<MultaExtraDetalle> arraymultaextra ;


    private OnClickOptions onClickOptions;
    /**
     * Text of the amount paid that the paid-amount dialogs show.
     */
    protected String abono;
    protected String abonoExtra;

    /**
     * Builds the fragment with no arguments; every view is set up later in onCreateView.
     */
    public static DetalleMultas newInstance() {
        return new DetalleMultas();
    }


    public interface OnClickOptions {

    }

    public void setListener(OnClickOptions onClickOptions) {
        this.onClickOptions = onClickOptions;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The views, session and presenter are all created here, so no click handler or callback
        // may run before this method.
        View view = inflater.inflate(R.layout.multas_fragment, container, false);
        sesionManager = new SesionManager(getActivity());
        presenterListaMultas = new PresenterListaMultas(this);

        spinnerBus = (Spinner) view.findViewById(R.id.spinner_bus);
        btn_consultar = (Button) view.findViewById(R.id.btn_generar);
        txt_fecha = (TextView) view.findViewById(R.id.txt_fecha);
        txt_atrasos = (TextView) view.findViewById(R.id.txt_atrasos);
        txt_exceso = (TextView) view.findViewById(R.id.txt_exceso);
        txt_total = (TextView) view.findViewById(R.id.txt_total);
        txt_total_extra = (TextView) view.findViewById(R.id.txt_total_extra);
        txt_justificadas = (TextView) view.findViewById(R.id.txt_justificadas);
        txt_ver_detalle_atraso = (TextView) view.findViewById(R.id.txt_ver_detalle_atrasos);
        txt_ver_detalle_exceso = (TextView) view.findViewById(R.id.txt_ver_detalle_exceso);
        txt_fecha_vencimiento = (TextView) view.findViewById(R.id.txt_fecha_vencimiento);
        txt_ver_abono = (TextView) view.findViewById(R.id.txt_ver_abono);
        txt_ver_abono_extra = (TextView) view.findViewById(R.id.txt_ver_abono_extra);
        cont_info = (LinearLayout) view.findViewById(R.id.cont_info);
        porcentajemultas=(TextView)view.findViewById(R.id.txt_porcentajemultas);
        porcentajemultaextra=(TextView)view.findViewById(R.id.txt_porcentajemultasextra);
        progresbar1=(ProgressBar)view.findViewById(R.id.barraprogreso1);
        progresbar2=(ProgressBar)view.findViewById(R.id.barraprogreso2);
        progresbar3=(ProgressBar)view.findViewById(R.id.barraprogreso3) ;
        progresbarextra1=(ProgressBar)view.findViewById(R.id.barraprogresoextra1);
        progresbarextra2=(ProgressBar)view.findViewById(R.id.barraprogresoextra2);
        progresbarextra3=(ProgressBar)view.findViewById(R.id.barraprogresoextra3);

        // Calendar.MONTH is zero-based, hence the +1; the day and month are zero-padded so the
        // text matches the dd-MM-yyyy pattern used by the date picker.
        Calendar calendario =  Calendar.getInstance();
        int year = calendario.get(Calendar.YEAR);
        int month = calendario.get(Calendar.MONTH) + 1;
        int day = calendario.get(Calendar.DAY_OF_MONTH);

        String mes = month < 10 ? "0" + month : String.valueOf(month);
        String dia = day < 10 ? "0" + day : String.valueOf(day);
        txt_fecha.setText(dia + "-" + mes + "-" + (year));

        // Tapping the date opens a picker that starts on today. The chosen date replaces the text
        // in the same dd-MM-yyyy form, which the query button later splits.
        txt_fecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        getActivity(), R.style.DatePickerDialogTheme,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker datePicker, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                Calendar newDate = Calendar.getInstance();
                                // The picker also gives a zero-based month, so it goes into
                                // Calendar.set unchanged and SimpleDateFormat prints the month as
                                // a calendar month.
                                newDate.set(year, monthOfYear, dayOfMonth);
                                String fecha = new SimpleDateFormat("dd-MM-yyyy").format(newDate.getTime());
                                txt_fecha.setText(fecha);
                            }
                        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.show();
            }
        });

        List<String> listaBuses = new ArrayList<>();
        // Spinner labels come from each vehicle of the session user, in list order; the selection
        // handler depends on that order.
        for (Vehiculo vehiculo : sesionManager.obtenerUsuario().getVehiculos()) {
            listaBuses.add(vehiculo.getRegMuni());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.item_spinner, listaBuses);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBus.setAdapter(adapter);

        spinnerBus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same getVehiculos list the labels were built from, so
                // label and id stay paired.
                idVehiculo = sesionManager.obtenerUsuario().getVehiculos().get(position).getIdVehiculo();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btn_consultar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The displayed dd-MM-yyyy text is split on "-" and rejoined in reverse,
                // yyyy-MM-dd, for the presenter. The text always has three parts because both
                // writers of txt_fecha use the dd-MM-yyyy form.
                String fecha = txt_fecha.getText().toString().trim();
                String[] parts = fecha.split("-");

                Log.e("fecha__",""+idVehiculo);
                Log.e("fecha__",parts[2]+"-"+parts[1]+"-"+parts[0]);
                presenterListaMultas.listaMultas(idVehiculo, parts[2] + "-" + parts[1] + "-" + parts[0].trim());

                // The progress dialog opens after the request is started; respuestaListaMultas
                // closes it whether or not the response is null.
                dialogAviso();
            }
        });
        txt_ver_abono.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                // abono is null before the first day with fines and after a day without them.
                // Otherwise it holds either the server value or a zero placeholder.
                if (abono != null) {
                    alertDialog = dialogDetalleMulta(abono);
                    alertDialog.show();
                } else {
                    // Fragment.getContext exists on this Fragment class only from API 23, so older
                    // devices get no toast at all.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        Toast.makeText(getContext(), "Consulte una multa Primero", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        // Same flow as the regular paid-amount link, but shows the amount paid towards extra
        // fines.
        txt_ver_abono_extra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                if (abonoExtra != null) {
                    alertDialog = dialogDetalleMulta(abonoExtra);
                    alertDialog.show();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        Toast.makeText(getContext(), "Consulte una multa primero", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        return view;
    }

    /**
     * Cancelable, so the user can close it before the response arrives; the callback checks only
     * for null before dismissing.
     */
    public void dialogAviso() {
        progressDialog = ProgressDialog.show(getActivity(), "Consultando", "Espere por favor...");
        progressDialog.setCancelable(true);
    }

    @Override
    public void respuestaListaMultas(Multas multas) {

        Log.e("respuestaMulta","respuestaListaMultas: SI HAY RESPUESTA");
        // On a null response the progress dialog is closed, a log line is written and the screen
        // is left as it was.
        if (multas!=null){
            Log.e("respuestaMulta",multas.toString());

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // On failure the info block is hidden and both abono strings are cleared, so the
            // paid-amount links fall back to the toast.
            if (multas.isFailure()==false) {

                // The pattern keeps one to two decimals and the separator is forced to '.', so
                // Double.parseDouble can read the text back whatever the device locale. For
                // example, 3.456 formats as "3.46" and 3.0 as "3.0".
                DecimalFormat decimalFormat = new DecimalFormat("#0.0#");//formateando un decimal
                DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols();
                otherSymbols.setDecimalSeparator('.');
                decimalFormat.setDecimalFormatSymbols(otherSymbols);
                String valor = decimalFormat.format(multas.getMultaDespacho());//formateando un double
                String justificado = decimalFormat.format( multas.getJustificado());
                String exceso = decimalFormat.format(multas.getMultaExceso());

                atrasos= Double.parseDouble(valor);
                justificados=Double.parseDouble(justificado);
                excesos=Double.parseDouble(exceso);
                Log.e("errorformato", "respuestaListaMultas: "+valor+"  "+justificado);

                arraymultaextra=multas.getMultaExtraDetalle();
                cont_info.setVisibility(View.VISIBLE);
                // These labels use String.format with the default locale and two decimals,
                // separate from the rounded values kept in the fields.
                txt_atrasos.setText("$ " + String.format("%.2f",multas.getMultaDespacho()));
                txt_exceso.setText("$ " + String.format("%.2f",multas.getMultaExceso()));
                txt_justificadas.setText("$ " + String.format("%.2f",multas.getJustificado()));
                // Net regular fine, for example 10 + 5 − 2 = 13 shown as "$ 13.00".
                double total=atrasos+excesos-justificados;
                txt_total.setText("$ " + String.format("%.2f",total));
                // The extra total and totalextra come from the list when it has entries. Otherwise
                // "$ 0.0" is shown and totalextra is 0.
                if (multas.getMultaExtraDetalle()!=null && multas.getMultaExtraDetalle().isEmpty() != true) {

                    // multaExtraTotal reads arraymultaextra, which was assigned just above, so it
                    // must stay after that assignment.
                    String totalextraformat = decimalFormat.format(multaExtraTotal());

                    txt_total_extra.setText("$ " + totalextraformat);
                    totalextra=multaExtraTotal();
                } else {
                    txt_total_extra.setText("$ 0.0");
                    totalextra = 0;

                }

                txt_fecha_vencimiento.setText(multas.getFechaVence());

                // The detail links stay hidden whatever the amounts are.
                if (multas.getMultaDespacho() > 0) {
                    txt_ver_detalle_atraso.setVisibility(View.GONE);//intento no dar detalle de mulras por atrasos o excesos se instancio el mismo botron de detalle y ya no se ve
                } else {
                    txt_ver_detalle_atraso.setVisibility(View.GONE);
                }
                if (multas.getMultaExceso() > 0) {
                    txt_ver_detalle_exceso.setVisibility(View.GONE);
                } else {
                    txt_ver_detalle_exceso.setVisibility(View.GONE);
                }


                if (multas.getTotalAbono() != null && multas.getTotalAbono().isEmpty() != true) {
                    abono = multas.getTotalAbono();
                    // The server sends the paid amounts as text; they are parsed here so the
                    // percentage helpers can use them.
                    abonomulta=Double.parseDouble(multas.getTotalAbono());
                } else {
                    // The dialog adds the "$ " itself; the amount paid is cleared from the last query.
                    abono = "0.0";
                    abonomulta = 0;
                }
                if (multas.getTotalAbonoMultaExtra() != null && multas.getTotalAbonoMultaExtra().isEmpty() != true) {
                    abonoExtra = multas.getTotalAbonoMultaExtra();
                    abonomultaextra=Double.parseDouble(multas.getTotalAbonoMultaExtra());
                } else {
                    abonoExtra = "0.0";
                    abonomultaextra = 0;
                }

                // Three bars show the share of the dispatch fine already covered: progresbar1 for
                // "% 100" (nothing owed, or less than 1% left), progresbar3 for "% 0", and
                // progresbar2 for a partial share. The atrasos checks come first, so pMulta never
                // divides by zero.
                if (atrasos == 0 || pMulta()==0) {
                    porcentajemultas.setVisibility(View.VISIBLE);
                    progresbar1.setVisibility(View.VISIBLE);
                    progresbar2.setVisibility(View.GONE);
                    progresbar3.setVisibility(View.GONE);
                    porcentajemultas.setText("% 100");
                }if(atrasos != 0 && pMulta()==100){

                if(atrasos !=0){
                    porcentajemultas.setVisibility(View.VISIBLE);
                    progresbar3.setVisibility(View.VISIBLE);
                    progresbar2.setVisibility(View.GONE);
                    progresbar1.setVisibility(View.GONE);
                    porcentajemultas.setText("% 0");
                }
            }else{
                // Partial case: with atrasos 10, justified 2 and paid 3, pMulta is 50 and the bar
                // and text show 100 − 50 = 50.
                if (atrasos != 0 && pMulta() != 100 && pMulta() != 0){

                    porcentajemultas.setVisibility(View.VISIBLE);
                    progresbar2.setVisibility(View.VISIBLE);
                    progresbar2.setProgress(100 - pMulta());
                    progresbar3.setVisibility(View.GONE);
                    progresbar1.setVisibility(View.GONE);
                    porcentajemultas.setText("% "+(100 - pMulta()));

                }}



                // Same three-bar choice for the extra fines. totalextra == 0 is tested first, so
                // pMultaextra never divides by zero. For example, a total of 20 with 5 paid gives
                // pMultaextra 75, shown as "% 25".
                if(totalextra ==0 || pMultaextra()==0 ){
                    porcentajemultaextra.setVisibility(View.VISIBLE);
                    progresbarextra1.setVisibility(View.VISIBLE);
                    progresbarextra2.setVisibility(View.GONE);
                    progresbarextra3.setVisibility(View.GONE);
                    porcentajemultaextra.setText("% 100");} else if(totalextra !=0 ){
                    if (totalextra !=0 && pMultaextra()==100){


                        porcentajemultaextra.setVisibility(View.VISIBLE);
                        progresbarextra1.setVisibility(View.GONE);
                        progresbarextra2.setVisibility(View.GONE);
                        progresbarextra3.setVisibility(View.VISIBLE);
                        porcentajemultaextra.setText("% 0");
                    }
                    else{  if(totalextra !=0 && pMultaextra() != 0  && pMultaextra()!=100){
                        porcentajemultaextra.setVisibility(View.VISIBLE);
                        progresbarextra1.setVisibility(View.GONE);
                        progresbarextra2.setVisibility(View.VISIBLE);
                        progresbarextra3.setVisibility(View.GONE);
                        porcentajemultaextra.setText("% "+(100 - pMultaextra()));
                        progresbarextra2.setProgress(100 - pMultaextra());


                    }}

                }






            } else {
                cont_info.setVisibility(View.GONE);
                abono = null;
                abonoExtra = null;
                Toast.makeText(getActivity(), multas.getMessage(), Toast.LENGTH_SHORT).show();
            }}else{
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Log.e("respuestamultas","respuestaListaMultas: NULL ");
        }
    }
    /**
     * Percentage of the dispatch fine still owed after the justified and paid amounts. The int
     * cast truncates toward zero, so 0.5 becomes 0. Callers must check that atrasos is non-zero
     * first.
     */
    private int pMulta(){
        double x= atrasos-(justificados+abonomulta);
        return (int) ((x*100)/atrasos);
    }
    /**
     * Percentage of the extra fines still owed after payments, truncated by the int cast. Callers
     * must check that totalextra is non-zero first.
     */
    private int pMultaextra(){

        double x= totalextra-abonomultaextra;
        return (int) ((x*100)/totalextra);
    }

    /**
     * Sums getValor over the extra-fine entries of the last response. It is only called after the
     * list has been checked as non-null and non-empty.
     */
    private double multaExtraTotal() {
        double total = 0;
        for (int a = 0; a < arraymultaextra.size(); a++) {
            total = total + arraymultaextra.get(a).getValor();
        }
        Log.e("errrr","multaExtraTotal: "+total);
        return total;
    }

    /**
     * Builds, but does not show, a dialog that prints "$ " before the given amount.
     * setCancelable(false) means only the accept button closes it.
     */
    public AlertDialog dialogDetalleMulta(String abono) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);

        View layout_dialog = getActivity().getLayoutInflater().inflate(R.layout.dialog_detalle_multa, null);
        Button aceptar = (Button) layout_dialog.findViewById(R.id.btn_aceptar);
        TextView txt_bono = (TextView) layout_dialog.findViewById(R.id.txt_bono);
        txt_bono.setText("$ " + abono);
        // The listener reads the field alertDialog. Callers must store the returned dialog in the
        // field before the button is pressed.
        aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        builder.setView(layout_dialog);
        return builder.create();
    }
}
