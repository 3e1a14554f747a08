/*
 * Combines email/password authentication against the API with social sign-in behind one entry
 * point for the screen that owns it. Email calls go straight to an internal
 * ApiAuthenticationManager. Social sign-in goes through a SocialAuthenticator set up for Facebook
 * and Google, and its success result becomes either a register or a login request depending on the
 * isRegistering flag. The screen forwards lifecycle events and activity results so both
 * collaborators receive them. Social cancel, logout and error events, and the API results, all end
 * up on the single ApiAuthenticationManagerCallback passed in.
 */
package ar.syvadex.tuvideocv.authentication;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import ar.syvadex.tuvideocv.api.requests.accounts.LoginRequest;
import ar.syvadex.tuvideocv.api.requests.accounts.RecoverPasswordRequest;
import ar.syvadex.tuvideocv.api.requests.accounts.RegisterRequest;
import ar.syvadex.tuvideocv.api.services.AccountsService;
import ar.syvadex.tuvideocv.authentication.callbacks.ApiAuthenticationManagerCallback;
import ar.syvadex.tuvideocv.authentication.callbacks.AuthenticatorCallback;
import ar.syvadex.tuvideocv.authentication.model.LoginResult;
import ar.syvadex.tuvideocv.authentication.model.error.LoginError;
import ar.syvadex.tuvideocv.authentication.social.SocialAuthenticator;
import ar.syvadex.tuvideocv.model.SocialNetworkProfile;

import java.util.List;

public class AuthenticationManager extends BaseAuthenticationManager {

    private ApiAuthenticationManager apiAuthenticationManager;
    private SocialAuthenticator socialAuthenticator;

    /**
     * Holds the profile from the last successful social sign-in. It is null until then, and
     * setEmailToFacebookUser requires it.
     */
    private SocialNetworkProfile socialNetworkProfile;
    /**
     * Decides, when social sign-in succeeds, whether the profile is sent as a registration or a
     * login. Set it with setRegistering before starting social authentication.
     */
    private boolean isRegistering = false;


    public AuthenticationManager(@NonNull final Activity activity,
                                 @NonNull final AccountsService accountsService,
                                 @NonNull final ApiAuthenticationManagerCallback apiAuthenticationManagerCallback) {
        super(activity);
        apiAuthenticationManager = new ApiAuthenticationManager(activity, accountsService, apiAuthenticationManagerCallback);
        // The callback is built here, after apiAuthenticationManager is assigned, so its handlers
        // can reach the API manager and its callback.
        socialAuthenticator = new SocialAuthenticator(getSocialAuthenticatorCallback(), SocialAuthenticator.SocialType.FACEBOOK, SocialAuthenticator.SocialType.GOOGLE);
    }

    public static List<String> getFacebookPermissions() {
        return FacebookAuthenticationManager.getFacebookPermissions();
    }

    @NonNull
    private AuthenticatorCallback getSocialAuthenticatorCallback() {
        return new AuthenticatorCallback() {

            // The null checks skip reporting when no API manager or callback is available.
            @Override
            public void onCancel() {
                if (apiAuthenticationManager != null && apiAuthenticationManager.getApiAuthenticationManagerCallback() != null) {
                    apiAuthenticationManager.getApiAuthenticationManagerCallback().onSocialAuthenticationCancel();
                }
            }

            @Override
            public void onError(LoginError error) {
                if (apiAuthenticationManager != null && apiAuthenticationManager.getApiAuthenticationManagerCallback() != null) {
                    apiAuthenticationManager.getApiAuthenticationManagerCallback().onSocialAuthenticationError(error);
                }
            }

            // Logout is reported to the screen as a cancellation, the same as onCancel.
            @Override
            public void onLogout() {
                if (apiAuthenticationManager != null && apiAuthenticationManager.getApiAuthenticationManagerCallback() != null) {
                    apiAuthenticationManager.getApiAuthenticationManagerCallback().onSocialAuthenticationCancel();
                }
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                // The profile is kept so setEmailToFacebookUser can change it later, and the flag
                // then picks the request. For example, with isRegistering true a RegisterRequest
                // is built from the profile, and its result reaches onRegisterSuccess or
                // onRegisterError.
                AuthenticationManager.this.socialNetworkProfile = loginResult.getLoginResult();

                if (isRegistering) {
                    apiAuthenticationManager.register(new RegisterRequest(AuthenticationManager.this.socialNetworkProfile));
                } else {
                    apiAuthenticationManager.login(new LoginRequest(AuthenticationManager.this.socialNetworkProfile));
                }
            }
        };
    }

    /**
     * Forwards creation to both collaborators, skipping any that is null.
     */
    @Override
    public void onCreate(@NonNull FragmentActivity activity) {
        if (apiAuthenticationManager != null) {
            apiAuthenticationManager.onCreate(activity);
        }

        if (socialAuthenticator != null) {
            socialAuthenticator.onCreate(activity);
        }
    }

    @Override
    public void onStop(@NonNull FragmentActivity activity) {
        socialAuthenticator.onStop(activity);
    }

    /**
     * Passes every activity result to both collaborators, API manager first and then the social
     * authenticator, skipping null ones.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (apiAuthenticationManager != null) {
            apiAuthenticationManager.onActivityResult(requestCode, resultCode, data);
        }

        if (socialAuthenticator != null) {
            socialAuthenticator.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void authenticateWithFacebook(@NonNull final Activity parent) {
        socialAuthenticator.authenticateFacebook(parent);
    }

    public void authenticateWithGoogle(@NonNull final Activity parent) {
        socialAuthenticator.authenticateGoogle(parent);
    }

    /**
     * Direct API login. Its outcome goes to onLogin or onLoginError on the callback, and the
     * isRegistering flag plays no part.
     */
    public void loginWithEmail(@NonNull final String email,
                               @NonNull final String password) {
        apiAuthenticationManager.login(new LoginRequest(email, password));
    }

    /**
     * Builds the RegisterRequest with email, password and name in that argument order. On success,
     * ApiAuthenticationManager logs in with the request's pending login request.
     */
    public void registerWithEmail(String name,
                                  @NonNull final String email,
                                  @NonNull final String password) {
        apiAuthenticationManager.register(new RegisterRequest(email, password, name));
    }

    public void recoverPassword(String email) {
        apiAuthenticationManager.recoverPassword(new RecoverPasswordRequest(email));
    }

    /**
     * Sets the email on the {@link SocialNetworkProfile} obtained from the social login.
     */
    public void setEmailToFacebookUser(String email) {
        // Requires a prior successful social sign-in, since socialNetworkProfile is assigned only
        // in the authenticator's onSuccess.
        socialNetworkProfile.setEmail(email);
    }

    public boolean isRegistering() {
        return isRegistering;
    }

    public void setRegistering(boolean registering) {
        isRegistering = registering;
    }
}
