// Stand-in for Google Play services' ConnectionResult: the result code the app compares against
// (SUCCESS), and the type a failed GoogleApiClient connection carries (the stand-in client never
// fails, so none is made).
package com.google.android.gms.common;

/**
 * A Play services result code.
 */
public final class ConnectionResult {

    public static final int SUCCESS = 0;
}
