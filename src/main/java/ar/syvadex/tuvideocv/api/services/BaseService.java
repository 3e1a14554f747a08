/*
 * Runs a call only when a network connection is available. Each success or failure goes first to
 * the per-call handler and then to an optional shared listener. When offline, it reports a
 * CONNECTION_ERROR named "NotConnected" without ever invoking the caller. Subclasses supply the
 * actual request through Caller.
 */
package ar.syvadex.tuvideocv.api.services;

import ar.syvadex.tuvideocv.api.ApiError;
import ar.syvadex.tuvideocv.api.ApiResponseHandler;
import ar.syvadex.tuvideocv.api.requests.BaseRequest;
import ar.syvadex.tuvideocv.api.responses.BaseResponse;
import ar.syvadex.tuvideocv.util.NetworkUtils;

public class BaseService {

    /**
     * Optional observer that sees the outcome of every call made through execute, after the
     * per-call handler has run.
     */
    protected ApiResponseHandler<BaseResponse> listener;

    public void setListener(ApiResponseHandler<BaseResponse> listener) {
        this.listener = listener;
    }

    protected void execute(Caller caller, BaseRequest request, final ApiResponseHandler responseHandler) {

        if (NetworkUtils.isConnectedToInternet()) {
            // The listener field is read when each result arrives, so calling setListener while a
            // call is pending changes who gets that result.
            caller.call(new ApiResponseHandler<BaseResponse>() {
                @Override
                public void success(BaseResponse response) {

                    // The per-call handler always runs before the shared listener.
                    responseHandler.success(response);

                    if (listener != null) {
                        listener.success(response);
                    }

                }

                @Override
                public void failure(ApiError error) {

                    responseHandler.failure(error);

                    if (listener != null) {
                        listener.failure(error);
                    }

                }
            });
        } else {
            // The failure is delivered synchronously, before execute returns.
            ApiError error = new ApiError("NotConnected", ApiError.ErrorType.CONNECTION_ERROR);

            responseHandler.failure(error);

            if (listener != null) {
                listener.failure(error);
            }
        }

    }

    public interface Caller {
        public void call(ApiResponseHandler responseHandler);
    }
}
