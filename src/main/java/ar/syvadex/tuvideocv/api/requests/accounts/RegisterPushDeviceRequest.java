package ar.syvadex.tuvideocv.api.requests.accounts;

import ar.syvadex.tuvideocv.api.requests.BaseRequest;

import com.google.gson.annotations.SerializedName;

/**
 * Registers this device's push token for the signed-in account.
 */
public class RegisterPushDeviceRequest extends BaseRequest {

    @SerializedName("deviceToken")
    private String deviceToken;

    public RegisterPushDeviceRequest(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
