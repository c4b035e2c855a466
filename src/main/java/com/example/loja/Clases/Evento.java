/*
 * Shows a list of event names and, when one is tapped, returns the code at the same index as the
 * "evento" extra with RESULT_OK and closes itself.
 */
package com.example.loja.Clases;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.loja.Util.Funciones;
import com.kradac.kbusapp.R;

/**
 * Lists the events of a route that MapaGeneral can show; the chosen one goes back as the "evento" code.
 */
public class Evento extends Funciones {

    protected ListView lista_eventos;
    /**
     * Parallel to nombres: the name at index i is returned as the code at index i, so both arrays
     * must keep the same length and order; tapping "Vehículo apagado" (position 1) returns "8".
     */
    private final String[] codigos = {"9", "8", "13", "10", "54", "55", "12", "14", "25"};
    private final String[] nombres = {"Vehículo encendido", "Vehículo apagado", "Vehículo reportando en apagado",
            "Vehículo reportando en encendido", "Exceso velocidad 40 km/h", "Exceso velocidad 50 km/h",
            "Exceso velocidad 60 km/h", "Exceso velocidad 90 km/h", "Punto de control"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evento);
        lista_eventos = (ListView) findViewById(R.id.lista_eventos);
        lista_eventos.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, nombres));
        lista_eventos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("evento", codigos[position]);
                // RESULT_OK with this intent lets the activity that started this one for a result
                // read the code; leaving with back sets no result, so the caller gets
                // RESULT_CANCELED.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
