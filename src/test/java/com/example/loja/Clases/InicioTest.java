/*
 * Robolectric tests of the Splash start screen. With no saved session it opens Login, whose
 * btn_ingresar checks the user field before the password field and shows a toast naming the first
 * empty one. If both requested permissions come back denied, the splash finishes.
 */
package com.example.loja.Clases;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.example.loja.Base;
import com.kradac.kbusapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InicioTest extends Base {

    @Test
    public void splashSinSesionAbreLogin() {
        // setup runs create, start and resume, so Splash makes its start-up decision right away.
        Splash splash = Robolectric.buildActivity(Splash.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // siguiente builds the activity that Splash started, which must be Login.
        Login login = siguiente(splash);
        login.findViewById(R.id.btn_ingresar).performClick();
        assertEquals("Ingrese su usuario", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.edit_usuario)).setText("x");
        // With the user filled in, the check moves on to the password and leaves the user toast
        // behind.
        login.findViewById(R.id.btn_ingresar).performClick();
        assertEquals("Ingrese su contraseñia", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void splashConPermisoNegadoSinRetornoSeCierra() {
        // Denied permissions make Splash request them at start-up.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(READ_PHONE_STATE, ACCESS_FINE_LOCATION);
        Splash splash = Robolectric.buildActivity(Splash.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // The recorded request supplies the request code and permission list that Splash itself
        // used.
        ShadowActivity.PermissionsRequest pedido = shadowOf(splash).getLastRequestedPermission();
        // "Don't ask again": the system answers denied at once and gives no rationale.
        splash.onRequestPermissionsResult(pedido.requestCode, pedido.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // With both permissions denied and no rationale to show, Splash finishes instead of asking
        // again.
        assertTrue(splash.isFinishing());
    }
}
