/*
 * Shows a vehicle's recorded route on a Google Map inside an activity, with start, end, speeding
 * and event markers. In onCreate the route comes either from a JSON list saved in
 * SharedPreferences, when the recorridoGeneral extra is true, or, when an idNotificacion extra is
 * given, from two PresenterRecorrido requests built from the stored notification, whose replies
 * come back through respuestaRecorrido. mostrarMapaVelocidad clears the earlier markers, hides the
 * earlier line and redraws from arrayrecorrido and recorridoexceso each time the map is ready.
 * Tapping txt_evento opens Evento, and its answer in onActivityResult drives agregarPosiciones,
 * which marks each route point carrying the chosen event code. Connecting the GoogleApiClient
 * starts a location settings check that may ask the user to switch on high accuracy location.
 */
package com.example.loja.Clases;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.loja.DB.controllers.NotificacionController;
import com.example.loja.DB.modelos.NotificacionDB;
import com.example.loja.Modelo.Recorrido;
import com.example.loja.Presenter.PresenterRecorrido;
import com.example.loja.Servicio.OnComunicacionRecorrido;
import com.example.loja.Util.Funciones;
import com.example.loja.Util.MetodosShare;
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
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.kradac.kbusapp.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as the presenter's callback target (OnComunicacionRecorrido) and as the GoogleApiClient
 * listener, so route replies and connection events all arrive on this activity.
 */
public class MapaGeneral extends Funciones implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        OnComunicacionRecorrido {
    /**
     * Zero means the activity was not opened from a notification; any other value is the stored
     * notification's id and also gates its deletion after drawing.
     */
    int idnotificaion = 0;
    protected MapView mapView;
    protected GoogleMap mapGoogle;
    protected Marker marcadorInicial, marcadorFinal, marcadorevento, marcadorexceso;
    /**
     * Holds every event marker added by agregarPosiciones, so a new event choice or a redraw can
     * remove all of them, not only the last one.
     */
    private List<Marker> marcadoresEventos = new ArrayList<>();
    protected Polyline polyline;
    protected SesionManager sesionManager;
    protected List<Recorrido> recorridoArrayList;
    protected String evento;
    protected TextView txt_evento;
    /**
     * Stays null until trazado first runs; after that its being non-null is taken as the sign that
     * polyline exists and can be hidden.
     */
    private PolylineOptions polylineOptions;
    /**
     * The route currently drawn: the presenter's multi-point reply, or in recorridoGeneral mode
     * the same list object as recorridoArrayList.
     */
    private List<Recorrido> arrayrecorrido;
    private PresenterRecorrido presenterRecorrido;
    private MetodosShare metodosShare;
    private boolean recorridogeneral;
    private NotificacionController notificacionController;
    private NotificacionDB notificacionDB;
    /**
     * The single point from a one-point presenter reply; when set, each redraw adds a speeding
     * marker at it.
     */
    private Recorrido recorridoexceso;
    private PolylineOptions polylines;
    //Código de petición para encender el GPS
    protected static final int REQUEST_LOCATION = 199;

    //Variable para petición de ubicación más precisa
    protected GoogleApiClient mGoogleApiClient;
    //Variable con la configuración de la petición de ubicación
    protected LocationRequest mLocationRequest;
    //Variable que detecta los cambios generados por el GPS y permite ejecutar un código
    protected PendingResult<LocationSettingsResult> result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Map objects need the content view first: findViewById for txt_evento and mapView below
        // depends on setContentView having run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mapa_general);
        Log.e("", "onCreate: MapaGeneral" );
        metodosShare = new MetodosShare(MapaGeneral.this);
        presenterRecorrido = new PresenterRecorrido(this);
        notificacionController = new NotificacionController(this);
        // The client is connected right away; onConnected then runs the location settings check
        // asynchronously.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
        Bundle extra = getIntent().getExtras();
        arrayrecorrido = new ArrayList<>();
        recorridogeneral = false;
        if (extra != null) {
            idnotificaion = extra.getInt("idNotificacion", 0);
            if (idnotificaion != 0) {
                // Reads the notification from the local database; its vehicle id, date and time
                // feed both route requests below.
                notificacionDB = notificacionController.getNotificacion(idnotificaion);
                // This request passes the same time as start and end, a single instant, while the
                // next one spans five minutes either side of it (for example 14:03:20 gives
                // 13:58:20 to 14:08:20); both replies reach respuestaRecorrido, which tells them
                // apart only by size.
                presenterRecorrido.recorrido(Integer.parseInt(notificacionDB.getIdvehiculo()), notificacionDB.getFecha(), notificacionDB.getHora(), notificacionDB.getHora());
                presenterRecorrido.recorrido(Integer.parseInt(notificacionDB.getIdvehiculo()), notificacionDB.getFecha(),
                        horaInicioNotificacion(notificacionDB.getHora()),
                        horaFinNotificacion(notificacionDB.getHora()));
            }
            Log.e("INFO_DB", "onCreate:::: " +idnotificaion);
        }
        sesionManager = new SesionManager(this);
        recorridoArrayList = new ArrayList<>();
        txt_evento = (TextView) findViewById(R.id.txt_evento);

        txt_evento.setText("Presione aqui para seleccionar un evento.");
        if (sesionManager != null) {
            // The route list is read from the "listaRecorrido" file as a JSON array of Recorrido.
            SharedPreferences pref = getApplication().getSharedPreferences("listaRecorrido", Context.MODE_PRIVATE);
            if (pref.contains("recorrido")) {
                String json = pref.getString("recorrido", "");
                Recorrido[] recorridoArray = new Gson().fromJson(json, Recorrido[].class);
                // Arrays.asList gives a fixed-size list backed by the array, so the next line
                // copies it into a resizable ArrayList.
                recorridoArrayList = Arrays.asList(recorridoArray);
                recorridoArrayList = new ArrayList<>(recorridoArrayList);
            }
        }

        mapView = (MapView) findViewById(R.id.mapView);
        // MapView needs the saved state passed to its own onCreate before getMapAsync is used.
        mapView.onCreate(savedInstanceState);
        if (extra != null) {
            // In recorridoGeneral mode the route comes from SharedPreferences rather than the
            // presenter, and the map is drawn only if that list has at least one point.
            recorridogeneral = extra.getBoolean("recorridoGeneral", false);
            if (recorridogeneral) {
                arrayrecorrido = recorridoArrayList;
                if (arrayrecorrido != null && arrayrecorrido.size() != 0) {

                    mostrarMapaVelocidad();
                }
            }
        }
        txt_evento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(MapaGeneral.this, Evento.class);
                // Request code 1 is the one onActivityResult checks to read the chosen event.
                startActivityForResult(i, 1);
            }
        });
    }//fin oncreate


    /**
     * Each call asks the MapView for the map again and repaints from current state: earlier start,
     * end, speeding and event markers are removed, the earlier line is hidden, then start and end
     * markers, the optional speeding marker, the camera bounds and a new line are drawn from
     * arrayrecorrido.
     */
    public void mostrarMapaVelocidad() {
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(final GoogleMap googleMap) {

                // Stored so respuestaRecorrido and agregarPosiciones can tell whether a map is
                // available and draw on it outside this callback.
                mapGoogle = googleMap;
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                    @Override
                    public View getInfoWindow(Marker marker) {
                        // Returning null keeps the default window frame and only supplies the
                        // contents below.
                        return null;
                    }

                    @Override
                    public View getInfoContents(Marker marker) {
                        Context context = getApplicationContext();
                        // A vertical stack of a bold centered title and a gray snippet, so the
                        // snippet's line break from marcadorExceso is laid out by a plain
                        // TextView.
                        LinearLayout info = new LinearLayout(context);
                        info.setOrientation(LinearLayout.VERTICAL);

                        TextView title = new TextView(context);
                        title.setTextColor(Color.BLACK);
                        title.setGravity(Gravity.CENTER);
                        title.setTypeface(null, Typeface.BOLD);
                        title.setText(marker.getTitle());

                        TextView snippet = new TextView(context);
                        snippet.setTextColor(Color.GRAY);
                        snippet.setText(marker.getSnippet());

                        info.addView(title);
                        info.addView(snippet);

                        return info;
                    }
                });

                // A fixed starting camera position and zoom, shown until the route bounds below
                // move the camera.
                LatLng ecuador = new LatLng(-4.014765, -79.205271);
                googleMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                googleMap.moveCamera(CameraUpdateFactory.newLatLng(ecuador));
                googleMap.getUiSettings().setZoomControlsEnabled(false);
                googleMap.getUiSettings().setZoomGesturesEnabled(true);
                googleMap.getUiSettings().setCompassEnabled(true);
                eliminarMarcadoresREcorridoGeneral();
                eliminarMarcadorExceso();
                eliminarMarcadoresEventos();
                if (polylineOptions != null) {
                    // The old line is hidden, not removed, before trazado adds a new Polyline and
                    // overwrites the field.
                    ocultarRecorrido(false);
                }
                if (arrayrecorrido != null) {
                    Log.e("INFO_DB", "onMapReady: " + arrayrecorrido.size());
                    if (arrayrecorrido.size() > 0) {

                        // The first and last entries of the list mark start and end; with a
                        // one-point list both markers sit on the same spot.
                        marcadorInicial(arrayrecorrido.get(0).getLatitud(), arrayrecorrido.get(0).getLongitud());
                        marcadorFinal(arrayrecorrido.get(arrayrecorrido.size() - 1).getLatitud(), arrayrecorrido.get(arrayrecorrido.size() - 1).getLongitud());
                        /*Marcador de exceso de velocidad*/
                        if (recorridoexceso != null) {
                            // The speeding marker's title is the vehicle name from notificacionDB,
                            // which is loaded only when an idNotificacion extra was given.
                            marcadorExceso(recorridoexceso.getLatitud(), recorridoexceso.getLongitud(), recorridoexceso.getHora(), recorridoexceso.getVelocidad(), notificacionDB.getVehiculo());
                        }
                        /*Centrar ubicación*/
                        if (googleMap != null) {
                            // Runs after the marker helpers have each set zoom 16, so this
                            // animated move to the start–end bounds is the camera position that
                            // stays.
                            centrarUbicacion(googleMap, arrayrecorrido.get(0).getLatitud(), arrayrecorrido.get(0).getLongitud(), arrayrecorrido.get(arrayrecorrido.size() - 1).getLatitud(), arrayrecorrido.get(arrayrecorrido.size() - 1).getLongitud());
                        }
                        trazado(arrayrecorrido);

                        if (notificacionDB != null && idnotificaion != 0) {
                            // The notification is deleted from the local database once its route
                            // has been drawn with at least one point.
                            notificacionController.eliminarNotificacion(idnotificaion);

                        }
                    }else{
                        Log.e("INFO_DB", "onMapReady: graficar 0");
                    }
                } else {
                    Log.e("INFO_DB", "onMapReady: graficar null");
                }
            }
        });

    }

    @Override
    public void respuestaRecorrido(final ArrayList<Recorrido> arrayrecorrido) {
        if (arrayrecorrido != null) {
            // Together this is the same as size > 1, so a one-point reply does not replace the
            // route.
            if ((arrayrecorrido.size() > 0) && (arrayrecorrido.size() != 1)) {
                Log.e("INFO_DB", "respuestaRecorrido: " + arrayrecorrido.size());
                this.arrayrecorrido = arrayrecorrido;
                mostrarMapaVelocidad();
            }
            // A one-point reply is treated as the speeding location rather than as a route.
            if (arrayrecorrido.size() == 1) {
                recorridoexceso = arrayrecorrido.get(0);
                // The route's reply may have been drawn already; drawing again adds this marker.
                if (mapGoogle != null) {
                    mostrarMapaVelocidad();
                }
            }
        }

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(Bundle bundle) {
        // High accuracy with a 30 second interval and a 5 second fastest interval; this request is
        // used only to check the device's location settings.
        mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(30 * 1000);
        mLocationRequest.setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        // Asks that the settings dialog be shown whenever a resolution is needed.
        builder.setAlwaysShow(true);
        result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Muestra el diálogo llamando a startResolutionForResult() y el resultado estará en onActivityResult().
                            status.startResolutionForResult(MapaGeneral.this, REQUEST_LOCATION);
                        } catch (IntentSender.SendIntentException e) {
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        break;
                }
            }
        });
    }


    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Fits the camera to the rectangle around the two given points. The padding is 30% of screen
     * width on each side; for a 1080 by 1920 pixel screen that is 324 pixels, leaving a 432 pixel
     * wide area for the route.
     */
    public void centrarUbicacion(GoogleMap mMap, double latIO, double lonIO, double latFO, double lonFO) {
        LatLngBounds.Builder bc = new LatLngBounds.Builder();
        bc.include(new LatLng(latIO, lonIO));
        bc.include(new LatLng(latFO, lonFO));

        LatLngBounds bounds = bc.build();
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        // The cast truncates, so 30% of a 1081 pixel width gives 324, not 324.3.
        int padding = (int) (width * 0.30);
        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding));
    }

    /**
     * Adds the start marker and keeps it in marcadorInicial so eliminarMarcadoresREcorridoGeneral
     * can remove it on the next redraw; requires mapGoogle to be set.
     */
    public void marcadorInicial(double lat, double lng) {
        Log.e("INFO_NOTIFICACION", "marcadorInicial: ");
        LatLng coord = new LatLng(lat, lng);
        // An anchor of 0.5, 0.5 centers the icon on the point instead of placing its bottom edge
        // there.
        marcadorInicial = mapGoogle.addMarker(new MarkerOptions().position(coord).icon(BitmapDescriptorFactory.fromResource(R.mipmap.inicio_recorrido)).title("Inicio").anchor(0.5f, 0.5f));
        Log.e("INFO_MAPA", "ubicarSeleccionInicio: ");
        mapGoogle.moveCamera(CameraUpdateFactory.zoomTo(16));
        mapGoogle.getUiSettings().setZoomControlsEnabled(false);
        mapGoogle.getUiSettings().setZoomGesturesEnabled(true);
        mapGoogle.getUiSettings().setCompassEnabled(true);
    }

    /**
     * Adds the speeding marker with the vehicle as title and a two-line snippet of time and speed;
     * it is stored in marcadorexceso so eliminarMarcadorExceso can remove it on redraw.
     */
    public void marcadorExceso(double lat, double lng, String hora, String velocidad, String vehiculo) {
        Log.e("INFO_NOTIFICACION", "marcadorInicial: ");
        LatLng coord = new LatLng(lat, lng);
        marcadorexceso = mapGoogle.addMarker(new MarkerOptions().position(coord).icon(BitmapDescriptorFactory.fromResource(R.mipmap.pin_exceso)).title(vehiculo).snippet("Hora:            " + hora + "\n" + "\033[0;1mVelocidad:   " + velocidad).anchor(0.5f, 0.5f));
        Log.e("INFO_MAPA", "ubicarSeleccionInicio: ");
        mapGoogle.moveCamera(CameraUpdateFactory.zoomTo(16));
        mapGoogle.getUiSettings().setZoomControlsEnabled(false);
        mapGoogle.getUiSettings().setZoomGesturesEnabled(true);
        mapGoogle.getUiSettings().setCompassEnabled(true);
    }


    /**
     * Adds the end marker at the last route point and keeps it in marcadorFinal for removal on
     * redraw.
     */
    public void marcadorFinal(double lat, double lng) {
        Log.e("INFO_NOTIFICACION", "marcadorFinal: ");
        LatLng coord = new LatLng(lat, lng);
        marcadorFinal = mapGoogle.addMarker(new MarkerOptions().position(coord).icon(BitmapDescriptorFactory.fromResource(R.mipmap.final_recorrido)).title("Final").anchor(0.5f, 0.5f));
        Log.e("INFO_MAPA", "ubicarSeleccionInicio: ");
        mapGoogle.moveCamera(CameraUpdateFactory.zoomTo(16));
        mapGoogle.getUiSettings().setZoomControlsEnabled(false);
        mapGoogle.getUiSettings().setZoomGesturesEnabled(true);
        mapGoogle.getUiSettings().setCompassEnabled(true);
    }

    /**
     * Places a marker with the 90 km/h icon in marcadorevento; it is not added to
     * marcadoresEventos, but eliminarMarcadoresEventos still removes it through the marcadorevento
     * field.
     */
    public void marcadorDireccion(double lat, double lng) {
        Log.e("INFO_NOTIFICACION", "marcadorFinal: ");
        LatLng coord = new LatLng(lat, lng);
        marcadorevento = mapGoogle.addMarker(new MarkerOptions().position(coord).icon(BitmapDescriptorFactory.fromResource(R.mipmap.excesovelocidad90)).title("Final").anchor(0.5f, 0.5f));
        Log.e("INFO_MAPA", "ubicarSeleccionInicio: ");
        mapGoogle.moveCamera(CameraUpdateFactory.zoomTo(16));
        mapGoogle.getUiSettings().setZoomControlsEnabled(false);
        mapGoogle.getUiSettings().setZoomGesturesEnabled(true);
        mapGoogle.getUiSettings().setCompassEnabled(true);
    }


    /**
     * Builds one polyline through every point of the list in order, drawn dark gray at 10 pixels
     * wide, and keeps it in polyline so ocultarRecorrido can hide it later.
     */
    public void trazado(List<Recorrido> array) {
        polylineOptions = new PolylineOptions();
        for (int i = 0; i < array.size(); i++) {
            polylineOptions.add(new LatLng(array.get(i).getLatitud(), array.get(i).getLongitud()));
        }
        polylineOptions.color(Color.parseColor("#333333"));
        polylineOptions.width(10);
        polyline = mapGoogle.addPolyline(polylineOptions);
    }

    /**
     * MapView does not follow the activity lifecycle by itself, so each lifecycle method here
     * forwards to it; the null checks cover a mapView that was never assigned.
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

    /**
     * Forwarding onDestroy lets the MapView release the map it holds.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }

    /**
     * Lets the MapView store its own state in the same bundle that onCreate later hands back to
     * mapView.onCreate.
     */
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("INFO_RESUL", "onActivityResult: requestCode: " + requestCode + " " + "resultCode:  " + resultCode);
        // Without data the previous event choice, possibly null, stays in evento and is applied
        // again below.
        if (requestCode == 1 && data != null) {
            evento = data.getStringExtra("evento");
        }
        // The location settings answer (REQUEST_LOCATION) leaves the route and event markers as
        // they are.
        if (requestCode == 1) {
            agregarPosiciones(evento);
        }
    }

    /**
     * Removes the start and end markers; the fields keep pointing at the removed markers until the
     * next draw replaces them.
     */
    public void eliminarMarcadoresREcorridoGeneral() {
        if (marcadorInicial != null) {
            marcadorInicial.remove();
        }
        if (marcadorFinal != null) {
            marcadorFinal.remove();
        }
    }

    private void eliminarMarcadorExceso(){
        if (marcadorexceso != null){
            marcadorexceso.remove();
        }
    }

    /**
     * Clears marcadorevento separately because a marker from marcadorDireccion is never put into
     * marcadoresEventos; the list is then emptied so removed markers are not removed twice.
     */
    private void eliminarMarcadoresEventos() {
        if (marcadorevento != null) {
            marcadorevento.remove();
            marcadorevento = null;
        }
        for (Marker marcador : marcadoresEventos) {
            marcador.remove();
        }
        marcadoresEventos.clear();
    }

    /**
     * Requires polyline to be set, which is why callers check polylineOptions first.
     */
    public void ocultarRecorrido(boolean estado) {
        polyline.setVisible(estado);
    }

    /**
     * Hides the route line, removes earlier event markers, then adds one marker for each route
     * point whose getSkyevento equals the chosen code, setting txt_evento to that code's label.
     * Choosing "9" on a route with three such points gives three "Vehículo encendido" markers.
     * Nothing happens until the map is ready.
     */
    public void agregarPosiciones(String txtevento) {
        Log.e("INFO_NOTIFICACION", "agregarPosiciones: " + txtevento);
        if (polylineOptions != null) {
            // Hiding the line leaves only the event markers and the start and end markers visible;
            // the line returns only when mostrarMapaVelocidad redraws.
            ocultarRecorrido(false);
        }
        if (mapGoogle != null) {
            eliminarMarcadoresEventos();
            if (arrayrecorrido != null){
                for (final Recorrido recorrido : arrayrecorrido) {
                    // txtevento is the argument of equals, so a null choice matches no point and
                    // only the clearing above takes effect.
                    if (recorrido.getSkyevento().equals(txtevento)) {
                        LatLng coord = new LatLng(recorrido.getLatitud(), recorrido.getLongitud());

                        switch (txtevento) {
                            case "9": //encendido
                                txt_evento.setText("Vehículo encendido");
                                marcadorevento = mapGoogle.addMarker(new MarkerOptions().position(coord).icon(BitmapDescriptorFactory.fromResource(R.mipmap.encendidovehiculo)).title("Vehículo encendido").anchor(0.5f, 0.5f));
                                break;
                            case "8": //apagado
                                txt_evento.setText("Vehículo apagado");
                                marcadorevento = mapGoogle.addMarker(new MarkerOptions().position(coord).icon(BitmapDescriptorFactory.fromResource(R.mipmap.apagadovehiculo)).title("Vehículo apagado").anchor(0.5f, 0.5f));
                                break;
                            case "13": //reportando apagado
                                txt_evento.setText("Vehículo reportando en apagado");
                                marcadorevento = mapGoogle.addMarker(new MarkerOptions().position(coord).icon(BitmapDescriptorFactory.fromResource(R.mipmap.vehiculoreportandoapagado)).title("Vehículo reportando apagado"));
                                break;
                            case "10": //reportando encendido
                                txt_evento.setText("Vehículo reportando en encendido");
                                marcadorevento = mapGoogle.addMarker(new MarkerOptions().position(coord).icon(BitmapDescriptorFactory.fromResource(R.mipmap.vehiculoreportandoencendido)).title("Vehículo reportando encendido").anchor(0.5f, 0.5f));
                                break;
                            case "54": // 40km
                                txt_evento.setText("Exceso velocidad 40 km/h");
                                marcadorevento = mapGoogle.addMarker(new MarkerOptions().position(coord).icon(BitmapDescriptorFactory.fromResource(R.mipmap.excesovelocidad40)).title("Exceso de velocidad").anchor(0.5f, 0.5f));
                                break;
                            case "55": //50
                                txt_evento.setText("Exceso velocidad 50 km/h");
                                marcadorevento = mapGoogle.addMarker(new MarkerOptions().position(coord).icon(BitmapDescriptorFactory.fromResource(R.mipmap.excesovelocidad50)).title("Exceso de velocidad"));
                                break;
                            case "12": //60
                                txt_evento.setText("Exceso velocidad 60 km/h");
                                marcadorevento = mapGoogle.addMarker(new MarkerOptions().position(coord).icon(BitmapDescriptorFactory.fromResource(R.mipmap.excesovelocidad60)).title("Exceso velocidad").anchor(0.5f, 0.5f));
                                break;
                            case "14": //90
                                txt_evento.setText("Exceso velocidad 90 km/h");
                                marcadorevento = mapGoogle.addMarker(new MarkerOptions().position(coord).icon(BitmapDescriptorFactory.fromResource(R.mipmap.excesovelocidad90)).title("Exceso velocidad").anchor(0.5f, 0.5f));
                                break;
                            case "25": //punto de control
                                txt_evento.setText("Punto de control");
                                marcadorevento = mapGoogle.addMarker(new MarkerOptions().position(coord).icon(BitmapDescriptorFactory.fromResource(R.mipmap.puntocontrol)).title("Punto de control").anchor(0.5f, 0.5f));
                                break;
                        }
                        // Every event marker is kept so that eliminarMarcadoresEventos removes them all.
                        if (marcadorevento != null) {
                            marcadoresEventos.add(marcadorevento);
                        }

                    }
                }
            }else{
                Toast.makeText(this, "No existe un recorrido", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Parses an HH:mm:ss time, adds five minutes and formats it again with a two-digit minute and
     * second but no padding on the hour: "08:57:30" gives "9:02:30" and "23:58:10" wraps to
     * "0:03:10".
     */
    private String horaFinNotificacion(String hora) {
        DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date();
        try {
            // If parsing fails the current date and time stay in date, so the window is built
            // around now instead of the notification's time.
            date = dateFormat.parse(hora);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        /*sumar 5 minutos, ajustando la hora si se pasa de 59*/
        cal.add(Calendar.MINUTE, 5);
        String horaFinal;
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        String tmpminuto;
        int second = cal.get(Calendar.SECOND);
        /*colocar cero en el minuto si es menor que 10*/
        if (minute < 10) {
            tmpminuto = "0" + minute;
        } else {
            tmpminuto = minute + "";
        }
        String tmpseg;
        /*colocar cero al segundo si es menor que 10*/
        if (second < 10) {
            tmpseg = "0" + second;
        } else {
            tmpseg = second + "";
        }
        horaFinal = hour + ":" + tmpminuto + ":" + tmpseg;

        return horaFinal;
    }

    /**
     * Same as horaFinNotificacion but subtracts five minutes: "14:03:20" gives "13:58:20", and
     * "00:02:00" wraps back to "23:57:00" because only the time of day is formatted.
     */
    private String horaInicioNotificacion(String hora) {
        DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        Date date = new Date();
        try {
            date = dateFormat.parse(hora);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        /*restar 5 minutos, ajustando la hora si baja de 0*/
        cal.add(Calendar.MINUTE, -5);
        String horaInicial;
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        String tmpminuto;
        int second = cal.get(Calendar.SECOND);
        /*colocar cero en el minuto si es menor que 10*/
        if (minute < 10) {
            tmpminuto = "0" + minute;
        } else {
            tmpminuto = minute + "";
        }
        String tmpseg;
        /*colocar cero al segundo si es menor que 10*/
        if (second < 10) {
            tmpseg = "0" + second;
        } else {
            tmpseg = second + "";
        }
        // The hour is not zero-padded, so "09:10:00" becomes "9:05:00".
        horaInicial = hour + ":" + tmpminuto + ":" + tmpseg;
        return horaInicial;
    }
}
