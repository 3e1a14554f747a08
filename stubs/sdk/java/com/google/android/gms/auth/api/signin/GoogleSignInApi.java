// Stand-in for Google sign-in's GoogleSignInApi (reached as Auth.GoogleSignInApi).
// getSignInIntent opens SignInStubActivity, which the caller starts for a result; when that
// activity returns data, getSignInResultFromIntent answers the account of the account setting.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi {

    /**
     * Created once, by Auth.
     */
    public GoogleSignInApi() {
    }

    public Intent getSignInIntent(@NonNull GoogleApiClient client) {
        return new Intent(client.getContext(), SignInStubActivity.class);
    }

    /**
     * A success with the account from the setting when the sign-in screen returned data (the user
     * continued). It fails when data is null (the user backed out) or when no account is set.
     */
    public GoogleSignInResult getSignInResultFromIntent(@Nullable Intent data) {
        return new GoogleSignInResult(data == null ? null : StubAccount.read());
    }

    /**
     * Nothing is kept between sign-ins, so signing out succeeds; as in Play services, the client
     * must be connected.
     */
    public PendingResult<Status> signOut(@NonNull GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }
}
