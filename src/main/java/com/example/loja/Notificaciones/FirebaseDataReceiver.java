/*
 * A wakeful broadcast receiver whose onReceive is empty, so every broadcast it gets is ignored.
 */
package com.example.loja.Notificaciones;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

public class FirebaseDataReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
