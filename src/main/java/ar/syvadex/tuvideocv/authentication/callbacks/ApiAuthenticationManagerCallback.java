/*
 * Callbacks for account flows against the app's API: login, registration and password recovery
 * each get a success with its response type and an error with an ApiError.
 */
package ar.syvadex.tuvideocv.authentication.callbacks;

import ar.syvadex.tuvideocv.api.ApiError;
import ar.syvadex.tuvideocv.api.responses.accounts.LoginResponse;
import ar.syvadex.tuvideocv.api.responses.accounts.RecoverPasswordResponse;
import ar.syvadex.tuvideocv.api.responses.accounts.RegisterResponse;
import ar.syvadex.tuvideocv.authentication.model.error.LoginError;

public interface ApiAuthenticationManagerCallback {

    void onLogin(LoginResponse loginResponse);

    void onLoginError(ApiError apiError);

    /**
     * Takes a social-network LoginError instead of an ApiError.
     */
    void onSocialAuthenticationError(LoginError loginError);

    void onSocialAuthenticationCancel();

    void onRegisterSuccess(RegisterResponse response);

    void onRegisterError(ApiError apiError);

    void onRecoverPasswordSuccess(RecoverPasswordResponse response);

    void onRecoverPasswordError(ApiError apiError);
}
