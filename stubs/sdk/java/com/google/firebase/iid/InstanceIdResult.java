// Stand-in for Firebase's InstanceIdResult: the install's instance id and its push token.
package com.google.firebase.iid;

import androidx.annotation.NonNull;

public final class InstanceIdResult {

    private final String id;
    private final String token;

    InstanceIdResult(String id, String token) {
        this.id = id;
        this.token = token;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @NonNull
    public String getToken() {
        return token;
    }
}
