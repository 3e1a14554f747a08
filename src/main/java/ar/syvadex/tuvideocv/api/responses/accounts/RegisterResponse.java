/*
 * Gson-mapped registration reply with the user's email, display name, user and company. Unlike
 * LoginResponse, it has no token, configuration or taxonomies.
 */
package ar.syvadex.tuvideocv.api.responses.accounts;

import ar.syvadex.tuvideocv.api.model.Company;
import ar.syvadex.tuvideocv.api.model.User;
import ar.syvadex.tuvideocv.api.responses.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class RegisterResponse extends BaseResponse{

    @SerializedName("userEmail")
    private String userEmail;

    /**
     * The JSON key userNicename fills printableUsername.
     */
    @SerializedName("userNicename")
    private String printableUsername;

    @SerializedName("user")
    private User user;

    @SerializedName("company")
    private Company company;

    public String getUserEmail() {
        return userEmail;
    }

    public String getPrintableUsername() {
        return printableUsername;
    }

    public User getUser() {
        return user;
    }

    public Company getCompany() {
        return company;
    }
}
