/*
 * Lets the user pick one of the session's vehicles, a day, and a start and end time, then asks
 * PresenterRecorrido for that vehicle's route in that range. The query button builds the request
 * from the shown texts and opens a progress dialog. respuestaRecorrido receives the answer, and
 * when the list is non-empty it saves the list as JSON in the "listaRecorrido" shared preferences
 * under "recorrido". It then starts MapaGeneral with the "recorridoGeneral" flag. idVehiculo, set
 * by the spinner, and progressDialog are the state that the click and the callback share.
 */
package com.example.loja.Clases;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.loja.Modelo.Recorrido;
import com.example.loja.Modelo.Vehiculo;
import com.example.loja.Presenter.PresenterRecorrido;
import com.example.loja.Servicio.OnComunicacionRecorrido;
import com.example.loja.Util.SesionManager;
import com.google.gson.Gson;
import com.kradac.kbusapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class General extends Fragment implements OnComunicacionRecorrido {
    public static final String TAG = "GeneralFragment";
    private TextView txt_fecha,txt_hora_desde,txt_hora_hasta;
    /**
     * Vehicle id from the spinner; it stays 0 until a selection is reported.
     */
    private int idVehiculo;
    private ProgressDialog progressDialog;
    private Spinner spinnerBus;
    protected Button btn_consultar;
    private SesionManager sesionManager;
    protected PresenterRecorrido presenterRecorrido;
    protected double latitudMapa;
    protected double longitudMapa;
    /**
     * Date and time read when the view is created, used to fill the default date and time-range
     * texts.
     */
    private int hora, minuto ,anio, mes, dia;
    private OnClickOptions onClickOptions;

    public interface OnClickOptions {}

    public static General newInstance() {
        General fragment = new General();
        return fragment;
    }


    public void setListener(OnClickOptions onClickOptions) {
        this.onClickOptions = onClickOptions;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.general_fragment, container, false);

        sesionManager = new SesionManager(getActivity());
        spinnerBus = (Spinner) v.findViewById(R.id.spinner_bus);
        btn_consultar = (Button) v.findViewById(R.id.btn_generar);
        // The presenter calls respuestaRecorrido on this fragment with the result.
        presenterRecorrido = new PresenterRecorrido(this);
        ArrayList<String> listaBuses = new ArrayList<>();
        // Labels follow the session's vehicle order, so a spinner position indexes getVehiculos()
        // directly.
        for (Vehiculo vehiculo : sesionManager.obtenerUsuario().getVehiculos()) {
            listaBuses.add(vehiculo.getRegMuni());
        }
        ArrayAdapter<String> adapterListItem = new ArrayAdapter<>(getActivity(), R.layout.item_spinner, listaBuses);
        adapterListItem.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerBus.setAdapter(adapterListItem);

        spinnerBus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                idVehiculo = sesionManager.obtenerUsuario().getVehiculos().get(pos).getIdVehiculo();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });

        txt_fecha = (TextView) v.findViewById(R.id.txt_fecha);
         txt_hora_desde = (TextView) v.findViewById(R.id.txt_hora_desde);
         txt_hora_hasta = (TextView) v.findViewById(R.id.txt_hora_hasta);
        Calendar calendario = Calendar.getInstance();
        anio = calendario.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based; month, day and minute are padded to two digits, for example
        // minute 5 becomes "05".
        mes = calendario.get(Calendar.MONTH)+1;
        dia = calendario.get(Calendar.DAY_OF_MONTH);
         hora = calendario.get(Calendar.HOUR_OF_DAY);
         minuto = calendario.get(Calendar.MINUTE);
        String mesConsulta ="";
        String diaConsulta ="";
        String minutoConsulta ="";
        String horaHasta ="";
        String horaDesde ="";
        if(mes<10){mesConsulta="0"+mes;}else {mesConsulta=String.valueOf(mes);}
        if(dia<10){diaConsulta="0"+dia;}else {diaConsulta= String.valueOf(dia);}
        if(minuto<10){minutoConsulta="0"+minuto;}else {minutoConsulta=String.valueOf(minuto);}
        // The default range ends at the current time and starts one hour earlier, in 24-hour
        // time as the query takes it, so 15:30 gives "15:30" and "14:30"; before one in the
        // morning it starts at "0:00". Hours are not padded, so 9:05 gives "9:05" and "8:05".
        if(hora>=0&&hora<12){horaHasta=hora+":"+minutoConsulta;horaDesde=(hora>0?(hora-1)+":"+minutoConsulta:"0:00");}
        else if(hora==12){horaHasta=hora+":"+minutoConsulta;horaDesde=(hora-1)+":"+minutoConsulta;}
        else {horaHasta=hora+":"+minutoConsulta;horaDesde=(hora-1)+":"+minutoConsulta;}

        txt_hora_desde.setText(horaDesde);
        txt_hora_hasta.setText(horaHasta);

        // Day-month-year, the order the query button's split expects.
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
                        // The picker's month is 0-based like Calendar.set, and the pattern matches
                        // the default text, so both texts can be split the same way.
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
                // Opens on today's date, not on the date currently shown.
                dpd.show();
            }
        });



        txt_hora_desde.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar myCalendar = Calendar.getInstance();
                int hour = myCalendar.get(Calendar.HOUR_OF_DAY);
                int minute = myCalendar.get(Calendar.MINUTE);
                // A 24-hour picker (last argument true) that starts at the current time, not at
                // the time shown.
                TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int horaSet, int minuteSet) {
                                String minutoConsulta ="";
                                if(minuteSet<10){minutoConsulta="0"+minuteSet;}else {minutoConsulta=String.valueOf(minuteSet);}
                                 String horaConsulta ="";
                                // Every branch produces the picked hour and the padded minute, so
                                // 14 and 5 give "14:05".
                                if(horaSet>=0&&horaSet<12){horaConsulta=horaSet+":"+minutoConsulta;}
                                else if(hora==12){horaConsulta=horaSet+":"+minutoConsulta;}
                                else {hora=hora-12;horaConsulta=horaSet+":"+minutoConsulta;}

                                txt_hora_desde.setText(horaConsulta);
                            }
                        }, hour, minute, true);
                timePickerDialog.setTitle("Seleccione la hora");
                timePickerDialog.show();
            }
        });

        txt_hora_hasta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar myCalendar = Calendar.getInstance();
                int hour = myCalendar.get(Calendar.HOUR_OF_DAY);
                int minute = myCalendar.get(Calendar.MINUTE);
                TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),
                        new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int horaSet, int minuteSet) {
                                String minutoConsulta ="";
                                if(minuteSet<10){minutoConsulta="0"+minuteSet;}else {minutoConsulta=String.valueOf(minuteSet);}
                                String horaConsulta ="";
                                // Uses the same formatting as the start time; the two texts are
                                // not checked against each other, so an end earlier than the start
                                // is sent as it stands.
                                if(horaSet>=0&&horaSet<12){horaConsulta=horaSet+":"+minutoConsulta;}
                                else if(hora==12){horaConsulta=horaSet+":"+minutoConsulta;}
                                else {hora=hora-12;horaConsulta=horaSet+":"+minutoConsulta;}

                                txt_hora_hasta.setText(horaConsulta);
                            }
                        }, hour, minute, true);
                timePickerDialog.setTitle("Seleccione la hora");
                timePickerDialog.show();
            }
        });

        btn_consultar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String fechaSeleccionadaConsulta = txt_fecha.getText().toString().trim();
                String[] fechaConsulta = fechaSeleccionadaConsulta.split("-");
                // The date is reordered to year-month-day and ":00" is added to each time, so
                // "14:30" becomes "14:30:00"; unpadded hours stay that way, as in "9:05:00".
                presenterRecorrido.recorrido(idVehiculo ,fechaConsulta[2]+"-"+fechaConsulta[1]+"-"+fechaConsulta[0],txt_hora_desde.getText().toString().trim()+":00",txt_hora_hasta.getText().toString().trim()+":00");
                // respuestaRecorrido acts on a result only while progressDialog is non-null, which
                // this call makes true.
                dialogAviso();
            }
        });

        return v;
    }

    /**
     * Shows a cancelable progress dialog and keeps it so that respuestaRecorrido can dismiss it.
     */
    public void dialogAviso() {
        progressDialog = ProgressDialog.show(getActivity(),
                "Consultando",
                "Espere por favor...");
        progressDialog.setCancelable(true);
    }

    @Override
    public void respuestaRecorrido(ArrayList<Recorrido> arrayRecorrido) {
        // The answer can arrive after the fragment has left its activity (back pressed).
        if (getActivity() == null) {
            return;
        }
        if (arrayRecorrido != null) {
            if (arrayRecorrido.size() > 0) {
                // All handling, including opening the map, happens inside this check, so a result
                // that arrives with no progress dialog is ignored.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    SharedPreferences settings = getActivity().getSharedPreferences("listaRecorrido", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    Gson gson = new Gson();
                    // The whole list is passed through shared preferences as one JSON string
                    // rather than through the intent.
                    String json = gson.toJson(arrayRecorrido);
                    editor.putString("recorrido", json);
                    // commit writes synchronously, so the value is stored before the map activity
                    // is started.
                    editor.commit();
                    Log.e("INFO_NOTIFICACION", "respuestaRecorrido: general");
                    Intent miIntent = new Intent(getActivity(), MapaGeneral.class);
                    // The boolean extra marks the map as opened from this screen.
                    miIntent.putExtra("recorridoGeneral", true);
                    startActivity(miIntent);
                }
            } else {
                // An empty or null list closes the dialog and shows a message instead of opening
                // the map.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "No hay datos que mostrar", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "No hay datos que mostrar", Toast.LENGTH_SHORT).show();

            }
        }

    }

}
