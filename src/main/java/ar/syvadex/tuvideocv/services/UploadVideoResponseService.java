/*
 * Runs the upload chain for the job whose id arrives in the intent's ExtraKeys.JOB extra, reading
 * the job request and questions from a context the application holds for that job id.
 * onHandleIntent fills the per-run fields: job request, question queue, notification builder and
 * manager, and latch. Compression, upload and apply callbacks then read those fields and re-enter
 * processNextVideoQuestion until the queue is empty. The success and error endings both call
 * endProcess, which releases the latch. NOTIFICATION_ID carries the ongoing progress bar and
 * FINAL_NOTIFICATION_ID carries the single result notice.
 */
package ar.syvadex.tuvideocv.services;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.TuVideoCVApplication;
import ar.syvadex.tuvideocv.activities.HomeActivity;
import ar.syvadex.tuvideocv.api.model.VideoQuestion;
import ar.syvadex.tuvideocv.api.requests.jobs.JobRequest;
import ar.syvadex.tuvideocv.api.requests.mycv.UploadVideoCVPartRequest;
import ar.syvadex.tuvideocv.api.services.JobsService;
import ar.syvadex.tuvideocv.api.services.VideoCVService;
import ar.syvadex.tuvideocv.events.JobApplicationChanged;
import ar.syvadex.tuvideocv.ffmpeg.FFMPEGController;
import ar.syvadex.tuvideocv.ffmpeg.ShellUtils;
import ar.syvadex.tuvideocv.model.MyCVContext;
import ar.syvadex.tuvideocv.util.Constants.ExtraKeys;
import ar.syvadex.tuvideocv.util.ResourcesHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uploads each video answer of one job application in order, compressing raw recordings first,
 * then applies to the job. Progress and outcome are shown as notifications. Each step starts from
 * the previous step's callback, so one intent drives the whole chain; onHandleIntent waits for it
 * to end, so a queued intent starts only after it.
 */
public class UploadVideoResponseService extends IntentService {

    private static final String LOG_TAG = UploadVideoResponseService.class.getSimpleName();

    private JobRequest jobRequest;
    /**
     * Size of the question list. It is the maximum of the progress bar and the totalFiles value
     * sent with every part upload.
     */
    private int totalQuestionsCount;
    /**
     * Count of questions handled so far, skipped ones included. It is both the progress value and
     * the index of the next uploaded part, and it is reset at the start of each intent.
     */
    private int questionIndex = 0;
    /**
     * FIFO copy of the context's question list, consumed one question per step and set to null by
     * endProcess.
     */
    private Queue<VideoQuestion> videoQuestions;
    /**
     * Taken from the application once per service instance and shared by every intent this
     * instance handles.
     */
    private FFMPEGController ffmpegController;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManagerCompat notificationManager;
    /**
     * Counted down by endProcess, at the end of the chain of callbacks that one intent starts.
     */
    private CountDownLatch processEnded;

    // Notification ID to allow for future updates
    public static final int NOTIFICATION_ID = 212345;
    /**
     * Differs from NOTIFICATION_ID, so cancelling the progress notice leaves the result notice in
     * place.
     */
    public static final int FINAL_NOTIFICATION_ID = 2123456;

    private static final String SERVICE_NAME = "UploadVideoResponseService";

    public UploadVideoResponseService() {

        super(SERVICE_NAME);

        ffmpegController = TuVideoCVApplication.getInstance().getFfmpegController();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        // A counted-down latch cannot be reset, so each intent gets a new one; its count of 1
        // matches the single endProcess call that ends a run.
        processEnded = new CountDownLatch(1);
        questionIndex = 0;
        // A missing extra gives 0L, and that value is then used as the job id for the context
        // lookup.
        Long jobId = intent.getLongExtra(ExtraKeys.JOB, 0L);
        // The upload callback later sets the uploaded flag through the context fetched again by
        // this job id, and processNextVideoQuestion skips any question whose flag is set.
        MyCVContext myCVContext = TuVideoCVApplication.getInstance().getUploadVideoResponseContext(jobId);
        jobRequest = myCVContext.getJobRequest();
        List<VideoQuestion> videoQuestionsList = myCVContext.getVideoQuestions();

        // Rebuilt for each intent because endProcess sets the builder to null.
        notificationBuilder = new NotificationCompat.Builder(TuVideoCVApplication.getInstance(), "tvcv_channel");
        notificationManager = NotificationManagerCompat.from(TuVideoCVApplication.getInstance());

        totalQuestionsCount = videoQuestionsList.size();
        // Capacity equals the list size and the queue is preloaded in list order; an empty list
        // gives capacity 0, which ArrayBlockingQueue rejects with IllegalArgumentException.
        videoQuestions = new ArrayBlockingQueue<>(totalQuestionsCount, true, videoQuestionsList);

        // Only configures the builder; the first post happens in updateProgressNotification at the
        // start of processNextVideoQuestion.
        showUploadingNotification();

        processNextVideoQuestion();

        try {
            // Keeps the worker thread here until endProcess runs. On interrupt the flag is
            // restored and the method returns while callbacks may still be pending.
            processEnded.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The references are cleared before the countdown, so onHandleIntent returns only after the
     * run's state is released.
     */
    private void endProcess() {

        videoQuestions = null;
        notificationBuilder = null;
        notificationManager = null;
        processEnded.countDown();
    }

    /**
     * Posts progress before each step. With 3 questions and none skipped the bar reads 0/3, then
     * 1/3, 2/3 and 3/3 as each upload callback re-enters here, and the empty queue then leads to
     * applyToJob. Skipped questions recurse synchronously, one stack frame each.
     */
    private void processNextVideoQuestion() {

        updateProgressNotification();

        if (videoQuestions != null && videoQuestions.size() != 0) {

            VideoQuestion videoQuestion = videoQuestions.remove();

            if (videoQuestion.isAlreadyUploaded()) {

                questionIndex++;
                processNextVideoQuestion();

            } else {

                String videoCompressedPath = videoQuestion.getRecordingCompressedPath();

                // A raw file on disk means the question was never compressed successfully, because
                // the raw file is deleted only after ffmpeg exits with 0. Without a raw file, the
                // compressed file at the compressed path is uploaded directly.
                if (new File(videoQuestion.getRecordingRawPath()).exists()) {

                    // Removes any file already at the output path before ffmpeg writes there.
                    new File(videoCompressedPath).delete();
                    compressVideoQuestion(videoQuestion);

                } else {

                    uploadVideoQuestion(videoQuestion);
                }
            }

        } else {

            // Runs when the queue is empty or already null.
            applyToJob();
        }
    }

    private void updateProgressNotification() {

        // Determinate bar with questionIndex done out of totalQuestionsCount.
        notificationBuilder.setProgress(totalQuestionsCount, questionIndex, false);
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    private void uploadVideoQuestion(VideoQuestion videoQuestion) {

        final String videoPath = videoQuestion.getRecordingCompressedPath();
        final long videoQuestionId = videoQuestion.getId();

        VideoCVService videoCVService = new VideoCVService();

        UploadVideoCVPartRequest request = new UploadVideoCVPartRequest();
        // Post-increment: the request gets the question's position in the original list, so with
        // one skipped question the first upload is sent with index 1, and the counter then
        // advances for the next progress update.
        request.setIndex(questionIndex++);
        request.setQuestionId(videoQuestion.getId());
        request.setTotalFiles(totalQuestionsCount);
        request.setJobId(jobRequest.getId());
        request.setBlogId(jobRequest.getBlogId());
        request.setFilePath(videoPath);

        // The path and id travel into the callback so it can delete the right file and flag the
        // right question.
        videoCVService.uploadVideoCVPart(request, getUploadVideoQuestionCallback(videoPath, videoQuestionId));
    }

    private Callback<ResponseBody> getUploadVideoQuestionCallback(final String videoPath, final long videoQuestionId) {

        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    // The compressed file is deleted only after the server accepts it. On failure
                    // it stays, and because the raw file is already gone, the next run uploads it
                    // without compressing again.
                    new File(videoPath).delete();

                    // Looks the question up by id in the application-held context, so the flag
                    // outlives this run's queue.
                    TuVideoCVApplication.getInstance().getUploadVideoResponseContext(jobRequest.getId()).getVideoQuestionById(videoQuestionId).setAlreadyUploaded(true);

                    processNextVideoQuestion();

                } else {

                    Log.d(LOG_TAG, "fallo la subida de video question: HTTP-CODE " + response.code());
                    onUploadingError();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Log.d(LOG_TAG, "fallo la subida de video question: " + t.toString());
                onUploadingError();
            }
        };
    }

    private void applyToJob() {

        JobsService jobsService = new JobsService();
        // Runs only after every question is uploaded or was already flagged as uploaded.
        jobsService.applyForJob(jobRequest, getApplyToJobCallback());
    }

    private Callback<ResponseBody> getApplyToJobCallback() {

        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                if (response.isSuccessful()) {

                    // Elimino el contexto en memoria, dado que todos los videos fueron subidos exitosamente
                    TuVideoCVApplication.getInstance().setUploadVideoResponseContext(jobRequest.getId(), null);

                    try {
                        // The response body is read as text and parsed as a long, which is posted
                        // together with the job id. The success notification follows it, so a
                        // failed read ends in the error notification alone.
                        EventBus.getDefault().post(new JobApplicationChanged(jobRequest.getId(), Long.parseLong(response.body().string())));
                        videoUploadedSuccessfully();
                    } catch (IOException e) {

                        Log.d(LOG_TAG, "Fallo al aplicar al job " + jobRequest.toString() + ": " + e.toString());
                        onUploadingError();
                    }

                } else {

                    Log.d(LOG_TAG, "Fallo al aplicar al job " + jobRequest.toString() + ": HTTP-CODE " + response.code());
                    onUploadingError();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                Log.d(LOG_TAG, "Fallo al aplicar al job " + jobRequest.toString() + ": " + t.toString());
                onUploadingError();
            }
        };
    }

    private void videoUploadedSuccessfully() {

        // The progress notice is removed before the result notice is posted under the other id.
        cancelOngoingNotification();

        String notificationText = ResourcesHelper.getString(R.string.my_cv_uploaded_video_question);
        notificationBuilder = new NotificationCompat.Builder(TuVideoCVApplication.getInstance(), "tvcv_channel");
        notificationBuilder
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_logo)
                .setContentTitle(ResourcesHelper.getString(R.string.app_name))
                .setContentText(notificationText)
                .setAutoCancel(true)
                .setContentIntent(getMainScreenIntent())
                .setLargeIcon(BitmapFactory.decodeResource(ResourcesHelper.getResources(), R.drawable.ic_logo));

        // Auto-cancel notice that opens HomeActivity when tapped.
        notificationManager.notify(FINAL_NOTIFICATION_ID, notificationBuilder.build());

        // Ends the run; onHandleIntent stops waiting after this.
        endProcess();
    }

    /**
     * ffmpeg runs asynchronously, and the chain continues only from processComplete.
     */
    private void compressVideoQuestion(final VideoQuestion videoQuestion) {

        final String videoPath = videoQuestion.getRecordingRawPath();
        final String videoCompressedPath = videoQuestion.getRecordingCompressedPath();

        Log.d(LOG_TAG, "Comprimiendo. Peso original: " + videoPath + " ..... " + new File(videoPath).length());
        try {

            ffmpegController.compressVideo(videoPath, videoCompressedPath, new ShellUtils.ShellCallback() {
                @Override
                public void shellOut(String shellLine) {

                    Log.d(LOG_TAG, "Shell: " + shellLine);
                }

                @Override
                public void processComplete(int exitValue) {

                    Log.d(LOG_TAG, "Compresión completa, resultado: " + exitValue);

                    if (exitValue == 0) {

                        // The raw file is deleted only on exit code 0; any other code keeps it, so
                        // a later run compresses it again.
                        new File(videoPath).delete();
                        Log.d(LOG_TAG, "Peso nuevo: " + videoCompressedPath + " ..... " + new File(videoCompressedPath).length());

                        uploadVideoQuestion(videoQuestion);

                    } else {

                        Log.d(LOG_TAG, "fallo la compresión del archivo: " + videoPath);
                        onUploadingError();
                    }
                }
            });

        } catch (Exception exception) {

            Log.d(LOG_TAG, "Ocurrió un error comprimiendo el archivo: " + exception.toString());
            onUploadingError();
        }
    }

    /**
     * Order matters: the ongoing notice is cancelled, then the error notice is posted, and only
     * then is the latch released.
     */
    private void onUploadingError() {

        cancelOngoingNotification();

        showErrorNotification();

        endProcess();
    }

    private void showErrorNotification() {

        String notificationText = ResourcesHelper.getString(R.string.my_cv_uploading_video_question_error);
        notificationBuilder = new NotificationCompat.Builder(TuVideoCVApplication.getInstance(), "tvcv_channel");
        notificationBuilder
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_logo)
                .setContentTitle(ResourcesHelper.getString(R.string.app_name))
                .setContentText(notificationText)
                .setAutoCancel(true)
                .setContentIntent(getMainScreenIntent())
                .setLargeIcon(BitmapFactory.decodeResource(ResourcesHelper.getResources(), R.drawable.ic_logo));

        notificationManager.notify(FINAL_NOTIFICATION_ID, notificationBuilder.build());
    }

    private void cancelOngoingNotification() {

        // Gets its own manager from the application instead of using the notificationManager
        // field.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(TuVideoCVApplication.getInstance());
        notificationManagerCompat.cancel(NOTIFICATION_ID);
    }

    private PendingIntent getMainScreenIntent() {

        // ACTION_MAIN with CATEGORY_LAUNCHER gives the same intent shape as a launcher start of
        // HomeActivity.
        Intent mainScreenIntent = new Intent(this, HomeActivity.class);
        mainScreenIntent.setAction(Intent.ACTION_MAIN);
        mainScreenIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        // Request code 0 and no flags, so every notification here shares one PendingIntent for the
        // same target.
        return PendingIntent.getActivity(getApplicationContext(), 0, mainScreenIntent , 0);
    }

    /**
     * Auto-cancel is off, so tapping the ongoing notice does not dismiss it while uploads
     * continue.
     */
    private void showUploadingNotification() {

        String notificationText = ResourcesHelper.getString(R.string.my_cv_uploading_video_question);
        notificationBuilder
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_logo)
                .setContentTitle(ResourcesHelper.getString(R.string.app_name))
                .setContentText(notificationText)
                .setContentIntent(getMainScreenIntent())
                .setAutoCancel(false)
                .setLargeIcon(BitmapFactory.decodeResource(ResourcesHelper.getResources(), R.drawable.ic_logo));
    }
}
