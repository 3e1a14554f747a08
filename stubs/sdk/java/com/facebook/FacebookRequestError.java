// Stand-in for the Facebook SDK's FacebookRequestError: the error of a Graph request (here only
// an unknown access token). The app only checks whether there is one, so it carries nothing.
package com.facebook;

public final class FacebookRequestError {

    FacebookRequestError() {
    }
}
