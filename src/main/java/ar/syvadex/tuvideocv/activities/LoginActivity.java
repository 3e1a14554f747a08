/*
 * Runs the sign-in screen: it shows LoginFragment and owns one AuthenticationManager, to which it
 * forwards onCreate, onStop and every activity result. The manager reports outcomes through the
 * inner AuthenticationCallbacks. Each callback clears the loading state. Errors and the
 * password-recovery success are shown as dialogs. A successful login stores the response, tags
 * crash reports with the user, returns SESSION_STARTED to the caller, opens Home and closes this
 * screen.
 */
package ar.syvadex.tuvideocv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.api.ApiError;
import ar.syvadex.tuvideocv.api.responses.accounts.LoginResponse;
import ar.syvadex.tuvideocv.api.responses.accounts.RecoverPasswordResponse;
import ar.syvadex.tuvideocv.api.responses.accounts.RegisterResponse;
import ar.syvadex.tuvideocv.api.services.AccountsService;
import ar.syvadex.tuvideocv.authentication.AuthenticationManager;
import ar.syvadex.tuvideocv.authentication.callbacks.ApiAuthenticationManagerCallback;
import ar.syvadex.tuvideocv.authentication.model.error.LoginError;
import ar.syvadex.tuvideocv.authentication.social.SocialAuthenticator;
import ar.syvadex.tuvideocv.fragments.login.LoginFragment;
import ar.syvadex.tuvideocv.util.Constants;
import ar.syvadex.tuvideocv.util.IntentFactory;
import ar.syvadex.tuvideocv.util.Preferences;
import ar.syvadex.tuvideocv.util.ResourcesHelper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public class LoginActivity extends BaseActivity {

    /**
     * Created in onCreate and shared with anyone who calls getAuthenticationManager, so it is null
     * until onCreate has run.
     */
    private AuthenticationManager authenticationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Configure sign-in to request the user's ID, email address, and basic
        //profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // The manager is built with this activity, a new AccountsService and the callback object,
        // and it is told about onCreate right away, before any fragment can use it.
        authenticationManager = new AuthenticationManager(this, new AccountsService(), new AuthenticationCallbacks());
        // The manager gets the activity here; onStop and onActivityResult pass it the matching
        // lifecycle events.
        authenticationManager.onCreate(this);

        setInitialFragment(new LoginFragment(), true);
        disableBackArrow();
    }

    @Override
    public void onStop() {
        // The manager's onStop runs before super.onStop, while the activity is still fully set up.
        authenticationManager.onStop(this);
        super.onStop();
    }

    public AuthenticationManager getAuthenticationManager() {
        return authenticationManager;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code goes to the manager, so results from the sign-in screens it launched
        // come back to it.
        authenticationManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Every method here calls setLoading(false), so no outcome, including a cancelled social
     * sign-in, leaves the loading indicator showing.
     */
    private class AuthenticationCallbacks implements ApiAuthenticationManagerCallback {

        @Override
        public void onRecoverPasswordError(ApiError apiError) {
            apiError.toString();

            setLoading(false);
        }

        @Override
        public void onRecoverPasswordSuccess(RecoverPasswordResponse response) {
            response.toString();
            // Any Throwable from building or showing the dialog is caught, so the
            // setLoading(false) after the block still runs.
            try {
                new MaterialDialog.Builder(LoginActivity.this)
                        .title(R.string.recover_password)
                        .content(Html.fromHtml(getString(R.string.recover_password_success)))
                        .positiveText(R.string.accept)
                        .show();
            }catch (Throwable ex){

            }
            setLoading(false);
        }

        @Override
        public void onLogin(LoginResponse response) {
            // The login response is saved and the crash-report user is set before Home starts, and
            // setResult runs before finish so StartupActivity receives the code.
            Preferences.storeLoginResponse(response);
            Crashlytics.setUserName(response.getUser().getUsername());
            Crashlytics.setUserIdentifier(String.valueOf(response.getUser().getId()));
            Intent intent = IntentFactory.getHomeActivityIntent(false);
            // The result code StartupActivity.onActivityResult checks before finishing itself.
            setResult(Constants.ResultCodes.SESSION_STARTED);

            setLoading(false);

            // Home is started before finish, so there is always a screen to replace this one.
            startActivity(intent);
            finish();
        }

        @Override
        public void onLoginError(ApiError error) {
            // Loading is cleared before the dialog is built, so it is cleared even if the dialog
            // throws; the error message is rendered as HTML.
            setLoading(false);
            try {
                new MaterialDialog.Builder(LoginActivity.this)
                        .title(R.string.login)
                        .content(Html.fromHtml(error.getMessage()))
                        .positiveText(R.string.ok)
                        .show();
            }catch (Throwable ex){

            }
        }

        @Override
        public void onRegisterError(ApiError error) {

            setLoading(false);

            try {
                new MaterialDialog.Builder(LoginActivity.this)
                        .title(R.string.register)
                        .content(Html.fromHtml(error.getMessage()))
                        .positiveText(R.string.ok)
                        .show();
            }catch (Throwable ex){

            }
        }

        @Override
        public void onRegisterSuccess(RegisterResponse response) {
            response.toString();

            setLoading(false);
        }

        @Override
        public void onSocialAuthenticationError(LoginError loginError) {
            setLoading(false);
            String errorMsg = "";
            // Facebook and Google errors each get their own string; any other social type leaves
            // the message blank.
            if (loginError.getSocialType() == SocialAuthenticator.SocialType.FACEBOOK) {
                errorMsg = ResourcesHelper.getString(R.string.login_error_with_facebook);
            }
            if (loginError.getSocialType() == SocialAuthenticator.SocialType.GOOGLE) {
                errorMsg = ResourcesHelper.getString(R.string.login_error_with_google);
            }

            try {
                new MaterialDialog.Builder(LoginActivity.this)
                        .title(R.string.login)
                        .content(errorMsg)
                        .positiveText(R.string.ok)
                        .show();
            }catch (Throwable ex){

            }
        }

        @Override
        public void onSocialAuthenticationCancel() {
            setLoading(false);
        }
    }
}
