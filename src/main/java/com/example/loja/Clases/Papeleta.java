/*
 * Reads a vehicle id, route id, start time and dispatch date from the launching intent and passes
 * them to PresenterPapeleta to request the points of that vehicle's papeleta. The presenter
 * answers through respuestaListaPapeleta. A successful response is bound to a vertical
 * RecyclerView through AdaptadorPapeleta, whose item clicks do nothing. A null or unsuccessful
 * response leaves the list empty, and only the null case is logged.
 */
package com.example.loja.Clases;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.loja.Adaptador.AdaptadorPapeleta;
import com.example.loja.Modelo.Puntos;
import com.example.loja.Presenter.PresenterPapeleta;
import com.example.loja.Response.ResponsePuntos;
import com.example.loja.Servicio.OnComunicacionListaPapeleta;
import com.kradac.kbusapp.R;

/**
 * Muestra la lista de puntos de la papeleta de un vehiculo
 */
public class Papeleta extends AppCompatActivity implements OnComunicacionListaPapeleta {

    private PresenterPapeleta presenterPapeleta;
    private RecyclerView recycler_papeleta;
    private AdaptadorPapeleta adaptadorPapeleta;
    private int idVehicle;
    private int idRoute;
    private String horaIni;
    private String fechaDespacho;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_papeleta);
        recycler_papeleta = (RecyclerView) findViewById(R.id.recycler_papeleta);
        presenterPapeleta = new PresenterPapeleta(this);
        // The launcher must put the extras under exactly these keys. A missing int key reads as 0
        // from Bundle.getInt.
        Bundle extras = getIntent().getExtras();
        idVehicle = extras.getInt("idVehicle");
        idRoute = extras.getInt("idRoute");
        horaIni = extras.getString("horaIni");
        fechaDespacho = extras.getString("fechaDespacho");
        presenterPapeleta.listaPapeleta(idVehicle, idRoute, horaIni, fechaDespacho);
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recycler_papeleta.setLayoutManager(llm);
    }

    @Override
    public void respuestaListaPapeleta(ResponsePuntos responsePuntos) {
        if (responsePuntos != null) {
            Log.e("valor", "bien");
            // Only a successful response builds an adapter, so a failed one shows no rows and no
            // message.
            if (responsePuntos.isSuccess()) {
                adaptadorPapeleta = new AdaptadorPapeleta(getApplicationContext(), responsePuntos.getPuntos(), new AdaptadorPapeleta.OnClicklistener() {
                    @Override
                    public void onClic(Puntos puntos) {
                    }
                });
                recycler_papeleta.setAdapter(adaptadorPapeleta);
            }
        } else {
            Log.e("valor", "null");
        }
    }
}
