/*
 * Edits the experience step of the CV flow: expected salary, interest areas, a description shown
 * only in edit mode, and the list of previous jobs. loadData finds the hosting MyCVActivity and
 * the step named by the "stepIndex" argument, then fills the fields from the shared
 * ExperienceData; onResume rebuilds the job rows from that same object. Saving copies the fields
 * back into ExperienceData and sends them through AccountsService, advancing only on a successful
 * reply. Interest areas travel as the list held in the interestAreas tag, so that list is written
 * back to ExperienceData before any jump to ExperienceAddFragment.
 */
package ar.syvadex.tuvideocv.fragments.mycv;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import ar.syvadex.tuvideocv.model.ExperienceData;
import ar.syvadex.tuvideocv.model.MyCVStep;
import ar.syvadex.tuvideocv.model.PreviousJob;
import ar.syvadex.tuvideocv.util.DialogHelper;
import ar.syvadex.tuvideocv.util.ResourcesHelper;
import ar.syvadex.tuvideocv.views.PreviousJobView;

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

public class ExperienceDataFragment extends BaseFragment {

    /**
     * Set in loadData; every click, menu and event handler dereferences it, so none of them may
     * run before loadData.
     */
    private MyCVActivity myCVActivity;
    private MyCVStep currentStep;
    /**
     * Index of the job row whose context menu was opened last; written in onCreateContextMenu and
     * read when an item of that menu is chosen.
     */
    private int selectedJobIndex;
    @BindView(R.id.my_cv_processing_video_header) TextView processingVideoHeader;
    @BindView(R.id.my_cv_experience_description_container) TextInputLayout descriptionContainer;
    @BindView(R.id.my_cv_experience_description) EditText description;
    @BindView(R.id.my_cv_expected_salary) EditText expectedSalary;
    @BindView(R.id.my_cv_interest_areas_container) TextInputLayout interestAreasContainer;
    @BindView(R.id.my_cv_interest_areas) EditText interestAreas;
    @BindView(R.id.my_cv_previous_jobs_container) LinearLayout previousJobsContainer;
    @BindView(R.id.my_cv_previous_jobs) LinearLayout previousJobs;

    /**
     * The step index goes through the arguments bundle so it survives fragment recreation;
     * loadData reads it back under the same "stepIndex" key.
     */
    public static Fragment createInstance(int stepIndex) {
        ExperienceDataFragment fragment = new ExperienceDataFragment();
        Bundle args = new Bundle();
        args.putInt("stepIndex", stepIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mycv_experience_data;
    }

    @Override
    protected void initializeViews() {
        setHasOptionsMenu(true);
        // The blink is started before the state check, and the else branch clears it again when
        // nothing is uploading or processing.
        Animation animation = AnimationUtils.loadAnimation(getNavigationActivity(), R.anim.fadein_fadeout_infinite);
        processingVideoHeader.clearAnimation();
        processingVideoHeader.startAnimation(animation);
        // When both flags are true the processing text is set second, so it is the one shown.
        if (TuVideoCVApplication.getInstance().isUploadingVideo() || TuVideoCVApplication.getInstance().isProcessingVideo()) {
            if (TuVideoCVApplication.getInstance().isUploadingVideo()) {
                processingVideoHeader.setText(R.string.my_cv_uploading_video);
            }
            if (TuVideoCVApplication.getInstance().isProcessingVideo()) {
                processingVideoHeader.setText(R.string.my_cv_processing_video);
            }
            showView(processingVideoHeader);
        } else {
            processingVideoHeader.clearAnimation();
            hideView(processingVideoHeader);
        }
    }

    /**
     * Passes the interestAreas field itself, with the area terms and a title, to the activity's
     * taxonomy selection.
     */
    @OnClick(R.id.my_cv_interest_areas) protected void onInterestsAreaClick() {
        myCVActivity.startTaxonomiesSelection(myCVActivity.getMyCVContext().getTaxonomies().getAreas(), R.string.my_cv_interest_areas, interestAreas);
    }

    @OnClick(R.id.my_cv_add_previous_job) protected void onAddPreviousJob() {
        // The chosen areas live only in the tag, which is lost with this view; keep them for the return.
        myCVActivity.getMyCVContext().getMyCV().getExperienceData().setInterestAreas((List<TaxonomyTerm>) interestAreas.getTag());
        myCVActivity.slideNextFragment(ExperienceAddFragment.createInstance());
    }

    @Override
    protected void loadData(@Nullable Bundle savedInstanceState) {

        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MyCVActivity.
        myCVActivity = (MyCVActivity) getNavigationActivity();
        setActionBarTitle(ResourcesHelper.getString(R.string.my_cv_experience_data));

        // Needs the "stepIndex" argument that createInstance puts; the step is kept so a
        // successful save can advance from its index.
        currentStep = myCVActivity.getMyCVContext().getStep(getArguments().getInt("stepIndex"));

        // Outside edit mode the description is hidden and is also skipped by loading, validation
        // and saving.
        if (!myCVActivity.isEdit()) {
            hideView(descriptionContainer);
        }

        loadMyCVData();
    }

    /**
     * Copies ExperienceData into the fields; the tag of interestAreas holds the term list and its
     * text only shows it.
     */
    private void loadMyCVData() {

        ExperienceData data = myCVActivity.getMyCVContext().getMyCV().getExperienceData();

        expectedSalary.setText(data.getExpectedSalary());
        if (myCVActivity.isEdit()) {
            description.setText(data.getDescription());
        }
        // Null interest areas leave the field's text and tag as they were.
        if (data.getInterestAreas() != null) {
            interestAreas.setTag(data.getInterestAreas());
            // TextUtils.join uses each term's toString, so two terms A and B show as "A, B".
            interestAreas.setText(TextUtils.join(", ", data.getInterestAreas()));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_save_mycv, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Next and save share one path: validate, then save only if validation passes; super is
        // still called and its result returned.
        switch(item.getItemId()) {
            case R.id.action_next:
            case R.id.action_save:
                if (validateData()) {
                    saveData();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes the fields into the shared ExperienceData before the request, so the local model
     * holds the new values even if the request fails.
     */
    private void saveData() {

        ExperienceData data = myCVActivity.getMyCVContext().getMyCV().getExperienceData();
        data.setExpectedSalary(expectedSalary.getText().toString());
        if (myCVActivity.isEdit()) {
            data.setDescription(description.getText().toString());
        }
        // Unchecked cast: the tag must be a List<TaxonomyTerm> or null.
        data.setInterestAreas((List<TaxonomyTerm>) interestAreas.getTag());

        // The loading state is turned off again by both callback branches.
        getNavigationActivity().setLoading(true);
        AccountsService service = new AccountsService();
        UpdateUserRequest request = new UpdateUserRequest();
        // Only the experience part of the User is sent; the two other constructor arguments are
        // null.
        request.setUser(new User(null, null, data));
        service.updateUser(request, getSaveUserCallback());
    }

    /**
     * Each branch checks isAdded first, because the reply may arrive after the fragment has left
     * its activity, when getNavigationActivity could no longer be used.
     */
    private Callback<LoginResponse> getSaveUserCallback() {
        return new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (isAdded()) {
                    getNavigationActivity().setLoading(false);
                    // An error reply shows its message and keeps this step.
                    if (response.isSuccessful()) {
                        // Advances from this fragment's own step index.
                        myCVActivity.goToNextStep(currentStep.getIndex());
                    } else {
                        DialogHelper.showErrorMessage(getNavigationActivity(), call, response);
                    }
                }
            }
            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                if (isAdded()) {
                    getNavigationActivity().setLoading(false);
                    DialogHelper.showErrorMessage(getNavigationActivity(), t);
                }
            }
        };
    }

    /**
     * Only the description is checked, and only in edit mode; validateMandatoryField collects
     * messages into errorMessages, and any message opens one dialog listing them all and blocks
     * the save.
     */
    private boolean validateData() {
        List<String> errorMessages = new ArrayList<>();
        // Old error marks are cleared first so only the failures of this attempt remain shown.
        cleanErrors();
        if (myCVActivity.isEdit()) {
            MyCVActivity.validateMandatoryField(errorMessages, description, R.string.my_cv_experience_description);
        }
        if (errorMessages.size() > 0) {
            new MaterialDialog.Builder(getNavigationActivity()).title(R.string.validation_mandatory_title).positiveText(R.string.accept).items(errorMessages).show();
            return false;
        }
        return true;
    }

    private void cleanErrors() {
        if (myCVActivity.isEdit()) {
            description.setError(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so header events reach the fragment only
        // while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where the header views may be
     * changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BackgroundServicesChanged event) {
        if (TuVideoCVApplication.getInstance().isUploadingVideo() || TuVideoCVApplication.getInstance().isProcessingVideo()) {
            if (TuVideoCVApplication.getInstance().isUploadingVideo()) {
                processingVideoHeader.setText(R.string.my_cv_uploading_video);
            }
            if (TuVideoCVApplication.getInstance().isProcessingVideo()) {
                processingVideoHeader.setText(R.string.my_cv_processing_video);
            }
            // The blink stops when the header is hidden, so it starts again with it.
            processingVideoHeader.startAnimation(AnimationUtils.loadAnimation(getNavigationActivity(), R.anim.fadein_fadeout_infinite));
            showView(processingVideoHeader);
        } else {
            processingVideoHeader.clearAnimation();
            hideView(processingVideoHeader);
            // The processed alert appears on any event that finds neither uploading nor processing
            // and no upload error flag.
            if (!TuVideoCVApplication.getInstance().isUploadingVideoError()) {
                new MaterialDialog.Builder(myCVActivity).positiveText(R.string.accept).content(R.string.my_cv_processed_alert).show();
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        myCVActivity.getMenuInflater().inflate(R.menu.menu_previous_job, menu);
        // The cast holds because loadPreviousJobs registers only PreviousJobView rows for this
        // menu; the index is kept since the chosen menu item does not carry it.
        selectedJobIndex = ((PreviousJobView) v).getJobIndex();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (item.getItemId()) {
            case R.id.action_edit:
                // Same hand-off of the tag's interest areas as onAddPreviousJob, so they are back
                // in ExperienceData on return.
                myCVActivity.getMyCVContext().getMyCV().getExperienceData().setInterestAreas((List<TaxonomyTerm>) interestAreas.getTag());
                myCVActivity.slideNextFragment(ExperienceAddFragment.createInstance(selectedJobIndex));
                return true;
            case R.id.action_delete:
                // Removing by index shifts later jobs down one place, so the rows are rebuilt at
                // once to renumber them.
                myCVActivity.getMyCVContext().getMyCV().getExperienceData().getPreviousJobs().remove(selectedJobIndex);
                loadPreviousJobs();
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    /**
     * Rebuilds the rows from scratch: hides the container, drops old rows, adds one
     * PreviousJobView per job with its position, registers each for the context menu, and shows
     * the container only if a job exists. Example: three jobs give rows indexed 0, 1 and 2; an
     * empty list leaves it hidden.
     */
    private void loadPreviousJobs() {

        hideView(previousJobsContainer);
        previousJobs.removeAllViews();

        ExperienceData data = myCVActivity.getMyCVContext().getMyCV().getExperienceData();
        if (data.getPreviousJobs().size() > 0) {
            int i = 0;
            for (PreviousJob job : data.getPreviousJobs()) {
                PreviousJobView jobView = new PreviousJobView(myCVActivity);
                jobView.setJob(job, i++);
                previousJobs.addView(jobView);
                registerForContextMenu(jobView);
            }
            showView(previousJobsContainer);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from ExperienceAddFragment, so added or
        // edited jobs appear.
        loadPreviousJobs();
    }
}
