// Stand-in for Google Play services' Api token: names an API (such as Auth.GOOGLE_SIGN_IN_API)
// that is added to a GoogleApiClient together with its options of type O.
package com.google.android.gms.common.api;

public final class Api<O> {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
