/*
 * Common result of a social sign-in: the resulting profile and which network produced it.
 */
package ar.syvadex.tuvideocv.authentication.model;

import ar.syvadex.tuvideocv.authentication.social.SocialAuthenticator;
import ar.syvadex.tuvideocv.model.SocialNetworkProfile;

public abstract class LoginResult {

    public abstract SocialNetworkProfile getLoginResult();

    public abstract SocialAuthenticator.SocialType getSocialType();
}
