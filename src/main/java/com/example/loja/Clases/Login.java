package com.example.loja.Clases;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.example.loja.Modelo.Clave;
import com.example.loja.Modelo.Preferencia;
import com.example.loja.Modelo.Usuario;
import com.example.loja.Presenter.PresenterLogin;
import com.example.loja.Response.ResponseLogin;
import com.example.loja.Servicio.OnComunicacionLogin;
import com.example.loja.Util.Comunicacion;
import com.example.loja.Util.Funciones;
import com.example.loja.Util.SesionManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.kradac.kbusapp.R;

import io.socket.emitter.Emitter;

/**
 * Clase encargada de controlar el logueo del usuario
 */
public class Login extends Funciones implements OnComunicacionLogin {

    private EditText editUsuario;
    private EditText editContrasena;
    private Button btn_ingresar;
    private PresenterLogin presenterLogin;
    private Usuario usuario;
    protected ProgressDialog progressDialog;
    private SesionManager sesionManager;
    protected Preferencia preferencia;
    private CheckBox ch_clave;
    // se inicializa la variable tipo String que servirá para almacenar el token devuelto por google
    protected String tokenFCM;

    private Emitter.Listener onRegister = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.e("SOCKET", "call: init " + args.toString());
            if (args != null) {
                Log.e("SOCKET", "call: no null " + args.toString());
            } else {
                Log.d("SOCKET", "cant register");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        usuario = new Usuario();
        preferencia = new Preferencia();
        editUsuario = (EditText) findViewById(R.id.edit_usuario);
        editContrasena = (EditText) findViewById(R.id.edit_contrasena);
        btn_ingresar = (Button) findViewById(R.id.btn_ingresar);
        ch_clave = (CheckBox) findViewById(R.id.ch_clave);
        presenterLogin = new PresenterLogin(this);
        sesionManager = new SesionManager(getApplicationContext());
        /**se toma el valor del token al iniciar la activity**/
        tokenFCM = FirebaseInstanceId.getInstance().getToken();
        /*
         * evento del boton ingresar,
         * realiza validación de campos
         * de vacíos en el campo de usuario y contra,
         * una vez validados los campos se procede a llamar al
         * presenterLogin.loginUsuario el cual se encarga de enviar
         * los datos con el servicio web al servidor
         */
        btn_ingresar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editUsuario.getText().toString().trim().isEmpty()) {
                    Toast.makeText(Login.this, "Ingrese su usuario", Toast.LENGTH_SHORT).show();
                } else if (editContrasena.getText().toString().trim().isEmpty()) {
                    Toast.makeText(Login.this, "Ingrese su contraseñia", Toast.LENGTH_SHORT).show();
                } else {
                    dialogAviso();
                    presenterLogin.loginUsuario(editUsuario.getText().toString().trim(), MD5(MD5(MD5(editContrasena.getText().toString().trim()) + MD5("KR@D@C"))), 2, 4, obtenerIMEI(getApplicationContext()), getVersionAppInternal(), Comunicacion.idAppProyecto, tokenFCM);
                }
            }
        });

        /*
         * evento del checkBox para mostrar u ocultar
         * la clave del editText, dependiendo del estado
         * del checkBox
         */
        ch_clave.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    /*
                     * al true permitir la visualización
                     * de la contra y colocar el puntero
                     * del texto al final del mismo
                     */
                    editContrasena.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    int pos = editContrasena.getText().length();
                    editContrasena.setSelection(pos, pos);
                } else {
                    /*
                     * al false permitir la visualización
                     * de la contra como asteriscos
                     * y colocar el puntero  del
                     * texto al final del mismo
                     */
                    editContrasena.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    int pos = editContrasena.getText().length();
                    editContrasena.setSelection(pos, pos);
                }
            }
        });

    }

    /**
     * método sobreescrito de la interfaz onComunicacionLogin
     * @param responseLogin almacena la respuesta del servidor
     */
    @Override
    public void respuestaLogin(ResponseLogin responseLogin) {
        if (responseLogin != null) {
            if (responseLogin.getData() != null) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Clave clave = new Clave();
                clave.setClave(MD5(MD5(MD5(editContrasena.getText().toString().trim()) + MD5("KR@D@C"))));
                clave.setUsuario(editUsuario.getText().toString().trim());
                preferencia.setEstadoCuenta(true);
                sesionManager.guardarPreferencia(preferencia);
                sesionManager.guardarClave(clave);
                sesionManager.guardarUsuario(responseLogin.getData());
                Intent intent = new Intent(Login.this, MainActivity.class);
                intent.putExtra("origen", 1);
                startActivity(intent);
                finish();
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(Login.this, responseLogin.getM(), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            Toast.makeText(Login.this, "Ocurrio un problema al realizar la consulta.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * método sobreescrito de la interfaz onComunicacionLogin
     */
    @Override
    public void validacionLogin() {

    }


    /**
     * método encargado de mostrar el progressDialog
     */
    public void dialogAviso() {
        progressDialog = ProgressDialog.show(this, "Ingresando", "Espere por favor...");
        progressDialog.setCancelable(true);
    }
}
