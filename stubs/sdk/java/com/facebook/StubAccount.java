// Part of the Facebook SDK stand-in: reads the Facebook account from the account setting, the
// class-path resource stub-accounts.properties (keys facebook.id, facebook.token, facebook.name,
// facebook.email). A System property with the same key overrides the file; an empty value counts
// as unset. The account exists only when both facebook.id and facebook.token are set.
package com.facebook;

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

    public static boolean isSet() {
        return get("facebook.id") != null && get("facebook.token") != null;
    }
}
