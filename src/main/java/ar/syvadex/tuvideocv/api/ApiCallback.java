/*
 * Adapts a Retrofit callback to the app's response handler. 2xx responses pass their parsed body
 * to success. Error statuses and transport failures are both turned into an ApiError, together
 * with the original request, and passed to failure.
 */
package ar.syvadex.tuvideocv.api;

import androidx.annotation.Nullable;

import ar.syvadex.tuvideocv.api.requests.BaseRequest;
import ar.syvadex.tuvideocv.api.responses.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiCallback<T extends BaseResponse> implements Callback<T> {
    private final ApiResponseHandler handler;
    private final BaseRequest request;

    public ApiCallback(ApiResponseHandler handler, BaseRequest request) {
        this.handler = handler;
        this.request = request;
    }

    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            handler.success(response.body());

        } else {
            callHandlerFailure(call, response, null);
        }
    }

    /**
     * Called when the call throws instead of returning a response, so response is null here.
     */
    public void onFailure(Call<T> call, Throwable t) {
        callHandlerFailure(call, null, t);
    }

    @SuppressWarnings("unchecked")
    private void callHandlerFailure(Call call, @Nullable Response response, Throwable t) {
        ApiError error = ApiError.translateRetrofitError(call, response, t, request);
        handler.failure(error);
    }
}
