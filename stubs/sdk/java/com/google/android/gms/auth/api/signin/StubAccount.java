// Stand-in helper shared by the Google sign-in and Facebook login stand-ins: reads the account
// setting stubs/sdk/resources/stub-accounts.properties (a class-path resource; keys google.id,
// google.idToken, google.email, google.displayName, the optional google.photoUrl, and facebook.id,
// facebook.token, facebook.name, facebook.email). A System property with the same key overrides
// the file; an empty value counts as unset.
package com.google.android.gms.auth.api.signin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Properties;

public final class StubAccount {

    private static final String RESOURCE = "stub-accounts.properties";

    private StubAccount() {
    }

    /**
     * The value of a key, or null when it is unset or empty.
     */
    public static String get(String key) {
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
        String value = System.getProperty(key, file.getProperty(key));
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    /**
     * The Google account from the setting, or null when google.id or google.idToken is unset (no
     * account: the sign-in is cancelled).
     */
    static GoogleSignInAccount read() {
        String id = get("google.id");
        String idToken = get("google.idToken");
        if (id == null || idToken == null) {
            return null;
        }
        return new GoogleSignInAccount(id, idToken, get("google.email"), get("google.displayName"),
                get("google.photoUrl"));
    }
}
