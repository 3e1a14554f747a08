package ar.syvadex.tuvideocv.authentication.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.authentication.AuthenticationManager;
import ar.syvadex.tuvideocv.authentication.callbacks.AuthenticatorCallback;
import ar.syvadex.tuvideocv.authentication.model.FacebookLoginResult;
import ar.syvadex.tuvideocv.authentication.model.error.FacebookLoginError;
import ar.syvadex.tuvideocv.model.SocialNetwork;
import ar.syvadex.tuvideocv.model.SocialNetworkProfile;
import ar.syvadex.tuvideocv.util.DialogHelper;

import com.crashlytics.android.Crashlytics;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives Facebook login through the SDK's LoginManager, then fills a profile from the Graph me
 * request. onCreate must run before authenticate or onActivityResult, because both use the
 * callback manager it creates.
 */
class FacebookAuthenticator {

    private static final String FACEBOOK_NAME_FIELD = "name";
    private static final String FACEBOOK_ID_FIELD = "id";
    private static final String FACEBOOK_EMAIL_FIELD = "email";
    private static final String FACEBOOK_LARGE_PICTURE_FIELD = "picture.type(large)";
    private static final String FACEBOOK_FIELDS = "fields";
    /**
     * Joins to "id,name,email,picture.type(large)", which is sent as the Graph request's fields
     * parameter.
     */
    private static final String FACEBOOK_FIELDS_ARRAY = String.format("%s,%s,%s,%s", FACEBOOK_ID_FIELD, FACEBOOK_NAME_FIELD, FACEBOOK_EMAIL_FIELD, FACEBOOK_LARGE_PICTURE_FIELD);
    private static final String EMAIL_PERMISSION = "email";
    private static final String USER_FRIENDS_PERMISSION = "user_friends";
    /**
     * Permissions used by the overloads that take none. They are read once, when the class loads.
     */
    private static final List<String> defaultPermissions = AuthenticationManager.getFacebookPermissions();

    private static final List<String> FACEBOOK_PERMISSIONS = Arrays.asList(
            EMAIL_PERMISSION,
            USER_FRIENDS_PERMISSION);

    private final AuthenticatorCallback authenticatorCallback;

    /**
     * The profile of the latest login. Each login starts a new one, so no field of an earlier
     * account, nor an earlier result, is carried into or changed by it.
     */
    private SocialNetworkProfile facebookUser = new SocialNetworkProfile(SocialNetwork.FACEBOOK);

    private ProfileTracker fbProfileTracker;
    private CallbackManager callbackManager;

    /**
     * Inicializa el administrador de sub modulo de autenticación de Facebook
     */
    FacebookAuthenticator(@Nullable AuthenticatorCallback authenticatorCallback) {
        this.authenticatorCallback = authenticatorCallback;
    }

    void authenticate(@NonNull Activity activity) {
        registerCallback();

        authenticate(activity, defaultPermissions);
    }

    void authenticate(@NonNull Activity activity, @NonNull Collection<String> permissions) {
        registerCallback();

        // The SDK opens its login screen. The outcome reaches the registered callback only through
        // onActivityResult.
        LoginManager.getInstance()
                .logInWithReadPermissions(activity, permissions);
    }

    void authenticate(@NonNull Fragment fragment) {
        registerCallback();

        authenticate(fragment, defaultPermissions);
    }

    void authenticate(@NonNull Fragment fragment, @NonNull Collection<String> permissions) {
        registerCallback();

        LoginManager.getInstance()
                .logInWithReadPermissions(fragment, permissions);
    }

    private boolean isLoggedIn() {
        return AccessToken.getCurrentAccessToken() != null;
    }

    void logout() {
        LoginManager.getInstance().logOut();
        if (authenticatorCallback != null) {
            authenticatorCallback.onLogout();
        }
    }

    /**
     * Must be forwarded from the host's onActivityResult, or the registered FacebookLoginCallback
     * never fires.
     */
    void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates the callback manager that registerCallback and onActivityResult depend on.
     */
    void onCreate(@NonNull FragmentActivity activity) {
        FacebookSdk.sdkInitialize(activity);
        this.callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Registra el administrador de callbacks de autenticación de Facebook
     */
    private void registerCallback() {
        // An existing session is logged out first so the new login starts fresh. This also reports
        // onLogout to the callback.
        if (isLoggedIn()) {
            logout();
        }

        LoginManager.getInstance()
                .registerCallback(callbackManager, new FacebookLoginCallback(authenticatorCallback));
    }

    /**
     * Se obtiene información del usuario desde la red social, en este caso Facebook
     *
     * @param loginResult callback de facebook
     */
    private void fetchUserInfo(@NonNull LoginResult loginResult) {
        final AccessToken accessToken = loginResult.getAccessToken();
        // An expired token is refreshed first and then continues the same path. A failed refresh
        // ends the login with an error.
        if (accessToken.isExpired()) {
            AccessToken.refreshCurrentAccessTokenAsync(new AccessToken.AccessTokenRefreshCallback() {
                @Override
                public void OnTokenRefreshed(AccessToken accessToken) {
                    continueFetchingUserInfo(accessToken);
                }

                @Override
                public void OnTokenRefreshFailed(FacebookException exception) {
                    DialogHelper.showLongToast(R.string.login_error_with_facebook);
                    if (authenticatorCallback != null)
                        authenticatorCallback.onError(new FacebookLoginError(exception));
                }
            });
        } else {
            continueFetchingUserInfo(accessToken);
        }
    }

    private void continueFetchingUserInfo(AccessToken accessToken) {
        facebookUser = new SocialNetworkProfile(SocialNetwork.FACEBOOK);
        // The token is stored before the request, so it is set whichever branch completes the
        // login.
        facebookUser.setToken(accessToken.getToken());
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(final JSONObject object, GraphResponse response) {
                // A Graph error or a missing body ends the login with an error that carries a null
                // exception.
                if (response.getError() == null && object != null) {
                    // Right after login the SDK's current profile may not be loaded yet. In that
                    // case, wait for it to change instead of reading it.
                    if (Profile.getCurrentProfile() == null) {
                        getFacebookProfile(object);
                    } else {
                        parseFacebookUserAttributes(object, Profile.getCurrentProfile());
                        if (authenticatorCallback != null) {
                            authenticatorCallback.onSuccess(new FacebookLoginResult(facebookUser));
                        }
                    }
                } else {
                    DialogHelper.showShortToast(R.string.login_unexpected_error);
                    if (authenticatorCallback != null)
                        authenticatorCallback.onError(new FacebookLoginError(null));
                }
            }
        });

        Bundle requestParameters = new Bundle();
        requestParameters.putString(FACEBOOK_FIELDS, FACEBOOK_FIELDS_ARRAY);
        request.setParameters(requestParameters);
        request.executeAsync();
    }

    /**
     * Se obtienen datos del perfil de un usuario de Facebook y se establece el perfil del usuario
     * social.
     *
     * @param object objeto JSON con los datos almacenados en {@link AccessToken}
     */
    private void getFacebookProfile(@NonNull final JSONObject object) {
        // Completes the login from the first profile change, then stops tracking, so success is
        // reported once.
        fbProfileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile newProfile) {
                parseFacebookUserAttributes(object, newProfile);
                if (authenticatorCallback != null) {
                    authenticatorCallback.onSuccess(new FacebookLoginResult(facebookUser));
                }
                fbProfileTracker.stopTracking();
            }
        };

        fbProfileTracker.startTracking();
    }

    /**
     * Se obtienen datos del perfil de un usuario de Facebook y se establece el perfil del usuario
     * social.
     *
     * @param object     objeto JSON con los datos almacenados en {@link AccessToken}
     * @param newProfile perfil de Facebook con el id
     */
    private void parseFacebookUserAttributes(@NonNull JSONObject object, Profile newProfile) {
        // Name and id come from the SDK profile, and only the email comes from the JSON.
        facebookUser.setName(newProfile.getName());
        facebookUser.setUserId(newProfile.getId());
        // Must follow setUserId, because the URL is formatted from the stored id.
        facebookUser.setAvatarUrl(String.format("https://graph.facebook.com/%1$s/picture", facebookUser.getUserId()));
        // Email is optional. A missing field leaves it unset, and a read failure is only logged.
        if (object != null && object.has(FACEBOOK_EMAIL_FIELD))
            try {
                facebookUser.setEmail(object.getString(FACEBOOK_EMAIL_FIELD));
            } catch (JSONException e) {
                // Crashlytics error
                Crashlytics.log("Error when trying to get email from facebook user object");
                Crashlytics.logException(e);
            }
    }

    private static final class Permissions {

        private static final String EMAIL = "email";

        private Permissions() {
            throw new IllegalAccessError("This class cannot be instantiated");
        }
    }

    /**
     * Passes the SDK outcome on to the app callback. Success is reported only after the user
     * details are fetched.
     */
    private class FacebookLoginCallback implements FacebookCallback<LoginResult> {

        private final AuthenticatorCallback authenticatorCallback;

        private FacebookLoginCallback(@Nullable AuthenticatorCallback authenticatorCallback) {
            this.authenticatorCallback = authenticatorCallback;
        }

        /**
         * Respuesta exitosa del proceso de autenticación de Facebook.
         *
         * @param loginResult objeto que contiene toda la información sobre la cuenta al cliente
         *                    se logueó satisfactoriamente en Facebook
         */
        @Override
        public void onSuccess(@NonNull final LoginResult loginResult) {
            fetchUserInfo(loginResult);
        }

        /**
         * Respuesta por cancelación del proceso de autenticación de Facebook
         */
        @Override
        public void onCancel() {
            if (authenticatorCallback != null)
                authenticatorCallback.onCancel();
        }

        /**
         * Respuesta por error en el proceso de autenticación de Facebook
         *
         * @param exception exception de tipo {@link FacebookException} con información del error
         */
        @Override
        public void onError(@NonNull final FacebookException exception) {
            if (authenticatorCallback != null)
                authenticatorCallback.onError(new FacebookLoginError(exception));
        }
    }
}
