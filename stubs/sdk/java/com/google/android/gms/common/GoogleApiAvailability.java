// Stand-in for Google Play services' availability check. The stand-in device has Play services,
// so isGooglePlayServicesAvailable always answers ConnectionResult.SUCCESS.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

/**
 * Reports Play services as present and up to date.
 */
public class GoogleApiAvailability {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }

    /**
     * "SUCCESS", or "UNKNOWN_ERROR_CODE(n)" for any code the stand-in never answers.
     */
    public String getErrorString(int errorCode) {
        return errorCode == ConnectionResult.SUCCESS ? "SUCCESS" : "UNKNOWN_ERROR_CODE(" + errorCode + ")";
    }

    /**
     * Null: SUCCESS, the only answer here, has nothing to resolve.
     */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return null;
    }
}
