// Stand-in for Google Play services' Api token: an API (such as Auth.GOOGLE_SIGN_IN_API) that is
// added to a GoogleApiClient together with its options of type O. The stand-in client takes it
// but does not act on it.
package com.google.android.gms.common.api;

public final class Api<O> {
}
