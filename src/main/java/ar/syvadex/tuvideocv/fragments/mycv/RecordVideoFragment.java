/*
 * Drives recording of short video answers to questions. Each question's title and tip are shown
 * over a camera preview, and a five-step beeping countdown starts the capture. A per-second timer
 * then counts recorded seconds until the user stops or the time budget runs out, after which the
 * take is played back for review. The fragment is created either with a step index, walking the
 * shared context's video questions in order and advancing the activity after the last one is
 * accepted, or with one parcelled question, in which case accepting just goes back. Seconds not
 * used on one answer carry into the next through the context's remaining time, so
 * maxRecordingTime, recordedTime, videoQuestionIndex and videoQuestion must change together.
 */
package ar.syvadex.tuvideocv.fragments.mycv;

import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.activities.MyCVActivity;
import ar.syvadex.tuvideocv.api.model.VideoQuestion;
import ar.syvadex.tuvideocv.fragments.BaseFragment;
import ar.syvadex.tuvideocv.model.MyCVStep;
import ar.syvadex.tuvideocv.util.AnimationUtils;
import ar.syvadex.tuvideocv.util.JsonUtils;
import ar.syvadex.tuvideocv.util.ResourcesHelper;
import ar.syvadex.tuvideocv.util.VideoCVCameraHost;
import ar.syvadex.tuvideocv.util.VideoPlayer;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

import org.parceler.Parcels;

public class RecordVideoFragment extends BaseFragment {

    private static final String LOG_TAG = RecordVideoFragment.class.getSimpleName();
    /**
     * Numbers 5 down to 1 each beep, then a zero step shows the action text, so recording begins
     * after six one-second animations.
     */
    private static final int START_COUNTDOWN = 5;
    @BindView(R.id.camera_preview_container)
    protected FrameLayout cameraPreviewContainer;
    @BindView(R.id.record_button)
    protected RelativeLayout btnRecord;
    @BindView(R.id.recording_indicator)
    protected RelativeLayout recordingIndicator;
    @BindView(R.id.buttons)
    protected RelativeLayout rlButtons;
    @BindView(R.id.countdown)
    protected TextView txtCountdown;
    @BindView(R.id.recording_text)
    protected TextView textoREC;
    @BindView(R.id.recording_time)
    protected TextView txtRecordingTime;
    @BindView(R.id.section)
    protected LinearLayout llSectionContainer;
    @BindView(R.id.section_title)
    protected TextView txtTitle;
    @BindView(R.id.section_tips)
    protected TextView txtTips;
    @BindView(R.id.stop_recording)
    protected View btnStopRecording;
    @BindView(R.id.finish)
    protected View btnFinish;
    @BindView(R.id.switch_camera)
    protected View btnSwitchCamera;
    @BindView(R.id.play_video)
    protected ImageView btnPlayVideo;
    @BindView(R.id.record_again)
    protected View btnRecordAgain;
    @BindView(R.id.video_player)
    protected VideoView videoPlayer;

    @BindView(R.id.my_cv_video_loading_player)
    ProgressBar videoPlayerLoading;

    private CameraPreviewFragment previewFragment;
    private CountDownTimer timer;
    private SoundPool soundPool;
    private int mySoundId;

    private MyCVActivity myCVActivity;

    private MyCVStep currentStep;

    /**
     * Starts at 35000, but setupRecordingTime replaces it in loadData with a budget in seconds
     * (remaining time plus this question's time). That seconds value is what setupTimer and the
     * finish math expect.
     */
    private int maxRecordingTime = 35000;
    /**
     * Count of timer ticks, about one per second. Every setupTimer call resets it to zero, and the
     * finish check compares it against 2 to reject takes that are too short.
     */
    private int recordedTime;

    /**
     * Position in the context's video question list. It moves only in step mode and is saved
     * across recreation.
     */
    private int videoQuestionIndex = 0;
    private VideoQuestion videoQuestion;
    /**
     * True between a successful startRecording and endRecording or onPause; back handling uses it
     * to stop a running take first.
     */
    private boolean isRecording = false;

    /**
     * Step mode: loadData resolves the step and picks the question at the saved index, starting at
     * zero.
     */
    public static Fragment createInstance(int stepIndex) {
        RecordVideoFragment fragment = new RecordVideoFragment();
        Bundle args = new Bundle();
        args.putInt("stepIndex", stepIndex);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Single-question mode: the question travels as a Parceler-wrapped parcelable, and currentStep
     * stays null so finishing leaves through back navigation.
     */
    public static Fragment createInstance(VideoQuestion videoQuestion) {
        RecordVideoFragment fragment = new RecordVideoFragment();
        Bundle args = new Bundle();
        args.putParcelable("data", Parcels.wrap(videoQuestion));
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.stop_recording)
    protected void onStopRecording() {
        endRecording();
    }

    @OnClick(R.id.switch_camera)
    protected void onSwitchCamera() {
        // Asks the camera host which camera is not in use and tells the preview to switch to it.
        VideoCVCameraHost cameraHost = (VideoCVCameraHost) previewFragment.getCameraHost();
        int otherCamera = cameraHost.getOtherCamera();
        previewFragment.changeCamera(otherCamera);
    }

    @OnClick(R.id.record_button)
    protected void onStartRecord() {
        // Hides the controls and dims the section header; the recording itself starts only when
        // the countdown animation chain reaches zero.
        hideView(rlButtons);
        hideView(getView().findViewById(R.id.linea_1));
        llSectionContainer.setBackgroundColor(ResourcesHelper.getColor(R.color.toolbar_background_alpha));
        startCountdown();
    }

    @OnClick(R.id.record_again)
    protected void onRecordAgainClick() {
        llSectionContainer.setBackgroundColor(ResourcesHelper.getColor(R.color.toolbar_background_alpha));
        // Clearing the stored time makes setupRecordingTime fall back to the question's full
        // duration plus remaining time.
        myCVActivity.getMyCVContext().setRecordedTime(videoQuestion.getId(), null);
        setRecordMode();
    }

    @OnClick(R.id.finish)
    protected void onFinishClick() {
        videoPlayer.stopPlayback();
        // Because recordedTime counts ticks, takes shorter than about two seconds are refused and
        // nothing is stored.
        if (recordedTime < 2) {
            new MaterialDialog.Builder(getContext())
                    .title(R.string.app_name)
                    .content(R.string.my_cv_minimum_video_length)
                    .positiveText(R.string.ok)
                    .show();
        } else {
            myCVActivity.getMyCVContext().setRecordedTime(videoQuestion.getId(), recordedTime);
            // Unused seconds carry over: with a 30 second budget and 12 recorded, 18 is stored as
            // remaining time.
            myCVActivity.getMyCVContext().setRemainingTime(maxRecordingTime - recordedTime);
            // Single-question mode has no list to walk, so the accepted take ends the screen.
            if(currentStep == null) {
                myCVActivity.onBackPressed();
                return;
            }
            videoQuestionIndex++;
            // Past the last question the index is stepped back so it still names a valid question
            // for back navigation and saved state, then the activity moves to the next step.
            if (videoQuestionIndex >= myCVActivity.getMyCVContext().getVideoQuestions().size()) {
                videoQuestionIndex--;
                myCVActivity.goToNextStep(currentStep.getIndex());
            }else{
                // Otherwise the next question is loaded and record mode recomputes its budget from
                // the remaining time just stored.
                videoQuestion = myCVActivity.getMyCVContext().getVideoQuestionByIndex(videoQuestionIndex);
                setRecordMode();
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mycv_video_record;
    }

    @Override
    protected void initializeViews() {
        // The camera preview is a child fragment declared in the layout; recording and camera
        // switching all go through it.
        previewFragment = (CameraPreviewFragment) getChildFragmentManager().findFragmentById(R.id.camera_preview);
        // One stream is enough for the countdown beep, which is loaded once per view and then
        // played by its id.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
        mySoundId = soundPool.load(getActivity(), R.raw.beep, 1);
    }

    @Override
    protected void loadData(@Nullable Bundle savedInstanceState) {
        myCVActivity = (MyCVActivity) getNavigationActivity();

        // Recording runs in landscape with the action bar hidden.
        myCVActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        myCVActivity.hideActionBar();

        // The restored index is read before the question is chosen, so recreation resumes at the
        // same question.
        if (null != savedInstanceState && savedInstanceState.containsKey("videoQuestionIndex")) {
            videoQuestionIndex = savedInstanceState.getInt("videoQuestionIndex");
        }

        if(getArguments().containsKey("stepIndex")){
            currentStep = myCVActivity.getMyCVContext().getStep(getArguments().getInt("stepIndex"));
            Crashlytics.log(Log.INFO, "MyCVCreation", "Step: " + currentStep.getStepType().name() + " " + String.valueOf(currentStep.getId()));

            videoQuestion = myCVActivity.getMyCVContext().getVideoQuestionByIndex(videoQuestionIndex);
            if(videoQuestion != null)
                Crashlytics.log(Log.INFO, "MyCVCreation", "VideoQuestion: " + JsonUtils.getGson().toJson(videoQuestion));
            else
                Crashlytics.log(Log.INFO, "MyCVCreation", "VideoQuestion: NULL");
        }else if(getArguments().containsKey("data")) {
            // Without a step the question comes from the arguments, and the index is not used to
            // pick it.
            currentStep = null;
            videoQuestion = Parcels.unwrap(getArguments().getParcelable("data"));
        }

        // setupRecordingTime already builds a timer for the new budget, and the last call replaces
        // it with one for the same budget; each build resets recordedTime to zero.
        setupRecordingTime();
        showQuestionData();
        setupTimer(maxRecordingTime);
    }

    private void showQuestionData() {
        txtTitle.setText(videoQuestion.getTitle());
        txtTips.setText(videoQuestion.getTip());
        // Opaque header while idle; starting a take and recording again switch to the translucent
        // colour.
        llSectionContainer.setBackgroundColor(ResourcesHelper.getColor(R.color.toolbar_background));
    }

    private void startCountdown() {
        showView(txtCountdown);
        startCountdownAnimation(START_COUNTDOWN);
    }

    private void startCountdownAnimation(final Integer counter) {
        // Positive counts show the number and beep. A failing beep is ignored so that the
        // countdown goes on.
        if (counter > 0) {
            txtCountdown.setText(counter.toString());
            try{
                soundPool.play(mySoundId, 1.0f, 1.0f, 10, 0, 1.0f);
            }catch(Exception e){
            }
        } else {
            txtCountdown.setText(getString(R.string.accion));
        }

        YoYo.with(Techniques.ZoomIn)
                .duration(1000)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Each one-second ZoomIn starts the next count from its end callback. The
                        // isAdded check ends the chain once the fragment is detached, so no
                        // recording starts on a view that is gone.
                        if (isAdded()) {
                            if (counter > 0) {
                                startCountdownAnimation(counter - 1);
                            } else {
                                startRecording();
                                hideView(txtCountdown);
                                // Resets the view's animated properties so the countdown text
                                // starts from its normal state the next time it is shown.
                                Techniques.ZoomIn.getAnimator().reset(txtCountdown);
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
                .playOn(txtCountdown);
    }

    private void startRecording() {
        try {
            isRecording = true;
            VideoCVCameraHost cameraHost = (VideoCVCameraHost) previewFragment.getCameraHost();

            Crashlytics.log("Video Path: " + videoQuestion.getRecordingRawPath());
            // The raw path is split at its last slash: for a/b/c.mp4 the directory becomes a/b and
            // the file name c.mp4.
            cameraHost.setVideoDirectory(videoQuestion.getRecordingRawPath().substring(0, videoQuestion.getRecordingRawPath().lastIndexOf("/")));
            Crashlytics.log("Video Directory: " + videoQuestion.getRecordingRawPath().substring(0, videoQuestion.getRecordingRawPath().lastIndexOf("/")));

            cameraHost.setVideoFileName(videoQuestion.getRecordingRawPath().substring(videoQuestion.getRecordingRawPath().lastIndexOf("/") + 1, videoQuestion.getRecordingRawPath().length()));
            Crashlytics.log("Video File: " + videoQuestion.getRecordingRawPath().substring(videoQuestion.getRecordingRawPath().lastIndexOf("/") + 1, videoQuestion.getRecordingRawPath().length()));

            // The timer starts only after record() returns, so if starting fails, no ticks are
            // counted.
            previewFragment.record();
            showView(txtRecordingTime);
            showView(recordingIndicator);
            showView(btnStopRecording);
            hideView(btnSwitchCamera);
            AnimationUtils.fadeInFadeOut(textoREC);
            timer.start();
        } catch (final Exception e) {
            // Any failure while setting up or starting the camera ends in a non-cancelable dialog
            // whose OK button finishes the activity.
            isRecording = false;
            showCameraErrorDialog();
            Crashlytics.logException(e);
            Log.e(LOG_TAG, "No se pudo iniciar la grabación de video: " + e);
        }
    }

    private void showCameraErrorDialog() {
        // Playback is stopped before the dialog so nothing plays behind it.
        VideoPlayer.getInstance().release();
        videoPlayer.stopPlayback();
        new MaterialDialog.Builder(getActivity())
                .title(getString(R.string.app_name))
                .content(getString(R.string.error_camera_not_compatible))
                .positiveText(android.R.string.ok)
                .cancelable(false)
                .callback(new MaterialDialog.ButtonCallback(){
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        getNavigationActivity().finish();
                    }
                })
                .show();
    }

    private void endRecording() {
        try {
            timer.cancel();
            // The timer is cancelled first so no further tick or onFinish runs. The preview then
            // stops, and the UI switches to playback of the file just written.
            previewFragment.stopRecording();
            txtRecordingTime.setText("00");
            hideView(recordingIndicator);
            hideView(btnStopRecording);
            showView(btnSwitchCamera);
            textoREC.clearAnimation();
            setPlayerMode();
            isRecording = false;
        } catch (Throwable e) {
            // Errors while stopping are only logged and swallowed.
            Log.e(LOG_TAG, "No se pudo detener la grabación de video: " + e);
        }
    }

    /**
     * The beep's SoundPool is made with each view, so it is released with it.
     */
    @Override
    public void onDestroyView() {
        soundPool.release();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Leaving mid-take resets the recording UI the way endRecording does and switches to
        // player mode. The shared VideoPlayer and this view's playback are released on every
        // pause.
        if (isRecording) {
            isRecording = false;
            timer.cancel();
            txtRecordingTime.setText("00");
            hideView(recordingIndicator);
            hideView(btnStopRecording);
            showView(btnSwitchCamera);
            textoREC.clearAnimation();
            setPlayerMode();
        }
        VideoPlayer.getInstance().release();
        videoPlayer.stopPlayback();
        super.onPause();
    }

    /**
     * Configura el temporizador para el tiempo de duración.
     */
    public void setupTimer(int seconds) {
        recordedTime = 0;
        // Runs for the whole budget with one tick per second: a budget of 30 gives a 30000 ms
        // countdown.
        timer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isAdded()) {
                    recordedTime++;
                    // Shows whole seconds left: 29999 ms becomes 29 followed by a quote mark.
                    txtRecordingTime.setText(String.format("%02d", millisUntilFinished / 1000) + "\"");
                }
            }

            @Override
            public void onFinish() {
                // When time runs out, the take ends just as if stop was pressed.
                if (isAdded())
                    endRecording();
            }
        };
    }

    /**
     * Back to capture: player controls are hidden, the preview and controls are shown, and the
     * budget, texts and timer are rebuilt for the current question.
     */
    private void setRecordMode() {
        hideView(btnPlayVideo);
        hideView(btnFinish);
        hideView(videoPlayer);
        hideView(btnRecordAgain);
        hideView(videoPlayerLoading);
        showView(cameraPreviewContainer);
        showView(txtTips);
        showView(rlButtons);
        showView(getView().findViewById(R.id.linea_1));
        showView(btnSwitchCamera);
        showView(txtRecordingTime);
        setupRecordingTime();
        showQuestionData();
        setupTimer(maxRecordingTime);
    }

    private void setPlayerMode() {
        hideView(txtTips);
        hideView(btnStopRecording);
        hideView(btnSwitchCamera);
        hideView(txtRecordingTime);
        hideView(cameraPreviewContainer);
        showView(btnPlayVideo);
        showView(btnFinish);
        showView(videoPlayer);
        showView(btnRecordAgain);

        // Playback reads the file written at the question's raw path; the play image is passed in
        // both control slots of the player.
        Uri video = Uri.parse(videoQuestion.getRecordingRawPath());
        VideoPlayer.getInstance().setup(this, videoPlayer, video, 0, 0, btnPlayVideo, btnPlayVideo, videoPlayerLoading);
    }

    public void setupRecordingTime(){
        // Budget in seconds is the carried-over remaining time plus either this question's stored
        // recorded time or, if none is stored, its full duration. For example, 5 remaining with a
        // duration of 30 gives 35.
        Integer remainingTime = myCVActivity.getMyCVContext().getRemainingTime();
        Integer totalTime;

        if(myCVActivity.getMyCVContext().getRecordedTime(videoQuestion.getId()) != null)
            totalTime = remainingTime + myCVActivity.getMyCVContext().getRecordedTime(videoQuestion.getId());
        else
            totalTime = remainingTime + videoQuestion.getDuration();

        txtRecordingTime.setText(String.format("%02d", totalTime) + "\"");
        maxRecordingTime = totalTime;
        setupTimer(maxRecordingTime);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Only the index is saved; loadData recovers the question from it.
        bundle.putInt("videoQuestionIndex", videoQuestionIndex);
    }

    @Override
    public boolean canDoOnBackPressed() {
        // Back inside the list steps to the previous question instead of leaving: the current
        // question's stored time is cleared and the previous take is shown for review.
        if (videoQuestionIndex > 0) {
            if (isRecording) onStopRecording();
            hideView(rlButtons);
            hideView(getView().findViewById(R.id.linea_1));
            myCVActivity.getMyCVContext().setRecordedTime(videoQuestion.getId(), null);

            videoQuestionIndex--;
            videoQuestion = myCVActivity.getMyCVContext().getVideoQuestionByIndex(videoQuestionIndex);
            recordedTime = myCVActivity.getMyCVContext().getRecordedTime(videoQuestion.getId());
            // The title and tips follow the question whose take is played back.
            txtTitle.setText(videoQuestion.getTitle());
            txtTips.setText(videoQuestion.getTip());
            // Takes back the seconds the previous answer passed on. With duration 30 and 12
            // recorded, 18 is subtracted, restoring the remaining time it started with, and its
            // budget becomes that plus 30.
            myCVActivity.getMyCVContext().setRemainingTime(myCVActivity.getMyCVContext().getRemainingTime() - (videoQuestion.getDuration() - recordedTime));
            maxRecordingTime = myCVActivity.getMyCVContext().getRemainingTime() + videoQuestion.getDuration();
            setPlayerMode();
            // Returning false consumes the back press.
            return false;
        }else{
            // At the first question of a step, leaving discards its time and zeroes the carry-over
            // before the default back handling.
            if(currentStep != null) {
                myCVActivity.getMyCVContext().setRecordedTime(videoQuestion.getId(), null);
                myCVActivity.getMyCVContext().setRemainingTime(0);
            }
        }
        return super.canDoOnBackPressed();
    }
}
