/*
 * Wraps a Google Play services ConnectionResult as a LoginError tagged GOOGLE.
 */
package ar.syvadex.tuvideocv.authentication.model.error;

import ar.syvadex.tuvideocv.authentication.social.SocialAuthenticator;

import com.google.android.gms.common.ConnectionResult;

public class GoogleLoginError extends LoginError<ConnectionResult> {

    private final ConnectionResult loginError;

    /**
     * Only the connection-failure listener supplies a ConnectionResult; GoogleAuthenticator passes
     * null for a failed sign-in result or a failed launch.
     */
    public GoogleLoginError(ConnectionResult loginError) {
        this.loginError = loginError;
    }

    @Override
    public ConnectionResult getLoginError() {
        return loginError;
    }

    @Override
    public SocialAuthenticator.SocialType getSocialType() {
        return SocialAuthenticator.SocialType.GOOGLE;
    }
}
