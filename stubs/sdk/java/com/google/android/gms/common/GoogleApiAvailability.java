// Stand-in for Google Play services' availability check. The stand-in device has Play services,
// so isGooglePlayServicesAvailable always answers ConnectionResult.SUCCESS.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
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
     * The constant's name, e.g. "SUCCESS", or "UNKNOWN_ERROR_CODE(n)".
     */
    public String getErrorString(int errorCode) {
        switch (errorCode) {
            case ConnectionResult.SUCCESS:
                return "SUCCESS";
            case ConnectionResult.SERVICE_MISSING:
                return "SERVICE_MISSING";
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                return "SERVICE_VERSION_UPDATE_REQUIRED";
            case ConnectionResult.SERVICE_DISABLED:
                return "SERVICE_DISABLED";
            case ConnectionResult.SERVICE_INVALID:
                return "SERVICE_INVALID";
            default:
                return "UNKNOWN_ERROR_CODE(" + errorCode + ")";
        }
    }

    /**
     * A plain dialog naming the error. It is null for SUCCESS, as there is nothing to resolve.
     */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        if (errorCode == ConnectionResult.SUCCESS) {
            return null;
        }
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services: " + getErrorString(errorCode))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
