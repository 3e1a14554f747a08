/*
 * Base for the authentication managers. It keeps the Activity passed at construction and supplies
 * no-op onCreate, onStop and onActivityResult hooks that subclasses override as needed.
 */
package ar.syvadex.tuvideocv.authentication;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

public abstract class BaseAuthenticationManager {

    Activity activity;

    BaseAuthenticationManager(@NonNull final Activity activity) {
        this.activity = activity;
    }

    void onCreate(@NonNull FragmentActivity activity) {
        // Do nothing
    }

    void onStop(@NonNull FragmentActivity activity) {
        // Do nothing
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Do nothing
    }
}
