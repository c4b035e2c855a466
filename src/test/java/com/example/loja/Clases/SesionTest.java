/*
 * Exercises the session flows against the test server held by Base: rejected and accepted login, a
 * splash start with a version change, a blocked account, token registration per session, and
 * logout from the menu. It also covers the profile's password change, the about and suggestion
 * screens, back with the drawer open, and logout with the server stopped. Session data is read
 * through a new SesionManager on each check. Token registrations are counted from log lines.
 * Server answers arrive asynchronously, so most steps wait for a toast, a dialog or a log line
 * before asserting.
 */
package com.example.loja.Clases;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.example.loja.Base;
import com.example.loja.DB.controllers.NotificacionController;
import com.example.loja.Modelo.Usuario;
import com.example.loja.Notificaciones.MiFirebaseMessagingService;
import com.example.loja.Presenter.Presenter;
import com.example.loja.Util.SesionManager;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.kradac.kbusapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SesionTest extends Base {

    /**
     * The company name appears in the drawer header, in the main screen text and on the profile;
     * the first two add " - B-101".
     */
    private static final String EMPRESA = "Cooperativa de Transporte Urbano Ciudad de Loja";

    /**
     * A new SesionManager is built for each check, so every assertion reads the session again
     * instead of reusing an object the test holds.
     */
    private static SesionManager sesion() {
        return new SesionManager(RuntimeEnvironment.getApplication());
    }

    /**
     * Setting the text directly stands in for typing; the button's click handler reads the field
     * afterwards.
     */
    private static void escribir(Activity a, int id, String texto) {
        ((EditText) a.findViewById(id)).setText(texto);
    }

    /**
     * Polls until the latest toast has exactly this text; an earlier toast with different text
     * keeps it waiting.
     */
    private static void esperarToast(String texto) {
        esperar(() -> texto.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Picks an item of the drawer as a user would. */
    private static void menu(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** Answers of the token registration that the app received ("Token registrado." from the server). */
    private static long registros() {
        // Counts only lines that contain both the 200 response marker and "e=1,", so registrations
        // answered in any other way are not counted.
        return ShadowLog.getLogsForTag("INFO_NOTIFICACIONES").stream()
                .filter(l -> l.msg.contains("PresenterRegistroToken onResponse: 200") && l.msg.contains("e=1,")).count();
    }

    @Test
    public void loginRechazaClaveYGuardaSesionConCabecera() {
        // setup drives Login through create, start and resume, so its views exist before the
        // fields are filled in.
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        escribir(login, R.id.edit_usuario, "propietario");
        escribir(login, R.id.edit_contrasena, "Otra2026");
        login.findViewById(R.id.btn_ingresar).performClick();
        esperarToast("Usuario o contraseña incorrectos.");
        // A rejected login leaves no user stored.
        assertNull(sesion().obtenerUsuario());

        escribir(login, R.id.edit_contrasena, "Loja2026");
        login.findViewById(R.id.btn_ingresar).performClick();
        MainActivity main = siguiente(login);
        assertTrue(login.isFinishing());
        // Coming from Login gives origen 1; the splash path below gives 2.
        assertEquals(1, main.getIntent().getIntExtra("origen", 0));
        assertEquals("propietario", sesion().obtenerClave().getUsuario());
        // The stored key has 32 characters while the typed password "Loja2026" has 8, so the typed
        // text is not what gets stored.
        assertEquals(32, sesion().obtenerClave().getClave().length());
        assertTrue(sesion().obtenerPreferencia().isEstadoCuenta());
        assertEquals(11, sesion().obtenerUsuario().getIdUsuario());

        NavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals("Carlos Jaramillo", ((TextView) nav.getHeaderView(0).findViewById(R.id.txt_nombre)).getText().toString());
        assertEquals(EMPRESA + " - B-101", ((TextView) nav.getHeaderView(0).findViewById(R.id.txt_correo)).getText().toString());
        assertEquals("Carlos Jaramillo\nEmp: " + EMPRESA + " - B-101", main.txt_usuario.getText().toString());
    }

    @Test
    public void splashConSesionAbreMainYCambioDeVersionRecarga() {
        ingresar("propietario", "Loja2026");
        // The server's data changed since this login: the stored version is no longer the user's one.
        JsonObject u = new Gson().toJsonTree(sesion().obtenerUsuario()).getAsJsonObject();
        u.addProperty("version", 2);
        sesion().guardarUsuario(new Gson().fromJson(u, Usuario.class));
        assertEquals(2, sesion().obtenerUsuario().getVersion());

        // Splash is started with ACTION_MAIN, as a launcher would start it, while a session is
        // already stored.
        Splash splash = Robolectric.buildActivity(Splash.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        MainActivity main = siguiente(splash);
        assertEquals(2, main.getIntent().getIntExtra("origen", 0));
        assertEquals("Carlos Jaramillo\nEmp: " + EMPRESA + " - B-101", main.txt_usuario.getText().toString());

        // The state check sees version 3, logs in again, stores the new data and reloads the screen once.
        MainActivity recargada = siguiente(main);
        // The first MainActivity finishes and is replaced by one started again with origen 2; the
        // stored user now has version 3.
        assertTrue(main.isFinishing());
        assertEquals(2, recargada.getIntent().getIntExtra("origen", 0));
        assertEquals(3, sesion().obtenerUsuario().getVersion());
    }

    @Test
    public void cuentaBloqueadaSoloPermiteCerrarSesion() {
        MainActivity main = ingresar("bloqueado", "Bloq2026");
        // The progress dialog shown during login has no btn_aceptar, so requiring that button
        // makes the wait stop only at the blocking message.
        esperar(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_aceptar) != null);
        Dialog bloqueo = ShadowDialog.getLatestDialog();
        assertEquals("Estimado usuario su cuenta ha sido bloqueada, para su activación comuníquese con el administrador",
                ((TextView) bloqueo.findViewById(R.id.txt_mensaje)).getText().toString());
        // The dialog is not cancelable, so back or an outside touch cannot dismiss it; Aceptar is
        // the only way out, and it ends the session.
        assertFalse(shadowOf(bloqueo).isCancelable());

        bloqueo.findViewById(R.id.btn_aceptar).performClick();
        Login login = siguiente(main);
        assertTrue(main.isFinishing());
        assertNull(sesion().obtenerUsuario());
        assertTrue(login.findViewById(R.id.btn_ingresar).isShown());
    }

    @Test
    public void tokenUnaVezPorSesionYCierreDesdeElMenu() {
        MainActivity main = ingresar("propietario", "Loja2026");
        // Logging in produces exactly one successful token registration.
        esperar(() -> registros() == 1);
        // A stored notification for user 11 lets the test show below that logout removes it.
        Map<String, String> push = new HashMap<>();
        push.put("title", "Exceso de velocidad");
        push.put("body", "B-101 a 92 km/h");
        push.put("t", "1");
        push.put("idUsuario", "11");
        push.put("idV", "101");
        push.put("h", "06:40:00");
        push.put("f", "2026-12-15");
        Robolectric.setupService(MiFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push, null));
        NotificacionController notificaciones = new NotificacionController(RuntimeEnvironment.getApplication());
        assertEquals(1, notificaciones.idsNotificacionesDB().size());

        // Another resume in the same session (the app opened again from Splash) registers nothing.
        MainActivity otra = abrir(new Intent(main, MainActivity.class).putExtra("origen", 2));

        // The logout is done from the second MainActivity, not the first one.
        menu(otra, R.id.nav_cerrar);
        AlertDialog confirmar = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("¿Está seguro de cerrar la sesión?", shadowOf(confirmar).getMessage().toString());
        confirmar.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Login login = siguiente(otra);
        assertTrue(otra.isFinishing());
        assertNull(sesion().obtenerUsuario());
        assertEquals(0, notificaciones.idsNotificacionesDB().size());
        // The count is still 1: the second resume registered nothing, and the logout added
        // nothing.
        assertEquals(1, registros());
        assertTrue(login.findViewById(R.id.btn_ingresar).isShown());

        // A new session registers its token again.
        ingresar("propietario", "Loja2026");
        // Only the new login raises the count to 2.
        esperar(() -> registros() == 2);
    }

    @Test
    public void perfilCambiaContrasenaYDejaSoloLogin() {
        MainActivity main = ingresar("propietario", "Loja2026");
        menu(main, R.id.nav_perfil);
        PerfilUsuario perfil = siguiente(main);
        assertEquals("Carlos Jaramillo", perfil.txt_nombre.getText().toString());
        assertEquals(EMPRESA, perfil.txt_empresa.getText().toString());
        // Each bus is followed by a newline, including the last one.
        assertEquals("B-101\nB-102\n", perfil.txt_buses.getText().toString());

        perfil.txt_contrasena.performClick();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        ((EditText) dialogo.findViewById(R.id.edit_usuario)).setText("propietario");
        ((EditText) dialogo.findViewById(R.id.edit_contrasena)).setText("Loja2026");
        // Without a new password the toast appears at once, with no waiting, so this check is made
        // before any request is sent.
        dialogo.findViewById(R.id.btn_generar).performClick();
        assertEquals("Ingrese la nueva contraseña", ShadowToast.getTextOfLatestToast());
        ((EditText) dialogo.findViewById(R.id.edit_contrasena)).setText("Mala2026");
        ((EditText) dialogo.findViewById(R.id.edit_nueva_contrasena)).setText("Nueva2026");
        dialogo.findViewById(R.id.btn_generar).performClick();
        esperarToast("La contraseña actual no es correcta.");
        // After a wrong current password the dialog stays open so the user can correct it.
        assertTrue(dialogo.isShowing());

        ((EditText) dialogo.findViewById(R.id.edit_contrasena)).setText("Loja2026");
        dialogo.findViewById(R.id.btn_generar).performClick();
        esperarToast("Contraseña Cambiada.");
        // A one-element array lets the lambda store the intent it finds, since a lambda cannot
        // assign a local variable.
        Intent[] aLogin = new Intent[1];
        esperar(() -> (aLogin[0] = shadowOf(perfil).getNextStartedActivity()) != null);
        assertEquals(Login.class.getName(), aLogin[0].getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with the two flags checks that both are set and ignores any other flags on the
        // intent.
        assertEquals(flags, aLogin[0].getFlags() & flags);
        assertTrue(perfil.isFinishing());
        assertNull(sesion().obtenerUsuario());

        // The new password is the one the server checks from now on.
        Login login = abrir(aLogin[0]);
        escribir(login, R.id.edit_usuario, "propietario");
        // After the change the old password is rejected.
        escribir(login, R.id.edit_contrasena, "Loja2026");
        login.findViewById(R.id.btn_ingresar).performClick();
        esperarToast("Usuario o contraseña incorrectos.");
        assertNull(sesion().obtenerUsuario());
        ingresar("propietario", "Nueva2026");
        assertEquals(11, sesion().obtenerUsuario().getIdUsuario());
    }

    /** An HTTP error status (the app pointed at a path that the server doesn't serve) ends the change with its failure. */
    @Test
    public void cambioDeContrasenaConErrorHttpMuestraFallo() {
        MainActivity main = ingresar("propietario", "Loja2026");
        // Changing this system property redirects the app's later requests to a path the server
        // does not serve, so they end with an HTTP error status.
        System.setProperty(Presenter.SERVIDOR, servidor.url() + "webresources/ninguna/");
        menu(main, R.id.nav_perfil);
        PerfilUsuario perfil = siguiente(main);
        perfil.txt_contrasena.performClick();
        Dialog dialogo = ShadowDialog.getLatestDialog();
        ((EditText) dialogo.findViewById(R.id.edit_usuario)).setText("propietario");
        ((EditText) dialogo.findViewById(R.id.edit_contrasena)).setText("Loja2026");
        ((EditText) dialogo.findViewById(R.id.edit_nueva_contrasena)).setText("Nueva2026");
        dialogo.findViewById(R.id.btn_generar).performClick();
        esperarToast("Ocurrio un problema al realizar la consulta.");
        // The latest dialog here is the progress dialog, which closes; the change dialog
        // underneath stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(dialogo.isShowing());
    }

    @Test
    public void acercaDeYSugerencia() {
        MainActivity main = ingresar("propietario", "Loja2026");
        menu(main, R.id.nav_acerca);
        AcercaDe acerca = siguiente(main);
        assertEquals("Versión: 1.0.0", acerca.txt_version.getText().toString());

        menu(main, R.id.nav_sugerencias);
        Sugerencia sugerencia = siguiente(main);
        // A text of only spaces is refused just like an empty one, and the toast appears at once.
        escribir(sugerencia, R.id.edit_sugerencia, "   ");
        sugerencia.btnSugerencia.performClick();
        assertEquals("Ingrese su sugerencia", ShadowToast.getTextOfLatestToast());
        escribir(sugerencia, R.id.edit_sugerencia, "Más buses en la Línea 2");
        sugerencia.btnSugerencia.performClick();
        // The server numbers each suggestion; sending the same text again gives number 2, so
        // repeated text is not refused.
        esperarToast("Sugerencia n.º 1 recibida, gracias por su aporte.");
        sugerencia.btnSugerencia.performClick();
        esperarToast("Sugerencia n.º 2 recibida, gracias por su aporte.");
    }

    @Test
    public void atrasConElMenuAbiertoSoloLoCierra() {
        MainActivity main = ingresar("propietario", "Loja2026");
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // With the drawer open, back only closes the drawer: the activity keeps running and the
        // Mapa fragment stays in place.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertTrue(main.getFragmentManager().findFragmentById(R.id.fragment_frame) instanceof Mapa);
    }

    @Test
    public void cierreDeSesionSinServidorAvisaYSigueEnSesion() {
        MainActivity main = ingresar("propietario", "Loja2026");
        // With the server stopped, the logout request fails.
        servidor.detener();
        menu(main, R.id.nav_cerrar);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        esperarToast("Ocurrio un problema al realizar la consulta.");
        // After the failure the progress dialog is closed and the session is kept, still user 11.
        assertFalse(main.progressDialog.isShowing());
        assertEquals(11, sesion().obtenerUsuario().getIdUsuario());
    }
}
