package ar.syvadex.tuvideocv.api.requests.accounts;

import ar.syvadex.tuvideocv.api.requests.BaseRequest;

import com.google.gson.annotations.SerializedName;

/**
 * Trades the stored session token for a fresh login response.
 */
public class RefreshTokenRequest extends BaseRequest {

    @SerializedName("token")
    private String token;

    public RefreshTokenRequest(String token) {
        this.token = token;
    }
}
