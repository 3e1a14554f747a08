// Stand-in for the Facebook SDK's AccessToken: the token string of the account setting, valid
// for 60 days from the login. The current token is set by the stand-in LoginManager and cleared
// by logOut.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.Date;

public final class AccessToken {

    private static final long VALIDITY_MILLIS = 60L * 24 * 60 * 60 * 1000;

    private static AccessToken currentAccessToken;

    private final String token;
    private final Date expires;

    /**
     * A token valid for 60 days from now.
     */
    public AccessToken(String token) {
        this.token = token;
        this.expires = new Date(System.currentTimeMillis() + VALIDITY_MILLIS);
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    /**
     * Renews the current token for another 60 days and reports it on the main looper; fails when
     * there is no current token.
     */
    public static void refreshCurrentAccessTokenAsync(final AccessTokenRefreshCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AccessToken current = getCurrentAccessToken();
                if (current == null) {
                    callback.OnTokenRefreshFailed(new FacebookException("No current access token to refresh"));
                    return;
                }
                AccessToken refreshed = new AccessToken(current.getToken());
                setCurrentAccessToken(refreshed);
                callback.OnTokenRefreshed(refreshed);
            }
        });
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }

    public interface AccessTokenRefreshCallback {

        void OnTokenRefreshed(AccessToken accessToken);

        void OnTokenRefreshFailed(FacebookException exception);
    }
}
