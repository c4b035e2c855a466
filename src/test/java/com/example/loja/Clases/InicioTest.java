package com.example.loja.Clases;

import android.content.Intent;
import android.widget.EditText;

import com.example.loja.Base;
import com.kradac.kbusapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class InicioTest extends Base {

    @Test
    public void splashSinSesionAbreLogin() {
        Splash splash = Robolectric.buildActivity(Splash.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Login login = siguiente(splash);
        login.findViewById(R.id.btn_ingresar).performClick();
        assertEquals("Ingrese su usuario", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.edit_usuario)).setText("x");
        login.findViewById(R.id.btn_ingresar).performClick();
        assertEquals("Ingrese su contraseñia", ShadowToast.getTextOfLatestToast());
    }
}
