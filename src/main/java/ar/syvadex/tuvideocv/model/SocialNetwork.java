/*
 * Social networks whose toString returns a lowercase key instead of the constant name, such as
 * "google".
 */
package ar.syvadex.tuvideocv.model;

public enum SocialNetwork {

    FACEBOOK("facebook"),
    TWITTER("twitter"),
    GOOGLE_PLUS("google");

    private String name;

    SocialNetwork(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
