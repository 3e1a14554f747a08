// Stand-in for the Facebook SDK's FacebookSdk: sdkInitialize does nothing, as no stand-in needs
// the Context; nothing contacts Facebook.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
    }
}
