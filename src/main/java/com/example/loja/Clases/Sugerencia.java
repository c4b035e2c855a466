/*
 * Screen where a logged-in user types a suggestion and sends it through PresenterSugerencia. A
 * click checks that the trimmed text isn't empty, shows a progress dialog and passes the text with
 * the session user's data. The result comes back through respuestaSugerencia, which closes the
 * dialog and shows the message in the response.
 */
package com.example.loja.Clases;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.loja.Modelo.Respuesta;
import com.example.loja.Presenter.PresenterSugerencia;
import com.example.loja.Servicio.OnComunicacionSugerencia;
import com.example.loja.Util.Funciones;
import com.example.loja.Util.SesionManager;
import com.kradac.kbusapp.R;

public class Sugerencia extends Funciones implements OnComunicacionSugerencia {

    protected Button btnSugerencia;
    protected EditText editSugerencia;
    protected SesionManager sesionManager;
    protected PresenterSugerencia presenterSugerencia;
    /**
     * Null until the first send, which is why respuestaSugerencia checks it before dismissing.
     */
    protected ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sugerencia);
        sesionManager = new SesionManager(this);
        // The presenter gets this activity, which implements OnComunicacionSugerencia.
        presenterSugerencia = new PresenterSugerencia(this);
        editSugerencia = (EditText) findViewById(R.id.edit_sugerencia);
        btnSugerencia = (Button) findViewById(R.id.btn_sugerencia);
        btnSugerencia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sugerencia = editSugerencia.getText().toString().trim();
                // Input made only of whitespace trims to empty and gets a toast, and no request is
                // made.
                if (sugerencia.isEmpty()) {
                    Toast.makeText(Sugerencia.this, "Ingrese su sugerencia", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is shown before the request starts, so it covers the whole wait.
                    dialogProgress();
                    // Requires a stored session user. Its city id goes first and its user id last, and
                    // the sent text is trimmed again.
                    presenterSugerencia.enviarSugerencia(sesionManager.obtenerUsuario().getIdCiudad(), 3, editSugerencia.getText().toString().trim(),
                            sesionManager.obtenerUsuario().getCorreo(), sesionManager.obtenerUsuario().getTelefono(), sesionManager.obtenerUsuario().getPersona(), sesionManager.obtenerUsuario().getIdUsuario());
                }
            }
        });
    }

    @Override
    public void respuestaSugerencia(Respuesta respuesta) {
        // Success and failure are handled the same way: the dialog closes and the response message
        // appears, while the typed text stays in the field.
        if (respuesta != null) {
            if (respuesta.isSuccess()) {
                if (progressDialog != null) progressDialog.dismiss();
                Toast.makeText(this, respuesta.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                if (progressDialog != null) progressDialog.dismiss();
                Toast.makeText(this, respuesta.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    //muestra un dialogo de progreso mientras se envia la sugerencia
    public void dialogProgress() {
        progressDialog = ProgressDialog.show(this, "Enviado sugerencia", "Espere por favor...");
        // No cancel listener is set, so closing the dialog with Back only hides it and does not
        // stop the send.
        progressDialog.setCancelable(true);
    }
}
