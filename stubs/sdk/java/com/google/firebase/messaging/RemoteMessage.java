// Stand-in for Firebase Cloud Messaging's RemoteMessage: a push message made from an Intent's
// extras as FirebaseMessagingService receives them ("from" is the sender, "gcm.notification.body"
// a notification payload, and every other string extra not starting with "google." or "gcm." is
// data).
package com.google.firebase.messaging;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final String from;
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(@NonNull Bundle extras) {
        Map<String, String> values = new HashMap<>();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String && !key.equals("from") && !key.equals("collapse_key")
                    && !key.equals("message_type") && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                values.put(key, (String) value);
            }
        }
        this.from = extras.getString("from");
        this.data = Collections.unmodifiableMap(values);
        String body = extras.getString("gcm.notification.body");
        this.notification = body == null ? null : new Notification(body);
    }

    @Nullable
    public String getFrom() {
        return from;
    }

    @NonNull
    public Map<String, String> getData() {
        return data;
    }

    @Nullable
    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String body;

        Notification(String body) {
            this.body = body;
        }

        @Nullable
        public String getBody() {
            return body;
        }
    }
}
