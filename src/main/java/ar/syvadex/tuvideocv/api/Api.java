/*
 * Builds Retrofit service clients for the app's backend. Each getBaseAdapter call makes its own
 * OkHttp client limited to HTTP/1.1 with 60-second timeouts. That client adds a bearer token from
 * the stored preferences to every request. The caller chooses whether callbacks run on the main
 * thread or on a background thread, and responses are parsed with the app's network Gson.
 */
package ar.syvadex.tuvideocv.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.TuVideoCVApplication;
import ar.syvadex.tuvideocv.util.JsonUtils;
import ar.syvadex.tuvideocv.util.Preferences;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Api {
    /**
     * Read once, when the class is first loaded, from the app's string resources; URL_API is the
     * same value.
     */
    public static final String URL_BASE_SEGURA = getBaseURL();
    /**
     * Seconds, applied alike to connect, read and write.
     */
    public static final int DEFAULT_TIMEOUT = 60;

    public static final String URL_API = URL_BASE_SEGURA;


    private static String getBaseURL() {
        return TuVideoCVApplication.getInstance().getResources().getString(R.string.url_base_produccion);
    }

    private static OkHttpClient.Builder getHttpClientBuilder() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        // Only HTTP/1.1 is offered, so connections never negotiate HTTP/2.
        httpClientBuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1));

        httpClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);

        return httpClientBuilder;
    }

    public static <T> T getBaseAdapter(String url, Class<T> client) {
        // Defaults to callbacks on the main thread.
        return getBaseAdapter(url, client, false);
    }

    public static <T> T getBaseAdapter(String url, Class<T> client, boolean async) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(JsonUtils.getNetworkGson()));

        if (async) {
            // Each adapter gets a new single-thread executor, so its callbacks run one at a time,
            // in order, off the main thread, and must not touch views.
            retrofitBuilder = retrofitBuilder.callbackExecutor(Executors.newSingleThreadExecutor());
        } else {
            // Retrofit picks the main thread only when it recognises Android's VM, so it is named
            // here: callers show dialogs and touch views from their callbacks.
            retrofitBuilder = retrofitBuilder.callbackExecutor(new Executor() {
                private final Handler mainHandler = new Handler(Looper.getMainLooper());

                @Override
                public void execute(Runnable command) {
                    mainHandler.post(command);
                }
            });
        }

        OkHttpClient.Builder httpClientBuilder = getHttpClientBuilder();
        // Headers are added before the logging interceptor runs, so logged requests would carry
        // the Authorization header; at level NONE nothing is written.
        httpClientBuilder.addInterceptor(getHeadersInterceptor());

        httpClientBuilder.addInterceptor(getLogInterceptor());

        Retrofit retrofit = retrofitBuilder.client(httpClientBuilder.build()).build();

        return retrofit.create(client);
    }

    private static Interceptor getHeadersInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                HttpUrl.Builder urlBuilder = original.url().newBuilder();

                // Read on every request, so a token saved or cleared later applies to the next
                // call without rebuilding the client.
                String token = Preferences.getToken();

                HttpUrl url = urlBuilder.build();

                Request.Builder requestBuilder = original.newBuilder()
                        .url(url);

                // A null or empty token leaves the request without Authorization. addHeader
                // appends rather than replacing an existing Authorization header.
                if (!TextUtils.isEmpty(token)) {
                    requestBuilder.addHeader("Authorization", "Bearer " + token);
                }

                Request request = requestBuilder.build();
                return chain.proceed(request);
            }
        };
    }

    private static HttpLoggingInterceptor getLogInterceptor() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return httpLoggingInterceptor;
    }
}
