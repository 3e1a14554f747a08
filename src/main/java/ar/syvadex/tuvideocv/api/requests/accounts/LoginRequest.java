/*
 * Builds the login body that Gson serializes under the listed JSON keys, for either email and
 * password or a social network token. Every constructor first sets deviceToken from the stored
 * push registration id, with an empty id turned into null. Social logins send the network and its
 * token, and also email and name only for GOOGLE_PLUS profiles.
 */
package ar.syvadex.tuvideocv.api.requests.accounts;

import android.text.TextUtils;

import ar.syvadex.tuvideocv.api.requests.BaseRequest;
import ar.syvadex.tuvideocv.model.SocialNetwork;
import ar.syvadex.tuvideocv.model.SocialNetworkProfile;
import ar.syvadex.tuvideocv.util.Preferences;

import com.google.gson.annotations.SerializedName;

public class LoginRequest extends BaseRequest {

    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    @SerializedName("socialNetwork")
    private String socialNetwork;

    @SerializedName("accessToken")
    private String accessToken;

    @SerializedName("facebookId")
    private String facebookId;

    @SerializedName("googleId")
    private String googleId;

    @SerializedName("name")
    private String name;

    @SerializedName("deviceToken")
    private String deviceToken;

    public LoginRequest() {
        this.deviceToken = Preferences.getPushRegId();

        // An empty stored id becomes null, so an empty string is never sent as the device token.
        if (TextUtils.isEmpty(this.deviceToken)) {
            this.deviceToken = null;
        }
    }

    public LoginRequest(SocialNetworkProfile socialNetworkProfile) {
        this();
        // The network is sent as its toString() value, and the token comes from the profile.
        this.socialNetwork = socialNetworkProfile.getSocialNetwork().toString();
        this.accessToken = socialNetworkProfile.getToken();

        // Only Google Plus profiles contribute email and name; for other networks both stay null.
        if (socialNetworkProfile.getSocialNetwork() == SocialNetwork.GOOGLE_PLUS) {
            this.email = socialNetworkProfile.getEmail();
            this.name = socialNetworkProfile.getName();
        }

        // This repeats the no-arg constructor's rule: only a non-empty id replaces deviceToken,
        // and an empty one leaves it as null.
        if (!TextUtils.isEmpty(Preferences.getPushRegId()))
            this.deviceToken = Preferences.getPushRegId();
    }

    public LoginRequest(String email, String password) {
        this();
        this.email = email;
        this.password = password;
        if (!TextUtils.isEmpty(Preferences.getPushRegId()))
            this.deviceToken = Preferences.getPushRegId();
    }


}
