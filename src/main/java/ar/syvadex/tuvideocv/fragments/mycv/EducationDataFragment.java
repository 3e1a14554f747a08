/*
 * Shows and saves the education step of the CV flow. loadData reads the step from the "stepIndex"
 * argument and fills the fields from the activity's shared CV model, and the five list fields open
 * the activity's term selection when tapped. The next or save menu item validates, copies the
 * fields back into that same model object and sends it to the accounts service, advancing to the
 * next step only on a successful reply. A header above the form reflects video upload or
 * processing state: it is set once when views are initialized and refreshed by events received
 * while the fragment is started, and only edit mode shows and requires the study level field.
 */
package ar.syvadex.tuvideocv.fragments.mycv;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.TuVideoCVApplication;
import ar.syvadex.tuvideocv.activities.MyCVActivity;
import ar.syvadex.tuvideocv.api.model.TaxonomyTerm;
import ar.syvadex.tuvideocv.api.model.User;
import ar.syvadex.tuvideocv.api.requests.mycv.UpdateUserRequest;
import ar.syvadex.tuvideocv.api.responses.accounts.LoginResponse;
import ar.syvadex.tuvideocv.api.services.AccountsService;
import ar.syvadex.tuvideocv.events.BackgroundServicesChanged;
import ar.syvadex.tuvideocv.fragments.BaseFragment;
import ar.syvadex.tuvideocv.model.EducationData;
import ar.syvadex.tuvideocv.model.MyCVStep;
import ar.syvadex.tuvideocv.util.DialogHelper;
import ar.syvadex.tuvideocv.util.ResourcesHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * CV step for education data. Each list field keeps its selected values as a List<TaxonomyTerm>
 * in the view tag and shows them joined with ", ".
 */
public class EducationDataFragment extends BaseFragment {

    @BindView(R.id.my_cv_education_area)
    EditText educationAreas;
    @BindView(R.id.my_cv_education_institution)
    EditText institution;
    @BindView(R.id.my_cv_education_career_name)
    EditText careerName;
    @BindView(R.id.my_cv_education_trainings)
    EditText trainings;
    @BindView(R.id.my_cv_education_languages)
    EditText languages;
    @BindView(R.id.my_cv_education_it)
    EditText itKnowledge;
    @BindView(R.id.my_cv_education_level)
    EditText educationLevels;
    @BindView(R.id.my_cv_processing_video_header)
    TextView processingVideoHeader;
    @BindView(R.id.my_cv_education_level_container)
    TextInputLayout educationLevelContainer;

    /**
     * Set in loadData; the click handlers, the menu and the callbacks all read it, so they rely on
     * loadData having run first.
     */
    private MyCVActivity myCVActivity;
    /**
     * The step this fragment shows; its index is what goToNextStep advances from after a
     * successful save.
     */
    private MyCVStep currentStep;

    /**
     * The step index travels in the arguments bundle, so loadData can read it back after the
     * system recreates the fragment.
     */
    public static Fragment createInstance(int stepIndex) {
        EducationDataFragment fragment = new EducationDataFragment();

        Bundle args = new Bundle();
        args.putInt("stepIndex", stepIndex);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mycv_education_data;
    }

    @Override
    protected void initializeViews() {
        setHasOptionsMenu(true);

        // The blink starts before the idle check; when nothing is uploading or processing, it is
        // cleared right away and the header is hidden.
        final Animation fadeInAnimation = AnimationUtils
                .loadAnimation(getNavigationActivity(), R.anim.fadein_fadeout_infinite);

        processingVideoHeader.clearAnimation();
        processingVideoHeader.startAnimation(fadeInAnimation);

        if (!TuVideoCVApplication.getInstance().isUploadingVideo() && !TuVideoCVApplication.getInstance().isProcessingVideo()) {
            processingVideoHeader.clearAnimation();
            hideView(processingVideoHeader);
        } else {
            // Both checks run in turn, so if the app is uploading and processing at once, the
            // processing text is set last and is the one that stays.
            if (TuVideoCVApplication.getInstance().isUploadingVideo()) {
                processingVideoHeader.setText(R.string.my_cv_uploading_video);
            }

            if (TuVideoCVApplication.getInstance().isProcessingVideo()) {
                processingVideoHeader.setText(R.string.my_cv_processing_video);
            }
            showView(processingVideoHeader);
        }

    }

    @OnClick(R.id.my_cv_education_area)
    protected void onEducationAreaClick() {
        // Each tapped field hands the activity its own term list and title together with the
        // EditText, so the selection is tied to that field.
        myCVActivity.startTaxonomiesSelection(
                myCVActivity.getMyCVContext().getTaxonomies().getEducationAreas(),
                R.string.my_cv_education_area, educationAreas);
    }

    @OnClick(R.id.my_cv_education_trainings)
    protected void onTrainingsClick() {
        myCVActivity.startTaxonomiesSelection(
                myCVActivity.getMyCVContext().getTaxonomies().getSpecialCertifications(),
                R.string.my_cv_education_trainings, trainings);
    }

    @OnClick(R.id.my_cv_education_level)
    protected void onEducationLevelClick() {
        myCVActivity.startTaxonomiesSelection(
                myCVActivity.getMyCVContext().getTaxonomies().getEducationLevels(),
                R.string.my_cv_education_level, educationLevels);
    }

    @OnClick(R.id.my_cv_education_it)
    protected void onEducationItClick() {
        myCVActivity.startTaxonomiesSelection(
                myCVActivity.getMyCVContext().getTaxonomies().getInformaticSkills(),
                R.string.my_cv_education_it, itKnowledge);
    }

    @OnClick(R.id.my_cv_education_languages)
    protected void onEducationLanguagesClick() {
        myCVActivity.startTaxonomiesSelection(
                myCVActivity.getMyCVContext().getTaxonomies().getLanguages(),
                R.string.my_cv_education_languages, languages);
    }

    @Override
    protected void loadData(@Nullable Bundle savedInstanceState) {
        myCVActivity = (MyCVActivity) getNavigationActivity();
        setActionBarTitle(ResourcesHelper.getString(R.string.my_cv_education_data));

        // getArguments is null for an instance not built through createInstance, and this line
        // would then throw.
        final int stepIndex = getArguments().getInt("stepIndex");

        currentStep = myCVActivity.getMyCVContext().getStep(stepIndex);

        // Study level is offered only when editing an existing CV; in the create flow its whole
        // container is hidden, and validation and saving skip it too.
        if (!myCVActivity.isEdit()){
            hideView(educationLevelContainer);
        }

        loadMyCVData();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Edit mode shows a save action and the create flow a next action; onOptionsItemSelected
        // handles both the same way.
        if (myCVActivity.isEdit()) {
            inflater.inflate(R.menu.menu_save_mycv, menu);
        } else {
            inflater.inflate(R.menu.menu_next_mycv, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_next:
                //No break.
            case R.id.action_save:
                // Invalid data stops here with the dialog from validateData and sends no request;
                // the item is passed to super either way.
                if (validateData()) {
                    saveData();
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveData() {
        // Fields are written straight into the shared CV model before the request, so the
        // in-memory model holds the new values even if the request then fails.
        final EducationData educationData = myCVActivity.getMyCVContext().getMyCV().getEducationData();

        educationData.setInstitution(institution.getText().toString());
        educationData.setCareer(careerName.getText().toString());

        if (myCVActivity.isEdit()) {
            // A list field whose tag was never set casts to null, so the model gets null for it;
            // in create mode the stored study level is left untouched.
            educationData.setStudyLevel((List<TaxonomyTerm>) educationLevels.getTag());
        }

        educationData.setTrainings((List<TaxonomyTerm>) trainings.getTag());
        educationData.setItKnowledge((List<TaxonomyTerm>) itKnowledge.getTag());
        educationData.setLanguages((List<TaxonomyTerm>) languages.getTag());
        educationData.setEducationAreas((List<TaxonomyTerm>) educationAreas.getTag());


        // The loading state set here is cleared only by the callback, and only while the fragment
        // is still added.
        getNavigationActivity().setLoading(true);
        final AccountsService service = new AccountsService();

        final UpdateUserRequest updateUserRequest = new UpdateUserRequest();
        // The request user carries only education data; its other two parts are passed as null.
        updateUserRequest.setUser(new User(null, educationData, null));

        service.updateUser(updateUserRequest, getSaveUserCallback());
    }

    private Callback<LoginResponse> getSaveUserCallback() {
        return new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // A reply that arrives after the fragment is detached is dropped, so no dialog or
                // navigation runs against an activity it no longer belongs to.
                if (isAdded()) {
                    getNavigationActivity().setLoading(false);
                    // Retrofit calls onResponse for every HTTP status: a 2xx reply advances past
                    // currentStep, an error reply shows its message and keeps it.
                    if (response.isSuccessful()) {
                        myCVActivity.goToNextStep(currentStep.getIndex());
                    } else {
                        DialogHelper.showErrorMessage(getNavigationActivity(), call, response);
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Transport failures, such as no network, arrive here rather than in onResponse
                // and show the throwable's message.
                if (isAdded()) {
                    getNavigationActivity().setLoading(false);
                    DialogHelper.showErrorMessage(getNavigationActivity(), t);
                }
            }
        };
    }

    private void loadMyCVData() {
        final EducationData educationData = myCVActivity.getMyCVContext().getMyCV().getEducationData();

        institution.setText(educationData.getInstitution());
        careerName.setText(educationData.getCareer());

        // Each list field gets a tag and text only when its model list is non-null; otherwise it
        // stays empty and has no tag.
        if (myCVActivity.isEdit() && educationData.getStudyLevels() != null) {
            educationLevels.setTag(educationData.getStudyLevels());
            // join uses each term's toString, separated by ", ", so two terms whose strings are A
            // and B show as "A, B".
            educationLevels.setText(TextUtils.join(", ", educationData.getStudyLevels()));
        }

        if (educationData.getTrainings() != null) {
            trainings.setTag(educationData.getTrainings());
            trainings.setText(TextUtils.join(", ", educationData.getTrainings()));
        }

        if (educationData.getItKnowledge() != null) {
            itKnowledge.setTag(educationData.getItKnowledge());
            itKnowledge.setText(TextUtils.join(", ", educationData.getItKnowledge()));
        }

        if (educationData.getLanguages() != null) {
            languages.setTag(educationData.getLanguages());
            languages.setText(TextUtils.join(", ", educationData.getLanguages()));
        }

        if (educationData.getEducationAreas() != null) {
            educationAreas.setTag(educationData.getEducationAreas());
            educationAreas.setText(TextUtils.join(", ", educationData.getEducationAreas()));
        }
    }

    private boolean validateData() {
        final List<String> validationViolations = new ArrayList<>();

        // Clears the earlier error mark first, so it does not linger once the field has been
        // filled.
        cleanErrors();

        // Only the study level is mandatory, and only in edit mode; in the create flow the list
        // stays empty and this always returns true.
        if (myCVActivity.isEdit()) {
            MyCVActivity.validateMandatoryField(validationViolations, educationLevels, R.string.my_cv_education_level);
        }

        // All violations are listed together in one dialog rather than one at a time.
        if (validationViolations.size() > 0) {
            new MaterialDialog.Builder(getNavigationActivity())
                    .title(R.string.validation_mandatory_title)
                    .positiveText(R.string.accept)
                    .items(validationViolations)
                    .show();
            return false;
        }
        return true;
    }

    private void cleanErrors() {
        if (myCVActivity.isEdit()) {
            educationLevels.setError(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means events posted while the fragment is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Runs on the main thread because it changes views and opens a dialog. When upload and
     * processing have both ended, the header is hidden and a processed notice is shown, unless the
     * upload-error flag is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BackgroundServicesChanged event) {
        if (!TuVideoCVApplication.getInstance().isUploadingVideo() && !TuVideoCVApplication.getInstance().isProcessingVideo()) {
            processingVideoHeader.clearAnimation();
            hideView(processingVideoHeader);
            if (!TuVideoCVApplication.getInstance().isUploadingVideoError() ) {
                new MaterialDialog.Builder(myCVActivity)
                        .positiveText(R.string.accept)
                        .content(R.string.my_cv_processed_alert)
                        .show();
            }
        } else {
            if (TuVideoCVApplication.getInstance().isUploadingVideo()){
                processingVideoHeader.setText(R.string.my_cv_uploading_video);
            }

            if (TuVideoCVApplication.getInstance().isProcessingVideo()) {
                processingVideoHeader.setText(R.string.my_cv_processing_video);
            }
            // The blink stops when the header is hidden, so it starts again with it.
            processingVideoHeader.startAnimation(AnimationUtils.loadAnimation(getNavigationActivity(), R.anim.fadein_fadeout_infinite));
            showView(processingVideoHeader);
        }
    }
}
