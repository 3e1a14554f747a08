// Stand-in for the Facebook SDK's CallbackManager: holds the login callback that LoginManager
// registers on it. The stand-in login completes without an activity (LoginManager posts the
// result to the main looper through the last registered manager), so onActivityResult never
// has a Facebook result to handle.
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginResult;

public final class CallbackManager {

    private FacebookCallback<LoginResult> loginCallback;

    private CallbackManager() {
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Replaces the login callback, as a second registration does in the SDK.
     */
    public void setLoginCallback(FacebookCallback<LoginResult> callback) {
        loginCallback = callback;
    }

    public FacebookCallback<LoginResult> getLoginCallback() {
        return loginCallback;
    }

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
