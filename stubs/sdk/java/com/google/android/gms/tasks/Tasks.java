// Stand-in for Google Play services' Tasks: makes already completed tasks, which the other
// stand-ins (Firebase instance id) return.
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

public final class Tasks {

    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> forException(@NonNull Exception exception) {
        return new Task<>(null, exception);
    }
}
