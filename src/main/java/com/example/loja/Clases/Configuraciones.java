/*
 * Settings screen with two switches, one for receiving push notifications and one for showing the
 * sniper. onCreate restores both switches from SesionManager and only then attaches their
 * listeners. Turning notifications on saves the choice and registers the FCM token with the server
 * through PresenterRegistroToken. Turning them off saves the choice, asks the server to deactivate
 * the device, deletes the stored notifications, cancels the ones shown and resets the saved
 * counter to zero. The activity is the callback target of both presenters, and of their responses
 * only the deactivation result is logged.
 */
package com.example.loja.Clases;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.ButterKnife;

import com.example.loja.DB.controllers.NotificacionController;
import com.example.loja.Modelo.Preferencia;
import com.example.loja.Presenter.PresenterDesactivarToken;
import com.example.loja.Presenter.PresenterRegistroToken;
import com.example.loja.Response.ResponseApi;
import com.example.loja.Servicio.OnComunicacionDesactivarToken;
import com.example.loja.Servicio.OnComunicacionRegistroToken;
import com.example.loja.Util.Funciones;
import com.example.loja.Util.MetodosShare;
import com.example.loja.Util.SesionManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.kradac.kbusapp.R;

import java.util.ArrayList;

public class Configuraciones extends Funciones implements OnComunicacionDesactivarToken, OnComunicacionRegistroToken {

    /**
     * Read once at creation, so each time the switch is turned on while this screen is open, the
     * same token is sent.
     */
    protected String tokenFCM;
    private SesionManager sesionManager;
    private PresenterRegistroToken presenterRegistroToken;
    private PresenterDesactivarToken presenterDesactivarToken;
    /**
     * One Preferencia object is shared by both switches; each listener sets its own field and then
     * saves the object through its own SesionManager method.
     */
    private Preferencia preferencia;
    private NotificacionController notificacionController;
    private LinearLayout cont_informacion;
    private NotificationManager notificationManager;
    private MetodosShare metodosShare;
    public Switch swNotificaciones, swSniper;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuracion);
        ButterKnife.bind(this);


        notificacionController = new NotificacionController(this);
        metodosShare = new MetodosShare(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        sesionManager = new SesionManager(this);
        preferencia = new Preferencia();
        // Both presenters receive this activity as the listener for their server responses.
        presenterDesactivarToken = new PresenterDesactivarToken(this);
        presenterRegistroToken = new PresenterRegistroToken(this);
        tokenFCM = FirebaseInstanceId.getInstance().getToken();

        swNotificaciones = findViewById(R.id.sw_notificaciones);
        swSniper = findViewById(R.id.sw_sniper);
        cont_informacion = (LinearLayout) findViewById(R.id.cont_informacion);
        if (sesionManager != null) {
            // When no notification preference has been saved yet, the switch keeps the state given
            // by the layout.
            if (sesionManager.obtenerRecibirNotificaciones() != null) {
                if (sesionManager.obtenerRecibirNotificaciones().isRecibirNotificacion()) {
                    Log.e("INFO_NOTIFICACIONES", "onCreate configuraciones: true ");
                    // Saved state is restored before the listeners are attached below. Restoring
                    // therefore does not register or deactivate the token again.
                    swNotificaciones.setChecked(true);

                } else {
                    Log.e("INFO_NOTIFICACIONES", "onCreate configuraciones: false ");
                    swNotificaciones.setChecked(false);
                }
            }

            if (sesionManager.obtenerMostrarSniper() != null) {
                if (!sesionManager.obtenerMostrarSniper().isMostrarSniper()) {
                    swSniper.setChecked(false);
                } else {
                    swSniper.setChecked(true);
                }
            }
        }

        swNotificaciones.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Log.e("INFO_NOTIFICACIONES", "onCheckedChanged: TRUE");
                    preferencia.setRecibirNotificacion(true);
                    sesionManager.guardarRecibirNotificaciones(preferencia);
                    // Setting the state it already has does not call this listener again, because
                    // CompoundButton notifies only when the checked state changes.
                    swNotificaciones.setChecked(true);
                    if (sesionManager != null) {
                        // Sends the user id, the stored key, the FCM token, the device IMEI and
                        // the user id again; the reply arrives in respuestaRegistroToken or
                        // errorRespuestaToken.
                        presenterRegistroToken.registroToken(  sesionManager.obtenerUsuario().getIdUsuario(),  sesionManager.obtenerClave().getClave(),  tokenFCM,  obtenerIMEI(getApplication()),  sesionManager.obtenerUsuario().getIdUsuario());

                    }

                } else {
                    Log.e("INFO_NOTIFICACIONES", "onCheckedChanged: FALSE");
                    preferencia.setRecibirNotificacion(false);
                    sesionManager.guardarRecibirNotificaciones(preferencia);
                    swNotificaciones.setChecked(false);

                    // Deactivation is identified by user id, key and IMEI only; the token is not
                    // sent.
                    presenterDesactivarToken.desactivarToken(sesionManager.obtenerUsuario().getIdUsuario(), sesionManager.obtenerClave().getClave(), obtenerIMEI(getApplication()));

                    // Borra las notificaciones guardadas y las que se muestran
                    // Clearing the stored notifications also drops the stored ones that are not on
                    // screen, not only the visible ones.
                    ArrayList<Integer> ids = notificacionController.idsNotificacionesDB();
                    // Stored notifications are deleted one id at a time.
                    for (int id : ids) {
                        notificacionController.eliminarNotificacion(id);
                    }
                    // Removes every notification this app is currently showing in the status bar.
                    notificationManager.cancelAll();
                    // The saved counter goes back to zero, matching the now empty store.
                    metodosShare.guardarContador(0);
                }

            }
        });
        swSniper.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The sniper switch only stores the preference; unlike the notification switch it
                // makes no server call.
                if (isChecked) {
                    preferencia.setMostrarSniper(true);
                    sesionManager.guardarMostrarSniper(preferencia);
                    swSniper.setChecked(true);
                } else {
                    preferencia.setMostrarSniper(false);
                    sesionManager.guardarMostrarSniper(preferencia);
                    swSniper.setChecked(false);
                }
            }
        });

    }


    /**
     * Only the response's E value is logged; the screen does not change.
     */
    @Override public void respuestaDesactivarToken(ResponseApi responseApi) {
        Log.e("INFO_NOTIFICACIONESS", "Configuarciones respuestaDesactivarToken: " + responseApi.getE());
    }

    /**
     * Failures leave the switch and the saved preference as the user set them, with no retry.
     */
    @Override public void errorDesactivarToken() {

    }

    @Override public void respuestaRegistroToken(ResponseApi responseApi) {
    }

    @Override public void errorRespuestaToken() {
    }

}
