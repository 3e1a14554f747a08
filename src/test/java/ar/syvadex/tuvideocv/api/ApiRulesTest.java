/*
 * Checks how a login call reaches an ApiResponseHandler. loginFailureFrom starts a throwaway HTTP
 * server that answers every request with one fixed status and body, then sends the login through
 * Api's Retrofit adapter wrapped in ApiCallback. loginFailure waits on the main looper until the
 * handler records an outcome. The offline test stops the backend replacement instead. The last
 * test calls BaseService.execute through a small subclass and a fake Caller to check the order of
 * handler and listener, and what happens without a network.
 */
package ar.syvadex.tuvideocv.api;

import android.content.Context;
import android.net.ConnectivityManager;

import ar.syvadex.tuvideocv.AppTest;
import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.TuVideoCVApplication;
import ar.syvadex.tuvideocv.api.contracts.AccountsContract;
import ar.syvadex.tuvideocv.api.requests.BaseRequest;
import ar.syvadex.tuvideocv.api.requests.accounts.LoginRequest;
import ar.syvadex.tuvideocv.api.responses.BaseResponse;
import ar.syvadex.tuvideocv.api.responses.accounts.LoginResponse;
import ar.syvadex.tuvideocv.api.services.AccountsService;
import ar.syvadex.tuvideocv.api.services.BaseService;

import com.sun.net.httpserver.HttpServer;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Rules that sign-in rests on: ApiCallback / ApiError translation, BaseService offline. */
public class ApiRulesTest extends AppTest {

    private final LoginRequest request = new LoginRequest("demo@tuvideocv.test", "demo1234");

    /** Sends the login through the app's Retrofit adapter to a server that answers status and body. */
    private ApiError loginFailureFrom(int status, String body) throws Exception {
        // Port 0 lets the system choose a free loopback port, so this server never clashes with
        // the backend replacement.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            // The body length was sent in the headers first; close() then ends the exchange so the
            // client gets a complete reply.
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            // Address and port are read from the started server, because port 0 gets its real
            // value only when the server binds.
            String url = new HttpUrl.Builder().scheme("http").host(server.getAddress().getAddress().getHostAddress())
                    .port(server.getAddress().getPort()).build().toString();
            // The adapter is built for this server's URL instead of the app's base URL, so only
            // this server answers the login.
            return loginFailure(c -> Api.getBaseAdapter(url, AccountsContract.class).login(request)
                    .enqueue(new ApiCallback<>(c, request)));
        } finally {
            // Stopped in finally so the server does not outlive the call, even when the wait
            // fails.
            server.stop(0);
        }
    }

    private interface Sender {
        void send(ApiResponseHandler<LoginResponse> handler);
    }

    private static ApiError loginFailure(Sender sender) throws Exception {
        // A one-slot array, because the anonymous handler can capture only effectively final
        // locals. It ends up holding either the string "success" or the ApiError.
        final Object[] outcome = new Object[1];
        sender.send(new ApiResponseHandler<LoginResponse>() {
            @Override
            public void success(LoginResponse response) {
                outcome[0] = "success";
            }

            @Override
            public void failure(ApiError apiError) {
                outcome[0] = apiError;
            }
        });
        // Callbacks arrive through the main looper, which waitUntil idles between checks. A
        // success also ends the wait, and then the cast below throws ClassCastException.
        waitUntil(() -> outcome[0] != null);
        return (ApiError) outcome[0];
    }

    @Test
    public void errorBodyGivesTheServersErrorOrTheRawTextByHttpStatus() throws Exception {
        String json = "{\"code\":\"bad\",\"message\":\"Falta el e-mail\",\"data\":{\"status\":400}}";
        // Status 400 with the app's JSON error shape. The message comes from the body's message
        // field and the type from the status. The raw body and the very request object are kept.
        ApiError error = loginFailureFrom(400, json);
        assertEquals("Falta el e-mail", error.getMessage());
        assertEquals(ApiError.ErrorType.BAD_REQUEST, error.getErrorType());
        assertEquals(json, error.getResponseBody());
        assertSame(request, error.getRequest());

        // With status 422, the first entry of additional_errors gives the message, ahead of the
        // outer message.
        error = loginFailureFrom(422, "{\"message\":\"outer\",\"additional_errors\":[{\"message\":\"first\"},{\"message\":\"second\"}]}");
        assertEquals("first", error.getMessage());

        // A 503 whose body is not JSON keeps the raw text as the message and maps to SERVER_ERROR.
        error = loginFailureFrom(503, "<html>Service down</html>");
        assertEquals("<html>Service down</html>", error.getMessage());
        assertEquals(ApiError.ErrorType.SERVER_ERROR, error.getErrorType());
    }

    @Test
    public void malformedSuccessBodyIsAParseError() throws Exception {
        // A 200 whose body cannot be read as a LoginResponse reaches failure as PARSE_ERROR, not
        // success.
        assertEquals(ApiError.ErrorType.PARSE_ERROR, loginFailureFrom(200, "<html>not json</html>").getErrorType());
    }

    @Test
    public void noConnectionGivesTheLocalizedMessage() throws Exception {
        // With the backend stopped, nothing listens on the app's base URL port. The call fails to
        // connect and carries the app's localized no-connection text and the original request.
        backend.stop();
        ApiError error = loginFailure(h -> new AccountsService().login(request, h));
        assertEquals(ApiError.ErrorType.CONNECTION_ERROR, error.getErrorType());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_no_internet_connection), error.getMessage());
        assertSame(request, error.getRequest());
    }

    /**
     * Exposes the inherited execute so the test can pass a fake Caller and an empty BaseRequest.
     */
    private static class Service extends BaseService {
        void run(Caller caller, ApiResponseHandler<BaseResponse> handler) {
            execute(caller, new BaseRequest(), handler);
        }
    }

    /**
     * Records each outcome as the name plus "success", or the name, error type and message.
     * Handler and listener share one list, so the order in which they were told shows.
     */
    private static ApiResponseHandler<BaseResponse> recorder(String name, List<String> calls) {
        return new ApiResponseHandler<BaseResponse>() {
            @Override
            public void success(BaseResponse response) {
                calls.add(name + " success");
            }

            @Override
            public void failure(ApiError apiError) {
                calls.add(name + " " + apiError.getErrorType() + " " + apiError.getMessage());
            }
        };
    }

    @Test
    public void baseServiceCallsOnlyWhenOnlineAndTellsTheHandlerBeforeTheListener() {
        List<String> calls = new ArrayList<>();
        Service service = new Service();
        service.setListener(recorder("listener", calls));

        // The fake Caller records itself and answers success at once. The whole chain therefore
        // runs synchronously and needs no looper.
        service.run(handler -> {
            calls.add("call");
            handler.success(new BaseResponse());
        }, recorder("handler", calls));
        assertEquals(Arrays.asList("call", "handler success", "listener success"), calls);

        calls.clear();
        ConnectivityManager connectivity = (ConnectivityManager) TuVideoCVApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the device counts as offline. "call" is missing from the expected
        // list, so the Caller must not run. The handler gets CONNECTION_ERROR with NotConnected
        // first, then the listener.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        service.run(handler -> calls.add("call"), recorder("handler", calls));
        assertEquals(Arrays.asList("handler CONNECTION_ERROR NotConnected", "listener CONNECTION_ERROR NotConnected"), calls);
    }
}
