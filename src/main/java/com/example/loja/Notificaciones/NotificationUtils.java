/*
 * Builds and posts app notifications, and offers static helpers that check foreground state, clear
 * the tray and parse timestamps. A caller creates it with a Context and calls
 * showNotificationMessage with a title, message, Intent, id and count; the shorter overload passes
 * a null image URL. With no image URL, the message goes to showSmallNotification, which posts it
 * on the "kbus-01" channel, and then playNotificationSound plays the app's raw "click" resource.
 * The same id serves as the PendingIntent request code, the Intent extra and the notification id.
 */
package com.example.loja.Notificaciones;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.example.loja.DB.controllers.NotificacionController;
import com.kradac.kbusapp.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotificationUtils {

    private static String TAG = NotificationUtils.class.getSimpleName();

    private NotificacionController notificacionController;
    private Context mContext;

    /**
     * The context is used for system services, resources and the PendingIntent, so it must stay
     * valid while this object is in use.
     */
    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * Passing null as the image URL sends every call through the no-image branch, because
     * TextUtils.isEmpty(null) is true.
     */
    public void showNotificationMessage(final String title, final String message,  Intent intent, int idNN, int countNotification) {
        showNotificationMessage(title, message, intent, null, idNN, countNotification);
    }

    /**
     * A null or empty message returns at once, so nothing is posted or played; a null title is
     * passed through unchanged.
     */
    public void showNotificationMessage(final String title, final String message, Intent intent, String imageUrl, int idNN, final int countNotificacion) {
        // Check for empty push message
        if (TextUtils.isEmpty(message))
            return;
        //icono pre establecido
        final int icon = R.mipmap.ic_launcher;

        //limpia la pila de actividades al abrir la notificacion
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The extra carries the same id later used for notify, which lets the opened activity
        // match the tapped notification.
        intent.putExtra("idNotificacion", idNN);//metemos el id de la notificacion que correspontde a la que se obtivo desde la notificacion que va aprecer en el mapa
        // Using idNN as the request code keeps one PendingIntent per id. FLAG_UPDATE_CURRENT
        // replaces the extras when an id is reused, so two calls with id 3 leave both taps
        // delivering the second Intent's extras.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, idNN, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);

        final Uri alarmSound = Uri.parse("android.resource://" + mContext.getPackageName() + "/raw/click");

        if (!TextUtils.isEmpty(imageUrl)) {
            // The URL is used only if it is longer than four characters and matches Android's
            // WEB_URL pattern.
            if (imageUrl != null && imageUrl.length() > 4 && Patterns.WEB_URL.matcher(imageUrl).matches()) {
                Bitmap bitmap = getBitmapFromURL(imageUrl);
                if (bitmap != null) {
                    playNotificationSound();
                } else {
                    // If the download produced no bitmap, the plain notification is posted as a
                    // fallback.
                    showSmallNotification(mBuilder, icon, title, message, resultPendingIntent, alarmSound, idNN, countNotificacion);
                }
            }
        } else {
            //Sin imagen: notificacion simple
            showSmallNotification(mBuilder, icon, title, message, resultPendingIntent, alarmSound, idNN, countNotificacion);
            // The sound is played separately through a Ringtone after the notification is posted.
            playNotificationSound();
        }
    }

    private void showSmallNotification(NotificationCompat.Builder mBuilder, int icon, String title, String message, PendingIntent resultPendingIntent, Uri alarmSound, int idNN, int countNotificacion) {
        NotificationManager mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        long when = System.currentTimeMillis();

        Log.e("INFO_NNDB", "showSmallNotification: " + countNotificacion);

        // Channels exist only from API 26. Creating one whose id already exists does not build a
        // second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("kbus-01",
                    "kbus", NotificationManager.IMPORTANCE_HIGH);
            //Sin insignia en el icono de la app
            notificationChannel.setShowBadge(false);
            // Configure the notification channel.
            mNotificationManager.createNotificationChannel(notificationChannel);
        }


        mBuilder = new NotificationCompat.Builder(mContext, "kbus-01");
        // setNumber carries the caller's count. The vibration pattern {1000, 1000} waits one
        // second and then vibrates for one second.
        Notification mNotification = mBuilder.setContentTitle(title).setContentText(message)
                .setNumber(countNotificacion)
                .setWhen(when)
                .setSound(alarmSound)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setColor(ContextCompat.getColor(mContext, R.color.colorAmarillo))
                .setVibrate(new long[]{1000L, 1000L})
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                .setContentIntent(resultPendingIntent)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentInfo("1")
                .setAutoCancel(true)
                .build();

        //auto-cancel: the notification is automatically cancelled when the user clicks it in the panel
        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        Log.e("INFO_DB", "showSmallNotification: " + idNN);
        // Posting with an id that is already showing replaces that notification instead of adding
        // another one.
        mNotificationManager.notify(idNN, mNotification);
    }

    /**
     * The connect and download run on the calling thread. Any IOException gives null, and so does
     * data that BitmapFactory cannot decode.
     */
    public Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A new Ringtone is built on each call. Any exception, including a null ringtone from
     * getRingtone, is caught and only printed.
     */
    public void playNotificationSound() {
        try {

            Uri alarmSound = Uri.parse("android.resource://" + mContext.getPackageName() + "/raw/click");
            Ringtone r = RingtoneManager.getRingtone(mContext, alarmSound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method checks if the app is in background or not
     */
    public static boolean isAppIsInBackground(Context context) {
        // Starts as true and becomes false only when the app's package is found in the foreground.
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int sdkVersion = Build.VERSION.SDK_INT;
        // Above API 20, the check scans the running processes for one at foreground importance
        // whose package list contains this app.
        if (sdkVersion > Build.VERSION_CODES.KITKAT_WATCH) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    String[] activeProcesses = processInfo.pkgList;
                    for (String activeProcess : activeProcesses) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        } else {
            // On older versions, only the top activity of the most recent task is compared with
            // this package.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            if (componentInfo.getPackageName().equals(context.getPackageName())) {
                isInBackground = false;
            }
        }

        return isInBackground;
    }

    // Clears notification tray messages
    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, whatever its id.
        notificationManager.cancelAll();
    }

    public static long getTimeMilliSec(String timeStamp) {
        // The pattern is read in the device's default time zone, and the input must match it
        // exactly, with 24-hour hours.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = format.parse(timeStamp);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure returns 0, which callers cannot tell apart from the epoch itself.
        return 0;
    }
}
