/*
 * Shows a Google map of bus positions and route traces, driven by taps on panel views and by
 * presenter callbacks. A tap starts a java.util.Timer whose task posts through mTimerHandler and
 * asks a presenter for one vehicle, for the user's vehicles or for the company fleet. The matching
 * respuesta callback redraws the markers, and a marker tap requests vehicle details that fill the
 * info panel. Route and vehicle choices go through other activities and return in onActivityResult
 * with request codes 3 and 1. mTimer1, markerList, posicionVehiculo, tipoVehiculo and the
 * visibility of cont_informacion are shared by all these paths, so callers cancel mTimer1 before
 * starting a new loop.
 */
package com.example.loja.Clases;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.loja.Modelo.PuntoControl;
import com.example.loja.Modelo.RastreoBus;
import com.example.loja.Modelo.RastreoBuses;
import com.example.loja.Modelo.TrazadoRuta;
import com.example.loja.Modelo.Usuario;
import com.example.loja.Modelo.Vehiculo;
import com.example.loja.Presenter.PresenterInfoVehiculo;
import com.example.loja.Presenter.PresenterPuntoControl;
import com.example.loja.Presenter.PresenterRastreoBus;
import com.example.loja.Presenter.PresenterRastreoBuses;
import com.example.loja.Presenter.PresenterTrazadoRuta;
import com.example.loja.Presenter.PresenterVehiculoUsuario;
import com.example.loja.Response.ResponseInfoVehiculo;
import com.example.loja.Response.ResponseRastreoBuses;
import com.example.loja.Servicio.OnComunicacionInfoVehiculo;
import com.example.loja.Servicio.OnComunicacionPuntoControl;
import com.example.loja.Servicio.OnComunicacionRastreoBus;
import com.example.loja.Servicio.OnComunicacionRastreoBuses;
import com.example.loja.Servicio.OnComunicacionTrazadoRuta;
import com.example.loja.Servicio.OnComunicacionVehiculoUsuario;
import com.example.loja.Util.Funciones;
import com.example.loja.Util.Gps;
import com.example.loja.Util.SesionManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.kradac.kbusapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Mapa extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnComunicacionRastreoBus,
        OnComunicacionTrazadoRuta, OnComunicacionPuntoControl, OnComunicacionRastreoBuses, OnComunicacionVehiculoUsuario, OnComunicacionInfoVehiculo {

    /**
     * Request code for the location-settings resolution dialog that onConnected and
     * locationListener start. onActivityResult matches it: it recenters on RESULT_OK and discards
     * the Gps helper on RESULT_CANCELED.
     */
    protected static final int REQUEST_CHECK_SETTINGS = 199;
    public static final String TAG = "MapaFragment";
    Unbinder unbinder;
    protected  ImageView btn_info;
    protected  ImageView btn_nav;
    protected LinearLayout cont_informacion;
    protected LinearLayout map_normal;
    protected LinearLayout map_satelital;
    protected LinearLayout cont_nav_info;
    protected LinearLayout linear_contador;
    private TextView txt_ruta;
    private TextView txt_tiempo_rastreo;
    protected LinearLayout cont_rastreo;
    protected LinearLayout cont_rastreo_buses;
    protected LinearLayout cont_tiempo_rastreo;
    protected LinearLayout cont_buses;
    private TextView txt_vehiculo;
    private TextView txt_pasajero;
    private TextView txt_velocidad;
    private TextView txt_fecha;
    private TextView txt_ruta_bus;

    protected MapView mapView;
    /**
     * Created with the fragment, so it posts to the looper of the thread that built it. Timer
     * tasks hand their presenter calls to it rather than running them on the Timer's own
     * background thread.
     */
    protected Handler mTimerHandler = new Handler();
    protected GoogleMap mapGoogle;
    protected SesionManager sesionManager;
    /**
     * One timer slot shared by the single-vehicle and fleet loops. Starting either loop overwrites
     * this field, so the old timer has to be cancelled first, or it keeps firing with no reference
     * left to stop it.
     */
    protected Timer mTimer1;
    protected TimerTask mTt1;
    protected Funciones funciones;
    protected boolean estadoRastreoBus; // CUANDO SE PULSA EL BOTON DE UN VEHICULO
    protected boolean estadoRastreoBuses; // CUANDO SE PULSA EL BOTON DE TODOS LOS VEHICULOS
    protected Marker marcadorbus;
    protected PresenterRastreoBus presenterRastreoBus;
    /**
     * Created in onMapReady and not reset between refreshes, so the fleet bounds keep growing to
     * cover every position included since the map became ready.
     */
    private LatLngBounds.Builder boundsbuilder;
    protected PresenterTrazadoRuta presenterTrazadoRuta;
    protected Polyline polylineIda, polylineRegreso;
    protected PolylineOptions polylineOptionsIda, polylineOptionsRegreso;
    protected PresenterPuntoControl presenterPuntoControl;
    /**
     * Control-point markers of the selected route. limpiarPuntoControl sets this to null, and
     * callers test for null before clearing.
     */
    protected List<Marker> listMarkerPuntoControl;
    protected PresenterRastreoBuses presenterRastreoBuses;
    /**
     * Last user-vehicle list, written by both respuestaRastreoBus and respuestaVehiculoUsuario.
     * When tipoVehiculo is 2, respuestaInfoVehiculo reads the entry at posicionVehiculo.
     */
    private List<RastreoBus> vehiculoUsuarioList;
    private PresenterVehiculoUsuario presenterVehiculoUsuario;
    private ProgressDialog progress;
    private PresenterInfoVehiculo presenterInfoVehiculo;
    /**
     * Responses received since tracking was last reset. The draw methods fit or zoom the camera
     * only when the count is 1, so later refreshes keep whatever zoom the user has set.
     */
    protected int contRastreoBus, contRastreoBuses;
    /**
     * Last fix handed over by locationListener before it stops the Gps updates.
     */
    protected double latitudMapa, longitudMapa;
    protected PendingResult<LocationSettingsResult> result;
    protected GoogleApiClient mGoogleApiClient;
    protected LocationRequest mLocationRequest;
    protected ProgressDialog progressDialog;
    /**
     * Last non-empty fleet list from respuestaRastreoBuses. When tipoVehiculo is 1,
     * respuestaInfoVehiculo reads from it.
     */
    private List<RastreoBuses> vehiculoEmpresaList;
    /**
     * Position of the chosen bus in the stored user's vehicle list, set when a vehicle is picked
     * in the Buses screen. It stays 0, meaning the first vehicle, until a pick matches.
     */
    protected int indexVehiculo = 0;
    /**
     * Records which list the last marker tap came from: 2 for the user-vehicle lists, 1 for the
     * fleet list, 0 before any tap. respuestaInfoVehiculo fills the panel from that list.
     */
    private int  tipoVehiculo=0;
    /**
     * Title of the last tapped marker. It outlives a refresh, so each redraw can find the same bus
     * again in the new list by registration and update posicionVehiculo.
     */
    private String marcadorSelecionado;
    /**
     * Dialog labels, in the same order as the switch in the cont_tiempo_rastreo listener. That
     * switch maps indexes 0 to 6 to 5, 10, 20, 30, 40, 50 and 60 seconds.
     */
    protected String[] rangoTiempo = {"5 segundos", "10 segundos", "20 segundos", "30 segundos", "40 segundos", "50 segundos", "1 minuto"};
    protected int tiempoRastreo;
    /**
     * Location helper that centrarUbicacionGps builds lazily. It is set back to null when the user
     * declines the settings dialog, so the next call builds a new one.
     */
    Gps gps;
    private Marker markerBus;

    /**
     * Markers of the multi-vehicle views. They are removed and rebuilt on each refresh and removed
     * by every mode-changing tap.
     */
    private List<Marker> markerList;
    /**
     * Index of the bus whose details are shown, in the list that tipoVehiculo names. Marker taps
     * set it, and each redraw finds it again through marcadorSelecionado.
     */
    private int posicionVehiculo;





    /**
     * Builds the fragment with no arguments. The host still has to call setListener before the
     * user picks a vehicle.
     */
    public static Mapa newInstance() {
        Mapa mapa = new Mapa();
        return mapa;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The view that the tracking timer draws on is gone, and a new view starts with tracking
        // off.
        if (mTimer1 != null) {
            mTimer1.cancel();
            mTimer1.purge();
        }
    }

    /**
     * Stores the host callback. onActivityResult calls it without a null check when a vehicle
     * picked in the Buses screen matches the stored list.
     */
    public void setListener(OnClickOptions onClickOptions) {
        this.onClickOptions = onClickOptions;
    }

    /**
     * Tells the host which vehicle was picked: a title of the form "Emp: empresa - registro", its
     * id and its municipal registration, all taken from the stored user's vehicle list.
     */
    public interface OnClickOptions {
        void setTitle(String title);

        void setIdVehiculo(int idVehiculo);

        void setRegistroBus(String registroMunicipal);
    }

    protected String titulo;
    private OnClickOptions onClickOptions;

    public Mapa() {
    }

    /**
     * Inflates the layout, looks up the views and builds one presenter per data source, each with
     * this fragment as its callback. It also connects the location client and attaches every tap
     * handler. The map arrives later, in onMapReady, and mapGoogle stays null until then.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.mapa_fragment, container, false);
        // Runs before sesionManager and the views exist. On a first call with permission granted,
        // it only builds the Gps helper and leaves the camera alone.
        centrarUbicacionGps();

        sesionManager = new SesionManager(getActivity());


        funciones = new Funciones();
        txt_ruta = view.findViewById(R.id.txt_ruta);
        txt_tiempo_rastreo = view.findViewById(R.id.txt_tiempo_rastreo);
        cont_rastreo = view.findViewById(R.id.cont_rastreo);
        cont_rastreo_buses = view.findViewById(R.id.cont_rastreo_buses);
        cont_buses = view.findViewById(R.id.cont_buses);
        cont_tiempo_rastreo = view.findViewById(R.id.cont_tiempo_rastreo);
        cont_informacion = view.findViewById(R.id.cont_informacion);
        cont_nav_info = view.findViewById(R.id.cont_nav_info);
        linear_contador = view.findViewById(R.id.linear_contador_pasajeros);

        map_normal = view.findViewById(R.id.map_normal);
        map_satelital = view.findViewById(R.id.map_satelital);

        txt_vehiculo = view.findViewById(R.id.txt_vehiculo);
        txt_pasajero = view.findViewById(R.id.txt_pasajero);
        txt_velocidad = view.findViewById(R.id.txt_velocidad);
        txt_ruta_bus = view.findViewById(R.id.txt_ruta_bus);
        txt_fecha = view.findViewById(R.id.txt_fecha);

        btn_nav = view.findViewById(R.id.btn_nav);
        btn_info = view.findViewById(R.id.btn_info);


        presenterRastreoBus = new PresenterRastreoBus(this);
        presenterTrazadoRuta = new PresenterTrazadoRuta(this);
        presenterPuntoControl = new PresenterPuntoControl(this);
        presenterRastreoBuses = new PresenterRastreoBuses(this);
        presenterVehiculoUsuario = new PresenterVehiculoUsuario(this);
        presenterInfoVehiculo = new PresenterInfoVehiculo(this);
        // The client is used only for the location-settings check in onConnected. Its failure and
        // suspension callbacks do nothing.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // Connecting is asynchronous; onConnected runs the settings check once the connection
        // succeeds.
        mGoogleApiClient.connect();
        //CARGANDO TIEMPO ALMACENADO EN EL USUARIO
        if (sesionManager.obtenerUsuario().getTimRastreoEmp() != 0) {
            tiempoRastreo = sesionManager.obtenerUsuario().getTimRastreoEmp() * 1000;
            txt_tiempo_rastreo.setText(sesionManager.obtenerUsuario().getTimRastreoEmp() + " segundos");
        }

        // Marks the normal-map button as active, to match the MAP_TYPE_NORMAL set in onMapReady.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            map_normal.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.design_active));
        }
        mapView = view.findViewById(R.id.mapView);
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
            mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    // Until this runs, mapGoogle is null, and the drawing code guarded by null
                    // checks draws nothing.
                    mapGoogle = googleMap;
                    mapGoogle.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    // A fresh builder for each ready map; the fleet and user-vehicle redraws add
                    // positions to it.
                    boundsbuilder = new LatLngBounds.Builder();

                    try {
                        // Customise the styling of the base map using a JSON object defined
                        // in a raw resource file.
                        boolean success = googleMap.setMapStyle(
                                MapStyleOptions.loadRawResourceStyle(
                                        getActivity(), R.raw.style_json));

                        // setMapStyle returns false when the JSON cannot be parsed. The map then
                        // keeps its default look rather than failing.
                        if (!success) {
                            Log.e("style mapa", "Style parsing failed.");
                        }
                    } catch (Resources.NotFoundException e) {
                        Log.e("style map", "Can't find style. Error: ", e);
                    }

                    // The two map-type buttons swap the active background, so exactly one of them
                    // shows as selected.
                    map_normal.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                            map_normal.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.design_active));
                            map_satelital.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.design_cont_bus));
                        }
                    });

                    map_satelital.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                            map_normal.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.design_cont_bus));
                            map_satelital.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.design_active));
                        }
                    });

                    // Fixed starting camera target, used until a GPS fix or tracking moves the
                    // camera.
                    LatLng latLng = new LatLng(-4.014765, -79.205271);

                    if (mapGoogle != null) {
                        mapGoogle.moveCamera(CameraUpdateFactory.zoomTo(17.0f));
                        mapGoogle.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                        mapGoogle.getUiSettings().setZoomControlsEnabled(false);
                        mapGoogle.getUiSettings().setZoomGesturesEnabled(true);
                        mapGoogle.getUiSettings().setCompassEnabled(true);
                        // The my-location layer needs fine location permission. Without it,
                        // permission is requested with code 1, and the layer stays off until
                        // centrarUbicacionGps enables it after a fix.
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            /* solicitar permiso */
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
                        } else {
                            mapGoogle.setMyLocationEnabled(true);
                        }
                    }
                }
            });
        }

        // The info panel's visibility doubles as a mode flag. Several handlers below choose their
        // branch from it, and the response callbacks refresh details only while it is shown.
        btn_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cont_informacion.getVisibility() == View.GONE) {
                    cont_informacion.setVisibility(View.VISIBLE);
                } else if (cont_informacion.getVisibility() == View.VISIBLE) {
                    cont_informacion.setVisibility(View.GONE);
                }
            }
        });

        // Shows all of the user's vehicles. It asks for their positions as one comma list and also
        // makes a one-off request for the bus at indexVehiculo, so both respuestaVehiculoUsuario
        // and respuestaRastreoBus draw. A user with no vehicles gets nothing.
        btn_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sesionManager.obtenerUsuario().getVehiculos() != null) {
                    if (sesionManager.obtenerUsuario().getVehiculos().size() > 0) {
                        List<String> responseIdVehiculo = new ArrayList<>();

                        for (Vehiculo vehiculo : sesionManager.obtenerUsuario().getVehiculos()) {
                            responseIdVehiculo.add(vehiculo.getIdVehiculo() + "");
                        }

                        String idVehiculos = "";
                        StringBuffer buf = new StringBuffer();

                        // Joins the ids as "12,34". Each pass appends an id and a comma, and
                        // idVehiculos keeps everything except the last comma.
                        for (int j = 0; j < responseIdVehiculo.size(); j++) {
                            buf.append(responseIdVehiculo.get(j));
                            buf.append(",");
                            idVehiculos = buf.substring(0, buf.length() - 1).trim();
                        }

                        presenterVehiculoUsuario.listaVehiculoUsuario(idVehiculos);
                        // A dialog that is already showing is reused, so repeated taps while a
                        // request runs do not stack dialogs.
                        if (progress == null) {
                            mostrarDialog(getActivity(), "Consultando. Espere por favor");
                        }

                        if (indexVehiculo > 0) {
                            presenterRastreoBus.rastreoBus(sesionManager.obtenerUsuario().getVehiculos().get(indexVehiculo).getIdVehiculo());
                        } else {
                            presenterRastreoBus.rastreoBus(sesionManager.obtenerUsuario().getVehiculos().get(0).getIdVehiculo());
                        }
                    }
                }
            }
        });

        // Opens route selection with request code 3, after clearing the bus markers, control
        // points and both trace lines, so the chosen route is drawn on an empty map.
        txt_ruta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (marcadorbus != null) {
                    marcadorbus.remove();
                }

                if (markerList != null) {
                    for (Marker marks : markerList) {
                        marks.remove();
                    }
                }

                Intent intent = new Intent(getActivity(), Ruta.class);
                startActivityForResult(intent, 3);
                if (listMarkerPuntoControl != null) {
                    limpiarPuntoControl();
                }

                if (polylineIda != null) {
                    polylineIda.remove();
                }

                if (polylineRegreso != null) {
                    polylineRegreso.remove();
                }

                // Tracking stops either way: its timer is stopped and the counters are reset. With
                // the panel open the camera also returns to the user.
                if (cont_informacion.getVisibility()==View.VISIBLE){
                    cont_buses.setVisibility(View.GONE);
                    cont_nav_info.setVisibility(View.GONE);
                    cont_rastreo.setBackgroundDrawable(getResources().getDrawable(R.drawable.design_cont_bus));
                    cont_rastreo_buses.setBackgroundDrawable(getResources().getDrawable(R.drawable.design_cont_bus));
                    contRastreoBus = 0;
                    contRastreoBuses = 0;
                    cont_tiempo_rastreo.setVisibility(View.GONE);
                    if (mTimer1 != null) {
                        mTimer1.cancel();
                        mTimer1.purge();
                    }

                    cont_informacion.setVisibility(View.GONE);
                    centrarUbicacionGps();

                }else {
                    cont_rastreo.setBackgroundDrawable(getResources().getDrawable(R.drawable.design_cont_bus));
                    cont_rastreo_buses.setBackgroundDrawable(getResources().getDrawable(R.drawable.design_cont_bus));
                    cont_tiempo_rastreo.setVisibility(View.GONE);
                    contRastreoBus = 0;
                    contRastreoBuses = 0;
                    if (mTimer1 != null) {
                        mTimer1.cancel();
                        mTimer1.purge();
                    }
                }


            }
        });

        // Picking a period saves it for the user and restarts whichever tracking loop is running,
        // through actualizarSharedUsuario.
        cont_tiempo_rastreo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Rangos de tiempo");
                builder.setItems(rangoTiempo, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                txt_tiempo_rastreo.setText("5 segundos");
                                actualizarSharedUsuario(5);

                                break;
                            case 1:
                                txt_tiempo_rastreo.setText("10 segundos");
                                actualizarSharedUsuario(10);
                                break;
                            case 2:
                                txt_tiempo_rastreo.setText("20 segundos");
                                actualizarSharedUsuario(20);
                                break;
                            case 3:
                                txt_tiempo_rastreo.setText("30 segundos");
                                actualizarSharedUsuario(30);
                                break;
                            case 4:
                                txt_tiempo_rastreo.setText("40 segundos");
                                actualizarSharedUsuario(40);
                                break;
                            case 5:
                                txt_tiempo_rastreo.setText("50 segundos");
                                actualizarSharedUsuario(50);
                                break;
                            case 6:
                                txt_tiempo_rastreo.setText("1 minuto");
                                actualizarSharedUsuario(60);
                                break;
                        }
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        });

        // Fleet tracking switch. With the info panel hidden, a visible period row means the fleet
        // loop is running, so the tap stops it; otherwise the tap starts it. With the info panel
        // shown, the tap closes the panel and stops any loop instead.
        cont_rastreo_buses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                centrarUbicacionGps();

                // Flips on every tap, whichever branch runs below.
                if (estadoRastreoBus == false) {
                    estadoRastreoBus = true;
                } else {
                    estadoRastreoBus = false;
                }
                if (marcadorbus != null) {
                    marcadorbus.remove();
                }

                if (markerList != null) {
                    for (Marker mark : markerList) {
                        mark.remove();
                    }
                }


                if (listMarkerPuntoControl != null) {
                    limpiarPuntoControl();
                }
                txt_ruta.setText("Presione para seleccionar una ruta.");
                if (polylineIda != null) {
                    polylineIda.remove();
                }

                if (polylineRegreso != null) {
                    polylineRegreso.remove();
                }

                if (cont_informacion.getVisibility() == View.GONE) {
                    Log.e("informacion", "ingreso 1");
                    // A visible period row is the sign that a loop is active.
                    // respuestaRastreoBuses shows the row again on each non-empty fleet response.
                    if (cont_tiempo_rastreo.getVisibility()==View.VISIBLE){
                        Log.e("informacion", "ingreso 2");
                        estadoRastreoBuses = false;
                        cont_rastreo_buses.setBackgroundDrawable(getResources().getDrawable(R.drawable.design_cont_bus));
                        cont_tiempo_rastreo.setVisibility(View.GONE);
                        contRastreoBuses = 0;
                        cont_buses.setVisibility(View.GONE);
                        cont_nav_info.setVisibility(View.GONE);
                        cont_rastreo.setBackgroundDrawable(getResources().getDrawable(R.drawable.design_cont_bus));
                        contRastreoBus = 0;
                        if (mTimer1 != null) {
                            mTimer1.cancel();
                            mTimer1.purge();
                        }
                        cont_informacion.setVisibility(View.GONE);
                        cont_tiempo_rastreo.setVisibility(View.GONE);
                        if (marcadorbus != null) {
                            marcadorbus.remove();
                        }

                        if (markerList != null) {
                            for (Marker mark : markerList) {
                                mark.remove();
                            }
                        }
                        if (mTimer1 != null) {
                            mTimer1.cancel();
                            mTimer1.purge();
                        }
                    }else {
                        Log.e("informacion", "ingreso 3");
                        // Fleet mode on. actualizarSharedUsuario reads this flag to decide whether
                        // a period change restarts the fleet loop.
                        estadoRastreoBuses = true;
                        cont_rastreo_buses.setBackgroundDrawable(getResources().getDrawable(R.drawable.design_cont_bus_active));
                        cont_buses.setVisibility(View.GONE);
                        cont_nav_info.setVisibility(View.GONE);
                        cont_rastreo.setBackgroundDrawable(getResources().getDrawable(R.drawable.design_cont_bus));
                        contRastreoBus = 0;
                        if (mTimer1 != null) {
                            mTimer1.cancel();
                            mTimer1.purge();
                        }
                        cont_informacion.setVisibility(View.GONE);
                        cont_tiempo_rastreo.setVisibility(View.GONE);
                        if (mTimer1 != null) {
                            mTimer1.cancel();
                            mTimer1.purge();
                        }

                        // The first request goes out about 1 ms later. The period row, hidden just
                        // above, reappears once non-empty fleet data arrives.
                        tiempoRastreoBuses();
                    }

                } else if (cont_informacion.getVisibility() == View.VISIBLE) {
                    Log.e("informacion", "ingreso 4");
                    estadoRastreoBuses = false;
                    cont_buses.setVisibility(View.GONE);
                    cont_nav_info.setVisibility(View.GONE);
                    cont_rastreo.setBackgroundDrawable(getResources().getDrawable(R.drawable.design_cont_bus));
                    cont_rastreo_buses.setBackgroundDrawable(getResources().getDrawable(R.drawable.design_cont_bus));
                    contRastreoBus = 0;
                    cont_informacion.setVisibility(View.GONE);
                    cont_tiempo_rastreo.setVisibility(View.GONE);
                    if (mTimer1 != null) {
                        mTimer1.cancel();
                        mTimer1.purge();
                    }
                }
            }
        });

        // Single-vehicle tracking. With the info panel hidden, it shows the vehicle picker and
        // starts periodic requests for the bus at indexVehiculo. With the panel shown, it stops
        // tracking, hides the panels and recenters on the user.
        cont_rastreo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (marcadorbus != null) {
                    marcadorbus.remove();
                }

                if (markerList != null) {
                    for (Marker mark : markerList) {
                        mark.remove();
                    }
                }
                cont_tiempo_rastreo.setVisibility(View.VISIBLE);


                if (listMarkerPuntoControl != null) {
                    limpiarPuntoControl();
                }
                txt_ruta.setText("Presione para seleccionar una ruta.");
                if (polylineIda != null) {
                    polylineIda.remove();
                }

                if (polylineRegreso != null) {
                    polylineRegreso.remove();
                }

                if (cont_informacion.getVisibility() == View.GONE) {
                    Log.e("info", "ingreso 1");
                    cont_rastreo.setBackgroundDrawable(getResources().getDrawable(R.drawable.design_cont_bus_active));
                    cont_rastreo_buses.setBackgroundDrawable(getResources().getDrawable(R.drawable.design_cont_bus));
                    cont_buses.setVisibility(View.VISIBLE); // MUESTRA EL CONTENEDOR DE BUSES
                    cont_nav_info.setVisibility(View.VISIBLE);

                    // Resets the fleet counter and flag, so a later fleet start fits the camera
                    // again and a period change restarts only this loop.
                    contRastreoBuses = 0;
                    estadoRastreoBuses = false;
                    if (mTimer1 != null) {
                        mTimer1.cancel();
                        mTimer1.purge();
                    }

                    if (progress == null) {
                        mostrarDialog(getActivity(), "Consultando. Espere por favor");
                    }

                    // The first tick fires after about 1 ms, and respuestaRastreoBus closes the
                    // dialog opened above.
                    tiempoRastreoBus();

                } else if (cont_informacion.getVisibility() == View.VISIBLE) {
                    Log.e("info", "ingreso 2");
                    cont_buses.setVisibility(View.GONE); // OCULTA EL CONTENEDOR DE BUSES
                    cont_nav_info.setVisibility(View.GONE);
                    cont_rastreo.setBackgroundDrawable(getResources().getDrawable(R.drawable.design_cont_bus));
                    cont_rastreo_buses.setBackgroundDrawable(getResources().getDrawable(R.drawable.design_cont_bus));
                    contRastreoBus = 0;
                    if (mTimer1 != null) {
                        mTimer1.cancel();
                        mTimer1.purge();
                    }
                    cont_informacion.setVisibility(View.GONE);
                    cont_tiempo_rastreo.setVisibility(View.GONE);
                    centrarUbicacionGps();
                }
            }
        });

        // Opens the vehicle picker with request code 1; onActivityResult then requests the chosen
        // bus. With the info panel open, single-vehicle mode is also torn down here.
        cont_buses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (marcadorbus != null) {
                    marcadorbus.remove();
                }
                if (markerList != null) {
                    for (Marker mark : markerList) {
                        mark.remove();
                    }
                }
                cont_tiempo_rastreo.setVisibility(View.GONE);
                if (listMarkerPuntoControl != null) {
                    limpiarPuntoControl();
                }

                if (polylineIda != null) {
                    polylineIda.remove();
                }

                if (polylineRegreso != null) {
                    polylineRegreso.remove();
                }

                Intent intent = new Intent(getActivity(), Buses.class);
                startActivityForResult(intent, 1);
                if (cont_informacion.getVisibility()==View.VISIBLE){
                    cont_rastreo.setBackgroundDrawable(getResources().getDrawable(R.drawable.design_cont_bus));
                    contRastreoBus = 0;
                    if (mTimer1 != null) {
                        mTimer1.cancel();
                        mTimer1.purge();
                    }

                    cont_informacion.setVisibility(View.GONE);
                    cont_buses.setVisibility(View.GONE);
                    cont_nav_info.setVisibility(View.GONE);
                    centrarUbicacionGps();
                }

            }
        });

        // Binds after the manual lookups; onDestroyView releases the returned unbinder.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    /**
     * Without permission, it only asks for it. With permission, the first call builds the Gps
     * helper and returns. Later calls move the camera to the helper's last location at zoom 17
     * when one is known. locationListener calls back here after the first fix, which is how the
     * camera reaches the user.
     */
    private void centrarUbicacionGps(){
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            /* solicitar permiso */
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        } else {
            if (gps==null){
                    gps = new Gps(getActivity(), locationListener);
            }else {
                if (gps == null) {
                    gps = new Gps(getActivity(), locationListener);
                }
                // A null last location, or a view that is not yet created, leaves the camera where
                // it is.
                Location location = gps.getLastLocation();
                if (location != null && mapView != null) {
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    if (mapGoogle != null) {
                        mapGoogle.moveCamera(CameraUpdateFactory.zoomTo(17.0f));
                        mapGoogle.moveCamera(CameraUpdateFactory.newLatLng(latLng));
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
     * Receives fixes and settings problems from Gps. On a fix, it keeps the position, stops
     * updates so only one fix is taken, then recenters.
     */
    Gps.LocationListener locationListener = new Gps.LocationListener() {
        @Override
        public void onLocationChange(Location location) {
            // With no helper, it still recenters; that call builds a new helper, because gps is
            // null.
            if (gps != null) {
                latitudMapa = location.getLatitude();
                longitudMapa = location.getLongitude();
                gps.stopLocationUpdates();
                gps.onstop();
                centrarUbicacionGps();
            } else {
                centrarUbicacionGps();
            }
        }

        @Override
        public void onGpsDisableNewApi(Status status) {
            // Posts to the UI thread, because the system dialog is started from the activity. The
            // user's answer returns with REQUEST_CHECK_SETTINGS.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        status.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onGpsDisable() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                    alertDialog.setTitle(getString(R.string.msg_sericios_ubicacion_deshabilitados));
                    alertDialog.setMessage(getString(R.string.msg_activar_sericios_ubicacion));
                    alertDialog.setPositiveButton(getString(R.string.str_ajustes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(intent);
                        }
                    });
                    alertDialog.setNegativeButton(getString(R.string.str_ignorar), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    alertDialog.show();
                }
            });
        }

        @Override
        public void onGooglePlayServicesDisable(int connectionResult) {

        }
    };

    /**
     * Checks whether the device settings allow a high-accuracy request every 30 s, and no faster
     * than every 5 s. If not and the user can fix it, the resolution dialog opens with
     * REQUEST_CHECK_SETTINGS. Success and unfixable cases do nothing. The request built here
     * serves only this check.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY); //Alta precision de la localización
        mLocationRequest.setInterval(30 * 1000); //Specifies the rate at which your application will like to receive updates
        mLocationRequest.setFastestInterval(5 * 1000); //Specifies the fastest rate at which the application can handle updates

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(true); //this is the key ingredient to show dialog always when GPS is off
        result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                // A failure to start the dialog is ignored, so the map simply continues without
                // the settings change.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            status.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {

                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        break;
                }
            }
        });
    }


    /**
     * Three request codes share this method: 3 returns from route selection, 1 from the vehicle
     * picker, and REQUEST_CHECK_SETTINGS from the location dialog. Codes 3 and 1 act only when
     * data is present, so backing out of those screens changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 3) {
            if (data != null) {
                progressDialog(getActivity(), "Trazando ruta");
                // The route id defaults to 0 when the extra is missing. Trace and control points
                // are fetched separately and arrive in respuestaTrazadoRuta and
                // respuestaPuntoControl.
                presenterTrazadoRuta.trazadoRuta(data.getIntExtra("idRuta", 0));
                presenterPuntoControl.obtenerPuntoControl(data.getIntExtra("idRuta", 0));
                txt_ruta.setText(data.getStringExtra("ruta"));
            }
        }

        if (requestCode == 1) {
            if (data != null) {
                if (sesionManager.obtenerUsuario() != null) {
                    if (sesionManager.obtenerUsuario().getVehiculos() != null) {
                        // Finds the picked id in the stored vehicle list. With no match,
                        // indexVehiculo keeps its old value and the host is not told. If ids
                        // repeat, the last match wins.
                        for (int i = 0; i < sesionManager.obtenerUsuario().getVehiculos().size(); i++) {
                            if (sesionManager.obtenerUsuario().getVehiculos().get(i).getIdVehiculo() == data.getIntExtra("idVehiculo", 0)) {
                                indexVehiculo = i;
                                onClickOptions.setTitle("Emp: " + sesionManager.obtenerUsuario().getEmpresa()+" - "+ sesionManager.obtenerUsuario().getVehiculos().get(indexVehiculo).getRegMuni());
                                onClickOptions.setIdVehiculo(sesionManager.obtenerUsuario().getVehiculos().get(indexVehiculo).getIdVehiculo());
                                onClickOptions.setRegistroBus(sesionManager.obtenerUsuario().getVehiculos().get(indexVehiculo).getRegMuni());
                            }
                        }

                        // Reloads the saved period, because the user may have changed it while the
                        // picker was open.
                        if (sesionManager.obtenerUsuario().getTimRastreoEmp() != 0) {
                            tiempoRastreo = sesionManager.obtenerUsuario().getTimRastreoEmp() * 1000;
                            txt_tiempo_rastreo.setText(sesionManager.obtenerUsuario().getTimRastreoEmp() + " segundos");
                        }


                        // Requests the chosen bus once, right away. A running single-vehicle timer
                        // reads indexVehiculo on every tick, so it follows the new choice too.
                        presenterRastreoBus.rastreoBus(sesionManager.obtenerUsuario().getVehiculos().get(indexVehiculo).getIdVehiculo());
                        cont_rastreo.setBackgroundDrawable(getResources().getDrawable(R.drawable.design_cont_bus_active));
                        cont_rastreo_buses.setBackgroundDrawable(getResources().getDrawable(R.drawable.design_cont_bus));
                        cont_buses.setVisibility(View.VISIBLE); // MUESTRA EL CONTENEDOR DE BUSES
                        cont_nav_info.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        if (requestCode == REQUEST_CHECK_SETTINGS) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    Toast.makeText(getActivity(), "GPS activado", Toast.LENGTH_LONG).show();
                    centrarUbicacionGps();
                    break;
                case Activity.RESULT_CANCELED:
                    // Dropping the helper makes centrarUbicacionGps build a fresh one on this
                    // call.
                    gps = null;
                    centrarUbicacionGps();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * MapView needs each host lifecycle call forwarded to it. These overrides do that, and the
     * null guard covers calls made before onCreateView has found the view.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (mapView != null) {
            mapView.onStop();
        }
    }

    /**
     * Result of a single-vehicle request. A non-null list counts as a response, so the first one
     * after a reset zooms in. The marker goes at entry 0 and is titled with the registration of
     * the stored vehicle at indexVehiculo.
     */
    @Override
    public void respuestaRastreoBus(List<RastreoBus> vehiculoUsuarioList) {
        if (vehiculoUsuarioList != null) {
            ocultarDialog();
            this.vehiculoUsuarioList = vehiculoUsuarioList;
            contRastreoBus++;
            centrarRastreoBus(new LatLng(vehiculoUsuarioList.get(0).getLatitud(), vehiculoUsuarioList.get(0).getLongitud()),
                    sesionManager.obtenerUsuario().getVehiculos().get(indexVehiculo).getRegMuni(),
                    vehiculoUsuarioList.get(0).getIconLast(),vehiculoUsuarioList);

        } else {
            ocultarDialog();
        }
    }

    /**
     * Replaces the single bus marker and recenters on it on every call; zoom 18 applies only on
     * the first response after a reset. While the info panel is open, the marker's info window is
     * reopened, so it stays visible across refreshes.
     */
    public void centrarRastreoBus(final LatLng latLng, final String registro, String icon, final List<RastreoBus> rastreoBusList) {
        if (marcadorbus != null) {
            marcadorbus.remove();
        }
        Log.e("ICON_MAP", "    centrarRastreoBus   1   "+icon);
        marcadorbus = mapGoogle.addMarker(new MarkerOptions().
                position(new LatLng(latLng.latitude, latLng.longitude)).
                icon(funciones.getRastreoBuses(icon)).
                title(snippett(registro)).

                anchor(0.5f, 0.5f)
        );

        // GoogleMap keeps one marker-click listener, so this replaces any earlier one. A tap
        // matches only when the tapped title equals registro and a list entry has that same
        // registration, ignoring case.
        mapGoogle.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                tipoVehiculo = 2;
                marcadorSelecionado = marker.getTitle();
                for (int j = 0; j < rastreoBusList.size(); j++) {
                    if (registro.equalsIgnoreCase(marker.getTitle()) && registro.equalsIgnoreCase(rastreoBusList.get(j).getRegMunicipal())) {
                        posicionVehiculo = j;

                        if (progress == null) {
                            mostrarDialog(getActivity(), "Consultando...");
                        }
                        // The vehicle id is a string parsed to int; a non-numeric value throws
                        // NumberFormatException on the UI thread.
                        presenterInfoVehiculo.infoVehiculo(Integer.parseInt(rastreoBusList.get(j).getVehiculo()));
                    }

                }
                // Returning false keeps the map's default tap behaviour, which centers on the
                // marker and opens its info window.
                return false;
            }
        });

        if (contRastreoBus == 1) {
            mapGoogle.moveCamera(CameraUpdateFactory.zoomTo(18.0f));
        }

        if (cont_informacion.getVisibility()==View.VISIBLE){
            marcadorbus.showInfoWindow();
        }

        mapGoogle.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        mapGoogle.getUiSettings().setZoomControlsEnabled(false);
        mapGoogle.getUiSettings().setZoomGesturesEnabled(true);
        mapGoogle.getUiSettings().setCompassEnabled(true);
        Log.e("Rastreo", "ingreso 2");
    }

    /**
     * Redraws all of the user's vehicles. Old markers are removed, and one marker per entry is
     * added with zIndex equal to its index, so later entries draw on top. Each position also
     * widens the shared bounds.
     */
    public void centrarRatreoBus(final List<RastreoBus> rastreoBusList) {
        Log.e("Rastreo", "ingreso 3");
        if (markerList != null) {
            for (Marker marks : markerList) {
                marks.remove();
            }
        }
        markerList = new ArrayList<>();
        for (int i = 0; i < rastreoBusList.size(); i++) {
            // Bounds are built on every pass, but when the count is 1, moveCamera also runs on
            // every pass, so the bounds from the last entry decide the final view, with 50 px
            // padding.
            boundsbuilder.include(new LatLng(rastreoBusList.get(i).getLatitud(), rastreoBusList.get(i).getLongitud()));
            LatLngBounds bounds = boundsbuilder.build();
            LatLng latLng = new LatLng(rastreoBusList.get(i).getLatitud(), rastreoBusList.get(i).getLongitud());
            if (mapGoogle != null) {
                Log.e("ICON_MAP", "    centrarRatreoBus   2   "+rastreoBusList.get(i).getIconLast());
                markerBus = mapGoogle.addMarker(new MarkerOptions().
                        position(latLng).
                        icon(funciones.getRastreoBuses(rastreoBusList.get(i).getIconLast())).
                        title(snippett(rastreoBusList.get(i).getRegMunicipal())).
                        zIndex(i).
                        anchor(0.5f, 0.5f)
                );
                markerList.add(markerBus);

                // Finds the tapped bus again by registration, ignoring case, so the detail panel
                // follows it even if its index changes between refreshes.
                if(marcadorSelecionado!=null){
                    if (rastreoBusList.get(i).getRegMunicipal().equalsIgnoreCase(marcadorSelecionado)){
                        posicionVehiculo = i;
                    }
                }

                // Set on every pass, but only the last one stays on the map. All of them capture
                // the same list, so the effect is the same as setting it once.
                mapGoogle.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        tipoVehiculo = 2;
                        marcadorSelecionado = marker.getTitle();
                        for (int j = 0; j < rastreoBusList.size(); j++) {
                            if (rastreoBusList.get(j).getRegMunicipal().equalsIgnoreCase(marker.getTitle())) {
                                posicionVehiculo = j;
                                if (progress == null) {
                                    mostrarDialog(getActivity(), "Consultando...");
                                }
                                presenterInfoVehiculo.infoVehiculo(Integer.parseInt(rastreoBusList.get(j).getVehiculo()));
                            }

                        }
                        return false;

                    }
                });

                if (contRastreoBus == 1) {
                    mapGoogle.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
                }

                mapGoogle.getUiSettings().setZoomControlsEnabled(false);
                mapGoogle.getUiSettings().setZoomGesturesEnabled(true);
                mapGoogle.getUiSettings().setCompassEnabled(true);

                // Reopens only the selected bus's info window. Before any tap, posicionVehiculo is
                // still 0, so the first entry's window opens.
                if (cont_informacion.getVisibility()==View.VISIBLE){
                    if (i==posicionVehiculo){
                        markerBus.showInfoWindow();
                    }
                }

            }
        }
    }

    /**
     * Fleet version of centrarRatreoBus. It reads the Last fields of each entry and uses
     * contRastreoBuses for the one-time camera fit, with 50 px padding.
     */
    public void centrarRatreoBuses(final List<RastreoBuses> rastreoBusesList) {
        Log.e("RASTREO", "centrarRatreoBuses: SIZE :: "+rastreoBusesList.size());
        if(markerList!=null){
            for (Marker marks :markerList){
                marks.remove();
            }
        }

        markerList=new ArrayList<>();

        for (int i = 0; i < rastreoBusesList.size(); i++) {
            Log.e("Rastreo", "ingreso 4");
            boundsbuilder.include(new LatLng(rastreoBusesList.get(i).getLatitudLast(), rastreoBusesList.get(i).getLongitudLast()));
            LatLngBounds bounds = boundsbuilder.build();
            LatLng latLng = new LatLng(rastreoBusesList.get(i).getLatitudLast(), rastreoBusesList.get(i).getLongitudLast());
            Log.e("ICON_MAP", "    centrarRatreoBuses  3    "+rastreoBusesList.get(i).getMuniRegLast());
           if (mapGoogle != null) {
                Marker marker = mapGoogle.addMarker(new MarkerOptions().
                        position(latLng).
                        icon(funciones.getRastreoBuses(rastreoBusesList.get(i).getIconLast())).
                        title(snippett(rastreoBusesList.get(i).getMuniRegLast())).
                        zIndex(i).
                        anchor(0.5f, 0.5f)
                );

                if(marcadorSelecionado!=null){
                    if (rastreoBusesList.get(i).getMuniRegLast().equalsIgnoreCase(marcadorSelecionado)){
                        posicionVehiculo = i;
                    }
                }

               // A fleet tap fills in vehicle, speed and time straight from the list, then asks
               // for details. tipoVehiculo 1 makes respuestaInfoVehiculo read vehiculoEmpresaList.
               // Entries with another registration are only logged.
               mapGoogle.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                    @Override
                    public boolean onMarkerClick(Marker marker) {
                        tipoVehiculo = 1;

                        marcadorSelecionado = marker.getTitle();

                        for (int j = 0; j < rastreoBusesList.size(); j++) {

                            if (rastreoBusesList.get(j).getMuniRegLast().equalsIgnoreCase(marker.getTitle())) {
                                posicionVehiculo = j;

                                txt_vehiculo.setText(rastreoBusesList.get(j).getMuniRegLast());
                                txt_velocidad.setText(rastreoBusesList.get(j).getSpeedLast() + " km/h");
                                txt_fecha.setText(rastreoBusesList.get(j).getDateTimeLast());

                                if (progress == null) {
                                    mostrarDialog(getActivity(), "Consultando...");
                                }
                                Log.e("infobus", "onMarkerClick: info vehiculo ___"+rastreoBusesList.get(j).getIdVehicleLast());
                                // A non-numeric id string throws NumberFormatException here.
                                presenterInfoVehiculo.infoVehiculo(Integer.parseInt(rastreoBusesList.get(j).getIdVehicleLast()));

                            }else {
                                Log.e("errorinfo", "onMarkerClick: "+rastreoBusesList.get(j).getMuniRegLast()+" vs "+marker.getTitle());
                            }

                        }
                        return false;
                    }
                });

                if (contRastreoBuses == 1) {
                    mapGoogle.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
                }



                mapGoogle.getUiSettings().setZoomControlsEnabled(false);
                mapGoogle.getUiSettings().setZoomGesturesEnabled(true);
                mapGoogle.getUiSettings().setCompassEnabled(true);

                markerList.add(marker);

                if (cont_informacion.getVisibility()==View.VISIBLE){
                    if (i==posicionVehiculo){
                        marker.showInfoWindow();
                    }
                }


            }
        }
    }

    /**
     * Removes the previous trace and closes the route dialog before drawing. A null list leaves
     * the old trace and the dialog as they are.
     */
    @Override
    public void respuestaTrazadoRuta(List<TrazadoRuta> responseTrazadoRuta) {
        if (responseTrazadoRuta != null) {

            if (polylineIda != null) {
                polylineIda.remove();
            }

            if (polylineRegreso != null) {
                polylineRegreso.remove();
            }

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            trazadoRuta(responseTrazadoRuta);
        }
    }

    /**
     * Splits the points by their regreso flag into an outbound line (0) and a return line (any
     * other value), keeping list order within each line. The camera then frames only the start and
     * end points, not every point of the route.
     */
    public void trazadoRuta(List<TrazadoRuta> listTrazadoRuta) {
        polylineOptionsIda = new PolylineOptions();
        polylineOptionsRegreso = new PolylineOptions();
        double latitudInicio = 0;
        double longitudInicio = 0;
        double latitudFin = 0;
        double longitudFin = 0;
        for (int i = 0; i < listTrazadoRuta.size(); i++) {
            if (listTrazadoRuta.get(i).getRegreso() == 0) { // REGRESO = 1 // IDA = 0
                polylineOptionsIda.add(new LatLng(listTrazadoRuta.get(i).getLatitud(), listTrazadoRuta.get(i).getLongitud()));
                // The start point is always item 0 of the whole list, whatever its direction. The
                // end point is the last return item seen in the loop, or the last item when the
                // route has no return points.
                latitudInicio = listTrazadoRuta.get(0).getLatitud();
                longitudInicio = listTrazadoRuta.get(0).getLongitud();
            } else {
                polylineOptionsRegreso.add(new LatLng(listTrazadoRuta.get(i).getLatitud(), listTrazadoRuta.get(i).getLongitud()));
                latitudFin = listTrazadoRuta.get(i).getLatitud();
                longitudFin = listTrazadoRuta.get(i).getLongitud();
            }
        }

        polylineOptionsIda.color(Color.parseColor("#333333")); // Color de la línea polilínea
        polylineOptionsIda.width(10);
        // Both lines are added even when one has no points, so each removal in
        // respuestaTrazadoRuta has a line to remove.
        if (mapGoogle != null) {
            polylineIda = mapGoogle.addPolyline(polylineOptionsIda); // DIBUJANDO EL TRAZADO DE IDA
        }

        polylineOptionsRegreso.color(Color.parseColor("#42A5F5")); // Color de la línea polilínea
        polylineOptionsRegreso.width(10);
        if (mapGoogle != null) {
            polylineRegreso = mapGoogle.addPolyline(polylineOptionsRegreso); // DIBUJANDO EL TRAZADO DE REGRESO
        }

        // Framing happens only for a non-empty list; an empty list gives two empty lines and no
        // camera move.
        if (listTrazadoRuta != null) {
            if (listTrazadoRuta.size() > 0) {
                // A route with no return points leaves both end values at 0, so the last list item
                // becomes the end point.
                if (latitudFin == 0 && longitudFin == 0) {
                    latitudFin = listTrazadoRuta.get(listTrazadoRuta.size() - 1).getLatitud();
                    longitudFin = listTrazadoRuta.get(listTrazadoRuta.size() - 1).getLongitud();
                }
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                //the include method will calculate the min and max bound.
                builder.include(new LatLng(latitudInicio, longitudInicio));
                builder.include(new LatLng(latitudFin, longitudFin));
                LatLngBounds bounds = builder.build();
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;
                // On a screen 1080 px wide, the padding is 324 px, inside a box the size of the
                // whole display.
                int padding = (int) (width * 0.30); // offset from edges of the map 30% of screen width
                CameraUpdate camUpdate = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding);
                if (mapGoogle != null) {
                    mapGoogle.animateCamera(camUpdate);
                }
            }
        }
    }

    /**
     * Only a non-empty list draws markers; null or empty leaves the current control points in
     * place.
     */
    @Override
    public void respuestaPuntoControl(List<PuntoControl> responsePuntoControl) {
        if (responsePuntoControl != null) {
            if (responsePuntoControl.size() > 0) {
                markerPuntoControl(responsePuntoControl);
            }
        }
    }

    /**
     * Starts a new list, so markers from an earlier call are no longer held here. The tap that
     * opens route selection clears them before a new route is chosen.
     */
    public void markerPuntoControl(List<PuntoControl> pointMarkers) {
        listMarkerPuntoControl = new ArrayList<>();
        for (PuntoControl puntoControl : pointMarkers) {
            if (mapGoogle != null) {
                Marker marker = mapGoogle.addMarker(new MarkerOptions()
                        .position(new LatLng(puntoControl.getLatitud(), puntoControl.getLongitud()))
                        .icon(BitmapDescriptorFactory.fromResource(R.mipmap.pin_control))
                        .title("Punto de control")
                        .snippet(puntoControl.getPunto()));
                listMarkerPuntoControl.add(marker);
            }
        }
    }

    /**
     * Removes the markers from the map and drops the list, so a second call does nothing.
     */
    public void limpiarPuntoControl() {
        if (listMarkerPuntoControl != null) {
            for (Marker marker : listMarkerPuntoControl) {
                marker.remove();
            }
            listMarkerPuntoControl.clear();
            listMarkerPuntoControl = null;
        }
    }

    /**
     * Route-drawing dialog, kept separate from progress. The user can cancel it; otherwise
     * respuestaTrazadoRuta closes it.
     */
    public void progressDialog(Activity activity, String title) {
        progressDialog = ProgressDialog.show(activity, title, "Espere por favor...");
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Fleet response. Only a non-empty list counts: it is stored, the period row is shown, the
     * counter advances and the markers are redrawn. With the info panel open, the details of the
     * bus at posicionVehiculo are requested again, so the panel stays current.
     */
    @Override
    public void respuestaRastreoBuses(ResponseRastreoBuses responseRastreoBuses) {
        if (responseRastreoBuses != null) {
            if (responseRastreoBuses.getData() != null) {
                if (responseRastreoBuses.getData().size() > 0) {
                    vehiculoEmpresaList = responseRastreoBuses.getData();
                    cont_tiempo_rastreo.setVisibility(View.VISIBLE);

                    contRastreoBuses++;

                    centrarRatreoBuses(responseRastreoBuses.getData());
                    if(cont_informacion.getVisibility()==View.VISIBLE){
                        // Runs after centrarRatreoBuses, so posicionVehiculo already points at the
                        // tapped bus in this new list.
                        presenterInfoVehiculo.infoVehiculo(Integer.parseInt(vehiculoEmpresaList.get(posicionVehiculo).getIdVehicleLast()));
                    }

                } else {
                    Log.e("rasteobus", "No hay datos que mostrar ");
                }
            } else {
                Log.e("rasteobus", "No hay datos");
            }
        } else {
            Log.e("rasteobus", "Error al obtener los datos");
        }

    }

    /**
     * Saves the new period in seconds to the stored user, then restarts whichever loop is active
     * so the new period applies at once. If the info panel is open and fleet mode is on, the
     * second check cancels the single-vehicle timer started by the first, leaving only the fleet
     * loop.
     */
    public void actualizarSharedUsuario(int rango) {
        Usuario usuario = sesionManager.obtenerUsuario();
        usuario.setTimRastreoEmp(rango);
        sesionManager.guardarUsuario(usuario);

        if(cont_informacion.getVisibility()==View.VISIBLE){
            if (mTimer1 != null) {
                mTimer1.cancel();
                mTimer1.purge();
            }
            tiempoRastreoBus();
        }

        if(estadoRastreoBuses==true){
            if (mTimer1 != null) {
                mTimer1.cancel();
                mTimer1.purge();
            }

            tiempoRastreoBuses();
        }

        Toast.makeText(getActivity(), "Rango de tiempo actualizado", Toast.LENGTH_SHORT).show();
    }

    /**
     * Periodic fleet refresh. Each tick reads the stored user again. A user whose role id is not 2
     * gets their own vehicles, as a comma list, through presenterVehiculoUsuario. Role 2 gets the
     * whole company through presenterRastreoBuses. Ticks do nothing while the user or its vehicle
     * list is null.
     */
    public void tiempoRastreoBuses() {
        mTimer1 = new Timer();
        mTt1 = new TimerTask() {
            public void run() {
                mTimerHandler.post(new Runnable() {
                    public void run() {
                        if (sesionManager.obtenerUsuario() != null) {
                            if (sesionManager.obtenerUsuario().getVehiculos() != null) {
                                if (sesionManager.obtenerUsuario() == null) return;
                                if (sesionManager.obtenerUsuario().getIdRolUsuario() != 2) {
                                    List<String> responseIdVehiculo = new ArrayList<>();

                                    for (Vehiculo vehiculo : sesionManager.obtenerUsuario().getVehiculos()) {
                                        responseIdVehiculo.add(vehiculo.getIdVehiculo() + "");
                                    }

                                    String idVehiculos = "";
                                    StringBuffer buf = new StringBuffer();

                                    // Same id join as in the btn_nav handler; one id gives just
                                    // that id, with no comma.
                                    for (int j = 0; j < responseIdVehiculo.size(); j++) {
                                        buf.append(responseIdVehiculo.get(j));
                                        buf.append(",");
                                        idVehiculos = buf.substring(0, buf.length() - 1).trim();
                                    }

                                    presenterVehiculoUsuario.listaVehiculoUsuario(idVehiculos);
                                } else {
                                    presenterRastreoBuses.listaRastreoBuses(sesionManager.obtenerUsuario().getIdEmpresa()); // TRAER LISTA DE BUSES DE DE LA EMPRESA
                                }
                            }
                        }
                    }
                });
            }
        };
        // The period is read from the stored user in seconds and multiplied by 1000, so 10 gives a
        // request every 10000 ms; the tiempoRastreo field is not used here. Timer.schedule throws
        // IllegalArgumentException for a period of zero or less, so a user who never chose a
        // period (stored 0) gets a single request until one is chosen. The 1 ms delay sends the
        // first request almost at once.
        if (sesionManager.obtenerUsuario().getTimRastreoEmp() > 0) {
            mTimer1.schedule(mTt1, 1, (sesionManager.obtenerUsuario().getTimRastreoEmp() * 1000));
        } else {
            mTimer1.schedule(mTt1, 1);
        }
    }

    /**
     * Periodic single-vehicle refresh. Each tick asks presenterRastreoBus for the stored vehicle
     * at indexVehiculo, reading it on every tick, so a new choice takes effect without a restart.
     * Ticks without a session, user or vehicles do nothing.
     */
    public void tiempoRastreoBus() {
        Log.e("INFO_RASTREO", "tiempoRastreoBus:  " );
        mTimer1 = new Timer();
        mTt1 = new TimerTask() {
            public void run() {
                mTimerHandler.post(new Runnable() {
                    public void run() {
                        Log.e("INFO_RASTREO", "tiempoRastreoBus:  1" );
                        if(sesionManager!=null){
                            Log.e("INFO_RASTREO", "tiempoRastreoBus:  2" );
                            if (sesionManager.obtenerUsuario() != null) {
                                Log.e("INFO_RASTREO", "tiempoRastreoBus:  3" );
                                if (sesionManager.obtenerUsuario().getVehiculos() != null) {
                                    Log.e("INFO_RASTREO", "tiempoRastreoBus:  5" );
                                    if (sesionManager.obtenerUsuario().getVehiculos().size() > 0) {
                                        Log.e("INFO_RASTREO", "tiempoRastreoBus:  6" );
                                        // Both branches request the vehicle at indexVehiculo,
                                        // since the else branch covers index 0.
                                        if (indexVehiculo > 0) {
                                            Log.e("INFO_RASTREO", "run: IF ");
                                            presenterRastreoBus.rastreoBus(sesionManager.obtenerUsuario().getVehiculos().get(indexVehiculo).getIdVehiculo());
                                        } else {
                                            Log.e("INFO_RASTREO", "run: ELSE ");
                                            presenterRastreoBus.rastreoBus(sesionManager.obtenerUsuario().getVehiculos().get(0).getIdVehiculo());
                                        }
                                    }
                                }
                            }
                        }

                    }
                });
            }
        };
        // Same period rule as the company timer: stored seconds times 1000, so 30 gives 30000 ms,
        // and a stored 0 gives a single request. The 1 ms delay fires the first request almost
        // immediately.
        if (sesionManager.obtenerUsuario().getTimRastreoEmp() > 0) {
            mTimer1.schedule(mTt1, 1, (sesionManager.obtenerUsuario().getTimRastreoEmp() * 1000));
        } else {
            mTimer1.schedule(mTt1, 1);
        }
    }

    /**
     * Gives the marker title: the registration when the stored setting allows it, otherwise an
     * empty title, and in that case it also hides the info panel. With no stored setting, it
     * returns the empty title and leaves the panel alone. Marker taps match vehicles by title, so
     * this also decides whether a tap finds its vehicle.
     */
    public String snippett(String registro) {
        String texto = "";
        if (sesionManager != null) {
            if (sesionManager.obtenerMostrarSniper() != null) {
                if (sesionManager.obtenerMostrarSniper().isMostrarSniper()) {
                    texto = registro;
                } else {
                    cont_informacion.setVisibility(View.GONE);
                }
            }
        }

        return texto;
    }

    /**
     * Result of the user-vehicles request from btn_nav or the fleet loop. It shares contRastreoBus
     * with single-vehicle mode, redraws through centrarRatreoBus, and shows the period row only in
     * fleet mode.
     */
    @Override
    public void respuestaVehiculoUsuario(ArrayList<RastreoBus> responseVehiculoUsuario) {
        if (responseVehiculoUsuario != null) {
            contRastreoBus++;
            vehiculoUsuarioList = responseVehiculoUsuario;
            if (estadoRastreoBuses) {
                cont_tiempo_rastreo.setVisibility(View.VISIBLE);
            }
            centrarRatreoBus(vehiculoUsuarioList);

            if (cont_informacion.getVisibility()==View.VISIBLE){
                // Refreshes the open panel for the bus that centrarRatreoBus has just found again
                // in this list.
                presenterInfoVehiculo.infoVehiculo(Integer.parseInt(vehiculoUsuarioList.get(posicionVehiculo).getVehiculo()));
            }

        }
    }

    /**
     * Fills the info panel once details arrive. Registration, speed and time come from the list
     * that tipoVehiculo selects, at posicionVehiculo; passengers and route come from the response.
     * A null or unsuccessful response changes nothing, including the progress dialog.
     */
    @Override
    public void respuestaInfoVehiculo(ResponseInfoVehiculo responseInfoVehiculo) {
        if (responseInfoVehiculo!= null){
            if (responseInfoVehiculo.isSuccess()){
                if (progress!=null){
                    ocultarDialog();
                }

                // The passenger-count row is shown only when the user's contadorApp is 1.
                if(sesionManager.obtenerUsuario().getContadorApp()==1){
                    linear_contador.setVisibility(View.VISIBLE);
                }else {
                    linear_contador.setVisibility(View.GONE);
                }

                if(tipoVehiculo==2){
                    Log.e("respuesta", "ingreso 1");
                    cont_informacion.setVisibility(View.VISIBLE);
                    txt_vehiculo.setText(vehiculoUsuarioList.get(posicionVehiculo).getRegMunicipal());
                    txt_velocidad.setText(vehiculoUsuarioList.get(posicionVehiculo).getVelocidad()+" km/h");
                    txt_fecha.setText(vehiculoUsuarioList.get(posicionVehiculo).getFechaHora());
                    txt_pasajero.setText(String.valueOf(responseInfoVehiculo.getData().getPasajeros()));
                    txt_ruta_bus.setText(responseInfoVehiculo.getData().getRuta());
                }else if(tipoVehiculo==1){
                    Log.e("respuesta", "ingreso 2");
                    cont_informacion.setVisibility(View.VISIBLE);
                    txt_vehiculo.setText(vehiculoEmpresaList.get(posicionVehiculo).getMuniRegLast());
                    txt_velocidad.setText(vehiculoEmpresaList.get(posicionVehiculo).getSpeedLast()+" km/h");
                    txt_fecha.setText(vehiculoEmpresaList.get(posicionVehiculo).getDateTimeLast());
                    txt_pasajero.setText(String.valueOf(responseInfoVehiculo.getData().getPasajeros()));
                    txt_ruta_bus.setText(responseInfoVehiculo.getData().getRuta());
                }

            }
        }
    }

    /**
     * Shows a non-cancellable spinner held in progress. ocultarDialog closes it and resets the
     * field, so the progress == null checks let the next request show a new one.
     */
    public void mostrarDialog(final Context context, final String msg) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progress = new ProgressDialog(context);
                progress.setMessage(msg);
                progress.setIndeterminate(false);
                progress.setCancelable(false);
                progress.show();
            }
        });
    }

    /**
     * Dismisses and clears progress only while it is showing; a dialog that was created but is not
     * yet showing is left as it is.
     */
    public void ocultarDialog() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
            progress = null;
        }
    }
}
