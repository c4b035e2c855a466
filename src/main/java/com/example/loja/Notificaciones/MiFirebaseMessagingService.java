package com.example.loja.Notificaciones;

import android.content.Intent;
import android.util.Log;

import com.example.loja.Clases.MapaGeneral;
import com.example.loja.DB.controllers.NotificacionController;
import com.example.loja.DB.modelos.NotificacionDB;
import com.example.loja.Modelo.Notificacion;
import com.example.loja.Modelo.Preferencia;
import com.example.loja.Util.MetodosShare;
import com.example.loja.Util.SesionManager;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Only data messages for the signed-in user, whose account is active, are saved locally and shown.
 */
public class MiFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgingService";
    private static final String TITLE = "title";
    private static final String BODY = "body";
    /**
     * Payload keys must match these names exactly. "t" is compared against "1".
     */
    private static final String TIPO = "t";
    private static final String IDUSUARIO = "idUsuario";
    private static final String IDV = "idV";
    private static final String H = "h";
    private static final String F = "f";
    private int notificationCount;

    protected Intent resultIntent;

    protected int tipoSound = 0;

    private Preferencia preferencia = new Preferencia();
    private SesionManager sesionManager;

    int count = 0;

    private MetodosShare metodosShare;
    private NotificacionDB notificacionDB;
    private int valor;
    private NotificacionController notificacionController = null;

    @Override
    public void onCreate() {
        super.onCreate();
        sesionManager = new SesionManager(this);
        Log.e("INFO_NOTIFICACION", "onCreate: MifarebaseMesasssss");
        // Set here so that resultIntent is non-null before the first message arrives. handleData
        // only saves and shows a message when it is non-null.
        resultIntent = new Intent(getApplicationContext(), MapaGeneral.class);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("INFO_NOTIFICACIONES", remoteMessage.getData().toString());
        // A message with any data entries goes to handleData, even if it also has a notification
        // part.
        if (remoteMessage.getData().size() > 0) {
            handleData(remoteMessage.getData());
        } else if (remoteMessage.getNotification() != null) {
            handleNotification(remoteMessage.getNotification());
        }
    }

    /**
     * The built Notificacion is only a local object. It is neither saved nor displayed.
     */
    private void handleNotification(RemoteMessage.Notification notification) {

        String message = notification.getBody();
        String title = notification.getTitle();
        Notificacion notificacion = new Notificacion();
        notificacion.setTitle(title);
        notificacion.setBody(message);

    }

    private void handleData(Map<String, String> data) {
        String title;
        String message;

        metodosShare = new MetodosShare(this);
        notificacionController = new NotificacionController(this);

        //TODO OBTENEMOS LOS DATOS
        title = data.get(TITLE);
        message = data.get(BODY);
        String tipo = data.get(TIPO);
        String idUsuario = data.get(IDUSUARIO);
        String idV = data.get(IDV);
        String h = data.get(H);
        String f = data.get(F);

        //TODO ENVIAMOS LOS DATOS A LA CLASE NOTIFICACION PARA QUE LAS SETEE
        Notificacion notificacion = new Notificacion();
        notificacion.setTitle(title);
        notificacion.setBody(message);
        notificacion.setT(tipo);
        notificacion.setIdUsuario(idUsuario);
        notificacion.setIdV(idV);
        notificacion.setH(h);
        notificacion.setF(f);

        //obtenemos el usuario
        if (sesionManager.obtenerUsuario() != null) {
            // The id is trimmed and compared as text, so " 42 " matches user 42 but "042" does
            // not. A payload without "idUsuario" or "t" throws a NullPointerException here or on
            // the next line.
            if (idUsuario.trim().equals("" + sesionManager.obtenerUsuario().getIdUsuario()) && sesionManager.obtenerPreferencia().isEstadoCuenta()) {
                // count is a field. For other types it keeps the previous message's value
                // (initially 0), and that value becomes the notification's number.
                if (tipo.equals("1")) {
                    Log.e("INFO_NOTIFICACIONES", "handleData: " + title + "  :::::  " + message + " :::::: " + tipo + " ::::::  " + idUsuario);
                    //TODO DATOS DESDE A LA BASE LOCAL
                    //TODO Obtenemos la ultima id que en realidad es el numero de notificaicones guardadas en la db
                    count = notificacionController.obtenerNumeroNotificaicones();
                    //Para cargar en el shared preference
                    notificationCount = metodosShare.obtenerContador();
                    if (count != 0) {
                        metodosShare.guardarContador(notificationCount);
                    }
                    //La notificacion abre el mapa general
                    resultIntent = new Intent(getApplicationContext(), MapaGeneral.class);
                } else {
                    // Other types are still saved and shown, using the intent from onCreate or
                    // from an earlier type "1" message.
                    Log.e("INFO_NOTIFICACIONES", "handleData: tipo: " + tipo);
                }

                NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());

                // valor is both the saved row's id and the notification id. A later message with
                // the same counter replaces the earlier one in the tray.
                if (resultIntent != null) {//True - Entramos a la notificacion y abrimos el mapa general

                    //Obtenemos el numero que va a almacenar el ultimo id para guardarlo como id
                    valor = metodosShare.obtenerContador();
                    Log.e("INFO_NOTIFICACIONES", "handleData: " + valor);

                    //Enviamos a llenar el modelo de NotificacionDB con los datos recibidos
                    notificacionDB = new NotificacionDB(valor, idV, f, h, title);
                    //Guardamos la notificacion desde el controller que emplea el metodo de la base local
                    if (notificacionController.nuevaNotificacion(notificacionDB) == -1) {
                        // A failed save is only logged. The notification is shown either way.
                        Log.e("INFO_NOTIFICACIONES", "handleData: ERROR, INTENTE DE NUEVO");
                    } else {
                        Log.e("INFO_NOTIFICACIONES", "handleData: GUARDAR EXITOSO");
                    }

                    //Mostramos la notificacion
                    notificationUtils.showNotificationMessage(title, message, resultIntent, valor, count);

                }
            } else {
                // Messages for another user or an inactive account are dropped here. Without a
                // signed-in user they are dropped without a log.
                Log.e("INFO_NOTIFICACIONES", "handleData: NO ENTRO A LA NOTIFICACION: ");
            }
        }
    }
}
