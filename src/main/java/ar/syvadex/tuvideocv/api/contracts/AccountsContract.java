/*
 * Declares the Retrofit endpoints for accounts: registration, profile update, password recovery,
 * login, token refresh, push-device registration and fetching a user by id. Each method returns an
 * unexecuted Call, which the caller must execute or enqueue. Paths have no leading slash, so they
 * resolve against the base URL of the Retrofit instance that builds the implementation. Request
 * bodies and results are converted by that instance's converter.
 */
package ar.syvadex.tuvideocv.api.contracts;

import ar.syvadex.tuvideocv.api.model.User;
import ar.syvadex.tuvideocv.api.requests.accounts.LoginRequest;
import ar.syvadex.tuvideocv.api.requests.accounts.RecoverPasswordRequest;
import ar.syvadex.tuvideocv.api.requests.accounts.RefreshTokenRequest;
import ar.syvadex.tuvideocv.api.requests.accounts.RegisterPushDeviceRequest;
import ar.syvadex.tuvideocv.api.requests.accounts.RegisterRequest;
import ar.syvadex.tuvideocv.api.responses.accounts.LoginResponse;
import ar.syvadex.tuvideocv.api.responses.accounts.RecoverPasswordResponse;
import ar.syvadex.tuvideocv.api.responses.accounts.RegisterResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * updateUser, login and refreshToken all return LoginResponse. registerPushDevice returns the raw
 * ResponseBody, which the caller has to close after reading, as with any OkHttp body.
 */
public interface AccountsContract {

    // Register
    @POST("account")
    Call<RegisterResponse> register(@Body RegisterRequest params);

    // Update user
    @PUT("account")
    Call<LoginResponse> updateUser(@Body User params);

    // Recover Password
    @POST("mayberesetpassword")
    Call<RecoverPasswordResponse> recoverPassword(@Body RecoverPasswordRequest params);

    // Login
    @POST("login")
    Call<LoginResponse> login(@Body LoginRequest params);

    // Refresh Token
    @POST("token-refresh")
    Call<LoginResponse> refreshToken(@Body RefreshTokenRequest params);

    // Register a device for push notifications
    @POST("account/push/devices")
    Call<ResponseBody> registerPushDevice(@Body RegisterPushDeviceRequest params);

    /**
     * userId fills the {id} segment, so 42 requests account/42, and the reply is converted
     * straight into a User.
     */
    @GET("account/{id}")
    Call<User> getUser(@Path("id") int userId);
}
