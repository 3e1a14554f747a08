/*
 * Social sign-in error: a network-specific cause of type T plus its network.
 */
package ar.syvadex.tuvideocv.authentication.model.error;

import ar.syvadex.tuvideocv.authentication.social.SocialAuthenticator;

public abstract class LoginError<T> {

    public abstract T getLoginError();

    public abstract SocialAuthenticator.SocialType getSocialType();
}
