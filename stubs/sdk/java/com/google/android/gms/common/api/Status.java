// Stand-in for Google Play services' Status: the outcome of a call. The stand-in's calls (a Google
// sign-out, a Places autocomplete) never fail and nothing reads a Status, so the only one is
// RESULT_SUCCESS.
package com.google.android.gms.common.api;

public final class Status {

    public static final Status RESULT_SUCCESS = new Status();

    private Status() {
    }
}
