/*
 * Builds a SocialNetworkProfile tagged GOOGLE_PLUS from a Google sign-in account, copying its
 * name, photo, id, email and ID token, and reports the GOOGLE social type.
 */
package ar.syvadex.tuvideocv.authentication.model;

import ar.syvadex.tuvideocv.authentication.social.SocialAuthenticator;
import ar.syvadex.tuvideocv.model.SocialNetwork;
import ar.syvadex.tuvideocv.model.SocialNetworkProfile;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

public class GoogleLoginResult extends LoginResult {

    private final SocialNetworkProfile perfilRedSocial;

    /**
     * Expects a successful result: GoogleAuthenticator constructs this only when isSuccess()
     * holds, since a failed result may lack an account to read.
     */
    public GoogleLoginResult(GoogleSignInResult loginResult) {
        GoogleSignInAccount account = loginResult.getSignInAccount();
        perfilRedSocial = new SocialNetworkProfile();
        perfilRedSocial.setSocialNetwork(SocialNetwork.GOOGLE_PLUS);
        perfilRedSocial.setName(account.getDisplayName());
        // An account without a photo yields a null avatar URL rather than a call on a null Uri.
        perfilRedSocial.setAvatarUrl(account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : null);
        perfilRedSocial.setUserId(account.getId());
        perfilRedSocial.setEmail(account.getEmail());
        perfilRedSocial.setToken(account.getIdToken());
    }

    @Override
    public SocialNetworkProfile getLoginResult() {
        return perfilRedSocial;
    }

    @Override
    public SocialAuthenticator.SocialType getSocialType() {
        return SocialAuthenticator.SocialType.GOOGLE;
    }
}
