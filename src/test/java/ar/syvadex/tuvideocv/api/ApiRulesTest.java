package ar.syvadex.tuvideocv.api;

import android.content.Context;
import android.net.ConnectivityManager;

import ar.syvadex.tuvideocv.AppTest;
import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.TuVideoCVApplication;
import ar.syvadex.tuvideocv.api.contracts.AccountsContact;
import ar.syvadex.tuvideocv.api.requests.BaseRequest;
import ar.syvadex.tuvideocv.api.requests.accounts.LoginRequest;
import ar.syvadex.tuvideocv.api.responses.BaseResponse;
import ar.syvadex.tuvideocv.api.responses.accounts.LoginResponse;
import ar.syvadex.tuvideocv.api.services.AccountsService;
import ar.syvadex.tuvideocv.api.services.BaseService;
import ar.syvadex.tuvideocv.model.MyCV;
import ar.syvadex.tuvideocv.util.JsonUtils;
import ar.syvadex.tuvideocv.util.Preferences;

import com.sun.net.httpserver.HttpServer;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules the sign-in jobs rest on: ApiCallback / ApiError translation, BaseService offline, storeLoginResponse. */
public class ApiRulesTest extends AppTest {

    private final LoginRequest request = new LoginRequest("demo@tuvideocv.test", "demo1234");

    /** Sends the login through the app's Retrofit adapter to a server that answers status and body. */
    private ApiError loginFailureFrom(int status, String body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        try {
            String url = new HttpUrl.Builder().scheme("http").host(server.getAddress().getAddress().getHostAddress())
                    .port(server.getAddress().getPort()).build().toString();
            return loginFailure(c -> Api.getBaseAdapter(url, AccountsContact.class).login(request)
                    .enqueue(new ApiCallback<>(c, request)));
        } finally {
            server.stop(0);
        }
    }

    private interface Sender {
        void send(ApiResponseHandler<LoginResponse> handler);
    }

    private static ApiError loginFailure(Sender sender) throws Exception {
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
        waitUntil(() -> outcome[0] != null);
        return (ApiError) outcome[0];
    }

    @Test
    public void errorBodyGivesTheServersErrorOrTheRawTextByHttpStatus() throws Exception {
        String json = "{\"code\":\"bad\",\"message\":\"Falta el e-mail\",\"data\":{\"status\":400}}";
        ApiError error = loginFailureFrom(400, json);
        assertEquals("Falta el e-mail", error.getMessage());
        assertEquals(ApiError.ErrorType.BAD_REQUEST, error.getErrorType());
        assertEquals(json, error.getResponseBody());
        assertSame(request, error.getRequest());

        error = loginFailureFrom(422, "{\"message\":\"outer\",\"additional_errors\":[{\"message\":\"first\"},{\"message\":\"second\"}]}");
        assertEquals("first", error.getMessage());

        error = loginFailureFrom(503, "<html>Service down</html>");
        assertEquals("<html>Service down</html>", error.getMessage());
        assertEquals(ApiError.ErrorType.SERVER_ERROR, error.getErrorType());
    }

    @Test
    public void malformedSuccessBodyIsAParseError() throws Exception {
        assertEquals(ApiError.ErrorType.PARSE_ERROR, loginFailureFrom(200, "<html>not json</html>").getErrorType());
        assertEquals(ApiError.ErrorType.PARSE_ERROR, loginFailureFrom(200, "[1, 2]").getErrorType());
    }

    @Test
    public void noConnectionGivesTheLocalizedMessage() throws Exception {
        backend.stop();
        ApiError error = loginFailure(h -> new AccountsService().login(request, h));
        assertEquals(ApiError.ErrorType.CONNECTION_ERROR, error.getErrorType());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_no_internet_connection), error.getMessage());
        assertSame(request, error.getRequest());
    }

    private static class Service extends BaseService {
        void run(Caller caller, ApiResponseHandler<BaseResponse> handler) {
            execute(caller, new BaseRequest(), handler);
        }
    }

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

        service.run(handler -> {
            calls.add("call");
            handler.success(new BaseResponse());
        }, recorder("handler", calls));
        assertEquals(Arrays.asList("call", "handler success", "listener success"), calls);

        calls.clear();
        ConnectivityManager connectivity = (ConnectivityManager) TuVideoCVApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        service.run(handler -> calls.add("call"), recorder("handler", calls));
        assertEquals(Arrays.asList("handler CONNECTION_ERROR NotConnected", "listener CONNECTION_ERROR NotConnected"), calls);
    }

    @Test
    public void storeLoginResponseReplacesTheWholeSession() {
        MyCV old = new MyCV();
        old.setVideoPath("/old/video.mp4");
        Preferences.setMyCv(old);
        LoginResponse response = JsonUtils.getNetworkGson().fromJson("{\"token\":\"tok-1\",\"userNicename\":\"Ana G.\","
                + "\"user\":{\"id\":7,\"email\":\"ana@example.com\",\"name\":\"Ana Gomez\",\"isProcessingVideoCv\":true},"
                + "\"configuration\":{\"questions\":[]},"
                + "\"taxonomies\":[{\"key\":\"gender\",\"terms\":[{\"id\":31,\"name\":\"Femenino\"}]}]}", LoginResponse.class);

        Preferences.storeLoginResponse(response);

        assertEquals("tok-1", Preferences.getToken());
        assertEquals("ana@example.com", Preferences.getUser().getEmail());
        assertEquals("Ana G.", Preferences.getUser().getUsername());
        assertEquals(Collections.emptyList(), Preferences.getConfiguration().getQuestions());
        assertEquals("Femenino", Preferences.getTaxonomiesList().getGenders().get(0).getName());
        assertEquals("Ana Gomez", Preferences.getMyCv().getContactData().getFullName());
        assertNull(Preferences.getMyCv().getVideoPath());
        assertTrue(TuVideoCVApplication.getInstance().isProcessingVideo());

        Preferences.storeLoginResponse(JsonUtils.getNetworkGson().fromJson("{\"token\":\"tok-2\","
                + "\"user\":{\"id\":7},\"taxonomies\":[]}", LoginResponse.class));
        assertFalse(TuVideoCVApplication.getInstance().isProcessingVideo());
        assertEquals("tok-2", Preferences.getToken());
    }
}
