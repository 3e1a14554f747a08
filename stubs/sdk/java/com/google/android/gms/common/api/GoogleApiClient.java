// Stand-in for Google Play services' GoogleApiClient. Nothing connects to a service: an
// auto-managed client counts as connected as soon as it is built, and the Google sign-in
// stand-in only needs its Context.
package com.google.android.gms.common.api;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    private final Context context;
    private boolean connected;

    private GoogleApiClient(Context context, boolean connected) {
        this.context = context;
        this.connected = connected;
    }

    public Context getContext() {
        return context;
    }

    public boolean isConnected() {
        return connected;
    }

    public void stopAutoManage(@NonNull FragmentActivity activity) {
    }

    public void disconnect() {
        connected = false;
    }

    /**
     * Told when a connection fails. The stand-in never fails to connect.
     */
    public interface OnConnectionFailedListener {

        void onConnectionFailed(@NonNull ConnectionResult connectionResult);
    }

    public static final class Builder {

        private final Context context;
        private boolean autoManaged;

        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder enableAutoManage(@NonNull FragmentActivity activity,
                                        OnConnectionFailedListener listener) {
            autoManaged = true;
            return this;
        }

        public <O> Builder addApi(@NonNull Api<O> api, @NonNull O options) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, autoManaged);
        }
    }
}
