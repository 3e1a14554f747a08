// Stand-in for the Facebook SDK's Profile: the signed-in user's id and name (from the account
// setting). Changing the current profile tells every tracking ProfileTracker.
package com.facebook;

public final class Profile {

    private static Profile currentProfile;

    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static synchronized Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile oldProfile;
        synchronized (Profile.class) {
            oldProfile = currentProfile;
            currentProfile = profile;
        }
        if (oldProfile != profile) {
            ProfileTracker.notifyTrackers(oldProfile, profile);
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
