package com.example.loja;

import android.app.Activity;
import android.content.Intent;

import com.example.loja.Clases.Splash;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): the replacement server and the app's launcher activity under Robolectric as the host. It
 * prints each screen that opens, with the texts shown, until no screen opens for a few seconds.
 */
public class Arranque extends Base {

    @Test
    public void iniciar() throws Exception {
        System.out.println("Servidor: " + servidor.url());
        Activity actual = Robolectric.buildActivity(Splash.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        mostrar(actual);
        for (int espera = 0; espera < 300; espera++) {
            Thread.sleep(20);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Intent intent = shadowOf(actual).getNextStartedActivity();
            if (intent != null) {
                actual = abrir(intent);
                mostrar(actual);
                espera = 0;
            }
        }
    }

    private static void mostrar(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName());
        System.out.print(textos(activity.getWindow().getDecorView()));
    }
}
