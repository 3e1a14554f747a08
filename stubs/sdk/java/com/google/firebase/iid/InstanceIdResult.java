// Stand-in for Firebase's InstanceIdResult: the install's push token.
package com.google.firebase.iid;

import androidx.annotation.NonNull;

public final class InstanceIdResult {

    private final String token;

    InstanceIdResult(String token) {
        this.token = token;
    }

    @NonNull
    public String getToken() {
        return token;
    }
}
