// Stand-in for the Facebook SDK's ProfileTracker: told when Profile.setCurrentProfile changes the
// current profile. Tracking starts when the tracker is made, as in the SDK.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker {

    private static final List<ProfileTracker> TRACKERS = new ArrayList<>();

    public ProfileTracker() {
        startTracking();
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
        synchronized (TRACKERS) {
            if (!TRACKERS.contains(this)) {
                TRACKERS.add(this);
            }
        }
    }

    public void stopTracking() {
        synchronized (TRACKERS) {
            TRACKERS.remove(this);
        }
    }

    static void notifyTrackers(Profile oldProfile, Profile currentProfile) {
        List<ProfileTracker> trackers;
        synchronized (TRACKERS) {
            trackers = new ArrayList<>(TRACKERS);
        }
        for (ProfileTracker tracker : trackers) {
            tracker.onCurrentProfileChanged(oldProfile, currentProfile);
        }
    }
}
