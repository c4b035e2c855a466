/*
 * Shows the logged-in user's name, company and the getRegMuni value of each of their vehicles, all
 * read from SesionManager. Tapping the password label opens a dialog whose form sends the hashed
 * current and new passwords through PresenterCambioContrasena. If respuestaCambioContrasena gets
 * the exact success message, it starts a logout through PresenterDesloguear. On a successful
 * logout, respuestaDesloguear clears the stored session and notifications and restarts at Login.
 * One progressDialog spans both requests: it opens before the change request and, on the success
 * path, stays open until a logout callback closes it.
 */
package com.example.loja.Clases;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.loja.DB.controllers.NotificacionController;
import com.example.loja.Modelo.Preferencia;
import com.example.loja.Modelo.Respuesta;
import com.example.loja.Modelo.Vehiculo;
import com.example.loja.Presenter.PresenterCambioContrasena;
import com.example.loja.Presenter.PresenterDesloguear;
import com.example.loja.Response.ResponseApi;
import com.example.loja.Servicio.OnComunicacionCambiarContrasena;
import com.example.loja.Servicio.OnComunicacionDesloguear;
import com.example.loja.Util.Funciones;
import com.example.loja.Util.MetodosShare;
import com.example.loja.Util.SesionManager;
import com.kradac.kbusapp.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Clase encargada de mostrar y editar los datos referentes al usuario
 */
public class PerfilUsuario extends Funciones implements OnComunicacionCambiarContrasena, OnComunicacionDesloguear {
    /**
     * This is the same dialog for both steps. After a successful password change it is only
     * dismissed in respuestaDesloguear or errorDesloguear.
     */
    protected ProgressDialog progressDialog;
    protected TextView txt_nombre;
    protected TextView txt_contrasena;
    protected TextView txt_empresa;
    protected TextView txt_buses;
    protected SesionManager sesionManager;
    protected PresenterCambioContrasena presenterCambioContrasena;
    protected PresenterDesloguear presenterDesloguear;
    private MetodosShare metodosShare;
    protected EditText edit_contrasena;
    /**
     * Holds the current password dialog so that a new tap can replace it and
     * respuestaCambioContrasena can close it.
     */
    protected AlertDialog alertDialog;
    private NotificacionController notificacionController;
    private NotificationManager notificationManager;
    /**
     * On logout, this fresh object gets its account state set to false and is saved over the
     * stored preference.
     */
    private Preferencia preferencia;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfil);
        sesionManager = new SesionManager(PerfilUsuario.this);
        presenterCambioContrasena = new PresenterCambioContrasena(this);
        presenterDesloguear = new PresenterDesloguear(this);
        metodosShare = new MetodosShare(this);
        preferencia = new Preferencia();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificacionController = new NotificacionController(this);
        txt_nombre = (TextView) findViewById(R.id.txt_nombre);
        txt_empresa = (TextView) findViewById(R.id.txt_empresa);
        txt_buses = (TextView) findViewById(R.id.txt_buses);
        txt_contrasena = (TextView) findViewById(R.id.txt_contrasena);
        edit_contrasena = (EditText) findViewById(R.id.edit_contrasena);
        // Needs a user already saved in the session by Login, since the name, company and vehicles
        // all come from it.
        txt_nombre.setText(sesionManager.obtenerUsuario().getPersona());
        txt_empresa.setText(sesionManager.obtenerUsuario().getEmpresa());
        List<String> lista_buses = new ArrayList<>();
        for (Vehiculo vehiculo : sesionManager.obtenerUsuario().getVehiculos()) {
            lista_buses.add(vehiculo.getRegMuni());
        }
        // se muestra un bus por linea
        for (int i = 0; i < lista_buses.size(); i++) {
            // The first pass clears the layout's placeholder text, and every registration then
            // gets its own line. For example, vehicles "A" and "B" give "A\nB\n". With no vehicles
            // the placeholder stays.
            if (i == 0) {
                txt_buses.setText("");
            }
            txt_buses.append(lista_buses.get(i) + "\n");
        }
        txt_contrasena.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes any earlier dialog first, so repeated taps never stack several password
                // dialogs.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
                alertDialog = dialogContrasena();
                alertDialog.show();
            }
        });

    }

    /**
     * Crea el dialogo para cambiar la contraseña
     *
     * @return dialogo de cambio de contraseña
     */
    public AlertDialog dialogContrasena() {
        AlertDialog.Builder builderDialog = new AlertDialog.Builder(this);
        builderDialog.setCancelable(true);
        View view = getLayoutInflater().inflate(R.layout.dialog_contrasena, null);
        Button btn_generar = (Button) view.findViewById(R.id.btn_generar);
        final EditText edit_usuario = (EditText) view.findViewById(R.id.edit_usuario);
        final EditText edit_contrasena = (EditText) view.findViewById(R.id.edit_contrasena);
        final EditText edit_nueva_contrasena = (EditText) view.findViewById(R.id.edit_nueva_contrasena);
        // The checkbox switches only the two password fields between plain and masked text. The
        // user field is never masked.
        CheckBox ch_visibilidad = (CheckBox) view.findViewById(R.id.cheackpass);
        ch_visibilidad.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    edit_contrasena.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    edit_nueva_contrasena.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    edit_contrasena.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    edit_nueva_contrasena.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });
        btn_generar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in order: user, current password, new password. Only the
                // first empty one gets a toast, and no request is sent.
                if (edit_usuario.getText().toString().trim().isEmpty()) {
                    Toast.makeText(PerfilUsuario.this, "Ingrese su usuario", Toast.LENGTH_SHORT).show();
                } else if (edit_contrasena.getText().toString().trim().isEmpty()) {
                    Toast.makeText(PerfilUsuario.this, "Ingrese su contraseña actual", Toast.LENGTH_SHORT).show();
                } else if (edit_nueva_contrasena.getText().toString().trim().isEmpty()) {
                    Toast.makeText(PerfilUsuario.this, "Ingrese la nueva contraseña", Toast.LENGTH_SHORT).show();
                } else {
                    // Closes a leftover progress dialog before showing a new one, so resubmitting
                    // does not stack them.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    dialogProgress();
                    // Both passwords are hashed the way Login hashes them. The MD5 of the trimmed
                    // password is joined to the MD5 of a fixed string, and MD5 is applied twice to
                    // the result, so only hashes leave the device.
                    presenterCambioContrasena.cambioContrasena(edit_usuario.getText().toString().trim(), MD5(MD5(MD5(edit_contrasena.getText().toString().trim()) + MD5("KR@D@C"))), MD5(MD5(MD5(edit_nueva_contrasena.getText().toString().trim()) + MD5("KR@D@C"))));
                }
            }
        });
        builderDialog.setView(view);
        return builderDialog.create();
    }

    /**
     * Procesa la respuesta del cambio de contraseña
     *
     * @param respuesta respuesta del servidor
     */
    @Override
    public void respuestaCambioContrasena(Respuesta respuesta) {
        if (respuesta != null) {
            // Success is recognised only by this exact message text. Any other message, including
            // server errors, falls to the else branch and is shown as is.
            if (respuesta.getMensaje().equals("Contraseña Cambiada.")) {
                // The password dialog closes, but the progress dialog stays up while the logout
                // request runs.
                alertDialog.dismiss();
                // Sends the user id, the device IMEI and the latitude and longitude kept by
                // MetodosShare, plus fixed literal values for the other arguments.
                presenterDesloguear.desloguear(sesionManager.obtenerUsuario().getIdUsuario(), obtenerIMEI(getApplicationContext()), "192.168.1.1", metodosShare.getLocationLat(), metodosShare.getLocationLongi(), "localhost", 4, 2);
                Toast.makeText(PerfilUsuario.this, respuesta.getMensaje(), Toast.LENGTH_SHORT).show();
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(PerfilUsuario.this, respuesta.getMensaje(), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(PerfilUsuario.this, "Ocurrio un problema al realizar la consulta.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Muestra el progressDialog del cambio de contraseña
     */
    public void dialogProgress() {
        progressDialog = ProgressDialog.show(this, "Cambiando contraseña", "Espere por favor...");
        progressDialog.setCancelable(true);
    }

    /**
     * Al desloguear correctamente borra los datos de sesion y vuelve al login
     *
     * @param responseApi respuesta del servidor
     */
    @Override
    public void respuestaDesloguear(ResponseApi responseApi) {
        if (responseApi != null) {
            // Only e equal to 1 counts as a logged-out session. Any other value just closes the
            // progress dialog, and a null response changes nothing.
            if (responseApi.getE() == 1) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The account state is saved as false before the user, key and account-state
                // entries are cleared. Notifications are then wiped, and Login starts with
                // NEW_TASK|CLEAR_TASK so the back stack cannot return to this profile.
                preferencia.setEstadoCuenta(false);
                sesionManager.guardarPreferencia(preferencia);
                sesionManager.borrarDatosUsuario();
                sesionManager.borrarClave();
                sesionManager.borrarEstadoCuenta();
                limpiarDBnotificaciones();
                startActivity(new Intent(PerfilUsuario.this, Login.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Turns off the notification flag and deletes each stored notification by id. It then cancels
     * every notification on screen and resets the saved counter to 0. The ids come back in a raw
     * list and each is cast to int, so every element must be an Integer.
     */
    private void limpiarDBnotificaciones() {
        metodosShare.setEstadonotificaciones(false);
        ArrayList listaIDs = notificacionController.idsNotificacionesDB();
        if (listaIDs.size() != 0) {
            Iterator it = listaIDs.iterator();
            while (it.hasNext()) {
                notificacionController.eliminarNotificacion((int) it.next());
            }
        }
        notificationManager.cancelAll();
        metodosShare.guardarContador(0);
    }

    /**
     * Oculta el teclado
     *
     * @param editTexto campo que tiene el foco
     */
    public void cerrarTeclado(EditText editTexto) {
        // Hides the soft keyboard for the window that holds the given field, passing 0 as the
        // flags.
        InputMethodManager mgr = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        mgr.hideSoftInputFromWindow(editTexto.getWindowToken(), 0);
    }

    @Override
    public void errorDesloguear() {
        // Called when the logout request fails. The session data stays as it was; only the
        // progress dialog closes and a generic message appears.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Toast.makeText(PerfilUsuario.this, "Ocurrio un problema al realizar la consulta.", Toast.LENGTH_SHORT).show();
    }
}
