/*
 * Shows the user's stored CV as rows of label and value views in three containers, plus a video
 * area in one of three states: a pulsing loading message while the application reports an upload
 * or processing in progress, an error panel with edit and retry actions while an upload context
 * remains set, or a player for the saved video file. onResume rebuilds everything from Preferences
 * and, if work is still pending, posts a CheckUserEvent. That event is handled on a background
 * thread by fetching the current user; the reply updates the stored user and posts
 * BackgroundServicesChanged. The main-thread handler for that event re-derives the video state
 * and, once work has finished, rebuilds the CV from the refreshed user, with bus delivery active
 * only between onStart and onStop.
 */
package ar.syvadex.tuvideocv.fragments.mycv;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.TuVideoCVApplication;
import ar.syvadex.tuvideocv.api.model.User;
import ar.syvadex.tuvideocv.api.services.AccountsService;
import ar.syvadex.tuvideocv.events.BackgroundServicesChanged;
import ar.syvadex.tuvideocv.events.CheckUserEvent;
import ar.syvadex.tuvideocv.events.VideoUploadStart;
import ar.syvadex.tuvideocv.fragments.BaseFragment;
import ar.syvadex.tuvideocv.model.ContactData;
import ar.syvadex.tuvideocv.model.EducationData;
import ar.syvadex.tuvideocv.model.ExperienceData;
import ar.syvadex.tuvideocv.model.MyCV;
import ar.syvadex.tuvideocv.model.MyCVContext;
import ar.syvadex.tuvideocv.model.MyCVStep;
import ar.syvadex.tuvideocv.services.UploadVideoCVService;
import ar.syvadex.tuvideocv.util.IntentFactory;
import ar.syvadex.tuvideocv.util.Preferences;
import ar.syvadex.tuvideocv.util.ResourcesHelper;
import ar.syvadex.tuvideocv.util.ShareUtils;
import ar.syvadex.tuvideocv.util.VideoPlayer;
import ar.syvadex.tuvideocv.views.MyCvDataView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.Crashlytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MyCVFragment extends BaseFragment {

    @BindView(R.id.my_cv_contact_data_container)
    LinearLayout contactDataContainer;

    @BindView(R.id.my_cv_education_data_container)
    LinearLayout educationDataContainer;

    @BindView(R.id.my_cv_experience_data_container)
    LinearLayout experienceDataContainer;

    @BindView(R.id.video_player)
    LinearLayout videoPlayerPlaceholder;

    @BindView(R.id.video_player_play)
    ImageView videoPlayerPlay;

    @BindView(R.id.my_cv_video_container)
    RelativeLayout videoContainer;

    @BindView(R.id.my_cv_video_loading)
    RelativeLayout loadingContainer;

    @BindView(R.id.my_cv_video_loading_text)
    TextView loadingText;

    @BindView(R.id.my_cv_edit_video)
    TextView editVideo;

    @BindView(R.id.my_cv_video_retry)
    TextView retryVideo;

    @BindView(R.id.my_cv_video_loading_player)
    ProgressBar videoPlayerLoading;

    @BindView(R.id.my_cv_video_loading_progress)
    ProgressBar videoCVLoading;

    /**
     * Set to true in the BackgroundServicesChanged handler right after the processing-finished
     * alert is shown.
     */
    private boolean processingFinishedShown = false;

    @Override
    protected int getLayout() {
        return R.layout.fragment_mycv;
    }

    @Override
    public boolean autoTrackFragment() {
        return false;
    }

    @Override
    protected void loadData(@Nullable final Bundle savedInstanceState) {
    }

    @Override
    protected void initializeViews() {
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, so the share action would not appear in the menu.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        // The saved CV is read on every resume, so edits made in the CV activity show up on
        // return; each loader empties its container first, so repeated resumes do not stack
        // duplicate rows.
        final MyCV myCv = Preferences.getMyCv();
        loadContactData(myCv.getContactData());
        loadEducationData(myCv.getEducationData());
        loadExperienceData(myCv.getExperienceData());
        loadVideo(myCv.getVideoPath(), myCv.getVideoWidth(), myCv.getVideoHeight());

        //Ver si se esta procesando, en caso de que sí, consultar al backend y ver si se encuentra activo el property
        if(TuVideoCVApplication.getInstance().isProcessingVideo() || TuVideoCVApplication.getInstance().isUploadingVideo()){
            // Posted after onStart has registered this fragment, so its own background subscriber
            // receives the event and starts the user request.
            EventBus.getDefault().post(new CheckUserEvent());
        }

        super.onResume();
    }

    /**
     * Picks the video-area state in priority order: uploading or processing wins over an upload
     * error, which wins over a playable file. Example: uploading while an old upload context is
     * still set shows the loading panel, not the error panel. With no work pending, no upload
     * context and a null path, no branch runs and every view keeps its current visibility.
     */
    private void loadVideo(final String filePath, final int width, final int height) {
        if (TuVideoCVApplication.getInstance().isUploadingVideo() || TuVideoCVApplication.getInstance().isProcessingVideo()) {
            Crashlytics.log(Log.INFO, "MyCVFragment", "Video Load: Uploading/Processing");
            // The animation is loaded fresh on each call and keeps pulsing on the status text
            // until the error branch or the status handler clears it.
            final Animation an = AnimationUtils.loadAnimation(getNavigationActivity(), R.anim.fadein_fadeout_infinite);

            // When only processing is reported, the text is not set here and keeps whatever the
            // layout or an earlier call left on it.
            if (TuVideoCVApplication.getInstance().isUploadingVideo())
                loadingText.setText(R.string.my_cv_uploading_video);

            loadingText.startAnimation(an);
            showView(loadingContainer);
            showView(videoCVLoading);
            hideView(retryVideo);
            hideView(videoContainer);
            hideView(editVideo);
        } else if (TuVideoCVApplication.getInstance().getUploadCVContext() != null) {
            Crashlytics.log(Log.INFO, "MyCVFragment", "Video Load: Upload Error");
            // The error state stops the pulse so the message stays steady, and swaps the progress
            // bar for the edit and retry actions.
            loadingText.setText(R.string.my_cv_uploading_video_error);
            loadingText.clearAnimation();

            showView(loadingContainer);
            showView(editVideo);
            showView(retryVideo);
            hideView(videoCVLoading);
            hideView(videoContainer);
        } else if (filePath != null) {
            Crashlytics.log(Log.INFO, "MyCVFragment", "Video Load: OK");
            showView(videoContainer);
            showView(editVideo);
            hideView(loadingContainer);

            // The previous player is released and the placeholder emptied before a new VideoView
            // is added, so after each load the placeholder holds one VideoView only.
            VideoPlayer.getInstance().release();
            videoPlayerPlaceholder.removeAllViews();

            final Uri videoUri = Uri.parse(filePath);
            final VideoView videoView = new VideoView(getNavigationActivity(), null);
            videoView.setLayoutParams(
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));

            videoPlayerPlaceholder.addView(videoView);

            // The saved width and height travel with the URI to the shared player, which also
            // receives the play icon and the player progress bar to drive.
            VideoPlayer.getInstance().setup(this, videoView, videoUri, width, height, videoPlayerPlay, videoPlayerPlay, videoPlayerLoading);
        }
    }

    /**
     * Rebuilds the experience section with three rows in fixed order: description, interest areas,
     * expected salary. The getters are called directly, so data must not be null.
     */
    private void loadExperienceData(final ExperienceData data) {
        experienceDataContainer.removeAllViews();

        final MyCvDataView descriptionView = new MyCvDataView(getContext());
        descriptionView.setNameAndValue(R.string.my_cv_experience_description, data.getDescription());
        experienceDataContainer.addView(descriptionView);

        final MyCvDataView interestAreasView = new MyCvDataView(getContext());
        interestAreasView.setNameAndValue(R.string.my_cv_interest_areas, data.getInterestAreas());
        experienceDataContainer.addView(interestAreasView);

        final MyCvDataView expectedSalaryView = new MyCvDataView(getContext());
        expectedSalaryView.setNameAndValue(R.string.my_cv_experience_expected_salary, data.getExpectedSalary());
        experienceDataContainer.addView(expectedSalaryView);
    }

    /**
     * Rebuilds the education section with seven rows in fixed order, from education areas down to
     * languages; old rows are removed first so repeated loads do not duplicate them, and data must
     * not be null.
     */
    private void loadEducationData(final EducationData data) {
        educationDataContainer.removeAllViews();

        final MyCvDataView educationAreaView = new MyCvDataView(getContext());
        educationAreaView.setNameAndValue(R.string.my_cv_education_area, data.getEducationAreas());
        educationDataContainer.addView(educationAreaView);

        final MyCvDataView institutionView = new MyCvDataView(getContext());
        institutionView.setNameAndValue(R.string.my_cv_education_institution, data.getInstitution());
        educationDataContainer.addView(institutionView);

        final MyCvDataView careerView = new MyCvDataView(getContext());
        careerView.setNameAndValue(R.string.my_cv_education_career_name, data.getCareer());
        educationDataContainer.addView(careerView);

        final MyCvDataView studyLevelView = new MyCvDataView(getContext());
        studyLevelView.setNameAndValue(R.string.my_cv_education_level, data.getStudyLevels());
        educationDataContainer.addView(studyLevelView);

        final MyCvDataView trainingsView = new MyCvDataView(getContext());
        trainingsView.setNameAndValue(R.string.my_cv_education_trainings, data.getTrainings());
        educationDataContainer.addView(trainingsView);

        final MyCvDataView itView = new MyCvDataView(getContext());
        itView.setNameAndValue(R.string.my_cv_education_it, data.getItKnowledge());
        educationDataContainer.addView(itView);

        final MyCvDataView languagesView = new MyCvDataView(getContext());
        languagesView.setNameAndValue(R.string.my_cv_education_languages, data.getLanguages());
        educationDataContainer.addView(languagesView);
    }

    /**
     * Always adds ten rows, plus an eleventh for special qualities when the has_additionals
     * boolean resource is true. Example: with that flag false, the container ends with the
     * availability value shown under the job-type label.
     */
    private void loadContactData(final ContactData data) {
        contactDataContainer.removeAllViews();

        final MyCvDataView fullNameView = new MyCvDataView(getContext());
        fullNameView.setNameAndValue(R.string.my_cv_full_name, data.getFullName());
        contactDataContainer.addView(fullNameView);

        final MyCvDataView idNumberView = new MyCvDataView(getContext());
        idNumberView.setNameAndValue(R.string.my_cv_id_number, data.getIdNumber());
        contactDataContainer.addView(idNumberView);

        final MyCvDataView addressLine1View = new MyCvDataView(getContext());
        addressLine1View.setNameAndValue(R.string.my_cv_address_line1, data.getAddressLine1());
        contactDataContainer.addView(addressLine1View);

        final MyCvDataView addressLine2View = new MyCvDataView(getContext());
        addressLine2View.setNameAndValue(R.string.my_cv_address_line2, data.getAddressLine2());
        contactDataContainer.addView(addressLine2View);

        final MyCvDataView phoneView = new MyCvDataView(getContext());
        phoneView.setNameAndValue(R.string.my_cv_phone, data.getPhone());
        contactDataContainer.addView(phoneView);

        final MyCvDataView birthdateView = new MyCvDataView(getContext());
        birthdateView.setNameAndValue(R.string.my_cv_birthdate, data.getBirthdate());
        contactDataContainer.addView(birthdateView);

        final MyCvDataView genderView = new MyCvDataView(getContext());
        genderView.setNameAndValue(R.string.my_cv_gender, data.getGender());
        contactDataContainer.addView(genderView);

        final MyCvDataView maritalStatusView = new MyCvDataView(getContext());
        maritalStatusView.setNameAndValue(R.string.my_cv_marital_status, data.getMaritalStatus());
        contactDataContainer.addView(maritalStatusView);

        final MyCvDataView nationalityView = new MyCvDataView(getContext());
        nationalityView.setNameAndValue(R.string.my_cv_nationality, data.getNationality());
        contactDataContainer.addView(nationalityView);

        final MyCvDataView jobTypeView = new MyCvDataView(getContext());
        jobTypeView.setNameAndValue(R.string.my_cv_job_type, data.getAvailability());
        contactDataContainer.addView(jobTypeView);

        // The flag comes from resources, so it can differ by resource configuration without any
        // code change.
        if(getResources().getBoolean(R.bool.has_additionals)){
            final MyCvDataView specialQualitiesView = new MyCvDataView(getContext());
            specialQualitiesView.setNameAndValue(R.string.my_cv_special_qualities, data.getSpecialQualities());
            contactDataContainer.addView(specialQualitiesView);
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits both subscribers to the
        // started lifetime, so status events posted while stopped are not delivered to this
        // fragment and never touch its views.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.menu_share_home, menu);
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // While the activity refuses clicks, the item is passed straight to the superclass and
        // nothing is shared.
        if (!getNavigationActivity().canClick())
            return super.onOptionsItemSelected(item);

        switch (item.getItemId()) {
            case R.id.action_share:
                // The share text is built from the string resource with the stored user's numeric
                // id, converted to a string, as its one argument.
                ShareUtils.shareWithText(
                        getNavigationActivity(),
                        ResourcesHelper.getString(
                                R.string.share_text,
                                String.valueOf(Preferences.getUser().getId())
                        )
                );
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Delivered on EventBus's background thread, so the network request is started off the main
     * thread; each event builds a fresh AccountsService through getUser.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(final CheckUserEvent event) {
        getUser();
    }

    private void getUser() {
        final AccountsService accountsService = new AccountsService();
        accountsService.getCurrentUser(getUserCallback());
    }

    /**
     * Obtiene el callback que se debe ejecutar segun el resultado de la llamada a la API para
     * obtener el objeto actualizado del User.
     *
     * @return Callback para ejecutar al obtener la respuesta de la API.
     */
    private Callback<User> getUserCallback() {
        // Failures always post BackgroundServicesChanged; successes post it only when they clear
        // the processing flag.
        return new Callback<User>() {
            @Override
            public void onResponse(final Call<User> call, final Response<User> response) {
                // An error reply has no user: it is handled as a failure.
                if (!response.isSuccessful()) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                final User user = response.body();
                // The fresh user takes the username of the currently stored user before replacing
                // it, so the locally held username survives the refresh.
                user.setUsername(Preferences.getUser().getUsername());
                Preferences.setUser(user);

                // Processing is cleared only when the app still thinks it is processing, the
                // server says it is not, and the server has a video CV. Example: local true,
                // server false with a video present sets the flag to false and posts the event,
                // whose handler then takes the finished branch; server false with no video leaves
                // the flag true and posts nothing.
                if (TuVideoCVApplication.getInstance().isProcessingVideo() && !response.body().isProcessingVideoCv() && response.body().getVideoCv() != null) {
                    TuVideoCVApplication.getInstance().setProcessingVideo(response.body().isProcessingVideoCv());
                    EventBus.getDefault().post(new BackgroundServicesChanged());
                }
            }

            @Override
            public void onFailure(final Call<User> call, Throwable t) {
                // A failure, including the HttpException built from an error reply, still posts
                // the status event so the screen re-derives its state from the current flags.
                Log.d(MyCVFragment.class.getSimpleName(), "Fallo al obtener el usuario: " + t.toString());
                EventBus.getDefault().post(new BackgroundServicesChanged());
            }
        };
    }

    /**
     * Runs on the main thread because it changes views. It follows the same priority as loadVideo,
     * but when work is pending the processing text is set after the uploading text, so with both
     * flags on the processing message is the one left showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final BackgroundServicesChanged event) {
        if (TuVideoCVApplication.getInstance().isUploadingVideo() || TuVideoCVApplication.getInstance().isProcessingVideo()) {
            final Animation an = AnimationUtils.loadAnimation(getNavigationActivity(), R.anim.fadein_fadeout_infinite);
            if (TuVideoCVApplication.getInstance().isUploadingVideo()) {
                Crashlytics.log(Log.INFO, "MyCVFragment", "Status Change: Uploading");
                loadingText.setText(R.string.my_cv_uploading_video);
            }

            if (TuVideoCVApplication.getInstance().isProcessingVideo()) {
                Crashlytics.log(Log.INFO, "MyCVFragment", "Status Change: Processing");
                loadingText.setText(R.string.my_cv_processing_video_extended);
            }

            loadingText.clearAnimation();
            loadingText.startAnimation(an);
            showView(loadingContainer);
            showView(videoCVLoading);
            hideView(retryVideo);
            hideView(editVideo);
            hideView(videoContainer);
        } else if (TuVideoCVApplication.getInstance().getUploadCVContext() != null) {
            Crashlytics.log(Log.INFO, "MyCVFragment", "Status Change: Error Uploading");
            loadingText.setText(R.string.my_cv_uploading_video_error);
            loadingText.clearAnimation();
            showView(loadingContainer);
            showView(editVideo);
            showView(retryVideo);
            hideView(videoCVLoading);
            hideView(videoContainer);
        } else {
            // With no work pending and no upload context, the CV is rebuilt from the stored user,
            // which the user callback may just have refreshed, and saved back to Preferences
            // before the three sections are reloaded.
            final MyCV cv = new MyCV(Preferences.getUser());
            Preferences.setMyCv(cv);
            loadContactData(cv.getContactData());
            loadEducationData(cv.getEducationData());
            loadExperienceData(cv.getExperienceData());

            showView(videoContainer);
            showView(editVideo);
            hideView(loadingContainer);

            // The completion alert appears only when the application reports no upload error; in
            // that case loadVideo also runs here with the rebuilt CV's path.
            if (!TuVideoCVApplication.getInstance().isUploadingVideoError()) {
                Crashlytics.log(Log.INFO, "MyCVFragment", "Status Change: OK");
                new MaterialDialog.Builder(getNavigationActivity()).positiveText(R.string.accept)
                        .content(R.string.my_cv_processed_alert)
                        .show();

                processingFinishedShown = true;
                loadVideo(cv.getVideoPath(), cv.getVideoWidth(), cv.getVideoHeight());
            }

            // This call depends only on the rebuilt CV having a video path, not on the alert
            // branch above.
            if (cv.getVideoPath() != null) {
                loadVideo(cv.getVideoPath(), cv.getVideoWidth(), cv.getVideoHeight());
            }
        }
    }

    @OnClick(R.id.my_cv_edit_contact_data)
    public void onEditContactDataClick() {
        if (!getNavigationActivity().canClick())
            return;

        // The three edit handlers differ only in the step type passed to configureSingleStep; the
        // CV comes from Preferences, the same source onResume displays, and the pending context
        // there is cleared before the activity opens.
        final MyCVContext context = new MyCVContext();
        context.setMyCV(Preferences.getMyCv());
        context.configureSingleStep(MyCVStep.StepType.CONTACT_DATA);
        Preferences.setPendingMyCvContext(null);
        startActivity(IntentFactory.getMyCvActivityIntent(context, false));
    }

    @OnClick(R.id.my_cv_edit_education_data)
    public void onEditEducationDataClick() {
        if (!getNavigationActivity().canClick())
            return;

        final MyCVContext context = new MyCVContext();
        context.setMyCV(Preferences.getMyCv());
        context.configureSingleStep(MyCVStep.StepType.EDUCATION_DATA);
        Preferences.setPendingMyCvContext(null);
        startActivity(IntentFactory.getMyCvActivityIntent(context, false));
    }

    @OnClick(R.id.my_cv_edit_experience_data)
    public void onEditExperienceDataClick() {
        if (!getNavigationActivity().canClick())
            return;

        final MyCVContext context = new MyCVContext();
        context.setMyCV(Preferences.getMyCv());
        context.configureSingleStep(MyCVStep.StepType.EXPERIENCE_DATA);
        Preferences.setPendingMyCvContext(null);
        startActivity(IntentFactory.getMyCvActivityIntent(context, false));
    }

    @OnClick(R.id.my_cv_edit_video)
    public void onEditVideoClick() {
        if (!getNavigationActivity().canClick())
            return;

        // Asks for confirmation first; only the positive button resets the application's CV
        // context to a new empty one, clears the pending context and opens the CV activity without
        // a context argument.
        new MaterialDialog.Builder(getContext())
                .title(R.string.app_name)
                .content(R.string.my_cv_delete_confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull final MaterialDialog dialog, @NonNull final DialogAction action) {
                        Crashlytics.log(Log.INFO, "MyCVFragment", "Edit Video CV");
                        TuVideoCVApplication.getInstance().setMyCVContext(new MyCVContext());
                        Preferences.setPendingMyCvContext(null);
                        startActivity(IntentFactory.getMyCvActivityIntent());
                    }
                })
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .show();
    }

    @OnClick(R.id.my_cv_video_retry)
    public void onRetryVideoClick() {
        if (!getNavigationActivity().canClick())
            return;

        // On confirmation it announces the upload on the bus and then starts UploadVideoCVService
        // with an intent that carries no extras.
        new MaterialDialog.Builder(getContext())
                .title(R.string.app_name)
                .content(R.string.my_cv_retry_confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull final MaterialDialog dialog, @NonNull final DialogAction action) {
                        Crashlytics.log(Log.INFO, "MyCVFragment", "Retry upload of Video CV");
                        EventBus.getDefault().post(new VideoUploadStart());
                        final Intent uploadServiceIntent = new Intent(getNavigationActivity(), UploadVideoCVService.class);
                        getNavigationActivity().startService(uploadServiceIntent);
                    }
                })
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .show();
    }
}
