/*
 * Runs Google sign-in through a GoogleApiClient bound to a FragmentActivity and relays outcomes to
 * an optional AuthenticatorCallback. onCreate must run first, as it builds the client every other
 * method uses. authenticate signs out, then opens the sign-in screen under a private request code;
 * the host forwards activity results to onActivityResult, which turns a match into a
 * GoogleLoginResult or a GoogleLoginError.
 */
package ar.syvadex.tuvideocv.authentication.social;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.authentication.callbacks.AuthenticatorCallback;
import ar.syvadex.tuvideocv.authentication.model.GoogleLoginResult;
import ar.syvadex.tuvideocv.authentication.model.error.GoogleLoginError;
import ar.syvadex.tuvideocv.util.ResourcesHelper;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

class GoogleAuthenticator {

    /**
     * Marks the sign-in screen's result so onActivityResult can skip results meant for other
     * requests, such as Facebook's.
     */
    private static final int GOOGLE_SIGN_IN_REQUEST_CODE = 2315;
    private final AuthenticatorCallback authenticatorCallback;
    /**
     * Null until onCreate; shared by authenticate, logout, onStop and onDestroy.
     */
    private GoogleApiClient googleApiClient;

    GoogleAuthenticator(@Nullable AuthenticatorCallback authenticatorCallback) {
        this.authenticatorCallback = authenticatorCallback;
    }

    void onCreate(@NonNull FragmentActivity activity) {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(ResourcesHelper.getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        // enableAutoManage lets the activity's lifecycle connect and disconnect the client, and
        // routes connection failures to the listener instead of throwing.
        googleApiClient = new GoogleApiClient.Builder(activity)
                .enableAutoManage(activity, new GoogleConnectionListener(authenticatorCallback))
                .addApi(Auth.GOOGLE_SIGN_IN_API, options)
                .build();
    }

    /**
     * Only a closing screen releases the client: one that is just stopped (while the sign-in
     * screen covers it, say) keeps it, auto-managed, for when it shows again.
     */
    void onStop(@NonNull FragmentActivity activity) {
        if (googleApiClient != null && googleApiClient.isConnected() && activity.isFinishing()) {
            googleApiClient.stopAutoManage(activity);
            googleApiClient.disconnect();
        }
    }

    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // SocialAuthenticator forwards every result to both authenticators, so results under other
        // request codes are ignored here.
        if (requestCode == GOOGLE_SIGN_IN_REQUEST_CODE) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

            if (authenticatorCallback != null) {
                if (result.isSuccess()) {
                    //No realiza llamada al servidor
                    authenticatorCallback.onSuccess(new GoogleLoginResult(result));
                } else {
                    // A failed or cancelled sign-in both land here; the error carries no
                    // ConnectionResult, so the cause is not passed on.
                    authenticatorCallback.onError(new GoogleLoginError(null));
                }
            }
        }
    }

    void authenticate(@NonNull Activity activity) {
        try {
            // Signing out first clears any earlier Google sign-in; it completes asynchronously, so
            // onLogout may reach the callback after the sign-in screen opens.
            logout();
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            activity.startActivityForResult(signInIntent, GOOGLE_SIGN_IN_REQUEST_CODE);
        } catch (Throwable throwable) {
            if (authenticatorCallback != null)
                authenticatorCallback.onError(new GoogleLoginError(null));
        }
    }

    void authenticate(@NonNull Fragment fragment) {
        // Unlike the Activity overload, exceptions here reach the caller instead of the callback.
        logout();
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        fragment.startActivityForResult(signInIntent, GOOGLE_SIGN_IN_REQUEST_CODE);
    }

    void onDestroy(@NonNull FragmentActivity activity) {
        if (googleApiClient != null) {
            googleApiClient.stopAutoManage(activity);
            googleApiClient.disconnect();
        }
    }

    void logout() {
        // onLogout fires once the sign-out result arrives, whatever its Status, so it does not
        // prove the sign-out succeeded.
        Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {

            @Override
            public void onResult(@NonNull Status status) {
                if (authenticatorCallback != null)
                    authenticatorCallback.onLogout();
            }
        });
    }

    /**
     * Static, so it holds only the callback and no reference to the authenticator or its client.
     */
    private static final class GoogleConnectionListener implements GoogleApiClient.OnConnectionFailedListener {

        private AuthenticatorCallback authenticatorCallback;

        private GoogleConnectionListener(@Nullable AuthenticatorCallback authenticatorCallback) {
            this.authenticatorCallback = authenticatorCallback;
        }

        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            if (authenticatorCallback != null)
                authenticatorCallback.onError(new GoogleLoginError(connectionResult));
        }
    }
}
