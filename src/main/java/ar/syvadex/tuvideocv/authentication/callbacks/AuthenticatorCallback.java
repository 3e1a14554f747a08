/*
 * Receives outcomes from the social authenticators: a profile on success, a typed error, a
 * cancelled sign-in, or a completed sign-out.
 */
package ar.syvadex.tuvideocv.authentication.callbacks;

import ar.syvadex.tuvideocv.authentication.model.LoginResult;
import ar.syvadex.tuvideocv.authentication.model.error.LoginError;

public interface AuthenticatorCallback {

    void onSuccess(LoginResult loginResult);

    void onError(LoginError loginError);

    void onCancel();

    void onLogout();
}
