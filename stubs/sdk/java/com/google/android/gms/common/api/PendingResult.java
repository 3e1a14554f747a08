// Stand-in for Google Play services' PendingResult: a result that is handed to a ResultCallback
// on the main looper (never synchronously), as Play services does.
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public class PendingResult<R> {

    private final R result;

    /**
     * A result that is already known; it is delivered when a callback is set.
     */
    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(@NonNull final ResultCallback<? super R> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
