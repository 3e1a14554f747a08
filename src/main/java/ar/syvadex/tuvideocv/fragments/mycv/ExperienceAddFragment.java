/*
 * Provides the form for adding a previous job to the CV's experience data, or editing one picked
 * by its list index. An index of NEW_EXPERIENCE (-1) means a new job; any other index loads that
 * PreviousJob into the fields. The area and job title fields are read back as TaxonomyTerm objects
 * from their view tags, and each date field keeps its value in milliseconds in its tag, with the
 * text used only for display. On the save or next menu action, mandatory fields are checked and
 * any missing ones are listed in a dialog; otherwise the job is written back and the screen goes
 * back. A blinking header tracks video upload and processing, and is refreshed by
 * BackgroundServicesChanged events received between onStart and onStop.
 */
package ar.syvadex.tuvideocv.fragments.mycv;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import ar.syvadex.tuvideocv.R;
import ar.syvadex.tuvideocv.TuVideoCVApplication;
import ar.syvadex.tuvideocv.activities.MyCVActivity;
import ar.syvadex.tuvideocv.api.model.TaxonomyTerm;
import ar.syvadex.tuvideocv.events.BackgroundServicesChanged;
import ar.syvadex.tuvideocv.fragments.BaseFragment;
import ar.syvadex.tuvideocv.model.ExperienceData;
import ar.syvadex.tuvideocv.model.MyCV;
import ar.syvadex.tuvideocv.model.PreviousJob;
import ar.syvadex.tuvideocv.util.DateUtils;
import ar.syvadex.tuvideocv.util.ResourcesHelper;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Its view fields and click handlers are wired by ExperienceAddFragment_ViewBinding, so they must
 * stay package-visible.
 */
public class ExperienceAddFragment extends BaseFragment {

    @BindView(R.id.my_cv_processing_video_header)
    TextView processingVideoHeader;

    @BindView(R.id.my_cv_experience_add_areas)
    EditText experienceArea;

    @BindView(R.id.my_cv_experience_add_position)
    EditText jobTitle;

    @BindView(R.id.my_cv_experience_add_company)
    EditText company;

    @BindView(R.id.my_cv_experience_add_from)
    EditText fromDate;

    @BindView(R.id.my_cv_experience_add_to)
    EditText toDate;

    @BindView(R.id.my_cv_experience_job_current)
    Switch jobCurrent;

    /**
     * Set in loadData; every click handler and saveData use it, so they depend on loadData having
     * run first.
     */
    private MyCVActivity myCVActivity;

    /**
     * Position in the experience data's previousJobs list, or NEW_EXPERIENCE for a job that does
     * not exist yet.
     */
    private int experienceIndex;
    private static final int NEW_EXPERIENCE = -1;

    public static Fragment createInstance() {
        return createInstance(null);
    }

    /**
     * A null index is stored as NEW_EXPERIENCE. For example, createInstance(2) edits the third job
     * in the list, while createInstance(null) stores -1 and opens an empty form.
     */
    public static Fragment createInstance(Integer experienceIndex) {
        ExperienceAddFragment mycvExperienceAddFragment = new ExperienceAddFragment();
        Bundle data = new Bundle();
        data.putInt("experienceIndex", (experienceIndex != null) ? experienceIndex : NEW_EXPERIENCE);
        mycvExperienceAddFragment.setArguments(data);
        return mycvExperienceAddFragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_mycv_experience_add;
    }

    /**
     * The fade animation is started first and cleared again if nothing is running. If upload and
     * processing are both flagged, the processing text wins because it is set second.
     */
    @Override
    protected void initializeViews() {
        setHasOptionsMenu(true);

        final Animation animFade = AnimationUtils.loadAnimation(getNavigationActivity(), R.anim.fadein_fadeout_infinite);
        processingVideoHeader.clearAnimation();
        processingVideoHeader.startAnimation(animFade);
        if (!TuVideoCVApplication.getInstance().isUploadingVideo() && !TuVideoCVApplication.getInstance().isProcessingVideo()) {
            processingVideoHeader.clearAnimation();
            hideView(processingVideoHeader);
        } else {
            if (TuVideoCVApplication.getInstance().isUploadingVideo())
                processingVideoHeader.setText(R.string.my_cv_uploading_video);
            if (TuVideoCVApplication.getInstance().isProcessingVideo())
                processingVideoHeader.setText(R.string.my_cv_processing_video);
            showView(processingVideoHeader);
        }
    }

    /**
     * The EditText is passed on as the target of the selection, so the chosen term ends up in that
     * field.
     */
    @OnClick(R.id.my_cv_experience_add_areas)
    protected void onInterestsAreaClick() {
        myCVActivity.startTaxonomySelection(
                myCVActivity.getMyCVContext().getTaxonomies().getAreas(),
                R.string.my_cv_interest_areas,
                experienceArea);
    }

    @OnClick(R.id.my_cv_experience_add_position)
    protected void onPositionClick() {
        myCVActivity.startTaxonomySelection(
                myCVActivity.getMyCVContext().getTaxonomies().getJobTitles(),
                R.string.job_title,
                jobTitle);
    }

    /**
     * The picker opens on the date stored in the tag, or on today when no date is stored.
     * Calendar.MONTH is zero-based, like DatePicker's month, so it is passed through unchanged.
     */
    @OnClick(R.id.my_cv_experience_add_from)
    protected void onFromClick() {
        final Calendar c = Calendar.getInstance();
        if (fromDate.getTag() != null) {
            c.setTimeInMillis((Long) fromDate.getTag());
        }
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog.OnDateSetListener myDateListener = new
                DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month,
                                          int day) {
                        fromDate.setText(DateUtils.getFormatedDate(year, month, day));
                        // saveData takes the start date from this tag, not from the formatted
                        // text.
                        fromDate.setTag(new Long(DateUtils.getDateInMillis(year, month, day)));
                    }
                };
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                myCVActivity, myDateListener, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * Turning the switch on clears both the tag and the text, so no stale end date survives. The
     * disabled state is what saveData and validateData read to mean "current job". Turning it off
     * only re-enables the field, which stays empty.
     */
    @OnCheckedChanged(R.id.my_cv_experience_job_current)
    protected void onJobCurrentCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            toDate.setTag(null);
            toDate.setText("");
            toDate.setEnabled(false);
        } else {
            toDate.setEnabled(true);
        }
    }

    /**
     * Mirrors onFromClick but edits the end date.
     */
    @OnClick(R.id.my_cv_experience_add_to)
    protected void onToClick() {
        final Calendar c = Calendar.getInstance();
        if (toDate.getTag() != null) {
            c.setTimeInMillis((Long) toDate.getTag());
        }
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog.OnDateSetListener myDateListener = new
                DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month,
                                          int day) {
                        toDate.setText(DateUtils.getFormatedDate(year, month, day));
                        toDate.setTag(new Long(DateUtils.getDateInMillis(year, month, day)));
                    }
                };
        DatePickerDialog datePickerDialog = new DatePickerDialog(
                myCVActivity, myDateListener, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    /**
     * For a new job, nothing is loaded and the fields start empty.
     */
    @Override
    protected void loadData(@Nullable Bundle savedInstanceState) {
        myCVActivity = (MyCVActivity) getNavigationActivity();
        setActionBarTitle(ResourcesHelper.getString(R.string.my_cv_experience_data));
        experienceIndex = getArguments().getInt("experienceIndex");
        if (experienceIndex != NEW_EXPERIENCE)
            loadMyCVData();
    }

    /**
     * experienceIndex must be a valid position in previousJobs. One Calendar is reused to format
     * both dates.
     */
    private void loadMyCVData() {
        MyCV myCV = myCVActivity.getMyCVContext().getMyCV();
        ExperienceData experienceData = myCV.getExperienceData();
        PreviousJob job = experienceData.getPreviousJobs().get(experienceIndex);
        company.setText(job.getCompany());
        if (job.getArea() != null) {
            experienceArea.setTag(job.getArea());
            experienceArea.setText(job.getArea().getName());
        }
        if (job.getJobTitle() != null) {
            jobTitle.setTag(job.getJobTitle());
            jobTitle.setText(job.getJobTitle().getName());
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(job.getFrom());
        fromDate.setText(DateUtils.getFormatedDate(c));
        fromDate.setTag(job.getFrom());
        if (job.getTo() != null) {
            c.setTimeInMillis(job.getTo());
            toDate.setText(DateUtils.getFormatedDate(c));
            toDate.setTag(job.getTo());
        } else {
            // Checking the switch fires onJobCurrentCheckedChanged through the bound listener, and
            // that handler disables and clears toDate.
            jobCurrent.setChecked(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_save_mycv, menu);
    }

    /**
     * Both actions run the same validate-then-save path. The superclass result is returned whether
     * or not saving happened.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_next:
            case R.id.action_save:
                if (validateData()) saveData();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A new job is appended to the end of the list before its fields are set. An existing job is
     * changed in place inside the MyCV object held by the activity, so no separate store step
     * follows.
     */
    private void saveData() {
        ExperienceData experienceData =
                myCVActivity.getMyCVContext().getMyCV().getExperienceData();
        PreviousJob job;
        if (experienceIndex == NEW_EXPERIENCE) {
            job = new PreviousJob();
            experienceData.getPreviousJobs().add(job);
        } else {
            job = experienceData.getPreviousJobs().get(experienceIndex);
        }
        job.setCompany(company.getText().toString());
        // Only the tags, and not the text, carry the selected terms into the job.
        job.setArea((TaxonomyTerm) experienceArea.getTag());
        job.setJobTitle((TaxonomyTerm) jobTitle.getTag());
        job.setFrom((Long) fromDate.getTag());
        // The enabled state of toDate, driven by the "current" switch, decides between an end date
        // and a current job. A job that is no longer current gets currently null, the value
        // JobExperience needs to send its end date.
        if (toDate.isEnabled()) {
            job.setTo((Long) toDate.getTag());
            job.setCurrently(null);
        } else {
            job.setCurrently(true);
            job.setTo(null);
        }
        // The back press is reached only after a successful save and closes this form.
        getNavigationActivity().onBackPressed();
    }

    /**
     * Messages are collected for every missing field, not just the first one. The end date is
     * required only while toDate is enabled, meaning the job is not current. The method returns
     * false after showing the list in a dialog.
     */
    private boolean validateData() {
        List<String> errorMessages = new ArrayList<String>();
        cleanErrors();
        MyCVActivity.validateMandatoryField(errorMessages,
                experienceArea, R.string.my_cv_experience_area);
        MyCVActivity.validateMandatoryField(errorMessages, jobTitle, R.string.my_cv_experience_job);
        MyCVActivity.validateMandatoryField(errorMessages,
                company, R.string.my_cv_experience_company);
        MyCVActivity.validateMandatoryField(errorMessages,
                fromDate, R.string.my_cv_experience_from);
        if (toDate.isEnabled())
            MyCVActivity.validateMandatoryField(errorMessages,
                    toDate, R.string.my_cv_experience_to);
        if (errorMessages.size() > 0) {
            new MaterialDialog.Builder(getNavigationActivity())
                    .title(R.string.validation_mandatory_title)
                    .positiveText(R.string.accept)
                    .items(errorMessages)
                    .show();
            return false;
        } else
            return true;
    }

    /**
     * Errors left on the fields are cleared only when the activity reports edit mode.
     */
    private void cleanErrors() {
        if (myCVActivity.isEdit()) {
            experienceArea.setError(null);
            jobTitle.setError(null);
            company.setError(null);
            fromDate.setError(null);
            toDate.setError(null);
        }
    }

    /**
     * Registration is tied to onStart and onStop, so events reach this fragment only while it is
     * started.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Events are delivered on the main thread, so the header views are updated there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final BackgroundServicesChanged bsc) {
        if (!TuVideoCVApplication.getInstance().isUploadingVideo() && !TuVideoCVApplication.getInstance().isProcessingVideo()) {
            processingVideoHeader.clearAnimation();
            hideView(processingVideoHeader);
            // Once both flags are clear, the finished alert appears unless the upload ended with
            // an error.
            if (!TuVideoCVApplication.getInstance().isUploadingVideoError()) {
                new MaterialDialog.Builder(myCVActivity)
                        .positiveText(R.string.accept)
                        .content(R.string.my_cv_processed_alert)
                        .show();
            }
        } else {
            if (TuVideoCVApplication.getInstance().isUploadingVideo())
                processingVideoHeader.setText(R.string.my_cv_uploading_video);
            if (TuVideoCVApplication.getInstance().isProcessingVideo())
                processingVideoHeader.setText(R.string.my_cv_processing_video);
            // The blink stops when the header is hidden, so it starts again with it.
            processingVideoHeader.startAnimation(AnimationUtils.loadAnimation(getNavigationActivity(), R.anim.fadein_fadeout_infinite));
            showView(processingVideoHeader);
        }
    }
}
