/*
 * Wraps a FacebookException as a LoginError tagged with the FACEBOOK social type.
 */
package ar.syvadex.tuvideocv.authentication.model.error;

import ar.syvadex.tuvideocv.authentication.social.SocialAuthenticator;

import com.facebook.FacebookException;

public class FacebookLoginError extends LoginError<FacebookException> {

    private final FacebookException loginError;

    /**
     * The exception may be null: FacebookAuthenticator passes null when the Graph me request fails
     * or returns no user object.
     */
    public FacebookLoginError(FacebookException loginError) {
        this.loginError = loginError;
    }

    @Override
    public FacebookException getLoginError() {
        return loginError;
    }

    @Override
    public SocialAuthenticator.SocialType getSocialType() {
        return SocialAuthenticator.SocialType.FACEBOOK;
    }
}
