/*
 * Describes a failed API call. Gson fills message, code, data and additional_errors from the
 * server's error JSON, and the code itself sets the type, the request and the raw body.
 * translateRetrofitError turns a Retrofit throwable or error response into one ApiError,
 * classifying it by HTTP-style status. equals and hashCode compare only message and errorType.
 */
package ar.syvadex.tuvideocv.api;

import android.text.TextUtils;
import android.util.Log;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.api.requests.BaseRequest;
import ar.syvadex.tuvideocv.util.JsonUtils;
import ar.syvadex.tuvideocv.util.ResourcesHelper;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.util.List;

import org.parceler.Parcel;

import retrofit2.Call;
import retrofit2.Response;

@Parcel
public class ApiError {

    @SerializedName("message") protected String message;
    @SerializedName("code") protected String code;
    @SerializedName("data") protected ErrorExtraData data;
    /**
     * When this list is non-empty, translateRetrofitError returns its first item in place of the
     * outer error.
     */
    @SerializedName("additional_errors") protected List<ApiError> additionalErrors;

    /**
     * Has no SerializedName, so it is set by code after parsing rather than taken from the JSON
     * fields.
     */
    protected ErrorType errorType;
    protected BaseRequest request;
    protected String responseBody;

    public ApiError() {
    }

    public ApiError(String message, ErrorType errorType, String responseBody) {
        super();
        this.message = message;
        this.errorType = errorType;
        this.responseBody = responseBody;
    }

    public ApiError(String message, ErrorType errorType) {
        super();
        this.message = message;
        this.errorType = errorType;
    }

    /**
     * Checks come in order: a JSON parse throwable gives PARSE_ERROR, an IOException gives
     * CONNECTION_ERROR with a localized message, and any other throwable keeps its message and
     * falls through to the response handling.
     */
    public static ApiError translateRetrofitError(Call  call, Response response, Throwable throwable) {

        String errorMessage = null;
        String errorBody = null;

        if (throwable != null) {

            errorMessage = throwable.getMessage();

            if (throwable instanceof MalformedJsonException || throwable instanceof JsonSyntaxException)
                return new ApiError(throwable.getMessage(), ErrorType.PARSE_ERROR, null);

            if (throwable instanceof IOException)
                return new ApiError(ResourcesHelper.getString(R.string.error_no_internet_connection),
                                    ErrorType.CONNECTION_ERROR,
                                    null);
        }

        if (response != null) {
            try {

                // The error body can be read only once, so the raw text is kept both for parsing
                // and for responseBody.
                errorBody = response.errorBody().string();

                ApiError errorResponse = JsonUtils.getGson()
                                                  .fromJson(errorBody, ApiError.class);
                errorResponse.responseBody = errorBody;
                // The type comes from the status inside the JSON "data" object, not from the HTTP
                // code; for example data {"status":401} gives UNAUTHORIZED.
                errorResponse.setErrorType(getErrorType(errorResponse.getExtraData()));

                // The returned first item is left exactly as parsed, without the responseBody or
                // errorType set on the outer error.
                if (errorResponse.additionalErrors != null && errorResponse.additionalErrors.size() > 0)
                    return errorResponse.additionalErrors.get(0);

                return errorResponse;

            } catch (Throwable ex) {
                Log.e(ApiError.class.getName(), ex.toString());
            }
        }

        // With no throwable message, the raw body, which may be null, becomes the message.
        if (TextUtils.isEmpty(errorMessage))
            errorMessage = errorBody;

        // Here the type comes from the HTTP status code, and a null response gives UNKNOWN_ERROR.
        return new ApiError(errorMessage, getErrorType(response), errorBody);
    }

    /**
     * Same translation, with the originating request attached to the result.
     */
    public static ApiError translateRetrofitError(Call call, Response response, Throwable throwable, BaseRequest request) {
        ApiError apiError = translateRetrofitError(call, response, throwable);
        apiError.setRequest(request);
        return apiError;
    }

    private static ErrorType getErrorType(Response response) {

        if (response == null)
            return ErrorType.UNKNOWN_ERROR;

        // Wraps the HTTP code in ErrorExtraData so that one status mapping serves both paths.
        ErrorExtraData errorExtraData = new ErrorExtraData();
        errorExtraData.status = response.code();

        return getErrorType(errorExtraData);
    }

    private static ErrorType getErrorType(ErrorExtraData errorExtraData) {

        if (errorExtraData == null || errorExtraData.status == null)
            return ErrorType.UNKNOWN_ERROR;

        // 400 gives BAD_REQUEST, 401 UNAUTHORIZED, and 500 or 503 SERVER_ERROR; any other code,
        // 404 included, gives UNKNOWN_ERROR, so this mapping never yields NOT_FOUND.
        switch (errorExtraData.status) {
            case 400:
                return ErrorType.BAD_REQUEST;

            case 401:
                return ErrorType.UNAUTHORIZED;

            case 500:
                return ErrorType.SERVER_ERROR;

            case 503:
                return ErrorType.SERVER_ERROR;

            default:
                return ErrorType.UNKNOWN_ERROR;
        }

    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public void setErrorType(ErrorType errorType) {
        this.errorType = errorType;
    }

    public BaseRequest getRequest() {
        return request;
    }

    public void setRequest(BaseRequest request) {
        this.request = request;
    }

    @Override
    public String toString() {
        return String.format("ErrorResponse{message='%1$s', errorType=%2$s}", message, errorType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ApiError that = (ApiError) o;

        // Two errors with the same message and type are equal even if their code, body or request
        // differ; hashCode uses the same two fields.
        if (message != null ? !message.equals(that.message) : that.message != null) return false;
        return errorType == that.errorType;

    }

    @Override
    public int hashCode() {
        int result = message != null ? message.hashCode() : 0;
        result = 31 * result + (errorType != null ? errorType.hashCode() : 0);
        return result;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public ErrorExtraData getExtraData() {
        return data;
    }

    @Parcel
    public enum ErrorType {
        BAD_REQUEST,
        UNAUTHORIZED,
        NOT_FOUND,
        SERVER_ERROR,
        CONNECTION_ERROR,
        PARSE_ERROR,
        UNKNOWN_ERROR,
    }

    @Parcel
    public static class ErrorExtraData {
        /**
         * Nullable; null maps to UNKNOWN_ERROR and is parceled with a -1 flag.
         */
        protected Integer status;
    }
}
