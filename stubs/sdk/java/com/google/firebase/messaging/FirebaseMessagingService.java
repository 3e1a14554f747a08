// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a Service that turns each
// start Intent into a call on the main thread. An Intent with action
// "com.google.firebase.messaging.NEW_TOKEN" and the extra "token" calls onNewToken; any other
// Intent (MESSAGING_EVENT, or one forwarded by a WakefulBroadcastReceiver) becomes a
// RemoteMessage made from its extras and calls onMessageReceived. Tests may also call those
// methods directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.legacy.content.WakefulBroadcastReceiver;

public class FirebaseMessagingService extends Service {

    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    public static final String EXTRA_TOKEN = "token";

    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
    }

    public void onNewToken(@NonNull String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            if (intent != null) {
                if (ACTION_NEW_TOKEN.equals(intent.getAction())) {
                    String token = intent.getStringExtra(EXTRA_TOKEN);
                    if (token != null) {
                        onNewToken(token);
                    }
                } else {
                    Bundle extras = intent.getExtras();
                    onMessageReceived(new RemoteMessage(extras != null ? extras : new Bundle()));
                }
                // Releases the wake lock of a WakefulBroadcastReceiver, if it took one.
                WakefulBroadcastReceiver.completeWakefulIntent(intent);
            }
        } finally {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
