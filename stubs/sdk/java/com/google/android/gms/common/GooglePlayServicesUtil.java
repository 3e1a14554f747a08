// Stand-in for Google Play services' older static availability API. Like GoogleApiAvailability
// here, it reports Play services as present (ConnectionResult.SUCCESS).
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {

    private GooglePlayServicesUtil() {
    }

    public static int isGooglePlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }

    /**
     * False: SUCCESS, the only answer here, is no error to recover from.
     */
    public static boolean isUserRecoverableError(int errorCode) {
        return false;
    }
}
