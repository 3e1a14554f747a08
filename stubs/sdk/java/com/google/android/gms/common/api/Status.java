// Stand-in for Google Play services' Status: the outcome of a call (sign-out, a Places
// autocomplete error), as a status code and an optional message.
package com.google.android.gms.common.api;

public final class Status {

    public static final int SUCCESS = 0;
    public static final int INTERNAL_ERROR = 8;
    public static final int CANCELED = 16;

    private final int statusCode;
    private final String statusMessage;

    public Status(int statusCode) {
        this(statusCode, null);
    }

    public Status(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + ", message=" + statusMessage + "}";
    }
}
