// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (Firebase Messaging cannot run
// here): the service the app extends. It hands this install's registration token to onNewToken
// when the token is first made (on creation, or by FirebaseMessaging.getToken through a start
// intent), and hands messages that reach it as "com.google.firebase.MESSAGING_EVENT" intents
// (extras laid out as RemoteMessage(Bundle) reads them) to onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    static final String EXTRA_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    @Override
    public void onCreate() {
        super.onCreate();
        String made = FirebaseMessaging.from(this).makeTokenIfAbsent();
        if (made != null) {
            onNewToken(made);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            String token = intent.getStringExtra(EXTRA_NEW_TOKEN);
            Bundle extras = intent.getExtras();
            if (token != null) {
                onNewToken(token);
            } else if (extras != null) {
                onMessageReceived(new RemoteMessage(extras));
            }
        }
        stopSelfResult(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called with this install's registration token when it is first made. */
    public void onNewToken(String token) {
    }

    /** Called for each message that reaches this service. */
    public void onMessageReceived(RemoteMessage message) {
    }
}
