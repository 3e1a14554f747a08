// Stand-in for Google sign-in's GoogleSignInApi (reached as Auth.GoogleSignInApi).
// getSignInIntent opens SignInStubActivity, which the caller starts for a result; that activity
// returns the account of the account setting, and getSignInResultFromIntent reads it back.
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
     * A success with the account the sign-in screen returned. Data without account extras (for
     * instance an empty Intent) takes the account from the setting. It fails when data is null
     * (the user backed out), when the screen reported a cancel, or when no account is set.
     */
    public GoogleSignInResult getSignInResultFromIntent(@Nullable Intent data) {
        if (data == null || data.getBooleanExtra(SignInStubActivity.EXTRA_CANCELLED, false)) {
            return new GoogleSignInResult(null);
        }
        if (data.hasExtra(SignInStubActivity.EXTRA_ID)) {
            return new GoogleSignInResult(new GoogleSignInAccount(
                    data.getStringExtra(SignInStubActivity.EXTRA_ID),
                    data.getStringExtra(SignInStubActivity.EXTRA_ID_TOKEN),
                    data.getStringExtra(SignInStubActivity.EXTRA_EMAIL),
                    data.getStringExtra(SignInStubActivity.EXTRA_DISPLAY_NAME),
                    data.getStringExtra(SignInStubActivity.EXTRA_PHOTO_URL)));
        }
        return new GoogleSignInResult(StubAccount.read());
    }

    /**
     * Nothing is kept between sign-ins, so signing out always succeeds.
     */
    public PendingResult<Status> signOut(@NonNull GoogleApiClient client) {
        return new PendingResult<>(new Status(Status.SUCCESS));
    }
}
