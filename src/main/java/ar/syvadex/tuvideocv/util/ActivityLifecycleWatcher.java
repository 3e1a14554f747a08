package ar.syvadex.tuvideocv.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.crashlytics.android.Crashlytics;

/**
 * Counts lifecycle callbacks to tell whether any activity is visible, and logs foreground and
 * background transitions to Crashlytics.
 */
public class ActivityLifecycleWatcher implements Application.ActivityLifecycleCallbacks {

    private long started = 0;
    private long stopped = 0;
    private long resumed = 0;
    private long paused = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {

        // Checked before the increment, so the log fires only when no activity was started, not
        // when switching between activities.
        if (!isApplicationVisible()) {

            Crashlytics.log("App going to foreground");
        }

        ++started;
    }

    @Override
    public void onActivityResumed(Activity activity) {

        ++resumed;
    }

    @Override
    public void onActivityPaused(Activity activity) {

        ++paused;
    }

    @Override
    public void onActivityStopped(Activity activity) {

        // Checked after the increment. Example: A started (1 vs 0), B started (2 vs 0), A stopped
        // (2 vs 1) is still visible, then B stopped (2 vs 2) logs going to background.
        ++stopped;

        if (!isApplicationVisible()) {

            Crashlytics.log("App going to background");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

    /**
     * Determines if the application is visible.
     * Note that this method only works if "registerActivityLifecycleCallbacks()" has been called in Application.onCreate(),
     * otherwise the "started" and "stopped" fields are never set and this method will always return false.
     *
     * @return whether the app is visible
     */
    public boolean isApplicationVisible() {

        return started > stopped;
    }

    /**
     * Determines if the app is in foreground (an activity is resumed).
     * Note that this method only works if "registerActivityLifecycleCallbacks()" has been called in Application.onCreate(),
     * otherwise the "resumed" and "paused" fields are never set and this method will always return false.
     *
     * @return whether the app is in foreground
     */
    public boolean isApplicationInForeground() {

        return resumed > paused;
    }
}
