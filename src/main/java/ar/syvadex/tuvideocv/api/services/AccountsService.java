/*
 * Issues account API calls through a Retrofit AccountsContract that is built for Api.URL_API when
 * the service is constructed. Each method enqueues its call asynchronously. login, register,
 * recoverPassword and refreshToken wrap the app's handler in an ApiCallback together with the
 * request. Push registration, user update and current-user lookup pass a plain Retrofit Callback
 * straight through. None of these methods go through BaseService.execute, so neither its
 * connectivity check nor its shared listener applies here.
 */
package ar.syvadex.tuvideocv.api.services;

import ar.syvadex.tuvideocv.api.Api;
import ar.syvadex.tuvideocv.api.ApiCallback;
import ar.syvadex.tuvideocv.api.ApiResponseHandler;
import ar.syvadex.tuvideocv.api.contracts.AccountsContract;
import ar.syvadex.tuvideocv.api.model.User;
import ar.syvadex.tuvideocv.api.requests.accounts.LoginRequest;
import ar.syvadex.tuvideocv.api.requests.accounts.RecoverPasswordRequest;
import ar.syvadex.tuvideocv.api.requests.accounts.RefreshTokenRequest;
import ar.syvadex.tuvideocv.api.requests.accounts.RegisterPushDeviceRequest;
import ar.syvadex.tuvideocv.api.requests.accounts.RegisterRequest;
import ar.syvadex.tuvideocv.api.requests.mycv.UpdateUserRequest;
import ar.syvadex.tuvideocv.api.responses.accounts.LoginResponse;
import ar.syvadex.tuvideocv.api.responses.accounts.RecoverPasswordResponse;
import ar.syvadex.tuvideocv.api.responses.accounts.RegisterResponse;
import ar.syvadex.tuvideocv.util.Preferences;

import okhttp3.ResponseBody;

import retrofit2.Callback;

public class AccountsService extends BaseService {

    /**
     * Built once per service instance, and every call from this instance reuses it.
     */
    private AccountsContract contract;

    public AccountsService() {
        contract = Api.getBaseAdapter(Api.URL_API, AccountsContract.class);
    }

    public void login(final LoginRequest request, final ApiResponseHandler<LoginResponse> responseHandler) {
        // enqueue returns at once; the outcome reaches responseHandler later through ApiCallback.
        contract.login(request).enqueue(new ApiCallback<>(responseHandler, request));
    }

    public void register(final RegisterRequest request, ApiResponseHandler<RegisterResponse> responseHandler) {
        contract.register(request).enqueue(new ApiCallback<>(responseHandler, request));
    }

    public void registerPushDevice(RegisterPushDeviceRequest request, Callback<ResponseBody> callback) {
        contract.registerPushDevice(request).enqueue(callback);
    }

    public void updateUser(UpdateUserRequest request, Callback<LoginResponse> callback) {
        // Only the user object taken from the request is sent, not the request itself.
        contract.updateUser(request.getUser()).enqueue(callback);
    }

    public void getCurrentUser(Callback<User> callback) {
        // The stored user's id is read when this method is called, so a user must already be saved
        // in Preferences.
        contract.getUser(Preferences.getUser().getId()).enqueue(callback);
    }

    public void recoverPassword(RecoverPasswordRequest request, ApiResponseHandler<RecoverPasswordResponse> responseHandler){
        contract.recoverPassword(request).enqueue(new ApiCallback<>(responseHandler,request));
    }

    public void refreshToken(RefreshTokenRequest request, ApiResponseHandler<LoginResponse> responseHandler){
        contract.refreshToken(request).enqueue(new ApiCallback<>(responseHandler, request));
    }
}
