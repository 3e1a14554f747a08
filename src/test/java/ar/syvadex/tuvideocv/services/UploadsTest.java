package ar.syvadex.tuvideocv.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ar.syvadex.tuvideocv.AppTest;
import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.TuVideoCVApplication;
import ar.syvadex.tuvideocv.activities.HomeActivity;
import ar.syvadex.tuvideocv.activities.JobActivity;
import ar.syvadex.tuvideocv.activities.MyCVActivity;
import ar.syvadex.tuvideocv.api.model.VideoQuestion;
import ar.syvadex.tuvideocv.api.requests.jobs.JobRequest;
import ar.syvadex.tuvideocv.fragments.mycv.MyCVFragment;
import ar.syvadex.tuvideocv.model.MyCVContext;
import ar.syvadex.tuvideocv.model.MyCVStep;
import ar.syvadex.tuvideocv.util.Constants.ExtraKeys;
import ar.syvadex.tuvideocv.util.IntentFactory;
import ar.syvadex.tuvideocv.util.Preferences;

import backend.BackendServer;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video CV upload and the video answers to a job, with their retry rules. */
public class UploadsTest extends AppTest {

    private static final String DEMO = "demo@tuvideocv.test";
    private static final String CV = "cv@tuvideocv.test";
    private static final String PASSWORD = "demo1234";

    private final TuVideoCVApplication app = (TuVideoCVApplication) RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /** The effects step plays the chosen song; Robolectric's player needs to be told it can. */
    @Before
    public void songsCanBePlayed() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @Test
    public void videoCVFromTheWizardIsCompressedUploadedAndShown() throws Exception {
        openHome(DEMO, PASSWORD);
        MyCVContext context = recordedContext(1, 5);
        HomeActivity home = finishWizard(context);
        String uploading = app.getString(R.string.my_cv_uploading_video);
        waitUntil(() -> texts(cvTab(home)).contains(uploading));

        runCVService();
        Notification done = finalNotification(UploadVideoCVService.FINAL_NOTIFICATION_ID);
        assertEquals(app.getString(R.string.my_cv_uploaded_video), shadowOf(done).getContentText().toString());
        assertNull(shadowOf(notifications).getNotification(UploadVideoCVService.NOTIFICATION_ID));
        waitUntil(() -> !texts(cvTab(home)).contains(uploading));
        assertFalse(app.isUploadingVideo());
        assertNull(app.getUploadCVContext());
        assertNull(Preferences.getMyCVContext());
        waitUntil(() -> call("GET", "account/" + Preferences.getUser().getId(), Preferences.getToken(), null).getAsJsonObject().get("videoCv") != null);
    }

    /**
     * A backend failure, then a compression failure (no recording left), then a retry from the
     * CV tab: each retry skips what is already compressed or uploaded, and the parts keep their
     * places, so the backend completes the set.
     */
    @Test
    public void failedUploadKeepsItsContextAndTheRetrySkipsDoneAnswers() throws Exception {
        openHome(DEMO, PASSWORD);
        MyCVContext context = recordedContext(1, 5);
        VideoQuestion first = context.getVideoQuestions().get(0);
        VideoQuestion second = context.getVideoQuestions().get(1);
        HomeActivity home = finishWizard(context);
        backend.stop();
        runCVService();
        waitUntil(app::isUploadingVideoError);
        assertEquals(app.getString(R.string.my_cv_uploading_video_error), finalText(UploadVideoCVService.FINAL_NOTIFICATION_ID));
        assertFalse(app.isUploadingVideo());
        assertTrue(Preferences.getMyCVContext().getVideoQuestions().get(0).isAlreadyCompressed());
        assertEquals(View.VISIBLE, cvTab(home).findViewById(R.id.my_cv_video_retry).getVisibility());

        backend = BackendServer.start(backend.getPort());
        Preferences.setToken(loginToken(DEMO, PASSWORD));
        new File(first.getRecordingRawPath()).delete();
        new File(second.getRecordingRawPath()).delete();
        retryFromCVTab(home);
        waitUntil(app::isUploadingVideoError);
        assertEquals(app.getString(R.string.my_cv_uploading_video_error), finalText(UploadVideoCVService.FINAL_NOTIFICATION_ID));
        assertTrue(Preferences.getMyCVContext().getVideoQuestions().get(0).isAlreadyUploaded());
        assertFalse(new File(first.getRecordingCompressedPath()).exists());

        record(second.getRecordingRawPath());
        retryFromCVTab(home);
        assertEquals(app.getString(R.string.my_cv_uploaded_video), finalText(UploadVideoCVService.FINAL_NOTIFICATION_ID));
        assertFalse(app.isUploadingVideoError());
        assertNull(app.getUploadCVContext());
        waitUntil(() -> call("GET", "account/" + Preferences.getUser().getId(), Preferences.getToken(), null).getAsJsonObject().get("videoCv") != null);
    }

    @Test
    public void videoAnswersToAJobAreUploadedWithItsIdsThenApplied() throws Exception {
        HomeActivity home = openHome(CV, PASSWORD);
        ViewGroup jobs = home.findViewById(R.id.jobs_list);
        waitUntil(() -> row(jobs, "Cajero/a") != null);
        row(jobs, "Cajero/a").performClick();
        JobActivity job = next(home, JobActivity.class);
        job.findViewById(R.id.joboffer_cta).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        MyCVActivity wizard = next(job, MyCVActivity.class);

        // The recording screens are the wizard's: the takes are made as the camera stand-in makes them.
        MyCVContext context = wizard.getMyCVContext();
        assertEquals(Long.valueOf(1), context.getJobRequest().getBlogId());
        for (VideoQuestion question : context.getVideoQuestions()) {
            record(question.getRecordingRawPath());
        }
        context.createVideoQuestionSteps();
        context.createReviewSteps();
        wizard.goToNextStep(1);
        shadowOf(Looper.getMainLooper()).idle();
        currentFragment(wizard).onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        assertTrue(wizard.isFinishing());

        Intent intent = startedService(UploadVideoResponseService.class);
        assertEquals(102L, intent.getLongExtra(ExtraKeys.JOB, 0));
        startService(UploadVideoResponseService.class, intent);
        assertEquals(app.getString(R.string.my_cv_uploaded_video_question), finalText(UploadVideoResponseService.FINAL_NOTIFICATION_ID));
        assertNull(app.getUploadVideoResponseContext(102L));
        assertEquals("answered", applicationStatus(102));
    }

    /**
     * After a failure (a take ffmpeg can't read), the answer already uploaded is not sent again and
     * one left only compressed is sent as it is, with its own index, so the job's set completes.
     */
    @Test
    public void videoAnswerRetrySkipsUploadedAnswersAndSendsCompressedOnes() throws Exception {
        openHome(CV, PASSWORD);
        JobRequest jobRequest = new JobRequest();
        jobRequest.setId(102L);
        jobRequest.setBlogId(1L);
        MyCVContext context = new MyCVContext(jobRequest);
        context.setVideoQuestions(Arrays.asList(question(50), question(51)));
        VideoQuestion first = context.getVideoQuestions().get(0);
        VideoQuestion second = context.getVideoQuestions().get(1);
        record(first.getRecordingRawPath());
        Files.write(new File(second.getRecordingRawPath()).toPath(), new byte[]{1, 2, 3});
        app.setUploadVideoResponseContext(102L, context);
        Intent intent = new Intent(app, UploadVideoResponseService.class).putExtra(ExtraKeys.JOB, 102L);

        startService(UploadVideoResponseService.class, intent);
        assertEquals(app.getString(R.string.my_cv_uploading_video_question_error),
                finalText(UploadVideoResponseService.FINAL_NOTIFICATION_ID));
        assertTrue(first.isAlreadyUploaded());
        assertNull(applicationStatus(102));

        new File(second.getRecordingRawPath()).delete();
        record(second.getRecordingCompressedPath());
        notifications.cancelAll();
        startService(UploadVideoResponseService.class, intent);
        assertEquals(app.getString(R.string.my_cv_uploaded_video_question),
                finalText(UploadVideoResponseService.FINAL_NOTIFICATION_ID));
        assertEquals("answered", applicationStatus(102));
    }

    /**
     * The account re-read that ends the upload failing with an error status ends in the error
     * notice; until that answer is handled the service is still at work, not stopped.
     */
    @Test
    public void videoCVUploadEndsInTheErrorNoticeWhenTheAccountCannotBeReread() throws Exception {
        openHome(DEMO, PASSWORD);
        MyCVContext context = new MyCVContext();
        VideoQuestion uploaded = question(1);
        uploaded.setAlreadyUploaded(true);
        context.setVideoQuestions(Arrays.asList(uploaded));
        context.setVideoEnhancements(Collections.singletonMap("music", 2));
        app.setUploadCVContext(context);
        failRequests(500);
        waitForCalls();
        UploadVideoCVService service = startService(UploadVideoCVService.class, new Intent(app, UploadVideoCVService.class));
        // The re-read answers on the main looper, which runs only when the test idles it.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        assertFalse(shadowOf(service).isStoppedBySelf());
        waitUntil(app::isUploadingVideoError);
        assertEquals(app.getString(R.string.my_cv_uploading_video_error), finalText(UploadVideoCVService.FINAL_NOTIFICATION_ID));
        waitUntil(() -> shadowOf(service).isStoppedBySelf());
    }

    /** A second job's answers, queued while the first job's upload runs, follow it with their own indices. */
    @Test
    public void videoAnswersOfTwoJobsAreUploadedOneJobAfterTheOther() throws Exception {
        openHome(CV, PASSWORD);
        UploadVideoResponseService service = startService(UploadVideoResponseService.class, answersIntent(102L, 50, 51));
        service.onStartCommand(answersIntent(107L, 52), 0, 2);
        waitUntil(() -> app.getUploadVideoResponseContext(107L) == null);
        assertEquals("answered", applicationStatus(102));
        assertEquals("answered", applicationStatus(107));
    }

    // ---- helpers

    /** The intent the answers wizard leaves for a job, its context with a recording per question. */
    private Intent answersIntent(long jobId, int... questionIds) throws Exception {
        JobRequest jobRequest = new JobRequest();
        jobRequest.setId(jobId);
        jobRequest.setBlogId(1L);
        MyCVContext context = new MyCVContext(jobRequest);
        context.setVideoQuestions(recordedContext(questionIds).getVideoQuestions());
        app.setUploadVideoResponseContext(jobId, context);
        return new Intent(app, UploadVideoResponseService.class).putExtra(ExtraKeys.JOB, jobId);
    }

    /**
     * Starts a service as the system does: onHandleIntent runs on the service's own thread (the
     * controller's startCommand would run it on this one).
     */
    private static <T extends IntentService> T startService(Class<T> type, Intent intent) {
        T service = Robolectric.buildIntentService(type, intent).create().get();
        service.onStartCommand(intent, 0, 1);
        return service;
    }

    /** The context the wizard leaves: the given video questions, each with a recording. */
    private static MyCVContext recordedContext(int... questionIds) throws Exception {
        MyCVContext context = new MyCVContext();
        VideoQuestion[] questions = new VideoQuestion[questionIds.length];
        for (int i = 0; i < questionIds.length; i++) {
            questions[i] = question(questionIds[i]);
            record(questions[i].getRecordingRawPath());
        }
        context.setVideoQuestions(Arrays.asList(questions));
        return context;
    }

    private static VideoQuestion question(int id) {
        VideoQuestion question = new VideoQuestion();
        question.setId(id);
        return question;
    }

    /** A take as the camera stand-in makes it: ffmpeg's test picture and tone, 320x240. */
    static void record(String path) throws Exception {
        new File(path).getParentFile().mkdirs();
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i",
                "testsrc=size=320x240:rate=15", "-f", "lavfi", "-i", "sine=frequency=440", "-t", "1",
                "-c:v", "mpeg4", "-c:a", "aac", "-shortest", path).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        assertEquals(0, ffmpeg.waitFor());
    }

    /** Leaves the wizard from its effects step, as the wizard ends, and follows it to Home. */
    private HomeActivity finishWizard(MyCVContext context) throws Exception {
        context.configureSingleStep(MyCVStep.StepType.EFFECTS);
        MyCVActivity wizard = start(IntentFactory.getMyCvActivityIntent(context, false));
        currentFragment(wizard).onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        HomeActivity home = next(wizard, HomeActivity.class);
        ((TabLayout) home.findViewById(R.id.home_tabs)).getTabAt(2).select();
        return home;
    }

    private static Fragment currentFragment(MyCVActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(activity.getContainerResId());
    }

    private static View cvTab(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentByTag(MyCVFragment.class.getName()).getView();
    }

    private void retryFromCVTab(HomeActivity home) throws Exception {
        notifications.cancelAll();
        // The screen's click guard refuses a click that follows the last one too closely.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        cvTab(home).findViewById(R.id.my_cv_video_retry).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(app.isUploadingVideo());
        runCVService();
    }

    private void runCVService() {
        startService(UploadVideoCVService.class, startedService(UploadVideoCVService.class));
    }

    private Intent startedService(Class<?> type) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
            assertNotNull(intent);
        } while (!intent.getComponent().getClassName().equals(type.getName()));
        return intent;
    }

    /** The final notification once posted; on API 26+ one without an existing channel is never shown. */
    private Notification finalNotification(int id) throws Exception {
        waitUntil(() -> shadowOf(notifications).getNotification(id) != null);
        Notification notification = shadowOf(notifications).getNotification(id);
        assertNotNull(notifications.getNotificationChannel(String.valueOf(notification.getChannelId())));
        return notification;
    }

    private String finalText(int id) throws Exception {
        return shadowOf(finalNotification(id)).getContentText().toString();
    }

    /** The row of a list that shows the given text. */
    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The status of the user's application to a job on the backend, or null without one. */
    private String applicationStatus(long jobId) throws Exception {
        for (JsonElement item : call("GET", "jobs/applications", Preferences.getToken(), null).getAsJsonArray()) {
            JsonObject application = item.getAsJsonObject();
            if (application.getAsJsonObject("job").get("id").getAsLong() == jobId) {
                return application.get("status").getAsString();
            }
        }
        return null;
    }
}
