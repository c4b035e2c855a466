/*
 * A fragment that lets the user pick one of the session user's vehicles and a date, then shows
 * that vehicle's dispatch list for the day in a RecyclerView. Pressing the generate button shows a
 * progress dialog and asks PresenterDespacho for the list. The answer comes back through
 * respuestaListaDespacho, which fills the adapter and three string lists of delay and fine data
 * that the host reads through the accessor methods. When the list is empty, rejected or null, it
 * instead asks PresenterInfoVehiculo for the vehicle, and respuestaInfoVehiculo shows the
 * passenger count it returns. UI events set idVehiculo, selectedItem and fecha, and later
 * callbacks and getters read them.
 */
package com.example.loja.Clases;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.loja.Adaptador.AdaptadorDespacho;
import com.example.loja.Modelo.Vehiculo;
import com.example.loja.Presenter.PresenterDespacho;
import com.example.loja.Presenter.PresenterInfoVehiculo;
import com.example.loja.Response.ResponseDespacho;
import com.example.loja.Response.ResponseInfoVehiculo;
import com.example.loja.Servicio.OnComunicacionInfoVehiculo;
import com.example.loja.Servicio.OnComunicacionListaDespacho;
import com.example.loja.Util.SesionManager;
import com.kradac.kbusapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Despacho extends Fragment implements OnComunicacionListaDespacho, OnComunicacionInfoVehiculo {

    public static final String TAG = "DespachoFragment";

    /**
     * Host callback used to show or hide the totals view; it may be null, so every use checks it
     * first. setOnClickOptions and setListener both assign it.
     */
    private OnClickOptions onClickOptions;

    private PresenterDespacho presenterDespacho;
    private AdaptadorDespacho adaptadorDespacho;
    /**
     * Day, month and year parts of txt_fecha, split on "-". Only the generate button sets it, so
     * fechaConsulta needs a query to have been made first.
     */
    protected String[] fecha;
    private ProgressDialog progressDialog;
    protected List<String> list;
    protected String selectedItem;
    private Spinner spinnerBus;
    private TextView txt_fecha,txt_mensaje,txtconteorefresh;
    private Button btn_generar;
    /**
     * idVehiculo stays 0 until the spinner reports a selection, and it is the id sent with both
     * the dispatch and vehicle info requests.
     */
    private int dia, mes, anio, idVehiculo;
    private SesionManager sesionManager;
    private RecyclerView recycler_despacho;
    /**
     * These three lists are rebuilt on each non-empty successful response and are null before the
     * first one.
     */
    protected List<String> listDespachoAtraso;
    protected List<String> listaDespachoMultaAtraso;
    protected List<String> listaDespachoMultaVelocidad;

    private  AlertDialog alertDialog;
    private LinearLayout layout_conteo;
    private ImageButton btn_refreshconteo;

    //PRESENTER
    private PresenterInfoVehiculo presenterInfoVehiculo;

    public static Despacho newInstance() {
        return new Despacho();
    }

    public Despacho() {

    }

    /**
     * Implemented by the host so the fragment can toggle its totals view depending on whether the
     * dispatch query returned rows.
     */
    public interface OnClickOptions {
        void mostrarVerTotales();
        void ocultarVerTotales();
    }

    public void setOnClickOptions(OnClickOptions onClickOptions) {
        this.onClickOptions =  onClickOptions;
    }

    public void setListener(OnClickOptions onClickOptions) {
        this.onClickOptions =  onClickOptions;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.despacho_fragment, container, false);

        sesionManager = new SesionManager(getActivity());
        presenterDespacho = new PresenterDespacho(this);

        spinnerBus = (Spinner) view.findViewById(R.id.spinner_bus);
        txt_fecha = (TextView) view.findViewById(R.id.txt_fecha);
        txt_mensaje = (TextView) view.findViewById(R.id.txt_mensaje);
        btn_generar = (Button) view.findViewById(R.id.btn_generar);
        recycler_despacho = (RecyclerView) view.findViewById(R.id.recycler_despacho);
        layout_conteo = (LinearLayout) view.findViewById(R.id.linear_contador_refresh);
        btn_refreshconteo = (ImageButton) view.findViewById(R.id.btnrefereshconteo);
        txtconteorefresh = (TextView) view.findViewById(R.id.txtconteorefresh);

        presenterInfoVehiculo = new PresenterInfoVehiculo(this);

        //OBTENER EL USUARIO DE LA SESSION
        List<String> items = new ArrayList<>();
        // Labels are added in the same order as the session's vehicle list, so a spinner position
        // is also an index into that list.
        for (Vehiculo v : sesionManager.obtenerUsuario().getVehiculos()) {
            items.add(v.getRegMuni());
        }

        //MOSTRAR LOS RECYCLER EN UNA VERTICAL LISTA
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recycler_despacho.setLayoutManager(layoutManager);

        //SETEAR LISTA DE LOS BUS AL SPINNER
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBus.setAdapter(adapter);
        spinnerBus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                selectedItem = adapterView.getItemAtPosition(position).toString();
                // Looks up the id by position in the session vehicle list, which relies on the
                // matching order built above.
                idVehiculo = sesionManager.obtenerUsuario().getVehiculos().get(position).getIdVehiculo();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        //setear fecha actual
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so 1 is added; for example, index 2 becomes 3 and is
        // padded to "03".
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        String mes = month < 10 ? "0" + month : String.valueOf(month); //si el mes es menor que 10 se añade un 0 como cadena
        String dia = day < 10 ? "0" + day : String.valueOf(day); //si el dia es menor que 10 se añade un 0 como cadena

        // Uses the same dd-MM-yyyy layout as the picker's SimpleDateFormat, so the split in the
        // generate handler always finds day, month and year at indexes 0, 1 and 2.
        txt_fecha.setText(dia + "-" + mes + "-" + year);

        txt_fecha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                // The picker opens on today's date rather than the date currently shown in
                // txt_fecha.
                new DatePickerDialog(getActivity(), R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance();
                        // The picker returns a zero-based month, which is what Calendar.set
                        // expects, so no +1 is needed here.
                        calendar.set(year, month, dayOfMonth);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                        String date = sdf.format(calendar.getTime());
                        txt_fecha.setText(date);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        btn_generar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //enviar parametros para poder listar sus datos en el api
                fecha = txt_fecha.getText().toString().trim().split("-");
                // Reorders the displayed dd-MM-yyyy text into yyyy-MM-dd for the request, along
                // with the session user id and stored key.
                presenterDespacho.listaDespacho(idVehiculo, fecha[2]+"-"+fecha[1]+"-"+fecha[0],
                        sesionManager.obtenerUsuario().getIdUsuario(),
                        sesionManager.obtenerClave().getClave());

                // The progress dialog is shown after the request is sent, and every branch of
                // respuestaListaDespacho dismisses it.
                dialogAviso();
            }
        });

        btn_refreshconteo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("CONSULTAR", "onClick: " + idVehiculo);
                consultarConteo(idVehiculo);
            }
        });

        return view;
    }

    /**
     * Handles three outcomes. If e is 1 and there is data, it shows the list. If e is 1 with no
     * rows, or the response is null, it hides the list and totals and falls back to the passenger
     * count. Any other e shows the server message in a blocking dialog, then asks for the count.
     */
    @Override
    public void respuestaListaDespacho(ResponseDespacho response) {
        if (response != null) {
            if (response.getE() == 1) {
                if (response.getData().size() > 0) {
                    if (onClickOptions != null) {
                        onClickOptions.mostrarVerTotales();
                    }
                    recycler_despacho.setVisibility(View.VISIBLE);
                    txt_mensaje.setVisibility(View.GONE);
                    // Hides the passenger count, which an earlier fallback may have shown.
                    layout_conteo.setVisibility(View.GONE);

                    if (progressDialog != null)
                        progressDialog.dismiss();

                    listDespachoAtraso = new ArrayList<>();
                    listaDespachoMultaAtraso = new ArrayList<>();
                    listaDespachoMultaVelocidad = new ArrayList<>();

                    //AGREGANDO DATOS DE HORAS DE ATRASO Y MULTAS DE CADA DESPACHO
                    for (com.example.loja.Modelo.Despacho d : response.getData()) {
                        // Skips rows whose delay is the literal text "null". When the value holds
                        // several parts joined by "<br>", only the last part is kept; for example,
                        // "a<br>b" adds "b".
                        if (!d.getAtraso().trim().equalsIgnoreCase("null")) {
                            if (d.getAtraso().contains("<br>")) {
                                String[] params = d.getAtraso().split("<br>");
                                listDespachoAtraso.add(params[params.length - 1]);
                            } else {
                                listDespachoAtraso.add(d.getAtraso());
                            }
                        }

                        // Fines are added only when non-null. The three lists can therefore differ
                        // in length and need not line up index by index with the response rows.
                        if (d.getMulta() != null) {
                            listaDespachoMultaAtraso.add(d.getMulta());
                        }

                        if (d.getMultaexceso() != null) {
                            listaDespachoMultaVelocidad.add(d.getMultaexceso());
                        }
                    }

                    //CREA Y AGREGA EL ADAPTADORDESPACHO
                    adaptadorDespacho = new AdaptadorDespacho(getActivity(),
                            sesionManager.obtenerUsuario().getTipotrabajadorconteo(),
                            response.getData(), new AdaptadorDespacho.OnClicklistener() {
                        @Override
                        public void onClic(com.example.loja.Modelo.Despacho despacho) {
                            Intent intent = new Intent(getActivity(), Papeleta.class);
                            intent.putExtra("idVehicle", despacho.getIdVehiculo());
                            intent.putExtra("idRoute", despacho.getIdRuta());
                            intent.putExtra("horaIni", despacho.getHoraInicio());
                            intent.putExtra("fechaDespacho", despacho.getFechaInicio());
                            startActivity(intent);
                        }
                    });
                    recycler_despacho.setAdapter(adaptadorDespacho);
                } else {
                    Toast.makeText(getActivity(), "No hay datos que mostrar", Toast.LENGTH_SHORT).show();
                    if (progressDialog != null) progressDialog.dismiss();
                    if (onClickOptions != null) onClickOptions.ocultarVerTotales();

                    recycler_despacho.setVisibility(View.GONE);
                    txt_mensaje.setVisibility(View.GONE);
                    // An empty list still triggers a passenger count query for the same vehicle.
                    consultarConteo(idVehiculo);
                }
            }else {
                if (progressDialog != null) progressDialog.dismiss();
                // The blocking dialog is only built on API 26 and above. Below that, alertDialog
                // keeps whatever it held before, and nothing is shown if that is null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    alertDialog = alertDialogBloqueo(response.getMsj());
                }
                if (alertDialog != null) alertDialog.show();
                consultarConteo(idVehiculo);
            }
        }else {
            Toast.makeText(getActivity(), "No hay datos que mostrar", Toast.LENGTH_SHORT).show();
            if (progressDialog != null) progressDialog.dismiss();
            if (onClickOptions != null) onClickOptions.ocultarVerTotales();



            recycler_despacho.setVisibility(View.GONE);
            txt_mensaje.setVisibility(View.GONE);
            consultarConteo(idVehiculo);
        }
    }

    /**
     * Sends the given id to PresenterInfoVehiculo; the result arrives in respuestaInfoVehiculo.
     */
    private void consultarConteo(int idVehiculo) {
        presenterInfoVehiculo.infoVehiculo(idVehiculo);
    }

    @Override
    public void respuestaInfoVehiculo(ResponseInfoVehiculo response) {

        if (response != null) {
            // On success, writes the passenger count and reveals layout_conteo, which a non-empty
            // dispatch list hides again. A null response changes nothing on screen.
            if (response.isSuccess()) {


                txtconteorefresh.setText(String.valueOf(response.getData().getPasajeros()));
                layout_conteo.setVisibility(View.VISIBLE);

            } else {

                Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();

            }
        }


    }

    /**
     * Cancelable, so the user can dismiss it with back; each call replaces the stored reference
     * that the callbacks dismiss.
     */
    public void dialogAviso() {
        progressDialog = ProgressDialog.show(getActivity(), "Consultando", "Espere por favor...");
        progressDialog.setCancelable(true);
    }

    /**
     * The accessors return lists from the last non-empty successful response, or null if none has
     * arrived yet.
     */
    public List<String> datosDespachoAtraso() {
        return listDespachoAtraso;
    }

    public List<String> datosDespachoMultaAtraso() {
        return listaDespachoMultaAtraso;
    }

    public List<String> datosDespachoMultaVelocidad() {
        return listaDespachoMultaVelocidad;
    }

    /**
     * Returns the label of the last spinner selection, or null before any selection.
     */
    public String bus() {
        return selectedItem;
    }

    public int getIdVehiculo(){ return idVehiculo; }

    /**
     * Builds the same yyyy-MM-dd string that the last request sent.
     */
    public String fechaConsulta() {
        return fecha[2]+"-"+fecha[1]+"-"+fecha[0];
    }

    /**
     * Builds a non-cancelable dialog showing the server message. Its accept button sets RESULT_OK
     * with result 1 on the host activity and finishes it, so closing the activity is the only way
     * out of the dialog.
     */
    public AlertDialog alertDialogBloqueo(String mensaje) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.dialog_deslogueo, null);
        Button btn_aceptar = view.findViewById(R.id.btn_aceptar);
        TextView texto = view.findViewById(R.id.txt_mensaje);

        texto.setText(mensaje);

        btn_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.putExtra("result", 1);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();

            }
        });

        builder.setView(view);
        return builder.create();
    }
}
