package ar.syvadex.tuvideocv;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.util.Log;

import ar.syvadex.tuvideocv.api.requests.accounts.RegisterPushDeviceRequest;
import ar.syvadex.tuvideocv.api.services.AccountsService;
import ar.syvadex.tuvideocv.events.BackgroundServicesChanged;
import ar.syvadex.tuvideocv.events.FirebaseMessagingTokenUpdated;
import ar.syvadex.tuvideocv.events.VideoUploadErrorEvent;
import ar.syvadex.tuvideocv.events.VideoUploadStart;
import ar.syvadex.tuvideocv.events.VideoUploadedEvent;
import ar.syvadex.tuvideocv.ffmpeg.FFMPEGController;
import ar.syvadex.tuvideocv.model.MyCVContext;
import ar.syvadex.tuvideocv.model.SearchFilters;
import ar.syvadex.tuvideocv.util.ActivityLifecycleWatcher;
import ar.syvadex.tuvideocv.util.NetworkUtils;
import ar.syvadex.tuvideocv.util.Preferences;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * App-wide state: the CV contexts, the shared search filters and the background video flags. The
 * flags follow the upload events and every change is announced with BackgroundServicesChanged.
 */
public class TuVideoCVApplication extends Application {

    private static final String TAG = TuVideoCVApplication.class.getSimpleName();
    private static final String CHANNEL_ID = "tvcv_channel";
    private static final String DEFAULT_FONT_PATH = "fonts/Gotham-Rounded-Book.otf";

    private static TuVideoCVApplication instance;

    private FFMPEGController ffmpegController;
    private MyCVContext myCVContext;
    // Non-null means the last video CV upload failed and can be retried with this context.
    private MyCVContext uploadCVContext;
    private final Map<Long, MyCVContext> uploadVideoResponseContexts = new HashMap<>();
    private final SearchFilters searchFilters = new SearchFilters();

    private volatile boolean processingVideo = false;
    private volatile boolean uploadingVideo = false;
    private volatile boolean uploadingVideoError = false;

    public static TuVideoCVApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Static initialisers elsewhere (Preferences, ResourcesHelper, Api) read the instance, so
        // it is set before anything else runs.
        instance = this;

        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath(DEFAULT_FONT_PATH)
                .build());
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        registerActivityLifecycleCallbacks(new ActivityLifecycleWatcher());
        createNotificationChannel();

        // A context saved by an upload that never finished (the process died) is kept for retry.
        uploadCVContext = Preferences.getMyCVContext();

        EventBus.getDefault().register(this);
    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    /**
     * Created on first use, since installing the binary copies a file. Null when the controller
     * could not be created; the failure is logged.
     */
    public synchronized FFMPEGController getFfmpegController() {
        if (ffmpegController == null) {
            try {
                ffmpegController = new FFMPEGController(this);
            } catch (IOException e) {
                Log.e(TAG, "Could not create the FFMPEG controller", e);
            }
        }
        return ffmpegController;
    }

    public MyCVContext getMyCVContext() {
        return myCVContext;
    }

    public void setMyCVContext(MyCVContext myCVContext) {
        this.myCVContext = myCVContext;
    }

    public MyCVContext getUploadCVContext() {
        return uploadCVContext;
    }

    public void setUploadCVContext(MyCVContext uploadCVContext) {
        this.uploadCVContext = uploadCVContext;
    }

    public synchronized MyCVContext getUploadVideoResponseContext(Long jobId) {
        return uploadVideoResponseContexts.get(jobId);
    }

    /**
     * A null context removes the job's entry.
     */
    public synchronized void setUploadVideoResponseContext(Long jobId, MyCVContext context) {
        if (context == null) {
            uploadVideoResponseContexts.remove(jobId);
        } else {
            uploadVideoResponseContexts.put(jobId, context);
        }
    }

    public SearchFilters getSearchFilters() {
        return searchFilters;
    }

    public boolean haveInternetConnection() {
        return NetworkUtils.isConnectedToInternet();
    }

    public boolean isProcessingVideo() {
        return processingVideo;
    }

    /**
     * Does not announce the change: its callers post their own event afterwards.
     */
    public void setProcessingVideo(boolean processingVideo) {
        this.processingVideo = processingVideo;
    }

    public boolean isUploadingVideo() {
        return uploadingVideo;
    }

    public boolean isUploadingVideoError() {
        return uploadingVideoError;
    }

    /**
     * There is no analytics service here; events are only logged.
     */
    public void sendTrackingEvent(String category, String action, String label) {
        Log.d(TAG, "Event: " + category + " / " + action + " / " + label);
    }

    public void setScreen(Activity activity, String screenName) {
        Log.d(TAG, "Screen: " + screenName);
    }

    @Subscribe
    public void onMessageEvent(VideoUploadStart event) {
        uploadingVideo = true;
        uploadingVideoError = false;
        EventBus.getDefault().post(new BackgroundServicesChanged());
    }

    @Subscribe
    public void onMessageEvent(VideoUploadedEvent event) {
        uploadingVideo = false;
        uploadingVideoError = false;
        // Nothing is left to retry.
        uploadCVContext = null;
        EventBus.getDefault().post(new BackgroundServicesChanged());
    }

    /**
     * The upload context stays set, so the CV screen offers a retry.
     */
    @Subscribe
    public void onMessageEvent(VideoUploadErrorEvent event) {
        uploadingVideo = false;
        uploadingVideoError = true;
        EventBus.getDefault().post(new BackgroundServicesChanged());
    }

    /**
     * Posted after a new push token is stored.
     */
    @Subscribe
    public void onMessageEvent(FirebaseMessagingTokenUpdated event) {
        sendPushTokenIfNeeded();
    }

    /**
     * Sends the stored push token to the backend once, while a user is logged in. A new token
     * clears the sent flag (Preferences.setPushRegId), so it is sent again.
     */
    public void sendPushTokenIfNeeded() {
        final String token = Preferences.getPushRegId();
        if (token == null || Preferences.getPushRegIdSent() || !Preferences.hasToken()) {
            return;
        }
        new AccountsService().registerPushDevice(new RegisterPushDeviceRequest(token), new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Marked only if the token was not replaced meanwhile.
                if (response.isSuccessful() && token.equals(Preferences.getPushRegId())) {
                    Preferences.setPushRegIdSent(true);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.w(TAG, "Push device registration failed: " + t);
            }
        });
    }
}
