/*
 * Hosts the main screen after login: a bottom bar swaps five fragments into one frame, a side
 * drawer opens profile, suggestions, about, settings or logout, and a header line shows the user,
 * company and first vehicle. Server work goes through presenter objects built in onCreate, and
 * each one answers through a callback implemented here, so every network step is split between a
 * request call and a respuesta or error method. On creation the activity asks the server for the
 * account state: a version mismatch triggers a fresh login that stores the new user data and
 * restarts the activity, and a blocked account is left with only a logout button. Logout can start
 * from the drawer, the block dialog or the totals screen; on success it clears the stored session
 * and notifications and opens Login. A single GPS fix fills the coordinates that logout sends, and
 * adding an expense first fetches the expense types and then builds the entry dialog from them.
 */
package com.example.loja.Clases;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.example.loja.DB.controllers.NotificacionController;
import com.example.loja.Modelo.Clave;
import com.example.loja.Modelo.Preferencia;
import com.example.loja.Modelo.Respuesta;
import com.example.loja.Modelo.TipoGasto;
import com.example.loja.Presenter.PresenterDesactivarToken;
import com.example.loja.Presenter.PresenterDesloguear;
import com.example.loja.Presenter.PresenterEstadoUsuario;
import com.example.loja.Presenter.PresenterGuardarGasto;
import com.example.loja.Presenter.PresenterListaTipoGasto;
import com.example.loja.Presenter.PresenterLogin;
import com.example.loja.Presenter.PresenterRegistroToken;
import com.example.loja.Response.ResponseApi;
import com.example.loja.Response.ResponseLogin;
import com.example.loja.Servicio.OnComunicacionDesactivarToken;
import com.example.loja.Servicio.OnComunicacionDesloguear;
import com.example.loja.Servicio.OnComunicacionEstadoUsuario;
import com.example.loja.Servicio.OnComunicacionGuardarGasto;
import com.example.loja.Servicio.OnComunicacionListaTipoGasto;
import com.example.loja.Servicio.OnComunicacionLogin;
import com.example.loja.Servicio.OnComunicacionRegistroToken;
import com.example.loja.Util.Comunicacion;
import com.example.loja.Util.Funciones;
import com.example.loja.Util.Gps;
import com.example.loja.Util.MetodosShare;
import com.example.loja.Util.SesionManager;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.kradac.kbusapp.R;

import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends Funciones implements NavigationView.OnNavigationItemSelectedListener, Mapa.OnClickOptions, Despacho.OnClickOptions,
        General.OnClickOptions, DetalleMultas.OnClickOptions, Gastos.OnClickOptions, OnComunicacionListaTipoGasto, OnComunicacionGuardarGasto,
        OnComunicacionRegistroToken, OnComunicacionDesloguear, OnComunicacionEstadoUsuario, OnComunicacionLogin, OnComunicacionDesactivarToken {

    /**
     * Header and drawer texts that the fragment callbacks and the loaders rewrite; txt_ver_totales
     * and img_agregar_gasto are shown or hidden per tab.
     */
    protected TextView txt_usuario, txt_empresa, txt_correo, txt_nombre, txt_ver_totales;
    /**
     * Vehicle chosen by a fragment through setIdVehiculo; 0 means none was reported, and the
     * expense dialog then falls back to the first vehicle of the stored user.
     */
    protected int idVehi = 0;
    protected PresenterListaTipoGasto presenterListaTipoGasto;
    protected PresenterGuardarGasto presenterGuardarGasto;
    protected PresenterRegistroToken presenterRegistroToken;
    private PresenterDesactivarToken presenterDesactivarToken;
    protected PresenterDesloguear presenterDesloguear;
    protected PresenterEstadoUsuario presenterEstadoUsuario;
    protected PresenterLogin presenterLogin;
    /**
     * Holds whichever dialog was built last, either the expense dialog or a block dialog, so the
     * add-expense click and the block button can dismiss it.
     */
    protected AlertDialog alertDialog;
    /**
     * Expense type id of the current spinner selection; it keeps its previous value when the type
     * list comes back empty.
     */
    protected int idGasto;
    /**
     * Coordinates of the last GPS fix, 0 until the first fix arrives; they are sent with every
     * logout request.
     */
    protected double latitudMapa;
    protected double longitudMapa;
    protected SesionManager sesionManager;
    protected ProgressDialog progressDialog;
    protected ImageView img_agregar_gasto;
    protected MapView mapView;
    protected GoogleMap mapGoogle;
    /**
     * Firebase token read once in onCreate and reused for the login calls and for token
     * registration in onResume.
     */
    protected String tokenFCM;
    /**
     * Replaced in cargarMapaFragment by a new or restored instance; the logout handlers do nothing
     * while it is null.
     */
    protected Mapa mapaFragment = new Mapa();
    /**
     * Request code for the location settings resolution started in onGpsDisableNewApi;
     * onActivityResult handles it apart from code 1, which the totals screen uses.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 199;
    private Socket mSocket;
    Gps gps;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSocket != null) {
            mSocket.disconnect();
        }
        Log.e("SOCKET", "onDestroy: socket disconnect");
    }
    /**
     * Read from the launching intent; the value 2 makes onCreate validate the stored login again.
     */
    private int origen;
    private Preferencia preferencia;
    private MetodosShare metodosShare;
    private NotificacionController notificacionController;
    private NotificationManager notificationManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("INFO_CICLOVIDA", "onCreate: MainActivity" );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Bundle.getInt gives 0 when the key is absent, so only an explicit 2 starts the login
        // validation at the end of this method.
        origen = getIntent().getExtras().getInt("origen");
        preferencia = new Preferencia();
        metodosShare= new MetodosShare(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificacionController = new NotificacionController(this);

        tokenFCM = FirebaseInstanceId.getInstance().getToken();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        txt_usuario = (TextView) findViewById(R.id.txt_usuario);
        txt_empresa = (TextView) findViewById(R.id.txt_empresa);
        txt_ver_totales = (TextView) findViewById(R.id.txt_ver_totales);
        img_agregar_gasto = (ImageView) findViewById(R.id.img_agregar_gasto);

        presenterListaTipoGasto = new PresenterListaTipoGasto(this);
        presenterGuardarGasto = new PresenterGuardarGasto(this);
        presenterRegistroToken = new PresenterRegistroToken(this);
        presenterDesactivarToken = new PresenterDesactivarToken(this);
        presenterDesloguear = new PresenterDesloguear(this);
        presenterEstadoUsuario = new PresenterEstadoUsuario(this);
        presenterLogin = new PresenterLogin(this);

        sesionManager = new SesionManager(getApplicationContext());

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // Either asks for the fine location permission or creates the Gps helper, whose listener
        // supplies the coordinates sent with logout.
        centrarUbicacionGps();

        // The map loads only on a fresh start; after a recreation the fragment manager brings back
        // the fragment that was showing.
        if (savedInstanceState == null) {
            cargarMapaFragment();
        }


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        View header = navigationView.getHeaderView(0);
        txt_correo = (TextView) header.findViewById(R.id.txt_correo);
        txt_nombre = (TextView) header.findViewById(R.id.txt_nombre);

        // With a stored user the account state is requested, and its answer arrives in
        // respuestaEstadoUsuario. The header shows the first vehicle only when the vehicle list
        // exists and is not empty.
        if (sesionManager.obtenerUsuario() != null) {
            presenterEstadoUsuario.estadoUsuario(sesionManager.obtenerUsuario().getIdUsuario());
            txt_nombre.setText(sesionManager.obtenerUsuario().getPersona());
            if (!(sesionManager.obtenerUsuario().getVehiculos() == null)) {
                if (sesionManager.obtenerUsuario().getVehiculos().size() > 0) {
                    txt_correo.setText(sesionManager.obtenerUsuario().getEmpresa() + " - " + sesionManager.obtenerUsuario().getVehiculos().get(0).getRegMuni());
                    txt_usuario.setText(sesionManager.obtenerUsuario().getPersona() + "\nEmp: " + sesionManager.obtenerUsuario().getEmpresa() + " - " + sesionManager.obtenerUsuario().getVehiculos().get(0).getRegMuni());
                } else {
                    txt_usuario.setText(sesionManager.obtenerUsuario().getPersona() + "\nEmp: " + sesionManager.obtenerUsuario().getEmpresa());
                }
            } else {
                txt_usuario.setText(sesionManager.obtenerUsuario().getPersona() + "\nEmp: " + sesionManager.obtenerUsuario().getEmpresa());
            }
        }

        //LISTENER IMAGEVIEW AGREGAR GASTO
        img_agregar_gasto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any earlier dialog is closed first, because a new expense dialog is built each
                // time the types arrive.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }


                // The types are requested for the first vehicle of the stored user; the list comes
                // back in respuestaListaTipoGasto, which builds and shows the dialog.
                presenterListaTipoGasto.listaTipoGasto(sesionManager.obtenerUsuario().getVehiculos().get(0).getIdVehiculo(),
                        sesionManager.obtenerClave().getClave(), sesionManager.obtenerUsuario().getIdEmpresa());

            }
        });

        //LISTENER VER TOTALES
        txt_ver_totales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The totals link is visible only after a fragment calls mostrarVerTotales, and
                // cargarDespachoFragment does not hide it, so the Despacho fragment found by its
                // tag supplies the data here.
                Despacho despachoFragment = (Despacho) getFragmentManager().findFragmentByTag("DespachoFragment");
                String bus = despachoFragment.bus();
                String fecha = despachoFragment.fechaConsulta();



                Intent i = new Intent(MainActivity.this, DatosTotales.class);
                // The casts need the fragment's lists to be ArrayList instances; a different List
                // class would throw ClassCastException when the extras are put.
                i.putStringArrayListExtra("listaAtraso", (ArrayList<String>) despachoFragment.datosDespachoAtraso());
                i.putStringArrayListExtra("listaMultaAtraso", (ArrayList<String>) despachoFragment.datosDespachoMultaAtraso());
                i.putStringArrayListExtra("listaMultaVelocidad", (ArrayList<String>) despachoFragment.datosDespachoMultaVelocidad());
                i.putExtra("idVehiculo", despachoFragment.getIdVehiculo());
                i.putExtra("bus", bus);
                i.putExtra("fecha", fecha);

                // Request code 1 is handled in onActivityResult, where RESULT_OK from the totals
                // screen starts a logout.
                startActivityForResult(i, 1);
            }
        });
        // The validation uses the stored user and password together with the current token; the
        // callback path for its answer is whatever PresenterLogin chooses among the
        // OnComunicacionLogin methods below.
        if (origen == 2) {
            presenterLogin.validacionLoginUsuario(sesionManager.obtenerClave().getUsuario(), sesionManager.obtenerClave().getClave(),
                    2, 4, obtenerIMEI(getApplicationContext()), getVersionAppInternal(),
                    Comunicacion.idAppProyecto, tokenFCM);
        }

    }


    /**
     * Builds the expense dialog without showing it: the spinner holds the expense type names, and
     * the button sends the chosen type, the typed value and today's date to presenterGuardarGasto.
     */
    public AlertDialog dialogAgregarGasto(List<TipoGasto> listaGastos) {
        AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
        helpBuilder.setCancelable(true);
        View layout = getLayoutInflater().inflate(R.layout.dialog_agregar_gasto, null);

        final Button btn_generar = (Button) layout.findViewById(R.id.btn_generar);
        final EditText edit_agregar_valor = (EditText) layout.findViewById(R.id.edit_valor);
        final Spinner spinner_gasto = (Spinner) layout.findViewById(R.id.spinner_gasto);

        // VARIABLES FECHA
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added; March therefore gives 3, which the padding
        // below turns into "03".
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);


        String monthString, dayString;

        // Single digits get a leading zero; day 5 becomes "05", so March 5 reads year-03-05.
        if (month < 10) {
            monthString = "0" + month;
        } else {
            monthString = String.valueOf(month);
        }

        if (day < 10) {
            dayString = "0" + day;
        } else {
            dayString = String.valueOf(day);
        }

        // The date is fixed when the dialog is built, not when the button is pressed.
        final String fecha_actual = year + "-" + monthString + "-" + dayString;


        List<String> lista = new ArrayList<String>();
        // The ids of the names kept, so a spinner position gives the id of the name shown there.
        final List<Integer> idsLista = new ArrayList<Integer>();
        // Holds the id of the previous element; since it starts at 0, an element with id 0 at the
        // head of the list is skipped.
        int error = 0;
        //AÑADIMOS LOS ELEMENTOS(NOMBRES) AL SPINNER, OMITIENDO IDS REPETIDOS CONSECUTIVOS
        for (int i = 0; i < listaGastos.size(); i++) {
            // Only consecutive repeats are removed: ids 3, 3, 5, 3 keep the names for 3, 5 and 3,
            // in that order, so lista and idsLista grow together.
            if (error != listaGastos.get(i).getIdGasto()) {
                lista.add(listaGastos.get(i).getGasto());
                idsLista.add(listaGastos.get(i).getIdGasto());
            }
            error = listaGastos.get(i).getIdGasto();


        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, lista);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Aplicamos el adaptador
        spinner_gasto.setAdapter(adapter);

        // A selection copies the id at the same position into idGasto; positions match because
        // both lists were filled in step.
        spinner_gasto.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                idGasto = idsLista.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // No se ha seleccionado nada
            }
        });

        btn_generar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // idVehi is passed twice; until a fragment calls setIdVehiculo it is 0 and the first
                // vehicle, the one the types were read for, is used. The amount is sent as trimmed
                // text, so an empty field reaches the presenter as "".
                int idVehiculo = idVehi != 0 ? idVehi : sesionManager.obtenerUsuario().getVehiculos().get(0).getIdVehiculo();
                presenterGuardarGasto.guardarGasto(idVehiculo, sesionManager.obtenerClave().getClave(), idGasto,
                        edit_agregar_valor.getText().toString().trim(), idVehiculo, fecha_actual);

            }
        });

        // The caller shows the returned dialog; respuestaGuardarGasto dismisses it through the
        // alertDialog field.
        helpBuilder.setView(layout);
        return helpBuilder.create();
    }


    @Override
    public void onBackPressed() {
        // Every fragment switch is added to the back stack, so Back first closes the drawer and
        // otherwise steps back through the earlier tabs.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
        // Once the back stack is empty after that step the activity finishes, so no blank frame is
        // left showing.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            finish();
        }
    }

    /**
     * Loads the map tab: restores the header with user, company and first vehicle, hides both
     * action views, and puts the map fragment in the frame.
     */
    private void cargarMapaFragment() {

        // The second setText overwrites the first whenever the user has at least one vehicle.
        if (sesionManager.obtenerUsuario() != null) {
            txt_usuario.setText(sesionManager.obtenerUsuario().getPersona() + "\nEmp: " + sesionManager.obtenerUsuario().getEmpresa());
            if (sesionManager.obtenerUsuario().getVehiculos() != null && sesionManager.obtenerUsuario().getVehiculos().size() > 0) {
                txt_usuario.setText(sesionManager.obtenerUsuario().getPersona() + "\nEmp: " + sesionManager.obtenerUsuario().getEmpresa() + " - " + sesionManager.obtenerUsuario().getVehiculos().get(0).getRegMuni());
            }
        }

        img_agregar_gasto.setVisibility(View.GONE);
        txt_ver_totales.setVisibility(View.GONE);

        // An existing fragment is reused by its tag, and the listener is set again in both
        // branches, so a restored instance also reports back to this activity.
        if (getFragmentManager().findFragmentByTag("MapaFragment") == null) {
            mapaFragment = Mapa.newInstance();
            mapaFragment.setListener(this);
        } else {
            mapaFragment = (Mapa) getFragmentManager().findFragmentByTag("MapaFragment");
            mapaFragment.setListener(this);
        }
        // replace with addToBackStack adds an entry on each tab switch, including a switch to the
        // tab already showing; onBackPressed relies on these entries.
        getFragmentManager().beginTransaction()
                .addToBackStack(null)
                .replace(R.id.fragment_frame, mapaFragment, "MapaFragment")
                .commit();
    }

    /**
     * Loads the dispatch tab; txt_ver_totales is left as it is, because the Despacho fragment
     * shows or hides it through mostrarVerTotales and ocultarVerTotales.
     */
    private void cargarDespachoFragment() {
        txt_usuario.setText("DESPACHOS");
        txt_usuario.setTextSize(15);

        img_agregar_gasto.setVisibility(View.GONE);


        Despacho despachoFragment;
        if (getFragmentManager().findFragmentByTag("DespachoFragment") == null) {
            despachoFragment = Despacho.newInstance();
            despachoFragment.setListener(this);
        } else {
            despachoFragment = (Despacho) getFragmentManager().findFragmentByTag("DespachoFragment");
            despachoFragment.setListener(this);
        }
        getFragmentManager().beginTransaction()
                .addToBackStack(null)
                .replace(R.id.fragment_frame, despachoFragment, "DespachoFragment")
                .commit();
    }

    /**
     * Loads the general route tab in the same way, with both action views hidden.
     */
    private void cargarGeneralFragment() {
        txt_usuario.setText("RECORRIDO GENERAL");
        txt_usuario.setTextSize(15);

        img_agregar_gasto.setVisibility(View.GONE);
        txt_ver_totales.setVisibility(View.GONE);

        General generalFragment;
        if (getFragmentManager().findFragmentByTag("GeneralFragment") == null) {
            generalFragment = General.newInstance();
            generalFragment.setListener(this);
        } else {
            generalFragment = (General) getFragmentManager().findFragmentByTag("GeneralFragment");
            generalFragment.setListener(this);
        }
        getFragmentManager().beginTransaction()
                .addToBackStack(null)
                .replace(R.id.fragment_frame, generalFragment, "GeneralFragment")
                .commit();
    }

    /**
     * Loads the fines tab; the fragment is stored under the tag "MultasFragment".
     */
    private void cargarMultasFragment() {
        txt_usuario.setText("MULTAS");
        txt_usuario.setTextSize(15);

        img_agregar_gasto.setVisibility(View.GONE);
        txt_ver_totales.setVisibility(View.GONE);

        DetalleMultas multasFragment;
        if (getFragmentManager().findFragmentByTag("MultasFragment") == null) {
            multasFragment = DetalleMultas.newInstance();
            multasFragment.setListener(this);
        } else {
            multasFragment = (DetalleMultas) getFragmentManager().findFragmentByTag("MultasFragment");
            multasFragment.setListener(this);
        }
        getFragmentManager().beginTransaction()
                .addToBackStack(null)
                .replace(R.id.fragment_frame, multasFragment, "MultasFragment")
                .commit();
    }

    /**
     * Loads the expenses tab, the only tab that shows the add-expense image.
     */
    private void cargarGastosFragment() {
        txt_usuario.setText("GASTOS");
        txt_usuario.setTextSize(15);

        img_agregar_gasto.setVisibility(View.VISIBLE);
        txt_ver_totales.setVisibility(View.GONE);

        Gastos gastosFragment;
        if (getFragmentManager().findFragmentByTag("GastosFragment") == null) {
            gastosFragment = Gastos.newInstance();
            gastosFragment.setListener(this);
        } else {
            gastosFragment = (Gastos) getFragmentManager().findFragmentByTag("GastosFragment");
            gastosFragment.setListener(this);
        }
        getFragmentManager().beginTransaction()
                .addToBackStack(null)
                .replace(R.id.fragment_frame, gastosFragment, "GastosFragment")
                .commit();
    }

    //LISTENER DEL BOTTON NAVIGATION ESTABLECEMOS ACCIONES
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Returning true marks the item as selected in the bar; ids not listed here return
            // false, so the bar's selection stays unchanged.
            int itemId = item.getItemId();
            if (itemId == R.id.navigation_rutas) {
                cargarMapaFragment();
                return true;
            }
            if (itemId == R.id.navigation_despacho) {
                cargarDespachoFragment();
                return true;
            }
            if (itemId == R.id.navigation_general) {
                cargarGeneralFragment();
                return true;
            }
            if (itemId == R.id.navigation_multas) {
                cargarMultasFragment();
                return true;
            }
            if (itemId == R.id.navigation_gastos) {
                cargarGastosFragment();
                return true;
            }
            return false;
        }
    };

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Profile, suggestions, about and settings open their own activities; logout only asks for
        // confirmation here, and dialogAviso carries out the request.
        if (id == R.id.nav_perfil) {
            startActivity(new Intent(MainActivity.this, PerfilUsuario.class));

        } else if (id == R.id.nav_sugerencias) {
            startActivity(new Intent(MainActivity.this, Sugerencia.class));

        } else if (id == R.id.nav_acerca) {
            startActivity(new Intent(MainActivity.this, AcercaDe.class));
        } else if (id == R.id.nav_cerrar) {
            dialogAviso("¿Está seguro de cerrar la sesión?");
        } else if (id == R.id.nav_configuracion) {
            startActivity(new Intent(MainActivity.this, Configuraciones.class));
        }

        // The drawer closes for every item, and the method always reports the item as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void setTitle(String titleToolbar) {
        txt_usuario.setText(sesionManager.obtenerUsuario().getPersona() + "\n" + titleToolbar);

    }

    @Override
    public void setRegistroBus(String registroBus) {
        txt_correo.setText(sesionManager.obtenerUsuario().getEmpresa() + " - " + registroBus);


    }

    @Override
    public void setIdVehiculo(int idVehiculo) {
        idVehi = idVehiculo;

    }

    @Override
    public void respuestaListaTipoGasto(List<TipoGasto> lista) {
        if (lista != null) {
            alertDialog = dialogAgregarGasto(lista);
            alertDialog.show();
        }
    }

    @Override
    public void respuestaGuardarGasto(Respuesta respuesta) {
        // On failure the dialog stays open so the value can be corrected; the message is shown in
        // both cases. Without an answer (null) the dialog stays open too.
        if (respuesta == null) {
            Toast.makeText(this, "Ocurrio un problema al realizar la consulta.", Toast.LENGTH_SHORT).show();
        } else if (respuesta.isSuccess()) {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            Toast.makeText(this, respuesta.getMessage(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, respuesta.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void mostrarVerTotales() {

        txt_ver_totales.setVisibility(View.VISIBLE);
    }

    @Override
    public void ocultarVerTotales() {
        txt_ver_totales.setVisibility(View.GONE);
    }

    /**
     * Confirmation before logout; Aceptar shows a progress dialog and calls the logout presenter
     * with the user id, IMEI and the last GPS coordinates.
     */
    public void dialogAviso(String mensaje) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(mensaje);
        builder.setTitle("Aviso");
        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mapaFragment == null) {
                    return;
                }
                progressDialog = ProgressDialog.show(MainActivity.this, "Cerrando sesión", "Espere por favor...");
                // The progress dialog is dismissed in respuestaDesloguear, errorDesloguear or onStop.
                presenterDesloguear.desloguear(sesionManager.obtenerUsuario().getIdUsuario(), obtenerIMEI(getApplicationContext()), "192.168.1.1", latitudMapa, longitudMapa, "localhost", 4, 2);
            }
        });
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelar only closes the dialog and leaves the session untouched.
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        AlertDialog alerta = builder.create();
        alerta.show();
    }

    @Override
    public void respuestaDesloguear(ResponseApi responseDesloguear) {


        if (responseDesloguear != null) {
            if (responseDesloguear.getE() == 1) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The order empties preferences, session data and notifications before Login
                // starts, and finish removes this screen from the back stack.
                preferencia.setEstadoCuenta(false);
                sesionManager.borrarDatosUsuario();
                sesionManager.borrarClave();
                sesionManager.borrarEstadoCuenta();
                limpiarDBnotificaicones();

                startActivity(new Intent(MainActivity.this, Login.class));
                finish();
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

            }
        }

    }

    /**
     * Turns the notification flag off, deletes each stored notification by the id read from the
     * database, cancels the shown notifications and resets the counter to 0. Because the flag is
     * off, the next onResume of this activity registers the token again.
     */
    private void limpiarDBnotificaicones(){
        metodosShare.setEstadonotificaciones(false);
        List<Integer> idsNotificaciones = notificacionController.idsNotificacionesDB();
        for (int id : idsNotificaciones) {
            notificacionController.eliminarNotificacion(id);
        }

        notificationManager.cancelAll();
        metodosShare.guardarContador(0);
    }

    /**
     * Without the fine location permission it only asks for it, with request code 1. With the
     * permission, the first call creates the Gps helper, and later calls move the camera to the
     * last known location, at zoom 17, only when mapView and mapGoogle are both set.
     */
    private void centrarUbicacionGps() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            if (gps == null) {
                gps = new Gps(MainActivity.this, locationListener);
            } else {
                if (gps == null) {
                    gps = new Gps(MainActivity.this, locationListener);
                }
                Location lastLocation = gps.getLastLocation();
                if (lastLocation != null && mapView != null) {
                    LatLng locationGps = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
                    if (mapGoogle != null) {
                        mapGoogle.moveCamera(CameraUpdateFactory.zoomTo(17));
                        mapGoogle.moveCamera(CameraUpdateFactory.newLatLng(locationGps));
                        mapGoogle.getUiSettings().setZoomControlsEnabled(false);
                        mapGoogle.getUiSettings().setZoomGesturesEnabled(true);
                        mapGoogle.getUiSettings().setCompassEnabled(true);
                        mapGoogle.setMyLocationEnabled(true);

                    }
                }
            }
        }

    }


    /**
     * Receives GPS events from the Gps helper created in centrarUbicacionGps.
     */
    Gps.LocationListener locationListener = new Gps.LocationListener() {
        @Override
        public void onLocationChange(Location location) {
            if (gps != null) {
                // Runs before the updates stop while gps is still set, so it takes the branch that
                // tries to center the map.
                centrarUbicacionGps();
                // obtener latitud longitud
                latitudMapa = location.getLatitude();
                longitudMapa = location.getLongitude();
                // remover localizacion
                gps.stopLocationUpdates();
                gps.onstop();
                metodosShare.setLocation(latitudMapa,longitudMapa);


            } else {
                centrarUbicacionGps();
            }
        }

        @Override
        public void onGpsDisableNewApi(final Status status) {
            // The resolution is started on the UI thread whatever thread calls the listener; the
            // user's choice returns in onActivityResult under REQUEST_CHECK_SETTINGS.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        status.startResolutionForResult(MainActivity.this,
                                REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onGpsDisable() {
            runOnUiThread(new Runnable() {
                public void run() {
                    android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(MainActivity.this);
                    dialog.setTitle(getString(R.string.msg_sericios_ubicacion_deshabilitados));
                    dialog.setMessage(getString(R.string.msg_activar_sericios_ubicacion));
                    dialog.setPositiveButton(getString(R.string.str_ajustes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(myIntent);
                        }
                    });
                    dialog.setNegativeButton(getString(R.string.str_ignorar), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                            paramDialogInterface.cancel();
                        }
                    });
                    dialog.show();
                }
            });
        }


        @Override
        public void onGooglePlayServicesDisable(int idGoogle) {
        }


    };

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("INFO_CICLOVIDA", "onStop: MainActivity" );
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    presenterDesloguear.desloguear(sesionManager.obtenerUsuario().getIdUsuario(), obtenerIMEI(getApplicationContext()), "192.168.1.1", latitudMapa, longitudMapa, "localhost", 4, 2);
                }
                break;
            case REQUEST_CHECK_SETTINGS:
                switch (resultCode) {
                    case RESULT_OK:
                        Toast.makeText(this, "GPS activado", Toast.LENGTH_LONG).show();
                        centrarUbicacionGps();
                        break;
                    case RESULT_CANCELED:
                        gps = null;
                        centrarUbicacionGps();
                        break;
                }
                break;
        }

    }

    @Override
    public void respuestaEstadoUsuario(ResponseApi responseEstado) {
        Log.e("INFO_LOGIN", "respuestaEstadoUsuario: VERSIONlOGIN >> " );

        if (responseEstado != null) {
            if (responseEstado.getEstado() == 1) {
                Log.e("INFO_LOGIN", "respuestaEstadoUsuario: VERSION_lOGIN >> " + sesionManager.obtenerUsuario().getVersion() + " VERSIONSiON_RESPONSE >> " + responseEstado.getVersion() );
                if (sesionManager.obtenerUsuario().getVersion() != responseEstado.getVersion()){

                    // Shows the progress dialog that respuestaLogin dismisses.
                    dialogAviso();
                    presenterLogin.loginUsuario(sesionManager.obtenerClave().getUsuario(), sesionManager.obtenerClave().getClave(),
                            2, 4, obtenerIMEI(getApplicationContext()), getVersionAppInternal(),
                            Comunicacion.idAppProyecto, tokenFCM);
                }

            } else {
                alertDialog = alertDialogBloqueo("Estimado usuario su cuenta ha sido bloqueada, para su activación comuníquese con el administrador");
                alertDialog.show();
            }
        }

    }


    /**
     * Builds a dialog that can't be cancelled, so Back does not close it; its only button
     * dismisses it and starts a logout with a progress dialog.
     */
    public AlertDialog alertDialogBloqueo(String mensaje) {
        AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
        helpBuilder.setCancelable(false);
        View layout = getLayoutInflater().inflate(R.layout.dialog_deslogueo, null);

        Button btn_aceptar = (Button) layout.findViewById(R.id.btn_aceptar);
        TextView txt_mensaje = (TextView) layout.findViewById(R.id.txt_mensaje);
        txt_mensaje.setText(mensaje);


        btn_aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mapaFragment == null) {
                    return;
                }
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                progressDialog = ProgressDialog.show(MainActivity.this, "Cerrando sesión", "Espere por favor...");
                presenterDesloguear.desloguear(sesionManager.obtenerUsuario().getIdUsuario(), obtenerIMEI(getApplicationContext()), "192.168.1.1", latitudMapa, longitudMapa, "localhost", 4, 2);

            }
        });


        helpBuilder.setView(layout);
        return helpBuilder.create();
    }

    /**
     * Overload that shows a cancelable progress dialog while the user data is refreshed; the
     * progressDialog field lets the login callbacks close it.
     */
    public void dialogAviso() {
        progressDialog = ProgressDialog.show(this, "Actualizando Información", "Espere por favor...");
        progressDialog.setCancelable(true);


    }

    @Override
    public void respuestaLogin(ResponseLogin responseLogin) {
        if(responseLogin != null){
            if (responseLogin.getData() != null){
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Clave clave = new Clave();
                clave.setClave(sesionManager.obtenerClave().getClave());
                clave.setUsuario(sesionManager.obtenerClave().getUsuario());
                preferencia.setEstadoCuenta(true);
                sesionManager.guardarPreferencia(preferencia);
                sesionManager.guardarClave(clave);
                sesionManager.guardarUsuario(responseLogin.getData());
                overridePendingTransition(0,0);
                startActivity(getIntent());
                finish();


            }else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                alertDialog = alertDialogBloqueo(responseLogin.getM());
                alertDialog.show();
            }

        }else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            alertDialog = alertDialogBloqueo("Ocurrio un problema al realizar la consulta.");
            alertDialog.show();
        }

    }

    @Override
    public void errorRespuestaEstadoUsuario() {

    }

    @Override
    public void validacionLogin() {

    }

    @Override
    public void respuestaDesactivarToken(ResponseApi responseDesactivarToken) {
        Log.e("INFO_NOTIFICACIONESS", "MainActivity respuestaDesactivarToken: " + responseDesactivarToken.getE());
    }

    @Override
    public void errorDesactivarToken() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.e("INFO_CICLOVIDA", "onResume: MainActivity" );
       if (!metodosShare.getEstadoNotificaciones()){
           Log.e("INFO_NOTIFICACIONES", "onResume mainactivity: FALSE" );
           metodosShare.setEstadonotificaciones(true);
           preferencia.setRecibirNotificacion(true);
           sesionManager.guardarRecibirNotificaciones(preferencia);
           // The user id is passed both as the first and the last argument.
           presenterRegistroToken.registroToken(sesionManager.obtenerUsuario().getIdUsuario(),
                   sesionManager.obtenerClave().getClave(),tokenFCM,obtenerIMEI(getApplication()), sesionManager.obtenerUsuario().getIdUsuario());

       }else {
           Log.e("INFO_NOTIFICACIONES", "onCreate mainactivity: TRUE" );

       }
    }

    @Override
    public void respuestaRegistroToken(ResponseApi responseToken) {

    }

    @Override
    public void errorRespuestaToken() {

    }

    @Override
    public void errorDesloguear() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Toast.makeText(this, "Ocurrio un problema al realizar la consulta.", Toast.LENGTH_SHORT).show();
    }


}
