/*
 * Callback pair: success gets the typed response, failure gets an ApiError.
 */
package ar.syvadex.tuvideocv.api;

import ar.syvadex.tuvideocv.api.responses.BaseResponse;

public interface ApiResponseHandler<T extends BaseResponse> {

    void success(T response);

    void failure(ApiError apiError);
}
