/*
 * Walks the user through the steps of building a video CV, one fragment per step. It reads the
 * step list and answers from a shared MyCVContext and saves that context in onPause. Fragments
 * call goToNextStep with their own index. That call may first fetch video questions from the
 * server. Once the questions arrive, it adds the question, review and, for a full CV, user-data
 * steps. When no step is left it saves the CV, closes, and opens Home unless launched for a job
 * application. It also provides taxonomy pickers that keep their selection in an EditText's tag,
 * and it starts the upload service for the recorded videos.
 */
package ar.syvadex.tuvideocv.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.TuVideoCVApplication;
import ar.syvadex.tuvideocv.api.model.TaxonomyTerm;
import ar.syvadex.tuvideocv.api.model.VideoQuestion;
import ar.syvadex.tuvideocv.api.requests.mycv.VideoQuestionsRequest;
import ar.syvadex.tuvideocv.api.services.VideoCVService;
import ar.syvadex.tuvideocv.events.VideoUploadStart;
import ar.syvadex.tuvideocv.fragments.BaseFragment;
import ar.syvadex.tuvideocv.fragments.mycv.ContactDataFragment;
import ar.syvadex.tuvideocv.fragments.mycv.EducationDataFragment;
import ar.syvadex.tuvideocv.fragments.mycv.ExperienceDataFragment;
import ar.syvadex.tuvideocv.fragments.mycv.InitialQuestionFragment;
import ar.syvadex.tuvideocv.fragments.mycv.MainDataFragment;
import ar.syvadex.tuvideocv.fragments.mycv.RecordVideoFragment;
import ar.syvadex.tuvideocv.fragments.mycv.StartRecordingFragment;
import ar.syvadex.tuvideocv.fragments.mycv.VideoEnhancementsFragment;
import ar.syvadex.tuvideocv.fragments.mycv.VideoQuestionsReviewFragment;
import ar.syvadex.tuvideocv.model.MyCVContext;
import ar.syvadex.tuvideocv.model.MyCVStep;
import ar.syvadex.tuvideocv.services.UploadVideoCVService;
import ar.syvadex.tuvideocv.services.UploadVideoResponseService;
import ar.syvadex.tuvideocv.util.DialogHelper;
import ar.syvadex.tuvideocv.util.IntentFactory;
import ar.syvadex.tuvideocv.util.Preferences;
import ar.syvadex.tuvideocv.util.ResourcesHelper;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class MyCVActivity extends BaseActivity {

    /**
     * Taken from the application singleton, or from Preferences when the singleton holds none. It
     * is saved back to Preferences in onPause, so an unfinished flow can resume.
     */
    private MyCVContext myCVContext;
    private boolean isEdit = false;
    /**
     * Both flags come from boolean extras with the same names and default to false; isForJobApply
     * keeps goToNextStep from opening Home at the end.
     */
    private boolean isForJobApply = false;

    /**
     * Adds a bullet line naming the field to the caller's list and marks the EditText with an
     * error, but only when its text is empty; filled fields change nothing, so the caller can
     * check several fields and then inspect the list.
     */
    public static void validateMandatoryField(List<String> myValidationList, EditText mandatoryEditText, @StringRes int labelResId) {
        if (TextUtils.isEmpty(mandatoryEditText.getText())) {

            myValidationList.add(ResourcesHelper.getString(R.string.validation_bullet, ResourcesHelper.getString(labelResId)));
            mandatoryEditText.setError(ResourcesHelper.getString(R.string.validation_mandatory));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isForJobApply = getIntent().getBooleanExtra("isForJobApply", false);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        myCVContext = TuVideoCVApplication.getInstance().getMyCVContext();
        if (myCVContext == null) {
            myCVContext = Preferences.getPendingMyCVContext();
        }
        // A null index asks the context for its first step.
        MyCVStep initialStep = myCVContext.getNextStep(null);
        setInitialFragment(createFragmentForStep(initialStep), true);
    }

    public MyCVContext getMyCVContext() {
        return myCVContext;
    }

    /**
     * Moves from the step at currentStepIndex to the next one, or ends the flow when none is left.
     * The step at currentStepIndex must exist once nextStep is null, because its type is read
     * there.
     */
    public void goToNextStep(Integer currentStepIndex) {
        MyCVStep currentStep = myCVContext.getStep(currentStepIndex);
        MyCVStep nextStep = myCVContext.getNextStep(currentStepIndex);
        // Going from the initial questions to the start-recording step calls clearStepsAfter with
        // currentStepIndex + 1, for example 3 for index 2. nextStep was read before the call.
        if (currentStep != null && nextStep != null && currentStep.getStepType() == MyCVStep.StepType.INITIAL_QUESTIONS && nextStep.getStepType() == MyCVStep.StepType.START_RECORDING) {
            myCVContext.clearStepsAfter(currentStepIndex + 1);
        }
        //after the recording start step, fetch the video questions if needed and build the remaining steps
        if (nextStep == null && currentStep.getStepType() == MyCVStep.StepType.START_RECORDING) {
            // Questions are fetched only while unset; a successful reply re-enters this method with
            // the same index.
            if (myCVContext.getVideoQuestions() == null) {
                getVideoQuestions(currentStepIndex);
                return;
            } else {
                // Question steps come first, then review steps; user-data steps are added only
                // when the context is not a video response.
                myCVContext.createVideoQuestionSteps();
                myCVContext.createReviewSteps();
                if (!myCVContext.isVideoResponse()){
                    myCVContext.createUserDataSteps();
                }
                // The next step is read again, because the steps created above now follow the
                // current index.
                nextStep = myCVContext.getNextStep(currentStepIndex);
            }
        }
        setLoading(false);
        // A null next step means the flow is finished: the CV is stored, RESULT_OK is set, and the
        // activity closes.
        if (nextStep == null) {
            Preferences.setMyCv(myCVContext.getMyCV());
            if (!isForJobApply) {
                startActivity(IntentFactory.getHomeActivityIntent(true));
            }
            setResult(RESULT_OK);
            finish();
            return;
        }
        slideNextFragment(createFragmentForStep(nextStep));
    }

    /**
     * Shows loading and sends the initial-question answers; the callback keeps currentStepIndex so
     * it can resume the flow from the same step.
     */
    private void getVideoQuestions(Integer currentStepIndex) {
        setLoading(true);
        VideoCVService service = new VideoCVService();
        VideoQuestionsRequest request = new VideoQuestionsRequest();
        request.setAnswers(myCVContext.getInitialQuestionsAnswers());
        service.getVideoQuestions(request, getVideoQuestionsCallback(currentStepIndex));
    }

    /**
     * Each fragment gets the step's index, which it passes back to goToNextStep. Step types not
     * listed here yield null.
     */
    private Fragment createFragmentForStep(MyCVStep step) {
        switch (step.getStepType()) {
            case INITIAL_QUESTIONS:
                return InitialQuestionFragment.createInstance(step.getIndex());
            case VIDEO_QUESTION:
                return RecordVideoFragment.createInstance(step.getIndex());
            case START_RECORDING:
                return StartRecordingFragment.createInstance(step.getIndex());
            case MAIN_DATA:
                return MainDataFragment.createInstance(step.getIndex());
            case CONTACT_DATA:
                return ContactDataFragment.createInstance(step.getIndex());
            case EDUCATION_DATA:
                return EducationDataFragment.createInstance(step.getIndex());
            case EXPERIENCE_DATA:
                return ExperienceDataFragment.createInstance(step.getIndex());
            case VIDEO_QUESTIONS_REVIEW:
                return VideoQuestionsReviewFragment.createInstance(step.getIndex());
            case EFFECTS:
                return VideoEnhancementsFragment.createInstance(step.getIndex());
        }
        return null;
    }

    /**
     * Opens a multi-choice dialog over taxonomiesList. The EditText's tag holds the last selection
     * as a List<TaxonomyTerm>, so a field must be used only with this method and never with
     * startTaxonomySelection.
     */
    public void startTaxonomiesSelection(final List<TaxonomyTerm> taxonomiesList, @StringRes int titleResId, final EditText targetView) {
        Integer[] selectedIndexes = null;
        if (targetView.getTag() != null) {
            List<TaxonomyTerm> prevTerms = (List<TaxonomyTerm>) targetView.getTag();
            selectedIndexes = new Integer[prevTerms.size()];
            int i = 0;
            for (TaxonomyTerm term : prevTerms) {
                // A previously chosen term missing from taxonomiesList gives index -1.
                selectedIndexes[i] = taxonomiesList.indexOf(term);
                i++;
            }
        }
        new MaterialDialog.Builder(this)
                .title(titleResId)
                .items(taxonomiesList)
                .itemsCallbackMultiChoice(selectedIndexes, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        List<TaxonomyTerm> myListSelection = new ArrayList<>();
                        StringBuilder sb = new StringBuilder();
                        // Indices outside the list are skipped, so a stale -1 adds nothing.
                        for (Integer index : which) {
                            if (index > -1 && index < taxonomiesList.size()) {
                                myListSelection.add(taxonomiesList.get(index));
                                sb.append(taxonomiesList.get(index).getName())
                                        .append(", ");
                            }
                        }
                        // Removes the trailing ", ", so the names A and B become "A, B". If
                        // nothing is chosen, the text is empty and the tag is an empty list.
                        if (sb.length() > 0) {
                            sb.delete(sb.length() - 2, sb.length());
                        }
                        targetView.setTag(myListSelection);
                        targetView.setText(sb.toString());
                        return true;
                    }
                })
                .positiveText(R.string.accept)
                .negativeText(R.string.cancel)
                .show();
    }

    /**
     * Single-choice form of the picker: the tag holds one TaxonomyTerm, and -1 preselects nothing
     * when the tag is unset or the term is not in the list.
     */
    public void startTaxonomySelection(final List<TaxonomyTerm> taxonomiesList, @StringRes int titleResId, final EditText targetView) {
        int selectedIndex = -1;
        if (targetView.getTag() != null) {
            selectedIndex = taxonomiesList.indexOf((TaxonomyTerm) targetView.getTag());
        }

        new MaterialDialog.Builder(this)
                .title(titleResId)
                .items(taxonomiesList)
                .itemsCallbackSingleChoice(selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        TaxonomyTerm term = taxonomiesList.get(which);
                        targetView.setText(term.getName());
                        targetView.setTag(term);
                        return true;
                    }
                })
                .negativeText(R.string.cancel)
                .show();
    }

    /**
     * For a full CV it posts VideoUploadStart and hands the context to UploadVideoCVService. For a
     * video response it files the context under the job id and passes that id as the "job" extra
     * to UploadVideoResponseService. In both cases the context is stored on the application before
     * startService.
     */
    public void startVideoCompression() {
        Intent intent;
        if (!myCVContext.isVideoResponse()) {
            EventBus.getDefault().post(new VideoUploadStart());
            TuVideoCVApplication.getInstance().setUploadCVContext(myCVContext);
            intent = new Intent(this, UploadVideoCVService.class);
        } else {
            // A video response needs a job request on the context, since its id is read here.
            Long jobId = myCVContext.getJobRequest().getId();
            TuVideoCVApplication.getInstance().setUploadVideoResponseContext(jobId, myCVContext);
            intent = new Intent(this, UploadVideoResponseService.class);
            intent.putExtra("job", jobId);
        }
        startService(intent);
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Builds the Retrofit callback for the question fetch. Both outcomes clear loading on the main
     * looper, and only a successful reply moves the flow on.
     */
    private retrofit2.Callback<List<VideoQuestion>> getVideoQuestionsCallback(final Integer currentStepIndex) {
        return new retrofit2.Callback<List<VideoQuestion>>() {

            @Override
            public void onResponse(final Call<List<VideoQuestion>> call, final Response<List<VideoQuestion>> response) {
                // An error reply keeps the questions unset and shows its message; the step stays,
                // so tapping it again asks again.
                if (response.isSuccessful()) {
                    // Questions are stored before the posted Runnable runs, so the goToNextStep it
                    // calls takes the branch that builds the steps.
                    myCVContext.setVideoQuestions(response.body());
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        setLoading(false);
                        if (response.isSuccessful()) {
                            goToNextStep(currentStepIndex);
                        } else {
                            DialogHelper.showErrorMessage(MyCVActivity.this, call, response);
                        }
                    }
                });
            }

            // A network failure leaves the questions unset and shows the Throwable in a dialog.
            @Override
            public void onFailure(Call<List<VideoQuestion>> call, final Throwable t) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        setLoading(false);
                        DialogHelper.showErrorMessage(MyCVActivity.this, t);
                    }
                });
            }
        };
    }

    @Override
    protected void onPause() {
        // Saved before super.onPause, so onCreate can restore the context when the application
        // singleton no longer holds one.
        Preferences.setPendingMyCvContext(myCVContext);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Without a current fragment, or with one that is not a BaseFragment, back behaves as
        // usual; otherwise the fragment can stop it by returning false from canDoOnBackPressed.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(getContainerResId());
        if (null == currentFragment) {
            super.onBackPressed();
            return;
        }
        if (!(currentFragment instanceof BaseFragment)) {
            super.onBackPressed();
            return;
        }
        if (((BaseFragment) currentFragment).canDoOnBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Follows the same rules as onBackPressed; a refused Up still returns true, so the event
     * counts as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(getContainerResId());
        if (null == currentFragment) {
            return super.onSupportNavigateUp();
        }
        if (!(currentFragment instanceof BaseFragment)) {
            return super.onSupportNavigateUp();
        }
        if (((BaseFragment) currentFragment).canDoOnBackPressed()) {
            return super.onSupportNavigateUp();
        }
        return true;
    }
}
