// Stand-in for Google sign-in's GoogleSignInOptions. The stand-in sign-in always hands back the
// ID token and e-mail of the account setting, so the options are only kept, not acted on.
package com.google.android.gms.auth.api.signin;

import androidx.annotation.NonNull;

public final class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null, false);

    private final String serverClientId;
    private final boolean emailRequested;

    private GoogleSignInOptions(String serverClientId, boolean emailRequested) {
        this.serverClientId = serverClientId;
        this.emailRequested = emailRequested;
    }

    public static final class Builder {

        private String serverClientId;
        private boolean emailRequested;

        public Builder(@NonNull GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
            emailRequested = options.emailRequested;
        }

        public Builder requestIdToken(@NonNull String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        public Builder requestEmail() {
            emailRequested = true;
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(serverClientId, emailRequested);
        }
    }
}
