// Part of the Google sign-in stand-in: reads the signed-in Google account from the account
// setting, the class-path resource stub-accounts.properties (keys google.id, google.idToken,
// google.email, google.displayName, and the optional google.photoUrl). A System property with the
// same key overrides the file; an empty value counts as unset.
package com.google.android.gms.auth.api.signin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Properties;

final class StubAccount {

    private static final String RESOURCE = "stub-accounts.properties";

    private StubAccount() {
    }

    /**
     * The account from the setting, or null when google.id or google.idToken is unset (no account:
     * the sign-in is cancelled).
     */
    static GoogleSignInAccount read() {
        Properties file = new Properties();
        InputStream in = StubAccount.class.getClassLoader().getResourceAsStream(RESOURCE);
        if (in != null) {
            try {
                file.load(new InputStreamReader(in, Charset.forName("UTF-8")));
                in.close();
            } catch (Exception ignored) {
                // An unreadable file counts as an empty one.
            }
        }
        String id = value(file, "google.id");
        String idToken = value(file, "google.idToken");
        if (id == null || idToken == null) {
            return null;
        }
        return new GoogleSignInAccount(id, idToken, value(file, "google.email"),
                value(file, "google.displayName"), value(file, "google.photoUrl"));
    }

    private static String value(Properties file, String key) {
        String value = System.getProperty(key, file.getProperty(key));
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }
}
