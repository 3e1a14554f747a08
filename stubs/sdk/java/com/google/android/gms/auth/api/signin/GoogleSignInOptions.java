// Stand-in for Google sign-in's GoogleSignInOptions. The stand-in sign-in always hands back the
// ID token and e-mail of the account setting, so the options are taken but not acted on.
package com.google.android.gms.auth.api.signin;

import androidx.annotation.NonNull;

public final class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class Builder {

        public Builder(@NonNull GoogleSignInOptions options) {
        }

        public Builder requestIdToken(@NonNull String serverClientId) {
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
