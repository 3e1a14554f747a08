// Stand-in for Google sign-in's GoogleSignInAccount: the signed-in account's id, ID token,
// e-mail, display name and photo URL (the last may be null), taken from the account setting.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import androidx.annotation.Nullable;

public final class GoogleSignInAccount {

    private final String id;
    private final String idToken;
    private final String email;
    private final String displayName;
    private final String photoUrl;

    GoogleSignInAccount(String id, String idToken, String email, String displayName, String photoUrl) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    @Nullable
    public Uri getPhotoUrl() {
        return photoUrl == null ? null : Uri.parse(photoUrl);
    }
}
