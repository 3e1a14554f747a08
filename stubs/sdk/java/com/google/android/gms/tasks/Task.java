// Stand-in for Google Play services' Task: the outcome of an asynchronous call. The stand-in's
// tasks are complete when they are made (see Tasks); listeners still run later, on the main looper.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Task<TResult> {

    private final TResult result;
    private final Exception exception;

    Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    /**
     * The result of a successful task (null for a failed one).
     */
    public TResult getResult() {
        return result;
    }

    @Nullable
    public Exception getException() {
        return exception;
    }

    public Task<TResult> addOnCompleteListener(@NonNull final OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }
}
