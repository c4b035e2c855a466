package com.example.loja.Clases;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.loja.Presenter.PresenterTotales;
import com.example.loja.Response.ResponseTotales;
import com.example.loja.Servicio.OnComunicacionObtenerTotales;
import com.example.loja.Util.Funciones;
import com.example.loja.Util.SesionManager;
import com.kradac.kbusapp.R;

//clase para controlar información del recycler de totales
public class ListaTotales extends Funciones implements OnComunicacionObtenerTotales {
    protected SesionManager sesionManager;
    protected RecyclerView recycler_totales;
    protected PresenterTotales presenterTotales;
    protected int idVehiculo;
    protected String fecha;

    /**
     * metodo onCreate de la clase
     * @param savedInstanceState estado guardado de la activity
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_totales);
        Bundle datos = this.getIntent().getExtras();
        idVehiculo = datos.getInt("idVehiculo");
        fecha = datos.getString("fecha");
        recycler_totales = (RecyclerView) findViewById(R.id.recycler_totales);
        presenterTotales = new PresenterTotales(this);
        sesionManager = new SesionManager(this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_totales.setLayoutManager(llm);
        presenterTotales.listaTotales(idVehiculo, fecha, sesionManager.obtenerUsuario().getIdUsuario(), sesionManager.obtenerClave().getClave());
    }

    /**
     * metodo sobreescrito de la interfaz onComunicacionObtenerTotales, la respuesta no se procesa
     * @param responseTotales respuesta del servidor
     */
    @Override
    public void respuestaObtenerTotales(ResponseTotales responseTotales) {
    }
}
