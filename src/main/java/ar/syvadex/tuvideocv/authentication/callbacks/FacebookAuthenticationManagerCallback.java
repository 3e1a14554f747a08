/*
 * Listener for a Facebook sign-in's stages: the login ending in error, cancel or success, then the
 * Graph me request and the parsing of its user JSON.
 */
package ar.syvadex.tuvideocv.authentication.callbacks;

import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;

import org.json.JSONException;

public interface FacebookAuthenticationManagerCallback {

    void onErrorFacebookLogin(FacebookException e);

    void onCancelFacebookLogin();

    void onSuccessFacebookLogin();

    void onGraphMeRequestError(FacebookRequestError error);

    void onParseFacebookUserError(JSONException e);

    void onGraphMeSuccess();
}
