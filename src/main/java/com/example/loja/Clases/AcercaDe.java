/*
 * Shows an about screen that fills its txt_version view with the app version from the inherited
 * getVersionAppInternal, prefixed by a Versión: label.
 */
package com.example.loja.Clases;

import android.os.Bundle;
import android.widget.TextView;

import com.example.loja.Util.Funciones;
import com.kradac.kbusapp.R;

public class AcercaDe extends Funciones {

    protected TextView txt_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acerca);
        txt_version = (TextView) findViewById(R.id.txt_version);
        String version = getVersionAppInternal();
        txt_version.setText("Versión: " + version);
    }


}
