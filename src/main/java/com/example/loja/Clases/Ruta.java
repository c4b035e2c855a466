package com.example.loja.Clases;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.loja.Adaptador.AdaptadorRuta;
import com.example.loja.Presenter.PresenterRuta;
import com.example.loja.Servicio.OnComunicacionListaRuta;
import com.example.loja.Util.Funciones;
import com.example.loja.Util.SesionManager;
import com.kradac.kbusapp.R;

import java.util.List;

/**
 * La clase Ruta es la encargada de mostrar las rutas de la empresa
 * y devolver la ruta elegida
 */
public class Ruta extends Funciones implements OnComunicacionListaRuta {
    private RecyclerView recycler_ruta;
    protected ProgressDialog progressDialog;
    private PresenterRuta presenterRuta;
    private AdaptadorRuta adaptadorRuta;
    private SesionManager sesionManager;

    /**
     * onCreate que carga los datos necesarios para desplegar los datos de las rutas
     * en un RecyclerView
     *
     * @param savedInstanceState variable de interfaz
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruta);
        progressDialog(Ruta.this, "Cargando información");
        sesionManager = new SesionManager(getApplicationContext());
        recycler_ruta = (RecyclerView) findViewById(R.id.recycler_ruta);
        presenterRuta = new PresenterRuta(this);
        presenterRuta.listaRuta(sesionManager.obtenerUsuario().getIdEmpresa());
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_ruta.setLayoutManager(llm);
    }

    /**
     * Elimina el progressDialog y carga el adapter
     *
     * @param rutas lista de rutas devuelta por el servidor
     */
    @Override
    public void respuestaListaRuta(List<com.example.loja.Modelo.Ruta> rutas) {
        if (rutas != null && rutas.size() > 0) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            adaptadorRuta = new AdaptadorRuta(getApplicationContext(), rutas, new AdaptadorRuta.OnClicklistener() {
                @Override
                public void onClic(com.example.loja.Modelo.Ruta ruta) {
                    Intent intent = new Intent();
                    intent.putExtra("idRuta", ruta.getIdRuta());
                    intent.putExtra("ruta", ruta.getRuta());
                    setResult(3, intent);
                    finish();
                }
            });
            recycler_ruta.setAdapter(adaptadorRuta);
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Configura e inicializa el progressDialog
     *
     * @param activity variable de interfaz
     * @param mensaje  mensaje que desplegará el progressDialog
     */
    public void progressDialog(Activity activity, String mensaje) {
        progressDialog = ProgressDialog.show(activity, mensaje, "Espere por favor...");
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                progressDialog.dismiss();
                finish();
            }
        });
    }
}
