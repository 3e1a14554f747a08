/*
 * Mutable holder filled through setters after a social sign-in. RegisterRequest reads its network,
 * token, email and name to build a social registration, and a LoginRequest is built from it for
 * the login that follows.
 */
package ar.syvadex.tuvideocv.model;

/**
 * The profile a social sign-in returns. token is the network's access token (the ID token for
 * Google) that the backend checks.
 */
public class SocialNetworkProfile {

    private SocialNetwork socialNetwork;
    private String userId;
    private String name;
    private String email;
    private String avatarUrl;
    private String token;

    /**
     * The no-argument constructor leaves socialNetwork null, and RegisterRequest's social
     * constructor calls toString on it, so set it before registering.
     */
    public SocialNetworkProfile() {
    }

    public SocialNetworkProfile(SocialNetwork socialNetwork) {
        this.socialNetwork = socialNetwork;
    }

    public SocialNetwork getSocialNetwork() {
        return socialNetwork;
    }

    public void setSocialNetwork(SocialNetwork socialNetwork) {
        this.socialNetwork = socialNetwork;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
