// Stand-in for Firebase's messaging service: a plain Service; a push is delivered by calling onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called for each push that reaches the app. */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
