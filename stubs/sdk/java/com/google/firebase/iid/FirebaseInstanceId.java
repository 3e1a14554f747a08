// Stand-in for Firebase's FirebaseInstanceId: getInstanceId() completes successfully with a push
// token made once per install (a random UUID) and kept in the SharedPreferences file
// "stub-firebase-iid". No FirebaseApp set-up is needed; the application Context is found through
// the running process. If it cannot be found, the task fails.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static final String PREFERENCES = "stub-firebase-iid";
    private static final String KEY_TOKEN = "token";

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private FirebaseInstanceId() {
    }

    @NonNull
    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    @NonNull
    public Task<InstanceIdResult> getInstanceId() {
        Context context = applicationContext();
        if (context == null) {
            return Tasks.forException(new IllegalStateException("No application context"));
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        synchronized (this) {
            if (!preferences.contains(KEY_TOKEN)) {
                preferences.edit()
                        .putString(KEY_TOKEN, "stub-fcm-" + UUID.randomUUID())
                        .commit();
            }
        }
        return Tasks.forResult(new InstanceIdResult(preferences.getString(KEY_TOKEN, null)));
    }

    /**
     * The running Application (ActivityThread.currentApplication, also set under Robolectric), or
     * null.
     */
    private static Context applicationContext() {
        try {
            Object application = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Context) application;
        } catch (Exception e) {
            return null;
        }
    }
}
