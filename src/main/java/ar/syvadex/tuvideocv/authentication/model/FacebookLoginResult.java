/*
 * Wraps a ready-built Facebook SocialNetworkProfile as a LoginResult tagged FACEBOOK.
 */
package ar.syvadex.tuvideocv.authentication.model;

import ar.syvadex.tuvideocv.authentication.social.SocialAuthenticator;
import ar.syvadex.tuvideocv.model.SocialNetworkProfile;

public class FacebookLoginResult extends LoginResult {

    private final SocialNetworkProfile loginResult;

    /**
     * Keeps the given profile by reference; FacebookAuthenticator builds a fresh one for each
     * login, so a later login does not change this result.
     */
    public FacebookLoginResult(SocialNetworkProfile loginResult) {
        this.loginResult = loginResult;
    }

    @Override
    public SocialNetworkProfile getLoginResult() {
        return loginResult;
    }

    @Override
    public SocialAuthenticator.SocialType getSocialType() {
        return SocialAuthenticator.SocialType.FACEBOOK;
    }
}
