/*
 * Front for the Facebook and Google authenticators: the constructor creates only the ones named,
 * and each lifecycle or authenticate call is passed to the matching one, all sharing one
 * AuthenticatorCallback. The host forwards onCreate, onStop, onActivityResult and onDestroy;
 * onCreate must precede authenticating, since it sets up the SDK objects those calls use.
 */
package ar.syvadex.tuvideocv.authentication.social;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ar.syvadex.tuvideocv.authentication.callbacks.AuthenticatorCallback;

import java.util.Collection;

public class SocialAuthenticator {

    private final AuthenticatorCallback authenticatorCallback;

    /**
     * Each stays null unless its SocialType was passed to the constructor; lifecycle methods skip
     * a null one, while authenticate methods throw.
     */
    private FacebookAuthenticator facebookAuthenticator;
    private GoogleAuthenticator googleAuthenticator;

    public SocialAuthenticator(@Nullable AuthenticatorCallback authenticatorCallback, @NonNull SocialType... socialTypes) {
        this.authenticatorCallback = authenticatorCallback;

        // An empty list creates neither authenticator; a repeated type replaces the earlier
        // instance with a new one.
        for (SocialType socialType : socialTypes)
            createAuthenticator(socialType);
    }

    public void onCreate(@NonNull FragmentActivity activity) {
        if (facebookAuthenticator != null)
            facebookAuthenticator.onCreate(activity);
        if (googleAuthenticator != null)
            googleAuthenticator.onCreate(activity);
    }

    /**
     * Only the Google authenticator has stop and destroy handling.
     */
    public void onStop(@NonNull FragmentActivity activity) {
        if (googleAuthenticator != null)
            googleAuthenticator.onStop(activity);
    }

    /**
     * Both get every result: Google filters on its own request code, while Facebook's
     * CallbackManager receives it unfiltered.
     */
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (facebookAuthenticator != null)
            facebookAuthenticator.onActivityResult(requestCode, resultCode, data);
        if (googleAuthenticator != null)
            googleAuthenticator.onActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy(@NonNull FragmentActivity activity) {
        if (googleAuthenticator != null)
            googleAuthenticator.onDestroy(activity);
    }

    public void authenticateFacebook(@NonNull Activity activity) {
        // A null permission collection makes the Facebook authenticator use the defaults from
        // AuthenticationManager.getFacebookPermissions().
        authenticateFacebook(activity, null);
    }

    public void authenticateFacebook(@NonNull Activity activity, @NonNull Collection<String> permissions) {
        // IllegalAccessError here means FACEBOOK was not passed to the constructor, not a missing
        // onCreate.
        if (facebookAuthenticator == null)
            throw new IllegalAccessError("You cannot authenticate with facebook before instantiated");
        if (permissions == null)
            facebookAuthenticator.authenticate(activity);
        else
            facebookAuthenticator.authenticate(activity, permissions);
    }

    public void authenticateFacebook(@NonNull Fragment fragment) {
        authenticateFacebook(fragment, null);
    }

    public void authenticateFacebook(@NonNull Fragment fragment, @NonNull Collection<String> permissions) {
        if (facebookAuthenticator == null)
            throw new IllegalAccessError("You cannot authenticate with facebook before instantiated");
        if (permissions == null)
            facebookAuthenticator.authenticate(fragment);
        else
            facebookAuthenticator.authenticate(fragment, permissions);
    }

    public void authenticateGoogle(@NonNull Activity activity) {
        // Thrown when GOOGLE was not among the constructor's types.
        if (googleAuthenticator == null)
            throw new IllegalAccessError("You cannot authenticate with google before instantiated");
        googleAuthenticator.authenticate(activity);
    }

    public void authenticateGoogle(@NonNull Fragment fragment) {
        if (googleAuthenticator == null)
            throw new IllegalAccessError("You cannot authenticate with google before instantiated");
        googleAuthenticator.authenticate(fragment);
    }

    /**
     * Each constructed authenticator receives the same callback, so results from both networks
     * arrive at one place.
     */
    private void createAuthenticator(@NonNull SocialType socialType) {
        switch (socialType) {

            case FACEBOOK:
                facebookAuthenticator = new FacebookAuthenticator(authenticatorCallback);
                break;
            case GOOGLE:
                googleAuthenticator = new GoogleAuthenticator(authenticatorCallback);
                break;
        }
    }

    public enum SocialType {

        FACEBOOK, GOOGLE
    }
}
