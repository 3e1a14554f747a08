package ar.syvadex.tuvideocv.api.requests.accounts;

import ar.syvadex.tuvideocv.api.requests.BaseRequest;

import com.google.gson.annotations.SerializedName;

/**
 * Asks the backend to send a password reset to the given email.
 */
public class RecoverPasswordRequest extends BaseRequest {

    @SerializedName("email")
    private String email;

    public RecoverPasswordRequest(String email) {
        this.email = email;
    }
}
