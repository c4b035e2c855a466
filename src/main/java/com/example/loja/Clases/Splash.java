/*
 * Splash screen that shows the app version, makes sure phone-state and fine-location permissions
 * are granted, and then after two seconds opens MainActivity when a session user is stored, or
 * Login otherwise. onCreate ends by calling checkPermission, which either goes straight to
 * ingresar or asks for the permissions. onRequestPermissionsResult then calls ingresar, runs
 * checkPermission again, or closes the screen. Both destinations finish this activity, so Back
 * does not return to the splash.
 */
package com.example.loja.Clases;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.loja.Util.Funciones;
import com.example.loja.Util.SesionManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.kradac.kbusapp.R;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

public class Splash extends Funciones {

    private TextView txtVersion;
    private SesionManager sesionManager;
    private String tokenFCM;
    /**
     * Ties the requestPermissions calls to the matching case in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /** Para ocultar tanto el Action bar como el status bar **/
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Window features must be requested before the content view is set, so the layout is
        // applied only after the title and fullscreen setup.
        setContentView(R.layout.activity_splash);

        sesionManager = new SesionManager(this.getApplicationContext());
        txtVersion = (TextView) findViewById(R.id.txt_version);
        txtVersion.setText("V: " + getVersionAppInternal());
        // The token is null until Firebase has generated one.
        tokenFCM = FirebaseInstanceId.getInstance().getToken();
        // Navigation starts only from here, through checkPermission, and never directly in
        // onCreate.
        checkPermission();
    }

    //metodo para pasar a MainActivity (con sesion) o a Login tras mostrar el splash
    public void ingresar() {
        // The two-second wait runs on a separate thread so the splash stays on screen while it
        // lasts.
        Thread cronometro = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // A non-null stored user counts as an active session.
                    if (sesionManager.obtenerUsuario() != null) {
                        Log.e("INFO_LOGIN", "run: SPLASH");
                        Intent intent = new Intent(Splash.this, MainActivity.class);
                        intent.putExtra("origen", 2);
                        startActivity(intent);
                        // Finishing removes the splash from the back stack.
                        finish();
                    } else {
                        startActivity(new Intent(Splash.this, Login.class));
                        finish();
                    }
                }
            }
        };
        cronometro.start();
    }

    protected void checkPermission() {
        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both are
        // granted. For example, one denial gives -1 and two give -2, and either leads to a
        // request.
        int result = ContextCompat.checkSelfPermission(Splash.this, Manifest.permission.READ_PHONE_STATE) +
                ContextCompat.checkSelfPermission(Splash.this, ACCESS_FINE_LOCATION);
        if (result != PackageManager.PERMISSION_GRANTED) {
            // A rationale is shown when the user denied one of these before without choosing
            // "don't ask again", so the reason is explained before asking again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(Splash.this, Manifest.permission.READ_PHONE_STATE) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(Splash.this, ACCESS_FINE_LOCATION)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Splash.this);

                // The dialog can't be dismissed by Back, so the user must pick OK or Cancelar.
                builder.setCancelable(false);
                builder.setMessage("Es un requisito necesario para el buen funcionamiento de la aplicaci\u00f3n");
                builder.setTitle("Por favor, Conceda los permisos");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(Splash.this,
                                new String[]{Manifest.permission.READ_PHONE_STATE,ACCESS_FINE_LOCATION},
                                MY_PERMISSIONS_REQUEST_CODE);
                    }
                });
                builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the splash without opening any other screen.
                        Splash.this.finish();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            } else {
                // Covers a first request and a permanent denial. In the second case the system
                // answers at once with a denial, and onRequestPermissionsResult then closes the
                // screen.
                ActivityCompat.requestPermissions(Splash.this,
                        new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_CODE);
            }
        } else {
            // Both permissions are already granted, so go straight to the timed navigation.
            ingresar();
        }
    }

    @Override
    public void onRequestPermissionsResult(int request_code, String[] permissions, int[] grantResults) {
        // Only this activity's own request code is handled, and any other code is ignored.
        switch (request_code) {
            case MY_PERMISSIONS_REQUEST_CODE: {
                // Results follow the order requested: index 0 is phone state and index 1 is fine
                // location, and both must be granted. An empty array, from a cancelled request,
                // or a denial that can still be explained leads back to checkPermission. A denial
                // without rationale ("don't ask again") closes this screen, as Cancelar does.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults.length > 0
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    ingresar();
                } else if (grantResults.length == 0
                        || ActivityCompat.shouldShowRequestPermissionRationale(Splash.this, Manifest.permission.READ_PHONE_STATE)
                        || ActivityCompat.shouldShowRequestPermissionRationale(Splash.this, ACCESS_FINE_LOCATION)) {
                    checkPermission();
                } else {
                    Toast.makeText(Splash.this, "Es un requisito necesario para el buen funcionamiento de la aplicaci\u00f3n", Toast.LENGTH_LONG).show();
                    finish();
                }
                return;
            }
        }
    }
}
