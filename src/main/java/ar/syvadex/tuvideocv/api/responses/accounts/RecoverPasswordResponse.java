/*
 * Holds the status string of a password recovery reply, read from the JSON key status; it is null
 * when absent.
 */
package ar.syvadex.tuvideocv.api.responses.accounts;

import ar.syvadex.tuvideocv.api.responses.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class RecoverPasswordResponse extends BaseResponse{

    @SerializedName("status")
    private String status;

    public String getStatus() {
        return status;
    }
}
