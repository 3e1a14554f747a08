/*
 * Runs the Facebook SDK login and turns its result into a SocialNetworkProfile. onCreate must run
 * first: it creates the CallbackManager and registers LoginFacebookCallback with the shared
 * LoginManager, and onActivityResult feeds results into that manager. After
 * authenticateWithFacebook starts a login, a success stores the token, refreshes it if expired,
 * and then issues an async Graph "me" request. The reply, together with the SDK's current Profile,
 * fills facebookUser. Progress and failures are reported to a
 * FacebookAuthenticationManagerCallback and an optional LoginCallback.
 */
package ar.syvadex.tuvideocv.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.authentication.callbacks.FacebookAuthenticationManagerCallback;
import ar.syvadex.tuvideocv.model.SocialNetwork;
import ar.syvadex.tuvideocv.model.SocialNetworkProfile;
import ar.syvadex.tuvideocv.util.DialogHelper;

import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

final class FacebookAuthenticationManager extends BaseAuthenticationManager {

    private static final String EMAIL_PERMISSION = "email";
    private static final String USER_FRIENDS_PERMISSION = "user_friends";

    /**
     * Requested at login and returned by getFacebookPermissions. containsFriendsPermission checks
     * a granted set against the second entry.
     */
    private static final List<String> FACEBOOK_PERMISSIONS = Arrays.asList(EMAIL_PERMISSION, USER_FRIENDS_PERMISSION);

    private static final String FACEBOOK_FIELDS = "fields";
    private static final String FACEBOOK_ID_FIELD = "id";
    private static final String FACEBOOK_NAME_FIELD = "name";
    private static final String FACEBOOK_EMAIL_FIELD = "email";
    private static final String FACEBOOK_LARGE_PICTURE_FIELD = "picture.type(large)";

    /**
     * Evaluates to "id,name,email,picture.type(large)", which is sent as the fields parameter of
     * the me request.
     */
    private static final String FACEBOOK_FIELDS_ARRAY = String.format("%s,%s,%s,%s", FACEBOOK_ID_FIELD, FACEBOOK_NAME_FIELD, FACEBOOK_EMAIL_FIELD, FACEBOOK_LARGE_PICTURE_FIELD);

    private CallbackManager callbackManager;
    private FacebookAuthenticationManagerCallback callback;
    /**
     * May be null, unlike callback, and every use of it is null-checked.
     */
    private FacebookAuthenticationManager.LoginCallback loginCallback;

    /**
     * Kept as a field so its own onCurrentProfileChanged can stop it after the first profile
     * change.
     */
    private ProfileTracker fbProfileTracker;

    /**
     * Filled in place across the flow: the token on SDK login success, then name, id, avatar and
     * email from the Graph reply.
     */
    private SocialNetworkProfile facebookUser = new SocialNetworkProfile(SocialNetwork.FACEBOOK);

    FacebookAuthenticationManager(@NonNull final Activity activity,
                                  @NonNull final FacebookAuthenticationManagerCallback callback,
                                  FacebookAuthenticationManager.LoginCallback loginCallback) {
        super(activity);
        this.callback = callback;
        this.loginCallback = loginCallback;
    }

    static List<String> getFacebookPermissions() {
        return FacebookAuthenticationManager.FACEBOOK_PERMISSIONS;
    }

    @Override
    void onCreate(@NonNull FragmentActivity activity) {
        // Each onCreate creates a new CallbackManager and registers a fresh LoginFacebookCallback
        // with it.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookAuthenticationManager.LoginFacebookCallback());
    }

    @Override
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void fetchUserInfo(@NonNull LoginResult loginResult) {
        AccessToken accessToken = loginResult.getAccessToken();
        // An expired token is refreshed first. If the refresh fails, the user sees a toast and
        // loginCallback gets onLoginError, with no call to callback.
        if (accessToken.isExpired()) {
            AccessToken.refreshCurrentAccessTokenAsync(new AccessToken.AccessTokenRefreshCallback() {
                @Override
                public void OnTokenRefreshed(AccessToken refreshedToken) {
                    // In here refreshedToken was retrieved successfully,
                    // so we can continue using it fetching Facebook info
                    continueFetchingUserInfo(refreshedToken);
                }

                @Override
                public void OnTokenRefreshFailed(FacebookException exception) {
                    // The token could not be renewed, so the login fails.
                    DialogHelper.showLongToast(R.string.login_error_with_facebook);
                    if (loginCallback != null) {
                        loginCallback.onLoginError();
                    }
                }
            });
        } else {
            // Access token hasn't expired, so we can continue fetching user info
            continueFetchingUserInfo(accessToken);
        }
    }

    private void continueFetchingUserInfo(AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // A reply is usable only with no error and a non-null object. Otherwise a toast is
                // shown and both callbacks get error notifications.
                if (response.getError() == null && object != null) {
                    // When the SDK has no current Profile yet, parsing waits for one through a
                    // ProfileTracker instead of reading null.
                    if (Profile.getCurrentProfile() == null) {
                        getFacebookProfile(object);
                    } else {
                        parseFacebookUserAttributes(object, Profile.getCurrentProfile());
                        if (callback != null) {
                            callback.onGraphMeSuccess();
                        }
                        if (loginCallback != null) {
                            loginCallback.onSuccessLogin();
                        }
                    }
                } else {
                    DialogHelper.showShortToast(R.string.login_unexpected_error);
                    if (callback != null) {
                        callback.onGraphMeRequestError(response.getError());
                    }
                    if (loginCallback != null) {
                        loginCallback.onLoginError();
                    }
                }
            }
        });

        // The fields parameter limits the reply to id, name, email and the large picture. The
        // request is sent asynchronously, so onCompleted runs later.
        Bundle parameters = new Bundle();
        parameters.putString(FacebookAuthenticationManager.FACEBOOK_FIELDS, FacebookAuthenticationManager.FACEBOOK_FIELDS_ARRAY);
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void getFacebookProfile(@NonNull final JSONObject object) {
        // Fires once: after parsing the new profile and notifying both callbacks, the tracker
        // stops itself.
        fbProfileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile newProfile) {
                parseFacebookUserAttributes(object, newProfile);
                callback.onGraphMeSuccess();
                if (loginCallback != null) {
                    loginCallback.onSuccessLogin();
                }
                fbProfileTracker.stopTracking();
            }
        };
        fbProfileTracker.startTracking();
    }

    /**
     * Name and id come from the Profile, not the JSON. The avatar URL is built from that id, and
     * the email is read from the JSON only when present.
     */
    private void parseFacebookUserAttributes(@NonNull final JSONObject user, Profile profile) {
        facebookUser.setName(profile.getName());
        facebookUser.setUserId(profile.getId());
        facebookUser.setAvatarUrl(String.format("https://graph.facebook.com/%1$s/picture", facebookUser.getUserId()));

        if (user != null && user.has("email")) {
            try {
                facebookUser.setEmail(user.getString(FACEBOOK_EMAIL_FIELD));
            } catch (JSONException e) {
                Crashlytics.log("Error when trying to get email from facebook user object");
                Crashlytics.logException(e);
            }
        }
    }

    final void authenticateWithFacebook(@NonNull Fragment parent) {
        // Logs out any existing session before asking again with the email and friends
        // permissions.
        if (isFacebookLoggedIn()) {
            LoginManager.getInstance().logOut();
        }

        LoginManager.getInstance().logInWithReadPermissions(parent, FACEBOOK_PERMISSIONS);
    }

    private boolean isFacebookLoggedIn() {
        // True when facebookUser holds a token from an earlier success or the SDK still has a
        // current access token.
        return (facebookUser != null && facebookUser.getToken() != null) || AccessToken.getCurrentAccessToken() != null;
    }

    SocialNetworkProfile getFacebookUser() {
        return facebookUser;
    }

    /**
     * Overwrites any email parsed from the Graph reply.
     */
    public void setEmail(String email) {
        if (facebookUser != null) {
            facebookUser.setEmail(email);
        }
    }

    boolean containsFriendsPermission(final Set<String> permissions) {
        // Null yields false. For example, {"email", "user_friends"} yields true and {"email"}
        // yields false.
        return permissions == null ? false : permissions.contains(FacebookAuthenticationManager.USER_FRIENDS_PERMISSION);
    }

    /**
     * Coarse outcome of the whole login, reported after the profile is filled or when the token
     * refresh or the Graph request fails.
     */
    interface LoginCallback {
        void onSuccessLogin();

        void onLoginError();
    }

    private final class LoginFacebookCallback implements FacebookCallback<LoginResult> {
        @Override
        public void onSuccess(LoginResult result) {
            // The token is saved before fetching, so isFacebookLoggedIn reports true from here on.
            facebookUser.setToken(result.getAccessToken().getToken());
            if (callback != null) {
                callback.onSuccessFacebookLogin();
            }
            fetchUserInfo(result);
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.onCancelFacebookLogin();
            }
        }

        @Override
        public void onError(FacebookException error) {
            DialogHelper.showLongToast(R.string.login_error_with_facebook);
            callback.onErrorFacebookLogin(error);
        }
    }
}
