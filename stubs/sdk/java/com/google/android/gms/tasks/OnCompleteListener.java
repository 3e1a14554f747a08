// Stand-in for Google Play services' OnCompleteListener: told, on the main thread, when a Task
// has completed (successfully or not).
package com.google.android.gms.tasks;

import androidx.annotation.NonNull;

public interface OnCompleteListener<TResult> {

    void onComplete(@NonNull Task<TResult> task);
}
