package com.example.loja;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.loja.Presenter.Presenter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import servidor.Servidor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric as the host: the replacement server on a free port, the app pointed at it by its setting, and the
 * host's part of running screens (starting what an activity starts, running the main thread, granting permissions).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Base {
    protected Servidor servidor;

    @Before
    public void iniciarHost() {
        // On the phone the VM is Dalvik, so Retrofit answers on the main thread: its platform is chosen as there.
        new OkHttpClient();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        new Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
        servidor = Servidor.iniciar(0);
        System.setProperty(Presenter.SERVIDOR, servidor.url());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void detenerHost() {
        servidor.detener();
        System.clearProperty(Presenter.SERVIDOR);
    }

    /** Runs the main thread until the condition holds; fails after 10 s. */
    protected static void esperar(BooleanSupplier condicion) {
        long fin = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condicion.getAsBoolean()) {
                return;
            }
            assertTrue("no llegó a tiempo", System.currentTimeMillis() < fin);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the activity to start another one and starts it as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T siguiente(Activity desde) {
        Intent[] intent = new Intent[1];
        esperar(() -> (intent[0] = shadowOf(desde).getNextStartedActivity()) != null);
        return abrir(intent[0]);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T abrir(Intent intent) {
        try {
            Class<T> clase = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(clase, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Logs in through the Login screen as a user would and returns the MainActivity that it opens. */
    protected static com.example.loja.Clases.MainActivity ingresar(String usuario, String clave) {
        com.example.loja.Clases.Login login = Robolectric.buildActivity(com.example.loja.Clases.Login.class).setup().get();
        ((android.widget.EditText) login.findViewById(com.kradac.kbusapp.R.id.edit_usuario)).setText(usuario);
        ((android.widget.EditText) login.findViewById(com.kradac.kbusapp.R.id.edit_contrasena)).setText(clave);
        login.findViewById(com.kradac.kbusapp.R.id.btn_ingresar).performClick();
        return siguiente(login);
    }

    /** The text of the TextView with that id. */
    protected static String texto(View vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    /** The texts shown on a screen, one per line. */
    protected static String textos(View vista) {
        StringBuilder sb = new StringBuilder();
        if (vista.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (vista instanceof TextView && ((TextView) vista).getText().length() > 0) {
            sb.append(((TextView) vista).getText()).append('\n');
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                sb.append(textos(((ViewGroup) vista).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
