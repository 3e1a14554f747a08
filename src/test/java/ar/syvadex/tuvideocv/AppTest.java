package ar.syvadex.tuvideocv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import ar.syvadex.tuvideocv.activities.HomeActivity;
import ar.syvadex.tuvideocv.util.PreferenceUtils;
import ar.syvadex.tuvideocv.util.Preferences;

import backend.BackendServer;

import butterknife.internal.DebouncingOnClickListener;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpServer;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: each test runs under Robolectric against a fresh backend replacement
 * started on the port that the app's url_base_produccion setting names, with empty preferences.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer backend;
    private HttpServer failingServer;

    @Before
    public void startBackend() throws Exception {
        // ButterKnife re-enables clicks from a runnable posted to the main looper, which Robolectric
        // drops when a test ends; each test starts with clicks enabled.
        Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        clicksEnabled.setBoolean(null, true);
        PreferenceUtils.clearAll();
        Context context = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(Uri.parse(context.getString(R.string.url_base_produccion)).getPort());
    }

    @After
    public void stopBackend() throws Exception {
        // Calls still running answer in this test, not in the next one.
        waitForCalls();
        backend.stop();
        if (failingServer != null) {
            failingServer.stop(0);
        }
        // The next test creates its own application: it gets its own loader, and a bus of its own
        // that no screen of this test listens on.
        ImageLoader.getInstance().destroy();
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Stops the backend replacement and answers every request on its port with the given HTTP
     * error status and an error body of the shape ApiError reads.
     */
    protected void failRequests(int status) throws IOException {
        backend.stop();
        failingServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), backend.getPort()), 0);
        failingServer.createContext("/", exchange -> {
            byte[] body = ("{\"code\":\"failed\",\"message\":\"Error " + status + "\",\"data\":{\"status\":" + status + "}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        failingServer.start();
    }

    /** Waits until no call to the backend is running, then lets their callbacks run. */
    protected static void waitForCalls() throws Exception {
        waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("OkHttp http")));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls the backend directly, with the given token (none when null), and gives the reply's body. */
    protected JsonElement call(String method, String path, String token, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(backend.getBaseUrl() + path)
                .method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            assertTrue(response.isSuccessful());
            return JsonParser.parseString(response.body().string());
        }
    }

    /** Logs in on the backend replacement directly and gives the session token. */
    protected String loginToken(String email, String password) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("password", password);
        return call("POST", "login", null, body.toString()).getAsJsonObject().get("token").getAsString();
    }

    /**
     * Signs in as a seeded account the way a returning user does: the stored token is refreshed
     * by the start screen, which then opens Home.
     */
    protected HomeActivity openHome(String email, String password) throws Exception {
        Preferences.setToken(loginToken(email, password));
        return next(launchApp(), HomeActivity.class);
    }

    /** Runs the main looper, letting network callbacks arrive, until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** Starts the activity that the manifest names as the launcher. */
    protected static Activity launchApp() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        return start(launch);
    }

    /** Starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next activity that the given one started, started in turn. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        final Intent[] intent = new Intent[1];
        waitUntil(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        if (!intent[0].getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getName() + " but " + intent[0].getComponent().getClassName() + " was started");
        }
        return start(intent[0]);
    }

    /** The texts of the TextViews under a view that show on the screen. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new Rect())) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
