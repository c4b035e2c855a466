/*
 * Shows the logged-in user's vehicles, taken from the session, in a vertical list that the user
 * can narrow by typing, and returns the chosen vehicle's id to the activity that started it.
 * onCreate reads the vehicle list once from SesionManager and builds the adapter only when that
 * list exists. On every text change, the watcher builds a new filtered list from the full list and
 * passes it to the adapter. Tapping an item sets the result to RESULT_FIRST_USER and closes the
 * screen.
 */
package com.example.loja.Clases;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;
import android.widget.SearchView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.loja.Adaptador.AdaptadorBuses;
import com.example.loja.Modelo.Vehiculo;
import com.example.loja.Util.Funciones;
import com.example.loja.Util.SesionManager;
import com.kradac.kbusapp.R;

import java.util.ArrayList;
import java.util.List;

public class Buses extends Funciones implements SearchView.OnQueryTextListener {

    protected RecyclerView recycler_buses;
    protected AdaptadorBuses adaptadorBuses;
    protected List<Vehiculo> vehiculoList;
    protected SesionManager sesionManager;

    protected EditText editBuscador;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buses);

        sesionManager = new SesionManager(this);

        // The list is read only here, and every later filter starts from this full list, so
        // clearing the search text brings every vehicle back.
        vehiculoList = sesionManager.obtenerUsuario().getVehiculos();
        Log.e("vehiculo", String.valueOf(vehiculoList));


        recycler_buses = (RecyclerView) findViewById(R.id.recycler_buses);
        editBuscador = (EditText) findViewById(R.id.edit_buscador);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_buses.setLayoutManager(linearLayoutManager);
        // With no vehicles in the session the adapter stays null, so the list stays empty and the
        // text watcher below skips filtering.
        if (vehiculoList != null) {
            adaptadorBuses = new AdaptadorBuses(getApplicationContext(), vehiculoList, new AdaptadorBuses.OnClicklistener() {
                @Override
                public void onClic(Vehiculo vehiculo, int position) {
                    Log.e("datosSeleccion", position + "");

                    // The intent has no target component; it only carries the result back to
                    // whichever activity started this screen for a result.
                    Intent intent = new Intent();
                    intent.putExtra("idVehiculo", vehiculo.getIdVehiculo());
                    // Callers read the "idVehiculo" extra.
                    setResult(RESULT_FIRST_USER, intent);
                    finish();
                }
            });
            recycler_buses.setAdapter(adaptadorBuses);
        }

        editBuscador.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same null checks as above, so typing is harmless when the session held no
                // vehicles.
                if (vehiculoList != null && adaptadorBuses != null) {
                    List<Vehiculo> filter = filter(vehiculoList, s.toString());
                    adaptadorBuses.setFilter(filter);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        recycler_buses.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recycler_buses.setHasFixedSize(true);


    }

    // Busca el texto en el registro municipal y el equipo del vehiculo
    private List<Vehiculo> filter(List<Vehiculo> vehiculos, String query) {
        // Both sides are lowercased, so case is ignored. The search text is matched against the
        // municipal registration and equipment number joined with no separator, so a query can
        // span the joint: "A-10" and "345" give "a-10345", which matches "0345". An empty query
        // matches every vehicle because contains("") is true.
        query = query.toLowerCase();
        final List<Vehiculo> filteredList = new ArrayList<>();
        for (Vehiculo model : vehiculos) {
            final String text = model.getRegMuni() + model.getEquipo();
            if (text.toLowerCase().contains(query)) {
                filteredList.add(model);
            }
        }
        // A new list is returned in the original order; the source list is not changed.
        return filteredList;
    }


    /**
     * Both SearchView callbacks return false, leaving query handling to the view's default
     * behaviour; this screen filters through the EditText watcher instead.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        return false;
    }


}
