// Stand-in for the Crashlytics (Fabric) SDK: the app's static breadcrumb, exception and user calls
// go to android.util.Log under the tag "Crashlytics". Nothing is sent anywhere.
package com.crashlytics.android;

import android.util.Log;

/**
 * Static crash-logging calls. No initialisation is needed before using them.
 */
public final class Crashlytics {

    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    /**
     * A breadcrumb, written at DEBUG level.
     */
    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * A breadcrumb with its own priority and tag, as android.util.Log takes them.
     */
    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag == null ? TAG : tag, String.valueOf(msg));
    }

    /**
     * A non-fatal exception, written at WARN level with its stack trace.
     */
    public static void logException(Throwable throwable) {
        Log.w(TAG, "Non-fatal exception", throwable);
    }

    public static void setUserName(String name) {
        Log.i(TAG, "User name: " + name);
    }

    public static void setUserIdentifier(String identifier) {
        Log.i(TAG, "User identifier: " + identifier);
    }
}
