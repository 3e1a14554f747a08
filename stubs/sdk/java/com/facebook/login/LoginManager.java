// Stand-in for the Facebook SDK's LoginManager. logInWithReadPermissions opens no screen: it
// posts the outcome to the main looper and hands it to the FacebookCallback last registered
// (through the CallbackManager it was registered on). With the account setting's Facebook
// account, the current AccessToken and Profile are set and onSuccess gets a LoginResult with that
// token; with no account set, onCancel is called.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.google.android.gms.auth.api.signin.StubAccount;

import java.util.Collection;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private CallbackManager callbackManager;

    LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.setLoginCallback(callback);
        this.callbackManager = callbackManager;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn();
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        logIn();
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    private void logIn() {
        final CallbackManager manager = callbackManager;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FacebookCallback<LoginResult> callback = manager != null ? manager.getLoginCallback() : null;
                String id = StubAccount.get("facebook.id");
                if (id == null || StubAccount.get("facebook.token") == null) {
                    if (callback != null) {
                        callback.onCancel();
                    }
                    return;
                }
                AccessToken token = new AccessToken(StubAccount.get("facebook.token"));
                AccessToken.setCurrentAccessToken(token);
                Profile.setCurrentProfile(new Profile(id, StubAccount.get("facebook.name")));
                if (callback != null) {
                    callback.onSuccess(new LoginResult(token));
                }
            }
        });
    }
}
