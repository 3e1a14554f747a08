/*
 * Gson-mapped reply from login, token refresh and user update calls. It carries the session token,
 * the user's email and display name, the user and company objects, the configuration, and the
 * taxonomy list. Any key missing from the JSON leaves its field null.
 */
package ar.syvadex.tuvideocv.api.responses.accounts;

import ar.syvadex.tuvideocv.api.model.Company;
import ar.syvadex.tuvideocv.api.model.Configuration;
import ar.syvadex.tuvideocv.api.model.Taxonomy;
import ar.syvadex.tuvideocv.api.model.User;
import ar.syvadex.tuvideocv.api.responses.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginResponse extends BaseResponse {

    @SerializedName("token")
    protected String token;

    @SerializedName("userEmail")
    protected String userEmail;

    /**
     * The JSON key userNicename fills printableUsername.
     */
    @SerializedName("userNicename")
    protected String printableUsername;

    @SerializedName("user")
    protected User user;

    @SerializedName("company")
    protected Company company;

    @SerializedName("configuration")
    protected Configuration configuration;

    /**
     * The list is returned by reference, so callers that modify it change this response.
     */
    @SerializedName("taxonomies")
    protected List<Taxonomy> taxonomies;

    /**
     * No-arg constructor for Gson, which then fills the fields by reflection.
     */
    public LoginResponse() {
    }

    public String getToken() {
        return token;
    }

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

    public Configuration getConfiguration() {
        return configuration;
    }

    public List<Taxonomy> getTaxonomies() {
        return taxonomies;
    }
}
