// Stand-in for Google sign-in's GoogleSignInResult: success with the signed-in account, or a
// failure (the user backed out, or no account is set) with no account.
package com.google.android.gms.auth.api.signin;

import androidx.annotation.Nullable;

public final class GoogleSignInResult {

    private final GoogleSignInAccount account;

    GoogleSignInResult(@Nullable GoogleSignInAccount account) {
        this.account = account;
    }

    public boolean isSuccess() {
        return account != null;
    }

    @Nullable
    public GoogleSignInAccount getSignInAccount() {
        return account;
    }
}
