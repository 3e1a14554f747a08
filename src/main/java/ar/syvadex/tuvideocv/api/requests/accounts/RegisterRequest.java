package ar.syvadex.tuvideocv.api.requests.accounts;

import android.text.TextUtils;

import ar.syvadex.tuvideocv.api.requests.BaseRequest;
import ar.syvadex.tuvideocv.model.SocialNetworkProfile;
import ar.syvadex.tuvideocv.util.Preferences;

import com.google.gson.annotations.SerializedName;

/**
 * Creates an account, with email and password or with a social network token. Gson leaves out
 * null fields, so only the fields of the chosen kind are sent.
 */
public class RegisterRequest extends BaseRequest {

    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    @SerializedName("name")
    private String name;

    @SerializedName("socialNetwork")
    private String socialNetwork;

    @SerializedName("accessToken")
    private String accessToken;

    @SerializedName("deviceToken")
    private String deviceToken;

    /**
     * Kept, not sent (transient), to build the login that follows a social registration.
     */
    private transient SocialNetworkProfile socialNetworkProfile;

    private RegisterRequest() {
        // As in LoginRequest, an empty push id is left out of the body.
        this.deviceToken = Preferences.getPushRegId();
        if (TextUtils.isEmpty(this.deviceToken)) {
            this.deviceToken = null;
        }
    }

    public RegisterRequest(String email, String password, String name) {
        this();
        this.email = email;
        this.password = password;
        this.name = name;
    }

    /**
     * The profile and its social network must be non-null. The email and name go along when the
     * profile has them (a Facebook user may have typed the email in afterwards).
     */
    public RegisterRequest(SocialNetworkProfile socialNetworkProfile) {
        this();
        this.socialNetworkProfile = socialNetworkProfile;
        this.socialNetwork = socialNetworkProfile.getSocialNetwork().toString();
        this.accessToken = socialNetworkProfile.getToken();
        this.email = socialNetworkProfile.getEmail();
        this.name = socialNetworkProfile.getName();
    }

    /**
     * The login to run once the account exists, with the same credentials.
     */
    public LoginRequest getPendingLoginRequest() {
        if (socialNetworkProfile != null) {
            return new LoginRequest(socialNetworkProfile);
        }
        return new LoginRequest(email, password);
    }
}
