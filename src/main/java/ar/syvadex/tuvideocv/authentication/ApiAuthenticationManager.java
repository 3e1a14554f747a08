/*
 * Sends account requests (login, register, password recovery) to an AccountsService and relays
 * each outcome to one ApiAuthenticationManagerCallback. Each public call builds a fresh
 * ApiResponseHandler whose success and failure map one-to-one onto callback methods. Registration
 * is the exception: its success also starts a login with the request's pending login request.
 * Lifecycle hooks are inherited unchanged from the base class.
 */
package ar.syvadex.tuvideocv.authentication;

import android.app.Activity;

import androidx.annotation.NonNull;

import ar.syvadex.tuvideocv.api.ApiError;
import ar.syvadex.tuvideocv.api.ApiResponseHandler;
import ar.syvadex.tuvideocv.api.requests.accounts.LoginRequest;
import ar.syvadex.tuvideocv.api.requests.accounts.RecoverPasswordRequest;
import ar.syvadex.tuvideocv.api.requests.accounts.RegisterRequest;
import ar.syvadex.tuvideocv.api.responses.accounts.LoginResponse;
import ar.syvadex.tuvideocv.api.responses.accounts.RecoverPasswordResponse;
import ar.syvadex.tuvideocv.api.responses.accounts.RegisterResponse;
import ar.syvadex.tuvideocv.api.services.AccountsService;
import ar.syvadex.tuvideocv.authentication.callbacks.ApiAuthenticationManagerCallback;

final class ApiAuthenticationManager extends BaseAuthenticationManager {

    /**
     * Both fields are set once in the constructor and never reassigned here.
     */
    private AccountsService accountsService;
    private ApiAuthenticationManagerCallback apiAuthenticationManagerCallback;

    ApiAuthenticationManager(@NonNull final Activity activity,
                             @NonNull final AccountsService accountsService,
                             @NonNull final ApiAuthenticationManagerCallback apiAuthenticationManagerCallback) {
        super(activity);

        this.accountsService = accountsService;
        this.apiAuthenticationManagerCallback = apiAuthenticationManagerCallback;
    }

    /**
     * Results arrive through the handler from getLoginCallback and reach onLogin or onLoginError.
     */
    public void login(LoginRequest pendingLoginRequest) {
        accountsService.login(pendingLoginRequest, getLoginCallback());
    }

    /**
     * The request is also captured by the handler so that a successful registration can continue
     * into login.
     */
    public void register(RegisterRequest registerRequest) {
        accountsService.register(registerRequest, getRegisterCallback(registerRequest));
    }

    final void recoverPassword(RecoverPasswordRequest recoverPasswordRequest) {
        accountsService.recoverPassword(recoverPasswordRequest, getRecoverPasswordCallback());
    }

    /**
     * A new handler is built per call, holding its own registerRequest, so overlapping
     * registrations each continue with their own pending login.
     */
    private ApiResponseHandler<RegisterResponse> getRegisterCallback(RegisterRequest registerRequest) {
        return new ApiResponseHandler<RegisterResponse>() {
            @Override
            public void success(RegisterResponse response) {
                // The registration success is reported before the follow-up login is issued, so
                // the callback sees onRegisterSuccess first and later onLogin or onLoginError.
                apiAuthenticationManagerCallback.onRegisterSuccess(response);
                login(registerRequest.getPendingLoginRequest());
            }

            @Override
            public void failure(ApiError e) {
                apiAuthenticationManagerCallback.onRegisterError(e);
            }
        };
    }

    private ApiResponseHandler<RecoverPasswordResponse> getRecoverPasswordCallback() {
        return new ApiResponseHandler<RecoverPasswordResponse>() {
            @Override
            public void success(RecoverPasswordResponse response) {
                apiAuthenticationManagerCallback.onRecoverPasswordSuccess(response);
            }

            @Override
            public void failure(ApiError e) {
                apiAuthenticationManagerCallback.onRecoverPasswordError(e);
            }
        };
    }

    @NonNull
    private ApiResponseHandler<LoginResponse> getLoginCallback() {
        return new ApiResponseHandler<LoginResponse>() {
            @Override
            public void success(LoginResponse response) {
                apiAuthenticationManagerCallback.onLogin(response);
            }

            @Override
            public void failure(ApiError e) {
                apiAuthenticationManagerCallback.onLoginError(e);
            }
        };
    }

    /**
     * Exposed so AuthenticationManager can route social-authentication events to the same callback
     * that receives API results.
     */
    public ApiAuthenticationManagerCallback getApiAuthenticationManagerCallback() {
        return apiAuthenticationManagerCallback;
    }
}
