/*
 * Runs one video CV upload per start intent, reading the pending MyCVContext from the application
 * object. Questions are taken from a queue built from the context's list. Each question is
 * compressed with ffmpeg when its compressed file is missing or not marked compressed, then
 * uploaded and marked uploaded in the application context, so a later run skips it. After the
 * queue empties, the settings upload and then the user refresh run, and the outcome is reported
 * through a notification and an EventBus event. The context is saved to Preferences before each
 * question and on error, and cleared once the user refresh succeeds.
 */
package ar.syvadex.tuvideocv.services;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.TuVideoCVApplication;
import ar.syvadex.tuvideocv.activities.HomeActivity;
import ar.syvadex.tuvideocv.api.model.User;
import ar.syvadex.tuvideocv.api.model.VideoQuestion;
import ar.syvadex.tuvideocv.api.requests.mycv.UploadVideoCVPartRequest;
import ar.syvadex.tuvideocv.api.requests.mycv.UploadVideoCVSettingsRequest;
import ar.syvadex.tuvideocv.api.services.AccountsService;
import ar.syvadex.tuvideocv.api.services.VideoCVService;
import ar.syvadex.tuvideocv.events.VideoUploadErrorEvent;
import ar.syvadex.tuvideocv.events.VideoUploadedEvent;
import ar.syvadex.tuvideocv.ffmpeg.FFMPEGController;
import ar.syvadex.tuvideocv.ffmpeg.ShellUtils;
import ar.syvadex.tuvideocv.model.MyCVContext;
import ar.syvadex.tuvideocv.util.JsonUtils;
import ar.syvadex.tuvideocv.util.Preferences;
import ar.syvadex.tuvideocv.util.ResourcesHelper;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uploads each video question in list order, then the enhancement settings, then refreshes the
 * current user. Each step starts the next from its async callback, and every failure ends in
 * onUploadingError. onHandleIntent waits for that chain to end, so the service stays started and in
 * the foreground until then.
 */
public class UploadVideoCVService extends IntentService {
    private static final String SERVICE_NAME = "UploadVideoCVService";
    /**
     * Id of the ongoing progress notification; startForeground and updateProgressNotification both
     * use it, and cancelOngoingNotification removes it.
     */
    public static final int NOTIFICATION_ID = 12345;
    /**
     * A separate id for the final success or error notification, so it outlives the cancelled
     * progress notification and replaces any earlier final one.
     */
    public static final int FINAL_NOTIFICATION_ID = 123456;

    private static final CharSequence CHANNEL_NAME = "Services";
    /**
     * Derived from the channel name's hash, so the id is the same on every run and the same
     * channel is reused.
     */
    private static final String CHANNEL_ID = String.valueOf(CHANNEL_NAME.hashCode());

    private static final String LOG_TAG = UploadVideoCVService.class.getSimpleName();

    /**
     * Shared FFmpeg wrapper taken from the application once, when the service is constructed.
     */
    private FFMPEGController ffmpegController;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManagerCompat notificationManager;

    /**
     * Questions still to handle for the current intent; endProcess sets it to null.
     */
    private Queue<VideoQuestion> videoQuestions;
    /**
     * Position shown in the progress bar and sent as the part index. Both skips and uploads
     * increment it, so after N questions it equals N.
     */
    private int questionIndex = 0;
    private int totalQuestionsCount;
    /**
     * Settings map taken from the context and sent once, after all questions.
     */
    protected Map<String, Integer> videoEnhancements;
    /**
     * Counted down by endProcess, at the end of the chain of callbacks that one intent starts.
     */
    private CountDownLatch processEnded;

    /**
     * Reads the controller at construction, so the application instance must already exist when
     * the system creates the service.
     */
    public UploadVideoCVService() {
        super(SERVICE_NAME);
        this.ffmpegController = TuVideoCVApplication.getInstance().getFfmpegController();
    }


    /**
     * Runs on the IntentService worker thread and blocks it on processEnded until the callback
     * chain calls endProcess. Because of that, the next queued intent cannot start while this
     * run's fields are still in use.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        checkAndroidOChannel(TuVideoCVApplication.getInstance());
        notificationBuilder = new NotificationCompat.Builder(TuVideoCVApplication.getInstance(), CHANNEL_ID);
        notificationManager = NotificationManagerCompat.from(TuVideoCVApplication.getInstance());

        // A new latch for each intent; the await below returns after the single countDown in
        // endProcess.
        processEnded = new CountDownLatch(1);
        // Reset so that each intent starts counting from zero.
        questionIndex = 0;
        // Must run after the builder and manager are created, because it fills the builder and
        // calls startForeground.
        showUploadingNotification();

        Crashlytics.log(Log.INFO, LOG_TAG, "Starting upload of Video CV");
        MyCVContext context = TuVideoCVApplication.getInstance().getUploadCVContext();

        if (context != null) {
            Crashlytics.log(Log.INFO, LOG_TAG, "Video CV Context:" + JsonUtils.getGson().toJson(context));

            List<VideoQuestion> videoQuestionList = context.getVideoQuestions();
            videoEnhancements = context.getVideoEnhancements();
            // Serves as the maximum of the progress bar and as the total file count sent with each
            // part.
            totalQuestionsCount = videoQuestionList.size();

            // A fair queue sized to the list and filled in list order, so questions are handled in
            // the order the context lists them.
            videoQuestions = new ArrayBlockingQueue<VideoQuestion>(totalQuestionsCount, true, videoQuestionList);
            // May return before the chain ends; completion is signalled only through processEnded.
            processNextVideoQuestion();
        } else {
            Crashlytics.log(Log.ERROR, LOG_TAG, "Invalid Video CV Context");
            // Also counts down the latch, so the await below returns instead of blocking forever.
            onUploadingError();
        }

        try {
            processEnded.await();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; the method then returns without waiting for the chain
            // to finish.
            Thread.currentThread().interrupt();
        }
    }

    // Create Notification Channels for OS Oreo and above.
    private static synchronized void checkAndroidOChannel(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android Oreo notification channels
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Importance LOW shows the progress without alerting the user on every update; NONE
            // would block the channel.
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW);
            // Runs on every intent; registering an existing channel id again keeps the one channel
            // rather than adding a second.
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Final step of every path, success or error. It releases per-run state and counts down the
     * latch so onHandleIntent can return. It must be called once per intent, and because the
     * notification fields are null afterwards, nothing may update notifications after it.
     */
    private void endProcess() {
        videoQuestions = null;
        notificationBuilder = null;
        notificationManager = null;
        processEnded.countDown();
    }

    /**
     * Advances the chain by one question. A skipped question recurses directly, so N
     * already-uploaded questions in a row take N nested calls.
     */
    private void processNextVideoQuestion() {
        // Persists the context before each step, so flags set by earlier uploads or compressions
        // are saved.
        Preferences.setMyCvContext(TuVideoCVApplication.getInstance().getUploadCVContext());
        // Shows questionIndex out of totalQuestionsCount, for example 2 of 4 after two questions.
        // It relies on notificationBuilder, so it must run before endProcess.
        updateProgressNotification();

        if (videoQuestions != null && videoQuestions.size() != 0) {
            VideoQuestion videoQuestion = videoQuestions.remove();
            // Questions uploaded by an earlier run still advance questionIndex, which keeps the
            // progress and the later part indexes aligned with list positions.
            if (videoQuestion.isAlreadyUploaded()) {
                Crashlytics.log(Log.WARN, LOG_TAG, "Skipping question " + String.valueOf(questionIndex));
                questionIndex++;
                processNextVideoQuestion();
            } else {
                Crashlytics.log(Log.INFO, LOG_TAG, "Processing question " + String.valueOf(questionIndex));
                String videoPath = videoQuestion.getRecordingCompressedPath();
                // Compresses again when the file is missing or the flag is unset. The delete
                // discards any partial output, and deleting a missing file simply returns false.
                if (!new File(videoPath).exists() || !videoQuestion.isAlreadyCompressed()) {
                    new File(videoPath).delete();
                    compressVideoQuestion(videoQuestion);
                } else {
                    uploadVideoQuestion(videoQuestion);
                }
            }
        } else {
            // Empty queue: every question is done, so the chain moves on to the settings upload.
            uploadVideoCVSettings();
        }
    }

    /**
     * Determinate progress, posted again under NOTIFICATION_ID so the foreground notification is
     * updated in place.
     */
    private void updateProgressNotification() {
        notificationBuilder.setProgress(totalQuestionsCount, questionIndex, false)
                .setOngoing(true);
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    private void uploadVideoQuestion(VideoQuestion videoQuestion) {
        String videoPath = videoQuestion.getRecordingCompressedPath();

        VideoCVService videoCVService = new VideoCVService();
        UploadVideoCVPartRequest uploadVideoCVRequest = new UploadVideoCVPartRequest();
        // Post-increment: the request carries the question's zero-based position and questionIndex
        // then points at the next one. For example, the third question sends 2 and leaves 3.
        uploadVideoCVRequest.setIndex(questionIndex++);
        uploadVideoCVRequest.setQuestionId(videoQuestion.getId());
        uploadVideoCVRequest.setTotalFiles(totalQuestionsCount);
        uploadVideoCVRequest.setFilePath(videoPath);

        // The callback receives the two paths and the id rather than the object, and looks the
        // question up again in the application context.
        videoCVService.uploadVideoCVPart(uploadVideoCVRequest,
                getUploadVideoQuestionCallback(videoPath, videoQuestion.getRecordingRawPath(), videoQuestion.getId()));
    }

    /**
     * Builds the Retrofit callback that closes one question's upload. Success deletes the local
     * files and continues the chain; any failure ends the run.
     */
    private Callback<ResponseBody> getUploadVideoQuestionCallback(
            final String videoPath,
            final String rawVideoPath,
            final long videoQuestionId) {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The local compressed and raw recordings are removed only after the server
                    // has accepted the part.
                    new File(videoPath).delete();
                    new File(rawVideoPath).delete();
                    VideoQuestion videoQuestion = TuVideoCVApplication.getInstance().getUploadCVContext()
                            .getVideoQuestionById(videoQuestionId);
                    // Marks the context's copy, so the next save to Preferences records the
                    // question as uploaded and a later run skips it.
                    videoQuestion.setAlreadyUploaded(true);
                    processNextVideoQuestion();
                } else {
                    // A non-successful HTTP status is handled like a network failure.
                    Crashlytics.log(Log.ERROR, LOG_TAG, "fallo la subida de video question: HTTP-CODE " +
                            String.valueOf(response.code()));
                    onUploadingError();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Crashlytics.log(Log.ERROR, LOG_TAG, "fallo la subida de video question: " + t.toString());
                onUploadingError();
            }
        };
    }

    /**
     * Sends the enhancements map taken from the context; it runs once, after the queue is empty.
     */
    private void uploadVideoCVSettings() {
        VideoCVService videoCVService = new VideoCVService();

        UploadVideoCVSettingsRequest uploadVideoCVRequest = new UploadVideoCVSettingsRequest();
        uploadVideoCVRequest.setSettings(videoEnhancements);

        videoCVService.uploadVideoSettings(uploadVideoCVRequest, getUploadVideoSettingsCallback());
    }

    private Callback<ResponseBody> getUploadVideoSettingsCallback() {
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The response status is not checked: every received response moves on to the user
                // refresh, and only onFailure ends the run here.
                getCurrentUser();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Crashlytics.log(Log.ERROR, LOG_TAG, "fallo la subida de settings: " + t.toString());
                onUploadingError();
            }
        };
    }

    private void getCurrentUser() {
        (new AccountsService()).getCurrentUser(getUserCallback());
    }

    private Callback<User> getUserCallback() {
        return new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (!response.isSuccessful()) {
                    Crashlytics.log(Log.ERROR, LOG_TAG, "Fallo al obtener el usuario: HTTP-CODE " +
                            String.valueOf(response.code()));
                    onUploadingError();
                    return;
                }
                User currentUser = response.body();
                // Keeps the username of the user stored in Preferences, whatever the response
                // holds.
                currentUser.setUsername(Preferences.getUser().getUsername());
                Preferences.setUser(currentUser);
                // Clears the saved context, because every question and the settings have been
                // uploaded.
                Preferences.setMyCvContext(null);

                // A user with no video CV yet counts as still processing; otherwise the server's
                // processing flag is used.
                if (currentUser.getVideoCv() == null) {
                    TuVideoCVApplication.getInstance().setProcessingVideo(true);
                } else {
                    TuVideoCVApplication.getInstance().setProcessingVideo(response.body().isProcessingVideoCv());
                }

                videoUploadedSuccessfully();
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                Crashlytics.log(Log.ERROR, LOG_TAG, "Fallo al obtener el usuario: " + t.toString());
                onUploadingError();
            }
        };
    }

    /**
     * Replaces the progress notification with a dismissible success notification and posts
     * VideoUploadedEvent. endProcess comes last because it nulls the manager used above.
     */
    private void videoUploadedSuccessfully() {
        cancelOngoingNotification();

        //Enviar Notificación
        String title = ResourcesHelper.getString(R.string.app_name);
        String message = ResourcesHelper.getString(R.string.my_cv_uploaded_video);

        // Posted on the "tvcv_channel" channel rather than on the progress channel.
        notificationBuilder = new NotificationCompat.Builder(TuVideoCVApplication.getInstance(), "tvcv_channel");
        notificationBuilder.setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_logo)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setContentIntent(getMainScreenIntent())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setLargeIcon(BitmapFactory.decodeResource(ResourcesHelper.getResources(), R.drawable.ic_logo));

        // Show the Push Notification
        notificationManager.notify(FINAL_NOTIFICATION_ID, notificationBuilder.build());

        // Notify that the Video CV was uploaded
        EventBus.getDefault().post(new VideoUploadedEvent());
        endProcess(); // end the process
    }

    /**
     * Compresses the raw recording into the compressed path and then uploads it from
     * processComplete. Exit code 0 means success; any other code, or an exception thrown while
     * starting, ends the run.
     */
    private void compressVideoQuestion(final VideoQuestion videoQuestion) {
        final String videoPath = videoQuestion.getRecordingRawPath();
        final String newVideoPath = videoQuestion.getRecordingCompressedPath();

        Crashlytics.log(Log.INFO, LOG_TAG, "Comprimiendo. Peso original: " + videoPath + " ..... " +
                new File(videoPath).length());

        try {
            ffmpegController.compressVideo(videoPath,
                    newVideoPath,
                    new ShellUtils.ShellCallback() {
                        @Override
                        public void shellOut(String shellLine) {
                            Log.d(LOG_TAG, "Shell: " + shellLine);
                        }

                        @Override
                        public void processComplete(int exitValue) {
                            Crashlytics.log(Log.INFO, LOG_TAG, "Compresi\u00f3n completa, resultado: " + exitValue);
                            if (exitValue == 0) {
                                // Sets the flag on both the local object and the context's copy
                                // found by id, so the saved context records it and a retry can
                                // upload without compressing again.
                                videoQuestion.setAlreadyCompressed(true);
                                TuVideoCVApplication.getInstance().getUploadCVContext()
                                        .getVideoQuestionById(videoQuestion.getId())
                                        .setAlreadyCompressed(true);
                                Crashlytics.log(Log.INFO, LOG_TAG, "Peso nuevo: " + newVideoPath +
                                        " ..... " + new File(newVideoPath).length());
                                // Continues the chain from the shell callback, on whichever thread
                                // the controller invokes it.
                                uploadVideoQuestion(videoQuestion);

                            } else {
                                Crashlytics.log(Log.ERROR, LOG_TAG,
                                        "fall\u00f3 la compresi\u00f3n del archivo: " + videoPath);
                                onUploadingError();
                            }
                        }
                    });
        } catch (Exception e) {
            Log.d(LOG_TAG, "Ocurri\u00f3 un error comprimiendo el archivo: " + e.toString());
            onUploadingError();
        }
    }

    /**
     * Shared failure ending: it logs to Crashlytics, swaps the progress notification for an error
     * one, saves the context, posts VideoUploadErrorEvent and ends the process.
     */
    private void onUploadingError() {
        Crashlytics.logException(new Exception("Uploading Error"));

        cancelOngoingNotification();
        showErrorNotification();
        // Saved before endProcess, so the uploaded and compressed flags set so far are kept for
        // the next attempt.
        Preferences.setMyCvContext(TuVideoCVApplication.getInstance().getUploadCVContext());
        EventBus.getDefault().post(new VideoUploadErrorEvent());
        endProcess();
    }

    //Enviar Notificación de Error
    private void showErrorNotification() {
        String title = ResourcesHelper.getString(R.string.app_name);
        String message = ResourcesHelper.getString(R.string.my_cv_uploading_video_error);

        // Uses the same FINAL_NOTIFICATION_ID as the success notification, so a later result
        // replaces an earlier one.
        notificationBuilder = new NotificationCompat.Builder(TuVideoCVApplication.getInstance(), "tvcv_channel");
        notificationBuilder.setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_logo)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setOngoing(false)
                .setContentIntent(getMainScreenIntent())
                .setLargeIcon(BitmapFactory.decodeResource(ResourcesHelper.getResources(), R.drawable.ic_logo));
        // Show the Push Notification
        notificationManager.notify(FINAL_NOTIFICATION_ID, notificationBuilder.build());
    }

    private void cancelOngoingNotification() {
        // Gets a fresh manager rather than using the field, so it does not depend on whether that
        // field has been set.
        NotificationManagerCompat notificationManagerCompat =
                NotificationManagerCompat.from(TuVideoCVApplication.getInstance());
        notificationManagerCompat.cancel(NOTIFICATION_ID);
    }

    /**
     * Static, so other classes can clear both the progress and the final notification without a
     * service instance.
     */
    public static void cancelAllNotifications() {
        NotificationManagerCompat notificationManagerCompat =
                NotificationManagerCompat.from(TuVideoCVApplication.getInstance());
        notificationManagerCompat.cancel(FINAL_NOTIFICATION_ID);
        notificationManagerCompat.cancel(NOTIFICATION_ID);
    }

    //Geting the Main Screen via Intent
    private PendingIntent getMainScreenIntent() {
        Intent intent;
        intent = new Intent(this, HomeActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Request code 0 and the same intent each time, so these notifications share one
        // PendingIntent that opens HomeActivity.
        return PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
    }

    private void showUploadingNotification() {
        String title = ResourcesHelper.getString(R.string.app_name);
        String message = ResourcesHelper.getString(R.string.my_cv_uploading_video);

        // Ongoing and not auto-cancelled, so the user cannot dismiss the progress notification
        // while the upload runs.
        notificationBuilder.setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_logo)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(getMainScreenIntent())
                .setOngoing(true)
                .setAutoCancel(false)
                .setLargeIcon(
                        BitmapFactory.decodeResource(ResourcesHelper.getResources(), R.drawable.ic_logo));

        // Set Service to Foreground to avoid it being killed
        startForeground(NOTIFICATION_ID, notificationBuilder.build());
    }
}
